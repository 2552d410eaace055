/*
 * Collects what the easy reservation popup needs: the program, given directly or taken from a
 * program detail, an optional schedule list, and reservation settings supplied later in a single
 * setScheduleOption call. A repeat schedule can also be attached. The constructors set only the
 * program side. Schedule ID, option, device and the two type codes stay at their defaults until
 * setScheduleOption runs, so readers must handle null values and an ID of -1.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

import java.io.Serializable;

/**
 * かんたん予約ポップアップデータクロージャー。
 */
public class PopupEasyReservationCreateData implements Serializable {
    private static final long serialVersionUID = 8005762495614658342L;
    private ProgramInterface mProgram = null;
    /**
     * Starts at -1 and stays there until setScheduleOption stores the ID passed. Callers therefore
     * see -1 whenever no option has been set.
     */
    private int mScheduleId = -1;
    private ScheduleOptionInterface mScheduleOption = null;
    private DeviceInterface mDevice = null;
    /**
     * These two codes have no initializer, so they are null until setScheduleOption runs.
     */
    private ScheduleRecordingType.CODE mScheduleRecordingType;
    private ScheduleActionType.CODE mScheduleActionType;
    /** 対象の予約番組のリピートスケジュールを保持する */
    private ScheduleInterface mRepeatSchedule = null;
    private SchedulesInterface mScheduleList = null;
    private ProgramDetailInterface mProgramDetail = null;

    /**
     * Leaves every field at its default: program, schedule list and detail null, and the ID at -1.
     */
    public PopupEasyReservationCreateData() {

    }
    /**
     * コンストラクタ
     * @param programDetail 画面生成時に使用する番組詳細情報
     * @param scheduleList スケジュール情報
     */
    public PopupEasyReservationCreateData(ProgramDetailInterface programDetail, SchedulesInterface scheduleList) {
        // A null detail leaves both the detail and the program null. A detail whose getProgram
        // returns null is still kept, but the program stays null.
        if (programDetail != null) {
            mProgramDetail = programDetail;
            if (mProgramDetail.getProgram() != null) {
                mProgram = mProgramDetail.getProgram();
            }
        }
        mScheduleList = scheduleList;
    }
    /**
     * コンストラクタ
     * @param program 画面生成時に使用する番組情報
     */
    public PopupEasyReservationCreateData(ProgramInterface program) {

        // Sets only the program; the schedule list and the detail stay null.
        mProgram = program;
    }
    /**
     * コンストラクタ
     * @param program 画面生成時に使用する番組情報
     * @param scheduleList スケジュール情報
     */
    public PopupEasyReservationCreateData(ProgramInterface program, SchedulesInterface scheduleList) {
        mProgram = program;
        mScheduleList = scheduleList;
    }

    /**
     * 番組設定情報のセット
     * @param scheduleId 予約ID
     * @param option 予約オプション
     * @param device デバイス情報
     * @param scheduleRecordingType スケジュールタイプ
     * @param scheduleActionType スケジュール種別
     */
    public void setScheduleOption(int scheduleId, ScheduleOptionInterface option, DeviceInterface device, ScheduleRecordingType.CODE scheduleRecordingType, ScheduleActionType.CODE scheduleActionType) {
        // All five settings are replaced together, so passing null for any one of them clears its
        // earlier value.
        mScheduleId = scheduleId;
        mScheduleOption = option;
        mDevice = device;
        mScheduleRecordingType = scheduleRecordingType;
        mScheduleActionType = scheduleActionType;
    }
    /**
     * 番組情報の取得
     * @return 番組情報
     */
    public ProgramInterface getProgram() {
        return mProgram;
    }
    /**
     * 予約ID
     * @return 予約ID
     */
    public int getScheduleId() {
        return mScheduleId;
    }
    /**
     * スケジュールオプション
     * @return スケジュールオプション
     */
    public ScheduleOptionInterface getScheduleOption() {
        return mScheduleOption;
    }
    /**
     * デバイス情報
     * @return デバイス情報
     */
    public DeviceInterface getDevice() {
        return mDevice;
    }
    /**
     * 予約タイプ
     * @return 予約 コード
     */
    public ScheduleRecordingType.CODE getScheduleRecordingType() {
        return mScheduleRecordingType;
    }
    /**
     * スケジュール種別
     * @return スケジュール種別
     */
    public ScheduleActionType.CODE getScheduleActionType() {
        return mScheduleActionType;
    }
    /**
     * Repeat予約情報のセット
     * @param schedule リピート予約情報
     */
    public void setRepeatScheduleInfo(ScheduleInterface schedule) {
        mRepeatSchedule = schedule;
    }
    /**
     * Repeat予約情報の取得
     * @return リピート予約情報
     */
    public ScheduleInterface getRepeatScheduleInfo() {
        return mRepeatSchedule;
    }

    /**
     * スケジュールリストの取得
     * @return スケジュールリスト
     */
    public SchedulesInterface getScheduleList() {
        return mScheduleList;
    }


    /**
     * スケジュールリストのセット
     * @param scheduleList スケジュールリスト
     */
    public void setScheduleList(SchedulesInterface scheduleList) {
        mScheduleList = scheduleList;
    }


    /**
     * 番組詳細情報を取得する
     * @return 番組詳細情報
     */
    public ProgramDetailInterface getProgramDetail() {
        return mProgramDetail;
    }


    /**
     * 番組詳細情報をセットする
     * @param programDetail 番組詳細情報
     */
    public void setProgramDetail(ProgramDetailInterface programDetail) {
        // Replaces only the detail. mProgram keeps whatever the constructor took from the original
        // detail, so getProgram may no longer match the new detail's program.
        mProgramDetail = programDetail;
    }
}
