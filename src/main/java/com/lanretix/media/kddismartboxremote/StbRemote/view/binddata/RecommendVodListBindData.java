/*
 * Holds one VOD recommendation row: thumbnail, title, description, duration, PPV and subscription
 * flags, and a VOD id. Besides real rows, two constructors build sentinel rows with null texts,
 * zero duration and false flags. Sentinels are told apart by vodId: -1 from the no-argument
 * constructor and -2 from the int constructor. Every field except the thumbnail is final, so those
 * values cannot change after construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.graphics.Bitmap;

public class RecommendVodListBindData {

    /**
     * The only non-final field; transient keeps it out of Java serialization.
     */
    private transient Bitmap mThumbnail;
    private final String mTitle;
    private final String mDescription;
    private final int mDuration;
    private final boolean mPpvFlag;
    private final boolean mSubscriptionFlag;
    private final int mVodId;
    private final boolean mSentinelData;

    public RecommendVodListBindData(Bitmap thumbnail, String title,
            String description, int duration, boolean ppvFlag, boolean subscriptionFlag, int vodId) {
        mThumbnail = thumbnail;
        mTitle = title;
        mDescription = description;
        mDuration = duration;
        mPpvFlag = ppvFlag;
        mSubscriptionFlag = subscriptionFlag;
        mVodId = vodId;
        // Rows built from real data always report false from isSentinelData.
        mSentinelData = false;
    }

    public RecommendVodListBindData() {
        mThumbnail = null;
        mTitle = null;
        mDescription = null;
        mDuration = 0;
        mPpvFlag = false;
        mSubscriptionFlag = false;
        mVodId = -1;
        mSentinelData = true;
    }
    
    /**
     * resultCode is not stored, so every call yields the same -2 sentinel whatever code is passed.
     */
    public RecommendVodListBindData(int resultCode) {
        mThumbnail = null;
        mTitle = null;
        mDescription = null;
        mDuration = 0;
        mPpvFlag = false;
        mSubscriptionFlag = false;
        mVodId = -2;
        mSentinelData = true;
    }

    /**
     * Get thumbnail
     * 
     * @return thumbnail
     */
    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    /**
     * Get title
     * 
     * @return title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return Description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return duration
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * @return ppv
     */
    public boolean isPpv() {
        return mPpvFlag;
    }
    
    /**
     * @return subscription
     */
    public boolean isSubscription() {
        return mSubscriptionFlag;
    }
    
    /**
     * @return vodId
     */
    public int getVodId() {
        return mVodId;
    }

    /**
     * True for rows from either sentinel constructor; check getVodId to tell -1 from -2.
     */
    public boolean isSentinelData() {
        return mSentinelData;
    }
}
