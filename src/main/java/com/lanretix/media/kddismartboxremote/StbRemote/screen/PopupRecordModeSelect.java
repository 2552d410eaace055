/*
 * Shows a popup for picking a recording mode. The constructor reads the current mode from
 * PopupRecordModeSelectCreateData and hands it to the view, which reports taps through two
 * onGetTouch overloads. A tap carrying a mode returns it to the source screen in a
 * PopupRecordModeSelectReturnData. Any tap reported by int id is treated as cancel and returns
 * with no data. Keys are not handled, and resume and terminalUpdateScreen are left empty.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordModeSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordModeSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopRecordModeVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopRecordModeSelectView;

import java.io.Serializable;

/**
 * A class of PopupRecordModeSelect
 *
 * <br>
 *
 */
public class PopupRecordModeSelect extends ScreenContentAbstract implements
		PopRecordModeVCListener {
	/**
	 * A view class for PopupRecordModeSelect
	 */
	private PopRecordModeSelectView mView;

	/**
	 * Recording mode read from the create data; it stays null for any other key type and is read
	 * only by the constructor.
	 */
	private RecordingModeType.CODE mRecMode;

	/**
	 * コンストラクタ。
	 *
	 * <br>
	 */
	public PopupRecordModeSelect(final Context context, final Handler handler,
			final SetContentData data, final RunStateObservable observable) {
		super(context, handler, data, observable);

		// The view is built and the listener registered only when the key has the expected type;
		// otherwise only a verbose log entry is written.
		if (data.getScreenKey() instanceof PopupRecordModeSelectCreateData) {
			// 録画モード選択ポップアップ画面のデータクラスへキャスト
			final PopupRecordModeSelectCreateData popupRecordModeSelectCreateData = (PopupRecordModeSelectCreateData) data
					.getScreenKey();
			mRecMode = popupRecordModeSelectCreateData.getRecordMode();

			// viewのコンストラクタ呼び出し
			mView = new PopRecordModeSelectView(context, handler, mRecMode);
			mView.setTouchListener(this);
		} else {
			Log.v("録画モード", "createData err");
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void terminalUpdateScreen(final SetContentData date) {
	}

	// Implement method of the Abstract class.
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected boolean pressKey(final KeyEvent event) {
		// Returns false for every key, back included, so none is consumed by this popup.
		return false;
	}

	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData();
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		return new ScreenSettingData(
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				R.string.fsName_RecordingList, true);
	}

	@Override
	public View getView() {
		return mView.getView();
	}

	/**
	 * The id is ignored: every int-id tap returns to the source screen with null return data.
	 */
	@Override
	public void onGetTouch(final int aObjId) {
		// キャンセルボタンタップ
		super.changeContent(ScreenIdType.CODE.NOT_LINK, super.mScreenIdSource, null);
	}

	/**
	 * A chosen mode goes back to the source screen wrapped in return data; for example, picking a
	 * mode from the view passes that CODE straight into PopupRecordModeSelectReturnData.
	 */
	@Override
	public void onGetTouch(RecordingModeType.CODE mode) {
		// モードを引数に遷移元画面へ戻る
		PopupRecordModeSelectReturnData returnData = new PopupRecordModeSelectReturnData(
				mode);
		super.changeContent(ScreenIdType.CODE.NOT_LINK, super.mScreenIdSource, returnData);
	}
}
