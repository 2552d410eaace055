/*
 * Models one broadcast program: title, start and end times, duration, description, parental
 * rating, program id and channel. Genre, event-group, thumbnail, keyword and copy-control data can
 * be set afterwards. The constructor and many setters pass values through DataCheck with the
 * DATA99002_PROGRAM error code, and checkEventGroupType and checkEventCount log that code
 * themselves when they replace a value. getWightCount, isParentalRated and isTuneChannel derive
 * answers from these fields, and getNewInstance rebuilds a new program through the same
 * constructor and setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DigitalCopyInformationTypeProgram;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.EventGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class Program implements ProgramInterface {

    private static final long serialVersionUID = 6832195063268718702L;
    private String mTitle;
    private Date mBroadcastingDatetime;
    private Date mBroadcastingEndDatetime;
    private int mDuration;
    private String mDescription;
    private int mParentalRating;
    /**
     * Null until setGenre runs; hasGenreColor treats null as having no colored genre.
     */
    private GenresInterface mGenres = null;
    /**
     * Null until setEventGroup runs, which stores NONE in place of null.
     */
    private EventGroupType.CODE mEventGroupType;
    /**
     * Kept within 0 to 15 by checkEventCount. A value of 0 means there is no event group, and
     * isGroupTypeDefined and getWightCount rely on that.
     */
    private int mEventCount = 0;
    /**
     * Starts as a one-element array holding 0, so it is not null before setEventGroup runs. While
     * mEventCount is 0, isContinuousRelatedServiceId is never reached and never indexes it.
     */
    private int[] mRelatedServiceId = {0};
    private long[] mRelatedProgramId = {0};
    private long mProgramId;
    private ChannelInterface mChannel;
    private ArrayList<String> mThumbnailUrl;
    /**
     * Transient, so it is null after Java deserialization. getNewInstance handles that case by
     * iterating an empty list instead.
     */
    private transient ArrayList<Bitmap> mThumbnail;
    private ArrayList<String> mHitKeyword;
    private boolean mIsBroadcastingDatetimeUndecided;
    private boolean mIsBroadcastingEndDatetimeUndecided;
    /**
     * Transient and not carried over by getNewInstance, so a copy starts with null UI info.
     */
    private transient Object mUiInfo;
    private boolean mIsMainShared;
    /**
     * Null until setDigitalCopyInformation runs. isTuneChannel only rejects COPYNG1 and COPYNG2,
     * so null counts as tunable.
     */
    private DigitalCopyInformationTypeProgram.CODE mDigitalCopyInformation;
    private boolean mPpvFlag = false;

    /*
    *   コンストラクタ
    *   @param      title 番組名
    *   @param      broadcastingDatetime 放送日時
    *   @param      broadcastingEndDatetime 放送終了日時
    *   @param      duration 放送時間
    *   @param      description 番組の説明
    *   @param      parentalRating レーティング情報
    *   @param      programId 番組ID
    *   @param      channel チャンネル情報
    */
    public Program(
            String title,
            Date broadcastingDatetime,
            Date broadcastingEndDatetime,
            int duration,
            String description,
            int parentalRating,
            long programId,
            ChannelInterface channel) {

        // Each required argument goes through DataCheck with its field name. Only the description
        // is stored unchecked, which lets the schedule constructor pass null.
        mTitle = DataCheck.checkStringNull(title, "title", ErrorState.CODE.DATA99002_PROGRAM);
        // The checked value is wrapped in a new Date object, so later changes to the caller's Date
        // do not reach this program.
        mBroadcastingDatetime = new Date(DataCheck.checkDateNull(
                broadcastingDatetime,
                "broadcastingDatetime",
                ErrorState.CODE.DATA99002_PROGRAM));

        mBroadcastingEndDatetime = new Date(DataCheck.checkDateNull(
                broadcastingEndDatetime,
                "broadcastingEndDatetime",
                ErrorState.CODE.DATA99002_PROGRAM));

        mDuration = DataCheck.checkMinimum(duration, 0, "duration", ErrorState.CODE.DATA99002_PROGRAM);
        mDescription = description;
        mParentalRating = DataCheck.checkParentalRating(parentalRating, ErrorState.CODE.DATA99002_PROGRAM);
        mProgramId = DataCheck.checkProgramId(programId, ErrorState.CODE.DATA99002_PROGRAM);
        mChannel = DataCheck.checkChannelNull(channel, ErrorState.CODE.DATA99002_PROGRAM);
        // Lists start empty rather than null, so the getters return usable lists before any setter
        // runs.
        mThumbnailUrl = new ArrayList<String>();
        mThumbnail = new ArrayList<Bitmap>();
        mHitKeyword = new ArrayList<String>();
        mIsBroadcastingDatetimeUndecided = false;
        mIsBroadcastingEndDatetimeUndecided = false;
        mUiInfo = null;
        mIsMainShared = false;
        mPpvFlag = false;
    }

    /*
    *   コンストラクタ
    *   @param      schedule スケジュール情報
    */
    public Program(ScheduleInterface schedule) {

        // The duration is in seconds: the schedule's end minus start in milliseconds, divided by
        // 1000. For example, a 10:00 to 10:30 slot gives 1,800,000 / 1000 = 1800. The description
        // is null here.
        this(
                schedule.getName(),
                schedule.getStartTime(),
                schedule.getEndTime(),
                (int) ((schedule.getEndTime().getTime() - schedule.getStartTime().getTime()) / 1000),
                null,
                schedule.getParentalRating(),
                schedule.getProgramId(),
                schedule.getChannel());
    }

    /**
     * Sets all group fields together. Type and count go through local checks that log and
     * substitute, e.g. an eventCount of 20 becomes 15 and -3 becomes 0. Both id arrays go through
     * DataCheck with -1 as the passed value.
     */
    @Override
    public void setEventGroup(
            EventGroupType.CODE eventGroupType,
            int eventCount,
            int[] relatedServiceId,
            long[] relatedProgramId,
            boolean isMainShared) {

        mEventGroupType = checkEventGroupType(eventGroupType);
        mEventCount = checkEventCount(eventCount);
        mRelatedServiceId = DataCheck.checkIntArray(relatedServiceId, -1, "relatedServiceId", ErrorState.CODE.DATA99002_PROGRAM);
        mRelatedProgramId = DataCheck.checkLongArray(relatedProgramId, -1L, "relatedProgramId", ErrorState.CODE.DATA99002_PROGRAM);
        mIsMainShared = isMainShared;
    }

    @Override
    public void setBroadcastingDatetime(Date broadcastingDatetime) {
        mBroadcastingDatetime = new Date(DataCheck.checkDateNull(
                broadcastingDatetime,
                "broadcastingDatetime",
                ErrorState.CODE.DATA99002_PROGRAM));
    }

    @Override
    public void setBroadcastingEndDatetime(Date BroadcastingEndDatetime) {
        mBroadcastingEndDatetime = new Date(DataCheck.checkDateNull(
                BroadcastingEndDatetime,
                "broadcastingEndDatetime",
                ErrorState.CODE.DATA99002_PROGRAM));
    }

    @Override
    public void setDuration(int duration) {
        mDuration = DataCheck.checkMinimum(duration, 0, "duration", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public void setGenre(GenresInterface genres) {
        mGenres = DataCheck.checkGenres(genres, ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public void setDescription(String description) {
        mDescription = DataCheck.checkStringNull(description, "description", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns a new Date built from the stored time, so callers cannot move this program's start
     * by changing the result. getBroadcastingEndDate does the same.
     */
    @Override
    public Date getBroadcastingDate() {
        return new Date(mBroadcastingDatetime.getTime());
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public Date getBroadcastingEndDate() {
        return new Date(mBroadcastingEndDatetime.getTime());
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public int getParentalRating() {
        return mParentalRating;
    }

    /**
     * Scans the genres in order and stops at the first whose color is not NONE. It returns false
     * when genres were never set or every color is NONE.
     */
    @Override
    public boolean hasGenreColor() {
        boolean result = false;
        if (null != mGenres) {
            for (int i = 0; i < mGenres.size(); i++) {
                if (mGenres.get(i).getGenreColor() != GenreColorType.CODE.NONE) {
                    result = true;
                    break;
                }
            }
        }
        return result ;
    }

    @Override
    public GenresInterface getGenres() {
        return mGenres;
    }

    /**
     * Decides from the event count alone, not from the group type: any count above 0 counts as
     * defined.
     */
    @Override
    public boolean isGroupTypeDefined() {
        boolean result = false;
        if (mEventCount > 0) {
            result = true;
        }
        return result;
    }

    @Override
    public EventGroupType.CODE getEventGroupType() {
        return mEventGroupType;
    }

    @Override
    public int getEventCount() {
        return mEventCount;
    }

    @Override
    public int[] getRelatedServiceId() {
        return DataCheck.checkIntArray(mRelatedServiceId, -1, "relatedServiceId", ErrorState.CODE.DATA99002_PROGRAM);
    }

    /**
     * Parses the caller's limit and returns true only when it is below this program's rating. For
     * example, with a rating of 15 the limit "12" gives true and "15" gives false. Null or empty
     * input gives false, and non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public boolean isParentalRated(String parentalControlRateStr) {

        if (StringUtils.isNotEmpty(parentalControlRateStr)) {
            int rate = Integer.parseInt(parentalControlRateStr);
            if (rate < getParentalRating()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long[] getRelatedProgramId() {
        return DataCheck.checkLongArray(mRelatedProgramId, -1L, "relatedProgramId", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public boolean isMainShared() {
        return mIsMainShared;
    }

    @Override
    public long getProgramId() {
        return mProgramId;
    }

    @Override
    public void setProgramId(long programId){
        mProgramId = programId;
    }

    /**
     * True only when the id lies within the inclusive bounds checked below; 0 and negative ids
     * give false.
     */
    @Override
    public boolean isProgramIdGguide() {

        // G-Guide program ID range
        if (2097152L <= mProgramId && mProgramId <= 768940031L) {
            return true;
        }
        return false;
    }

    @Override
    public ChannelInterface getChannel() {
        return mChannel;
    }

    @Override
    public void setChannel(ChannelInterface channel) {
        mChannel = channel;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this program's thumbnails.
     * getThumbnailUrl and getHitKeyword behave the same way.
     */
    @Override
    public ArrayList<Bitmap> getThumbnail() {
        return mThumbnail;
    }

    @Override
    public ArrayList<String> getThumbnailUrl() {
        return mThumbnailUrl;
    }

    @Override
    public void setThumbnail(ArrayList<Bitmap> bitmapList) {
        mThumbnail = DataCheck.checkBitmapArrayList(bitmapList, "bitmap", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public void setThumbnailUrl(ArrayList<String> uriList) {
        mThumbnailUrl = DataCheck.checkStringArrayList(uriList, "uri", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public void setIsBroadcastingDatetimeUndecided(boolean isBroadcastingDatetimeUndecided) {
        mIsBroadcastingDatetimeUndecided = isBroadcastingDatetimeUndecided;
    }

    @Override
    public void setIsBroadcastingEndDatetimeUndecided(boolean isBroadcastingEndDatetimeUndecided) {
        mIsBroadcastingEndDatetimeUndecided = isBroadcastingEndDatetimeUndecided;
    }

    @Override
    public boolean isBroadcastingDateUndecided() {

        return mIsBroadcastingDatetimeUndecided;
    }

    @Override
    public boolean isBroadcastingEndDateUndecided() {

        return mIsBroadcastingEndDatetimeUndecided;
    }

    @Override
    public ArrayList<String> getHitKeyword() {
        return mHitKeyword;
    }

    /**
     * Stores the given list without DataCheck, so null is accepted and the caller's list is
     * shared.
     */
    @Override
    public void setHitKeyword(ArrayList<String> hitKeyword) {
        mHitKeyword = hitKeyword;
    }

    @Override
    public DigitalCopyInformationTypeProgram.CODE getDigitalCopyInformation() {
        return mDigitalCopyInformation;
    }

    @Override
    public void setDigitalCopyInformation(DigitalCopyInformationTypeProgram.CODE digitalCopyInformation) {
        mDigitalCopyInformation = digitalCopyInformation;
    }

    /**
     * With no event group this returns 1. With a group, it returns the event count when this is
     * the main shared event and the related service ids are continuous. A main shared event whose
     * ids are not continuous gives 1, and any other event gives 0. For example, a count of 3 with
     * ids 100, 101, 102 on the main event gives 3.
     */
    @Override
    public int getWightCount() {

        int returnInt = 0;

        if (getEventCount() > 0) {
            if (mIsMainShared) {
                if (isContinuousRelatedServiceId()) {
                    returnInt = getEventCount();
                } else {
                    returnInt = 1;
                }
            }
        } else {
            returnInt = 1;
        }
        return returnInt;
    }

    /**
     * Only counts 2 and 3 are tested; any other count gives false. For 2, the second id must equal
     * the first plus 1. For 3, the last two ids must sum to twice the first plus 3; ids 100, 101,
     * 102 pass because 203 = 203. The array must hold at least as many entries as the event count.
     */
    private boolean isContinuousRelatedServiceId() {

        boolean returnBoolean = false;
        switch (getEventCount()) {
            case 2:
                if (mRelatedServiceId[0] + 1 == mRelatedServiceId[1]) {
                    returnBoolean = true;
                }
                break;
            case 3:
                if (mRelatedServiceId[0] * 2 + 3 == mRelatedServiceId[1] + mRelatedServiceId[2]) {
                    returnBoolean = true;
                }
                break;
        }
        return returnBoolean;
    }

    /**
     * Calls mChannel.toString(), so a channel must be set before this is used.
     */
    @Override
    public String toString() {
        String toString = "{Program(" +
                "mTitle=" + mTitle +
                ",mBroadcastingDatetime=" + mBroadcastingDatetime.toString() +
                ",mBroadcastingEndDatetime=" + mBroadcastingEndDatetime.toString() +
                ",mDuration=" + String.valueOf(mDuration) +
                ",mDescription=" + mDescription +
                ",mParentalRating=" + String.valueOf(mParentalRating) +
                ",mGenres=" + mGenres +
                ",mEventGroupType=" + mEventGroupType +
                ",mEventCount=" + String.valueOf(mEventCount) +
                ",mRelatedServiceId=" + Arrays.toString(mRelatedServiceId) +
                ",mRelatedProgramId=" + Arrays.toString(mRelatedProgramId) +
                ",mProgramId=" + String.valueOf(mProgramId) +
                ",mIsBroadcastingDatetimeUndecided=" + String.valueOf(mIsBroadcastingDatetimeUndecided) +
                ",mIsBroadcastingEndDatetimeUndecided=" + String.valueOf(mIsBroadcastingEndDatetimeUndecided) +
                ",mChannel=" + mChannel.toString() +
                ",mDigitalCopyInformation=" + mDigitalCopyInformation +
                ",mIsMainShared=" + String.valueOf(mIsMainShared) +
                ",)}";
        return toString;
    }

    /**
     * Substitutes NONE for null and logs the error, so the stored type is non-null after
     * setEventGroup.
     */
    private EventGroupType.CODE checkEventGroupType(EventGroupType.CODE eventGroupType) {
        EventGroupType.CODE validData;
        if (eventGroupType == null) {
            validData = EventGroupType.CODE.NONE;
            LogManager.setLogError(ErrorState.CODE.DATA99002_PROGRAM, "eventGroupType is null");
        } else {
            validData = eventGroupType;
        }
        return validData;
    }

    /**
     * Clamps the count to 0 to 15, logging the original value whenever it falls outside that
     * range.
     */
    private int checkEventCount(int eventCount) {
        int validData;
        if (0 > eventCount) {
            validData = 0;
            LogManager.setLogError(ErrorState.CODE.DATA99002_PROGRAM, "eventCount is " + eventCount);
        } else if (15 < eventCount) {
            validData = 15;
            LogManager.setLogError(ErrorState.CODE.DATA99002_PROGRAM, "eventCount is " + eventCount);
        } else {
            validData = eventCount;
        }
        return validData;
    }

    @Override
    public void setTitle(String title) {
        mTitle = DataCheck.checkStringNull(title, "title", ErrorState.CODE.DATA99002_PROGRAM);
    }

    @Override
    public void setParentalRating(int parentalRating) {
        mParentalRating = DataCheck.checkParentalRating(parentalRating, ErrorState.CODE.DATA99002_PROGRAM);
    }

    /**
     * Builds the copy through the primary constructor, so its values pass DataCheck again and its
     * dates become new Date objects. The channel is copied with its own getNewInstance, or left
     * null if there is none.
     */
    @Override
    public Program getNewInstance() {

        ChannelInterface channel = (mChannel == null) ? null : mChannel.getNewInstance();
        Program newProgramInterface = new Program(
                mTitle,
                mBroadcastingDatetime,
                mBroadcastingEndDatetime,
                mDuration,
                mDescription,
                mParentalRating,
                mProgramId,
                channel);

        newProgramInterface.setGenre(mGenres);
        // Replaces a null group type with NONE here, so checkEventGroupType logs no error for a
        // program whose group was never set.
        newProgramInterface.setEventGroup(
                (mEventGroupType == null) ? EventGroupType.CODE.NONE : mEventGroupType,
                mEventCount,
                mRelatedServiceId,
                mRelatedProgramId,
                mIsMainShared);

        newProgramInterface.setThumbnailUrl(mThumbnailUrl);
        newProgramInterface.setDigitalCopyInformation(mDigitalCopyInformation);
        // Each bitmap becomes a separate mutable ARGB_8888 copy, and null entries keep their
        // positions so indexes line up with the thumbnail URLs.
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        for (Bitmap bitmap : (mThumbnail == null) ? new ArrayList<Bitmap>() : mThumbnail) {
            if (bitmap != null) {
                bitmapList.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            } else {
                bitmapList.add(null);
            }
        }
        newProgramInterface.setThumbnail(bitmapList);
        newProgramInterface.setIsBroadcastingDatetimeUndecided(mIsBroadcastingDatetimeUndecided);
        newProgramInterface.setIsBroadcastingEndDatetimeUndecided(mIsBroadcastingEndDatetimeUndecided);
        // Goes through setHitKeyword, so the copy shares this program's keyword list.
        newProgramInterface.setHitKeyword(mHitKeyword);

        return newProgramInterface;
    }

    @Override
    public void setUiInfo(Object obj){
        mUiInfo = obj;
    }

    @Override
    public Object getUiInfo(){
        return mUiInfo;
    }

    /**
     * True unless the flag is set or the copy information is COPYNG1 or COPYNG2.
     */
    @Override
    public boolean isTuneChannel() {
        return !mPpvFlag &&
        getDigitalCopyInformation() != DigitalCopyInformationTypeProgram.CODE.COPYNG1 &&
        getDigitalCopyInformation() != DigitalCopyInformationTypeProgram.CODE.COPYNG2;
    }
}
