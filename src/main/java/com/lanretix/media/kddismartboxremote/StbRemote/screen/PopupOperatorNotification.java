/*
 * Shows an operator notification in a popup and can ask a remote service to start an app from a
 * URI that the view passes in. The constructor reads the URL from the create data, gets the
 * ProgramManager and SearchManager singletons, and builds the view with the URL, this listener and
 * the current notification number. Keys go to the view, and the OK button returns to the source
 * screen. sendStvbAppStartIntent copies URI query parameters into an explicit service Intent. It
 * sends the Intent at once when cooperation is connected, or otherwise registers a status
 * listener, requests a connection, and sends when the first status update shows connecting.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupOperatorNotificationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupOperatorNotificationView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupOperatorNotificationVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupOperatorNotificationVCListener;

import java.io.Serializable;

public class PopupOperatorNotification extends ScreenContentAbstract implements PopupOperatorNotificationVCListener
{

    private static final String TAG = "PopupOperatorNotify";

    /// view
    private PopupOperatorNotificationVCInterface mView;

    /// プログラムマネージャー
    private ProgramManager mProgramManager;
    /**
     * Holds the id returned when the status listener is registered; the listener uses it to cancel
     * itself after its first update or a disconnect.
     */
    private String mUid = null;
    private SearchManager mSearchManager;

    public PopupOperatorNotification(
            Context context,
            Handler mainHandler,
            SetContentData setContentData,
            RunStateObservable mainContent)
    {
        super(context, mainHandler, setContentData, mainContent );

        // Stays null when the screen key is not PopupOperatorNotificationCreateData, and the view
        // then gets a null URL.
        String url = null;
        // 画面生成値の確認.
        if ( setContentData.getScreenKey() instanceof PopupOperatorNotificationCreateData)
        {
            // 生成したデータの取得
            PopupOperatorNotificationCreateData createData
                    = (PopupOperatorNotificationCreateData)setContentData.getScreenKey();
            url = createData.getUrl();
        }
        
        // プログラムマネージャのインスタンス取得
        try {
            // Both singletons are fetched in one try, so if the first throws, the second is not
            // fetched either.
            mProgramManager = ProgramManager.getInstance();
            mSearchManager = SearchManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
       /// viewクラスの生成
        mView = new PopupOperatorNotificationView(context,mainHandler, url, this, mSearchManager.getNotificationNumber());
    }
    
    /**
     * 画面ID取得
     * @return 画面ID.
     */
    public ScreenIdType.CODE getScreenId()
    {
        /// 画面ID取得
        return ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION;
    }

    /**
     * 画面生成データを返す.
     * @return 画面生成データ(なし)
     */
    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    /**
     * 画面固有のキーイベントの処理をします。.<br>
     * キーイベントはビューに通知します。
     * @param event キーイベント.
     * @return true: 処理を行った, false: 入力無視.
     */
    @Override
    protected boolean pressKey(KeyEvent event)
    {
        // The null check covers keys that arrive after destroyScreen has cleared mView; those are
        // reported as not handled.
        return mView != null && mView.notifyKeyEvent(event);
    }

    @Override
    public View getView()
    {
        return mView.getView();
    }

    /**
     * OKボタンが押下された場合、呼び出し元画面へ戻ります。
     */
    @Override
    public void onTouchDecide() {
        // Returns to the source screen with no return data.
        changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
    }

    /**
     * Index-based touches are ignored; OK arrives through onTouchDecide instead.
     */
    @Override
    public void onGetTouch(int index) {
    }

    @Override
    public void destroyScreen() {
        super.destroyScreen();

        // Viewの破棄
        mView.destroyView();
        // Cleared so later key events are dropped by pressKey's null check.
        mView = null;
    }

    @Override
    public void sendStvbAppStartIntent(Uri appIntentUri)
    {
        // Uri.getQueryParameter returns null for an absent parameter, so each of these may be
        // null; TextUtils.isEmpty covers both null and empty.
        String targetPackage = appIntentUri.getQueryParameter("package");
        String targetClass = appIntentUri.getQueryParameter("class");
        String intent_kind = appIntentUri.getQueryParameter("intentkind");
        String target_id = appIntentUri.getQueryParameter("appid");
        String uriString = appIntentUri.getQueryParameter("data");

        // The intent kind is required; without it nothing is sent and no connection is requested.
        if (TextUtils.isEmpty(intent_kind)) {
            return;
        }
        // Declared final so the anonymous listener below can capture it and send it later.
        final Intent intent = new Intent();
        intent.setClassName("com.lanretix.media.gp.kddismartboxremote","com.lanretix.media.gp.cooperation.mobile.CoreService");
        // Tags the request with this app's own package name.
        intent.putExtra("KDDI_SourcePackage", mContext.getPackageName());
        // These three extras are set to empty strings, so only their presence is carried.
        intent.putExtra("KDDI_RemoteIntentKickRemoCon", "");
        intent.putExtra("KDDI_RemoteIntentAnimation", "");
        intent.putExtra("KDDI_RemoteIntentRotation", "");
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SEND_INTENT");
        intent.putExtra("KDDI_RemoteIntentIntentKind", intent_kind);

        if (!TextUtils.isEmpty(targetPackage)) {
            intent.putExtra("KDDI_RemoteIntentPackage", targetPackage);
        }

        if (!TextUtils.isEmpty(targetClass)) {
            intent.putExtra("KDDI_RemoteIntentClassPath", targetClass);
        }

        // An absent app id is sent as "0" rather than left out.
        if (!TextUtils.isEmpty(target_id)) {
            intent.putExtra("KDDI_RemoteIntentAppliId", target_id);
        } else {
            intent.putExtra("KDDI_RemoteIntentAppliId", "0");
        }

        if (!TextUtils.isEmpty(uriString)) {
            intent.putExtra("KDDI_RemoteIntentUri", uriString);
        }

        /// アプリコープが接続完了状態の場合
        if (mProgramManager.isCooperationConnecting()) {
            // Even while connected, the Intent is sent only when isStbCheck is true; otherwise it
            // is dropped.
            if (mProgramManager.isStbCheck()) {
                // The service is started through the MainActivity static instance, not through
                // mContext.
                MainActivity.getMainActivity().startService(intent);
            }
        } else {
            /// アプリコープが接続完了状態以外の場合
            mUid = mProgramManager.requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
                @Override
                public void onUpdateConnectionStatus(CooperationStatus status) {
                    // The first status update ends the listener whatever it says, so a status that
                    // is not connecting drops the Intent instead of waiting.
                    if (status.isConnecting()) {
                        if (mProgramManager.isStbCheck()) {
                            MainActivity.getMainActivity().startService(intent);
                        }
                    }
                    mProgramManager.cancelCooperationConnectStartListener(mUid);
                }

                // A disconnect also removes the listener without sending the Intent.
                @Override
                public void onDisconnect() {
                    // アプリコープが切断された場合
                    mProgramManager.cancelCooperationConnectStartListener(mUid);
                }
            });
            // Starts the connection whose status the listener above waits for.
            mProgramManager.requestCooperationConnect();
        }
    }

}
