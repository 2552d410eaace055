/*
 * Holds one recorded-TV item from a DLNA listing, mostly as values passed straight through from
 * the constructor. During construction the objectType string is mapped through STRING_VALUE_MAP to
 * a broadcasting type, with TERRESTRIAL kept when no mapping exists. That type then selects how
 * the channel-number string is split into a three-digit channel and a branch number. These two
 * ints back the formatted channel getters. After construction only the delete flag can change, and
 * isParentalRated compares the stored parental-rate code with a caller's limit string.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.util.HashMap;
import java.util.Locale;

/**
 * DLNAのRecorded TV一覧で取得したDLNA録画のデータを保持するデータクラスです。
 * <p>
 * {@link DlnaRecordingInterface} の実装クラスです。<br>
 * </p>
 */
public class DlnaRecording implements DlnaRecordingInterface {

    private static final long serialVersionUID = -5716842821198634193L;
    private static final String sTag = "DlnaRecording";

    /**
     * Maps ARIB and CATV object-type strings to broadcasting types; a key that is not present,
     * null included, makes get return null.
     */
    private static final HashMap<String, BroadcastingType.CODE> STRING_VALUE_MAP;

    static {
        STRING_VALUE_MAP = new HashMap<>();
        STRING_VALUE_MAP.put("ARIB_TB",BroadcastingType.CODE.TERRESTRIAL);
        STRING_VALUE_MAP.put("ARIB_BS",BroadcastingType.CODE.BS);
        STRING_VALUE_MAP.put("ARIB_CS1",BroadcastingType.CODE.CS1);
        STRING_VALUE_MAP.put("ARIB_CS2",BroadcastingType.CODE.CS2);
        // Only the two CATV_ keys lead to the CATV split in splitChannelNumber; every other mapped
        // or unmapped type uses the ARIB split.
        STRING_VALUE_MAP.put("CATV_JC",BroadcastingType.CODE.JHITS);
        STRING_VALUE_MAP.put("CATV_CB",BroadcastingType.CODE.CABLE);

    }

    private String mAlbum; //番組タイトル
    private String mArtist; //複数の出演者がいる場合は、","で囲って表示
    private String mClass; //"object.item.videoItem"の後にカテゴリ(音楽、映画などの)+"."+ジャンル
    private String mObjectType; // ARIB情報（TB, BS, CS1, CS2)
    private String mChannelNumber; // ARIB情報（チャンネル番号3桁+枝番）
    private String mChannelName; //ARIB番組名
    private String mCreator;
    private String mDate;//日付
    private String mDuration;//所要時間
    private String mDescription; //TV Description
    private String mUdn;
    private String mGenre; // ARIB情報（ジャンル)
    private Integer mIndex = null;
    private Integer mItemIndex;
    private String mId;
    private String mUri;
    private String mTitle; // ARIB情報（番組内容)
    private ProgramManagerResult.CODE mIsDtcpIp;
    private ProgramManagerResult.CODE mRestricted;
    private ProgramManagerResult.CODE mParentalRate;
    private String mDetailedDescription;

    /**
     * Starts false and is the only field with a setter, so it is the only state that changes after
     * construction.
     */
    private boolean mDeleteFlag = false;

    // 未セットかつNULLを返却は仕様として問題になるためデフォルト値として地上波と枝番0を設定
    private BroadcastingType.CODE mBroadcastingType = BroadcastingType.CODE.TERRESTRIAL;
    /**
     * These zero defaults remain whenever the ARIB split rejects the channel number, because that
     * path returns without assigning either field.
     */
    private int mThreeDigit = 0;
    private int mBranchNumber = 0;

    public DlnaRecording(
            String album,
            String artist,
            String Class,
            String objectType,
            String channelNumber,
            String channelName,
            String creator,
            String date,
            String duration,
            String description,
            String dcDescription,
            String udn,
            String genre,
            Integer index,
            Integer itemIndex,
            String id,
            String uri,
            String title,
            ProgramManagerResult.CODE isDtcpIp,
            ProgramManagerResult.CODE restricted,
            ProgramManagerResult.CODE parentalRate,
            String detailedDescription) {
        mAlbum = album;
        mArtist = artist;
        mClass = Class;
        mObjectType = objectType;
        mChannelNumber = channelNumber;
        mChannelName = channelName;
        mCreator = creator;
        mDate = date;
        mDuration = duration;
        mDescription = description;
        mUdn = udn;
        mGenre = genre;
        mIndex = index;
        mItemIndex = itemIndex;
        mId = id;
        mUri = uri;
        mTitle = title;
        mIsDtcpIp = isDtcpIp;
        mRestricted = restricted;
        mParentalRate = parentalRate;

        // An unknown or null objectType keeps the TERRESTRIAL default, and the ARIB
        // split is then used.
        BroadcastingType.CODE convertedType = convertObjectType(objectType);
        if (convertedType != null) {
            mBroadcastingType = convertedType;
        }
        // This call must come after the broadcasting type is resolved, because the type chooses
        // which split rule runs.
        splitChannelNumber(mBroadcastingType, mChannelNumber);
        mDetailedDescription =  detailedDescription;
    }

