/*
 * Wraps a view built over DubbingPermissionSettingModel and registers itself as that view's touch
 * listener. The constructor creates the model and the view, draws the view once, and then attaches
 * the listener. Touches that carry a return code and a send code go straight to changeContent, and
 * touch id 0 returns to the previous content. Terminal updates, key presses, the screen setting
 * and the create key are left empty or null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.DubbingPermissionSettingModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.DubbingPermissionSettingView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

public class DubbingPermissionSetting extends ScreenContentAbstract
    implements VCListener {

    
    
    /**
     * View created in the constructor; only the view holds the model.
     */
    private VCInterface mView;


    
    
    public DubbingPermissionSetting(Context context, Handler uiHandler,
            SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, uiHandler, setContentData, runStateObservable);

        DubbingPermissionSettingModel model =
            new DubbingPermissionSettingModel(context);

        mView = new DubbingPermissionSettingView(context, uiHandler, model);
        // Draws the initial content before registering the listener, so touches are delivered only
        // after the first draw.
        mView.viewUpdate();
        mView.setTouchListener(this);
    }


    
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.DUBBING_PERMISSIONSETTING_SELECT;
    }

    
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    
    public void terminalUpdateScreen(SetContentData setContentData) {
    }

    
    protected boolean pressKey(KeyEvent keyEvent) {
        return false;
    }

    
    public View getView() {
        return mView.getView();
    }
    
    
    /**
     * Passes both codes through unchanged; a null send code goes to changeContent as is.
     */
    public void onGetTouch(CODE returnCode, CODE sendCode) {
        changeScreen(returnCode, sendCode);
        
        
    }

    
    private void changeScreen(CODE returnCode, CODE sendCode) {
        // Create data is always null, so the target screen receives no launch key from here.
        super.changeContent(returnCode, sendCode, null);

        
        
    }
    
    
    /**
     * Touch id 0 returns to the previous content; every other id is ignored.
     */
    public void onGetTouch(int touchId) {
        switch (touchId) {
        case 0:
            super.returnContent();
            break;
            
        default:
            break;
        }
    }

    
    /**
     * This screen needs no key to be recreated, so it returns null.
     */
    protected Serializable getCreateKey() {
        return null;
    }
}
