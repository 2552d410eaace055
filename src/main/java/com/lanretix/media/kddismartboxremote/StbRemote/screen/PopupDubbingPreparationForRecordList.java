/*
 * Runs the chain of checks needed before a recording in the recording list can be dubbed, and
 * finally hands a PopupDubbingPreparationReturnData back to the screen that opened it. The chain
 * is: make sure the STB cooperation link is up, check the STB protocol version, fetch the
 * recording's copy-control details, confirm a last-copy or delete-protected recording, obtain
 * self-DMS access permission, pick the destination device, check free space, then check the STB's
 * transcode and power state. Each step either calls ProgramManager asynchronously with this object
 * as the listener, or opens a child popup whose answer returns through terminalUpdateScreen, which
 * dispatches on the popup id to the next step. mQueryRecording, mSelectedDevice and
 * mTranscodeErrCode are filled in along the way and read by later steps, so the order of the steps
 * matters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingPermissionSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.LocationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupDubbingPreparationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationCheckPossibleToTranscodeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationPowerStatusInfoListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationTranscodeStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingContentsProtectedListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.GetLocalStrsDeviceListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.QueryRecordingListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingPreparationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupLocationTwoButtonCheckBoxForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingPreparationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupLocationTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;

/**
 * ダビングに必要な準備（コンテンツ制限とダビング先からの選択）を一括して行う画面
 *
 */
