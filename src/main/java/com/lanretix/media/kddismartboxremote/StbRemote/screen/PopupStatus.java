/*
 * Shows a short status message and, after each screen update, returns to the screen that opened it
 * one second later with no return data. mChangeScreen is the one runnable posted on the UI
 * handler, so terminalUpdateScreen and destroyScreen can remove it by identity. The view fades in
 * and out on transitions and gets focus once a transition ends. Keys are not consumed and touches
 * are ignored.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupStatusView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class PopupStatus extends ScreenContentAbstract implements CommonVCListener {

    /**
     * Set only when the create key is a PopupStatusCreateData, and cleared in destroyScreen.
     */
    private CommonVCInterface mView;
    /** 1秒後の画面遷移 (画面の破棄で取り消す) */
    private final Runnable mChangeScreen = this::changeScreen;

    public PopupStatus(final Context pContext, final Handler pHandler, final SetContentData pCreateData, RunStateObservable pRunStateObservable) {
        super(pContext, pHandler, pCreateData, pRunStateObservable);
        if (pCreateData.getScreenKey() instanceof PopupStatusCreateData) {
            PopupStatusCreateData iCreateData = (PopupStatusCreateData) pCreateData.getScreenKey();
            this.mView = new PopupStatusView(pContext, pHandler, iCreateData.getMessage());
        }
    }

    /**
     * ScreenIdを返す。
     *
     * @return ScreenID
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_STATUS;
    }

    /**
     * タッチSubViewId
     *
     * @param viewId Subビューに記述されたResIdを渡す。
     */
    @Override
    public void onGetTouch(int viewId) {

    }

    /**
     * キーハンドラー処理をここに記述する。 初期実装では処理を行わない。
     *
     * @param event キーイベントクラス
     * @return 処理の可否
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    /**
     * pause中の復帰処理を行う。
     */
    @Override
    public void resume() {

    }

    /**
     * 画面の更新処理。
     *
     * @param pCreateData 自分宛のPassData
     */
    @Override
    public void terminalUpdateScreen(final SetContentData pCreateData) {
        //1秒後に元の画面へ戻る
        // Runs on the UI handler; a later update replaces the pending return, and destroyScreen
        // cancels it.
        mUiHandler.removeCallbacks(mChangeScreen);
        // TimeUnit turns 1 second into 1000 ms; for example, updates at 0 ms and 600 ms leave a
        // single return due at 1600 ms.
        mUiHandler.postDelayed(mChangeScreen, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * 画面遷移が完了したことを通知される
     * Viewにフォーカスを設定する。
     */
    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        // Focus is set after the base class has done its own end-of-transition handling.
        mView.setFoucus();
    }

    @Override
    protected Serializable getCreateKey() {
        return new CommonCreateData();
    }

    @Override
    public View getView() {
        return this.mView.getView();
    }

    private void changeScreen() {
        // Passes null return data, so the source screen gets no result from this popup.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
    }

    /**
     * 画面の破棄を行う。
     */
    @Override
    public void destroyScreen() {
        // Removed before the base teardown and before the view is destroyed and cleared, so a
        // pending changeScreen cannot run against the torn-down screen.
        mUiHandler.removeCallbacks(mChangeScreen);
        super.destroyScreen();
        this.mView.destroyView();
        this.mView = null;
    }

    /**
     * 画面遷移時に行うViewの表示アニメーション
     *
     * @return アニメーション本体
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        // Fades in the same view that getView returns; getEndAnimation fades it out.
        return ViewUtility.getAnimationFade(getView(), true);
    }

    /**
     * 画面遷移時に行うViewの終了アニメーション
     *
     * @return アニメーション
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationFade(getView(), false);
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }
}
