/*
 * Confirmation screen that turns the parental lock on before it moves on. The constructor builds a
 * SettingDbModel, shares it with a ParentalConfirmationView and registers this screen for touches;
 * it makes no viewUpdate call, which this class makes only in terminalUpdateScreen. A two-id touch
 * first sets the ProgramManager's parental lock to true, then navigates: jumpContent when end is
 * null, changeContent otherwise. Returning from PARENTAL_UNLOCK with a true check jumps to
 * PARENTAL_CONFIRMATION. Index 0 goes back, and destroyScreen destroys the view before the base
 * class.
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
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ParentalConfirmationView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * ペアレンタルコントロール確認画面
 */
public class ParentalConfirmation extends ScreenContentAbstract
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
     * @param params     コンテントデータ
     */
    public ParentalConfirmation(Context context, Handler handler, SetContentData params,
            RunStateObservable observable) {
        super(context, handler, params, observable);
        mSettingModel = new SettingDbModel(context);
        // The cast relies on SettingDbModel implementing SettingDbMVInterface; the view and the
        // field share the instance.
        mView = new ParentalConfirmationView(context, handler, (SettingDbMVInterface) mSettingModel);
        // No viewUpdate follows here, unlike the sibling setting screens; this class redraws only
        // on a return from a screen other than PARENTAL_UNLOCK.
        mView.setTouchListener(this);
    }

    /**
     * 画面IDを取得する
     *
     * @return 画面ID{@link ScreenIdType#PARENTAL_CONFIRMATION}
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.PARENTAL_CONFIRMATION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminalUpdateScreen(SetContentData params) {
        // The id of the screen being returned from decides between handling an unlock result and
        // redrawing.
        if (params.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            if (params.getScreenKey() instanceof ParentalUnlockReturnData) {
                // Only a ParentalUnlockReturnData whose getCheck() is true causes navigation; any
                // other key does nothing.
                if (((ParentalUnlockReturnData) params.getScreenKey()).getCheck()) {
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
                }
            }
        } else {
            // This is the only viewUpdate call in this class.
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
        // ペアレンタルONにする
        try {
            // The lock is set before navigating; if getInstance or setParentalLockState throws,
            // the exception is dropped and navigation still happens.
            ProgramManager manager = ProgramManager.getInstance();
            manager.setParentalLockState(true);
        } catch (StbRemoteException e) {
            // スルー
        }
        // Runs after the lock attempt whatever its outcome.
        changeScreen(start, end);
    }

    /**
     * 画面遷移
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    private void changeScreen(ScreenIdType.CODE start, ScreenIdType.CODE end) {
        // With end null only start is jumped to; otherwise the change goes from start to end.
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
        // Only index 0 is handled, and it returns to the previous screen without touching the
        // lock.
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
        // The view is destroyed before the base class tears down the screen.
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
        // null means this screen supplies no screen settings.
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
