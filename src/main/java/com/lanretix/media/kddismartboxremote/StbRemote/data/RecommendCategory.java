/*
 * Holds one recommend category, which is fixed at construction except for the schedule count, set
 * separately later. The package-private constructor sanitises every argument except the id: the
 * strings and the event count go through DataCheck helpers, the order is clamped to 0..255, and
 * null enum codes are swapped for fixed defaults. Each problem the local checks find is logged
 * under DATA99023_RECOMMEND_CATEGORY, so bad input is repaired and logged rather than thrown.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendCategoryDisplayType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendCategoryType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecommendDisplayColor;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.RecommendCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

public class RecommendCategory implements RecommendCategoryInterface {
	private static final long serialVersionUID = -3224609699135595560L;

	private long mCategoryId;
	private String mCategoryName;
	private String mCategoryDescription;
	private int mCategoryOrder;
	private String mCategoryImage;
	private int mCategoryEventNumber;
	private BroadcastingType.CODE mBroadcastingType;
	private RecommendCategoryDisplayType.CODE mDisplayType;
	private RecommendCategoryType.CODE mCategoryType;
	private RecommendDisplayColor.CODE mDisplayColor;
	/**
	 * This is not a constructor argument, so it stays 0 until setScheduleCount is called.
	 */
	private int mScheduleCount;


	/**
	 * Package-private, so only code in this package can build instances; the category id is stored
	 * without any check.
	 */
	RecommendCategory(long categoryId, String categoryName, String categoryDescription, int categoryOrder, String categoryImage, int categoryEventNumber, 
			BroadcastingType.CODE broadcastingType, RecommendCategoryDisplayType.CODE displayType, RecommendCategoryType.CODE categoryType, RecommendDisplayColor.CODE displayColor) {
		super();
		mCategoryId = categoryId;
		mCategoryName = DataCheck.checkStringNull(categoryName, "categoryName", ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
		mCategoryDescription = DataCheck.checkStringNull(categoryDescription, "categoryDescription", ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
		mCategoryOrder = checkCategoryOrder(categoryOrder);
		mCategoryImage = DataCheck.checkStringNull(categoryImage, "categoryImage", ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
		mCategoryEventNumber =  DataCheck.checkMinimum(categoryEventNumber, 0, "categoryEventNumber", ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
		mBroadcastingType = DataCheck.checkBroadcastingType(broadcastingType, ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
		// The three local checks replace a null code with LIST, NORMAL and NORMAL respectively, so
		// these three fields are never null after construction.
		mDisplayType = checkDisplayType(displayType);
		mCategoryType = checkCategoryType(categoryType);
		mDisplayColor = checkDisplayColor(displayColor);
	}
	
	@Override
	public void setScheduleCount(int scheduleCount) {
		// Uses the same minimum-0 check as the event count, logged under the field name
		// ScheduleCount.
		mScheduleCount = DataCheck.checkMinimum(scheduleCount, 0, "ScheduleCount", ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY);
	}

	@Override
	public long getCategoryId() {
		return mCategoryId;
	}

	@Override
	public String getCategoryName() {
		return mCategoryName;
	}

	@Override
	public String getCategoryDescription() {
		return mCategoryDescription;
	}

	@Override
	public int getCategoryOrder() {
		return mCategoryOrder;
	}

	@Override
	public String getCategoryImage() {
		return mCategoryImage;
	}

	@Override
	public int getCategoryEventNumber() {
		return mCategoryEventNumber;
	}

	@Override
	public int getScheduleCount() {
		return mScheduleCount;
	}

	@Override
	public BroadcastingType.CODE getBroadcastingType() {
		return mBroadcastingType;
	}

	@Override
	public RecommendCategoryType.CODE getCategoryType() {
		return mCategoryType;
	}

	@Override
	public RecommendDisplayColor.CODE getDisplayColor() {
		return mDisplayColor;
	}

	@Override
	public RecommendCategoryDisplayType.CODE getDisplayType() {
		return mDisplayType;
	}
	
	@Override
	public String toString() {
		// Calls toString on the four enum fields; the local checks keep three of them non-null,
		// while mBroadcastingType depends on what DataCheck.checkBroadcastingType returned.
		return 	 "{RecommendCategory("
				+"mCategoryId="+String.valueOf(mCategoryId)
				+",mCategoryName="+mCategoryName
				+",mCategoryDescription="+mCategoryDescription
				+",mCategoryOrder="+String.valueOf(mCategoryOrder)
				+",mCategoryImage="+mCategoryImage
				+",mCategoryEventNumber="+String.valueOf(mCategoryEventNumber)
				+",mScheduleCount="+String.valueOf(mScheduleCount)
				+",mBroadcastingType="+mBroadcastingType.toString()
				+",mDisplayType="+mDisplayType.toString()
				+",mCategoryType="+mCategoryType.toString()
				+",mDisplayColor="+mDisplayColor.toString()
				+",)}";
	}

	// Clamps the order to 0..255, logging out-of-range values
	private int checkCategoryOrder(int categoryOrder) {
		// Starts at 255 so the over-range branch needs no assignment: for example, -3 gives 0 and
		// 300 gives 255, both logged, while 42 is returned unchanged.
		int ret = 255;
		if (categoryOrder < 0) {
			ret = 0;
			LogManager.setLogError(ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY, "categoryOrder is " + categoryOrder);
		} else if (255 < categoryOrder) {
			LogManager.setLogError(ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY, "categoryOrder is " + categoryOrder);
		} else {
			ret = categoryOrder;
		}
		return  ret;
	}
	
	/**
	 * A null display type falls back to LIST and is logged; any non-null code passes through
	 * unchanged.
	 */
	private RecommendCategoryDisplayType.CODE checkDisplayType(RecommendCategoryDisplayType.CODE displayType) {
		RecommendCategoryDisplayType.CODE ret = displayType;
		if (null == displayType) {
			ret = RecommendCategoryDisplayType.CODE.LIST;
			LogManager.setLogError(ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY, "displayType is null");
		}
		return ret;
	}
	
	/**
	 * Follows the same pattern as checkDisplayType, with NORMAL as the fallback category type.
	 */
	private RecommendCategoryType.CODE checkCategoryType(RecommendCategoryType.CODE categoryType) {
		RecommendCategoryType.CODE ret = categoryType;
		if (null == categoryType) {
			ret = RecommendCategoryType.CODE.NORMAL;
			LogManager.setLogError(ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY, "categoryType is null");
		}
		return  ret;
	}
	
	/**
	 * Follows the same pattern again, defaulting a null display color to NORMAL.
	 */
	private RecommendDisplayColor.CODE checkDisplayColor(RecommendDisplayColor.CODE displayColor) {
		RecommendDisplayColor.CODE ret = displayColor;
		if (null == displayColor) {
			ret = RecommendDisplayColor.CODE.NORMAL;
			LogManager.setLogError(ErrorState.CODE.DATA99023_RECOMMEND_CATEGORY, "displayColor is null");
		}
		return  ret;
	}

}
