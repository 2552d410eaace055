package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupVodPlayerSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ConnectPlayDownloadCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupVodPlayerSelectData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupVodPlayerSelectView;

import java.io.Serializable;

/**
 * Screen content for the popup: it keeps no create key, no screen setting and no key handling of
 * its own, and all its work happens in terminalUpdateScreen and onGetTouch.
 */
public class PopupVodPlayerSelect extends ScreenContentAbstract {
    
    /**
     * コンテンツデータを保持するクラス
     */
    private PopupVodPlayerSelectData mCreateData;
    
    /**
     * viewクラス
     */
    private PopupVodPlayerSelectView mView;
    
    /**
     * 連携アプリ起動時のチェック状態
     */
    private boolean mCheckFirst = true;
    
    /**
     * 連携アプリ情報管理クラス
     */
    private CooperationManager mCooperationManager;
    
    /***
     * コンストラクタ
     * 
     * @param context
     * @param handler
     * @param createData
     * @param runStateObservable
     */
    public PopupVodPlayerSelect(final Context context, final Handler handler, final SetContentData createData,
            final RunStateObservable runStateObservable) {
        // The superclass is initialised before the type check, so it receives createData even when
        // the screen key is of another type.
        super(context, handler, createData, runStateObservable);
        
        // Only a PopupVodPlayerSelectData key sets mCreateData and mView. With any other key both
        // stay null, and onGetTouch then returns early after clearing mCheckFirst.
        if (createData.getScreenKey() instanceof PopupVodPlayerSelectData) {
            // 各変数の初期化
            mCreateData = (PopupVodPlayerSelectData) createData.getScreenKey();
            
            // The model gets the message id, three line variables, the selected position and the
            // forward target of each of the three buttons, in that order, all from the same screen
            // data.
            PopupVodPlayerSelectModel model = new PopupVodPlayerSelectModel(
                    mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(),
                    mCreateData.getLine2Variable(),
                    mCreateData.getLine3Variable(),
                    mCreateData.getSelectPos(),
                    mCreateData.getButton1Forward(),
                    mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward());
            
            // viewクラス初期化
            mView = new PopupVodPlayerSelectView(model, context, handler);
            
            // リスナー登録
            mView.setTouchListener(this);
        }
        
        // The manager is fetched outside the type check, so it is looked up whatever the screen
        // key was. If getInstance throws StbRemoteException, the field stays null.
        try {
            // 連携アプリ管理クラス
            mCooperationManager = CooperationManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * キー押下処理.
     * 
     * @param keyEvent KeyEvent
     * @return falseを返却
     */
    @Override
    protected boolean pressKey(final KeyEvent keyEvent) {
        // Reports every key event as not consumed by this popup.
        return false;
    }
    
    /**
     * 作成情報を取得.
     * 
     * @return nullを返却
     */
    @Override
    protected Serializable getCreateKey() {
        // The popup has no create key of its own to save.
        return null;
    }
    
    /**
     * 画面情報を取得.
     * 
     * @return nullを返却
     */
    public ScreenSettingData getScreenSetting() {
        return null;
    }
    
    /**
     * 画面更新.
     * 
     * @param createData セットコンテンツデータ
     */
    @Override
    public void terminalUpdateScreen(final SetContentData createData) {
        
        // mCheckFirst is true only until the first touch. So the first update redraws the view,
        // and any later update closes the popup like the back key by returning to mScreenIdSource.
        if (mCheckFirst) {
            // 画面Update
            mView.viewUpdate();
            
        } else {
            
            // バックキーと同様の処理
            super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
        }
    }
    
    /**
     * getView.
     * 
     * @return viewを返却
     */
    @Override
    public View getView() {
        // Delegates to the view built in the constructor.
        return mView.getView();
    }
    
    /**
     * 画面IDコード取得.
     * 
     * @return ScreenIdType.CODE 画面ID
     */
    public CODE getScreenId() {
        // The same id is set as the back target of every popup this screen opens, so those popups
        // come back here.
        return ScreenIdType.CODE.POPUP_VOD_PLAYER_SELECT;
    }
    
    /**
     * 押下イベント実行.
     * 
     * @param touchId 押下ID
     */
    public void onGetTouch(final int touchId) {
        
        // パッケージ名、クラス名を取得
        String packageName = mCooperationManager.getCooperationAppPackageName();
        // Both names are read before the touch is examined, but only the second button uses them:
        // as the target class, and as the prefix of the action string. For example, package p
        // gives the action p.ACTION_SEND_INTENT.
        String className = mCooperationManager.getCooperationAppClassPath();
        
        /* 連携アプリ起動時のチェック時 */
        // 連携アプリチェック状態
        mCheckFirst = false;
        
        // 作成情報がnullなら返却 
        if (mCreateData == null) {
            // mCheckFirst is cleared before this return, so even a touch without screen data makes
            // the next update close the popup.
            return;
        }
        
        // 画面データから、itemIdを取得
        int itemId = mCreateData.getItemId();
        
        // The outer catch covers any launch failure other than ActivityNotFoundException from the
        // first button, such as an exception from startService. It replaces the popup with a
        // one-button error dialog whose button leads to NOT_LINK and back to this screen.
        try {
            // Touch ids are compared with the encoded three-button popup codes. Any id other than
            // the first two falls through to the final branch and only closes the popup.
            if (touchId == OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_FIRST.encode()) {
                // 1番目のボタン押下時
                
                // インテント生成
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // uri指定
                intent.setData(Uri.parse("videopass://item/" + itemId));
                
                // With this category added, only activities that declare the browsable category
                // can receive the intent.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                
                // The popup closes only after startActivity returns. If no activity matches, the
                // inner catch opens the download confirmation popup instead; its Yes and No
                // buttons both lead to NOT_LINK and back to this screen, and the fixed app id
                // string is passed to ConnectPlayDownloadCreateData.
                try {
                    // インテント実行
                    MainActivity.getMainActivity().startActivity(intent);
                    
                    // 実行後、backkey同様、処理を実施
                    super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
                } catch (ActivityNotFoundException e) {
                    // ダウンロード確認画面へ遷移
                    // 共通ポップアップの作成情報を作成
                    CommonPopData commonPopData = new CommonPopData();
                    // メッセージ
                    commonPopData.intMessageId = R.string.textFavoritesNotifyDownloadApplication;
                    // 左ボタンメッセージ
                    commonPopData.intPosiBtnTxtId = R.string.textYes;
                    // 右ボタンメッセージ
                    commonPopData.intNegaBtnTxtId = R.string.textNo;
                    
                    /* ブランチ */
                    // 左ボタン押下時の遷移先
                    commonPopData.codePosiGoBtnId = CODE.NOT_LINK;
                    // 左ボタン戻り先
                    commonPopData.codePosiBackBtnId = getScreenId();
                    // 右ボタン押下時の遷移先
                    commonPopData.codeNegaGoBtnId = CODE.NOT_LINK;
                    // 右ボタン戻り先
                    commonPopData.codeNegaBackBtnId = getScreenId();
                    
                    // 連携コネクトプレイ、ダウンロード用作成情報を生成
                    ConnectPlayDownloadCreateData connectDlCreateData = new ConnectPlayDownloadCreateData(commonPopData,
                            "5767800000002");
                    
                    // 遷移先の画面情報を指定
                    super.changeContent(CODE.POPUP_CONNECT_PLAY_DOWNLOAD, CODE.NOT_LINK,
                            connectDlCreateData);
                }
            } else if (touchId == OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_SECOND.encode()) {
                // 2番目のボタン押下時
                
                // 連携アプリに送信するインテントを生成
                Intent intent = new Intent();
                // パッケージ名、クラス名を指定
                intent.setClassName(packageName, className);
                // アクション名をセット（パッケージ名 + ".ACTION_SEND_INTENT"）
                intent.setAction(packageName + ".ACTION_SEND_INTENT");
                // 起動するアクティビティの種類をstartActivityに設定
                intent.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
                // 起動するアクティビティのuriを指定
                intent.putExtra("KDDI_RemoteIntentUri",
                        Uri.parse("videopass://item/" + itemId).toString());
                // 起動するアプリ（VIDEOPASS）のアプリＩＤ
                intent.putExtra("KDDI_RemoteIntentAppliId", "5767800000002");
                // アプリを起動した時のカーソルフォーカスの制御設定（空文字指定）
                intent.putExtra("KDDI_RemoteIntentKickRemoCon", "");
                // アプリを起動した時のアニメーション制御設定（空文字指定）
                intent.putExtra("KDDI_RemoteIntentAnimation", "");
                // アプリを起動した時の画面回転制御設定（空文字指定）
                intent.putExtra("KDDI_RemoteIntentRotation", "");
                // フォアグラウンドとして動作中のアプリのパッケージ名
                intent.putExtra("KDDI_RemoteIntentPackage", "com.lanretix.android.videopassstb");
                // インテントを送信するアプリのパッケージ名
                intent.putExtra("KDDI_SourcePackage", "com.lanretix.android.videopassstb");
                
                // 指定したインテント送信
                MainActivity.getMainActivity().startService(intent);
                
                // インテント実行後、backkey同様、処理を実施
                super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
                
            } else {
                // Backkeyと同様処理
                super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
            }
        } catch (Exception e) {
            // エラー時、エラーポップアップ表示
            
            // 共通ダイアログの作成情報を作成
            CommonPopUpScreen1buttonData commonPopupData = new CommonPopUpScreen1buttonData();
            // タイトルをセット
            commonPopupData.intTitleId = R.string.txt_ConfirmExternalAppStartErrorTitle;
            // メッセージをセット
            commonPopupData.intMessageId = R.string.txt_ConfirmExternalAppStartErrorSecond;
            // 左ボタンメッセージをセット
            commonPopupData.intPosiBtnTxtId = R.string.textYes;
            // 左ボタンの押下時の遷移先を指定
            commonPopupData.codePosiGoBtnId = CODE.NOT_LINK;
            // 左ボタンの戻り先を指定
            commonPopupData.codePosiBackBtnId = getScreenId();
            
            // CommonPopUpScreen1buttonCreateDataを生成
            final CommonPopUpScreen1buttonCreateData data = new CommonPopUpScreen1buttonCreateData(
                    commonPopupData);
            
            // 遷移先の画面情報を指定
            // 共通ダイアログ（1ボタン）をセット
            changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK, data);
        }
    }
}
