/*
 * Runs the recording and dubbing settings screen by tying a RecDubbingSettingView, built over a
 * model this class owns, into the screen framework. Left/right, enter and delete key presses go to
 * the view, and the view reports touches back through the listener callbacks, which lead to a
 * screen change, a return, a player setting screen or an error popup. Results that come back from
 * the parental unlock screen can move on to parental confirmation, and any other update refreshes
 * the view. On teardown the listener, model and view are released before the base class.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecDubbingSettingModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PlayerSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecDubbingSettingVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecDubbingSettingView;

import java.io.Serializable;

public class RecDubbingSetting extends ScreenContentAbstract implements RecDubbingSettingVCListener
{
	private RecDubbingSettingView mView;
	/**
	 * Created when the field is initialised, so the model already exists when the constructor body
	 * passes it to the view.
	 */
	private RecDubbingSettingModel mModel =  new RecDubbingSettingModel();
	
	public RecDubbingSetting(Context context, Handler handler, SetContentData data, RunStateObservable observable)
	{
        super(context, handler, data, observable);
        mView = new RecDubbingSettingView(context, handler, mModel);
        mView.viewUpdate();
        // Registers this screen as the view's listener, which is how the onGetTouch and onNotify
        // callbacks below get called.
        mView.setTouchListener(this);
	}
	
	@Override
	public CODE getScreenId()
	{
		return CODE.REC_DUBBING_SETTING;
	}

	@Override
	protected boolean pressKey(KeyEvent event)
	{
		// Stays false unless the key is one of the three handled here and a view exists, so every
		// other key is reported as not handled.
		boolean ret = false;
		int keyCode = event.getKeyCode();
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			if(mView != null)
			{
				mView.leftRightKey(event);
				ret =  true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_ENTER)
		{
			if(mView != null)
			{
				mView.enterKey(event);
				ret =  true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_DEL)
		{
			if(mView != null)
			{
				mView.deleteKey(event);
				ret =  true;
			}
		}
		
		return ret;
	}

	@Override
	public void terminalUpdateScreen(SetContentData data)
	{
		// Only a ParentalUnlockReturnData whose getCheck is true moves on to
		// PARENTAL_CONFIRMATION. Any other result from the unlock screen leaves this screen as it
		// is and does not refresh the view.
		if(data.getScreenIdSource() == CODE.PARENTAL_UNLOCK){
			if ( data.getScreenKey() instanceof ParentalUnlockReturnData && ((ParentalUnlockReturnData)data.getScreenKey()).getCheck() == true )
			{
				changeScreen(CODE.PARENTAL_CONFIRMATION, null);
			}
		}else{
			// An update from any other source redraws the view with the model's current state.
			mView.viewUpdate();
		}
	}

	@Override
	public void onGetTouch(CODE backcode, CODE key)
	{
		changeScreen(backcode, key);
	}

	private void changeScreen(CODE backcode, CODE key)
	{
		// With no key, the back code is used as a jump target. With a key, both codes go to
		// changeContent, for example (PLAYER_SETTING_SELECT, NOT_LINK).
		if (key == null) {
			super.jumpContent(backcode, null);
		} else {
			super.changeContent(backcode, key, null);
		}
	}

	@Override
	public void onGetTouch(int backcode)
	{
		// Only code 0 returns to the previous screen, and every other value is ignored.
		if(backcode == 0) // back
		{
			super.returnContent();
		}
	}
	
	@Override
	protected Serializable getCreateKey()
	{
		// Returns null, so no state is kept for rebuilding this screen.
		return null;
	}

	@Override
	public ScreenSettingData getScreenSetting()
	{
		return null;
	}

	@Override
	public View getView() {
		return mView.getView();
	}
	
	@Override
	public void pause()
	{
		super.pause();
		mView.registerDmsEventListener();
	}
	
	@Override
	public void destroyScreen()
	{
		// Teardown runs listener, then model, then view, and only then the base class.
		mView.removeDmsEventListener();
		mModel.destroyModel();
		mView.destroyView();
		super.destroyScreen();
	}
	
	@Override
	public void restart()
	{
		mView.viewUpdate();
	}

	@Override
	public void resumeScreen()
	{
		super.resumeScreen();
		Logger.d();
		if(mView != null)
		{
			mView.viewUpdate();
		}
	}

    @Override
    public void onNotifySetFriendNameFailed()
    {
        showErrorPopup(R.string.text_friendlyname_set_failed);
    }

    @Override
    public void onNotifyDMCServerUnavailable()
    {
        showErrorPopup(R.string.text_friendlyname_set_dmc_unavailable);
    }

    /**
     * Builds the data for a one-button error popup with a Yes button and an error title. The back
     * button returns to this screen's id, while the positive button uses NOT_LINK.
     */
    private void showErrorPopup(int intMessageId)
    {
        CommonPopUpScreen1buttonData commonPopUpScreen1buttonData = new CommonPopUpScreen1buttonData();
        commonPopUpScreen1buttonData.intPosiBtnTxtId = R.string.popName_BtnYes;
        commonPopUpScreen1buttonData.codePosiGoBtnId = CODE.NOT_LINK;
        commonPopUpScreen1buttonData.intTitleId = R.string.popName_ErrTitle;
        commonPopUpScreen1buttonData.intMessageId = intMessageId;
        commonPopUpScreen1buttonData.codePosiBackBtnId = getScreenId();
        super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
            new CommonPopUpScreen1buttonCreateData(commonPopUpScreen1buttonData));
    }
	/**
	 *  @see com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecDubbingSettingVCListener#onGetTouchPlayerSetting(PlayerSetting.Type)
	 */
	@Override
	public void onGetTouchPlayerSetting(PlayerSetting.Type playertype)
	{
		// A null type is ignored. Otherwise the type is wrapped in PlayerSettingCreateData and
		// PLAYER_SETTING_SELECT is opened.
		if(playertype != null)
		{
			PlayerSettingCreateData pscd = new PlayerSettingCreateData(playertype);
			super.changeContent(CODE.PLAYER_SETTING_SELECT, CODE.NOT_LINK, pscd);
		}
	}
}
