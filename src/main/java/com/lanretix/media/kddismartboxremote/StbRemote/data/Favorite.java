package com.lanretix.media.kddismartboxremote.StbRemote.data;

import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.FavoriteActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

/**
 * This class manages favorites information.
 */
public class Favorite implements FavoriteInterface,TransitionHistoryInterface{

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1429629587926862625L;

	/**
	 * Invalid String
	 */
	private static final String STRING_INVALID = "";

	/**
	 * Invalid value of int
	 */
	private static final int INT_INVALID = -1;


	/**
	 * Favorite execution operation
	 */
	private final FavoriteActionType.CODE mFavoriteAction;


	/**
	 * Acquisition channel information
	 */
	private final ChannelInterface mChannel;



	/**
	 * Acquisition key code
	 */
	private final int mKeyCode;

	/**
	 * Package name of acquisition destination
	 */
	private final String mPackageName;

	/**
	 * Activity name of acquisition destination
	 */
	private final String mActivityName;

	/**
	 * Market ID of acquisition destination
	 */
	private final String mMarketId;

	/**
	 * URL of image acquired from acquisition destination
	 */
	private final String mImageUrl;

	/**
	 * Character string to search
	 */
	private final String mSearchString;

	/**
	 * ID of resource bound to the key.
	 */
	private final String mResource;

	/**
	 * Channel URL
	 */
	private String mUrl;

	/**
	 * Screen ID
	 */
	private ScreenIdType.CODE mScreenId;


	/**
	 * Constructor
	 * @param favoriteAction Favorite execution operation
	 */
	public Favorite(FavoriteActionType.CODE favoriteAction,
			int keyCode,
			String resource,
			String activityName,
			String packageName,
			String marketid,
			String imageUrl,
			String searchString,
			ChannelInterface channel){
		mFavoriteAction = favoriteAction;
		mChannel = channel;
		mKeyCode = keyCode;
		mPackageName = packageName;
		mActivityName = activityName;
		mMarketId = marketid;
		mImageUrl = imageUrl;
		mSearchString = searchString;
		// With no channel, the URL is left empty, so getChannel later has nothing to look up and
		// returns null.
		if (channel != null) {
			mUrl = channel.getUri();
		} else {
			mUrl = STRING_INVALID;
		}
		mResource = resource;
	}

	/**
	 * Constructor
	 * Action at the time of a favorite being selected.（Tuning）
	 * @param channel Channel information of the acquisition destination
	 */
	public Favorite(ChannelInterface channel){
		// A tuning favorite fills every unrelated field with the invalid markers: empty strings
		// and -1 for the key code.
		mFavoriteAction = FavoriteActionType.CODE.TUNING;
		mChannel = channel;
		mKeyCode = INT_INVALID;
		mPackageName = STRING_INVALID;
		mActivityName = STRING_INVALID;
		mMarketId = STRING_INVALID;
		mImageUrl = STRING_INVALID;
		mSearchString = STRING_INVALID;
		if (channel != null) {
			mUrl = channel.getUri();
		} else {
			mUrl = STRING_INVALID;
		}
		mResource = STRING_INVALID;
	}


	/**
	 * Constructor
	 * Action at the time of a favorite being selected.（Activation）
	 * @param packageName Package name of acquisition destination
	 * @param activityName Activity name of acquisition destination
	 * @param marketid Market ID of acquisition destination
	 * @param imageUrl URL of image acquired from acquisition destination
	 */
	public Favorite(String packageName,String activityName,String marketid,String imageUrl) {
		// An application favorite has no channel and an empty URL, so getChannel always returns
		// null for it unless setUrl is called.
		mFavoriteAction = FavoriteActionType.CODE.APPLICATION;
		mChannel = null;
		mKeyCode = INT_INVALID;
		mPackageName = packageName;
		mActivityName = activityName;
		mMarketId = marketid;
		mImageUrl = imageUrl;
		mSearchString = STRING_INVALID;
		mUrl = STRING_INVALID;
		mResource = STRING_INVALID;
	}

	/**
	 * Constructor
	 * Action at the time of a favorite being selected.（Search）
	 * @param searchString Character string to search
	 */
	public Favorite(String searchString){
		// A keyword favorite carries only the search string; all other fields are set to the
		// invalid markers.
		mFavoriteAction = FavoriteActionType.CODE.KEYWORD;
		mChannel = null;
		mKeyCode = INT_INVALID;
		mPackageName = STRING_INVALID;
		mActivityName = STRING_INVALID;
		mMarketId = STRING_INVALID;
		mImageUrl = STRING_INVALID;
		mSearchString = searchString;
		mUrl = STRING_INVALID;
		mResource = STRING_INVALID;
	}

	/**
	 * Get favorite execution operation type
	 * @return Favorite execution operation type
	 */
	@Override
	public FavoriteActionType.CODE getFavoriteAction() {
		return mFavoriteAction;
	}

