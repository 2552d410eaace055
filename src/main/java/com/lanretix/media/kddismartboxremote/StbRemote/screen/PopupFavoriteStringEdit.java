/*
 * Runs the popup for editing a favorite's text. The constructor registers this screen with the
 * run-state observable and inflates the layout; when the layout is an AbstractFrame, it gives the
 * frame this screen and the launch key. Remote-control right, left, delete, enter and number keys
 * are forwarded to the frame, and other keys are reported as unhandled. The on-screen keyboard is
 * requested after the screen transition ends and again on every resume. destroyScreen removes the
 * observer that the constructor added.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteStringEditFrame;

import java.io.Serializable;

public class PopupFavoriteStringEdit extends ScreenContentAbstract implements CommonVCListener {

    private View mView;

    /**
     * Kept so destroyScreen can remove this screen from the same observable it joined.
     */
    private RunStateObservable mRunStateObservable;

    public PopupFavoriteStringEdit(Context context, Handler handler, SetContentData launchData, RunStateObservable runState) {
        super(context, handler, launchData, runState);

        mRunStateObservable = runState;
        // Registers this screen as an observer at construction; the registration lasts until
        // destroyScreen.
        mRunStateObservable.addObserver(this);
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.pop_favorite_string_edit, null);
        if (mView instanceof AbstractFrame) {
            AbstractFrame frame = (AbstractFrame) mView;
            frame.setScreen(this);

            // Stays null when there is no launch data, so the frame still receives a
            // setLaunchParams call.
            Serializable bundle = null;
            if (launchData != null) {
                bundle = launchData.getScreenKey();
            }
            frame.setLaunchParams(bundle);
        }

    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_FAVORITE_STRING_EDIT;
    }
    
    @Override
    protected Serializable getCreateKey() {     
        return null;
    }


    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.popName_FavoriteRegister,
                false);
    }

    /**
     * リモコンのキー押下処理
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Right, left and enter return true even when mView is not an AbstractFrame, because they
        // break to the final return. Delete and number keys return false in that case.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (mView instanceof AbstractFrame) {
                ((AbstractFrame)mView).rightKey(event);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (mView instanceof AbstractFrame) {
                ((AbstractFrame)mView).leftKey(event);
            }
            break;
        case KeyEvent.KEYCODE_DEL:
            if (mView instanceof AbstractFrame) {
           ((AbstractFrame)mView).deleteKey(event);
           } else {
               return false;
           }
            break;
        case KeyEvent.KEYCODE_ENTER:
            if (mView instanceof AbstractFrame) {
           ((AbstractFrame)mView).enterKey(event);
           }
            break;
        default:
            // Number keys are converted to a digit value. A non-number key, or a negative
            // converted value, falls through to return false.
            int localKey = event.getKeyCode();

            if (ViewUtility.isNumberKey(localKey)) {
                int numberKeyVal = ViewUtility.convertNumberKey(localKey);
    
                if (numberKeyVal >= 0) {
                    if (mView instanceof AbstractFrame) {
                        ((AbstractFrame) mView).numberKey(numberKeyVal);
                    } else {
                        return false;
                    }
                    // Breaks only after a digit has been forwarded, so the method then reaches
                    // return true.
                    break;
                }
            }
            
            return false;
        }
   
        return true;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onGetTouch(int viewId) {

    }

    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        // Only a FavoriteStringEditFrame is asked to show the keyboard; other views are left as
        // they are.
        if (mView instanceof FavoriteStringEditFrame) {
            ((FavoriteStringEditFrame) mView).showKeyboard();
        }
        
    }

    @Override
    public void resume() {
        super.resume();
        // Repeats the keyboard request on every resume, not only after the first transition.
        if (mView instanceof FavoriteStringEditFrame) {
            ((FavoriteStringEditFrame) mView).showKeyboard();
          }
        
    }

    @Override
    public void destroyScreen() {
        super.destroyScreen();
        // The null check and the reset below mean a second destroyScreen call skips
        // deleteObserver.
        if (mRunStateObservable != null) {
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable = null;
    }  
}
