/*
 * Shows a short dubbing-status popup built from the message, recording and device in its create
 * data, and returns to its source screen two seconds after each terminalUpdateScreen call. The
 * pending return is a single Runnable posted on the UI handler, so each update restarts the delay
 * and destroyScreen cancels it. The popup fades in and out, takes focus when its entry transition
 * ends, and consumes no keys.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDubbingStartStatusView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * This class is a control of the pop-up screen of an dubbing start.
 * ポップアップ画面（ダビング開始）の制御を行う
 *
 *
 */
public class PopupDubbingStartStatus extends ScreenContentAbstract implements CommonVCListener {

    /**
     * Assigned only when the screen key is PopupDubbingStartStatusCreateData; otherwise it stays
     * null.
     */
    private CommonVCInterface mView;
    /** 2秒後の画面遷移 (画面の破棄で取り消す) */
    private final Runnable mChangeScreen = this::changeScreen;

    /*
     * (非 Javadoc)
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getScreenSetting()
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    /**
     * Constructor
     *
     * @param context
     *            Current activity
     * @param uiHandler
     *            Handler for callback process
     * @param initData
     *            Initial data
     */
    public PopupDubbingStartStatus(Context context, Handler uiHandler, SetContentData initData, RunStateObservable obs) {
        super(context, uiHandler, initData, obs);

        PopupDubbingStartStatusCreateData cData;
        if (initData.getScreenKey() instanceof PopupDubbingStartStatusCreateData) {
            cData = (PopupDubbingStartStatusCreateData)initData.getScreenKey();
            // Creating Instances
            // インスタンスの生成
            mView = new PopupDubbingStartStatusView(context , uiHandler,cData);
        }
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_DUBBING_START_STATUS;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {
        // Runs on the UI handler; a later update replaces the pending return, and destroyScreen
        // cancels it.
        mUiHandler.removeCallbacks(mChangeScreen);
        mUiHandler.postDelayed(mChangeScreen, TimeUnit.SECONDS.toMillis(2));
    }

    @Override
	public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        //フォーカスを当てる（TOUCH以外に対応する）
        mView.setFoucus();
    }

	@Override
	protected Serializable getCreateKey() {
	    // A fresh, empty CommonCreateData is returned as the key instead of the status create
	    // data.
	    return new CommonCreateData();
	}

	@Override
    public View getView() {
        return mView.getView();
    }

    /**
     * 指定画面へ遷移します
     *
     */
    private void changeScreen() {

        // Goes back to the screen that opened this popup, passing no return data.
        super.changeContent(CODE.NOT_LINK,mScreenIdSource,null);
    }

    @Override
    public void destroyScreen() {
        // The pending return is cancelled, the base class is torn down, then the view is destroyed
        // and released.
        mUiHandler.removeCallbacks(mChangeScreen);
        super.destroyScreen();
        // 保持オブジェクトの解放
        mView.destroyView();
        mView = null;
    }

    @Override
    public ObjectAnimator getStartAnimation() {
        // Fades in on entry and out on exit, both applied to the view's root.
        return ViewUtility.getAnimationFade(getView(), true);
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationFade(getView(), false);
    }

    @Override
    public void onGetTouch(int internalId) {
    }

    @Override
    public void resume() {

    }

    @Override
    protected boolean pressKey(KeyEvent keyCode) {
        // Returning false leaves every key, including Back, to the default handling.
        return false;
    }
}
