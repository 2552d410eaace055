/*
 * Walks a recorded program through a chain of checks before dubbing starts, and hands the outcome
 * back to the screen that opened this popup. The constructor reads the recording from the create
 * data, then either asks whether to lift delete protection or goes straight to the self-DMS access
 * check. Each later step calls ProgramManager with this object or a lambda as the callback, and
 * each callback either moves to the next step, opens a child popup, or shows an error. Child
 * popups come back through terminalUpdateScreen, keyed on their screen id, which resumes the chain
 * or returns a cancel. The steps run in this order: access permission, storage device list,
 * free-space check, transcode status, STB power status, tuner check, then a final confirmation;
 * mSelectedDevice and mTranscodeErrCode carry state between them.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationCheckPossibleToTranscodeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationPowerStatusInfoListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationTranscodeStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingContentsProtectedListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.GetLocalStrsDeviceListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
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

public class PopupDubbingPreparation extends ScreenContentAbstract implements
        GetLocalStrsDeviceListListener,
        DubbingContentsProtectedListener,
        CooperationTranscodeStatusListener,
        CooperationPowerStatusInfoListener,
        CooperationCheckPossibleToTranscodeListener {

    /**
     * Resource id of the text that the PopupProcessing view shows while the checks run in the
     * background.
     */
    private final Integer mMyResource = R.string.txt_ConfirmProcessDubbing;
    /**
     * Set when the screen cannot run its checks: the create data is missing or of the wrong type,
     * or ProgramManager.getInstance threw. notifiedEndScreenTransition reads it and closes the
     * popup at once.
     */
    private boolean mBeforeScreen = false;
    private DlnaRecordingInterface mDlnaRecording = null;
    private QueryRecordingInterface mQueryRecording = null;

    /**
     * The value that getDeleteProtected must equal for protectJudge to ask about lifting
     * protection before going on.
     */
    private int mDeleteProtected = 1;
    /**
     * The storage device that dubbing will write to. It is set from the device list or from the
     * location popup, and must be set before locationSpaceSizeWarningCheck runs, because that
     * check reads its recordable size.
     */
    private DeviceInterface mSelectedDevice = null;
    /**
     * The outcome passed to the last dubbingStartMessageJudg call. When the final confirmation is
     * accepted, it decides whether Home key events are sent to the STB.
     */
    private PopupDubbingPreparationType.CODE mTranscodeErrCode = null;

    protected PopupProcessingVCInterface mView;

    private RunStateObservable mRunStateObservable;

    private ProgramManager mProgramManager;

    private String mUdn;

    /**
     * Registers as a run-state observer and keeps that registration until destroyScreen removes
     * it. When the create data is valid, it starts the check chain from inside the constructor.
     */
    public PopupDubbingPreparation(Context context, Handler handler, SetContentData content, RunStateObservable runstate) {
        super(context, handler, content, runstate);

        mRunStateObservable = runstate;
        mRunStateObservable.addObserver(this);
        // An instanceof test is false for null, so a null screen key takes the outer else branch
        // and sets mBeforeScreen.
        if (content.getScreenKey() instanceof PopupDubbingPreparationCreateData) {
            PopupDubbingPreparationCreateData createData = (PopupDubbingPreparationCreateData)content.getScreenKey();
            if ( createData != null ) {
                try{
                    mProgramManager = ProgramManager.getInstance();
                } catch( StbRemoteException e ) {
                    // If getInstance throws, mProgramManager stays null. The recording fields
                    // below are still read, but protectJudge is skipped, so no manager call runs
                    // from the constructor.
                    mBeforeScreen = true;
                }

                mDlnaRecording = createData.getDlnaRecording();
                mQueryRecording = createData.getQueryRecordingInterface();
                mUdn = mDlnaRecording.getUdn();

                if (!mBeforeScreen) {
                    protectJudge();
                }

            } else {
                mBeforeScreen = true;
            }
        } else {
            mBeforeScreen = true;
        }

        // The processing view is built on every path, including the early-exit path, so getView
        // always has a view to return.
        mView = new PopupProcessing(context, handler, mMyResource);
    }

    /**
     * Asks the manager to change the protection flag of mQueryRecording. The result comes back
     * through onNotifyDubbingContentsProtected.
     */
    public void setContentsProtected(boolean protectArg) {

        mProgramManager.setContentsProtected(this, mQueryRecording, protectArg);
    }

    /**
     * First step of the access check. If the self DMS reports success and has started, the
     * manager's access-restriction flag goes to onNotifySelfDmsAccessPermission. Any failure
     * passes started=false, which ends in the ERROR_DUBBING_ACCESS_SELECT_CONDITION popup.
     */
    private void getAccessPermission() {
        mProgramManager.isStartSelfDms((isSuccess,isStart) ->{
        if(isSuccess && isStart) {
            boolean result = mProgramManager.isRestrictedAccessPermission();
                Logger.d("isRestrictedAccessPermission:" + result);
                onNotifySelfDmsAccessPermission(true,result);
            } else {
                onNotifySelfDmsAccessPermission(false,true);
            }
        });
    }

    /**
     * Grants temporary access only when the self DMS is up. The completion flag then picks between
     * fetching the device list and showing ERROR_DUBBING_ACCESS_SELECT_GRANT_GET.
     */
    private void setAccessPermission() {
        mProgramManager.isStartSelfDms((isSuccess,isStart) ->{
            if(isSuccess && isStart) {
                mProgramManager.setTemporaryAccessPermission();
                onNotifySetSelfDmsAccessPermissionComplete(true);
            } else {
                onNotifySetSelfDmsAccessPermissionComplete(false);
            }
        });

    }

    /**
     * This accessor and the ones below pass straight through to ProgramManager. They work only
     * between a successful construction and destroyScreen, because destroyScreen sets
     * mProgramManager to null.
     */
    public boolean getLocationMessageRedisplayStatus() {
        return mProgramManager.getLocationMessageRedisplayStatus();
    }
    public void setLocationMessageRedisplayStatus(boolean input) {
        mProgramManager.setLocationMessageRedisplayStatus(input);
    }

    public LocationType.CODE getDubbingDefaultLocationType() {
        return mProgramManager.getDubbingDefaultLocationType();
    }
    public void setDubbingDefaultLocationType(LocationType.CODE locationType) {
        mProgramManager.setDubbingDefaultLocationType(locationType);
    }

    public boolean getStrsAccessPermissionPopupRedisplayStatus() {
        return mProgramManager.getStrsAccessPermissionPopupRedisplayStatus();
    }
    public void setStrsAccessPermissionPopupRedisplayStatus(boolean input) {
        mProgramManager.setStrsAccessPermissionPopupRedisplayStatus(input);
    }

    public boolean getStrsAccessPermissionAutoCtrl() {
        return mProgramManager.getStrsAccessPermissionAutoCtrl();
    }
    public void setStrsAccessPermissionAutoCtrl(boolean input) {
        mProgramManager.setStrsAccessPermissionAutoCtrl(input);
    }

    public DubbingPermissionSettingType.CODE getDubbingPermissionSetting(){
        return mProgramManager.getDubbingPermissionSetting();
    }

    public void setDubbingPermissionSetting(DubbingPermissionSettingType.CODE input){
        mProgramManager.setDubbingPermissionSetting(input);
    }


    /**
     * Compares the recording's delete-protected value with mDeleteProtected (1). On a match, it
     * opens a yes/no popup whose answer comes back under POPUP_PROTECT_SCREEN_2BUTTON. Any other
     * value skips the question and goes to the access check.
     */
    private void protectJudge() {

        if (mQueryRecording.getDeleteProtected() == mDeleteProtected) {
            CommonPopUpScreen2buttonData commonData = new CommonPopUpScreen2buttonData();

            commonData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
            // Both buttons send their result back to this screen rather than opening another one,
            // so terminalUpdateScreen receives the answer.
            commonData.codeNegaBackBtnId = getScreenId();
            commonData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
            commonData.codePosiBackBtnId = getScreenId();
            commonData.intTitleId = R.string.popName_DubbingNoTitle;
            commonData.intMessageId = R.string.popName_ProtectJudgeMsg;
            commonData.intNegaBtnTxtId = R.string.popName_BtnNo;
            commonData.intPosiBtnTxtId = R.string.popName_BtnYes;

            commonData.backInvalidFlg = false;

            CommonPopUpScreen2buttonCreateData createData = new CommonPopUpScreen2buttonCreateData(commonData);

            super.changeContent(ScreenIdType.CODE.POPUP_PROTECT_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK, createData);
        }
        else {
            getAccessPermission();
        }
    }

    /**
     * Runs when no listed device carries the default location's name. It asks whether to use
     * mSelectedDevice instead, and the answer returns under POPUP_DEFAULT_DMS_SCREEN_2BUTTON.
     */
    private void notDefaultLocationJudge() {

        CommonPopUpScreen2buttonData commonData = new CommonPopUpScreen2buttonData();
        // The message is picked by which of the two location names the device carries. A name
        // matching neither leaves intMessageId at whatever CommonPopUpScreen2buttonData starts
        // with.
        if (mSelectedDevice.getDeviceName().equals(LocationType.STRING_MAP.get(LocationType.CODE.INTERNALMEMORY))) {
            commonData.intMessageId = R.string.popName_NotDefaultLocationSdMsg;
        } else if (mSelectedDevice.getDeviceName().equals(LocationType.STRING_MAP.get(LocationType.CODE.SDMEMORYCARD))) {
            commonData.intMessageId = R.string.popName_NotDefaultLocationMemoryMsg;
        }


        commonData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
        commonData.codeNegaBackBtnId = getScreenId();
        commonData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        commonData.codePosiBackBtnId = getScreenId();
        commonData.intTitleId = R.string.popName_DubbingNoTitle;
        commonData.intNegaBtnTxtId = R.string.popName_BtnNo;
        commonData.intPosiBtnTxtId = R.string.popName_BtnYes;

        commonData.backInvalidFlg = false;

        CommonPopUpScreen2buttonCreateData createData = new CommonPopUpScreen2buttonCreateData(commonData);

        super.changeContent(ScreenIdType.CODE.POPUP_DEFAULT_DMS_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }

    /**
     * Returns true for soft-left, back and menu and takes no other action on them. Every other key
     * returns false.
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)
                || (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                || (event.getKeyCode() == KeyEvent.KEYCODE_MENU) ) {

            return true;
        }

        return false;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * Lets the base transition finish only after the early-exit return has been sent, so a screen
     * whose setup failed closes as soon as it is shown.
     */
    @Override
    public void notifiedEndScreenTransition() {
        if ( mBeforeScreen == true ) {
            beforeFullScreen();
        }
        super.notifiedEndScreenTransition();
    }

    /**
     * Resumes the check chain when a child popup closes. The source screen id tells which question
     * was answered. Every cancel path sends a return with dubbingStart false and no device to
     * mScreenIdSource, the screen that opened this popup.
     */
    @Override
    protected void terminalUpdateScreen(SetContentData data) {
        super.terminalUpdateScreen(data);

        switch (data.getScreenIdSource()) {

            case POPUP_PROTECT_SCREEN_2BUTTON: {
                if (data.getScreenKey() instanceof CommonPopReturnData) {
                    CommonPopReturnData commonData = (CommonPopReturnData) data.getScreenKey();
                    PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();
                    // A true check means the user agreed to lift protection. The flow continues in
                    // onNotifyDubbingContentsProtected once the manager replies.
                    if (commonData.getCheck()){
                        setContentsProtected(false);
                    } else {
                        prepareData.setDubbingStart(false);
                        prepareData.setSelectedDevice(null);
                        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);
                    }
                }
                break;
            }

            case POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX: {
                if (data.getScreenKey() instanceof PopupLocationTwoButtonCheckBoxReturnData) {
                    PopupLocationTwoButtonCheckBoxReturnData returnData = (PopupLocationTwoButtonCheckBoxReturnData) data.getScreenKey();

                    PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();

                    // The chosen device is saved as the default location only when both the
                    // checkbox is ticked and button 2 is pressed. A ticked box with the other
                    // button saves nothing.
                    if (returnData.getCheckbox()) {

                        if (returnData.getButton() == 2) {
                            setDubbingDefaultLocationType(LocationType.CODE_MAP.get(returnData.getSelectedDevice().getDeviceName()));
                        }
                    }
                    // Button 2 takes the device picked in the popup and goes on to the space
                    // check. Any other button value cancels.
                    if (returnData.getButton() == 2) {
                        mSelectedDevice = returnData.getSelectedDevice();
                        locationSpaceSizeWarningCheck();
                    } else {
                        prepareData.setDubbingStart(false);
                        prepareData.setSelectedDevice(null);
                        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);
                    }
                }
                break;
            }

            case POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX: {
                if (data.getScreenKey() instanceof PopupTwoButtonCheckBoxReturnData) {
                    PopupTwoButtonCheckBoxReturnData returnData = (PopupTwoButtonCheckBoxReturnData) data.getScreenKey();

                    // A ticked checkbox records the answer as the standing setting: button 2
                    // stores ALWAYSPERMISSIONON and any other button stores EACHTIMECONFIRMATION.
                    // On later runs, onNotifySelfDmsAccessPermission reads this setting to decide
                    // whether to ask again.
                    if (returnData.getCheckbox()) {

                        if (returnData.getButton() == 2) {

                             setDubbingPermissionSetting(DubbingPermissionSettingType.CODE.ALWAYSPERMISSIONON);
                        } else {

                            setDubbingPermissionSetting(DubbingPermissionSettingType.CODE.EACHTIMECONFIRMATION);
                        }
                    }
                    if (returnData.getButton() == 2) {
                        setAccessPermission();
                    } else {
                        PopupDubbingPreparationReturnData popupDubbingData = new PopupDubbingPreparationReturnData();
                        popupDubbingData.setDubbingStart(false);
                        popupDubbingData.setSelectedDevice(null);
                        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, popupDubbingData);
                    }

                }
                break;
            }

            case POPUP_DEFAULT_DMS_SCREEN_2BUTTON: {
                if (data.getScreenKey() instanceof CommonPopReturnData) {
                    CommonPopReturnData returnData = (CommonPopReturnData) data.getScreenKey();
                    PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();
                    // Accepting the non-default device keeps the mSelectedDevice already chosen in
                    // onGetLocalStrsDeviceListComplete and goes to the space check.
                    if (returnData.getCheck()){
                        locationSpaceSizeWarningCheck();
                    } else {
                        prepareData.setDubbingStart(false);
                        prepareData.setSelectedDevice(null);
                        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);
                    }
                }

                break;
            }

            case POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON: {
                if (data.getScreenKey() instanceof PopupMessageReturnData) {
                    PopupMessageReturnData returnData = (PopupMessageReturnData) data.getScreenKey();
                    PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();

                    // Position 2 goes ahead despite the low-space warning and skips straight to
                    // the transcode status query. Any other position cancels.
                    if ( returnData.getSelectPos() == 2) {
                        mProgramManager.getTranscodeStatus(this);
                    } else {
                        prepareData.setDubbingStart(false);
                        prepareData.setSelectedDevice(null);
                        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);
                    }

                }
                break;
            }
            case POPUP_DUBBING_START_SCREEN_2BUTTON: {
                if (data.getScreenKey() instanceof CommonPopReturnData) {
                    CommonPopReturnData commonData = (CommonPopReturnData) data.getScreenKey();
                    PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();

                    // A true check is the only path that returns dubbingStart true, along with the
                    // device chosen earlier.
                    if (commonData.getCheck()){

                        // The Home key is sent as a pair, down and then up, meaning press and
                        // release. This happens only after the tuner-conflict prompt is accepted.
                        if (mTranscodeErrCode == PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT) {
                            // press and release the Home key on the STB
                            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_DOWN);
                            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_UP);
                        }

                        // mSelectedDevice is set by this point, because the final confirmation can
                        // only be reached after locationSpaceSizeWarningCheck, which reads it.
                        prepareData.setDubbingStart(true);
                        prepareData.setSelectedDevice(mSelectedDevice);
                    } else {
                        prepareData.setDubbingStart(false);
                        prepareData.setSelectedDevice(null);
                    }
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);

                }
                break;
            }
            // Closing any error popup ends this screen and hands null back to the source screen
            // instead of a PopupDubbingPreparationReturnData.
            case COMMON_POPUP_SCREEN_1BUTTON: {
                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
                break;
            }
            case POPUP_DISCONNECT:
            case POPUP_MESSAGE_TWO_BUTTON_TO_HOME:
            case POPUP_RECONNECT_RETRY: {
                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
                break;
            }


            default:
                break;
        }
    }


    public void pause() {
    }

    /**
     * Sends a return object with no fields set to the source screen. This is the early exit for a
     * screen whose setup failed.
     */
    public void beforeFullScreen(){
        PopupDubbingPreparationReturnData prepareData = new PopupDubbingPreparationReturnData();
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, prepareData);
    }

    @Override
    public void onGetTouch(int touchAction){
    }

    /**
     * Removes the observer before dropping the references. After this, any callback that still
     * arrives would find mProgramManager null.
     */
    public void destroyScreen() {
        if (mRunStateObservable != null) {
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable = null;
        mProgramManager = null;
        super.destroyScreen();
    }


    @Override
    protected Serializable getCreateKey() {
        return null;
    }


    /**
     * Continues to the access check only when the manager reports success and returns the content.
     * A null content, even on success, goes to the content error popup with the SUCCESS code,
     * which falls to that method's default message.
     */
    public void onNotifyDubbingContentsProtected(boolean result, ProgramManagerResult.CODE resultCode, QueryRecordingInterface contentInfo) {
        if (result && resultCode == ProgramManagerResult.CODE.SUCCESS) {
            if ( contentInfo != null ) {
                getAccessPermission();
            } else {
                onGetContentManagerResultCodeError(resultCode);
            }
        } else {
            onGetContentManagerResultCodeError(resultCode);
        }
    }

    /**
     * The stored setting is rebuilt through encode and decode before the switch. Without
     * restriction, ALWAYSPERMISSIONON grants access directly and EACHTIMECONFIRMATION asks first.
     * Any other setting returns with no further screen change, so the processing view stays up.
     * With restriction, the device list is fetched straight away.
     */
    private void onNotifySelfDmsAccessPermission(boolean isStarted, boolean isRestricted) {
        DubbingPermissionSettingType.CODE setting = DubbingPermissionSettingType.CODE.decode(getDubbingPermissionSetting().encode());
        if (isStarted) {
            if (!isRestricted) {
                switch (setting) {
                    case ALWAYSPERMISSIONON:
                        setAccessPermission();
                        break;
                    case EACHTIMECONFIRMATION:
                        accessPopup();
                        break;
                    default:
                        return;
                }
            } else {
                mProgramManager.getLocalStrsDeviceList(this);
            }
        } else {
            onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ACCESS_SELECT_CONDITION);
        }
    }

    /**
     * The UI permission flag is set before the device list is fetched, so it is already in place
     * when the list callback runs.
     */
    private void onNotifySetSelfDmsAccessPermissionComplete(boolean result) {
        if (result) {
            mProgramManager.setDubbingInfoUiStrsAccessPermissionFlag(true);
            mProgramManager.getLocalStrsDeviceList(this);
        } else {
            onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ACCESS_SELECT_GRANT_GET);
        }
    }

    /**
     * Picks where the dub is written. If the default location is "designate each time", a location
     * popup offered with the whole list asks the user. Otherwise the first device whose name
     * equals the default location's name is used. A null list shows
     * ERROR_DUBBING_ONESELFTERMINAL_DMS, and a failed call is mapped by
     * onGetDeviceManagerResultCodeError.
     */
    public void onGetLocalStrsDeviceListComplete(boolean result, ProgramManagerResult.CODE resultCode, DeviceInterface[] deviceList) {

        if (result && resultCode == ProgramManagerResult.CODE.SUCCESS) {
            if ( deviceList != null ) {
                try {

                    LocationType.CODE dubbingDefaultLocation = getDubbingDefaultLocationType();

                    // The stored type is turned into its name and back into a code through the two
                    // maps, then compared with EACHTIMEDESIGNATION.
                    if (LocationType.CODE_MAP.get(LocationType.STRING_MAP.get(dubbingDefaultLocation)) == LocationType.CODE.EACHTIMEDESIGNATION) {

                        PopupLocationTwoButtonCheckBoxForwardCreateData returnData = new PopupLocationTwoButtonCheckBoxForwardCreateData();
                        returnData.setDeveices(deviceList);

                        super.changeContent(ScreenIdType.CODE.POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX, ScreenIdType.CODE.NOT_LINK, returnData);

                    } else {
                        // Every device that does not match is still assigned, so when no name
                        // matches, mSelectedDevice ends as the last device in the list. For
                        // example, with devices A, B, C and none matching, C is the device that
                        // notDefaultLocationJudge offers.
                        for (DeviceInterface tmpDeivece: deviceList) {
                            if (tmpDeivece.getDeviceName().equals(LocationType.STRING_MAP.get(dubbingDefaultLocation))) {
                                mSelectedDevice = tmpDeivece;
                                locationSpaceSizeWarningCheck();
                                return;
                            } else {
                                mSelectedDevice = tmpDeivece;
                            }
                        }
                        notDefaultLocationJudge();
                    }
                } catch(NullPointerException ne){
                    onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_NOT_DMS);
                }
            } else {
                onGetManagerResultError(PopupDubbingPreparationType.CODE.ERROR_DUBBING_ONESELFTERMINAL_DMS);
            }
        } else {
            onGetDeviceManagerResultCodeError(resultCode);
        }
    }

    /**
     * A transcode status of false skips the power and tuner checks and goes straight to the plain
     * start confirmation. A status of true queries the STB power state.
     */
    @Override
    public void onNotifyTranscodeStatus(ProgramManagerResult.CODE result, boolean transcodeStatus) {
        if ( result == ProgramManagerResult.CODE.SUCCESS) {
            if (transcodeStatus == true) {
                // getPowerStatus also returns a code right away. Only STATUS_ERROR is handled
                // here, as a device-not-found error. Otherwise the flow continues in
                // onNotifyPowerStatus, the callback that this object is passed as.
                if (mProgramManager.getPowerStatus(this) == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
                    onConnectPlayPowerStatusResultCodeError(CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode());
                }
            } else {
                dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE);
            }
        } else {
            onTranscodeStatusResultCodeError(result);
        }
    }

    /**
     * Waiting (standby) shows the power-off start prompt, on goes to the tuner check, and any
     * other status is passed as-is to the power error popup.
     */
    @Override
    public void onNotifyPowerStatus(int status) {
        if ( status == CooperationCode.CODE.POWER_STATUS_WAITING.encode()) {
            dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_STVBPOWEROFF);
        } else {
            if (status == CooperationCode.CODE.POWER_STATUS_ON.encode()) {
                mProgramManager.checkPossibleToTranscode(this);
            } else {
                onConnectPlayPowerStatusResultCodeError(status);
            }
        }
    }

    /**
     * A true possibleAllocateTuner leads to the tuner-conflict prompt, which later triggers the
     * Home key on accept. False gives the plain start prompt. A failed call shows the generic
     * dubbing failure popup.
     */
    @Override
    public void onNotifyCheckPossibleToTranscode(ProgramManagerResult.CODE result, boolean possibleAllocateTuner) {
        if ( result == ProgramManagerResult.CODE.SUCCESS) {
            if (possibleAllocateTuner == true) {
                dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT);
            } else {
                dubbingStartMessageJudg(PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE);
            }
        } else {
            onStbFullScreenViewingResultCodeError(result);
        }
    }


    /**
     * Stores the outcome for the final confirmation handler and builds that confirmation popup.
     * For ERROR_DUBBING_TRANSCODE_STVBPOWEROFF, the buttons become dubbing-cancel and
     * dubbing-start instead of no and yes. An outcome outside the three handled ones sets the
     * message and both button texts to 0.
     */
    private void dubbingStartMessageJudg(PopupDubbingPreparationType.CODE errMsg) {
        mTranscodeErrCode = errMsg;

        int message = 0;
        int nega = R.string.popName_BtnNo;
        int posi = R.string.popName_BtnYes;
        if (errMsg == PopupDubbingPreparationType.CODE.DUBBING_NOTTRANSCODE) {
            message = R.string.popName_StartDubbingMsg;
        } else if (errMsg == PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_STVBPOWEROFF) {
            message = R.string.popName_StartDubbingTranscodeStvbPowerOffMsg;
            nega = R.string.popName_BtnDubbingCancel;
            posi = R.string.popName_BtnDubbingStart;
        } else if (errMsg == PopupDubbingPreparationType.CODE.ERROR_DUBBING_TRANSCODE_CONFLICT) {
            message = R.string.popName_StartDubbingTranscodeConflictMsg;
        } else {
            nega = 0;
            posi = 0;
        }


        CommonPopUpScreen2buttonData commonData = new CommonPopUpScreen2buttonData();
        commonData.intMessageId = message;

        commonData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
        commonData.codeNegaBackBtnId = getScreenId();
        commonData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        commonData.codePosiBackBtnId = getScreenId();
        commonData.intTitleId = R.string.popName_DubbingNoTitle;
        commonData.intNegaBtnTxtId = nega;
        commonData.intPosiBtnTxtId = posi;

        commonData.backInvalidFlg = false;

        CommonPopUpScreen2buttonCreateData createData = new CommonPopUpScreen2buttonCreateData(commonData);

        this.changeContent(ScreenIdType.CODE.POPUP_DUBBING_START_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK, createData);
    }


    /**
     * Opens the access-selection message with a checkbox. The answer comes back under
     * POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX, where a ticked box can make the choice permanent.
     */
    public void accessPopup() {

        PopupMessageCreateData popupMessageData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_ACCESS_SELECT, "", "", "",
                0 , ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);
        this.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX, ScreenIdType.CODE.NOT_LINK, popupMessageData);
    }

    /**
     * Shows a one-button error popup for the listed codes. Its back id points at this screen, and
     * the COMMON_POPUP_SCREEN_1BUTTON case in terminalUpdateScreen then ends the flow. A code not
     * listed in the switch returns without showing anything.
     */
    public void onGetManagerResultError(PopupDubbingPreparationType.CODE errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();


        switch (errCode) {
            case ERROR_DUBBING_ACCESS_SELECT_CONDITION: {
                data.intMessageId = R.string.textErrorDubbingAccessSelectCondition;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            case ERROR_DUBBING_ACCESS_SELECT_GRANT: {
                data.intMessageId = R.string.textErrorDubbingAccessSelectGrant;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            case ERROR_DUBBING_ACCESS_SELECT_GRANT_GET: {
                data.intMessageId = R.string.textErrorDubbingAccessSelectGrantGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            case ERROR_DUBBING_ONESELFTERMINAL_DMS: {
                data.intMessageId = R.string.textErrorDubbingOneSelfTerminalDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            case ERROR_DUBBING_ACCESSSONPOPUPREDISPLAYOFF: {
                data.intMessageId = R.string.textErrorDubbingAccessonpopupredisplayoffGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;

                break;
            }
            case ERROR_DUBBING_NOT_DMS: {
                data.intMessageId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;

                break;
            }
            default:
                return;
        }

        // Title, button text and go-target are shared by every listed code, so they are set once
        // after the switch.
        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }


    /**
     * FAIL_EXTERNAL_CONFLICT opens the STB warning message that leads home, and that popup's
     * return also ends this screen with null. Every other code shows the same device-list error
     * text.
     */
    public void onGetDeviceManagerResultCodeError(ProgramManagerResult.CODE errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        switch (errCode) {
            case FAIL_EXTERNAL_CONFLICT :{
                PopupMessageCreateData messageData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, messageData);
                return;
            }
            case EXCEPTION_EXTERNAL_API :
            case FAILED:
            case OTHER_FATAL_EXCEPTION : {
                data.intMessageId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            default: {
                data.intMessageId = R.string.textErrorDubbingNotDmsGet;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }

        }

        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }
    /**
     * Same layout as the device-list error handler, but non-conflict codes show the content error
     * text.
     */
    public void onGetContentManagerResultCodeError(ProgramManagerResult.CODE errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        switch (errCode) {
            case FAIL_EXTERNAL_CONFLICT :{
                PopupMessageCreateData messageData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, messageData);
                return;
            }
            case EXCEPTION_EXTERNAL_API :
            case FAILED:
            case OTHER_FATAL_EXCEPTION : {
                data.intMessageId = R.string.textErrorDubbingNotContent;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            default: {
                data.intMessageId = R.string.textErrorDubbingNotContent;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
        }
        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }
    /**
     * Handles a failed transcode status query. The conflict code goes to the STB warning message,
     * and every other code shows the generic dubbing failure text.
     */
    public void onTranscodeStatusResultCodeError(ProgramManagerResult.CODE errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        switch (errCode) {
            case FAIL_EXTERNAL_CONFLICT :{
                PopupMessageCreateData messageData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_LOCATIONINFO_STB_WARNING);
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, messageData);
                return;
            }
            case EXCEPTION_EXTERNAL_API :
            case OTHER_FATAL_EXCEPTION : {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            default: {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
        }
        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }
    /**
     * Takes a raw integer, either a power status or a CooperationCode value such as
     * ERROR_DEVICE_NOT_FOUND. Each branch sets the same message and back id, so every value gives
     * the same popup.
     */
    public void onConnectPlayPowerStatusResultCodeError(int errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();


        if (errCode == CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode()) {
            data.intMessageId = R.string.textFailDubbingError;
            data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;

        } else {
            if (errCode == CooperationCode.CODE.POWER_STATUS_BOOTING.encode()) {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
            } else {
                if (errCode == CooperationCode.CODE.POWER_STATUS_RESPONSE_TIMEOUT.encode()) {
                    data.intMessageId = R.string.textFailDubbingError;
                    data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                } else {
                    data.intMessageId = R.string.textFailDubbingError;
                    data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                }
            }
        }

        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }

    /**
     * Handles a failed tuner check. Every result code gives the generic dubbing failure popup.
     */
    public void onStbFullScreenViewingResultCodeError(ProgramManagerResult.CODE errCode){

        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        switch (errCode) {
            case OTHER_FATAL_EXCEPTION : {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            case EXCEPTION_EXTERNAL_API : {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
            default: {
                data.intMessageId = R.string.textFailDubbingError;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_DUBBING_PREPARATION;
                break;
            }
        }
        data.intTitleId = R.string.txt_DeleteTitle;

        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, createData);

    }


    /**
     * Estimates the dub size from the recording's duration and query data, then compares it with
     * the free space of mSelectedDevice. Only a strictly smaller estimate goes straight on to the
     * transcode status query. For example, an estimate of 500 against 500 recordable shows the
     * low-space warning, whose answer returns under
     * POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON.
     */
    private void locationSpaceSizeWarningCheck() {
        if (DubbingUtility.getContentsPileSize(mDlnaRecording.getDuration(), mQueryRecording) < mSelectedDevice.getDeviceRecordableSize()) {
            mProgramManager.getTranscodeStatus(this);
        } else {
            PopupMessageCreateData returnData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_DUBBING_LOCATIONSPACE_SIZE_WARNING,
                    "","","",0, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);
            this.changeContent(ScreenIdType.CODE.POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON, ScreenIdType.CODE.NOT_LINK, returnData);
            return;
        }
    }
}