public class PopupDubbingPreparationForRecordList extends ScreenContentAbstract
        implements GetLocalStrsDeviceListListener,DubbingContentsProtectedListener,CooperationTranscodeStatusListener
        ,CooperationPowerStatusInfoListener,CooperationCheckPossibleToTranscodeListener,CooperationConnectStatusListener{

    /**
     * Copy-control value that getDetailInformation accepts outside the 0..10 range and then
     * rejects with the copy-never error popup.
     */
    private static final int DUBBING_NUMBER_TIMES_COPYNEVER = 255;
    /**
     * Lower end of the accepted copy-control range; the value itself is rejected with the
     * zero-times error.
     */
    private static final int DUBBING_NUMBER_TIMES_SMALL = 0;
    /**
     * Upper end (inclusive) of the accepted copy-control range; for example, a value of 11 fails
     * the range test and shows the copy-information error.
     */
    private static final int DUBBING_NUMBER_TIMES_LARGE = 10;
    /**
     * Copy-control value that routes to the last-copy confirmation popup instead of going straight
     * to protectJudge.
     */
    private static final int DUBBING_NUMBER_TIMES_LAST = 1;
    /**
     * Minimum STB protocol version. stvbProtocolVersionJudge compares with >=, so version 5 passes
     * and version 4 opens the version-error popup.
     */
    private static final int STVB_PROTOCOL_VERSION = 5;
    /**
     * String resource handed to the PopupProcessing view built in the constructor.
     */
    private final Integer mMyResource = R.string.txt_ConfirmProcessDubbingStart;
    private RunStateObservable mRunStateObservable;
    /**
     * Set when initialisation cannot complete (no ProgramManager instance, or the wrong or missing
     * create data); notifiedEndScreenTransition then returns to the source screen.
     */
    private boolean mBeforeScreen = false;
    /**
     * Processing view shown while the asynchronous checks run; getView exposes it.
     */
    protected PopupProcessingVCInterface mView;
    private DlnaRecordingInterface mDlnaRecording = null;
    /**
     * Copy-control and protection details of the recording, assigned in getDetailInformation only
     * on the paths that go on to protectJudge or lastOneDubbing. protectJudge,
     * setContentsProtected and locationSpaceSizeWarningCheck read it later.
     */
    private QueryRecordingInterface mQueryRecording = null;
    /**
     * Protection value compared in protectJudge; when the recording's delete-protect value equals
     * this, the release confirmation popup is shown first.
     */
    private int mDeleteProtected = 1;
    private ProgramManager mProgramManager;
    /**
     * Destination chosen by the default-location search or by the location popup; it is used by
     * the free-space check and returned to the caller when dubbing starts.
     */
    private DeviceInterface mSelectedDevice = null;
    /**
     * Outcome of the transcode and power checks, stored by dubbingStartMessageJudg. When it equals
     * the conflict code, the start-confirmation handler sends HOME to the STB.
     */
    private PopupDubbingPreparationType.CODE mTranscodeErrCode = null;
    /**
     * Keeps requestCooperationConnect from registering this screen as a connection-status listener
     * more than once.
     */
    private boolean mRequestCooperationConnectt = false;
    private String mUid = null;
    private String mUdn;
    /**
     * True only between this screen's own connect request and the next status callback.
     * onUpdateConnectionStatus acts on one update and then clears it.
     */
    private boolean mConnectRequest = false;
    private boolean mDetailInfomation = false;
    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param handler ハンドラ
     * @param data 必要な初期データ(PopupDubbingPreparationCreateData)を格納したクラス
     * @param runStateObservable 実行状態の通知元
     */
    public PopupDubbingPreparationForRecordList(Context context, Handler handler, SetContentData data,
                                                RunStateObservable runStateObservable) {
        // super receives the same runStateObservable that is also kept in mRunStateObservable, so
        // destroyScreen can unregister this observer.
        super(context, handler, data, runStateObservable);
        // getInstance can throw StbRemoteException; in that case the screen is marked to return to
        // its source once the transition ends.
        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            mBeforeScreen = true;
        }
        mRunStateObservable = runStateObservable;
        mRunStateObservable.addObserver(this);
        // Only PopupDubbingPreparationCreateData carries the recording; any other key, or a null
        // one, marks the screen to return at once.
        if (data.getScreenKey() instanceof PopupDubbingPreparationCreateData) {
            PopupDubbingPreparationCreateData createData =
                    (PopupDubbingPreparationCreateData) data.getScreenKey();
            if (createData != null) {
                mDlnaRecording = createData.getDlnaRecording();
                mUdn = mDlnaRecording.getUdn();
            } else {
                mBeforeScreen = true;
            }
        } else {
            mBeforeScreen = true;
        }
        // The view is created before any asynchronous request starts, so getView has something to
        // show while the checks run.
        mView = new PopupProcessing(context, handler, mMyResource);
        // When no cooperation link is active, the listener is registered before the connect
        // request so that the resulting status reaches onUpdateConnectionStatus. With a link
        // already active, the version check runs immediately, and the recording details are
        // fetched only if it passes.
        if(mProgramManager.isCooperationConnecting() == false){ //登録済みのSTB、連携中ではないので連携を開始する
            requestCooperationConnect();
            cooperationConnect();
        }else{//連携済みなのでSTBのプロトコルバージョンのチェックを行う
            if(checkStvbVersion())getDetailInformation();
        }
    }

    /**
     * 削除保護を設定する処理です。
     * @param deleteProtected 削除保護の有無
     */
    public void setContentsProtected(boolean deleteProtected){
        // Asks ProgramManager to change the recording's delete protection; the result comes back
        // in onNotifyDubbingContentsProtected. mQueryRecording must already be set by
        // getDetailInformation.
        mProgramManager.setContentsProtected(this,mQueryRecording,deleteProtected);
    }

    /**
     * STRSアクセス許可取得。
     */
    private void getAccessPermission() {
        // Asks whether the device's own DMS is running. When it runs, the restricted-access flag
        // is read and passed on. A failed query or a stopped DMS reports isSuccess false, which
        // leads to the access-condition error popup.
        mProgramManager.isStartSelfDms((isSuccess,isStartSelfDms) -> {
                    if (isSuccess && isStartSelfDms) {
                        boolean isRestrictedAccessPermission = mProgramManager.isRestrictedAccessPermission();
                        Logger.d("isRestrictedAccessPermission:" + isRestrictedAccessPermission);
                        PopupDubbingPreparationForRecordList.this.onNotifySelfDmsAccessPermission(true, isRestrictedAccessPermission);
                    } else {
                        // 自端末DMS起動状態取得失敗
                        PopupDubbingPreparationForRecordList.this.onNotifySelfDmsAccessPermission(false, true);
                    }
                });
    }

    /**
     * STRSアクセス許可設定。
     */
    private void setAccessPermission() {
        // Grants temporary access only when the DMS query succeeded and the DMS is running; the
        // completion handler receives the same combined condition and uses it to choose between
        // the device-list request and an error popup.
        mProgramManager.isStartSelfDms((isSuccess, isStartSelfDms) -> {
            if (isSuccess && isStartSelfDms) {
                // 一時的にアクセスを許可する
                mProgramManager.setTemporaryAccessPermission();
            }
            PopupDubbingPreparationForRecordList.this.onNotifySetSelfDmsAccessPermissionComplete(isSuccess && isStartSelfDms);
        });
    }

    /**
     * ロケーション選択時の画面再表示のステータスを取得するAPIです。
     * @return ステータス
     */
    public boolean getLocationMessageRedisplayStatus(){
        // Delegates to ProgramManager; these location and permission accessors hold the user's
        // saved choices, which the flow below reads and updates.
        return mProgramManager.getLocationMessageRedisplayStatus();
    }

    /**
     * ロケーション選択時の画面再表示のステータスを設定するAPIです。
     */
    public void setLocationMessageRedisplayStatus(boolean b){
        mProgramManager.setLocationMessageRedisplayStatus(b);
    }

    /**
     * ロケーションのデフォルト設定を取得するAPIです。
     * @return ロケーションのデフォルトの状態
     */
    public LocationType.CODE getDubbingDefaultLocationType(){
        // Read in onGetLocalStrsDeviceListComplete to decide between showing the device selection
        // popup and searching for the saved default device.
        return mProgramManager.getDubbingDefaultLocationType();
    }

    /**
     * ロケーションのデフォルト設定をするAPI
     * @param locationCode ロケーションの状態を示す値
     */
    public void setDubbingDefaultLocationType(LocationType.CODE locationCode){
        // Called when the location popup returns button 2 with its checkbox ticked, making the
        // chosen device the new default.
        mProgramManager.setDubbingDefaultLocationType(locationCode);
    }

    /**
     * ロケーションアクセス許可の画面再表示のステータスを取得するAPIです。
     * @return 許可設定の有効、無効を示す値
     */
    public boolean getStrsAccessPermissionPopupRedisplayStatus(){
        return mProgramManager.getStrsAccessPermissionPopupRedisplayStatus();
    }

    /**
     * ロケーションアクセス許可の画面再表示のステータスを設定するAPIです。
     * @param b 許可設定の有効、無効を示す値
     */
    public void setStrsAccessPermissionPopupRedisplayStatus(boolean b){
        mProgramManager.setStrsAccessPermissionPopupRedisplayStatus(b);
    }

    /**
     * アクセス許可のデフォルト値の取得APIです。
     * @return 許可設定の有効、無効を示す値
     */
    public boolean getStrsAccessPermissionAutoCtrl(){
        return mProgramManager.getStrsAccessPermissionAutoCtrl();
    }

    /**
     * アクセス許可のデフォルト値の設定です。
     * @param b 許可設定の有効、無効を示す値
     */
    public void setStrsAccessPermissionAutoCtrl(boolean b){
        mProgramManager.setStrsAccessPermissionAutoCtrl(b);
    }

    /**
     * ダビング時の設定状態を取得するAPIです。
     * @return ダビング時の設定状態
     */
    public DubbingPermissionSettingType.CODE getDubbingPermissionSetting(){
        // Read in onNotifySelfDmsAccessPermission to decide between granting access automatically
        // and showing the access popup.
        return mProgramManager.getDubbingPermissionSetting();
    }

    /**
     * ダビング時の設定状態を設定するAPIです。
     * @param permissionCode 許可設定時のステータス
     */
    public void setDubbingPermissionSetting(DubbingPermissionSettingType.CODE permissionCode){
        // Written from the access popup's answer when its checkbox is ticked, so the choice also
        // applies to later dubbings.
        mProgramManager.setDubbingPermissionSetting(permissionCode);
    }

    /**
     * 削除保護の判定処理です
     */
    private void protectJudge(){
        // Protected recordings must be confirmed first: the popup's back ids point to this screen,
        // so the answer arrives in terminalUpdateScreen under POPUP_PROTECT_SCREEN_2BUTTON.
        // Unprotected recordings go straight to the access-permission step.
        if(mQueryRecording.getDeleteProtected() == mDeleteProtected){
            CommonPopUpScreen2buttonData data = new CommonPopUpScreen2buttonData();
            data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codeNegaBackBtnId = getScreenId();
            data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            data.codePosiBackBtnId = getScreenId();
            data.intTitleId = R.string.popName_DubbingNoTitle;
            data.intMessageId = R.string.popName_ProtectJudgeMsg;
            data.intNegaBtnTxtId = R.string.popName_BtnNo;
            data.intPosiBtnTxtId = R.string.popName_BtnYes;
            data.backInvalidFlg = false;
            super.changeContent(ScreenIdType.CODE.POPUP_PROTECT_SCREEN_2BUTTON,
                    ScreenIdType.CODE.NOT_LINK,
                    new CommonPopUpScreen2buttonCreateData(data));
        }else{
            getAccessPermission();
        }
    }

    /**
     * デフォルト設定のデバイスが見つからなかった場合、
     * 領域不足ポップアップへ移動する前にこのポップアップで確認を行う
     */
    private void notDefaultLocationJudge(){
        // Shown when the saved default location is not in the device list. The message is chosen
        // by comparing mSelectedDevice's name with the internal-memory and SD-card location
        // strings; a name matching neither gets no message id assigned here.
        CommonPopUpScreen2buttonData data = new CommonPopUpScreen2buttonData();
        if(mSelectedDevice.getDeviceName().equals(LocationType.STRING_MAP.get(LocationType.CODE.INTERNALMEMORY))){
            data.intMessageId = R.string.popName_NotDefaultLocationSdMsg;
        }else if(mSelectedDevice.getDeviceName().equals(LocationType.STRING_MAP.get(LocationType.CODE.SDMEMORYCARD))){
            data.intMessageId = R.string.popName_NotDefaultLocationMemoryMsg;
        }

        data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
        data.codeNegaBackBtnId = getScreenId();
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        data.codePosiBackBtnId = getScreenId();
        data.intTitleId = R.string.popName_DubbingNoTitle;
        data.intNegaBtnTxtId = R.string.popName_BtnNo;
        data.intPosiBtnTxtId = R.string.popName_BtnYes;
        data.backInvalidFlg = false;
        // The answer comes back under POPUP_DEFAULT_DMS_SCREEN_2BUTTON; yes continues to the
        // free-space check with the fallback device.
        super.changeContent(ScreenIdType.CODE.POPUP_DEFAULT_DMS_SCREEN_2BUTTON,
                ScreenIdType.CODE.NOT_LINK,
                new CommonPopUpScreen2buttonCreateData(data));
    }
    /**
     * {@inheritDoc}
     *
     * <pre>
     *  SOFT_LEFT、Back、Menuキーを処理済みとする
     * </pre>
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#pressKey(android.view.KeyEvent)
     */
    @Override
    protected boolean pressKey(KeyEvent key) {
        // Returns true, meaning consumed, only for soft-left, back and menu, so those keys cannot
        // leave this screen while the checks run. All other keys return false.
        return (key.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT ||
                key.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                key.getKeyCode() == KeyEvent.KEYCODE_MENU);
    }

    /**
     * {@inheritDoc} <br>
     *<pre>
     *  設定した画面ID(POPUP_DUBBING_PREPARATION_FOR_RECORDLIST）を返します
     *</pre>
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getScreenId()
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        // Child popups use this id as their back target, which routes their answers into this
        // screen's terminalUpdateScreen.
        return ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
    }

    /**{@inheritDoc}
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getView()
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
     * #notifiedEndScreenTransition()
     */
    @Override
    public void notifiedEndScreenTransition() {
        // The return to the source screen is deferred to the end of the transition because
        // initialisation failures are only recorded, not acted on, in the constructor.
        if (mBeforeScreen) {
            // 初期化できなかった場合は遷移元へ戻る
            beforeFullScreen();
        }

        super.notifiedEndScreenTransition();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#terminalUpdateScreen(SetContentData)
     */
    @Override
    protected void terminalUpdateScreen(SetContentData data) {
        super.terminalUpdateScreen(data);

        // A child popup that returns no screen key yields a dubbing-not-started result sent
        // straight to FS_RECORDLIST for the five popups listed. The switch below still runs, but
        // its instanceof checks are false for a null key, so those cases do nothing more.
        if(data.getScreenKey() == null){
            switch(data.getScreenIdSource()){
                case POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX: //アクセス許可ポップ
                case POPUP_PROTECT_SCREEN_2BUTTON: //削除保護解除確認ポップ
                case POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX: //保存先選択ポップ
                case POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON: //容量不足ポップ
                case COMMON_POPUP: //最後の1回ダビング確認ポップ
                    PopupDubbingPreparationReturnData returnData =
                            new PopupDubbingPreparationReturnData();
                    returnData.setDubbingStart(false);
                    returnData.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.FS_RECORDLIST, returnData);
                    break;
            }
        }

        switch (data.getScreenIdSource()) {
        // The checkbox persists the choice. Button 2 saves ALWAYSPERMISSIONON and any other button
        // saves EACHTIMECONFIRMATION. Then, independently of the checkbox, button 2 grants access
        // and any other button cancels. For example, checkbox ticked with button 2 saves "always"
        // and calls setAccessPermission.
        case POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX:
            //アクセス許可ポップ

            if(data.getScreenKey() instanceof PopupTwoButtonCheckBoxReturnData){
                PopupTwoButtonCheckBoxReturnData returnData = (PopupTwoButtonCheckBoxReturnData)data
                        .getScreenKey();
                if (returnData.getCheckbox()) {// チェック時は選択内容を設定として保存する
                    if (returnData.getButton() == 2) {// ボタン2は常にアクセス許可に設定
                        setDubbingPermissionSetting(DubbingPermissionSettingType.CODE.ALWAYSPERMISSIONON);// 常にアクセス許可
                    } else {
                        setDubbingPermissionSetting(DubbingPermissionSettingType.CODE.EACHTIMECONFIRMATION);// 毎回確認
                    }
                }
                if (returnData.getButton() == 2) {// 権限許可
                    setAccessPermission();
                } else {// 許可しない
                    PopupDubbingPreparationReturnData returnData1 =
                            new PopupDubbingPreparationReturnData();
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    // mScreenIdSource is the screen that opened this one, so a refusal returns
                    // there with dubbing not started.
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;
            //削除保護解除確認ポップ
        case POPUP_PROTECT_SCREEN_2BUTTON:
            if (data.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) data.getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // Confirming releases the protection; the asynchronous result arrives in
                // onNotifyDubbingContentsProtected, which continues with getAccessPermission.
                if (returnData.getCheck()) {
                    //ポップ→ＯＫ
                    setContentsProtected(false);//制限を解除する
                } else {
                    //ポップ→戻る
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;
            //デバイス選択ポップ→ＯＫ、ＣＨＥＣＫしない→通常の選択、ＣＨＥＣＫする→デフォルト設定をこのデバイスに切り替える
        case POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX:
            if (data.getScreenKey() instanceof PopupLocationTwoButtonCheckBoxReturnData) {
                PopupLocationTwoButtonCheckBoxReturnData returnData =
                        (PopupLocationTwoButtonCheckBoxReturnData) data.getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // With the checkbox ticked and button 2 pressed, the chosen device's name is
                // mapped through CODE_MAP to a location code and saved as the default.
                if(returnData.getCheckbox()){
                    if(returnData.getButton() == 2){
                        setDubbingDefaultLocationType(LocationType.CODE_MAP.get(returnData.getSelectedDevice()
                                .getDeviceName()));
                    }
                }
                // Button 2 adopts the device picked in the popup and runs the free-space check on
                // it; any other button cancels.
                if (returnData.getButton() == 2) {
                    mSelectedDevice = returnData.getSelectedDevice();
                    locationSpaceSizeWarningCheck();
                } else {
                    //デバイス選択ポップ→戻る
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;
            //コピー容量不足警告ポップ→ＯＫ
        case POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON:
            if (data.getScreenKey() instanceof PopupMessageReturnData) {
                PopupMessageReturnData returnData = (PopupMessageReturnData) data
                        .getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // Position 2 means continue despite the space warning, which skips straight to the
                // STB transcode check.
                if (returnData.getSelectPos() == 2) {
                    mProgramManager.getTranscodeStatus(this);
                } else {
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;
            //最後の1回ダビング確認ポップ→ＯＫ
        case COMMON_POPUP:
            if (data.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) data.getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // Confirming a last-copy dubbing continues with the delete-protection check on the
                // mQueryRecording that was stored before the popup opened.
                if (returnData.getCheck()) {
                    protectJudge();
                } else {
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;

        case POPUP_DEFAULT_DMS_SCREEN_2BUTTON: //デフォルトのデバイスが見つからなかった場合の確認ポップ
            if (data.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) data.getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // Accepting the fallback device runs the free-space check on mSelectedDevice as
                // set by the device-list search.
                if (returnData.getCheck()) {
                    locationSpaceSizeWarningCheck();
                } else {
                    //ポップ→戻る
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
                }
            }
            break;
            //ダビングスタート確認ポップ
        case POPUP_DUBBING_START_SCREEN_2BUTTON:
            if (data.getScreenKey() instanceof CommonPopReturnData) {
                CommonPopReturnData returnData = (CommonPopReturnData) data.getScreenKey();
                PopupDubbingPreparationReturnData returnData1 =
                        new PopupDubbingPreparationReturnData();

                // When the STB was found busy (conflict code), HOME is sent to the STB as a down
                // and up pair before dubbing starts, as the Japanese comment above says. Both
                // answers return to mScreenIdSource, carrying the device only when starting.
                if (returnData.getCheck()) {
                    //ダビングをする場合、STBの全画面再生を中止させる
                    if(mTranscodeErrCode ==
                            PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT){
                        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_DOWN);
                        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_UP);
                    }
                    returnData1.setDubbingStart(true);
                    returnData1.setSelectedDevice(mSelectedDevice);
                } else {
                    //ポップ→戻る
                    returnData1.setDubbingStart(false);
                    returnData1.setSelectedDevice(null);
                }
                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
            }
            break;
        // The return-to-home popup and the error popups below close this screen with no return
        // data.
        case POPUP_MESSAGE_TWO_BUTTON_TO_HOME:
            //ホーム画面に戻るポップ
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
            break;
        case POPUP_DISCONNECT:
        case POPUP_RECONNECT_RETRY:
        case COMMON_POPUP_SCREEN_1BUTTON:
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
            break;
        // Position 2 on the version-error popup sends the update intent; every answer then goes
        // back to FS_RECORDLIST rather than to mScreenIdSource.
        case POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON:
            if (data.getScreenKey() instanceof PopupMessageReturnData) {
                PopupMessageReturnData returnData = (PopupMessageReturnData) data
                        .getScreenKey();
                if (returnData.getSelectPos()
                        == 2) {
                    sendStvbConnectPlayUpdateIntent();
                }
                super.changeContent(ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.FS_RECORDLIST, null);
            }
            break;
        default:
            break;
        }
    }


    /*
     * 空の戻りデータで遷移元へ戻る
     */
    public void beforeFullScreen(){
        // The return data is sent as constructed, with no setters called, and goes to
        // mScreenIdSource.
        PopupDubbingPreparationReturnData returnData1 =
                new PopupDubbingPreparationReturnData();
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData1);
    }
    /**
     * {@inheritDoc} <br>
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // Returns null, so this popup supplies no screen settings of its own.
        return null;
    }



    @Override
    public void pause(){
    }

    @Override
    public void destroyScreen() {
        // Unregisters from the run-state observable registered in the constructor and drops the
        // ProgramManager reference before the base class tears down the screen.
        if(mRunStateObservable != null){
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable = null;
        mProgramManager = null;
        super.destroyScreen();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.controller.UserOperationListener
     * #onGetTouch(int )
     */
    @Override
    public void onGetTouch(int intoutchId) {
        //何もしない
    }

    /***
     *接続が切れた時の処理
     */
    @Override
    public void onDisconnect(){
        //何もしない
    }



    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    /** {@inheritDoc}
     * @see com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingContentsProtectedListener#onNotifyDubbingContentsProtected(boolean, ProgramManagerResult.CODE, QueryRecordingInterface)
     */
    @Override
    public void onNotifyDubbingContentsProtected(boolean success,
                                                 ProgramManagerResult.CODE id, QueryRecordingInterface querycontent) {
        // Proceeds only when all three conditions hold: the success flag, a SUCCESS code and
        // non-null content. Any other combination shows the content error popup for the given
        // code.
        if (success && (id == ProgramManagerResult.CODE.SUCCESS) && (querycontent != null)) {
            getAccessPermission();
        } else {
            // エラー
            onGetContentManagerResultCodeError(id);
        }
    }

    private void onNotifySelfDmsAccessPermission(boolean isSuccess, boolean isRestrictedAccessPermission) {
        //ダビング時の設定状態を取得
        DubbingPermissionSettingType.CODE permissionCode = DubbingPermissionSettingType.CODE
                .decode(getDubbingPermissionSetting().encode());
        // A failed DMS query shows the access-condition error. When the restricted flag is false,
        // the saved setting decides: always grants access, and each-time opens the access popup.
        // When the flag is true, the permission step is skipped and the device list is requested
        // directly.
        if (isSuccess) {
            if (!isRestrictedAccessPermission) {
                switch (permissionCode) {
                    case ALWAYSPERMISSIONON:
                        // 常にアクセス許可
                        setAccessPermission();
                        break;
                    case EACHTIMECONFIRMATION:
                        // アクセス許可ポップを出して選択させる
                        accessPopup();
                        break;
                }
            } else {
                // デバイスリストの取得
                mProgramManager.getLocalStrsDeviceList(this);
            }
        } else {
            // 自端末のDMS起動判定取得エラー
            onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ACCESS_SELECT_CONDITION);
        }
    }

    private void onNotifySetSelfDmsAccessPermissionComplete(boolean isSuccess) {
        // After access is granted, the UI permission flag is set and the device list is requested;
        // the list arrives in onGetLocalStrsDeviceListComplete.
        if (isSuccess) {
            mProgramManager.setDubbingInfoUiStrsAccessPermissionFlag(true);
            mProgramManager.getLocalStrsDeviceList(this);
        } else {
            // 自端末DMS許可要求失敗
            onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ACCESS_SELECT_GRANT_GET);
        }
    }

    /** {@inheritDoc}
     * @see com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.GetLocalStrsDeviceListListener#onGetLocalStrsDeviceListComplete(boolean, ProgramManagerResult.CODE, com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface[])
     */
    @Override
    public void onGetLocalStrsDeviceListComplete(boolean result,
                                                 com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult.CODE id,
                                                 DeviceInterface[] deviceList) {
        // A null list means the device's own DMS was not found. A failure code goes to the device
        // error popup, which shows the home warning for FAIL_EXTERNAL_CONFLICT.
        if (result && (id == ProgramManagerResult.CODE.SUCCESS)) {
            if (null != deviceList) { // 自端末DMSが存在するか
                try {
                    LocationType.CODE defaultDeviceName = getDubbingDefaultLocationType();
                    // The saved default is mapped to its name and back to a code.
                    // EACHTIMEDESIGNATION opens the location popup with the full device list. Any
                    // other value searches the list by name.
                    if(LocationType.CODE_MAP.get(LocationType.STRING_MAP.get(defaultDeviceName))
                            == LocationType.CODE.EACHTIMEDESIGNATION){ //デバイス選択ポップ
                        PopupLocationTwoButtonCheckBoxForwardCreateData locationData =
                                new PopupLocationTwoButtonCheckBoxForwardCreateData();
                        locationData.setDeveices(deviceList);
                        super.changeContent(ScreenIdType.CODE.POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX,
                                ScreenIdType.CODE.NOT_LINK, locationData);
                    }else{
                        //デフォルト設定をもとに遷移先を決定する
                        for(DeviceInterface deviceData : deviceList){
                            // A name match selects that device and returns. Otherwise each
                            // iteration overwrites mSelectedDevice, so the last device becomes the
                            // fallback. For example, with devices [A, B] and a default naming
                            // neither, B is selected and the not-default confirmation is shown.
                            if(deviceData.getDeviceName()
                                    .equals(LocationType.STRING_MAP.get(defaultDeviceName))){ //デフォルト設定の場所が見つかった
                                mSelectedDevice = deviceData;
                                locationSpaceSizeWarningCheck();
                                return;
                            }
                            mSelectedDevice = deviceData;
                        }
                        notDefaultLocationJudge(); 
                    }
                } catch (NullPointerException e) {
                    // デフォルト設定が取得できない場合は何もしない
                }
            } else {
                // 自端末DMSが存在しない
                onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ONESELFTERMINAL_DMS);
            }
        } else {
            // エラー
            onGetDeviceManagerResultCodeError(id);
        }
    }

    private void locationSpaceSizeWarningCheck(){
        // Compares the estimated dubbing size, from the recording duration and query details,
        // against the device's recordable size. Only a strictly smaller estimate passes, so equal
        // values show the space warning. Whichever result applies, the flow next reaches the
        // transcode check: directly on a pass, or after the user confirms the warning.
        boolean isCopy = (DubbingUtility.getContentsPileSize(mDlnaRecording.getDuration(),
                mQueryRecording)
                < mSelectedDevice.getDeviceRecordableSize());
        if(isCopy){
            //StbのTranscodeチェックへ
            mProgramManager.getTranscodeStatus(this);
        }else{
            //領域不足ポップ(OK→次へ、キャンセル→戻る)
            PopupMessageCreateData data = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_DUBBING_LOCATIONSPACE_SIZE_WARNING, "", "", "", 0,
                    ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK);
            changeContent(ScreenIdType.CODE.POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON,
                    ScreenIdType.CODE.NOT_LINK, data)
            ;
        }
    }

    @Override
    public void onNotifyTranscodeStatus(ProgramManagerResult.CODE id, boolean isTranscode) {
        // isTranscode true means the STB's power state must be checked before dubbing; false
        // starts dubbing without a prompt. A non-SUCCESS code shows the transcode-status error
        // popup.
        if (id == ProgramManagerResult.CODE.SUCCESS){
            if(isTranscode){ //STBの電源状態を確認する
                // getPowerStatus returns an int immediately. Only the STATUS_ERROR value means the
                // request itself failed and is handled here. Otherwise the real power state
                // arrives later in onNotifyPowerStatus.
                int powerStatus = mProgramManager.getPowerStatus(this);
                if (powerStatus == ProgramManagerResult.CODE.STATUS_ERROR.encode().intValue()) { //電源状態の取得要求失敗
                    onConnectPlayPowerStatusResultCodeError(CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode());
                    return;
                }
            }else{
                dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE);
            }
        } else {
            // エラー
            onTranscodeStatusResultCodeError(id);
        }
    }

    @Override
    public void onNotifyPowerStatus(int powerStatus) {
        // Standby leads to the power-off start confirmation, and power on leads to
        // checkPossibleToTranscode. Any other status value, such as booting or timeout, goes to
        // the power-status error popup.
        if(powerStatus == CooperationCode.CODE.POWER_STATUS_WAITING.encode().intValue()) {
            dubbingStartMessageJudg
                    (PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_STVBPOWEROFF);
        }else if(powerStatus == CooperationCode.CODE.POWER_STATUS_ON.encode()){
            mProgramManager.checkPossibleToTranscode(this);
        }else{
            // エラー
            onConnectPlayPowerStatusResultCodeError(powerStatus);
        }
    }

    @Override
    public void onNotifyCheckPossibleToTranscode(ProgramManagerResult.CODE id,
            boolean isTranscodePossible) {
        // A possible transcode means the STB is busy, so the user is asked whether to stop it;
        // false starts dubbing directly. A non-SUCCESS code shows the error popup.
        if(id == ProgramManagerResult.CODE.SUCCESS){
            if(isTranscodePossible){
                dubbingStartMessageJudg
                        (PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT);
            }else{
                dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE);
            }
        } else{
            // エラー
            onStbFullScreenViewingResultCodeError(id);
        }
    }

    private void dubbingStartMessageJudg(
            PopupDubbingPreparationType.CODE ERROR_CODE){

        // Stored so that the POPUP_DUBBING_START_SCREEN_2BUTTON handler can tell a conflict from a
        // power-off case when the user answers.
        mTranscodeErrCode = ERROR_CODE;
        // DUBBING_NOTTRANSCODE needs no confirmation: dubbing-start true with mSelectedDevice is
        // returned to mScreenIdSource at once.
        if(mTranscodeErrCode
                == PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE){
            if(mTranscodeErrCode ==
                    PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT){
                mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_DOWN);
                mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_UP);
            }
            PopupDubbingPreparationReturnData returnData =
                    new PopupDubbingPreparationReturnData();
            returnData.setDubbingStart(true);
            returnData.setSelectedDevice(mSelectedDevice);
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
            return;
        }
        int messageId = 0;
        int negaBtnTxtId = 0;
        int posiBtnTxtId = 0;
        // Power-off uses the cancel and start button texts; conflict uses no and yes. Any other
        // code leaves all three resource ids at 0.
        if(mTranscodeErrCode
                == PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_STVBPOWEROFF){
            messageId = R.string.popName_StartDubbingTranscodeStvbPowerOffMsg;
            negaBtnTxtId = R.string.popName_BtnDubbingCancel;
            posiBtnTxtId = R.string.popName_BtnDubbingStart;
        }else if(mTranscodeErrCode
                == PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT){
            messageId = R.string.popName_StartDubbingTranscodeConflictMsg;
            negaBtnTxtId = R.string.popName_BtnNo;
            posiBtnTxtId = R.string.popName_BtnYes;
        }

        CommonPopUpScreen2buttonData messageData = new CommonPopUpScreen2buttonData();
        messageData.intMessageId = messageId;
        messageData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
        messageData.codeNegaBackBtnId = getScreenId();
        messageData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        messageData.codePosiBackBtnId = getScreenId();
        messageData.intTitleId = R.string.popName_DubbingNoTitle;
        messageData.intNegaBtnTxtId = negaBtnTxtId;
        messageData.intPosiBtnTxtId = posiBtnTxtId;
        messageData.backInvalidFlg = false;
        // The confirmation's back ids point to this screen, so the answer returns under
        // POPUP_DUBBING_START_SCREEN_2BUTTON.
        changeContent(ScreenIdType.CODE.POPUP_DUBBING_START_SCREEN_2BUTTON,
                ScreenIdType.CODE.NOT_LINK,
                new CommonPopUpScreen2buttonCreateData
                        (messageData));
    }

    /**
    *アクセス許可ポップを表示します
    */
    public void accessPopup(){
        // The answer to this popup arrives in terminalUpdateScreen under
        // POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX, with button 2 meaning permit.
        PopupMessageCreateData popData = new PopupMessageCreateData(
                PopupMessageType.CODE.MSG_ACCESS_SELECT,"","","",0,
                ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.NOT_LINK,
                ScreenIdType.CODE.NOT_LINK);
        changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX,
                ScreenIdType.CODE.NOT_LINK,popData);
    }

    /**
    *エラー時処理
    * @param id エラーの種別
    */
    public void onGetManagerResultError(PopupDubbingPreparationType.CODE id) {
        // Maps each preparation error to a message. Access and DMS errors set the popup's back id
        // to this screen, while copy-information errors set it to FS_RECORDLIST.
        // FAIL_EXTERNAL_CONFLICT instead opens the return-to-home popup and returns, and codes not
        // listed return without showing anything.
        int screenId = 0;
        // エラー表示画面へ
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch (id) {
            case ERROR_DUBBING_ACCESS_SELECT_CONDITION:
                screenId = R.string.textErrorDubbingAccessSelectCondition;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case ERROR_DUBBING_ACCESS_SELECT_GRANT:
                screenId = R.string.textErrorDubbingAccessSelectGrant;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case ERROR_DUBBING_ACCESS_SELECT_GRANT_GET:
                screenId = R.string.textErrorDubbingAccessSelectGrantGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case ERROR_DUBBING_ONESELFTERMINAL_DMS:
                screenId = R.string.textErrorDubbingOneSelfTerminalDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case ERROR_DUBBING_ACCESSSONPOPUPREDISPLAYOFF:
                screenId = R.string.textErrorDubbingAccessonpopupredisplayoffGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case ERROR_DUBBING_NOT_DMS:
                screenId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case FAIL_EXTERNAL_CONFLICT:
                Log.i("PopupDubbingPreparationForRecordList"
                        , "エラーハンドリング(onGetManagerResultError)：FAIL_EXTERNAL_CONFLICT");
                PopupMessageCreateData popData = new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_RECORDINFO_STB_WARNING);
                changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        ScreenIdType.CODE.NOT_LINK, popData);
                return;
            case ERROR_DUBBING_COPYINFORMATION:
                screenId = R.string.textErrorDubbingCopyInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.FS_RECORDLIST;
                break;
            case ERROR_DUBBING_INFORMATION:
                screenId = R.string.textErrorDubbingInformaion;
                data.codePosiBackBtnId = ScreenIdType.CODE.FS_RECORDLIST;
                break;
            case ERROR_DUBBING_ZERO_TIMES:
                screenId = R.string.textErrorDubbingCanNotTitle;
                data.codePosiBackBtnId = ScreenIdType.CODE.FS_RECORDLIST;
                break;
            case ERROR_DUBBING_COPYNEVER:
                screenId = R.string.textErrorDubbingCopyNever;
                data.codePosiBackBtnId = ScreenIdType.CODE.FS_RECORDLIST;
                break;
            default:
                return;
        }
        // Fields shared by every one-button error popup; the dismissal is handled by the
        // COMMON_POPUP_SCREEN_1BUTTON case, which closes this screen.
        data.intMessageId = screenId;
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData  createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);

    }

    /**
     * エラー時処理
     *
     * @param code
     *            マネージャーのリザルトコード
     */
    public void onGetDeviceManagerResultCodeError(ProgramManagerResult.CODE code) {
        // Every code except FAIL_EXTERNAL_CONFLICT shows the same DMS-not-found message with this
        // screen as the back target. The conflict code opens the return-to-home location warning
        // instead.
        int messageId = R.string.textErrorDubbingNotDmsGet;
        // エラー表示画面へ
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch (code) {
            case OTHER_FATAL_EXCEPTION:
            case EXCEPTION_EXTERNAL_API:
            case FAILED:
                messageId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case FAIL_EXTERNAL_CONFLICT:
                PopupMessageCreateData popData = new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        ScreenIdType.CODE.NOT_LINK, popData);
                return;
            default:
                messageId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
        }
        data.intMessageId = messageId;
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData  createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);

    }
    /**
     * エラー時処理
     * @param code マネージャーのリザルトコード
     */
    public void onGetContentManagerResultCodeError(ProgramManagerResult.CODE code) {
        // Same mapping as the device error, with the content message; used when releasing delete
        // protection fails.
        int messageId = R.string.textErrorDubbingNotContent;
        // エラー表示画面へ
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch (code) {
            case OTHER_FATAL_EXCEPTION:
            case EXCEPTION_EXTERNAL_API:
            case FAILED:
                messageId = R.string.textErrorDubbingNotContent;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case FAIL_EXTERNAL_CONFLICT:
                PopupMessageCreateData popData = new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        ScreenIdType.CODE.NOT_LINK, popData);
                return;
            default:
                messageId = R.string.textErrorDubbingNotContent;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
        }
        data.intMessageId = messageId;
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData  createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);
    }

    /**
     *StVBの状態を取得できなかった時のポップを表示
     * @param code マネージャーのリザルトコード
     */
    public void onTranscodeStatusResultCodeError(ProgramManagerResult.CODE code) {
        // Reports a failed transcode-status query. The conflict code opens the home warning, and
        // all other codes show the generic dubbing failure message.
        int messageId = R.string.textFailDubbingError;
        // エラー表示画面へ
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch (code) {
            case OTHER_FATAL_EXCEPTION:
            case EXCEPTION_EXTERNAL_API:
                messageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            case FAIL_EXTERNAL_CONFLICT:
                PopupMessageCreateData popData = new PopupMessageCreateData(
                        PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        ScreenIdType.CODE.NOT_LINK, popData);
                return;
            default:
                messageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
        }
        data.intMessageId = messageId;
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData  createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);
    }

    /**
     * STBの電源状態が取得できなかったときの処理
     * @param result エラーコードとなるパラメータ
     */
    public void onConnectPlayPowerStatusResultCodeError(int result) {
        // All branches currently set the same message and back id; the branches only separate
        // device-not-found, booting and timeout from other codes. The int is compared with each
        // encoded CooperationCode value.
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        if (result == CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode()) {
            //未検出時にエラーポップ表示
            data.intMessageId = R.string.textFailDubbingError;
            data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
        }else if (result == CooperationCode.CODE.POWER_STATUS_BOOTING.encode().intValue()) {
            //起動時にエラーポップ表示
            data.intMessageId = R.string.textFailDubbingError;
            data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
        }else if(result == CooperationCode.CODE.POWER_STATUS_RESPONSE_TIMEOUT.encode().intValue()){
            //応答タイムアウト時にエラーポップ表示
            data.intMessageId = R.string.textFailDubbingError;
            data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
        }else{
            //エラーポップ表示
            data.intMessageId = R.string.textFailDubbingError;
            data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
        }

        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);
    }

    /**
     *エラー時ポップ表示
     * @param code マネージャーのリザルトコード
     */
    public void onStbFullScreenViewingResultCodeError(ProgramManagerResult.CODE code) {
        // Every code shows the generic dubbing failure message with this screen as the back
        // target.
        int messageId;
        // エラー表示画面へ
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch (code) {
            case OTHER_FATAL_EXCEPTION:
            case EXCEPTION_EXTERNAL_API:
                messageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
            default:
                messageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST;
                break;
        }
        data.intMessageId = messageId;
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData  createdata = new CommonPopUpScreen1buttonCreateData(
                data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);
    }

    /**
     * STBのプロトコルバージョンをチェックし、
     * 無効であった場合アップグレードを促す文言でポップを表示します
     * @return  プロトコルバージョンが無効の場合はfalseを返す
     */
    private boolean checkStvbVersion(){
        // On failure the version-error popup opens and false is returned, so callers skip
        // getDetailInformation. The popup's answer is handled under
        // POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON.
        if(!stvbProtocolVersionJudge()){
            PopupMessageCreateData data = new PopupMessageCreateData(
                    PopupMessageType.CODE.MSG_DUBBING_STVB_CONNECTPLAY_VER_ERROR,
                    "","","",0,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK);
            changeContent(ScreenIdType.CODE.POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON,
                    ScreenIdType.CODE.NOT_LINK,data);
            return false;
        }
        return true;
    }

    /**
     * STBのプロトコルバージョンを確認し、有効な場合trueを返す
     * @return プロトコルバージョンが有効な場合true
     */
    public boolean stvbProtocolVersionJudge(){
        // True when the STB reports a protocol version of at least STVB_PROTOCOL_VERSION; for
        // example, 6 passes and 3 fails.
        return mProgramManager.getStbProtocolVersion() >= STVB_PROTOCOL_VERSION;
    }

    private void requestCooperationConnect() {
        // Registers for connection status only while no link exists and no registration has been
        // made yet; the returned value is kept in mUid.
        if ((mProgramManager.isCooperationConnecting() == false) && (mRequestCooperationConnectt == false)) {
            mRequestCooperationConnectt = true;
            mUid = mProgramManager.requestCooperationConnectStatusListener(this);
        }
    }

    private void cooperationConnect() {
        // mConnectRequest is set before requesting, so the status update this triggers is
        // recognised in onUpdateConnectionStatus.
        if ( mProgramManager.isCooperationConnecting() == false ) {
            mConnectRequest = true;
            mProgramManager.requestCooperationConnect();
        }
    }

    private void sendStvbConnectPlayUpdateIntent(){

        // Builds an explicit intent aimed at a named service class in another package; the extras
        // carry a URI, an action, an application id, a launch kind and display options as
        // key/value pairs.
        Intent intent = new Intent();
        String intentUri = Uri.parse("auonemkt://details?id=2984410000001").toString();
        intent.setClassName("com.lanretix.media.gp.kddismartboxremote", "com.lanretix.media.gp.cooperation.mobile.CoreService");
        intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SEND_INTENT");
        intent.putExtra( "KDDI_RemoteIntentUri",intentUri );
        intent.putExtra( "KDDI_RemoteIntentAction","android.intent.action.VIEW" );
        intent.putExtra( "KDDI_RemoteIntentAppliId","2984410000001" );
        intent.putExtra( "KDDI_RemoteIntentIntentKind", "startActivity" );
        intent.putExtra( "KDDI_RemoteIntentKickRemoCon", "TRACK_PAD_MODE" );
        intent.putExtra("KDDI_SourcePackage", "com.lanretix.media.kddismartboxremote.StbRemote");
        intent.putExtra( "KDDI_RemoteIntentAnimation", "" );
        intent.putExtra( "KDDI_RemoteIntentRotation", "" );

        // Hands the intent to the inherited callExternalService, which dispatches it.
        callExternalService(intent);

    }

    @Override
    public void onUpdateConnectionStatus(CooperationStatus status) {

        // Ignores status updates not caused by this screen's request, and clears the flag so only
        // one update is acted on.
        if ( mConnectRequest == true ) {
            mConnectRequest = false;

            int result = status.getCooperationState();
            // CONNECTING continues with the version check and the detail query. Any other state
            // shows a disconnect error whose back target is FS_RECORDLIST.
            if ( result == CooperationCode.CODE.CONNECTING.encode().intValue() ) {
                if(checkStvbVersion())getDetailInformation();
            } else {
                CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
                data.intMessageId = R.string.textFailDubbingCopyDisconnect;
                data.codePosiBackBtnId = ScreenIdType.CODE.FS_RECORDLIST;
                data.intTitleId = R.string.txt_DeleteTitle;
                data.intPosiBtnTxtId = R.string.textYes;
                data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                CommonPopUpScreen1buttonCreateData
                        createdata = new CommonPopUpScreen1buttonCreateData(data);
                changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createdata);
            }
        }
    }

    /**
     * ダビング開始時に必要となるコンテンツの詳細情報を取得する
     */
    private void getDetailInformation(){
        // Queries the copy-control details for mDlnaRecording; the listener decides the next step
        // from the returned value.
        mProgramManager.getQueryRecordingRequest(new QueryRecordingListener() {
            @Override
            public void onNotifyQueryRecordingComplete(boolean isSuccess,
                                                       ProgramManagerResult.CODE error, QueryRecordingInterface query) {
                if (isSuccess && (error == ProgramManagerResult.CODE.SUCCESS && query != null)) {
                    // Accepts values from 0 to 10 inclusive, or exactly 255; anything else, such
                    // as 12 or -1, shows the copy-information error.
                    if(!((query.getCopyControlInfo() >= DUBBING_NUMBER_TIMES_SMALL
                            && query.getCopyControlInfo() <= DUBBING_NUMBER_TIMES_LARGE)
                            || query.getCopyControlInfo() == DUBBING_NUMBER_TIMES_COPYNEVER)){
                        onGetManagerResultError
                                (PopupDubbingPreparationType.CODE.ERROR_DUBBING_COPYINFORMATION);
                        return;
                    }

                    // Among the accepted values: 1 stores the query and asks for last-copy
                    // confirmation; 0 and 255 show their own errors; 2 to 10 store the query and
                    // go to protectJudge. Setting mQueryRecording only on continuing paths is what
                    // later steps rely on.
                    if(query.getCopyControlInfo() == DUBBING_NUMBER_TIMES_LAST){
                        mQueryRecording = query;
                        lastOneDubbing();
                    } else if(query.getCopyControlInfo() == DUBBING_NUMBER_TIMES_SMALL) {
                        //ZEROTIMES
                        onGetManagerResultError
                                (PopupDubbingPreparationType.CODE.ERROR_DUBBING_ZERO_TIMES);
                    } else if(query.getCopyControlInfo() == DUBBING_NUMBER_TIMES_COPYNEVER) {
                        //COPYNEVER
                        onGetManagerResultError
                                (PopupDubbingPreparationType.CODE.ERROR_DUBBING_COPYNEVER);
                    }else{
                        mQueryRecording = query;
                        protectJudge();
                    }
                } else if (error == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
                    onGetManagerResultError
                            (PopupDubbingPreparationType.CODE.FAIL_EXTERNAL_CONFLICT);
                } else {
                    onGetManagerResultError
                            (PopupDubbingPreparationType.CODE.ERROR_DUBBING_INFORMATION);
                }

            }
        }, mDlnaRecording);
    }

    /**
     * 最後の1回ダビングの場合　確認するポップへ遷移
     */
    private void lastOneDubbing(){
        // The popup's back ids point to this screen; yes resumes in the COMMON_POPUP case with
        // protectJudge, and no returns to the source screen.
        CommonPopData data = new CommonPopData();
        data.intMessageId = R.string.txt_DubbingLastOne;
        data.intNegaBtnTxtId = R.string.textNo;
        data.intPosiBtnTxtId= R.string.textYes;
        data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
        data.codeNegaBackBtnId = getScreenId();
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        data.codePosiBackBtnId = getScreenId();
        CommonPopCreateData createData = new CommonPopCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK, createData);
    }
    public void queryRecordingError(){

    }
}
