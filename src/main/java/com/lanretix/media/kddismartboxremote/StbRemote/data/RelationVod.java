/*
 * Holds one related VOD entry built from a single constructor call: strings and the duration pass
 * through DataCheck helpers, and a null VodType is replaced by UNDEF, with each issue logged under
 * DATA99029_RELATION_VOD. Only the thumbnail bitmap and the hit keyword list can change
 * afterwards, through their setters. The bitmap is transient, so serialization drops it while
 * keeping its URL.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.VodType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RelationVodInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;

public class RelationVod implements RelationVodInterface {
	private static final long serialVersionUID = -5559768924771339785L;
	
	private String mThumbnailUrl;
	/**
	 * Transient, so after deserialization this is null and has to be set again with setThumbnail.
	 */
	private transient Bitmap mThumbnail;	// サムネイル
	private String mTitle;					// タイトル
	private String mSubTitle;				// サブタイトル
	private int mDuration;					// 放送時間
	private String mDescription;			// 説明文
	private boolean mPpvFlag;				// PPVフラグ
	private boolean mSubscriptionFlag;		// 加入済みフラグ
	private int mVodId;						// VOD ID
	private String mGenre;					// ジャンル
	private VodType.CODE mVodType;			// VODタイプ
	private String mRating;					// 視聴制限
	private String mCast;					// 出演者
	private String mStaff;					// スタッフ
	private ArrayList<String> mHitKeyword;	// キーワード

	/**
	 * The argument order differs from the field order, because cast and staff come before genre,
	 * vodId, vodType and rating, so check positions when adding a parameter. The two flags and
	 * vodId are stored without checks.
	 */
	public RelationVod(String thumbnailUrl, String title, String subtitle, int duration, String description,
			boolean ppvFlag, boolean subscriptionFlag, String cast, String staff,
			String genre, int vodId, VodType.CODE vodType, String rating) {
		super();
		mThumbnailUrl	= DataCheck.checkStringNull(thumbnailUrl,	"thumbnailUrl",	ErrorState.CODE.DATA99029_RELATION_VOD);
		mTitle			= DataCheck.checkStringNull(title,			"title",		ErrorState.CODE.DATA99029_RELATION_VOD);
		mSubTitle		= DataCheck.checkStringNull(subtitle,		"subTitle",		ErrorState.CODE.DATA99029_RELATION_VOD);
		mDuration		= DataCheck.checkMinimum(duration, 0,		"duration",		ErrorState.CODE.DATA99029_RELATION_VOD);
		mDescription	= DataCheck.checkStringNull(description,	"description",	ErrorState.CODE.DATA99029_RELATION_VOD);
		mPpvFlag		= ppvFlag;
		mSubscriptionFlag = subscriptionFlag;
		mVodId			= vodId;
		mGenre			= DataCheck.checkStringNull(genre,			"genre",		ErrorState.CODE.DATA99029_RELATION_VOD);
		mVodType		= checkVodType(vodType);
		mRating			= DataCheck.checkStringNull(rating,			"rating",		ErrorState.CODE.DATA99029_RELATION_VOD);
		mCast			= DataCheck.checkStringNull(cast,			"cast",			ErrorState.CODE.DATA99029_RELATION_VOD);
		mStaff			= DataCheck.checkStringNull(staff,			"staff",		ErrorState.CODE.DATA99029_RELATION_VOD);
		// Starts as an empty list rather than null, so getHitKeyword returns a usable list before
		// setHitKeyword is ever called.
		mHitKeyword		= new ArrayList<String>();
	}


	@Override
	public void setThumbnail(Bitmap thumbnail) {
		mThumbnail = thumbnail;
	}
	
	
	@Override
	public void setHitKeyword(ArrayList<String> hitKeyword) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up here,
		// and passing null makes getHitKeyword return null.
		mHitKeyword = hitKeyword;
	}
	
	@Override
	public String getThumbnailUrl() {
		return mThumbnailUrl;
	}


	@Override
	public Bitmap getThumbnail() {
		return mThumbnail;
	}


	@Override
	public String getTitle() {
		return mTitle;
	}


	@Override
	public String getSubTitle() {
		return mSubTitle;
	}


	@Override
	public int getDuration() {
		return mDuration;
	}


	@Override
	public String getDescription() {
		return mDescription;
	}


	@Override
	public int getVodId() {
		return mVodId;
	}


	@Override
	public VodType.CODE getVodType() {
		return mVodType;
	}


	@Override
	public String getRating() {
		return mRating;
	}


	@Override
	public boolean isPpv() {
		return mPpvFlag;
	}
	
	@Override
	public boolean isSubscription() {
		return mSubscriptionFlag;
	}


	@Override
	public String getGenre() {
		return mGenre;
	}
	
	/**
	 * Returns the live list, so a caller that modifies it also changes this object.
	 */
	@Override
	public ArrayList<String> getHitKeyword() {
		return mHitKeyword;
	}


	@Override
	public String getCast() {
		return mCast;
	}


	@Override
	public String getStaff() {
		return mStaff;
	}

	@Override
	public String toString() {
		// Includes the bitmap through its own toString, and prints null for it when no thumbnail
		// has been set.
		return "{RelationVod("
				+"mThumbnail="+mThumbnail
				+",mThumbnailUrl="+mThumbnailUrl
				+",mTitle="+mTitle
				+",mSubTitle="+mSubTitle
				+",mDuration="+String.valueOf(mDuration)
				+",mDescription="+mDescription
				+",mPpvFlag="+mPpvFlag
				+",mSubscriptionFlag="+mSubscriptionFlag
				+",,mCast="+mCast
				+",mStaff="+mStaff
				+",mVodId="+String.valueOf(mVodId)
				+",mGenre="+mGenre
				+",mVodType="+mVodType
				+",mRating="+mRating
				+",mHitKeyword="+mHitKeyword
				+",)}";
	}
	
	/**
	 * A null type becomes UNDEF and is logged; any other code is returned as is.
	 */
	private VodType.CODE checkVodType(VodType.CODE vodType) {
		VodType.CODE ret = vodType;
		if (null == vodType) {
			ret = VodType.CODE.UNDEF;
			LogManager.setLogError(ErrorState.CODE.DATA99029_RELATION_VOD, "VodType is null");
		}
		return  ret;
	}
}
