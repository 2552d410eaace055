/*
 * Bundles the state handed between the region-selection screens as one serializable object. The
 * target screen ID and the app-setting flag are always set by a constructor, and the auto-switch
 * flag and source screen ID can also be set that way. The prefecture lists, the chosen prefecture
 * and list, and the previous operator course start as null and are filled in later through
 * setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;

import java.io.Serializable;

/**
 *
 *	地域選択で使用する情報
 */
public class CarrierCourseCreateData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held only through interface types, so serializing this object needs each assigned
	 * implementation to be Serializable as well, or writing it throws NotSerializableException.
	 */
	private PrefectureListsInterface mPrefectureLists;
	private PrefectureInterface mPrefecture;
	private PrefectureListInterface mPrefectureList;
	private boolean mIsAppSetting; //アプリ設定の場合：true　地域選択設定保留の場合：false
	private boolean mIsAuto=false;//地域選択自動切替の場合：true/その他：false
	private CODE mScreenIdSource=null;
	private CODE mScreenId;
	private OperatorCourseInterface mOldOperatorCourse;
	/**
	 * Leaves mIsAuto false and mScreenIdSource null, so getScreenIdSource() returns null for
	 * objects built here.
	 */
	public CarrierCourseCreateData(CODE screenId,boolean isAppSetting){
		mScreenId=screenId;
		mIsAppSetting=isAppSetting;
	}
	public CarrierCourseCreateData(CODE screenId,boolean isAppSetting,boolean isAuto) {
		mScreenId=screenId;
		mIsAppSetting=isAppSetting;
		mIsAuto=isAuto;
	}
	/**
	 * The only constructor that records a source screen ID.
	 */
	public CarrierCourseCreateData(CODE screenId,boolean isAppSetting,boolean isAuto,CODE screenIdSource) {
		mScreenId=screenId;
		mIsAppSetting=isAppSetting;
		mIsAuto=isAuto;
		mScreenIdSource=screenIdSource;
	}
	public CODE getScreenId() {
		return mScreenId;
	}
	public void setScreenId(CODE screenId) {
		mScreenId = screenId;
	}
	public PrefectureListsInterface getPrefectureLists() {
		return mPrefectureLists;
	}
	public void setPrefectureLists(PrefectureListsInterface prefectureLists){
		mPrefectureLists=prefectureLists;
	}
	public PrefectureInterface getPrefecture() {
		return mPrefecture;
	}
	public void setPrefecture(PrefectureInterface prefecture){
		mPrefecture=prefecture;
	}
	public PrefectureListInterface getPrefectureList() {
		return mPrefectureList;
	}
	public void setPrefectureList(PrefectureListInterface prefectureList){
		mPrefectureList=prefectureList;
	}
	public boolean isAppSetting() {
		return mIsAppSetting;
	}
	/**
	 * Can only raise the flag to true; nothing here sets it back to false once a pending selection
	 * becomes an app setting.
	 */
	public void setAppSetting() {
		//地域選択設定保留からアプリ設定の場合
		mIsAppSetting=true;
	}
	public boolean isAuto() {
		return mIsAuto;
	}
	public CODE getScreenIdSource() {
		return mScreenIdSource;
	}
	/**
	 * Returns null unless setOldOperatorCourse was called first.
	 */
	public OperatorCourseInterface getOldOperatorCourse() {
		return mOldOperatorCourse;
	}
	public void setOldOperatorCourse(OperatorCourseInterface oldOperatorCourse) {
		mOldOperatorCourse = oldOperatorCourse;
	}

}
