/*
 * Controls the recording detail screen. It builds a RecordDetailModel and a RecordDetailView
 * around the recording passed in the creation data and registers itself as the listener of both.
 * It turns view taps and model callbacks into screen changes through changeContent. When a popup
 * closes, terminalUpdateScreen picks a branch by the source screen id: it starts or stops dubbing,
 * turns the server on, deletes the recording or stores dubbing results, and it hands back the
 * ProgramManager access permission when a dubbing attempt did not go ahead.
 * notifiedEndScreenTransition then re-registers the dubbing listener, refreshes the dubbing
 * display when flagged and, on its first call only, connects or fetches detail information.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordDetailType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordDetailModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDetailMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingCommonScreenbuttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingPreparationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordDetailCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordPlayrCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingCommonScreenbuttonReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingPreparationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingStartReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingStopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDeviceSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecordDetailView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVCListener;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * 録画詳細画面のコントローラクラス
 */
public class RecordDetail extends ScreenContentAbstract
                          implements RecordDetailVCListener,
                                     RecordDetailMCListener {

    /** コピー制御情報:コピーネバー */
    private final static int DUBBING_NUMBER_TIMES_COPYNEVER = 255;

    /** 画面遷移完了後にデータ更新が必要かのフラグ */
    private boolean mNeedUpdate = false;
    /** プログレス */
    private ProgressDialog mTheProgress = null;
    /** 初回の画面遷移完了時の処理が未実施か */
    private boolean mRecordBack = true;
    /** POPUP_DUBBING_STOPへの遷移有無 */
    private ScreenIdType.CODE mPopupDubbingStopNotListener = ScreenIdType.CODE.NOT_LINK;
    /** 画面が前面に表示されているか */
    private boolean mIsForeground = true;
    /** HOME画面からの遷移の場合は true をセットする */
    private boolean mFromHome = false;

    /** Modelインスタンス */
    private RecordDetailModel mModel;
    /** Viewインスタンス */
    private RecordDetailVCInterface mView;
    /** 生成データ */
    private RecordDetailCreateData mCreateData;
    /** DlnaRecordingInterface */
    private DlnaRecordingInterface mDlnaRecording;

    /** コンテキスト */
    private Context mContext;
    /** ランステートオブザーバブル */
    private RunStateObservable mRunStateObservable;
    /** 共通ポップアップの表示タイミング（コンテンツを削除するタイミング） */
    private final int POP_TIMING_INIT                    = 0;
    /**
     * Set by onGetTouch just before the delete confirmation opens. terminalUpdateScreen asks the
     * model to delete only when a COMMON_POPUP returns while mCommonPopType holds this value, so
     * other common popups cannot trigger a delete.
     */
    private final int POP_TIMING_CONTENTS_DELETE_CONFIRM = 1;
    /** 共通ポップアップタイプ */
    private int mCommonPopType = POP_TIMING_INIT;
    /** ハンドラ */
    private Handler mHandler;

    /**
     * プログラムマネージャー
     */
    private ProgramManager mProgramManager;

    /**
     * 連携	マネージャー
     */
    private CooperationManager mCooperationManager;

    /**
     * コンストラクタ
     * @param context:コンテキスト
     * @param handler:ハンドラ
     * @param setContentData:セットコンテンツデータ
     * @param observable:ランステートオブザーバブル
     */
    public RecordDetail(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable) {
        // The context and observable are also kept in fields below because onTouchBack needs both
        // to fetch the ProgramManager instance, and the animations need the context.
        super(context, handler, setContentData, observable);
        mContext = context;
        mRunStateObservable = observable;
        // Stays null unless the screen key is a RecordDetailCreateData, in which case the model
        // below is built with a null recording.
        mDlnaRecording = null;
        // ハンドラを初期化
        mHandler = handler;

        // The screen key is only a Serializable; only RecordDetailCreateData carries the
        // recording, the HDD list and the HDD position.
        if (setContentData.getScreenKey() instanceof RecordDetailCreateData) {
            mCreateData = (RecordDetailCreateData) setContentData.getScreenKey();
            mDlnaRecording = mCreateData.getDlnaRecording();
        }

        // If either getInstance throws StbRemoteException, the exception is dropped and the
        // matching manager field keeps its null default.
        try {
            mProgramManager = ProgramManager.getInstance();
            mCooperationManager = CooperationManager.getInstance();
        } catch (StbRemoteException e) {
            // インスタンス取得失敗時は何もしない
        }

        // Read in onTouchBack: Back from a screen opened from HOME goes to the recording list
        // through an HDD list request instead of a plain return.
        if (setContentData.getScreenIdSource() == ScreenIdType.CODE.HOME) {
            mFromHome = true;
        }

        // The model must exist before the view because the view constructor reads from it; the
        // view gets this controller as its listener.
        mModel = new RecordDetailModel(mDlnaRecording);
        mView = new RecordDetailView(context, handler, this, mModel);
        // For smart-box content that is not being dubbed, the creation data's HDD list and
        // position are pushed into ProgramManager. The HDD list response in onTouchBack later
        // reads them back to find which device was selected.
        if (mModel.isSmartBox() && !mModel.dubbingState()) {

            if (mCreateData != null && mCreateData.getHddList() != null) {
                mProgramManager.setHddList(mCreateData.getHddList());
                mProgramManager.setHddPosition(mCreateData.getHddPosition());
            }
        }
        // Registered only after mView is set, because model callbacks such as dubbingIndication
        // and dubbingAdvanceRate forward straight to mView.
        mModel.setModelListener(this);
        mView.viewUpdate();
    }

    /**
     * Runs when this screen comes back to the front with the data of the screen that just closed.
     * Early returns skip both the access-permission reset and the empty-content check at the end.
     * mIsForeground is set back to true here after changeContent cleared it.
     */
    @Override
    protected synchronized void terminalUpdateScreen(SetContentData setContentData) {
        // 画面遷移実施
        super.terminalUpdateScreen(setContentData);

        Logger.d("★★★録画番組詳細に遷移前の画面:" + setContentData.getScreenIdSource());

        // アクセス権限を戻すか
        boolean backAccessPermission = false;

        // forgroud判定
        mIsForeground = true;

        // 遷移元画面の判断
        switch (setContentData.getScreenIdSource()) {

        // Dubbing goes ahead only when the preparation popup reports start and a device was
        // chosen. In that case the start popup opens at once and the method returns. Any other
        // outcome sets backAccessPermission.
        case POPUP_DUBBING_PREPARATION:
            if (setContentData.getScreenKey() instanceof PopupDubbingPreparationReturnData) {
                PopupDubbingPreparationReturnData data = (PopupDubbingPreparationReturnData) setContentData.getScreenKey();
                if (data.getDubbingStart() && (data.getSelectedDevice() != null)) {
                    // ダビング処理を開始する

                    // POPUP_DUBBING_START 画面へ遷移
                    PopupDubbingStartCreateData start = new PopupDubbingStartCreateData();
                    start.setDlnaRecording(mDlnaRecording);
                    start.setSelectedDevice(data.getSelectedDevice());
                    changeContent(ScreenIdType.CODE.POPUP_DUBBING_START, ScreenIdType.CODE.NOT_LINK, start);
                    return;
                }
            }
            //ダビング処理が成功しないことが分かったので、アクセス権限を戻すフラグをセット
            Logger.d("★★★ダビング処理を示すPopUp画面でダビングが成功しない場合、アクセス権限を戻すフラグをセット★★★");
            backAccessPermission = true;
            break;
        // Answer to the server-selection popup that serverPopup opened. Button 2 is "yes". With
        // the checkbox ticked, button 2 saves ALWAYSON and any other button saves ALWAYSOFF; for
        // example, button 1 with the checkbox saves ALWAYSOFF and does not start the server.
        case POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX:
            if (setContentData.getScreenKey() instanceof PopupTwoButtonCheckBoxReturnData) {
                PopupTwoButtonCheckBoxReturnData data = (PopupTwoButtonCheckBoxReturnData)setContentData.getScreenKey();

                // 「常にオン」「常にオフ」が選択された場合は、モデルにオブジェクトをセット
                if(data.getCheckbox()) {
                    if(data.getButton() == 2) {
                        Logger.d("★★★ダビング受信設定値に「常にオン」を書込む★★★");
                        mModel.setDubbingReceiveSetting(DubbingReceiveSettingType.CODE.ALWAYSON);
                    }else{
                        Logger.d("★★★ダビング受信設定値に「常にオフ」を書込む★★★");
                        mModel.setDubbingReceiveSetting(DubbingReceiveSettingType.CODE.ALWAYSOFF);
                    }
                }

                // 「はい」の場合はDMS機能をONにする
                if(data.getButton() == 2) {//「はい」ボタンの場合＝２
                    Logger.d("★★★サーバーON選択PopUpで「はい」を選択したのでサーバーONする★★★");
                    // プログレスを表示
                    createProgress("サーバー起動処理中です。\nしばらくお待ちください。");
                    mModel.isStartDms();
                }

            }
            // アクセス権限は戻さない
            break;
        // Return from the conflict warning popup that onGetManagerQueryRecordingRequestCodeError
        // opens. No return data is inspected; the conflict flag is set and the model's own server
        // start is requested.
        case POPUP_MESSAGE_TWO_BUTTON_TO_HOME:
            mModel.setConflictCreateProgressInfo(true);
            mModel.isStartSelfDms();
            break;
        // Return from the confirmation popup that onDubbingStartStop builds while dubbing. If the
        // user answers "yes" during dubbing, the marker set here stops notifiedEndScreenTransition
        // from registering the dubbing listener again before the stop popup opens.
        case POPUP_DUBBING_COMMON_SCREEN_BUTTON:
            if (setContentData.getScreenKey() instanceof PopupDubbingCommonScreenbuttonReturnData) {
                PopupDubbingCommonScreenbuttonReturnData data = (PopupDubbingCommonScreenbuttonReturnData) setContentData.getScreenKey();

                // 「はい」の場合
                // ダビング中は、ダビング処理を終了
                if (data.getCheck() && mModel.getDubbingFlg()) {
                    mPopupDubbingStopNotListener = ScreenIdType.CODE.POPUP_DUBBING_STOP;
                    PopupDubbingStopCreateData stop = new PopupDubbingStopCreateData();
                    stop.setDlnaRecording(mDlnaRecording);
                    changeContent(ScreenIdType.CODE.POPUP_DUBBING_STOP, ScreenIdType.CODE.NOT_LINK, stop);
                    return;
                }

                // ダビング完了通知処理
                if (data.getDubbingCompletionFailureNotice()) {
                    mModel.notifyDubbingAfterState(data.getDubbingResultInformation(),
                                    data.getDubbingProgramManagerResultInformation(),
                                    data.getDubbingDlnaRecordingInterfaceInformation());
                }
            }
            // アクセス権限は戻さない
            break;
        // The one-button error popup is the end of a failed dubbing path, so the permission is
        // always handed back.
        case COMMON_POPUP_SCREEN_1BUTTON:
            Logger.d("★★★共通エラーPopUp画面 でダビングが成功しない場合、アクセス権限を戻すフラグをセット★★★");
            backAccessPermission = true;
            break;
        // ProgramManager's UI status is checked before the popup's flag. COMPLETE hides the
        // progress and reports success, and FAIL reports failure; both then fall through to the
        // permission reset. Only a start that is still running stores the start time, sets
        // mNeedUpdate and returns early.
        case POPUP_DUBBING_START:
            if (setContentData.getScreenKey() instanceof PopupDubbingStartReturnData) {
                // データ更新も必要
                if(mProgramManager.getDubbingInfoUiDubbingStatus() == DubbingStatusType.CODE.COMPLETE) {
                    // モデルのデータ保持
                    mView.setDubbingAdvanceVisible(false);
                    mModel.notifyDubbingAfterState(true,ProgramManagerResult.CODE.SUCCESS, mDlnaRecording);
                }
                else if (mProgramManager.getDubbingInfoUiDubbingStatus() == DubbingStatusType.CODE.FAIL) {
                    // モデルへデータ保持(更新)
                    mView.setDubbingAdvanceVisible(false);
                    mModel.notifyDubbingAfterState(false,ProgramManagerResult.CODE.FAILED, mDlnaRecording);
                }
                else if (((PopupDubbingStartReturnData) setContentData.getScreenKey()).getStartDubbingInfo()) {
                    // ダビング開始時間を保持
                    mModel.setDubbingStartTime(mProgramManager.getDubbingInfoUiDubbingStartTime());
                    mNeedUpdate = true;
                    return;
                }
            }

            // ダビング処理が成功しない場合は、アクセス権限を戻すフラグをセット
            Logger.d("★★★ダビング開始中PopUp画面でダビングが成功しない場合、アクセス権限を戻すフラグをセット★★★");
            backAccessPermission = true;
            break;
        // If the stop is confirmed, the model listener is cancelled, the progress display stops
        // and the permission is handed back. mNeedUpdate is set for any stop return data, so the
        // dubbing buttons are redrawn after the transition.
        case POPUP_DUBBING_STOP:
            if (setContentData.getScreenKey() instanceof PopupDubbingStopReturnData) {
                if (((PopupDubbingStopReturnData) setContentData.getScreenKey()).getStopDubbingInfo()) {
                    mModel.dubbingCancelNotifyDubbingListener();
                    mView.dubbingAdvanceStop();
                    backAccessPermission = true;
                }
                mNeedUpdate = true;
            }

            // The same screen id can also bring back the common-button return type, which carries
            // a completion notice that is forwarded as in the branch above.
            if (setContentData.getScreenKey() instanceof PopupDubbingCommonScreenbuttonReturnData) {
                PopupDubbingCommonScreenbuttonReturnData data = (PopupDubbingCommonScreenbuttonReturnData) setContentData.getScreenKey();

                // ダビング完了通知処理
                if (data.getDubbingCompletionFailureNotice()) {
                    mModel.notifyDubbingAfterState(data.getDubbingResultInformation(),
                                    data.getDubbingProgramManagerResultInformation(),
                                    data.getDubbingDlnaRecordingInterfaceInformation());
                }
            }

            // 遷移フラグをリセット
            mPopupDubbingStopNotListener = ScreenIdType.CODE.NOT_LINK;
            break;
        // Select position 2 is the update button of the version error popup opened by
        // onDubbingStatus; any other choice does nothing.
        case POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON:
            if (setContentData.getScreenKey() instanceof PopupMessageReturnData) {
                PopupMessageReturnData data = (PopupMessageReturnData) setContentData.getScreenKey();
                // アップデートボタンが選択された場合
                if (data.getSelectPos() == 2) {
                    sendStvbConnectPlayUpdateIntent();
                }
            }
            break;

        // Acts only for the delete confirmation; getCheck true means the delete button was
        // pressed.
        case COMMON_POPUP:

            //削除のための共通ポップアップの場合
            if(mCommonPopType == POP_TIMING_CONTENTS_DELETE_CONFIRM) {

                if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                    CommonPopReturnData data = (CommonPopReturnData) setContentData.getScreenKey();
                   //"削除"ボタンが押下されたら
                   if (data.getCheck()) {
                       //選択されたコンテンツを削除
                       mModel.requestDeleteDlnaRecording();
                   }
                }
            }
            break;

        default:
            break;
        }

        // アクセス権限を戻すフラグがセットされて、
        // STR側でアクセス権限を付与していたらフラグを戻す
        if (mProgramManager.getDubbingInfoUiStrsAccessPermissionFlag()
                && backAccessPermission) {
            Logger.d("★★★STRからのアクセス権限を付与したので権限を戻す★★");
            mProgramManager.setDefaultAccessPermission(false);
            mProgramManager.setDubbingInfoUiStrsAccessPermissionFlag(false);
        }

        // 送り元からnull受け取った場合、中央ユニットにreturn送信
        if(mModel.getContentData() == null){
            super.returnContent();
        }
    }

    // コントローラから画面遷移通知
    public void notifiedEndScreenTransition() {

        super.notifiedEndScreenTransition();

        // リスナーの登録処理
        if (mPopupDubbingStopNotListener != ScreenIdType.CODE.POPUP_DUBBING_STOP) {
            mModel.dubbingStartNotifyDubbingListener();
        }

        // データ更新必要時(前画面がPOPUP_DUBBING_STRAT/STOP時)
        if(mNeedUpdate){
            Logger.d("★★★前画面がPOPUP_DUBBING_STRAT/STOPのため、ダビングボタンの表示を変更★★★");
            mView.dubbingIndication();

            if(mModel.dubbingState()){
                // ダビング実行中
                mModel.setDubbingFlg(true);
            }else {
                // ダビング実行終了中
                mModel.setDubbingFlg(false);
            }

            mNeedUpdate = false;
        }

        // 初回の画面遷移完了時のみ行う処理
        if(mRecordBack){
            mRecordBack = false;

            // COOPERATIONがあり、デモモードじゃない場合は行う
            if(mModel.isSmartBox() && !mModel.isDemoMode()){
                Logger.d("★★★指定されたデバイスがSTB★★★");

                if(!mModel.isCooperationConnecting()){
                    // コーポレーション未接続の場合は接続処理
                    mModel.requestCooperationConnect();
                    // 接続中を設定
                    mModel.cooperationConnect(true);
                } else {
                    // 接続済みの場合は、ConnectPlayの判定へ
                    if(mModel.stvbProtocolVersionJudge()) {
                        Logger.d("★★★録画番組詳細遷移前からペアリング状態 且つ STVB ConnectPlayがダビング可能Versionのため録画番組情報取得処理を実施★★★");
                        mModel.getDetailInformation();
                    }
                    else{
                        Logger.d("★★★録画番組詳細遷移前からペアリング状態 且つ STVB ConnectPlayがダビング不可Versionのため録画番組情報取得処理をしない★★★");
                        mModel.queryRecordingError();
                    }
                }
            }
        }
    }

    /**
     * Only the delete button id is handled; every other touch id is ignored. The popup type is
     * stored first so that terminalUpdateScreen recognises the return. Both buttons lead back to
     * this screen.
     */
    @Override
    public void onGetTouch(int touchIdInt) {
        // 固有処理
        if(OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode().intValue() == touchIdInt){
            //共通ポップアップのタイプをセットする
            mCommonPopType = POP_TIMING_CONTENTS_DELETE_CONFIRM;
            // 削除ボタンを選択しました。
            // [選択確認共通]にて、"削除しますか？""はい","いいえ"のボタンを生成する。
            CommonPopData data = new CommonPopData();
            data.intMessageId = R.string.txt_ConfirmRecordDeleteTitle;
            data.intPosiBtnTxtId = R.string.textYes;
            data.intNegaBtnTxtId = R.string.textNo;
            data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codePosiBackBtnId = getScreenId();
            data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codeNegaBackBtnId = getScreenId();

            //共通ポップアップの生成パラメータを作成
            CommonPopCreateData createData = new CommonPopCreateData(data);

            // 削除ボタン選択のCallbackを送信し、共通ポップアップを表示させる
            super.changeContent(ScreenIdType.CODE.COMMON_POPUP,ScreenIdType.CODE.NOT_LINK,createData);
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.RECORDING_DETAIL;
    }

    /**
     * Returns true for soft-left, menu and back, so these keys count as handled; soft-left and
     * menu do nothing. Any other key returns false.
     */
    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        boolean retFlg = true;
        switch (keyEvent.getKeyCode()) {
        case KeyEvent.KEYCODE_SOFT_LEFT:
            break;
        case KeyEvent.KEYCODE_MENU:
            break;
        case KeyEvent.KEYCODE_BACK:
            onTouchBack();
            break;
        default:
            retFlg = false;
            break;
        }
        return retFlg;
    }

    /**
     * Clears mIsForeground first, so getForegroundCheck reports false from here until
     * terminalUpdateScreen runs. The model is null after destroyScreen, which the check guards.
     * Each transition cancels a pending cooperation connect, and full-screen targets or the two
     * dubbing popups also cancel the dubbing listener.
     */
    @Override
    public boolean changeContent(ScreenIdType.CODE screenId, ScreenIdType.CODE screenKey, Serializable setContentKey) {
        // モデルインスタンスが生成済かの判断
        mIsForeground = false;
        if (mModel != null) {
            mModel.cancelCooperationConnect();

            if (screenId.isFullScreen()
                    || (screenId == ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON)
                    || (screenId == ScreenIdType.CODE.POPUP_DUBBING_STOP)) {
                // フルスクリーン画面、ダビング関連ポップアップへの遷移時はダビングリスナーを解除
                mModel.dubbingCancelNotifyDubbingListener();
            }
        }
        return super.changeContent(screenId, screenKey, setContentKey);
    }

    /**
     * Wraps the model's current content data so the screen can be created again with the same
     * recording.
     */
    @Override
    protected Serializable getCreateKey() {
        // 自分自身が持つセットコンテンツデータを取得
        RecordDetailCreateData recordCreateData = new RecordDetailCreateData(mModel.getContentData());
        return recordCreateData;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        ScreenSettingData screenSetting = new ScreenSettingData(
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                R.string.fsName_RecordingList,
                false);
        return screenSetting;
    }

    /**
     * Viewインターフェースからのview取得
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * 画面切替時のアニメーション
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationMainAppear(mContext, getView());
    }

    /**
     * 画面切替時のアニメーション
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationMainDisappear(mContext, getView());
    }

    /**
     * The superclass is torn down first, then the view and the model, and both fields are nulled;
     * the null check in changeContent relies on this.
     */
    @Override
    public void destroyScreen() {
        super.destroyScreen();

        mView.destroyView();
        mView = null;
        mModel.destroyModel();
        mModel = null;
    }

    /**
     * Only a screen opened from HOME with creation data takes the HDD path. For an STVB udn, the
     * DMS udn list is scanned, and a match requests that server's HDD list; the transition then
     * happens asynchronously in the listener.
     */
    @Override
    public void onTouchBack() {
        // HOME画面からの遷移時は、STVBのコンテンツならHDD一覧を取得して録画一覧へ遷移する
        if (mCreateData != null && mFromHome) {
            String udn = mCreateData.getDlnaRecording().getUdn();
            ProgramManager instance = ProgramManager.getInstance(mContext, mRunStateObservable);
            if (instance.isSTVB(udn)) {
                for (String dlnaUdn : instance.getDmsUdnList(true)) {
                    if (udn.equals(dlnaUdn)) {
                        instance.requestHddList(dlnaUdn, new RequestContentsResponseListener() {

                            // Content responses are not expected for an HDD request; both just
                            // return to the previous screen.
                            @Override
                            public void onRequestStbContentsResponse(String udn,
                                                                     DlnaRecordingsInterface contents, int totalCount,
                                                                     int requestStartIndex, String parentId) {
                                Logger.d("");
                                returnContent();
                            }
                            @Override
                            public void onRequestContentsResponse(String udn,
                                                                  DlnaRecordingsInterface contents, int totalCount,
                                                                  int requestStartIndex, String parentId) {
                                Logger.d("");
                                returnContent();
                            }


                            // On SUCCESS, the udn at the saved HDD position is looked up in the
                            // new contents, and the matching index is used. For example, if the
                            // saved list is [A,B] at position 1 (udn B) and contents is [B,C], the
                            // index is 0. The local udn here shadows the recording's udn.
                            @Override
                            public void onRequestHddListResponse(ProgramManagerResult.CODE code, DlnaRecordingsInterface contents) {
                                Logger.d("result:" + code);
                                if (code == ProgramManagerResult.CODE.SUCCESS) {
                                    PopupRecordDeviceSelectReturnData data = null;

                                    DlnaRecordingsInterface intface = mProgramManager.getHddList();
                                    if (intface != null) {
                                        String udn = intface.get(mProgramManager.getHddPosition()).getUdn();
                                        for (int i = 0; i < contents.size(); i++) {
                                            if (udn.equals(contents.get(i).getUdn())) {
                                                // The clone, not contents itself, goes into the
                                                // return data, and the udn saved for the list screen
                                                // is taken from it.
                                                DlnaRecordingsInterface recordingList = (DlnaRecordingsInterface)contents.clone();
                                                data = new PopupRecordDeviceSelectReturnData(i, recordingList);
                                                writeDmsUuid(recordingList.get(i).getUdn());
                                                break;
                                            }
                                        }
                                    }

                                    // 該当項目が無かったので、保持している選択位置でデータを作成する。
                                    if (data == null && mProgramManager.getHddList() != null) {
                                        data = new PopupRecordDeviceSelectReturnData(
                                                mProgramManager.getHddPosition(), // 選択された項目番号
                                                        mProgramManager.getHddList()); // 選択された項目のデバイスリスト
                                        int position = mProgramManager.getHddPosition();
                                        writeDmsUuid(mProgramManager.getHddList().get(position).getUdn());
                                    }

                                    changeContent(ScreenIdType.CODE.FS_RECORDLIST, ScreenIdType.CODE.NOT_LINK, data);
                                } else {
                                    returnContent();
                                }
                            }

                            // Saves the udn under the RECORD_LIST_DMS_UUID setting key; a
                            // StbRemoteException is only printed, and the transition still
                            // happens.
                            private void writeDmsUuid(String udn) {
                                String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID);
                                try {
                                    ConfigManager.getInstance().getSettingDBAccess().setSetting(key, udn);
                                } catch (StbRemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } else {
                Logger.d("This Content at NOT_STB");
                super.returnContent();
            }

        } else {
            super.returnContent();
        }
    }

    /**
     * The player is created from the model's current content data, not from the original creation
     * data.
     */
    @Override
    public void onTransitionRecordPlayer() {
        // 録画再生画面への遷移を実施
        RecordPlayrCreateData recordPlayrCreateData = new RecordPlayrCreateData(mModel.getContentData());
        changeContent(ScreenIdType.CODE.RECORD_PLAYR, ScreenIdType.CODE.NOT_LINK, recordPlayrCreateData);
    }

    // 再生エラー発生時の処理
    @Override
    public void onPlaybackError(int errorCode) {
        // エラーコードから表示メッセージ
        int popupMessageId = R.string.txt_ErrRecordListPlayback;
        if (errorCode == 1) {
            // コンテンツが見つからない場合
            popupMessageId = R.string.txt_ErrPlaybackContentsNotFound;
        }
        // 共通ポップアップに表示メッセージ他を設定
        // 表示メッセージ他（タイトル、"はい"ボタン）を設定
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        data.intMessageId = popupMessageId;
        data.codePosiBackBtnId = getScreenId();
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                      ScreenIdType.CODE.NOT_LINK,
                      new CommonPopUpScreen1buttonCreateData(data));
    }

    /**
     * Checks run in order, and each check that fails returns. Not connected and not dubbing sends
     * a connect request. A failed protocol version check opens the version error popup. Failed
     * detail retrieval, or copy control info equal to DUBBING_NUMBER_TIMES_COPYNEVER, shows the
     * dubbing-information error. Non-smart-box content does nothing.
     */
    @Override
    public void onDubbingStatus() {

        // COOPERATIONがあるか判定
        if (mModel.isSmartBox()) {

            // COOPERATIONに未接続で、ダビング中でないか判定
            if (!mModel.isCooperationConnecting() && !mModel.getDubbingFlg()) {
                // コーポレーション未接続の場合は接続処理
                Logger.d("★★★ダビングボタンタップ時に非ペアリングため接続処理を実施★★★");
                mModel.requestCooperationConnect();
                // 接続中を設定
                mModel.cooperationConnect(false);
                return;
            }

            // STVB ConnectPlayのProtocol Versionを判定
            if(!mModel.stvbProtocolVersionJudge()){
                // ダビング不可のVersionの場合はエラー表示
                Logger.d("★★★ダビングボタンタップ時にSTVB側のConnectPlayVersionによるエラー表示★★★");
                PopupMessageCreateData popCreateData = new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_DUBBING_STVB_CONNECTPLAY_VER_ERROR,
                        "",
                        "",
                        "",
                        0,
                        ScreenIdType.CODE.NOT_LINK,
                        ScreenIdType.CODE.NOT_LINK,
                        ScreenIdType.CODE.NOT_LINK);
                changeContent(ScreenIdType.CODE.POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK, popCreateData);
                return;
            }

            // 番組情報取得のステータスをみて、取得できなかった場合エラー表示
            if (!mModel.getDetailInformationState()) {
                // ダビングボタンタップ時に番組情報取得失敗によるエラー表示
                Logger.d("★★★ダビングボタンタップ時に番組情報取得失敗によるエラー表示★★★");
                onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_INFORMATION);
                return;
            }

            // 押下時にダビング回数がコピーネバーの場合はエラー表示
            if(mModel.getQueryRecordingInterface().getCopyControlInfo() == DUBBING_NUMBER_TIMES_COPYNEVER) {
                // ダビングボタンタップ時にダビング回数がコピーネバーによるエラー表示
                Logger.d("★★★ダビングボタンタップ時にダビング回数がコピーネバーによるエラー表示★★★");
                onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_INFORMATION);
                return;
            }

            // 処理モードによりダビング処理の開始／停止実施
            onDubbingStartStop();
        }
    }


    /**
     * ダビングボタン押下時の処理
     *  ダビング開始／停止の判断実施
     */
    private void onDubbingStartStop() {
        // ダビング中かどうか判断する
        // ダビング中以外
        if(!mModel.getDubbingFlg()){
            // 画面遷移のための通知処理
            if(!mModel.dubbingState()){
                // 画面遷移などを行う
                PopupDubbingPreparationCreateData prepare = new PopupDubbingPreparationCreateData();
                prepare.setDlnaRecording(mDlnaRecording);
                prepare.setQueryRecordingInterface(mModel.getQueryRecordingInterface());
                changeContent(ScreenIdType.CODE.POPUP_DUBBING_PREPARATION, ScreenIdType.CODE.NOT_LINK, prepare);
            }

        // ダビング中
        } else {

            //ダビング停止ポップアップを出力。
            // ポップアップ設定
            CommonPopUpScreen2buttonData data = new CommonPopUpScreen2buttonData();
            // Both buttons come back to this screen so that terminalUpdateScreen sees the answer.
            data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codeNegaBackBtnId = getScreenId();
            data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codePosiBackBtnId = getScreenId();
            data.intTitleId = R.string.popName_StopDubbingTitle;
            data.intMessageId = R.string.popName_StopDubbingMsg;
            data.intNegaBtnTxtId = R.string.popName_BtnNo;
            data.intPosiBtnTxtId = R.string.popName_BtnYes;
            data.backInvalidFlg = false;

            PopupDubbingCommonScreenbuttonCreateData createData = new PopupDubbingCommonScreenbuttonCreateData(data);
            createData.setDubbingButtonDisplay(false);
            createData.setDubbingListenerSignUp(true);

            changeContent(ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON, ScreenIdType.CODE.NOT_LINK, createData);
        }
    }


    /**
     * サーバーON選択POPUP表示
     */
    @Override
    public void serverPopup() {

        // 選択肢を設定
        PopupMessageCreateData data = new PopupMessageCreateData(
                PopupMessageType.CODE.MSG_SERVER_SELECT,
                "",
                "",
                "",
                0,
                ScreenIdType.CODE.NOT_LINK,
                ScreenIdType.CODE.NOT_LINK,
                ScreenIdType.CODE.NOT_LINK);
        changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX, ScreenIdType.CODE.NOT_LINK, data);
    }

    // プログレスの処理＜別メソッド化＞
    @Override
    public void createProgress(final String message) {

        Logger.d(message);

        // ProgressDialogが表示されるまで待つ
        final CountDownLatch latch = new CountDownLatch(1);
        // ProgressDialogを作成
        mHandler.post(() -> {
            Logger.d("start");

            // Any earlier dialog is dismissed first, so mTheProgress only ever refers to the
            // newest one.
            deleteProgress();

            MainActivity activity = MainActivity.getMainActivity();
            mTheProgress = new ProgressDialog(activity);
            mTheProgress.setCanceledOnTouchOutside(false);
            mTheProgress.setCancelable(false);
            mTheProgress.setMessage(message);
            mTheProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mTheProgress.show();
            Logger.d("end");
            latch.countDown();
        });
        try {
            // An interrupt is only printed, and the method returns even if the dialog has not been
            // shown yet.
            latch.await();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    // プログレスの削除＜別メソッド化＞
    @Override
    public void deleteProgress() {
        if(mTheProgress != null) {
            mTheProgress.dismiss();
            mTheProgress = null;
        }
    }

    /**
     * Modelからの呼び出し
     */
    @Override
    public void setDubbingButtonDisplay() {
        mView.setRecordDetailButtonDisplay();
    }

    @Override
    public void dubbingIndication() {
        mView.dubbingIndication();
    }

    @Override
    public void dubbingAdvanceRate(int progress, long progressTime) {
        mView.dubbingAdvanceRate(progress, progressTime);
    }

    @Override
    public void dubbingAdvanceSuccess() {
        mView.dubbingAdvanceSuccess();
    }

    @Override
    public void dubbingAdvanceError() {
        mView.dubbingAdvanceError();
    }

    /**
     * Lets the model know whether this screen is in front; changeContent clears the flag, and
     * terminalUpdateScreen sets it again.
     */
    @Override
    public boolean getForegroundCheck() {
        return mIsForeground;
    }

    /**
     * The toast text is chosen by the flag: the complete message for true and the error message
     * for false.
     */
    @Override
    public void androidStandardToastDisplay(boolean success) {
        String message = mContext.getString(
                success
                ? R.string.txt_DubbingAndroidStandardToastDubbingComplete
                : R.string.txt_DubbingAndroidStandardToastDubbingError);
        MainActivity.getMainActivity().showToast(message);
    }

    /**
     * コンテンツ削除レスポンス受信
     * @param deleteResult : 削除結果
     */
    @Override
    public void onContentDeleted(RecordDetailModel.DeleteResult deleteResult) {

        SetContentData contentData = new SetContentData(
                ScreenIdType.CODE.FS_RECORDLIST, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, deleteResult);
        changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, contentData);

    }


    /**
     * The single button returns to RECORDING_DETAIL, which terminalUpdateScreen handles under
     * COMMON_POPUP_SCREEN_1BUTTON by setting the permission-reset flag.
     */
    @Override
    public void onGetDubbingStartCompletion() {
        // 表示メッセージ他（タイトル、"はい"ボタン）を設定
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intMessageId = R.string.textDubbingCompletion;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;

        changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                      ScreenIdType.CODE.NOT_LINK,
                      new CommonPopUpScreen1buttonCreateData(data));
    }



    //// Manager からのエラー受信通知処理
    @Override
    public void onGetManagerRequestError(RecordDetailType.ERR_CODE code) {

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        // エラーコードから表示メッセージ
        switch (code) {
            // ダビングサーバー状態異常
            case ERROR_DUBBING_SERVER_CONDITION:
                data.intMessageId = R.string.textErrorDubbingServerCondition;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビングサーバー起動処理失敗(バインド失敗)
            case ERROR_DUBBING_SERVER_START:
                data.intMessageId = R.string.textErrorDubbingServerStart;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビングサーバー起動処理失敗(GetServerLocation)
            case ERROR_DUBBING_SERVER_START_GET:
                data.intMessageId = R.string.textErrorDubbingServerStartGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビングサーバー起動処理失敗(ポート番号使用中)
            case ERROR_DUBBING_SERVER_START_PORT_IN_USE:
                data.intMessageId = R.string.textErrorDubbingServerPortInUse;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // STVB ConnectPlay Version取得失敗
            case ERROR_DUBBING_STVB_CONNECTPLAY_VERSION:
                data.intMessageId = R.string.textErrorDubbingStvbConnectPlayVersionGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビング情報取得
            case ERROR_DUBBING_INFORMATION:
                data.intMessageId = R.string.textErrorDubbingInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビングコピー情報取得
            case ERROR_DUBBING_COPY_INFORMATION:
                data.intMessageId = R.string.textErrorDubbingCopyInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビング保存先場所選択
            case ERROR_LOCATION_SELECT:
                data.intMessageId = R.string.textErrorLocationSelect;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            default:
                return;
        }

        // 表示メッセージ他（タイトル、"はい"ボタン）を設定
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                      ScreenIdType.CODE.NOT_LINK,
                      new CommonPopUpScreen1buttonCreateData(data));

    }

    /*
     * ダビング開始のエラーコード
     */
    @Override
    public void onGetManagerDubbingStartRequestCodeError(ProgramManagerResult.CODE code) {

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        // エラーコードから表示メッセージ
        switch (code) {

            // ダビングキャンセルによる失敗
            case DUBBING_FAIL_DMC_USER_CANCEL:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビング対象のコンテンツが見つからない
            case DUBBING_FAIL_DMC_CONTENTS_NOT_FOUND:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビング前容量不足によるダビング失敗
            case DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_BEFORE:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // ダビング後容量不足によるダビング失敗
            case DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_AFTER:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // キャンセル成功によるダビング失敗
            case DUBBING_FAIL_DMC_CANCEL_OK:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // キャンセルエラーによるダビング失敗
            case DUBBING_FAIL_DMC_CANCEL_ERROR:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            // 不明なエラーによるダビング失敗
            case DUBBING_FAIL_DMC_UNKNOWN_ERROR:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            case FAILED:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            default:
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;
        }

        // 表示メッセージ他（タイトル、"はい"ボタン）を設定
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                      ScreenIdType.CODE.NOT_LINK,
                      new CommonPopUpScreen1buttonCreateData(data));
    }

    /*
     * 番組情報取得のエラーコード
     */
    @Override
    public void onGetManagerQueryRecordingRequestCodeError(ProgramManagerResult.CODE code) {

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        // エラーコードから表示メッセージ
        switch (code) {
            // 外部録画予約との重複エラー
            case FAIL_EXTERNAL_CONFLICT:
                PopupMessageCreateData popUpData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_RECORDINFO_STB_WARNING);

                // STB録画干渉警告ポップアップ(2ボタン)
                changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, popUpData);
                // 他のエラーも一応表示しないようここでリターン
                return;

            // Other Fatal Exception
            case OTHER_FATAL_EXCEPTION:



            // EXTERNAL_API EXCEPTION
            case EXCEPTION_EXTERNAL_API:


            // その他エラーによる失敗
            case FAILED:
                data.intMessageId = R.string.textErrorDubbingCopyInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;

            default:
                data.intMessageId = R.string.textErrorDubbingCopyInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.RECORDING_DETAIL;
                break;
        }

        // 表示メッセージ他（タイトル、"はい"ボタン）を設定
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                      ScreenIdType.CODE.NOT_LINK,
                      new CommonPopUpScreen1buttonCreateData(data));
    }

    /**
     * STVB ConnectPlay Update CallExternalService実行用のIntent送信
     */
    private void sendStvbConnectPlayUpdateIntent() {
        Logger.d("★★★STVB ConnectPlayUpdate Intent送信★★★");
        String stvbPackageName = mCooperationManager.getCooperationAppPackageName();

        String stvbActivityName = mCooperationManager.getCooperationAppClassPath();
        Intent   executeIntent = new Intent();

        // Intent Uri
        String   appUri       = Uri.parse("auonemkt://details?id=YOUR_APP_ID").toString();
        
        // 起動対象アプリの指定
        executeIntent.setClassName(
        		stvbPackageName,
        		stvbActivityName);

        // アクション
        executeIntent.setAction(stvbPackageName + ".ACTION_SEND_INTENT");

        // 呼び出し先のアプリのURI
        executeIntent.putExtra("KDDI_RemoteIntentUri",  appUri);
        
        // 呼び出し先のアクション
        executeIntent.putExtra("KDDI_RemoteIntentAction", "android.intent.action.VIEW");
        
        // 呼び出し先のアプリのID
        executeIntent.putExtra("KDDI_RemoteIntentAppliId",  "YOUR_APP_ID");
        
        // どのメソッドで呼び出すか
        executeIntent.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
        
        // 模倣するリモコン
        executeIntent.putExtra("KDDI_RemoteIntentKickRemoCon", "TRACK_PAD_MODE");
        
        // 送信元のパッケージ名
        executeIntent.putExtra("KDDI_SourcePackage", "com.lanretix.media.gp.kddismartboxremote.StbRemote");

        // アニメーション・指定なし
        executeIntent.putExtra("KDDI_RemoteIntentAnimation", "");
        
        // 回転方向・指定なし
        executeIntent.putExtra("KDDI_RemoteIntentRotation", "");

        
        // Delivery goes through the inherited callExternalService; no result is checked here.
        callExternalService(executeIntent);
    }
}