    // チャンネル情報を分離する
    private void splitChannelNumber(BroadcastingType.CODE broadcastingType, String ChannelNumber) {
        // Only CABLE and JHITS take the CATV rule; TERRESTRIAL, BS, CS1, CS2 and any other value
        // take the ARIB rule.
        if (broadcastingType == BroadcastingType.CODE.CABLE || broadcastingType == BroadcastingType.CODE.JHITS) {
            splitChannelNumberForCATV(ChannelNumber);
        } else {
            splitChannelNumberForARIB(ChannelNumber);
        }
    }

    // チャンネル番号から３桁＋枝番に分離する（BS,CS,地上波の場合）
    private void splitChannelNumberForARIB(String channelNumber) {
        String threeDigit = null; // 3桁
        String subChannel = null; // 枝番

        if (channelNumber == null) {
            return;
        }

        // 数値以外の値について解析しない
        try {
            // Only strings that Integer.parseInt accepts go further; e.g. "011A" returns here and
            // leaves both fields at 0.
            Integer.parseInt(channelNumber);
        } catch (NumberFormatException e) {
            return;
        }

        // 解析結果がチャンネル情報として不正ではないか
        int length = channelNumber.length();
        // Accepted lengths run from 3 to 6 characters; e.g. "12" or "1234567" leave both fields at
        // 0.
        if (length > 6 || length < 3) {
            return;
        }

        // 末尾1桁を枝番、それ以外をチャンネル番号とする
        subChannel = channelNumber.substring(channelNumber.length()-1);
        threeDigit = channelNumber.substring(0, length-1);
        // 4桁以上の場合はチャンネル番号の末尾3桁を使う
        if (length > 3) {
            threeDigit = threeDigit.substring(threeDigit.length()-3);
        }

        // スプリットした結果を登録する
        mThreeDigit = Integer.valueOf(threeDigit);
        mBranchNumber = Integer.valueOf(subChannel);
    }

    // チャンネル番号から３桁＋枝番に分離する（JC:JHITS, CB:Cableの場合)
    private void splitChannelNumberForCATV(String channelNumber) {
        // 不正な値の時のデフォルト値を設定
        // NULLを返却することは仕様として問題があるため
        mThreeDigit = 0;
        mBranchNumber = 0;

        if (channelNumber == null) {
            return;
        }

        // CATV numbers longer than three characters are rejected; CATV numbers carry no branch
        // part, so the branch always stays 0.
        if (channelNumber.length() > 3) {
            return;
        }

        // 3桁以下の番号はそのままチャンネル番号として扱う
        try {
            // Radix 10 parsing of the whole string; e.g. "012" gives channel 12 and branch 0,
            // which getThreeDigitWithBranch shows as "012-0".
            mThreeDigit = Integer.parseInt(channelNumber, 10);
        } catch (NumberFormatException e) {
            // 数字以外の場合はデフォルト値とする
            mThreeDigit = 0;
        }
    }


    /**
     * ARIBの放送種類を表す文字列から <...BroadcastingType.CODE> へ変換します。
     *
     * @param objectType ARIBの放送種類を表す文字列
     * @return 変換後の値
     */
    private BroadcastingType.CODE convertObjectType(String objectType) {
        // Returns null for a null or unknown string; the constructor then keeps the TERRESTRIAL
        // default.
        return STRING_VALUE_MAP.get(objectType);
    }

    @Override
    public String getAlbum() {
        return mAlbum;
    }

    @Override
    public String getArtist() {
        return mArtist;
    }

    @Override
    public String getClassProperty() {
        return mClass;
    }

    @Override
    public String getObjectType() {
        return mObjectType;
    }

    @Override
    public String getChannelNumber() {
        return mChannelNumber;
    }

    @Override
    public String getChannelName() {
        return mChannelName;
    }

    @Override
    public String getCreator() {
        return mCreator;
    }

    @Override
    public String getDate() {
        return mDate;
    }

