/*
 * Runs the popup for setting a reservation time. The constructor takes the initial time and the
 * screen type from PopupReserveSettingTimeCreateData and builds the view with them. The view
 * exists only when the screen key has that type. The view reports back in two ways. Decision and
 * cancel touch IDs, handled in changeScreen, both leave with null data. The Date overload leaves
 * with the chosen time and a type in PopupReserveSettingTimeRturndata. Keys are never consumed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveSettingTimeCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveSettingTimeRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveSettingTimeVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveSettingTimeView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveSettingTimeVCInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * 予約時刻設定
 */
public class PopupReserveSettingTime extends ScreenContentAbstract implements PopupReserveSettingTimeVCListener {

	/**
	 * ViewControllerインスタンス
	 */
	private PopupReserveSettingTimeVCInterface mView;
	/**
	 * 画面タイプ
	 */
	private int mScreenType;

	/** データ受信用コンストラクタ */
	public PopupReserveSettingTime(Context context, Handler handler, SetContentData data, RunStateObservable runState){
		super(context, handler, data, runState);

		if (data.getScreenKey() instanceof PopupReserveSettingTimeCreateData) {
			PopupReserveSettingTimeCreateData infoCreate = (PopupReserveSettingTimeCreateData)data.getScreenKey();
			// mScreenType is used only to build the view here. The type that is returned comes
			// from the view's callback, not from this field.
			mScreenType = infoCreate.getSetTimeScreenType();
			mView = new PopupReserveSettingTimeView(context, handler, infoCreate.getPopSettingTime(), mScreenType);
			mView.setTouchListener(this);
		}

	}

	/** ScreenId通知 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME;
	}

	/** 恒要求部 */
	@Override
	protected Serializable getCreateKey() {
		// The create key is null here, unlike the popups that return CommonCreateData.
		return null; 
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		// fsName_NoTtitle is used as the title, and false turns the full-screen flag off, unlike
		// the other popups.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_NoTtitle, false);
	}

	/**　ViewController取得 */
	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	public void onGetTouch(int touchId) {
		changeScreen(touchId);
	}

	/**
	 * タッチ判定振り分け
	 * @param touchId View上のタッチシグナル
	 */
	private void changeScreen(int touchId) {
		// The decision and cancel buttons both close with null data, so the selected time reaches
		// the caller only through onGetTouch(Date, int).
		if (touchId == OnTouchIdType.CODE.POPUP_TIME_SET_BUTTON_DECISION.encode().intValue()) {//決定
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
		}
		// This is a separate if rather than an else-if, so the cancel ID is checked even after the
		// decision branch has run. A touch ID that matches neither does nothing.
		if (touchId == OnTouchIdType.CODE.POPUP_TIME_SET_BUTTON_CANCEL.encode().intValue()) {//キャンセル
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
		}
	}

	@Override
	protected boolean pressKey(KeyEvent event) {//イベントを捨てる
		// Returning false leaves every key, Back included, unconsumed by this popup.
		return false;
	}

	@Override
	public void onGetTouch(Date time, int type) {

		// The time and type come straight from the view's callback arguments and are sent back
		// unchanged.
		PopupReserveSettingTimeRturndata rturn = new PopupReserveSettingTimeRturndata(time, type);
		super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rturn);
	}
}
