/*
 * Holds the reservation list for the reserve list screen. It asks ProgramManager for all
 * schedules, keeps its own copy, filters that copy by the selected genre and sorts it on a worker
 * thread, then hands the result to the view listener. Request errors and disconnect notices go to
 * the controller listener, which the error paths use without a null check, so setNotifyListener
 * must come before initializeReserveList. Construction reads the saved grid flag and registers two
 * schedule-removal listeners; destroyModel releases them, saves the flag and cancels the
 * connect-status listener that initializeReserveList registered.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListRemoveCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVMListner;

import java.util.Iterator;
import java.util.List;

public class ReserveListModel implements ReserveListMCInterface,
        ReserveListMVInterface, ScheduleListCompleteListener, CooperationConnectStatusListener, ScheduleListInfoEventListener, ScheduleListRemoveCancelListener {
    // Results of isReserveChannel
    public static final int RESERVE_PROGRAM_CANNOT_EDIT = 0;
    /**
     * Also the starting value, kept when no listed program matches the schedule.
     */
    public static final int RESERVE_PROGRAM_UNKNOWN = -1;

    /**
     * Genre code that turns filtering off: refinerGenre then returns mSchedules itself.
     */
    private static final ReserveGenre.CODE sAllGenre = ReserveGenre.CODE.ALL;

    /**
     * Copy of every schedule from the last successful list request, or the list carried in by the
     * create data; notifyReserveDelete removes entries from it in place.
     */
    protected SchedulesInterface mSchedules;
    /**
     * Filtered and sorted result of the last viewUpdate. For the All genre it is the same object
     * as mSchedules, so its sort also reorders mSchedules.
     */
    protected SchedulesInterface mSchedulesRefinerGenre;
    protected ReserveListVMListner mVMListener = null;
    protected ReserveGenre.CODE mSelectedGenrePosition = sAllGenre;
    protected SortOrderType.CODE mSortOrder = SortOrderType.CODE.DATE_ASC_ORDER;
    protected ReserveListMCListener mMCListener = null;
    /**
     * Grid layout flag: true by default, replaced by any stored value on construction and written
     * back in destroyModel.
     */
    protected Boolean mGridViewSetting = true;

    private ProgramManager mProgramManager;
    private ConfigManager mConfigManager;
    private String mConnectUid;
    /**
     * Ids returned by the removal-listener registrations. An empty id means not registered, which
     * makes a second release call do nothing.
     */
    private String mUuidRemoveScheduleListener = "";
    private String mUuidRemoveScheduleCancelListener = "";

    /**
     * Starts with date-ascending order, the All genre and no schedules until a list request
     * completes.
     */
    public ReserveListModel() {
        try {
            mProgramManager = ProgramManager.getInstance();
            mConfigManager = ConfigManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        readGridViewSetting();
        registNotifyDeleteScheduleStatus();
    }

    /**
     * Restores the sort order, genre and schedule list carried by the create data, so viewUpdate
     * can run before any new list arrives.
     */
    public ReserveListModel(PopupReserveListOrderCreateData cdata) {
        try {
            mProgramManager = ProgramManager.getInstance();
            mConfigManager = ConfigManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        mSortOrder = cdata.getSortOrder();
        mSelectedGenrePosition = cdata.getSelectedGenrePosition();
        mSchedules = cdata.getAllSchedules();
        readGridViewSetting();
        registNotifyDeleteScheduleStatus();
    }

    /**
     * Only a non-null stored value replaces the flag. Boolean.valueOf turns any text other than a
     * case-insensitive "true" into false.
     */
    public void readGridViewSetting() {
        try {
            String value = null;
            value = mConfigManager.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RESERVE_LIST_GRID_SETTING));
            if (value != null) {
                mGridViewSetting = Boolean.valueOf(value);
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag as "true" or "false" under the grid setting key. A NullPointerException or
     * StbRemoteException is dropped without notice.
     */
    public void saveGridViewSetting() {
        try {
            mConfigManager.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RESERVE_LIST_GRID_SETTING), mGridViewSetting.toString());
        } catch (NullPointerException e) {
        } catch (StbRemoteException e) {
        }
    }

    /**
     * Registers this model for removal-failed and removal-cancelled events and keeps each returned
     * id for release.
     */
    protected void registNotifyDeleteScheduleStatus() {
        mUuidRemoveScheduleListener = mProgramManager.registerScheduleRemovingListener(this);
        mUuidRemoveScheduleCancelListener = mProgramManager.registerScheduleRemovingCanceledListener(this);
    }

    /**
     * Unregisters each listener at most once and clears its id, so repeated calls are harmless.
     */
    private void releaseNotifyDeleteScheduleStatus() {
        if (!mUuidRemoveScheduleListener.isEmpty()) {
            mProgramManager.removeScheduleRemovingListener(mUuidRemoveScheduleListener);
            mUuidRemoveScheduleListener = "";
        }
        if (!mUuidRemoveScheduleCancelListener.isEmpty()) {
            mProgramManager.removeScheduleRemovingCanceledListener(mUuidRemoveScheduleCancelListener);
            mUuidRemoveScheduleCancelListener = "";
        }
    }

    @Override
    public void setResultListener(ReserveListVMListner listener) {
        mVMListener = listener;
    }

    private boolean isCooperationConnecting() {
        boolean isConnecting = false;
        try {
            if (ProgramManager.getInstance().isDemoMode() == true) {
                isConnecting = true;
            } else {
                isConnecting = ProgramManager.getInstance().isCooperationConnecting();
            }
        } catch (StbRemoteException e) {
        }
        return isConnecting;
    }

    /**
     * Sends an asynchronous request for all schedules, repeats included, with
     * onScheduleListComplete as the callback. Status and parameter errors from the request itself
     * go to onGetManagerRequestError and an external conflict goes to onGetManagerError; other
     * codes are left to the callback. It then registers for connect status, replacing any earlier
     * id, and always returns true.
     */
    @Override
    public boolean initializeReserveList() {
        // Schedules get Request
        boolean isReget = true;
        // Get the list of all recording reservations
        StringResult sResult = mProgramManager.requestScheduleList(this, ScheduleListType.CODE.ALL_WITH_REPEAT);
        if (sResult.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()
                || sResult.getResult() == ProgramManagerResult.CODE.PARAMETER_ERROR.encode()) {
            mMCListener.onGetManagerRequestError();
        } else if (sResult.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode()) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
        }
        mConnectUid = mProgramManager.requestCooperationConnectStatusListener(this);

        return isReget;
    }

    /**
     * On success, a non-null list is rebuilt by a serialize/deserialize round trip before it
     * replaces mSchedules and the view is refreshed. Each of the five error codes is passed on
     * unchanged. Any other code is ignored.
     */
    @Override
    public void onScheduleListComplete(ProgramManagerResult.CODE result, SchedulesInterface schedules) {
        Logger.d("kokodesu");
        if (result.equals(ProgramManagerResult.CODE.SUCCESS)) {
            if (schedules != null) {
                mSchedules = SerializeConverter.deserialize(SchedulesInterface.class, SerializeConverter.serialize(schedules));
                viewUpdate();
            }
        } else if (result.equals(ProgramManagerResult.CODE.STATUS_ERROR)) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.STATUS_ERROR);
        } else if (result.equals(ProgramManagerResult.CODE.PARAMETER_ERROR)) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.PARAMETER_ERROR);
        } else if (result.equals(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API)) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
        } else if (result.equals(ProgramManagerResult.CODE.FAILED)) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.FAILED);
        } else if (result.equals(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT)) {
            mMCListener.onGetManagerError(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
        }
    }

    /**
     * Does nothing until a schedule list exists. Each call starts a new thread for filtering and
     * sorting, so the view listener is called on that worker thread, not the caller's.
     */
    @Override
    public void viewUpdate() {
        if (mSchedules != null) {
            new Thread() {
                @Override
                public void run() {
                    mSchedulesRefinerGenre = refinerGenre();
                    // Sort in the selected order
                    mSchedulesRefinerGenre.sort(mSortOrder);

                    if (mVMListener != null) {
                        mVMListener.onGetReserveList(mSchedulesRefinerGenre);
                    }
                }

            }.start();
        }
    }

    /**
     * Narrow down the genre program.
     */
    private SchedulesInterface refinerGenre() {
        // 全てが選ばれていれば、そのまま、すべてをみせる
        ReserveGenre.CODE iSelectedGenre = mSelectedGenrePosition;
        // All returns the full list object, not a copy.
        if (iSelectedGenre.equals(sAllGenre)) {
            return mSchedules;
        }
        // 絞り込んだデータの格納先
        SchedulesInterface sResultSchedules = new Schedules();
        // Builds a new list in mSchedules order. Record and View match on the schedule action,
        // Auto and Repeat on the recording type, and Duplicate on the duplication flag. Any other
        // genre yields an empty list. For example, with REPEAT and three schedules where only the
        // second has recording type REPEAT, the result holds one item.
        for (int ii = 0; ii < mSchedules.size(); ii++) {
            ScheduleInterface sSchedule = mSchedules.get(ii);
            switch (iSelectedGenre) {
                case RECORD:// 録画
                    if (sSchedule.getScheduleAction() == ScheduleActionType.CODE.RECORDING) {
                        // 録画のとき
                        sResultSchedules.add(sSchedule);
                    }
                    break;
                case VIEW:// 視聴
                    if (sSchedule.getScheduleAction() == ScheduleActionType.CODE.VIEW) {
                        // 視聴のとき
                        sResultSchedules.add(sSchedule);
                    }
                    break;
                case AUTO:// おまかせ
                    if (sSchedule.getScheduleRecordingType() == ScheduleRecordingType.CODE.AUTO) {
                        // おまかせのとき
                        sResultSchedules.add(sSchedule);
                    }
                    break;
                case REPEAT:// 繰り返し
                    if (sSchedule.getScheduleRecordingType() == ScheduleRecordingType.CODE.REPEAT) {
                        // 繰り返しのとき
                        sResultSchedules.add(sSchedule);
                    }
                    break;
                case DUPLICATE:// 重複
                    if (sSchedule.isDuplication()) {
                        // 重複のとき
                        sResultSchedules.add(sSchedule);
                    }
                    break;
                default:
                    // その他
                    break;
            }
        }
        return sResultSchedules;
    }

    @Override
    public void setSelectedGenrePosition(ReserveGenre.CODE iSelectedGenrePosition) {
        mSelectedGenrePosition = iSelectedGenrePosition;
    }

    @Override
    public ReserveGenre.CODE getSelectedGenrePosition() {
        return mSelectedGenrePosition;
    }

    @Override
    public void setSortOrder(SortOrderType.CODE iSortOrder) {
        mSortOrder = iSortOrder;
    }

    @Override
    public SortOrderType.CODE getSortOrder() {
        return mSortOrder;
    }

    /**
     * The next viewUpdate overwrites whatever is set here.
     */
    @Override
    public void setSchedulesRefinerGenre(SchedulesInterface sSchedulesRefinerGenre) {
        mSchedulesRefinerGenre = sSchedulesRefinerGenre;
    }

    @Override
    public SchedulesInterface getSchedulesRefinerGenre() {
        return mSchedulesRefinerGenre;
    }

    /**
     * Looks up the display name of the current genre in ReserveGenre.STRING_MAP.
     */
    @Override
    public String getSelectedGenreName() {
        return ReserveGenre.STRING_MAP.get(mSelectedGenrePosition);
    }

    @Override
    public void setNotifyListener(ReserveListMCListener listener) {
        mMCListener = listener;
    }

    /**
     * A cooperation disconnect reaches the controller as a notify event, but only when a
     * controller listener is set.
     */
    @Override
    public void onDisconnect() {
        if (mMCListener != null) {
            mMCListener.onGetManagerNotify();
        }
    }

    // orientation of layout
    @Override
    public boolean isLayoutOrientationPortrait() {
        // Any orientation value other than 1 counts as portrait.
        return mProgramManager.getLayoutOrientation() != 1;
    }

    // refined schedules
    @Override
    public SchedulesInterface getRefineeredSchedules() {
        // Returns an empty list instead of null until the first viewUpdate thread has stored a
        // result.
        SchedulesInterface refineeredSchedules = mSchedulesRefinerGenre;
        if (refineeredSchedules == null) {
            refineeredSchedules = new Schedules();
        }
        return refineeredSchedules;
    }

    // Parental Rate
    @Override
    public String getParentalRate() {
        String parentalRate = null;
        // getParentalRate is called twice, once for the result code and once for the text. The
        // result stays null unless the first call reports success.
        if (mProgramManager.getParentalRate().getResult() == ProgramManagerResult.CODE.SUCCESS.encode()) {
            parentalRate = mProgramManager.getParentalRate().getString();
        }
        return parentalRate;
    }

    // 指定したスケジュールがチューン可能か判定
    @Override
    public int isReserveChannel(ScheduleInterface schedule) {
        // Builds a Program from the schedule, fetches the programs on its channel between its
        // start and end time, and looks for the same program id. A tunable match gives
        // RESERVE_PROGRAM_UNKNOWN and a non-tunable match gives RESERVE_PROGRAM_CANNOT_EDIT. A
        // null list, an empty list or no match also leaves UNKNOWN, so only a found, non-tunable
        // program yields 0.
        int rv = RESERVE_PROGRAM_UNKNOWN;

        // スケジュール情報から Program 生成
        ProgramInterface assignedProgram = new Program(schedule);

        // スケジュールチャンネルと同じチャンネルのリストを取得
        List<ProgramInterface> programList = mProgramManager.getPrograms
                (
                        assignedProgram.getChannel(),
                        assignedProgram.getBroadcastingDate(),
                        assignedProgram.getBroadcastingEndDate()
                );
        if (programList != null && programList.isEmpty() == false) {
            // 同じスケジュールがあるか検索
            for (ProgramInterface program : programList) {
                if (assignedProgram.getProgramId() == program.getProgramId()) {
                    // スケジュールがチューン可能か判定
                    rv = program.isTuneChannel()
                            ? RESERVE_PROGRAM_UNKNOWN
                            : RESERVE_PROGRAM_CANNOT_EDIT;
                    // The first program with a matching id decides the result.
                    break;
                }
            }
        }
        return rv;
    }

    @Override
    public SchedulesInterface getAllSchedules() {
        return mSchedules;
    }

    @Override
    public void cancelCooperationConnect() {
        // Cancels only the registration whose id was kept by the latest initializeReserveList.
        mProgramManager.cancelCooperationConnectStatusListener(mConnectUid);
    }

    /**
     * Changes the flag in memory only; destroyModel persists it. The controller is told the new
     * value when its listener is set.
     */
    @Override
    public void setGridViewSetting(Boolean setting) {
        mGridViewSetting = setting;

        if (mMCListener != null) {
            mMCListener.onGridViewSettingChanged(setting);
        }
    }

    @Override
    public Boolean getGridViewSetting() {
        return mGridViewSetting;
    }

    /**
     * Needs mSchedules to be set. Entries whose schedule id matches one in the given list are
     * removed from mSchedules, then viewUpdate filters and sorts the list again.
     */
    @Override
    public void notifyReserveDelete(SchedulesInterface dummySchedules) {
        ScheduleInterface deleteSchedule = null;
        for (Iterator<ScheduleInterface> itr = dummySchedules.iterator(); itr.hasNext(); ) {
            deleteSchedule = itr.next();
            for (int ii = 0; ii < mSchedules.size(); ii++) {
                if (mSchedules.get(ii).getScheduleId() == deleteSchedule.getScheduleId()) {
                    mSchedules.remove(ii);
                }
            }
        }

        // 更新
        viewUpdate();
    }

    /**
     * Undoes the registrations made at construction and in initializeReserveList, after saving the
     * grid flag.
     */
    @Override
    public void destroyModel() {
        saveGridViewSetting();
        cancelCooperationConnect();

        // Notify削除
        releaseNotifyDeleteScheduleStatus();
    }

    /**
     * A failed removal, like a cancelled one below, re-requests the whole list from the manager.
     */
    @Override
    public void onRemoveScheduleListFailedListener(boolean isSchedulerAlreadyStarted) {
        initializeReserveList();
    }

    @Override
    public void onScheduleListRemoveCancel() {
        initializeReserveList();
    }

    /**
     * Connection status and removal progress are received here but not used.
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus status) {
    }

    @Override
    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE code, String judgmentCode, boolean isSchedulerAlreadyStarted, int remainingCount, int totalCount) {
    }
}