	/**
	 * Get key code
	 * @return Key code
	 */
	@Override
	public int getKeyCode() {
		return mKeyCode;
	}


	/**
	 * Obtain ID of resource bound to the key.
	 * @return ID of resource bound to the key.
	 */
	@Override
	public String getResource() {
		return mResource;
	}


	/**
	 * Performed operation of favorite type「TUNING」
	 * Get channel information
	 * @return Channel information
	 */
	@Override
	public ChannelInterface getChannel() {
		// The channel object is stored only when it is given to the constructor; otherwise it is
		// resolved from the URL on each call and not cached.
		ChannelInterface channel = mChannel;
		ProgramManager programManager;

		if (channel == null) {
			// getUrl() is dereferenced here, so setting the URL to null makes this call throw when
			// no channel is stored.
			if (!getUrl().isEmpty()) {
				try {
					programManager = ProgramManager.getInstance();
					channel = programManager.getChannelByUri(getUrl());

				} catch (StbRemoteException e) {
					// A lookup failure is only printed, and null is returned.
					e.printStackTrace();
				}
			}
		}
		return channel;
	}

	/**
	 * Performed operation of favorite type「TUNING」
	 * Get screen information
	 * @return Screen ID
	 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return mScreenId;
	}

	/**
	 * Performed operation of favorite type「TUNING」
	 * Set screen information
	 * @param screenId Screen ID
	 */
	public void setScreenId(ScreenIdType.CODE screenId) {
		mScreenId = screenId;
	}


	/**
	 * Performed operation of favorite type「APPLICATION」
	 * Get package name of acquisition destination
	 * @return Package name
	 */
	@Override
	public String getPackageName() {
		return mPackageName;
	}


	/**
	 * Performed operation of favorite type「APPLICATION」
	 * Get activity name of the acquisition destination
	 * @return Activity name
	 */
	@Override
	public String getActivityName() {
		return mActivityName;
	}


	/**
	 * Get market ID of the acquisition destination
	 * @return Market ID
	 */
	@Override
	public String getMarketId() {
		return mMarketId;
	}


	/**
	 * Get URL of image acquired from the acquisition destination
	 * @return URL of image acquired from the acquisition destination
	 */
	@Override
	public String getImageUrl() {
		return mImageUrl;
	}


	/**
	 * Performed operation of favorite type「SEARCH」
	 * Get character string to search
	 * @return Character string to search
	 */
	@Override
	public String getSearchString() {
		return mSearchString;
	}

	/**
	 * Get URL
	 * @return URL
	 */
	@Override
	public String getUrl() {
		return mUrl;
	}

	/**
	 * Set URL
	 */
	@Override
	public void setUrl(String url) {
		mUrl = url;
	}

	/**
	 * String representation
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{Favorite(");
		stringBuilder.append("mFavoriteAction=");
		stringBuilder.append("" + mFavoriteAction);
		stringBuilder.append(",");
		stringBuilder.append("mChannel=");
		// StringBuilder.append(Object) writes "null" for a missing channel, so no explicit null
		// check is needed here.
		stringBuilder.append(mChannel);
		stringBuilder.append(",");
		stringBuilder.append("mKeyCode=");
		stringBuilder.append("" + mKeyCode);
		stringBuilder.append(",");
		stringBuilder.append("mResourceId=");
		stringBuilder.append("" + mResource);
		stringBuilder.append(",");

		if ( mPackageName != null ){
			stringBuilder.append("mPackageName=");
			stringBuilder.append(mPackageName);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mPackageName=null,");
		}
		if ( mActivityName != null ){
			stringBuilder.append("mActivityName=");
			stringBuilder.append(mActivityName);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mActivityName=null,");
		}
		if ( mMarketId != null ){
			stringBuilder.append("mMarketId=");
			stringBuilder.append(mMarketId);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mMarketId=null,");
		}
		if ( mImageUrl != null ){
			stringBuilder.append("mImageUrl=");
			stringBuilder.append(mImageUrl);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mImageUrl=null,");
		}
		if ( mSearchString != null ){
			stringBuilder.append("mSearchString=");
			stringBuilder.append(mSearchString);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mSearchString=null,");
		}
		if ( mUrl != null ){
			stringBuilder.append("mUrl=");
			stringBuilder.append(mUrl);
			stringBuilder.append(",");
		}else{
			stringBuilder.append("mUrl=null,");
		}
		stringBuilder.append(")}");

		return stringBuilder.toString();
	}

	@Override
	public Bitmap getScreenImage() {
		// no use
		return null;
	}

	@Override
	public void setScreenImage(Bitmap screenImage) {
		// no use
	}

	@Override
	public boolean isFullScreen() {
		// no use
		return false;
	}

	@Override
	public Object getSerializedBuffer() {
		// no use
		return null;
	}
}
