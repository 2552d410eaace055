/*
 * Model behind a reservation delete screen. It reuses ReserveListModel's filtered schedule list
 * and marks entries through their delete flags. The constructor takes the sort order, genre,
 * filtered schedules and grid setting from the caller instead of fetching them.
 * initializeReserveList gets the ProgramManager, registers for cooperation connection status and
 * passes the list to the view listener. requestRemoveScheduleList registers for removal events and
 * sends the checked schedules; the removal callback for request number 0 reports completion and
 * unregisters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;

public class ReserveDeleteModel extends ReserveListModel implements ReserveDeleteMCInterface,
        ReserveDeleteMVInterface, ScheduleListInfoEventListener, CooperationConnectStatusListener {
    /**
     * Null until initializeReserveList succeeds; while it is null, requestRemoveScheduleList
     * reports a request error.
     */
    private ProgramManager mProgramManager;
    /**
     * Id returned by registerScheduleRemovingListener, used to unregister after completion.
     */
    private String mRemoveUid;
    /**
     * Id of the connection-status registration, released in cancelCooperationConnect.
     */
    private String mConnectUid;

    public ReserveDeleteModel(SortOrderType.CODE sortOrder, ReserveGenre.CODE reserveGenre,
            SchedulesInterface schedule,
            Boolean gridView) {
        super();
        setSortOrder(sortOrder);
        mSchedulesRefinerGenre = schedule;
        mSelectedGenrePosition = reserveGenre;
        mGridViewSetting = gridView;
    }

    @Override
    protected void registNotifyDeleteScheduleStatus() {
        //このクラスでは特に必要無し
    }

    @Override
    public boolean initializeReserveList() {
        try {
            mProgramManager = ProgramManager.getInstance();
            mConnectUid = mProgramManager.requestCooperationConnectStatusListener(this);
        } catch (StbRemoteException e) {
            e.printStackTrace();
            return false;
        }

        //VMのOnGetReserveListを呼び出して初期化を終わらせる
        mVMListener.onGetReserveList(mSchedulesRefinerGenre);
        return true;
    }

    @Override
    public boolean isComplite() {
        // Always false.
        return false;
    }

    @Override
    public SchedulesInterface getSelectedSchedules() {
        SchedulesInterface selectedSchedules = new Schedules();
        ScheduleInterface checkData;
        for (int i = 0; i < mSchedulesRefinerGenre.size(); i++) {
            checkData = mSchedulesRefinerGenre.get(i);
            if (checkData.isDelete()) {
                selectedSchedules.add(checkData);
            }
        }
        return selectedSchedules;
    }

    @Override
    public void setDeleteFlag(int position, boolean isToggle) {
        // Positions at or beyond the list size are ignored.
        if (position < mSchedulesRefinerGenre.size()) {
            mSchedulesRefinerGenre.get(position).setDeleteFlag(isToggle);
        }
    }

    @Override
    public boolean isAllChecked() {
        boolean ret = false;
        if (mSchedulesRefinerGenre != null) {
            int size = mSchedulesRefinerGenre.size();
            int checkedCount = 0;
            for (int i = 0; i < mSchedulesRefinerGenre.size(); i++) {
                if (mSchedulesRefinerGenre.get(i).isDelete()) {
                    checkedCount++;
                }
            }

            if (checkedCount == size) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int getDeleteCheckedCount() {
        // Gives 0 when the list is null.
        int ret = 0;
        if (mSchedulesRefinerGenre != null) {

            for (int i = 0; i < mSchedulesRefinerGenre.size(); i++) {
                if (mSchedulesRefinerGenre.get(i).isDelete()) {
                    ret++;
                }
            }
        }
        return ret;
    }

    @Override
    public void setAllDeleteStatus(boolean isToggle) {
        for (int i = 0; i < mSchedulesRefinerGenre.size(); i++) {
            mSchedulesRefinerGenre.get(i).setDeleteFlag(isToggle);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestRemoveScheduleList(SchedulesInterface scheduleList) {
        if (mProgramManager == null) {
            this.mMCListener.onGetManagerRequestError();
            return;
        }
        // The removal listener is registered before the request is sent, so it is in place when
        // the result is delivered.
        mRemoveUid = mProgramManager.registerScheduleRemovingListener(this);
        StringResult result = mProgramManager.requestRemoveScheduleList(scheduleList);

        // Result codes are compared as ints through encode(). A conflict gets its own error, any
        // other non-success code gets the generic error, and success reports nothing here because
        // completion arrives through onRemoveSchedulesListListener.
        if (result.getResult() == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT.encode().intValue()) {
            mMCListener
                    .onGetManagerError(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
        } else if (result.getResult() != ProgramManagerResult.CODE.SUCCESS.encode().intValue()) {
            this.mMCListener.onGetManagerRequestError();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRemoveSchedulesListListener(ProgramManagerResult.CODE resultCode,
            String resultString, boolean isStandbyRequired, int requestNo, int transactionID) {
        // Only request number 0 is treated as completion; other request numbers are ignored.
        if (requestNo == 0) {
            mMCListener.onGetRemoveSchedule();
            mProgramManager.removeScheduleRemovingListener(mRemoveUid);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDisconnect() {
        // A lost connection is passed to the controller listener.
        mMCListener.onGetManagerNotify();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRemoveScheduleListFailedListener(boolean isStandbyRequired) {
        // Any removal failure is reported as EXCEPTION_EXTERNAL_API; isStandbyRequired is not
        // used.
        mMCListener
                .onGetManagerError(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
    }


    @Override
    public void onUpdateConnectionStatus(CooperationStatus status) {

    }

    @Override
    public void cancelCooperationConnect() {
        // saveGridViewSetting runs even when no manager was obtained; only the status registration
        // depends on it.
        saveGridViewSetting();
        if (mProgramManager != null) {
            mProgramManager.cancelCooperationConnectStatusListener(mConnectUid);
        }
    }
}
