/*
 * Runs the popup where the user picks a reservation method. The constructor reads the current
 * method from PopupReserveMethodSelectCreateData and builds the view with it. The view exists only
 * when the screen key has that type. The view reports back through one of two overloads: a plain
 * touch ID, which leaves with no return data, or a chosen ScheduleActionType.CODE, which is
 * wrapped in PopupReserveMethodSelectReturnData. Both leave with NOT_LINK as the target and the
 * stored source screen ID.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveMethodSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveMethodSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveMethodSelectListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveMethodSelectView;

import java.io.Serializable;

/**
 * 予約方式選択
 */
public class PopupReserveMethodSelect extends ScreenContentAbstract implements PopupReserveMethodSelectListVCListener {

	/**
	 * ViewControllerインスタンス
	 */
	private PopupReserveMethodSelectView mView;
	/**
	 * 予約方法
	 */
	private ScheduleActionType.CODE mMethod;

	/** データ受信用コンストラクタ */
	public PopupReserveMethodSelect(Context context, Handler handler, SetContentData data, RunStateObservable runState){
		super(context, handler, data, runState);

		if (data.getScreenKey() instanceof PopupReserveMethodSelectCreateData) {
			PopupReserveMethodSelectCreateData infoCreate = (PopupReserveMethodSelectCreateData)data.getScreenKey();
			// The incoming method is kept in mMethod and passed to the view, which presumably uses
			// it as the initial selection.
			mMethod = infoCreate.getReserveMethod();
			mView = new PopupReserveMethodSelectView(context, handler, mMethod);
			mView.setTouchListener(this);
		}

	}

	/** ScreenId通知 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVE_METHOD;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	/** 恒要求部 */
	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData(); 
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		// The title resource is fsName_RecordingList and the last argument is the full-screen
		// flag, set to true here.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_RecordingList, true);// フルスクリーン
	}

	/**　ViewController取得 */
	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	public void onGetTouch(int touchId) {
		//戻る
		super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
	}

	@Override
	protected boolean pressKey(KeyEvent event) {//イベントを捨てる
		// Returning false means no key, Back included, is consumed by this screen.
		return false;
	}

	@Override
	public void terminalUpdateScreen(SetContentData data) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onGetTouch(ScheduleActionType.CODE method) {
		// The chosen method goes back in the return data. For example, picking a method makes the
		// caller receive that code rather than mMethod.
		PopupReserveMethodSelectReturnData rturn = new PopupReserveMethodSelectReturnData(method);
		super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rturn);
	}
}
