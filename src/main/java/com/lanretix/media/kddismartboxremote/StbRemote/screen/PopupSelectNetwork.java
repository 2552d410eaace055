/*
 * Shows a list of broadcast networks with the current one marked and returns the chosen network to
 * the screen that opened it. The create data supplies the list and the current choice, and the
 * view reports touches back through the two onGetTouch methods. changeScreen closes the popup by
 * calling changeContent with NOT_LINK and the source screen id. Return data is attached only when
 * the touch id is the list-item id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectNetworkCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupSelectNetworkRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupSelectNetworkVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupSelectNetworkView;

import java.io.Serializable;
import java.util.ArrayList;

public class PopupSelectNetwork extends ScreenContentAbstract implements PopupSelectNetworkVCListener {
    /**
     * ネットワーク一覧
     */
    private ArrayList<BroadcastingType.CODE> mBroadcastingTypeList;

    /**
     * 選択中のネットワーク
     */
    private BroadcastingType.CODE mBroadcast;

    /**
     * View
     */
    private PopupSelectNetworkView mView;

    /**
     * コンストラクタ
     *
     * @param context              コンテキスト
     * @param handler              ハンドラ
     * @param createData           画面生成データ
     * @param sRunStateObservable  実行状態の通知元
     */
    public PopupSelectNetwork(Context context,
                              Handler handler,
                              SetContentData createData, RunStateObservable sRunStateObservable) {
        // The list, the selection and the view are set up only for a PopupSelectNetworkCreateData
        // key; with any other key mView stays null.
        super(context, handler, createData, sRunStateObservable);

        // 画面生成データ変換処理
        if (createData.getScreenKey() instanceof PopupSelectNetworkCreateData) {
            // ネットワーク選択画面用データ取り出し
            PopupSelectNetworkCreateData sCreateData =
                    (PopupSelectNetworkCreateData) createData.getScreenKey();

            // ネットワーク一覧
            mBroadcastingTypeList = sCreateData.getBroadcastList();
            // 選択中のネットワーク
            mBroadcast = sCreateData.getBroadcast();

            // View生成
            mView = new PopupSelectNetworkView(context, handler, mBroadcastingTypeList, mBroadcast);
            // タッチ処理設定
            mView.setTouchListener(this);
        }
    }

    /**
     * Returning false leaves every key unhandled.
     */
    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // 未定義
        return false;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        // Code取得
        return ScreenIdType.CODE.POPUP_SELECTED_NETWORK;
    }

    @Override
    protected Serializable getCreateKey() {
        // Built from the current fields, so once onGetTouch has updated mBroadcast the key holds
        // the newly chosen network.
        return new PopupSelectNetworkCreateData(mBroadcastingTypeList, mBroadcast);
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Both touch settings are INVALIDATE_TOUCH, and the title is the no-title string.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_NoTtitle, true);
    }

    @Override
    public void resume() {
        // 未定義
    }

    @Override
    public void terminalUpdateScreen(SetContentData createData) {
        // 未定義
    }

    @Override
    public View getView() {
        // View返却
        return mView.getView();
    }

    /**
     * Touches that carry no network also go through changeScreen; only
     * POPUP_SELECTED_NETWORK_LISTITEM returns a network (the one already held), and any other id
     * closes with null data.
     */
    @Override
    public void onGetTouch(int idValue) {
        // 画面遷移
        changeScreen(idValue);
    }

    @Override
    public void onGetTouch(int idValue, BroadcastingType.CODE broadcasting) {
        // The tapped network is stored before changeScreen so that the return data carries it.
        mBroadcast = broadcasting;
        // 画面遷移
        changeScreen(idValue);
    }

    /**
     * 画面遷移
     *
     * @param idValue タッチしたセルのID値
     */
    private void changeScreen(int idValue) {
        // 選択肢が選ばれた
        if (idValue == OnTouchIdType.CODE.POPUP_SELECTED_NETWORK_LISTITEM.encode()) {
            // 返値データ生成
            PopupSelectNetworkRturndata sReturnData = new PopupSelectNetworkRturndata(mBroadcast);
            // 画面遷移
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, sReturnData);

        } else {
            // 画面遷移
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }
    }
}
