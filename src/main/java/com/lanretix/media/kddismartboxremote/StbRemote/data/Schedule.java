/*
 * Holds one recording schedule entry for a set-top box as a serializable data object behind
 * ScheduleInterface. The constructor fixes the schedule ID and whether the schedule is
 * parental-protected. Callers then fill every other field through setters. Most setters validate
 * through DataCheck or the private check methods below, and replace a null with a logged default
 * where one exists. Start and end times are copied on the way in and on the way out, so callers
 * never share the stored Date objects. getStartTime, getEndTime and toString depend on the times,
 * and for toString also the option and channel, having been set first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class Schedule implements ScheduleInterface{

	/** serialVersionUID*/
    private static final long serialVersionUID = 9139267283196925198L;

    /** スケジュールIDの保護開始値*/
    private static final int sParentalScheduleIdRangeStart = 140;

    /** スケジュールIDの保護終了値*/
    private static final int sParentalScheduleIdRangeEnd = 171;

	/** スケジュールID*/
	private int mScheduleId;
	/** 重複ステータス*/
	private boolean mDuplicationFlag;
	/** スケジュールステータス種別*/
	private ScheduleStatusType.CODE mScheduleStatus;
	/** 対象デバイス情報*/
	private DeviceInterface mDevice;
	/** 番組名*/
	private String mName;
	/** 番組プログラムID*/
	private long mProgramId;
	/** 番組視聴制限*/
	private int mParentalRating;
	/** 録画開始日時*/
	private Date mScheduleStartTime;
	/** 録画終了日時*/
	private Date mScheduleEndTime;
	/** 処理後の結果*/
	private String mResultString;
	/** スケジュールオプション*/
	private ScheduleOptionInterface mScheduleOption;
	/** 録画チャンネル情報*/
	private ChannelInterface mChannel;
	/** スケジュール種別*/
	private ScheduleType.CODE mType;
	/** 録画種別*/
	private ScheduleRecordingType.CODE mRecordingType;
	/** スケジュール処理動作種別*/
	private ScheduleActionType.CODE mRecordingAction;
    /** 終了日時未確定フラグ*/
    private boolean mIsScheduleEndTimeUndecided;
    /** 録画中、スケジュール保護フラグ*/
    private boolean mDeleteFlag;
    /** 保護スケジュールの保護解除ID*/
    private int mParentalScheduleId;
    /** 保護中スケジュールフラグ*/
    private boolean mParentalScheduleFlag;

    /**
     * Until the matching setters run, all object fields are null, numbers are 0 and flags are
     * false. The ID is cleaned by checkScheduleId before the parental test, so a rejected ID such
     * as 200 becomes 0 and is not treated as parental.
     */
    public Schedule(int schedulerId){

        this.mIsScheduleEndTimeUndecided = false;
        this.mDeleteFlag = false;
        this.mParentalScheduleFlag = false;

        this.mScheduleId = checkScheduleId(schedulerId);

        this.mParentalScheduleFlag = false;

        // The range test is inclusive at both ends: 140 and 171 mark the schedule as parental, 139
        // does not.
        if ((mScheduleId >= sParentalScheduleIdRangeStart) && (mScheduleId <= sParentalScheduleIdRangeEnd)) {
            this.mParentalScheduleFlag = true;
        }
    }

	@Override
	public void setDuplication(boolean duplication) {
		this.mDuplicationFlag = duplication;
	}

	@Override
	public void setScheduleStatus(ScheduleStatusType.CODE status) {
		// A null status is stored as ScheduleStatusType.CODE.SCHEDULE and logged, so
		// getScheduleStatus returns non-null once this has been called.
		this.mScheduleStatus = checkScheduleStatus(status);
	}

	@Override
	public void setDevice(DeviceInterface device) {
		this.mDevice = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkDeviceNull(device, ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
	public void setName(String scheduleName) {
		this.mName = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(scheduleName, "name", ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
	public void setProgramId(long programId) {
		this.mProgramId = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkProgramId(programId, ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
	public void setParentalRating(int parentalRating) {
		this.mParentalRating = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkParentalRating(parentalRating, ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
	public void setStartTime(Date startTime) {
		// The stored Date is a new object built from the checked value, so later changes to the
		// caller's Date do not move the schedule.
		this.mScheduleStartTime = new Date(com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkDateNull(startTime, "startTime", ErrorState.CODE.DATA99011_SCHEDULE));
	}

	@Override
	public void setEndTime(Date endTime) {
		this.mScheduleEndTime = new Date(com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkDateNull(endTime, "endTime", ErrorState.CODE.DATA99011_SCHEDULE));
	}

	@Override
	public void setScheduleOption(ScheduleOptionInterface option) {
		// A null option is replaced by a fresh default ScheduleOption, so after this call
		// getScheduleOption and toString can dereference the option.
		this.mScheduleOption = checkScheduleOption(option);
	}

	@Override
	public void setChannel(ChannelInterface channel) {
		this.mChannel = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkChannelNull(channel, ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
    public void setType(ScheduleType.CODE type) {

        this.mType = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkScheduleType(type, ErrorState.CODE.DATA99011_SCHEDULE);
    }

    @Override
    public void setScheduleRecordingType(ScheduleRecordingType.CODE type) {

        // A null type falls back to ScheduleRecordingType.CODE.NORMAL with an error log.
        this.mRecordingType = checkRecordingType(type);
    }

    @Override
    public void setScheduleAction(ScheduleActionType.CODE action) {

        // No check runs here, so a null action is stored and returned as null.
        this.mRecordingAction = action;
    }

	@Override
	public void setResultString(String resultString) {

		this.mResultString = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkStringNull(resultString, "resultString", ErrorState.CODE.DATA99011_SCHEDULE);
	}

	@Override
	public int getScheduleId() {

		return this.mScheduleId;
	}

	@Override
	public boolean isDuplication() {

		return this.mDuplicationFlag;
	}

	@Override
	public ScheduleStatusType.CODE getScheduleStatus() {

		return this.mScheduleStatus;
	}

	@Override
	public DeviceInterface getDevice() {

		return this.mDevice;
	}

	@Override
	public String getName() {

		return this.mName;
	}

	@Override
	public long getProgramId() {

		return this.mProgramId;
	}

	@Override
	public int getParentalRating() {

		return this.mParentalRating;
	}

	@Override
	public Date getStartTime() {


		// The caller gets a copy, so changing it leaves the schedule untouched. setStartTime must
		// have been called first because the stored field starts as null.
		return new Date(this.mScheduleStartTime.getTime());
	}

	@Override
	public Date getEndTime() {


		// Same copy rule as getStartTime. setEndTime must have run before this.
		return new Date(this.mScheduleEndTime.getTime());
	}

	@Override
	public ScheduleOptionInterface getScheduleOption() {

		return this.mScheduleOption;
	}

	@Override
	public ChannelInterface getChannel() {

		return this.mChannel;
	}

	@Override
    public ScheduleType.CODE getType() {

        return this.mType;
    }

    @Override
    public ScheduleRecordingType.CODE getScheduleRecordingType() {

        return this.mRecordingType;
    }

    @Override
    public ScheduleActionType.CODE getScheduleAction() {

        return this.mRecordingAction;
    }

	@Override
	public String getResultString() {

		return this.mResultString;
	}

    @Override
    public void setIsScheduleEndTimeUndecided(boolean isScheduleEndTimeUndecided) {

        this.mIsScheduleEndTimeUndecided = isScheduleEndTimeUndecided;
    }

    @Override
    public boolean isScheduleEndTimeUndecided() {

        return this.mIsScheduleEndTimeUndecided;
    }

	@Override
	public String toString(){

		// Only mDevice is null-guarded. Start time, end time, option and channel are dereferenced
		// directly, so all four must be set before logging a Schedule. Unset enum fields and mName
		// print as "null" through append(Object). The output ends with ",)}".
		StringBuilder back = new StringBuilder();

		back.append("{Schedule(");
		back.append("mScheduleId=");
		back.append(String.valueOf(mScheduleId));
		back.append(",");
		back.append("mDuplicationFlag=");
		back.append(String.valueOf(mDuplicationFlag));
		back.append(",");
		back.append("mScheduleStatus=");
		back.append(mScheduleStatus);
		back.append(",");
		back.append("mDevice=");
		if(null != mDevice){
			back.append(mDevice.toString());
			back.append(",");
		}else{
			back.append("null");
			back.append(",");
		}
		back.append("mName=");
		back.append(mName);
		back.append(",");
		back.append("mProgramId=");
		back.append(String.valueOf(mProgramId));
		back.append(",");
		back.append("mParentalRating=");
		back.append(String.valueOf(mParentalRating));
		back.append(",");
		back.append("mScheduleStartTime=");
		back.append(mScheduleStartTime.toString());
		back.append(",");
		back.append("mScheduleEndTime=");
		back.append(mScheduleEndTime.toString());
		back.append(",");
		back.append("mScheduleOption=");
		back.append(mScheduleOption.toString());
		back.append(",");
		back.append("mChannel=");
		back.append(mChannel.toString());
		back.append(",");
		back.append("mType=");
		back.append(mType);
		back.append(",");
        back.append("mRecordingType=");
        back.append(mRecordingType);
        back.append(",");
        back.append("mRecordingAction=");
        back.append(mRecordingAction);
        back.append(",");
        back.append(")}");

		return back.toString();
	}

	/**
	 * スケジュールIDの整合性チェック
	 * <pre>
	 * パラメータのチェックを行う。
	 * 不正値の場合はログに出力する。
	 * 範囲外の場合はエラーログを出力し、
	 * 強制的に範囲内の値を設定して終了する。
	 * </pre>
	 * @param scheduleId 設定値
	 * @return int 設定値
	 */
	private int checkScheduleId(int scheduleId){

		// Values below -1 and above 171 are logged and become 0. Everything from -1 to 171 is kept
		// unchanged. For example -5 gives 0, 172 gives 0, and -1 stays -1. The upper bound reuses
		// the parental range end, so no stored ID exceeds 171.
		int back = 0;

		if(scheduleId < -1){

			LogManager.setLogError(ErrorState.CODE.DATA99011_SCHEDULE, "scheduleId is " + scheduleId);
		}else if(sParentalScheduleIdRangeEnd < scheduleId){

			LogManager.setLogError(ErrorState.CODE.DATA99011_SCHEDULE, "scheduleId is " + scheduleId);
		}else{

			back = scheduleId;
		}

		return back;
	}

    /**
     * スケジュールオプションの整合性チェック
     * <pre>
     * パラメータのチェックを行う。
     * 不正値の場合はログに出力する。
     * 範囲外の場合はエラーログを出力し、
     * 強制的に範囲内の値を設定して終了する。
     * </pre>
     * @param option 設定値
     * @return ScheduleOptionInterface スケジュールオプション
     */
	private ScheduleOptionInterface checkScheduleOption(ScheduleOptionInterface option){

		ScheduleOptionInterface back = null;

		if(null == option){

			back = new ScheduleOption();

			LogManager.setLogError(ErrorState.CODE.DATA99011_SCHEDULE, "option is null");
		}else{

			back = option;
		}

		return back;
	}

    /**
     * スケジュールステータス種別の整合性チェック
     * <pre>
     * パラメータのチェックを行う。
     * 不正値の場合はログに出力する。
     * 範囲外の場合はエラーログを出力し、
     * 強制的に範囲内の値を設定して終了する。
     * </pre>
     * @param status 設定値
     * @return ScheduleStatusType.CODE スケジュールステータス種別
     */
	private ScheduleStatusType.CODE checkScheduleStatus(ScheduleStatusType.CODE status){

		ScheduleStatusType.CODE back;

		if(null == status){

			back = ScheduleStatusType.CODE.SCHEDULE;

			LogManager.setLogError(ErrorState.CODE.DATA99011_SCHEDULE, "status is null");
		}else{

			back = status;
		}

		return back;
	}

    /**
     * 録画種別の整合性チェック
     * <pre>
     * パラメータのチェックを行う。
     * 不正値の場合はログに出力する。
     * 範囲外の場合はエラーログを出力し、
     * 強制的に範囲内の値を設定して終了する。
     * </pre>
     * @param type 設定値
     * @return ScheduleRecordingType.CODE 録画種別
     */
    private ScheduleRecordingType.CODE checkRecordingType(ScheduleRecordingType.CODE type){

        ScheduleRecordingType.CODE back;

        if(null == type){

            back = ScheduleRecordingType.CODE.NORMAL;

            LogManager.setLogError(ErrorState.CODE.DATA99011_SCHEDULE, "recordingType is null");
        }else{

            back = type;
        }

        return back;
    }

    @Override
    public boolean isDelete() {

        // The flag starts false in the constructor and changes only through setDeleteFlag.
        return mDeleteFlag;
    }

    @Override
    public void setDeleteFlag(boolean protectFlg) {

        // The parameter value, named as a protect flag, is stored as-is in the delete flag.
        this.mDeleteFlag = protectFlg;
    }

    @Override
    public void setParentalScheduleId(int parentalScheduleId){

        // Only 140 to 171 inclusive are accepted. Any other value, such as 139 or 200, is stored
        // as -1. Before the first call the getter returns the int default 0.
        if ((parentalScheduleId >= sParentalScheduleIdRangeStart) && (parentalScheduleId <= sParentalScheduleIdRangeEnd)) {
            this.mParentalScheduleId = parentalScheduleId;
        } else {
            this.mParentalScheduleId = -1;
        }
    }

    @Override
    public int getParentalScheduleId() {
        return this.mParentalScheduleId;
    }

    @Override
    public boolean isParentalSchedule() {
        // This flag is fixed at construction from the schedule ID and does not follow
        // setParentalScheduleId.
        return this.mParentalScheduleFlag;
    }

    @Override
    public boolean isParentalRated(String aParentalRating) {

        // A null or empty string returns false without parsing.
        if (StringUtils.isNotEmpty(aParentalRating)) {

            // Integer.parseInt throws NumberFormatException for text that is not a decimal
            // integer, and that exception propagates to the caller.
            int txParentalRating = Integer.parseInt(aParentalRating);

            // The comparison is strict: with a stored rating of 15, "12" gives true and "15" gives
            // false.
            return (txParentalRating < this.mParentalRating);
        }
        return false;
    }
}
