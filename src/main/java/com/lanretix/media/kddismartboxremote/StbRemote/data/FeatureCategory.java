package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

/**
 * This class manages feature category information.
 */
public class FeatureCategory implements FeatureCategoryInterface {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 8308032167003144615L;

	/**
	 * Category ID
	 */
	private long mCategoryId;

	/**
	 * Category name
	 */
	private String mCategoryName;

	/**
	 * Category description
	 */
	private String mCategoryDescription;

	/**
	 * Order
	 */
	private int mCategoryOrder;

	/**
	 * Image
	 */
	private String mCategoryImage;

	/**
	 * Number of matching programs
	 */
	private int mCategoryEventNumber;

	/**
	 * Tokushu category flag
	 */
	private boolean mIsTokushu;

	/**
	 * True:old category does not exists external,false:old category may exists
	 */
	private boolean mKeepOld;

	/**
	 * Program list
	 */
	private FeatureProgramsInterface mFeaturePrograms;

	/**
	 * Category bitmap
	 */
	private transient Bitmap mCategoryBitmap;

	/**
	 * Number of reserved programs
	 */
	private int mScheduleCount;

	/**
	 * Constructor
	 */
	public FeatureCategory(long categoryId,
								String categoryName,
								String categoryDescription,
								int categoryOrder,
								String categoryImage,
								int categoryEventNumber,
								boolean isTokushu,
								boolean keepOld) {
		// Category ID
		mCategoryId = categoryId;

		// Category name
		mCategoryName = DataCheck.checkStringNull(categoryName,
				"categoryName", ErrorState.CODE.DATA99019_FEATURE_CATEGORY);

		// Category description
		mCategoryDescription = categoryDescription;

		// Order
		mCategoryOrder = checkCategoryOrder(categoryOrder);

		// Image
		mCategoryImage = DataCheck.checkStringNull(categoryImage,
				"image", ErrorState.CODE.DATA99019_FEATURE_CATEGORY);

		// Number of matching programs
		mCategoryEventNumber = DataCheck.checkMinimum(categoryEventNumber,
				0,
				"categoryEventNumber",
				ErrorState.CODE.DATA99019_FEATURE_CATEGORY);

		// Tokushu category flag
		mIsTokushu = isTokushu;

		// Keep old flag
		mKeepOld = keepOld;

		// Program list
		mFeaturePrograms = null;
	}

	/**
	 * Set schedule count
	 */
	@Override
	public void setScheduleCount(int scheduleCount) {
		// Checked against a minimum of 0, unlike setCategoryEventNumber, which stores its value
		// unchecked.
		mScheduleCount = DataCheck.checkMinimum(scheduleCount,
				0, "ScheduleCount",
				ErrorState.CODE.DATA99019_FEATURE_CATEGORY);
	}

	/**
	 * Get Category ID
	 * @return Category ID
	 */
	@Override
	public long getCategoryId() {
		return mCategoryId;
	}

	/**
	 * Get category name
	 * @return Category name
	 */
	@Override
	public String getCategoryName() {
		return mCategoryName;
	}

	/**
	 * Get category description
	 * @return Category description
	 */
	@Override
	public String getCategoryDiscription() {
		return mCategoryDescription;
	}

	/**
	 * Get category order
	 * @return Category order
	 */
	@Override
	public int getCategoryOrder() {
		return mCategoryOrder;
	}

	/**
	 * Get category image
	 * @return Category image
	 */
	@Override
	public String getCategoryImage() {
		return mCategoryImage;
	}

	/**
	 * Get category event number
	 * @return Category event number
	 */
	@Override
	public int getCategoryEventNumber() {
		return mCategoryEventNumber;
	}

	/**
	 * Set category event number
	 * @param categoryEventNumber Category event number
	 */
	@Override
	public void setCategoryEventNumber(int categoryEventNumber) {
		// Bypasses the minimum check applied in the constructor, so negative values can be stored
		// here.
		mCategoryEventNumber = categoryEventNumber;
	}

	/**
	 * Get schedule count
	 * @return Schedule count
	 */
	@Override
	public int getScheduleCount() {
		return mScheduleCount;
	}

	/**
	 * Get IsTokushu 
	 * @return Tokushu category flag
	 */
	@Override
	public boolean getIsTokushu() {
		return mIsTokushu;
	}

	/**
	 * Get KeepOld
	 * @return Keep old flag
	 */
	@Override
	public boolean getKeepOld() {
		return mKeepOld;
	}

	/**
	 * Set program list
	 * @param featurePrograms Program list
	 */
	@Override
	public void setFeaturePrograms(FeatureProgramsInterface featurePrograms) {
		mFeaturePrograms = featurePrograms;
	}

	/**
	 * Get program list
	 * @return Program list
	 */
	@Override
	public FeatureProgramsInterface getFeaturePrograms() {
		return mFeaturePrograms;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Omits the program list and the bitmap, and the field list ends with a trailing comma
		// before ")".
		sb
				.append("{FeatureCategory(")
				.append("mCategoryId=")
				.append(mCategoryId)
				.append(",")
				.append("mCategoryName=")
				.append(mCategoryName)
				.append(",")
				.append("mCategoryDescription=")
				.append(mCategoryDescription)
				.append(",")
				.append("mCategoryOrder=")
				.append(mCategoryOrder)
				.append(",")
				.append("mCategoryImage=")
				.append(mCategoryImage)
				.append(",")
				.append("mCategoryEventNumber=")
				.append(mCategoryEventNumber)
				.append(",")
				.append("mScheduleCount=")
				.append(mScheduleCount)
				.append(",")
				.append("mIsTokushu=")
				.append(mIsTokushu)
				.append(",")
				.append("mKeepOld=")
				.append(mKeepOld)
				.append(",")
				.append(")")
				.append("}");

		return sb.toString();
	}

	/**
	 * DataCheck category order
	 * @param categoryOrder Category order
	 * @return On success, value of the category order that entered.<br>
	 * 			On failure when the category order is less than 0,return 0.<br>
	 * 			On failure when the category order is more than 65535,return 65535.<br>
	 */
	private int checkCategoryOrder(int categoryOrder) {
		int order = categoryOrder;
		// Out-of-range orders are clamped and logged, not rejected. For example, -3 becomes 0 and
		// 70000 becomes 65535.
		if (order < 0) {
			order = 0;
			LogManager.setLogError(ErrorState.CODE.DATA99019_FEATURE_CATEGORY,
					"categoryOrder is " + categoryOrder);
		} else if (65535 < order) {
			order = 65535;
			LogManager.setLogError(ErrorState.CODE.DATA99019_FEATURE_CATEGORY,
					"categoryOrder is " + categoryOrder);
		}
		return order;
	}

	/**
	 * Set category bitmap
	 * @param bitmap Category bitmap
	 */
	@Override
	public void setCategoryBitmap(Bitmap bitmap) {
		// The bitmap field is transient, so it is lost on serialization and has to be set again
		// after deserialization.
		mCategoryBitmap = bitmap;
	}

	/**
	 * Get category bitmap
	 * @return Category bitmap
	 */
	@Override
	public Bitmap getCategoryBitmap() {
		return mCategoryBitmap;
	}
}
