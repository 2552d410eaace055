/*
 * Shows the player menu variant for video sites, pairing a PlayerMenuVideoSiteModel with a
 * PlayerMenuVideoSiteView that reports touches to this screen. Every button touch, and the back
 * key, closes the menu back to its source without data. The view supplies the layout and both
 * animations. Unlike PlayerMenu, it returns no selection result and keeps the base destroyScreen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PlayerMenuVideoSiteModel;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PlayerMenuVideoSiteView;

import java.io.Serializable;

/**
 * PlayerMenuVideoSite
 *
 *
 */
public class PlayerMenuVideoSite extends ScreenContentAbstract {

    /** Model */
    private PlayerMenuVideoSiteModel mModel;

    /** View */
    private PlayerMenuVideoSiteView mView;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param handler Handler
     * @param data SetContentData
     * @param runStateObservable RunStateObservable
     */
    public PlayerMenuVideoSite(Context context, Handler handler, SetContentData data,
            RunStateObservable runStateObservable) {
        super(context, handler, data, runStateObservable);
        mModel = new PlayerMenuVideoSiteModel();
        mView = new PlayerMenuVideoSiteView(context, handler, mModel);
        // onGetTouch(int) below is the callback the view reaches through this registration.
        mView.setTouchListener(this);
    }

    @Override
    public void onGetTouch(int buttonIndex) {
        // buttonIndex is not read; each button closes the menu the same way.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
    }

    /**
     * getScreenId
     *
     * @return CODE
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        // The screen id used by the controller for this menu.
        return ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE;
    }

    /**
     * pressKey
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The back key closes the menu, and true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 戻るボタン

            // 画面遷移
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
            return true;
        }
        // Other keys are left for the caller.
        return false;
    }

    /**
     * getScreenSetting
     *
     * @return ScreenSettingData
     */
    @Override
    public ScreenSettingData getScreenSetting() {

        // Same settings as PlayerMenu: VALIDATE_TOUCH for both codes, the player menu title and
        // true.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
                ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_PlayerMenu, true);
    }

    /**
     * getView
     *
     * @return View
     */
    @Override
    public View getView() {

        // The layout comes entirely from the view.
        return mView.getView();
    }

    /**
     * getStartAnimation
     *
     * @return Animation
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        // The opening animation is supplied by the view.
        return mView.getStartAnimation();
    }

    /**
     * getEndAnimation
     *
     * @return Animation
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        // The closing animation is supplied by the view.
        return mView.getEndAnimation();
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is supplied.
        return null;
    }
}
