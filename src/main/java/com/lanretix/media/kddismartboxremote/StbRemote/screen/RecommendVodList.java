/*
 * Controls the screen that lists recommended VOD items and wires a model and a view together, with
 * itself as the view's touch listener. The constructor decides from the incoming screen key
 * whether a model refresh is pending, and that refresh runs once, only after the entry animation
 * ends. Touching back returns to the source screen. Picking an item either sends an explicit
 * intent to a cooperating app or opens the item URI in a local app, and the local route falls back
 * to a download popup. A header flag is set on terminal updates and cleared on destroy.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecommendVodListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendVodListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendVodListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ConnectPlayDownloadCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendVodListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.RecommendVodListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecommendVodListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVodListVCInterface;

import java.io.Serializable;

/**
 * VODおすすめカテゴリ画面コントローラクラス.
 */
public class RecommendVodList extends ScreenContentAbstract implements RecommendVodListVCListener {

    /** Viewクラス **/
    private RecommendVodListVCInterface mView;
    /** Modelクラス **/
    private RecommendVodListMCInterface mModel;
    /** データ更新フラグ **/
    private boolean mNeedUpdate;
    /** 協調管理クラス **/
    private CooperationManager mCooperationManager;

    /**
     * コンストラクタ.
     *
     * @param context    Contextクラス
     * @param handler    Handlerクラス
     * @param content    コンテンツ情報クラス
     * @param appWebView アプリ起動状態の監視クラス
     */
    public RecommendVodList(Context context, Handler handler, SetContentData content,
                            RunStateObservable appWebView) {
        // The base constructor runs first and supplies the inherited state used later, such as
        // mScreenIdSource in onGetTouch.
        super(context, handler, content, appWebView);

        try {
            // If the instance cannot be obtained the field stays null, and onCallVodApp then
            // plays in the video app.
            this.mCooperationManager = CooperationManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        // Model生成
        RecommendVodListCreateData recommendVodListCreateData = null;
        // A null or differently typed screen key fails instanceof, so the model is built with null
        // create data and no refresh is scheduled.
        if(content.getScreenKey() instanceof RecommendVodListCreateData){
            recommendVodListCreateData = (RecommendVodListCreateData)content.getScreenKey();
            this.mNeedUpdate = true;
        }else{
            this.mNeedUpdate = false;
        }
        // The same instance is cast to RecommendVodListMVInterface for the view, so
        // RecommendVodListModel must implement both interfaces or the cast throws
        // ClassCastException.
        this.mModel = new RecommendVodListModel(context, recommendVodListCreateData);

        // View生成
        this.mView = new RecommendVodListView(context, handler, (RecommendVodListMVInterface)this.mModel);

        // Viewのコールバック先
        this.mView.setTouchListener(this);
    }

    /**
     * 画面廃棄.
     * [Override] ScreenContentAbstract
     */
    @Override
    public void destroyScreen() {
        // モデル廃棄
        this.mModel.destroyModel();
        // ビュー廃棄
        this.mView.destroyView();

        // ヘッダ「URL入力欄表示要求フラグのクリア」
        setHeaderSearchResultWebViewStatus(false);

        // 抽象メソッド呼び出し
        super.destroyScreen();
    }

    /**
     * 画面IDの取得.
     * SCREEN_ID CODEは{@link com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType}
     * [Override] ScreenContentAbstract
     *
     * @return 画面ID
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.RECOMMEND_VOD_LIST;
    }

    /**
     * 画面遷移完了通知.
     * [Override] ScreenContentAbstract
     */
    @Override
    public void notifiedEndScreenTransition() {
        // 画面遷移アニメーション終了時に、モデル更新＆動画一覧更新する
        if (this.mNeedUpdate) {
            // The flag is cleared before update so later transition-end notifications on this
            // instance do not refresh the list again.
            this.mNeedUpdate = false;
            this.mModel.update();
        }

        // The base handling runs after the model update has been started, whether or not a refresh
        // was pending.
        super.notifiedEndScreenTransition();
    }

    /**
     * 遷移時に外部に渡す画面作成データ情報の取得.
     * [Override] ScreenContentAbstract
     *
     * @return 画面作成データ
     */
    @Override
    protected Serializable getCreateKey() {
        // The key handed to the next screen comes from the model, so it reflects the model's
        // current state rather than the constructor's input.
        return this.mModel.getScreenKey();
    }

    /**
     * 画面設定情報を取得.
     * [Override] ScreenContentAbstract
     *
     * @return 画面設定
     */
    @Override
    public ScreenSettingData getScreenSetting() {

        // Both touch-setting arguments are VALIDATE_TOUCH, and the title comes from the string
        // resource for this screen.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
                ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_RecommendVodList, false);
    }

