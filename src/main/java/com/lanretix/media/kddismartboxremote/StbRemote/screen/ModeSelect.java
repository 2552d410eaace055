/*
 * Runs the mode selection screen on a SettingDbModel shared with a ModeSelectView. The constructor
 * keeps the model in a field, passes it to the view as SettingDbMVInterface, draws the view once
 * and registers this screen as the touch listener. Touches that carry two screen ids become a
 * changeContent call, touch index 0 returns to the previous screen, and any other index is
 * ignored. Returning to this screen leaves the view as it is, keys are not handled, and no
 * creation key or screen settings are supplied.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ModeSelectView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * モード選択画面
 */
public class ModeSelect extends ScreenContentAbstract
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
    public ModeSelect(Context context, Handler handler, SetContentData params,
                      RunStateObservable observable) {
        super(context, handler, params, observable);
        // Held through its controller interface; the view receives the same instance through its
        // model-view interface.
        mSettingModel = new SettingDbModel(context);
        // The cast relies on SettingDbModel implementing SettingDbMVInterface.
        mView = new ModeSelectView(context, handler, (SettingDbMVInterface) mSettingModel);
        // This is the only viewUpdate call in this class, because terminalUpdateScreen does
        // nothing.
        mView.viewUpdate();
        // Set after the first draw so that touches reach onGetTouch.
        mView.setTouchListener(this);
    }

    /**
     * 画面IDを取得する
     *
     * @return 画面ID{@link ScreenIdType#MODE_SELECT}
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.MODE_SELECT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminalUpdateScreen(SetContentData params) {
        // 何もしない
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

    /**
     * 遷移した時のViewの変更処理
     *
     * @return mView.getView()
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
        // The ids from the view are forwarded unchanged.
        changeScreen(start, end);
    }

    /**
     * 画面遷移
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    private void changeScreen(ScreenIdType.CODE start, ScreenIdType.CODE end) {
        // Every two-id touch goes through changeContent, with null as the data.
        super.changeContent(start, end, null);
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
}
