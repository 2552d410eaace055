/*
 * Backs the detail screen for one recording. It plays the recording, deletes it, joins cooperation
 * mode, fetches its recording details, checks or starts the receive server for dubbing, and
 * reports dubbing progress, all through the shared ProgramManager. The usual chain is:
 * cooperationConnect, then onUpdateConnectionStatus, then getDetailInformation, then
 * onNotifyQueryRecordingComplete. After that, isStartSelfDms leads to onNotifySelfDmsStatus and
 * serverStartJudge, which may call isStartDms, ending in onSelfDmsStartStopCompleted. Results go
 * to the view through mUpdateListener and to the controller through mMCListener. Several methods
 * call these listeners without a null check, so both must be set before requests are made. Dubbing
 * progress flows from dubbingStartNotifyDubbingListener through onNotifyDubbingMovedByte to
 * notifyDubbingAfterState, which unregisters again.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordDetailType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DeleteContentsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingMovedByteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.QueryRecordingListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStartStopListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDetailMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDetailMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDetailMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordDetailVMListener;

import java.util.ArrayList;
import java.util.List;

//RecordDetailModelのinterface実装
public class RecordDetailModel implements RecordDetailMCInterface, RecordDetailMVInterface, SelfDmsStatusListener, QueryRecordingListener, SelfDmsStartStopListener, DubbingStatusListener, DubbingMovedByteListener, CooperationConnectStatusListener, DeleteContentsListener {

    /**
     * onNotifyQueryRecordingComplete accepts copy control values 0 through 10 inclusive plus this
     * single value; any other value is treated as unusable copy information.
     */
    private static final int DUBBING_NUMBER_TIMES_COPYNEVER = 255;
    private static final int DUBBING_NUMBER_TIMES_LARGE = 10;
    private static final int DUBBING_NUMBER_TIMES_SMALL = 0;
    /**
     * stvbProtocolVersionJudge compares with >=, so a reported version of 5 or higher passes and 4
     * does not.
     */
    private static final int STVB_PROTOCOL_VERSION = 5;

    /**
     * Set by addUpdateListener; queryRecordingError, onStartLoading, serverStartJudge and
     * onSelfDmsStartStopCompleted use it without a null check.
     */
    private RecordDetailVMListener.RecordDetailUIUpdateListener mUpdateListener;
    /**
     * Set by setModelListener and reset to null by destroyModel.
     */
    private RecordDetailMCListener mMCListener = null;

    private DlnaRecordingInterface mDlnaRecording;
    private ProgramManager mProgramManager;
    /**
     * Registration id returned by requestCooperationConnectStatusListener and later handed to
     * cancelCooperationConnect; it stays null until a request has been made.
     */
    private String mUid = null;
    /**
     * Set by cooperationConnect and cleared by the first onUpdateConnectionStatus, so only the
     * status that follows this model's own connect request is acted on.
     */
    private boolean mConnectRequest = false;
    /**
     * Holds the cooperationConnect argument, so onUpdateConnectionStatus knows whether to query
     * details or report failure.
     */
    private boolean mDetailInfomation = false;
    /**
     * Blocks requestCooperationConnect from registering twice; only cancelCooperationConnect
     * clears it.
     */
    private boolean mRequestCooperationConnectt = false;
    private boolean mDubbingFlg = false;

    //詳細情報を取得後に連続ダビングが可能かどうかの条件判断に使用
    private boolean mServerStartResult = false;        //サーバー起動許可結果
    /**
     * Both flags are written by onNotifySelfDmsStatus and read by serverStartJudge;
     * onSelfDmsStartStopCompleted also sets this one true on a start with code 3.
     */
    private boolean mServerStartStateResult = false;    //サーバー起動状態結果
    /**
     * True after any successful query response, even when the copy information is rejected; false
     * after a failure or a conflict.
     */
    private boolean mDetailInformationState = false;
    /**
     * Starts true and only ever changes to false, when the copy control value falls outside the
     * accepted set.
     */
    private boolean mCopyInformationState = true;
    private QueryRecordingInterface mQueryRecording = null;
    /**
     * True when serverStartJudge starts the server without a progress dialog;
     * onSelfDmsStartStopCompleted then ends the view's loading instead of deleting a dialog, and
     * resets the flag.
     */
    private boolean mServerOffAutoStart = false;
    /**
     * Set true by notifyDubbingAfterState after both successful and failed starts; this class
     * never resets it.
     */
    private boolean mDubbingStartCompletionFailure = false;
    /**
     * Set true only after a failed dubbing start; this class never resets it.
     */
    private boolean mDubbingStartError = false;
    /**
     * Compared against System.currentTimeMillis in onNotifyDubbingMovedByte, so it must be in that
     * millisecond base.
     */
    private long mDubbingStartTime = (long)0;

    /**
     * When true, serverStartJudge shows a progress dialog during the automatic server start;
     * onSelfDmsStartStopCompleted clears it after each start attempt.
     */
    private boolean mConflictCreateProgressInfo = false;

    /**
     * Outcome passed to the controller's onContentDeleted.
     */
    public enum DeleteResult {
        DELETE_SUCCUSS,
        DELETE_CANCEL,
        DELETE_FAILURE,
    }



        /**
         * コンストラクタ
         * @param dri 録画データ
         */
    public RecordDetailModel(DlnaRecordingInterface dri) {
        mDlnaRecording = dri;
        // If getInstance throws, the exception is swallowed and mProgramManager stays null, which
        // isCooperationConnecting and isDemoMode treat as false.
        try {
            mProgramManager = ProgramManager.getInstance();
            // When a dubbing is already running, its start time is taken from ProgramManager, so
            // the remaining-time estimate is based on the real start.
            if (dubbingState()){
                setDubbingStartTime(mProgramManager.getDubbingInfoUiDubbingStartTime());
            }
        } catch (StbRemoteException e) {}
    }

    /**
     * 録画データの取得
     * @return 録画データ
     */
    public DlnaRecordingInterface getContentData(){
        return mDlnaRecording;
    }

    /**
     * 再生プレイヤ設定が自前プレイヤ以外かを判定
     * @return true:自前プレイヤ以外、false:自前プレイヤまたは取得失敗
     */
    public boolean checkPlaybackPlayer(){
        try{
            String setting = null;
            setting = ConfigManager.getInstance().getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            // Only the exact stored value "PLAYBACK_OWN_PLAYER" gives false; any other string
            // gives true, and a StbRemoteException gives false.
            if(setting.equals("PLAYBACK_OWN_PLAYER")){
                return false;
            }else {
                return true;
            }
        }catch (StbRemoteException e){
        }
        return false;
    }

    /**
     * 再生実行
     * @return
     */
    public boolean requestContentsStart() {
        boolean result = false;

        try{
            //設定で規定されている再生プレイヤの種別を取得
            String setting = null;
            // The stored player setting is passed unchanged to startContents, so ProgramManager
            // picks the player.
            setting = ConfigManager.getInstance().getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            //再生実行
            DlnaRecordingInterface dlnainterface = mDlnaRecording;
            String udn = dlnainterface.getUdn();
            String id = dlnainterface.getId();
            // The returned code only says whether the request was accepted; a later failure
            // arrives through the callback and goes to mMCListener.onPlaybackError.
            ProgramManagerResult.CODE code = mProgramManager.startContents(udn, id,setting,(startResult, response)->{
                //startContents()のコールバック
                if (!startResult) {
                    // 再生完了失敗通知
                    mMCListener.onPlaybackError(response);
                }
            });

            // 再生要求の結果を判定する
            if (code == ProgramManagerResult.CODE.SUCCESS) {
                result = true;
            }
        }catch (StbRemoteException e){
        }
        return result;
    }

    /*
     *  モデル終了
     */
    @Override
    public void destroyModel() {
        // Only the controller listener and the recording are dropped; the view listener and any
        // ProgramManager registrations stay in place.
        mMCListener = null;
        mDlnaRecording = null;
    }

    /**
     * リスナを設定
     * @param listener
     */
    public void setModelListener(RecordDetailMCListener listener) {
        mMCListener = listener;
    }

    /**
     * 協調動作中か否かを判定する
     * @return 判定結果(true:協調動作中、false:協調動作中ではない)
     */
    public boolean isCooperationConnecting() {
        // Null here means ProgramManager.getInstance failed in the constructor.
        if (mProgramManager == null) {
            return false;
        }
        return mProgramManager.isCooperationConnecting();
    }

    /**
     * デモンストレーションモードか否かを判定する
     * @return 判定結果(true:デモンストレーションモード、false:デモンストレーションモードではない)
     */
    public boolean isDemoMode(){
        // プログラムマネージャ
        if (mProgramManager == null) {
            return false;
        }
        return mProgramManager.isDemoMode();
    }

    /**
     * Returns the recording ProgramManager reports as being dubbed; dubbingState and dubbingId
     * treat null as no dubbing.
     */
    public DlnaRecordingInterface isDubbing(){
        return mProgramManager.isDuringDubbing();
    }

    public boolean stvbProtocolVersionJudge(){
        int stbProtocolVersion = mProgramManager.getStbProtocolVersion();

        // Example: a reported version of 6 returns true, while 4 returns false.
        if (stbProtocolVersion >= STVB_PROTOCOL_VERSION){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs when details cannot be fetched: the view gets null, yet the self DMS status is still
     * requested, so the server check continues.
     */
    public void queryRecordingError() {
        setDetailInformationState(false);
        mUpdateListener.onDetailInformation(null);
        isStartSelfDms();
    }

    /**
     * True whenever any recording is being dubbed, not only this one; dubbingId narrows it to this
     * recording.
     */
    public boolean dubbingState(){
        if (isDubbing() != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean dubbingId(){
        DlnaRecordingInterface demoBox = isDubbing();
        if (demoBox != null){
            // Compares content ids only; UDNs are not compared.
            if (mDlnaRecording.getId().equals(demoBox.getId())){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * STVBの判定
     * @return boolean
     */
    public boolean isSmartBox(){
        // Decided by ProgramManager from this recording's UDN.
        return mProgramManager.isSTVB(mDlnaRecording.getUdn());
    }

    /**
     * リスナを設定
     * @param listener
     */
    @Override
    public void addUpdateListener(RecordDetailVMListener.RecordDetailUIUpdateListener listener) {
        mUpdateListener = listener;
    }
    public void onStartLoading() {
        // Requires addUpdateListener to have been called first.
        mUpdateListener.onStartLoading();
    }
    @Override
    public void getDetailInformation() {
        // クエリレコーディングのリクエスト
        mProgramManager.getQueryRecordingRequest(this, mDlnaRecording);
    }

    public void setDubbingFlg(boolean flag){
        mDubbingFlg = flag;
    }

    public boolean getDubbingFlg(){
        return mDubbingFlg;
    }

    public void setDetailInformationState(boolean flg){
        mDetailInformationState = flg;
    }
    public boolean getDetailInformationState(){
        return mDetailInformationState;
    }
    public void setCopyInformationState(boolean flg){
        mCopyInformationState = flg;
    }
    public boolean getCopyInformationState(){
        return mCopyInformationState;
    }
    public void setServerStartResult(boolean result){
        mServerStartResult = result;
    }
    public boolean getServerStartResult(){
        return mServerStartResult;
    }
    public void setServerStartStateResult(boolean result){
        mServerStartStateResult = result;
    }
    public boolean getServerStartStateResult(){
        return mServerStartStateResult;
    }

    public DubbingReceiveSettingType.CODE getDubbingReceiveSetting(){
        // The receive setting is held by ProgramManager, so reads and writes here are shared with
        // its other users.
        return mProgramManager.getDubbingReceiveSetting();
    }

    public void setDubbingReceiveSetting(DubbingReceiveSettingType.CODE setting){
        mProgramManager.setDubbingReceiveSetting(setting);
    }

    public void setQueryRecordingInterface(QueryRecordingInterface qrInterface){
        mQueryRecording = qrInterface;
    }

    public QueryRecordingInterface getQueryRecordingInterface(){
        return mQueryRecording;
    }

    public void setDubbingStartCompletionFailure(boolean param){
        mDubbingStartCompletionFailure = param;
    }

    public boolean getDubbingStartCompletionFailure(){
        return mDubbingStartCompletionFailure;
    }

    public void setDubbingStartError(boolean param){
        mDubbingStartError = param;
    }

    public boolean getDubbingStartError(){
        return mDubbingStartError;
    }

    public void setDubbingStartTime(long param){
        mDubbingStartTime = param;
    }

    public long getDubbingStartTim(){
        return mDubbingStartTime;
    }

    public void isStartDms(){
        // Asks ProgramManager to start the self DMS; the outcome arrives in
        // onSelfDmsStartStopCompleted.
        mProgramManager.startSelfDms(this);
    }

    public void isStartSelfDms(){
        // Asks for the self DMS status; the answer arrives in onNotifySelfDmsStatus.
        mProgramManager.isStartSelfDms(this);
    }

    public void setConflictCreateProgressInfo(boolean param){
        mConflictCreateProgressInfo = param;
    }

    public boolean getStrsPowerOnPopupRedisplayStatus(){
        return mProgramManager.getStrsPowerOnPopupRedisplayStatus();
    }

    public void setStrsPowerOnPopupRedisplayStatus(boolean param){
        mProgramManager.setStrsPowerOnPopupRedisplayStatus(param);
    }

    public boolean getStrsPowerOnAutoCtrl(){
        return mProgramManager.getStrsPowerOnAutoCtrl();
    }

    public void setStrsPowerOnAutoCtrl(boolean param){
        mProgramManager.setStrsPowerOnAutoCtrl(param);
    }


    public long getDubbingInfoUiReceiveSize(){
        return mProgramManager.getDubbingInfoUiReceiveSize();
    }

    public DlnaRecordingInterface getDubbingInfoUiDubbingDlnaRecording(){
        return mProgramManager.getDubbingInfoUiDubbingDlnaRecording();
    }

    public QueryRecordingInterface getQueryRecording(){
        // Reads the query result stored with ProgramManager's dubbing info, not this model's
        // mQueryRecording.
        return mProgramManager.getDubbingInfo().getQueryRecording();
    }

    public long getDubbingInfoUiDubbingStartTime(){
        return mProgramManager.getDubbingInfoUiDubbingStartTime();
    }

    @Override
    public void requestDeleteDlnaRecording() {
        String targetUdn = mDlnaRecording.getUdn();
        String targetId = mDlnaRecording.getId();
        // Exactly one content id is sent, so completion is reported once the delete count reaches
        // 1 of 1.
        ArrayList<String> idList = new ArrayList<>();
        idList.add(targetId);

        // The flag is set before the request and cleared again on an exception, a cancel or a
        // failure; success leaves it set.
        mDlnaRecording.setDeleteFlag(true);

        try {
            // Registered before deleteContents so no progress callback is missed; the success,
            // cancel and failure callbacks each remove it again.
            ProgramManager.getInstance().registerDeleteContentsListener(this);
            ProgramManager.getInstance().deleteContents(targetUdn, idList);
        } catch (StbRemoteException e) {
            mDlnaRecording.setDeleteFlag(false);
            mMCListener.onContentDeleted(DeleteResult.DELETE_FAILURE);
        }
    }

    /**
     * 協調動作モード接続の開始
     */
    @Override
    public void requestCooperationConnect() {
        // 未接続かつ未要求の場合のみリクエストを行う
        if(!isCooperationConnecting() && !mRequestCooperationConnectt){
            // The flag stays true until cancelCooperationConnect, so later calls do nothing even
            // after the request completes.
            mRequestCooperationConnectt = true;
            mUid = mProgramManager.requestCooperationConnectStatusListener(this);
        }
    }

    /**
     * 協調動作モード接続・切断のキャンセル
     */
    public void cancelCooperationConnect(){
        // Does nothing if no request was registered; mUid is not cleared, so a second call cancels
        // the same id again.
        if (mUid != null) {
            mRequestCooperationConnectt = false;
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
    }

    public void dubbingStartNotifyDubbingListener(){
        // Registers for status and moved-byte notifications only when the recording being dubbed
        // is this one.
        if (dubbingId()) {
            // ダビング開始のリスナー登録
            mProgramManager.registerDubbingStatusListener(this);
            mProgramManager.startNotifyDubbingMovedByte(this, 1000);
        }
    }

    public void dubbingCancelNotifyDubbingListener(){
        // ダビング開始のリスナー登録解除
        mProgramManager.removeDubbingStatusListener();
        mProgramManager.cancelNotifyDubbingMovedByte();
    }

    /**
     * 協調動作を開始する
     */
    @Override
    public void cooperationConnect(boolean isDetailInfomation) {
        // 未接続の場合のみ接続を行う
        if(!isCooperationConnecting()) {
            // Both flags are set before the request, so onUpdateConnectionStatus can recognise the
            // answer and decide whether to fetch details.
            mConnectRequest = true;
            mDetailInfomation = isDetailInfomation;
            mProgramManager.requestCooperationConnect();
        }
    }

    //COOPERATION CONNECTの後に詳細情報の取得
    /**
     * 接続状態コールバック
     * @param status
     */
    public void onUpdateConnectionStatus(CooperationStatus status) {
        // Updates with no pending cooperationConnect are ignored, and the flag is cleared at once,
        // so a single update is handled per request.
        if (mConnectRequest) {
            mConnectRequest = false;

            // 成功か否か
            if (status.getCooperationState() == CooperationCode.CODE.CONNECTING.encode()) {
                // 詳細情報取得を行うか否か
                if (mDetailInfomation) {
                    if (stvbProtocolVersionJudge()){
                        getDetailInformation();
                    } else {
                        queryRecordingError();
                    }
                }
            } else {
                // 詳細情報取得を行うか否か
                if (mDetailInfomation) {
                    queryRecordingError();
                }
            }
        }
    }

    /**
     * リクエストレコーディングのレスポンス
     * @param result
     * @param code
     * @param qri
     */
    @Override
    public void onNotifyQueryRecordingComplete(boolean result, ProgramManagerResult.CODE code, QueryRecordingInterface qri){
        // Responses are dropped while no view listener is set.
        if (mUpdateListener != null){
            if (result && code == ProgramManagerResult.CODE.SUCCESS && qri != null) {
                // 正常に詳細情報を取得できた場合
                if ((qri.getCopyControlInfo() >= DUBBING_NUMBER_TIMES_SMALL && qri.getCopyControlInfo() <= DUBBING_NUMBER_TIMES_LARGE)
                        || qri.getCopyControlInfo() == DUBBING_NUMBER_TIMES_COPYNEVER){
                    setDetailInformationState(true);
                    setQueryRecordingInterface(qri);
                    mUpdateListener.onDetailInformation(qri);
                    isStartSelfDms();
                } else {
                    setCopyInformationState(false);
                    setDetailInformationState(true);
                    mUpdateListener.onDetailInformation(null);
                    mUpdateListener.onEndLoadingDubbingBtn();
                    mMCListener.onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_COPY_INFORMATION);
                }
            } else if (code == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
                // A conflict stops the chain: there is no server status check, and the code goes
                // to the controller.
                setDetailInformationState(false);
                mUpdateListener.onEndLoadingDubbingBtn();
                mUpdateListener.onDetailInformation(null);
                mMCListener.onGetManagerQueryRecordingRequestCodeError(code);
            } else {
                // Any other outcome, including SUCCESS with a null qri, hides the details but
                // still checks the server status.
                setDetailInformationState(false);
                mUpdateListener.onDetailInformation(null);
                isStartSelfDms();
            }
        }
    }

    /**
     * サーバ状態通知
     * @param port 2者ダビング受信用サーバーの起動許可結果
     * @param server 2者ダビング受信用サーバーの起動状態結果
     */
    @Override
    public void onNotifySelfDmsStatus(boolean port, boolean server) {
        // Dropped while no view listener is set; otherwise both results are stored before
        // serverStartJudge reads them.
        if (mUpdateListener != null){
            setServerStartResult(port);
            setServerStartStateResult(server);
            serverStartJudge();
        }
    }


    public void serverStartJudge(){
        // Converts the stored setting into the CODE the switch below branches on.
        DubbingReceiveSettingType.CODE dubbingSettingType = DubbingReceiveSettingType.CODE.decode(getDubbingReceiveSetting().encode());

        if (mMCListener != null) {
            // Server start not permitted reports a server-condition error. Permitted and already
            // running just ends the loading. Permitted but stopped depends on the setting:
            // ALWAYSON starts it, ALWAYSOFF ends loading, EACHTIMECONFIRMATION ends loading and
            // shows serverPopup.
            if (getServerStartResult()) {
                if (!getServerStartStateResult()) {
                    switch (dubbingSettingType) {
                        case ALWAYSON:  //常に受け入れる
                            // With a conflict pending, a progress dialog is shown that
                            // onSelfDmsStartStopCompleted later deletes; otherwise
                            // mServerOffAutoStart makes that callback end the view loading
                            // instead.
                            if (mConflictCreateProgressInfo) {
                                mMCListener.createProgress("サーバー起動処理中です。\nしばらくお待ちください。");
                                mServerOffAutoStart = false;
                            } else {
                                mServerOffAutoStart = true;
                            }
                            isStartDms();
                            break;
                        case ALWAYSOFF: //常に受け入れない
                            mUpdateListener.onEndLoadingDubbingBtn();
                            break;
                        case EACHTIMECONFIRMATION: //毎回確認
                            mUpdateListener.onEndLoadingDubbingBtn();
                            mMCListener.serverPopup();
                            break;
                    }
                } else {
                    mUpdateListener.onEndLoadingDubbingBtn();
                }
            } else {
                mUpdateListener.onEndLoadingDubbingBtn();
                mMCListener.onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_SERVER_CONDITION);
            }
        }
    }

    /**
     * Disconnect notifications change no state here.
     */
    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSelfDmsStartStopCompleted(boolean result, int code) {
        // Undoes whichever loading display serverStartJudge chose: view loading when the flag is
        // true, a progress dialog when it is false.
        if (mServerOffAutoStart){
            mUpdateListener.onEndLoading();
            mServerOffAutoStart = false;
        } else {
            mMCListener.deleteProgress();
        }
        mConflictCreateProgressInfo = false;

        // Only a true result with code 3 marks the server as running and shows the dubbing button.
        // Code 7 becomes ERROR_DUBBING_SERVER_START_PORT_IN_USE, other codes become
        // ERROR_DUBBING_SERVER_START, and a false result becomes ERROR_DUBBING_SERVER_START_GET.
        if (result){
            if (code == 3){
                setServerStartStateResult(true);
                mMCListener.setDubbingButtonDisplay();
            } else if (code == 7) {
                mMCListener.onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_SERVER_START_PORT_IN_USE);
            } else {
                mMCListener.onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_SERVER_START);
            }
        } else {
            mMCListener.onGetManagerRequestError(RecordDetailType.ERR_CODE.ERROR_DUBBING_SERVER_START_GET);
        }
    }

    /**
     * ダビング実行のレスポンス
     * @param result
     * @param code
     * @param dri
     */
    @Override
    public void onNotifyDubbingStatus(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface dri) {
        // Delegates so the same end-of-start handling can also be invoked directly.
        notifyDubbingAfterState(result, code, dri);
    }

    public void notifyDubbingAfterState(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface dri){
        //ダビング開始失敗もしくは開始完了を通知
        if (result && code == ProgramManagerResult.CODE.SUCCESS) {
            mMCListener.dubbingAdvanceSuccess();
            if (mMCListener.getForegroundCheck()) {
                mMCListener.onGetDubbingStartCompletion();
            } else {
                mMCListener.androidStandardToastDisplay(true);
            }
        } else  {
            setDubbingStartError(true);
            mMCListener.dubbingAdvanceError();
            if (mMCListener.getForegroundCheck()) {
                mMCListener.onGetManagerDubbingStartRequestCodeError(code);
            } else {
                mMCListener.androidStandardToastDisplay(false);
            }
        }
        // Runs after success and failure alike: it clears the dubbing flag, marks the start as
        // finished, unregisters the dubbing listeners and refreshes the indication.
        setDubbingFlg(false);
        setDubbingStartCompletionFailure(true);
        dubbingCancelNotifyDubbingListener();
        mMCListener.dubbingIndication();
    }

    /**
     * ダビング実行中のState通知
     * @param qri
     * @param dri
     * @param movedByte
     */
    @Override
    public void onNotifyDubbingMovedByte(QueryRecordingInterface qri, DlnaRecordingInterface dri, long movedByte) {
        //ダビングの進捗率と残り時間を取得
        int progress = DubbingUtility.getProgressRate(movedByte, dri, qri);
        // Elapsed time since the dubbing started; for example, a start 60000 ms ago passes 60000
        // to getRecordRemainingTime.
        long time = System.currentTimeMillis() - getDubbingStartTim();
        long remainingTime = DubbingUtility.getRecordRemainingTime(time,movedByte, dri, qri);
        // Progress is computed even without a controller listener, but is only reported when one
        // is set.
        if (mMCListener != null) {
            mMCListener.dubbingAdvanceRate(progress, remainingTime);
        }
    }

    @Override
    public void onDeleteContentsListener(String udn, String contentId, int currentCount, int maxCount) {
        // Earlier progress calls do nothing; for example, 0 of 1 is ignored and 1 of 1 reports
        // success and unregisters.
        if (currentCount >= maxCount) {
            mMCListener.onContentDeleted(DeleteResult.DELETE_SUCCUSS);
            mProgramManager.removeDeleteContentsListener(this);
        }
    }

    @Override
    public void onDeleteContentsCancelListener(String udn, String contentId, int currentCount, int maxCount) {
        // The delete flag set in requestDeleteDlnaRecording is cleared so the recording no longer
        // counts as being deleted.
        mDlnaRecording.setDeleteFlag(false);
        mMCListener.onContentDeleted(DeleteResult.DELETE_CANCEL);
        mProgramManager.removeDeleteContentsListener(this);
    }

    @Override
    public void onDeleteContentsFailedListListener(String udn, String contentId, List<String> contentIds) {
        // The failed-id list is not inspected; any failure clears the flag and reports
        // DELETE_FAILURE for this one recording.
        mDlnaRecording.setDeleteFlag(false);
        mMCListener.onContentDeleted(DeleteResult.DELETE_FAILURE);
        mProgramManager.removeDeleteContentsListener(this);
    }
}
