package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class is a list of feature categories.<br>
 *
 * <p>This class is derived from ArrayList, therefore have all of its properties such as sort.</p>
 */
public class FeatureCategories extends ArrayList<FeatureCategoryInterface> implements FeatureCategoriesInterface {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = -5297015832025056820L;

	/**
	 * Name of broadcaster
	 */
	private String mChannelGroupName;

	/**
	 * Broadcaster Id.
	 */
	private long mChannelGroupId;

	/**
	 * Acquisition date.
	 */
	private Date mtLatestDate;

	/**
	 * Constructor
	 */
	public FeatureCategories(String channelGroupName,long channelGroupId) {

		// The name goes through DataCheck.checkStringNull under the FEATURE_CATEGORIES error code.
		mChannelGroupName = DataCheck.checkStringNull(channelGroupName,
				"channelGroupName", ErrorState.CODE.DATA99020_FEATURE_CATEGORIES);
		mChannelGroupId = channelGroupId;
		// The acquisition date starts at construction time until setLatestDate replaces it.
		mtLatestDate = new Date();
	}

	/**
	 * Get channel group name
	 * @return Channel group name
	 */
	@Override
	public String getChannelGroupName(){
		return mChannelGroupName;
	}

	/**
	 * Get channel group id
	 * @return Channel group id
	 */
	@Override
	public long getChannelGroupId(){
		return mChannelGroupId;
	}

	/**
	 * Get acquisition date
	 * @return Acquisition date
	 */
	@Override
	public Date getLatestDate(){
		return mtLatestDate;
	}

	/**
	 * Set acquisition date
	 * @param datetime Acquisition date.
	 */
	@Override
	public void setLatestDate(long datetime){
		// The value is epoch milliseconds, as taken by Date(long).
		mtLatestDate = new Date(datetime);
	}
}
