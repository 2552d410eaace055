/*
 * Holds one recording's attributes as a mutable bean: each field is written by its setter and read
 * back by the matching getter, with no validation, conversion or defaulting in between. Fields a
 * caller never sets keep Java defaults, which are null for strings and 0 for numbers, so readers
 * must treat those values as not supplied. Unlike the validated data classes in this package, any
 * value passed in, including null or a negative number, is stored as is.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

public class QueryRecording implements QueryRecordingInterface {
	/**
	 * Fixed id for Java serialization; keep it unchanged so that instances serialized earlier can
	 * still be read back after the field list is edited.
	 */
	private static final long serialVersionUID = -3429911277905848299L;

	
	/**
	 * The fields below map one-to-one onto the getter and setter pairs, and none is final, so an
	 * instance can still be changed after it is handed out.
	 */
	private String mStoredUri;
	private String mName;
	private String mModifiedName;
	private String mDescription;
	private String mLongDescription;
	/**
	 * The program id, start time and duration are long while the other numeric fields are int; the
	 * setters take the same types, so no narrowing happens inside this class.
	 */
	private long mProgramId;
	private int mParentalRating;
	private int mRecordingId;
	private int mRecordingState;
	private int mContentState;
	/**
	 * These int fields hold flags and counts as raw numbers; nothing in this class limits them to
	 * 0/1 or to non-negative values.
	 */
	private int mDeleteProtected;
	private int mBookmarks;
	private long mRecStartTime;
	/**
	 * The start time and duration are stored exactly as given, with no unit or time-zone
	 * conversion applied here.
	 */
	private long mDuration;
	private String mChanelUri;
	private int mNetworkId;
	private int mTsId;
	private int mServiceId;
	private int mGenre1;
	private int mGenre2;
	private int mGenre3;
	private int mNotView;
	private String mDeviceId;
	private int mRecMode;
	private int mCopyControlInfo;
	private int mContentType;
	private int mTranscodeFlag;
	private String mLongName;
	private int mThreeDigit;
	private int mIsBranch;
	private int mBranchNumber;
	
	/**
	 * Creates an empty instance, which callers fill through the setters before use.
	 */
	public QueryRecording() {
		super();
	}


	 /**
	  * Each getter returns the stored value or reference directly, so a string getter returns null
	  * if its setter was never called.
	  */
	 @Override
	public String getStoredUri(){
		return mStoredUri;
	}

	 @Override
	public String getName(){
		return mName;
	}

	 @Override
	public String getModifiedName(){
		return mModifiedName;
	}

	 @Override
	public String getDescription(){
		return mDescription;
	}

	 @Override
	public String getLongDescription(){
		return mLongDescription;
	}

	 @Override
	public long getProgramId(){
		return mProgramId;
	}

	 @Override
	public int getParentalRating(){
		return mParentalRating;
	}

	 @Override
	public int getRecordingId(){
		return mRecordingId;
	}

	 @Override
	public int getRecordingState(){
		return mRecordingState;
	}

	 @Override
	public int getContentState(){
		return mContentState;
	}

	 @Override
	public int getDeleteProtected(){
		return mDeleteProtected;
	}

	 @Override
	public int getBookmarks(){
		return mBookmarks;
	}

	 @Override
	public long getRecStartTime(){
		return mRecStartTime;
	}

	 @Override
	public long getDuration(){
		return mDuration;
	}

	 @Override
	public String getChanelUri(){
		return mChanelUri;
	}

	 @Override
	public int getNetworkId(){
		return mNetworkId;
	}

	 @Override
	public int getTsId(){
		return mTsId;
	}

	 @Override
	public int getServiceId(){
		return mServiceId;
	}

	 @Override
	public int getGenre1(){
		return mGenre1;
	}

	 @Override
	public int getGenre2(){
		return mGenre2;
	}

	 @Override
	public int getGenre3(){
		return mGenre3;
	}

	 @Override
	public int getNotView(){
		return mNotView;
	}

	 @Override
	public String getDeviceId(){
		return mDeviceId;
	}

	 @Override
	public int getRecMode(){
		return mRecMode;
	}

	 @Override
	public int getCopyControlInfo(){
		return mCopyControlInfo;
	}

	 @Override
	public int getContentType(){
		return mContentType;
	}

	 @Override
	public int getTranscodeFlag(){
		return mTranscodeFlag;
	}

	 @Override
	public String getLongName(){
		return mLongName;
	}

	 @Override
	public int getThreeDigit() {
		return mThreeDigit;
	}

	 @Override
	public int getIsBranch() {
		return mIsBranch;
	}

	 @Override
	public int getBranchNumber() {
		return mBranchNumber;
	}


	 /**
	  * Each setter overwrites its field with no checks, so a later call replaces an earlier one,
	  * and passing null clears a string field.
	  */
	 @Override
	public void setStoredUri(String uri) {
		mStoredUri = uri;
	}

	 @Override
	public void setName(String name) {
		this.mName = name;
	}

	 @Override
	public void setModifiedName(String modifiedName) {
		this.mModifiedName = modifiedName;
	}

	 @Override
	public void setDescription(String description) {
		this.mDescription = description;
	}

	 @Override
	public void setLongDescription(String longDescription) {
		this.mLongDescription = longDescription;
	}

	 @Override
	public void setProgramId(long programId) {
		this.mProgramId = programId;
	}

	 @Override
	public void setParentalRating(int parentalRating) {
		this.mParentalRating = parentalRating;
	}

	 @Override
	public void setRecordingId(int recordingId) {
		this.mRecordingId = recordingId;
	}

	 @Override
	public void setRecordingState(int recordingState) {
		this.mRecordingState = recordingState;
	}

	 @Override
	public void setContentState(int contentState) {
		this.mContentState = contentState;
	}

	 @Override
	public void setDeleteProtected(int isProtected) {
		this.mDeleteProtected = isProtected;
	}

	 @Override
	public void setBookmarks(int bookmarks) {
		this.mBookmarks = bookmarks;
	}

	 @Override
	public void setRecStartTime(long startTime) {
		this.mRecStartTime = startTime;
	}

	 @Override
	public void setDuration(long duration) {
		this.mDuration = duration;
	}

	 @Override
	public void setChanelUri(String uri) {
		this.mChanelUri = uri;
	}

	 @Override
	public void setNetworkId(int networkId) {
		this.mNetworkId = networkId;
	}

	 @Override
	public void setTsId(int tsId) {
		this.mTsId = tsId;
	}

	 @Override
	public void setServiceId(int sId) {
		this.mServiceId = sId;
	}

	 @Override
	public void setGenre1(int gen1) {
		this.mGenre1 = gen1;
	}

	 @Override
	public void setGenre2(int gen2) {
		this.mGenre2 = gen2;
	}

	 @Override
	public void setGenre3(int gen3) {
		this.mGenre3 = gen3;
	}

	 @Override
	public void setNotView(int notView) {
		this.mNotView = notView;
	}

	 @Override
	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}

	 @Override
	public void setRecMode(int recMode) {
		this.mRecMode = recMode;
	}

	 @Override
	public void setCopyControlInfo(int copyControlInfo) {
		this.mCopyControlInfo = copyControlInfo;
	}

	 @Override
	public void setContentType(int contentType) {
		this.mContentType = contentType;
	}

	 @Override
	public void setTranscodeFlag(int transcodeFlag) {
		this.mTranscodeFlag = transcodeFlag;
	}

	 @Override
	public void setLongName(String longName) {
		this.mLongName = longName;
	}

	 @Override
	public void setThreeDigit(int threeDigit) {
		this.mThreeDigit = threeDigit;
	}

	 @Override
	public void setIsBranch(int isBranch) {
		this.mIsBranch = isBranch;
	}

	 @Override
	public void setBranchNumber(int branchNumber) {
		this.mBranchNumber = branchNumber;
	}
}
