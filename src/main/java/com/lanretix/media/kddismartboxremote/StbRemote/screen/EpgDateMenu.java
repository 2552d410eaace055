/*
 * Builds the EPG date menu layout directly by inflating a root layout and nesting a common text
 * popup and a one-button list inside it, with no separate view or model object. When the root is
 * an AbstractFrame, that frame receives this screen and the launch key, so the frame does the rest
 * of the work. The screen setting disables touch for both settings and sets the EPG title. Key
 * presses and touches are ignored here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;

import java.io.Serializable;

public class EpgDateMenu extends ScreenContentAbstract
    implements CommonVCListener {


    
    
    private View mView;


    
    
    public EpgDateMenu(Context context, Handler uiHandler,
            SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, uiHandler, setContentData, runStateObservable);
        
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflated without a parent, so the result is the root and is what getView returns.
        mView = layoutInflater.inflate(R.layout.fs_epg_date_menu, null); 
        // The cast requires the root layout to be a ViewGroup; the popup text layout is attached
        // inside it.
        layoutInflater.inflate(R.layout.pop_common_text, (ViewGroup) mView);
        // The container lay_PopCommonTxt_MainArea exists only after pop_common_text has been
        // inflated, so this must come after the line above.
        layoutInflater.inflate(R.layout.pop_list_one_button, (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));

        // Only an AbstractFrame root gets the screen reference and the launch parameters; any
        // other root is shown without them.
        if (mView instanceof AbstractFrame) {
            AbstractFrame abstractFrame = (AbstractFrame) mView;
            abstractFrame.setScreen(this);
            abstractFrame.setLaunchParams(
                    setContentData != null ? setContentData.getScreenKey() : null);
        }
    }


    
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.EPG_DATE_MENU;
    }

    
    public ScreenSettingData getScreenSetting() {
        // Both setting codes are INVALIDATE_TOUCH, the title is fsName_Epg, and the last flag is
        // false.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_Epg, false);
    }

    
    protected boolean pressKey(KeyEvent keyEvent) {
        return false;
    }
    
    
    public View getView() {
        return mView;
    }

    
    protected Serializable getCreateKey() {
        return null;
    }

    
    /**
     * Has no effect; touch handling is left to the inflated frame.
     */
    public void onGetTouch(int touchId) {
    }

}
