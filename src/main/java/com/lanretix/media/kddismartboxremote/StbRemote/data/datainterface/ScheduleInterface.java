/*
 * Describes one recording reservation as a serializable bean. It holds the id, name, program id,
 * type, action and recording type codes, channel, and start and end times with an undecided-end
 * flag. It also holds result text, an options object, a parent schedule id, status, parental
 * rating, duplication and delete flags, and a device. The schedule id, isParentalSchedule and
 * isParentalRated have no setters. Recording choices such as mode and component tags live in the
 * ScheduleOptionInterface reached through getScheduleOption.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;

import java.io.Serializable;
import java.util.Date;

/**
 * スケジュール予約情報のプロパティを保持する.<br>
 * <br>
 */
public interface ScheduleInterface
	extends Serializable
{
	public abstract int getScheduleId();
	public abstract String getName();
	public abstract void setName(String name);
	public abstract long getProgramId();
	public abstract void setProgramId(long programId);
	public abstract ScheduleType.CODE getType();
	public abstract void setType(ScheduleType.CODE type);
	public abstract ScheduleActionType.CODE getScheduleAction();
	public abstract void setScheduleAction(ScheduleActionType.CODE scheduleAction);
	public abstract ScheduleRecordingType.CODE getScheduleRecordingType();
	public abstract void setScheduleRecordingType(ScheduleRecordingType.CODE scheduleRecordingType);
	public abstract ChannelInterface getChannel();
	public abstract void setChannel(ChannelInterface channel);
	public abstract Date getStartTime();
	public abstract void setStartTime(Date startTime);
	public abstract Date getEndTime();
	public abstract void setEndTime(Date endTime);
	/**
	 * getEndTime returns a Date with no undecided state of its own, so this flag carries that
	 * state.
	 */
	public abstract boolean isScheduleEndTimeUndecided();
	public abstract void setIsScheduleEndTimeUndecided(boolean isScheduleEndTimeUndecided);
	public abstract String getResultString();
	public abstract void setResultString(String resultString);
	public abstract ScheduleOptionInterface getScheduleOption();
	public abstract void setScheduleOption(ScheduleOptionInterface scheduleOption);
	/**
	 * The parent link is an int id, not a ScheduleInterface reference, so finding the parent
	 * object means a lookup such as SchedulesInterface.searchParentSchedule.
	 */
	public abstract int getParentalScheduleId();
	public abstract void setParentalScheduleId(int parentalScheduleId);
	public abstract boolean isParentalSchedule();
	public abstract boolean isParentalRated(String userPrivilege);
	public abstract ScheduleStatusType.CODE getScheduleStatus();
	public abstract void setScheduleStatus(ScheduleStatusType.CODE scheduleStatus);
	public abstract int getParentalRating();
	public abstract void setParentalRating(int parentalRating);
	public abstract boolean isDuplication();
	public abstract void setDuplication(boolean isDuplication);
	public abstract DeviceInterface getDevice();
	/**
	 * The getter is isDelete but its setter is setDeleteFlag.
	 */
	public abstract boolean isDelete();
	public abstract void setDeleteFlag(boolean deleteFlag);
	/**
	 * Declared after the delete flag, away from its getter getDevice.
	 */
	public abstract void setDevice(DeviceInterface device);
}
