/*
 * Shows a yes/no popup built from ConnectPlayDownloadCreateData. On confirm it also opens an
 * external details page for the item's market id. The constructor decodes the create data, builds
 * a CommonPopupView from it, refreshes the view and registers this screen as the view's touch
 * listener. When the view reports the target screens and the user's choice, changeScreen first
 * requests the screen change with a CommonPopReturnData holding that choice. Only then, and only
 * on a confirm with create data present, does it start an ACTION_VIEW activity.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ConnectPlayDownloadCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CommonPopupView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

/**
 * ScreenContentAbstractの子クラス
 *
 * 他アプリ連携ダウンロード・再生フェーズ
 */
public class PopupConnectPlayDownLoad extends ScreenContentAbstract implements CommonPopVCListner {

    /**
     * View controller for the popup. It is created once in the constructor, refreshed once, and
     * then only receives the touch listener.
     */
    private CommonPopVCInterface mView;
    /**
     * Decoded create data. It is null when the screen key was some other type; the view is then
     * built with null and the market launch below is skipped.
     */
    private ConnectPlayDownloadCreateData mPopCreateData;

    /**
     * コンストラクタ
     * @param context アクティビティクラスのコンテキスト
     * @param handler アクティビティクラスのハンドラ
     * @param data  画面作成データ
     * @param ois   会話成立データ
     * 画面作成データから自身の画面作成データ(ConnectPlayDownloadCreateData)を復号する
     */
    public PopupConnectPlayDownLoad(Context context, Handler handler, SetContentData data, RunStateObservable ois) {
        super(context, handler, data, ois);

        // 復号処理
        if ( data.getScreenKey() instanceof ConnectPlayDownloadCreateData ) {
            mPopCreateData = (ConnectPlayDownloadCreateData) data.getScreenKey();
        }
        else {
            mPopCreateData = null;
        }
        // 画面表示 View生成
        mView = new CommonPopupView( context, handler, mPopCreateData );
        // 表示更新
        mView.viewUpdate();
        // コールバックセット
        mView.setTouchListener(this);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returns false for every key event; no key is handled by this popup.
        return false;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_CONNECT_PLAY_DOWNLOAD;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {

    }

    @Override
    protected Serializable getCreateKey() {
        // Hands back the decoded create data, which may be null, as this screen's create key.
        return mPopCreateData;
    }

    @Override
    public void onGetTouch(int index) {
        // Nothing.
    }

    @Override
    public void onGetTouch(ScreenIdType.CODE posiGoScreenId,
                           ScreenIdType.CODE negaGoScreenId, boolean selectFlag) {

        // Passes the positive and negative target screens and the yes/no flag straight through to
        // changeScreen.
        changeScreen( posiGoScreenId, negaGoScreenId, selectFlag );
    }

    /**
     * 画面変更
     * @param yuesGoId
     * @param noGoScreenId
     */
    private void changeScreen( ScreenIdType.CODE yuesGoId, ScreenIdType.CODE noGoScreenId, boolean selectFlag ) {
        // The change is requested before, and regardless of, the choice below; the flag travels to
        // the next screen inside CommonPopReturnData.
        changeContent(yuesGoId, noGoScreenId, new CommonPopReturnData(selectFlag));

        // マーケ起動処理
        if (mPopCreateData != null && selectFlag) {
            try {
                // The URI is the fixed scheme prefix followed by the market id, so an id "abc"
                // gives a URI ending in "details?id=abc".
                String strUrl = "auonemkt://details?id=" + mPopCreateData.getAuMarketId();
                // Started through the activity returned by MainActivity.getMainActivity(). If no
                // app handles the URI, the exception is swallowed and the screen change requested
                // above still stands.
                MainActivity.getMainActivity().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
            }
            catch (ActivityNotFoundException e) {
                // 起動先が無い場合は何もしない
            }
        }
    }
}
