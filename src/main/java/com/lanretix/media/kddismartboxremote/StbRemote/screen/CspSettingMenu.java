/*
 * Loads a settings-menu page into a web view and closes itself if the page cannot be prepared. Any
 * terminal update that does not come from the parental-unlock screen or the one-button popup
 * fetches a user agent and a URL from SearchManager and passes both to the view. A confirmed
 * parental unlock moves on to parental confirmation. Touch callbacks from the view either navigate
 * or, for id 1, open an error popup, and mPopup records which popup was opened so its return can
 * be handled. Key presses go to the view, and the back key goes to the web view first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CspSettingMenuVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CspSettingMenuView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CspSettingMenuVCInterface;

import java.io.Serializable;

public class CspSettingMenu extends ScreenContentAbstract implements CspSettingMenuVCListener {

    /**
     * View built in the constructor; this screen registers itself on it to receive its touch and
     * end notifications.
     */
    private CspSettingMenuVCInterface mView;
    /**
     * Records which popup this screen opened; terminalUpdateScreen reads it when the one-button
     * popup comes back. Its default of 0 equals sPopupCspErr.
     */
    private int mPopup;

	/**
	 * Popup identifiers stored in mPopup.
	 */
	private static final int sPopupCspErr = 0;
	private static final int sPopupAuidErr = 1;

	public CspSettingMenu(Context context, Handler uiHandler,
            SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, uiHandler, setContentData, runStateObservable);
        mView = new CspSettingMenuView(context, uiHandler);
        mView.setTouchListener(this);
    }

    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CSP_SETTING_MENU;
    }

    public ScreenSettingData getScreenSetting() {
        return null;
    }

    public View getView() {
        return mView.getView();
    }

    /**
     * Chooses the reaction by the screen the update came from: the parental-unlock result, the
     * one-button popup, or anything else, which reloads the page.
     */
    public void terminalUpdateScreen(SetContentData setContentData) {
        if (setContentData.getScreenIdSource() == CODE.PARENTAL_UNLOCK){
            if (setContentData.getScreenKey() instanceof ParentalUnlockReturnData) {
                // Only a true check result moves on; a false result leaves this screen as it is.
                if (((ParentalUnlockReturnData)setContentData.getScreenKey()).getCheck()) {
                    // Passes a null send code, so changeScreen uses jumpContent rather than
                    // changeContent.
                    changeScreen(CODE.PARENTAL_CONFIRMATION,null);
                }
            }
        } else if (setContentData.getScreenIdSource() == CODE.COMMON_POPUP_SCREEN_1BUTTON) {
        	// Only the error popup opened by onGetTouch(1) closes this screen when it returns.
        	if (mPopup == sPopupCspErr) {
                super.returnContent();
        	}
        } else {
	    	// Both the user agent and the URL must be fetched before loadUrl is called; a failure
	    	// in either lookup skips the load.
	    	try {
	    		SearchManager searchManager = SearchManager.getInstance();
	    		String userAgentSearchApp = searchManager.getUserAgentSearchWebview();
	    		String cspSettingUrl = searchManager.getCatvPFSettingMenuUri();
	    		mView.loadUrl(cspSettingUrl, userAgentSearchApp);
			} catch (StbRemoteException e) {
	            super.returnContent();
	            return;
			} catch (NullPointerException e) {
	            super.returnContent();
	            return;
			}
        }
    }

    /**
     * Returns false for every key except back, whose result is the inverse of what the web view
     * reports.
     */
    protected boolean pressKey(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DEL:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        	// These keys are handed to the view, and the base class still sees false.
        	mView.notifyPressKey(keyEvent);
        	return false;
        case KeyEvent.KEYCODE_BACK:
        	// The web view gets the back key first. Its true result makes this method return
        	// false, and its false result makes it return true.
        	boolean status = mView.backKeyWebView();
        	if (status == true) {
                return false;
        	} else {
        		return true;
        	}
        default:
            return false;
        }
    }

    public void onGetTouch(CODE returnCode, CODE sendCode) {
        changeScreen(returnCode, sendCode);
    }

    /**
     * A null send code jumps to returnCode with jumpContent. Otherwise changeContent is used with
     * both codes. Neither path passes create data.
     */
    private void changeScreen(CODE returnCode, CODE sendCode) {
        if (sendCode == null) {
            super.jumpContent(returnCode, null);
        } else {
            super.changeContent(returnCode, sendCode, null);
        }
    }

	/**
	 * Id 0 returns to the previous content. Id 1 opens the error popup. Any other id is ignored.
	 */
	public void onGetTouch(int touchId) {
		switch (touchId) {
		case 0:
				super.returnContent();
			break;
		case 1:
        	// Set before the popup opens so that the popup's return is recognised in
        	// terminalUpdateScreen.
        	mPopup = sPopupCspErr;
			CommonPopUpScreen1buttonData commonPopUpScreen1buttonData
				= new CommonPopUpScreen1buttonData();
			commonPopUpScreen1buttonData.intPosiBtnTxtId = R.string.popName_BtnYes;
			commonPopUpScreen1buttonData.codePosiGoBtnId = CODE.NOT_LINK;
			commonPopUpScreen1buttonData.intTitleId = R.string.popName_ErrTitle;
			commonPopUpScreen1buttonData.intMessageId = R.string.popName_CspMsg;
			// Names this screen as the back target of the popup's button.
			commonPopUpScreen1buttonData.codePosiBackBtnId = getScreenId();

		CommonPopUpScreen1buttonCreateData commonPopUpScreen1buttonCreateData
				= new CommonPopUpScreen1buttonCreateData(commonPopUpScreen1buttonData);

			super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
					commonPopUpScreen1buttonCreateData);
			break;
		default:
			break;
		}
	}

    /**
     * Destroys the view before the base class cleans up the screen.
     */
    public void destroyScreen() {
    	mView.destroyView();
        super.destroyScreen();
    }

    protected Serializable getCreateKey() {
        return null;
    }

	@Override
	public void notifyEndScreen() {
		super.returnContent();
	}

}
