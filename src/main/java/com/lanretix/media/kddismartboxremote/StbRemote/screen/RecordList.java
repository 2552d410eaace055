/*
 * Drives the recording-list screen: it builds a RecordListModel and a portrait or landscape view
 * from the screen key it is created with, and sends view touches and model callbacks on to other
 * screens through changeContent. Results from the popups it opens come back through
 * terminalUpdateScreen, which dispatches on the source screen id to a procReturn method that
 * updates the model and asks it to reload. Copying a recording runs as a chain of confirm,
 * preparation and start popups that share mDlnaRecording, mIsCheckDubbing and
 * mChangeAccessPermission. Dubbing-status listening is stopped before any full-screen transition
 * and started again in notifiedEndScreenTransition when mNeedUpdate is set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordDetailModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingPreparationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStartCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordDetailCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordPlayrCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingPreparationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingStartReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDeviceSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDmsSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordGenreSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordListOrderReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecordListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordListLandView;

import java.io.Serializable;

public class RecordList extends ScreenContentAbstract implements RecordListMCListener, RecordListVCListener {
    /**
     * Set only by onGetTouchDubbing so that the next COMMON_POPUP result is read as the dubbing
     * confirmation rather than a reload confirmation; cleared as soon as that result arrives.
     */
    private boolean mIsCheckDubbing = false;
    /**
     * Recording chosen for dubbing, kept across the confirm, preparation and start popups so each
     * create data carries the same item.
     */
    private DlnaRecordingInterface mDlnaRecording = null;
    /**
     * Once true, notifiedEndScreenTransition re-registers the dubbing status listener and byte
     * notifications after every transition back to this screen.
     */
    private boolean mNeedUpdate = false;
    /**
     * Request to undo the dubbing access permission, checked at the end of terminalUpdateScreen
     * and cleared there.
     */
    private boolean mChangeAccessPermission = false;

    private ProgramManager mProgramManager = null;

    /**
     * Label for all genres, one form for the model and one for the view.
     */
    public static final String GENRE_ALL_FOR_MODEL = "すべて";
    public static final String GENRE_ALL_FOR_VIEW = "すべてのジャンル";

    @Override
    public CODE getScreenId() {
        return CODE.FS_RECORDLIST;
    }

    private RecordListMCInterface mModel;
    private RecordListVCInterface mView;

    /**
     * Portrait always reports RecordList; in landscape the saved grid setting decides, e.g.
     * landscape with grid true reports RecordGrid and with grid false reports RecordList.
     */
    private void sendPageView() {
        boolean isGrid = false;
        if (!mModel.isLayoutOrientationPortrait()) {
            isGrid = mModel.getGridViewSetting();
        }

        ScreenName scName = isGrid ? ScreenName.RecordGrid : ScreenName.RecordList;
        GASingleton.getInstance().sendPageView(scName);
    }

    public RecordList(Context context, Handler handler, SetContentData setContentData,
                      RunStateObservable runStateObservable) {
        // The ProgramManager lookup may throw, and the exception is swallowed, so mProgramManager
        // stays null in that case.
        super(context, handler, setContentData, runStateObservable);

        PopupRecordDeviceSelectReturnData prdsData = null;

        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            // 何もしない
        }

        // The screen key's type picks the model constructor: sort-popup data and list create data
        // seed the model, any other key gets a default model.
        if (setContentData.getScreenKey() instanceof PopupRecordListOrderCreateData) {
            mModel = new RecordListModel(context, (PopupRecordListOrderCreateData) setContentData.getScreenKey());
        } else if (setContentData.getScreenKey() instanceof RecordListCreateData) {
            mModel = new RecordListModel(context, (RecordListCreateData) setContentData.getScreenKey());
        } else {
            if (setContentData.getScreenKey() instanceof PopupRecordDeviceSelectReturnData) {
                // A device-select result is only remembered here, because applying it needs the
                // view, which does not exist yet.
                prdsData = (PopupRecordDeviceSelectReturnData) setContentData.getScreenKey();
            }

            mModel = new RecordListModel(context);
        }

        // The listener is set before dubbing status registration so that any callback from the
        // model already reaches this screen.
        mModel.setModelListener(this);
        mModel.registerDubbingStatusListener();
        mModel.startNotifyDubbingMovedByte();

        // Orientation picks the view class, and each view reads from the same model through its
        // RecordListMVInterface side, so the model must implement that interface too.
        if (mModel.isLayoutOrientationPortrait()) {
            mView = new RecordListView(context, handler, (RecordListMVInterface) mModel);
        } else {
            mView = new RecordListLandView(context, handler, (RecordListMVInterface) mModel);
        }

        // The title is set only when isStbCheck is true; it then reads the self-DMS list title or
        // the recording list title.
        if (mProgramManager.isStbCheck()) {
            int titleId;
            if (mModel.isSelfDmsOnly()) {
                titleId = R.string.textSelfDmsList;
            } else {
                titleId = R.string.textRecordingList;
            }

            mView.setScreenTitle(mContext.getResources().getString(titleId));
        }

        mView.setTouchListener(this);

        // With a remembered device selection the list is loaded for that device instead of the
        // default initial load.
        if (prdsData == null) {
            mModel.initializeRecordingList();
        } else {
            setRecordDeviceSelect(prdsData);
        }
        mView.viewUpdate();

        // A delete result key comes back from the detail screen; only DELETE_FAILURE leads to a
        // popup, any other result shows nothing.
        if (setContentData.getScreenKey() instanceof RecordDetailModel.DeleteResult) {
            RecordDetailModel.DeleteResult result = (RecordDetailModel.DeleteResult) setContentData.getScreenKey();
            switch (result) {
                case DELETE_FAILURE:
                    showDeleteResultPopup(result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void terminalUpdateScreen(SetContentData setContentData) {
        // Runs when control returns to this screen; the page view is sent again because
        // orientation or grid setting may have changed.
        sendPageView();
        switch (setContentData.getScreenIdSource()) {
            case POPUP_RECORD_LIST_ORDER:
                procReturnPopupRecordListOrder(setContentData);
                break;
            case POPUP_RECORD_DEVICE_SELECT:
                procReturnPopupRecordDeviceSelect(setContentData);
                break;
            case POPUP_RECORD_DMS_SELECT:
                procReturnPopupRecordDmsSelect(setContentData);
                break;
            case POPUP_RECORD_GENRE_SELECT:
                procReturnPopupRecordGenreSelect(setContentData);
                break;
            case COMMON_POPUP:
                // A COMMON_POPUP result is routed by mIsCheckDubbing, which is reset first so a
                // later, unrelated common popup takes the reload path.
                if (mIsCheckDubbing) {
                    mIsCheckDubbing = false;
                    procReturnCommonPopupForDubbingStart(setContentData);
                } else {
                    procReturnCommonPopup(setContentData);
                }
                break;
            case PARENTAL_UNLOCK:
                procReturnParentalUnlock(setContentData);
                break;
            case POPUP_DUBBING_PREPARATION_FOR_RECORDLIST:
                procReturnPopupDubbingPreparationForRecordList(setContentData);
                break;
            case POPUP_DUBBING_START:
                // Dubbing counts as still running when the start popup reported a started dub and
                // the status is neither COMPLETE nor FAIL; then the list is redrawn and the method
                // returns before the access-permission reset, so the changed permission stays in
                // place while the copy runs.
                if ((setContentData.getScreenKey() instanceof PopupDubbingStartReturnData) &&
                    (mProgramManager.getDubbingInfoUiDubbingStatus() != DubbingStatusType.CODE.COMPLETE) &&
                    (mProgramManager.getDubbingInfoUiDubbingStatus() != DubbingStatusType.CODE.FAIL) &&
                    (((PopupDubbingStartReturnData)setContentData.getScreenKey()).getStartDubbingInfo())) {

                    // 画面遷移終了時にダビング状態のリスナを再登録する
                    mNeedUpdate = true;
                    mView.listviewUpdateDubbing();
                    return;
                }
                // Every other outcome of the start popup, including a key of another type, asks
                // for the permission to be put back below.
                mChangeAccessPermission = true;
                break;
            default:
                break;
        }

        // Reached after the POPUP_DUBBING_START fall-through and after a declined preparation
        // popup, which sets the flag inside procReturnPopupDubbingPreparationForRecordList during
        // this same call.
        if (mChangeAccessPermission) {
            // ダビング用に変更したアクセス許可を元に戻す
            if (mProgramManager.getDubbingInfoUiStrsAccessPermissionFlag()) {
                // Permission is reset only when the dubbing flag says it was changed, then the
                // flag itself is cleared.
                mProgramManager.setDefaultAccessPermission(false);
                mProgramManager.setDubbingInfoUiStrsAccessPermissionFlag(false);
            }
            mChangeAccessPermission = false;
        }
    }

    // ソート条件設定ポップアップ
    private void procReturnPopupRecordListOrder(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof PopupRecordListOrderReturnData) {
            PopupRecordListOrderReturnData data
                    = (PopupRecordListOrderReturnData) setContentData.getScreenKey();
            // Nothing happens unless the sort order changed; then HDD and genre positions from the
            // popup are taken too and the cached list is fetched again. If only those positions
            // changed, they are ignored.
            if (mModel.getSortOrder() != data.getSortOrder()) {
                mModel.setSortOrder(data.getSortOrder());

                mModel.setSelectedHddPosition(data.getSelectedHddPosition());
                mModel.setSelectedGenrePosition(data.getSelectedGenrePosition());

                // STB sources reload from cached information; other sources reload the cached
                // browse list of the selected HDD's UDN and current container.
                if (mModel.isSelectSTB()) {
                    mModel.requestCacheInformation();
                } else {
                    mModel.requestCacheBrowseContentList(
                            mModel.getHddList().get(mModel.getSelectedHddPosition()).getUdn(), mModel.getCountainerId());
                }
            }
        }
    }

    // デバイス選択ポップアップ
    private void procReturnPopupRecordDeviceSelect(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof PopupRecordDeviceSelectReturnData) {
            PopupRecordDeviceSelectReturnData data = (PopupRecordDeviceSelectReturnData)
                    setContentData.getScreenKey();

            // The old page is cleared before the new HDD list and position are stored, and a
            // failed contents request shows the error popup that leads back to HOME.
            mView.clearPageView();  // ページをクリアする

            mModel.setHddList(data.getHddList());
            mModel.setSelectedHddPosition(data.getSelectedHddPosition());
            if (!mModel.requestContentsInformation()) {
                onGetManagerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
            }
        }
    }

    // DMS(NAS)デバイス選択ポップアップ
    private void procReturnPopupRecordDmsSelect(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof PopupRecordDmsSelectReturnData) {
            PopupRecordDmsSelectReturnData data = (PopupRecordDmsSelectReturnData)
                    setContentData.getScreenKey();

            mView.clearPageView();  // ページをクリアする

            // Names and ids are parallel lists, both read at the same selected position to get the
            // chosen DMS.
            String dmsName = data.getDmsName().get(data.getSelectPosition());
            String dmsId = data.getDmsList().get(data.getSelectPosition());

            if (!mModel.requestBrowseContentListNAS(dmsId, dmsName)) {
                onGetManagerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
            }
        }
    }

    // ジャンル選択ポップアップ
    private void procReturnPopupRecordGenreSelect(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof PopupRecordGenreSelectReturnData) {
            PopupRecordGenreSelectReturnData data = (PopupRecordGenreSelectReturnData)
                    setContentData.getScreenKey();

            // A genre change always triggers a reload from the cache of the current source, with
            // no check that the position actually changed.
            mModel.setSelectedGenrePosition(data.getSelectedGenrePosition());

            if (mModel.isSelectSTB()) {
                mModel.requestCacheInformation();
            } else {
                mModel.requestCacheBrowseContentList(
                        mModel.getHddList().get(mModel.getSelectedHddPosition()).getUdn(), mModel.getCountainerId());
            }
        }
    }

    private void procReturnCommonPopup(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
            CommonPopReturnData data = (CommonPopReturnData) setContentData.getScreenKey();

            // Only a positive answer triggers the full refresh: the page is cleared, the model's
            // list is refreshed, then the current source is requested again; a failed request
            // shows the contents error popup.
            if (data.getCheck()) {
                mView.clearPageView();  // ページをクリアする

                mModel.refreshRecordinglist();

                if (mModel.isSelectSTB()) {
                    if (!mModel.requestCacheInformation()) {
                        onGetManagerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
                    }
                } else {
                    if (!mModel.requestCacheBrowseContentList(
                            mModel.getHddList().get(mModel.getSelectedHddPosition()).getUdn(), mModel.getCountainerId())) {
                        onGetManagerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
                    }
                }
            }
        }
    }

    private void procReturnCommonPopupForDubbingStart(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
            CommonPopReturnData data = (CommonPopReturnData) setContentData.getScreenKey();

            // On yes, the preparation popup is opened for the recording stored by
            // onGetTouchDubbing; on no nothing else happens.
            if (data.getCheck()) {
                PopupDubbingPreparationCreateData pdpCreateData = new PopupDubbingPreparationCreateData();
                pdpCreateData.setDlnaRecording(mDlnaRecording);
                changeContent(CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST, CODE.NOT_LINK, pdpCreateData);
            }
        }
    }

    private void procReturnPopupDubbingPreparationForRecordList(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof PopupDubbingPreparationReturnData) {
            PopupDubbingPreparationReturnData data = (PopupDubbingPreparationReturnData) setContentData.getScreenKey();

            // Dubbing goes on only when the user chose to start and a device was picked; otherwise
            // the access-permission reset is requested for the end of terminalUpdateScreen.
            if (data.getDubbingStart() && (data.getSelectedDevice() != null)) {
                PopupDubbingStartCreateData pdsCreateData = new PopupDubbingStartCreateData();
                pdsCreateData.setDlnaRecording(mDlnaRecording);
                pdsCreateData.setSelectedDevice(data.getSelectedDevice());
                changeContent(CODE.POPUP_DUBBING_START, CODE.NOT_LINK, pdsCreateData);
            } else {
                mChangeAccessPermission = true;
            }
        }
    }

    private void procReturnParentalUnlock(SetContentData setContentData) {
        if (setContentData.getScreenKey() instanceof ParentalUnlockReturnData) {
            ParentalUnlockReturnData data = (ParentalUnlockReturnData) setContentData.getScreenKey();

            // After a successful unlock the current source is fetched again from the cache, so the
            // list is refetched with the lock lifted.
            if (data.getCheck()) {
                if (mModel.isSelectSTB()) {
                    mModel.requestCacheInformation();
                } else {
                    mModel.requestCacheBrowseContentList(
                            mModel.getHddList().get(mModel.getSelectedHddPosition()).getUdn(), mModel.getCountainerId());
                }
            }
        }
    }

    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        if (mNeedUpdate) { // 戻ってきたときにリスナを再登録する
            mModel.registerDubbingStatusListener();
            mModel.startNotifyDubbingMovedByte();
        }
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // Back goes HOME from an STB source or from the root container of a DMS source; inside a
        // DMS folder it moves up one level instead.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mModel.isSelectSTB()) {
                changeContent(CODE.HOME, CODE.NOT_LINK, null);
            } else {
                if (mModel.isRootContainer()) {
                    changeContent(CODE.HOME, CODE.NOT_LINK, null);
                } else {
                    mView.moveFolder(
                            false, mModel.getCountainerDmsUdn(), null, null);
                }
            }
        }
        // True is returned for every key, so this screen consumes all key events, including ones
        // it does nothing with.
        return true;
    }

    @Override
    protected Serializable getCreateKey() {
        // Gives the base class the model's current create data, the same
        // PopupRecordListOrderCreateData type the constructor accepts as a screen key.
        return mModel.getCreateData();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                ScreenSettingType.CODE.VALIDATE_TOUCH,
                R.string.fsName_RecordingList,
                false);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationMainAppear(mContext, getView());
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationMainDisappear(mContext, getView());
    }

    /**
     * Model callback when the grid toggle changes; re-sending the page view keeps the reported
     * screen name, RecordList or RecordGrid, in step with the layout.
     */
    @Override
    public void onGridViewSettingChanged(boolean gridViewSetting) {
        sendPageView();
    }

    @Override
    public void onGetTouch(int id) {
        // The menu button saves the grid setting first, so the model's create data passed to the
        // sort popup carries the current layout.
        if (id == OnTouchIdType.CODE.RECORD_LIST_BUTTON_MENU.encode()) {
            mModel.saveGridViewSetting();
            PopupRecordListOrderCreateData data = mModel.getCreateData();
            data.setIsSelfDmsOnly(mModel.isSelfDmsOnly());
            changeContent(CODE.POPUP_RECORD_LIST_ORDER, CODE.NOT_LINK, data);

        } else if (id == OnTouchIdType.CODE.RECORD_LIST_BUTTON_GENRE.encode()) {
            // The genre popup gets the genre list and current genre position; the device button
            // gets sort order, HDD list and HDD position and opens the DMS selection popup.
            PopupRecordListOrderCreateData data =
                    new PopupRecordListOrderCreateData(mModel.getGenreList(), mModel.getSelectedGenrePosition());
            data.setIsSelfDmsOnly(mModel.isSelfDmsOnly());

            // Calls the base changeContent directly, so the full-screen listener teardown in this
            // class's override is not run for this transition.
            super.changeContent(CODE.POPUP_RECORD_GENRE_SELECT, CODE.NOT_LINK, data);
        } else if (id == OnTouchIdType.CODE.RECORD_LIST_BUTTON_DEVICE.encode()) {
            PopupRecordListOrderCreateData data =
                    new PopupRecordListOrderCreateData(mModel.getSortOrder(), mModel.getHddList(), mModel.getSelectedHddPosition());
            data.setIsSelfDmsOnly(mModel.isSelfDmsOnly());

            super.changeContent(CODE.POPUP_RECORD_DMS_SELECT, CODE.NOT_LINK, data);
        }
    }

    @Override
    public void onParentalCheck() {
        changeContent(CODE.PARENTAL_UNLOCK, CODE.NOT_LINK, null);
    }

    @Override
    public void onGetManagerRequestError(RecordListType.ERR_CODE errCode) {
        // Each known error code gets its own message; the contents-information error sends the
        // back button to HOME, the others return to this screen, and an unknown code shows no
        // popup.
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch(errCode) {
            case ERROR_CONTENTS_INFORMATION:
                // ホームに戻す
                data.intMessageId = R.string.txt_ErrRecordListFirst;
                data.codePosiBackBtnId = CODE.HOME;
                break;
            case ERROR_GENRE_INFORMATION:
                data.intMessageId = R.string.txt_ErrRecordListGenre;
                data.codePosiBackBtnId = getScreenId();
                break;
            case ERROR_CONTENTS_PLAYBACK:
                data.intMessageId = R.string.txt_ErrRecordListPlayback;
                data.codePosiBackBtnId = getScreenId();
                break;
            case ERROR_PLAYBACK_CONTENTS_NOT_FOUND:
                data.intMessageId = R.string.txt_ErrPlaybackContentsNotFound;
                data.codePosiBackBtnId = getScreenId();
                break;
            default:
                return;
        }
        // All error popups share the same title and a single Yes button that leaves the current
        // screen as it is.
        data.intTitleId = R.string.txt_DeleteTitle;
        data.intPosiBtnTxtId = R.string.textYes;
        data.codePosiGoBtnId = CODE.NOT_LINK; // 現在この画面
        CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
        changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK, createData);
    }

    @Override
    public void onGetTouch(DlnaRecordingInterface dli) {
        // Tapping a recording opens the player with that item.
        RecordPlayrCreateData data = new RecordPlayrCreateData(dli);
        changeContent(CODE.RECORD_PLAYR, CODE.NOT_LINK, data);
    }

    @Override
    public void onGetTouchDetail(DlnaRecordingInterface dli) {
        // The detail screen also receives the HDD list and selected position, and is marked as
        // opened from the list.
        RecordDetailCreateData data = new RecordDetailCreateData(dli);
        data.setFromRecordList(true);
        data.setHddList(mModel.getHddList());
        data.setHddPosition(mModel.getSelectedHddPosition());
        changeContent(CODE.RECORDING_DETAIL, CODE.NOT_LINK, data);
    }

    private void setRecordDeviceSelect(PopupRecordDeviceSelectReturnData prds) {
        // Loads detail data for the chosen device rather than the plain recording list; called
        // only from the constructor, before the first viewUpdate.
        mView.clearPageView();  // ページをクリアする
        mModel.setHddList(prds.getHddList());
        mModel.setSelectedHddPosition(prds.getSelectedHddPosition());
        mModel.initializeRecordDetail();
    }

    @Override
    public void onGetTouchDubbing(DlnaRecordingInterface dli) {
        // Starts the dubbing chain: the recording is kept and mIsCheckDubbing is set just before
        // the confirm popup opens, so its result is routed to
        // procReturnCommonPopupForDubbingStart.
        mDlnaRecording = dli;
        CommonPopData popData = new CommonPopData();
        popData.intMessageId = R.string.txt_CheckStartDubbing;
        popData.intNegaBtnTxtId = R.string.textNo;
        popData.intPosiBtnTxtId = R.string.textYes;
        popData.codeNegaGoBtnId = CODE.NOT_LINK;
        // Both Yes and No come back to this list screen, so terminalUpdateScreen always receives
        // the answer.
        popData.codeNegaBackBtnId = CODE.FS_RECORDLIST;
        popData.codePosiGoBtnId = CODE.NOT_LINK;
        popData.codePosiBackBtnId = CODE.FS_RECORDLIST;

        CommonPopCreateData createData = new CommonPopCreateData(popData);
        mIsCheckDubbing = true;
        // Calls the base changeContent directly, bypassing the full-screen check in the override
        // below.
        super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, createData);
    }

    @Override
    public boolean changeContent(CODE screenId, CODE oldScreenSave, Serializable setData) {
        // Dubbing byte notifications and the status listener are dropped only for full-screen
        // targets; popups keep them running.
        if (screenId.isFullScreen()) {
            mModel.cancelNotifyDubbingMovedByte();
            mModel.removeDubbingStatusListener();
        }
        return super.changeContent(screenId, oldScreenSave, setData);
    }

    @Override
    public void destroyScreen() {
        // After the base teardown, the view is destroyed and pending model requests are cancelled
        // before both references are nulled, so no method that uses them may run after this.
        super.destroyScreen();
        mView.destroyView();
        mModel.cancelAllRequest();
        mView = null;
        mModel = null;
    }

    /**
     * Called from the constructor only when the screen key is the DELETE_FAILURE delete result.
     */
    private void showDeleteResultPopup(RecordDetailModel.DeleteResult errCode) {
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        switch(errCode) {
            case DELETE_FAILURE:
                data.intMessageId = R.string.txt_DeleteFailure;
                break;
            default:
                break;
        }
    }
}
