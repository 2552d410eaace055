/*
 * Holds the recording options of one reservation: component group id, recording mode, subtitle
 * flag and language, one video and one audio component tag, and protect, side-cut and repeat-day
 * values, each with its own getter and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;

import java.io.Serializable;

/**
 * スケジュール予約情報のオプション情報のプロパティを保持する.<br>
 * <br>
 */
public interface ScheduleOptionInterface
	extends Serializable
{
	public abstract int getComponentGroupId();

	public abstract void setComponentGroupId(
						 int componentGroupId);

	public abstract RecordingModeType.CODE getRecordingMode();

	public abstract void setRecordingMode(
						 RecordingModeType.CODE recordingMode);

	public abstract boolean isSubTitleValue();

	public abstract void setSubTitleValue(
						 boolean isSubTitleValue);

	public abstract SubtitleLanguageType.CODE getSubTitleLanguage();

	public abstract void setSubTitleLanguage(
						 SubtitleLanguageType.CODE subTitleLanguage);

	/**
	 * Each option holds a single int tag, whereas ProgramDetailInterface exposes arrays of
	 * component tags.
	 */
	public abstract int getVideoComponentTag();

	public abstract void setVideoComponentTag(
						 int videoComponentTag);

	public abstract int getAudioComponentTag();

	public abstract void setAudioComponentTag(
						 int audioComponentTag);

	public abstract boolean isProtect();

	public abstract void setProtect(
						 boolean isProtect);

	public abstract boolean isSideCut();

	public abstract void setSideCut(
						 boolean isSideCut);

	/**
	 * repeatDay is a plain int; its encoding is not defined in this interface.
	 */
	public abstract int getRepeatDay();

	public abstract void setRepeatDay(
						 int repeatDay);
}
