/*
 * Shows the player selection menu. The constructor builds a PlayerMenuModel and a PlayerMenuView
 * over it, and registers itself as the view's listener. Any button touch closes the menu back to
 * its source. When that source is the recording playback screen, the menu also returns whether the
 * checked player is this device's own player, judged by its UDN. The back key closes the menu with
 * no data. destroyScreen tears down the model and view and nulls both fields.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PlayerMenuModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PlayerMenuView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;

import java.io.Serializable;

/**
 * PlayerMenu
 *
 *
 */
public class PlayerMenu extends ScreenContentAbstract implements CommonVCListener {

    /** Model */
    private PlayerMenuModel mModel;

    /**
     * View
     */
    private PlayerMenuView mView;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param handler Handler
     * @param data SetContentData
     * @param runStateObservable RunStateObservable
     */
    public PlayerMenu(Context context, Handler handler, SetContentData data,
            RunStateObservable runStateObservable) {
        super(context, handler, data, runStateObservable);
        mModel = new PlayerMenuModel();
        mView = new PlayerMenuView(context, handler, mModel);
        mView.setTouchListener(this);
    }

    /**
     * buttonIndex is not read; the selection comes from the model's checked position.
     */
    @Override
    public void onGetTouch(int buttonIndex) {

        // 録画再生画面から来た場合、戻り先へ選択プレイヤーが自端末か否かを返す
        Serializable changeData = null;
        if(mScreenIdSource == ScreenIdType.CODE.RECORD_PLAYR) {
            // Reads the player at the checked position in the model's player list. The model must
            // therefore hold a valid checked position when a button is touched from RECORD_PLAYR.
            PlayerMenuAdapterData temp = mModel.getPlayerList().get(mModel.getCheckPosition());
            //temp.getUdn().equals()の戻り値によって、プレイヤーが自端末か否か判定する。
            boolean isMyPlayer = temp.getUdn().equals("PLAYBACK_OWN_PLAYER");
            // The result is true only when the UDN equals the own-player marker string, for
            // example false for any networked player's UDN.
            changeData = new CommonPopReturnData(isMyPlayer);

        }
        // Sources other than RECORD_PLAYR receive null data.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, changeData);
    }

    /**
     * getScreenId
     *
     * @return CODE
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        // The screen id used by the controller for this menu.
        return ScreenIdType.CODE.PLAYER_MENU;
    }

    /**
     * getScreenSetting
     *
     * @return ScreenSettingData
     */
    @Override
    public ScreenSettingData getScreenSetting() {

        // Both setting codes are VALIDATE_TOUCH, and the title is the player menu string.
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

    /**
     * pressKey
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The back key closes the menu without a selection result, and true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 戻るボタン

            // 画面遷移
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
            return true;
        }

        // Other keys are left for the caller.
        return false;
    }

    @Override
    public void destroyScreen() {
        // Base teardown runs first, then the model and view release their own resources.
        super.destroyScreen();

        mModel.destroyModel();
        mView.destroyView();

        // After this, onGetTouch, getView and the animation getters must not be called, because
        // each of them dereferences these fields.
        mModel = null;
        mView = null;
    }

    @Override
    protected Serializable getCreateKey() {
        // No create key is supplied.
        return null;
    }
}
