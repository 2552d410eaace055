/*
 * Runs the mode change screen on a SettingDbModel shared with a ModeChangeView. The constructor
 * builds the model, hands it to the view, draws the view once and then registers this screen for
 * touches. When the screen is resumed from PARENTAL_UNLOCK with a ParentalUnlockReturnData whose
 * check is true, it jumps to PARENTAL_CONFIRMATION; a return from any other screen just redraws
 * the view. Touches either move between two screen ids or, for index 0, go back. destroyScreen
 * destroys the view before the base class.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ModeChangeView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * モード変更画面
 */
public class ModeChange extends ScreenContentAbstract
        implements VCListener {

    /**
     * 設定データモデル
     */
    private SettingDbMCInterface mSettingModel;

    /**
     * Viewのinterface
     */
    private VCInterface mView;

    /**
     * コンストラクタ
     *
     * @param context    コンテキスト
     * @param observable 画像読み込み終了監視機能
     * @param handler    UIハンドラ
     * @param params
     */
    public ModeChange(Context context, Handler handler, SetContentData params,
            RunStateObservable observable) {
        super(context, handler, params, observable);
        // Kept through the controller interface, but the same instance is cast to SettingDbModel
        // when it is passed to the view.
        mSettingModel = new SettingDbModel(context);
        mView = new ModeChangeView(context, handler, (SettingDbModel) mSettingModel);
        // The view is drawn once before the touch listener is set.
        mView.viewUpdate();
        mView.setTouchListener(this);
    }

    /**
     * 画面IDの取得
     *
     * @return {@link ScreenIdType#MODE_CHANGE}
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.MODE_CHANGE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminalUpdateScreen(SetContentData params) {
        // The id of the screen being returned from decides between handling an unlock result and
        // plain redrawing.
        if (params.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            // A key of another type, or a check of false, does nothing: it neither navigates nor
            // redraws.
            if (params.getScreenKey() instanceof ParentalUnlockReturnData) {
                if (((ParentalUnlockReturnData) params.getScreenKey()).getCheck()) {
                    // A null end makes changeScreen use jumpContent rather than changeContent.
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
                }
            }
        } else {
            // A return from any screen other than PARENTAL_UNLOCK redraws the view from the model.
            mView.viewUpdate();
        }
    }

    /**
     * 遷移した時のViewの変更処理
     *
     * @return Viewを返す
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * VCからの押下通知
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE start, ScreenIdType.CODE end) {

        changeScreen(start, end);
    }

    /**
     * 画面遷移
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    private void changeScreen(ScreenIdType.CODE start, ScreenIdType.CODE end) {
        // With end null only start is jumped to, for example (PARENTAL_CONFIRMATION, null);
        // otherwise the change goes from start to end.
        if (end == null) {
            super.jumpContent(start, null);
        } else {
            super.changeContent(start, end, null);
        }
    }

    /**
     * VCからの押下通知
     *
     * @param result 表示項目
     */
    @Override
    public void onGetTouch(int result) {
        // Only index 0 is handled, and it returns to the previous screen.
        switch (result) {
            case 0:
                super.returnContent();
                break;
            default:
                // 何もしない
                break;
        }
    }

    /**
     * 画面を破棄する
     */
    @Override
    public void destroyScreen() {
        // The view is destroyed first, then the base class tears down the screen.
        mView.destroyView();
        super.destroyScreen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Serializable getCreateKey() {
        // null means no key is kept for recreating this screen.
        return null;
    }

    /**
     * 画面設定を返す
     *
     * @return null
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    /**
     * キー押下処理
     *
     * @param event{@link KeyEvent}
     * @return false
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returning false leaves every key event unhandled.
        return false;
    }
}
