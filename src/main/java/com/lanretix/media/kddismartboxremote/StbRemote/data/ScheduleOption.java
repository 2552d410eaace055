/*
 * Holds the recording options attached to a Schedule, and is what Schedule falls back to when
 * given a null option. Setters either pass values to DataCheck, clamp them with the private range
 * checks here, or store them unchecked (side cut, protect, subtitle flag, component group ID).
 * Clamped fields never leave their range: the repeat day stays within 0 to 127 and both component
 * tags within 0 to 255. A default-constructed instance has a null recording mode and subtitle
 * language and zero or false everywhere else.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

public class ScheduleOption implements ScheduleOptionInterface{

    /** serialVersionUID*/
	private static final long serialVersionUID = 7427420083123689132L;

	/** 録画動作*/
	private RecordingModeType.CODE mRecordingMode;
	/** 録画曜日*/
	private int mRepeatDay;
	/** サイドカットの有無*/
	private boolean mSideCutFlag;
	/** プロテクトの有無*/
	private boolean mProtectFlag;
	/** ビデオコンポーネントタグ*/
	private int mVideoComponentTag;
	/** 音声コンポーネントタグ*/
	private int mAudioComponentTag;
	/** 字幕言語*/
	private SubtitleLanguageType.CODE mSubTitleLanguage;
	/** 字幕表示有効/無効フラグ*/
	private boolean mSubtitleValueFlag;
	/** コンポーネントグループID*/
	private int mComponentGroupId;

	@Override
	public void setRecordingMode(RecordingModeType.CODE mode) {

		this.mRecordingMode = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkRecordingMode(mode, ErrorState.CODE.DATA99012_SCHEDULE_OPTION);
	}

	@Override
	public void setRepeatDay(int repeatDay) {

		// Clamped silently to 0 to 127, with no log entry, unlike the component tags.
		this.mRepeatDay = checkRepeatDay(repeatDay);
	}

	@Override
	public void setSideCut(boolean sideCut) {

		this.mSideCutFlag = sideCut;
	}

	@Override
	public void setProtect(boolean protect) {

		this.mProtectFlag = protect;
	}

	@Override
	public void setVideoComponentTag(int videoComponentTag) {

		// Validation runs in two stages: DataCheck.checkMinimum with a minimum argument of 0, then
		// checkComponentTag clamps to 0 to 255. For example, 300 ends as 255 and produces a log
		// entry.
		this.mVideoComponentTag = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkMinimum(videoComponentTag, 0, "videoComponentTag", ErrorState.CODE.DATA99012_SCHEDULE_OPTION);
		this.mVideoComponentTag = checkComponentTag(this.mVideoComponentTag, "videoComponentTag");
	}

	@Override
	public void setAudioComponentTag(int audioComponentTag) {

		// The same two stages as the video tag, but the minimum argument passed to checkMinimum is
		// 16 rather than 0. The final clamp to 0 to 255 still applies.
		this.mAudioComponentTag = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkMinimum(audioComponentTag, 16, "audioComponentTag", ErrorState.CODE.DATA99012_SCHEDULE_OPTION);
		this.mAudioComponentTag = checkComponentTag(this.mAudioComponentTag, "audioComponentTag");
	}

	@Override
    public void setSubTitleLanguage(SubtitleLanguageType.CODE language) {

        this.mSubTitleLanguage = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkSubTitleLanguage(language, ErrorState.CODE.DATA99012_SCHEDULE_OPTION);
    }

    @Override
    public void setSubTitleValue(boolean subTitleValue) {

         // Stored without any check.
         this.mSubtitleValueFlag = subTitleValue;
    }

    @Override
    public void setComponentGroupId(int componentGroupId) {

         // Stored unchecked, so any int, including negatives, is kept.
         this.mComponentGroupId = componentGroupId;
    }

	@Override
	public RecordingModeType.CODE getRecordingMode() {

		return this.mRecordingMode;
	}

	@Override
	public int getRepeatDay() {

		return this.mRepeatDay;
	}

	@Override
	public boolean isSideCut() {

		return this.mSideCutFlag;
	}

	@Override
	public boolean isProtect() {

		return this.mProtectFlag;
	}

	@Override
	public int getVideoComponentTag() {

		return this.mVideoComponentTag;
	}

	@Override
	public int getAudioComponentTag() {

		return this.mAudioComponentTag;
	}

	@Override
    public SubtitleLanguageType.CODE getSubTitleLanguage() {

        return this.mSubTitleLanguage;
    }

    @Override
    public boolean isSubTitleValue() {

        return this.mSubtitleValueFlag;
    }

    @Override
    public int getComponentGroupId() {

        return this.mComponentGroupId;
    }

	@Override
    public String toString() {

		// All nine fields are printed. Unset enum fields print "null". The output ends with ",)}",
		// matching Schedule.toString, which embeds this text.
		StringBuilder back = new StringBuilder();

		back.append("{ScheduleOption(");
		back.append("mRecordingMode=");
		back.append(mRecordingMode);
		back.append(",");
		back.append("mRepeatDay=");
		back.append(String.valueOf(mRepeatDay));
		back.append(",");
		back.append("mSideCutFlag=");
		back.append(String.valueOf(mSideCutFlag));
		back.append(",");
		back.append("mProtectFlag=");
		back.append(String.valueOf(mProtectFlag));
		back.append(",");
		back.append("mVideoComponentTag=");
		back.append(String.valueOf(mVideoComponentTag));
		back.append(",");
		back.append("mAudioComponentTag=");
		back.append(String.valueOf(mAudioComponentTag));
		back.append(",");
        back.append("mSubTitleLanguage=");
        back.append(mSubTitleLanguage);
        back.append(",");
        back.append("mSubtitleValueFlag=");
        back.append(String.valueOf(mSubtitleValueFlag));
        back.append(",");
        back.append("mComponentGroupId=");
        back.append(String.valueOf(mComponentGroupId));
        back.append(",");
		back.append(")}");

        return back.toString();
    }

    /**
     * コンポーネントタグ正値チェック
     * <pre>
     * ・コンポーネントタグ正:0 ~ 0xff
     * 範囲外の場合はエラーログを出力し、
     * 強制的に範囲内の値を設定して終了する。
     * </pre>
     * @param component コンポーネントタグ
     * @param name		ラベル
     * @return int コンポーネントタグ
     */
	private int checkComponentTag(int component, String name){

		// Out-of-range tags are logged under the program-detail error code rather than the
		// schedule-option code, labelled with the given name, for example "audioComponentTag is
		// 300". The value is then pinned to the nearest bound.
		int back = 0;

		if(component < 0){

			back = 0;
			LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, name + " is " + component);
		}else if(255 < component){

			back = 255;
			LogManager.setLogError(ErrorState.CODE.DATA99006_PROGRAM_DETAIL, name + " is " + component);
		}else{

			back = component;
		}

		return back;
	}

    /**
     * 録画曜日の値チェック
     * <pre>
     * パラメータのチェックを行う。
     * ・録画曜日:0 ~ 0x7f
     * 範囲外の場合は強制的に範囲内の値を設定して終了する。
     * </pre>
     * @param repeatDay 録画曜日
     * @return int 録画曜日
     */
	private int checkRepeatDay(int repeatDay){

		// For example -4 gives 0, 200 gives 127 and 90 stays 90. No error is logged in any case.
		int back = 0;

		if(repeatDay < 0){

			back = 0;
		}else if(127 < repeatDay){

			back = 127;
		}else{

			back = repeatDay;
		}

		return back;
	}
}
