/*
 * Backs the DMS access-permission settings screen, built around a SettingDmsAccessPermissionView
 * that gets this screen as its listener. The constructor draws the view and registers for
 * broadcasts with ReceiverManager; destroyScreen removes that registration before the view is torn
 * down. Touches from the view move to other screens or return. A successful parental unlock leads
 * to parental confirmation, and a DMS upload-move broadcast closes the screen while dubbing is
 * active. isRestricted and setRestriction read and write the access-permission setting in
 * ProgramManager's shared instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SettingDmsAccessPermissionView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class SettingDmsAccessPermission extends ScreenContentAbstract implements VCListener, BroadcastReceiveListener {

	private final VCInterface mView;
	/**
	 * Keeps the handler given to the constructor; it is used to post the delayed dubbing check.
	 */
	private final Handler mUiHandler;

	public SettingDmsAccessPermission(Context context, Handler uiHandler, SetContentData mScrParam, RunStateObservable runState) {
		super(context, uiHandler, mScrParam, runState);

		mUiHandler = uiHandler;
		mView = new SettingDmsAccessPermissionView(context, uiHandler, this);
		// Draws the initial state and attaches this screen as touch listener before registering
		// for broadcasts.
		mView.viewUpdate();
		mView.setTouchListener(this);

		try {
			ReceiverManager mgr = ReceiverManager.getInstance();
			// If ReceiverManager throws, the error is only printed and the screen runs without
			// broadcasts.
			mgr.registerBroadcastListener(this);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.SETTING_DMS_ACCESS_PERMISSION;
	}

	@Override
	protected boolean pressKey(KeyEvent event) {
		return false;
	}

	@Override
	public void terminalUpdateScreen(SetContentData SetContentData) {
		// Only a successful parental unlock leads on; any other return does nothing here.
		if(SetContentData.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK
				&& SetContentData.getScreenKey() instanceof ParentalUnlockReturnData
				&& ((ParentalUnlockReturnData)SetContentData.getScreenKey()).getCheck()) {
			changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
		}
	}

	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	protected Serializable getCreateKey() {
		return null;
	}

	@Override
	public void onGetTouch(ScreenIdType.CODE code, ScreenIdType.CODE subcode) {
		changeScreen(code, subcode);
	}

	/**
	 * A null subcode jumps straight to the target screen; otherwise changeContent receives both
	 * codes. Neither path passes a key.
	 */
	private void changeScreen(ScreenIdType.CODE code, ScreenIdType.CODE subcode){
		if(subcode == null){
			super.jumpContent(code, null);
		} else {
			super.changeContent(code, subcode, null);
		}
	}

	@Override
	public void onGetTouch(int userId) {
		// Id 0 calls returnContent; every other id is ignored.
		switch(userId){
		case 0:
			super.returnContent();
			break;
		default:
			break;
		}
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		return null;
	}

	@Override
	public void destroyScreen() {
		// The listener is removed first, so no broadcast is handled while the view and base class
		// are being destroyed.
		try {
			ReceiverManager manager = ReceiverManager.getInstance();
			manager.removeBroadcastListener(this);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		mView.destroyView();
		super.destroyScreen();
	}

	@Override
	public void onBroadcast(int id, Intent data) {
		// 30: DMS upload move init
		if (id == 30) {
			Logger.d("DMS_UPLOAD_MOVE_INIT received.");
			// The check runs 100 ms later on the UI handler, so the dubbing state and screen state
			// are read after onBroadcast has returned.
			mUiHandler.postDelayed(() -> {
				final DlnaManager dlna = DlnaManager.getInstance();
				// state 3: screen already being destroyed
				if(dlna.isDubbing() && mState != 3){
					Logger.d("dubbing now. returnContent");
					MainActivity.getMainActivity().showToast(mContext.getString(R.string.text_ServerSettingNowDubbingToast));
					super.returnContent();
				}
			}, TimeUnit.MILLISECONDS.toMillis(100));
		}
	}

	/**
	 * Reads the access-permission restriction flag from ProgramManager's shared instance.
	 */
	public boolean isRestricted() {
		return ProgramManager.getSharedInstance().isRestrictedAccessPermission();
	}

	/**
	 * Writes the given value as the default access permission in ProgramManager's shared instance.
	 */
	public void setRestriction(boolean isRestricted) {
		ProgramManager.getSharedInstance().setDefaultAccessPermission(isRestricted);
	}
}