    @Override
    public String getDuration() {
        return mDuration;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getUdn() {
        return mUdn;
    }

    @Override
    public String getGenre() {
        return mGenre;
    }

    @Override
    public Integer getIndex() {
        return mIndex;
    }

    @Override
    public Integer getItemIndex() {
        return mItemIndex;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getUri() {
        return mUri;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public ProgramManagerResult.CODE isDtcpIp() {
        return mIsDtcpIp;
    }

    @Override
    public ProgramManagerResult.CODE isRestricted() {
        return mRestricted;
    }

    @Override
    public ProgramManagerResult.CODE getParentalRate() {
        return mParentalRate;
    }

    @Override
    public void setDeleteFlag(boolean deleteFlag) {
        mDeleteFlag = deleteFlag;
    }

    @Override
    public boolean isDelete() {
        return mDeleteFlag;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are appended in declaration order, with "null" for a missing reference; the
        // delete flag, broadcasting type, split channel values and detailed description are not
        // included.
        sb.append("{DlnaRecording{(");
        sb.append("mAlbum=");
        if (mAlbum != null) {
            sb.append(mAlbum);
        } else {
            sb.append("null");
        }
        sb.append(",");
        sb.append("mArtist=");
        if (mArtist != null) {
            sb.append(mArtist);
        } else {
            sb.append("null");
        }

        sb.append("mClass=");
        if(mClass != null) {
            sb.append(mClass);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mObjectType=");
        if(mObjectType != null) {
            sb.append(mObjectType);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mChannelNumber=");
        if(mChannelNumber != null) {
            sb.append(mChannelNumber);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mChannelName=");
        if(mChannelName != null) {
            sb.append(mChannelName);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mCreator=");
        if(mCreator != null) {
            sb.append(mCreator);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mDate=");
        if(mDate != null) {
            sb.append(mDate);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mDuration=");
        if(mDuration != null) {
            sb.append(mDuration);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mDescription=");
        if(mDescription != null) {
            sb.append(mDescription);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mUdn=");
        if(mUdn != null) {
            sb.append(mUdn);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mGenre=");
        if(mGenre != null) {
            sb.append(mGenre);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mIndex=");
        // String.valueOf on an Integer reference yields "null" for a null value, so no explicit
        // branch is needed here.
        sb.append(String.valueOf(mIndex));
        sb.append("mItemIndex=");
        sb.append(String.valueOf(mItemIndex));

        sb.append("mId=");
        if(mId != null) {
            sb.append(mId);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mUri=");
        if(mUri != null) {
            sb.append(mUri);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mTitle=");
        if(mTitle != null) {
            sb.append(mTitle);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mIsDtcpIp=");
        if(mIsDtcpIp != null) {
            sb.append(mIsDtcpIp);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mRestricted=");
        if(mRestricted != null) {
            sb.append(mRestricted);
        }else{
            sb.append("null");
        }

        sb.append(",");
        sb.append("mParentalRate=");
        if(mParentalRate != null) {
            sb.append(mParentalRate);
        }else{
            sb.append("null");
        }

        sb.append(",");
        return sb.toString();
    }

    @Override
    public boolean isParentalRated(String limitRating) {
        // An empty limit is treated as no limit, so nothing counts as restricted.
        if( "".equals(limitRating) ) {
            return false;
        }

        int parentalLevel;
        // RG counts as level 0; every other code's level is its encoded value minus the encoded
        // value of PARENTAL_RATE_BASE.
        if (mParentalRate == ProgramManagerResult.CODE.PARENTAL_RATE_RG) {
            parentalLevel = 0;
        } else {
            parentalLevel = mParentalRate.encode() - ProgramManagerResult.CODE.PARENTAL_RATE_BASE.encode();
        }
        // limitRating must be a decimal integer string; the result is true only when the item's
        // level is strictly above the limit, e.g. RG (level 0) against a limit of 0 gives false.
        int limitRateLevel = Integer.parseInt(limitRating);

        return (limitRateLevel < parentalLevel);
    }

    @Override
    public BroadcastingType.CODE getBroadcastingType() {
        return mBroadcastingType;
    }

    /**
     * Formats the stored int, so with the default channel 0 the result is "000" and channel 5
     * gives "005".
     */
    @Override
    public String getThreeDigitNumber() {
        // 出力形式は整数値3桁、3桁に満たない場合は0で埋める
        return String.format(Locale.US, "%03d", mThreeDigit);
    }

    @Override
    public int getThreeDigit() {
        return mThreeDigit;
    }

    /**
     * The branch is not padded, e.g. channel 15 with branch 1 yields "015-1" and the defaults
     * yield "000-0".
     */
    @Override
    public String getThreeDigitWithBranch() {
        // 出力形式は整数値3桁、3桁に満たない場合は0で埋めるハイフン枝番号
        return String.format(Locale.US, "%03d-%d", mThreeDigit, mBranchNumber);
    }

    @Override
    public String getBranchNumber() {
        // The branch as plain decimal text, e.g. "1", with no padding.
        return String.format(Locale.US, "%d", mBranchNumber);
    }

    @Override
    public int getBranchRawNumber() {
        return mBranchNumber;
    }

    /**
     * Needs a non-null mClass; a class starting with "object.container" marks an entry as a
     * container rather than a recorded item.
     */
    @Override
    public boolean isContainer() {
        return mClass.startsWith("object.container");
    }

    @Override
    public String getDetailedDescription() {
        return mDetailedDescription;
    }

    /**
     * No thumbnail is held by this class, so this always returns null.
     */
    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
