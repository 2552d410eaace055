/*
 * Shows the confirmation popup after a recording reservation. The constructor keeps the received
 * create data when it is a PopupReservationCompleteMessageCreateData, sets its operate-limit flag,
 * and gives it, or null, to the view. getCreateKey returns that same object, so the flag set here
 * travels with it. Any int-id tap returns to the source screen with no data, and reserve-event
 * taps do nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleValue;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReservationCompleteMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReservationCompleteMessageView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReservationCompleteMessageVCInterface;

import java.io.Serializable;

/**
 * 録画予約完了
 * <br>
 */
public class PopupReservationCompleteMessage extends ScreenContentAbstract implements PopupReserveEventVCListener {
	/**
	 * contentData
	 */
	private final PopupReservationCompleteMessageCreateData mScreenKey;
	/**
	 * 録画予約完了のView
	 */
	private final PopupReservationCompleteMessageVCInterface mPopupReservationCompleteMessageView;

	/**
	 * コンストラクタ
	 *
	 * <br>
	 */
	public PopupReservationCompleteMessage(final Context aContext, final Handler aHandler, final SetContentData aData,
			final RunStateObservable aRunStateObservable) {
		super(aContext, aHandler, aData, aRunStateObservable);
		// 渡されたcreateDataをチェック
		if (aData.getScreenKey() instanceof PopupReservationCompleteMessageCreateData) {
			// 該当クラスならば保持して操作制限フラグを立てる
			mScreenKey = (PopupReservationCompleteMessageCreateData) aData.getScreenKey();
			// The flag is set on the received object itself, which is also what getCreateKey hands
			// back.
			mScreenKey.setOperateLimitFlag(true);
		} else {
			// The final field must be assigned on both branches; with another key type it is null
			// and the view is built with null.
			mScreenKey = null;
		}

		// 録画予約完了View
		mPopupReservationCompleteMessageView = new PopupReservationCompleteMessageView(aContext, aHandler, mScreenKey);
		mPopupReservationCompleteMessageView.setTouchListener(this);
	}

	// Implement method of the Abstract class.
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVATION_COMPLETE_MESSAGE;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected boolean pressKey(final KeyEvent aEvent) {
		return false;
	}

	@Override
	protected Serializable getCreateKey() {
		// Returns the received create data, or null when the key had another type.
		return mScreenKey;
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		// Returns no ScreenSettingData, unlike the other popups shown, which return
		// INVALIDATE_TOUCH settings.
		return null;
	}

	@Override
	public View getView() {
		return mPopupReservationCompleteMessageView.getView();
	}

	@Override
	public void onGetTouch(final int aObjId) {
		// 録画情報確認クリック前の画面へ遷移
		changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
	}

	/**
	 * Reserve-event taps are accepted but cause no transition.
	 */
	@Override
	public void onGetTouch(ScheduleValue.RESERVE_EVENT_CODE aCode) {
	}
}