    /**
     * Viewクラスを取得.
     * [Override] ScreenContentAbstract
     *
     * @return Viewクラス
     */
    @Override
    public View getView() {
        // Both transition animations below are built on this same view object.
        return this.mView.getView();
    }

    /**
     * 遷移アニメーション取得.
     * [Override] ScreenContentAbstract
     *
     * @return 表示アニメーション
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationAppear(getView());
    }

    /**
     * 遷移アニメーション取得.
     * [Override] ScreenContentAbstract
     *
     * @return 非表示アニメーション
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationDisappear(getView());
    }

    /**
     * 戻るボタンタッチ時のイベントハンドラ.
     *
     * @param index 要素番号
     */
    @Override
    public void onGetTouch(int index) {

        // 戻るボタン
        if (index == 0) {
            // 戻る（起点画面）
            changeContent(ScreenIdType.CODE.NOT_LINK, this.mScreenIdSource, null);
        }

    }

    /**
     * VODアプリ呼び出しタッチ時のイベントハンドラ（Viewより呼び出される）.
     *
     * @param vodSiteId VOD動画アプリID
     */
    @Override
    public void onCallVodApp(int vodSiteId) {
        // The linked-app route needs three things: the stored setting must choose external
        // playback, the cooperation connection must be reported again at call time, and the
        // manager must exist. If any one fails, playback falls to the else branch.
        if (!isSitePlaybackOwn() && isConnecting() && this.mCooperationManager != null) {
            // ピックアップサイト連動再生の場合
            // （サイト毎のパッケージ名、アプリID をセット）

            // Both names are used only by the linked-app intent below.
            String packageName = this.mCooperationManager.getCooperationAppPackageName();
            // The class path together with the package name makes the intent explicit, so only
            // that component can receive it.
            String className = this.mCooperationManager.getCooperationAppClassPath();

            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            // The action is derived from the package name; for a package "a.b" it becomes
            // "a.b.ACTION_SEND_INTENT".
            intent.setAction(packageName + ".ACTION_SEND_INTENT");
            intent.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
            intent.putExtra("KDDI_RemoteIntentUri",
                    Uri.parse("videopass://item/" + vodSiteId).toString());
            // The same application id literal is reused for the download popup in the fallback
            // below.
            intent.putExtra("KDDI_RemoteIntentAppliId", "5767800000002");
            // These three extras are sent as empty strings, not left out.
            intent.putExtra("KDDI_RemoteIntentKickRemoCon", "");
            intent.putExtra("KDDI_RemoteIntentAnimation", "");
            intent.putExtra("KDDI_RemoteIntentRotation", "");

            // ピックアップ連動再生の場合はVideoPassのパッケージ名で固定
            intent.putExtra("KDDI_RemoteIntentPackage", "com.lanretix.android.videopassstb");
            intent.putExtra("KDDI_SourcePackage", "com.lanretix.android.videopassstb");

            // Delivery of the prepared intent is left to the inherited callExternalService.
            callExternalService(intent);
        }
        else {
            // This route is taken when the setting means own playback, when there is no
            // cooperation connection, or when the manager is null.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("videopass://item/" + vodSiteId));
            // CATEGORY_BROWSABLE limits resolution to activities that declare they can be opened
            // from a browsable link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            try {
                // The activity is started through the static MainActivity instance rather than the
                // context passed to the constructor.
                MainActivity.getMainActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no installed app accepts the URI, so a popup
                // offering the download is shown instead.
                CommonPopData commonPopData = new CommonPopData();
                commonPopData.intMessageId = R.string.textFavoritesNotifyDownloadApplication;
                commonPopData.intPosiBtnTxtId = R.string.textYes;
                commonPopData.intNegaBtnTxtId = R.string.textNo;
                commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                // Both the positive and the negative button lead back to this screen, since their
                // go targets are NOT_LINK.
                commonPopData.codePosiBackBtnId = this.getScreenId();
                commonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                commonPopData.codeNegaBackBtnId = this.getScreenId();

                ConnectPlayDownloadCreateData createData
                        = new ConnectPlayDownloadCreateData(commonPopData, "5767800000002");
                // NOT_LINK is passed as the source screen for the popup transition.
                super.changeContent(ScreenIdType.CODE.POPUP_CONNECT_PLAY_DOWNLOAD, ScreenIdType.CODE.NOT_LINK, createData);
            }
        }

    }

    /**
     * 自身での再生か判定.
     *
     * @return false:外部アプリ連動再生　/　true:動画アプリでの再生
     */
    private boolean isSitePlaybackOwn() {
        // Returns true (own playback) when the stored value is empty, when the setting cannot be
        // read, or when an external site is chosen but there is no cooperation connection.
        int videoSite;

        // 現在の動画アプリ設定を取得
        try {
            // 現在設定されている動画アプリを取得
            String videoSiteKey = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIDEO_SITE);
            // 設定値をDBから取得(エラーの場合は動画アプリで再生とみなす)
            String videoSiteStr = ConfigManager.getInstance().getSettingDBAccess()
                    .getSetting(videoSiteKey);
            if (videoSiteStr.isEmpty()) {
                videoSite = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
            }
            else {
                // Integer.decode also accepts hex and octal forms; for example "0x3" gives 3 and
                // "010" gives 8.
                videoSite = Integer.decode(videoSiteStr);
            }
        } catch (StbRemoteException e) {
            videoSite = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
        }

        // A stored external-site value only stands while the cooperation connection is up. For
        // example, "3" with the connection up returns false, while "3" with it down is reset and
        // returns true.
        if (videoSite != DlnaType.VIDEO_SITE_PLAYBACK_OWN) {
            try {
                if (!ProgramManager.getInstance().isCooperationConnecting()) {
                    videoSite = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
                }
            } catch (StbRemoteException e) {
                videoSite = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
            }
        }

        return (videoSite == DlnaType.VIDEO_SITE_PLAYBACK_OWN);
    }

    /**
     * Reports the current cooperation connection state, and treats a failure to get the
     * ProgramManager instance as not connected.
     */
    private boolean isConnecting() {
        try {
            return ProgramManager.getInstance().isCooperationConnecting();
        } catch (StbRemoteException e) {
            return false;
        }
    }

    /**
     * 更新要求時の更新処理.
     * [Override] ScreenContentAbstract
     *
     * @param content 更新情報クラス
     */
    @Override
    protected synchronized void terminalUpdateScreen(SetContentData content) {
        // ヘッダ「URL入力欄表示要求フラグのセット」：URL入力欄表示中の要求をセットする
        setHeaderSearchResultWebViewStatus(true);
        // The header flag is set before the base update runs, and it stays set until destroyScreen
        // clears it.
        super.terminalUpdateScreen(content);
    }

    /**
     * Headerクラス設定：インスタンス取得可能な場合のみ登録処理.
     *
     * @param status URL入力欄の表示要求ステータス
     */
    private void setHeaderSearchResultWebViewStatus(boolean status){
        // Header.getInstance throws when no header has been created yet; in that case the status
        // is dropped silently, so calls made before the header exists have no effect.
        try {
            // ヘッダインスタンス取得
            Header header = Header.getInstance();
            // インスタンス生成後ステータスをセットする
            header.setSearchResultWebViewStatus(status);
        } catch (StbRemoteException e) {
            // インスタンス未生成の場合は何もしない
        }
    }

    /**
     * キー押下イベント処理判定.
     * [Override] ScreenContentAbstract
     *
     * @param event キーイベント
     * @return true:キー処理実行済 / false:未処理
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // キー処理はしない
        return false;
    }

}
