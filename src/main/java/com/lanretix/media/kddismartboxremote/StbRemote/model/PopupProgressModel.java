/*
 * Tracks a count of registered items against a total, plus a resource ID supplied by the caller.
 * Both setters clamp their input: a total of 0 or less becomes 0, and the count is kept between 0
 * and the current total.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupProgressMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupProgressVMInterface;

public class PopupProgressModel implements PopupProgressMCInterface, PopupProgressVMInterface{

	private int mTotalRegist = 0;
	private int mRegistedCount = 0;
	/**
	 * Nullable. It is stored as given and returned unchanged.
	 */
	private Integer mResourceId = null;

	public PopupProgressModel(int total, Integer res) {
		if (total > 0) {
			mTotalRegist = total;
		} else {
			mTotalRegist = 0;
		}
		mResourceId = res;
	}

	@Override
	public void setTotalRegist(int total) {
		if (total > 0) {
			mTotalRegist = total;
		} else {
			mTotalRegist = 0;
		}
	}

	@Override
	public void setRegistedCount(int count) {
		// With a total of 5, a count of 7 stores 5 and a count of -2 stores 0. Changing the total
		// later does not re-clamp a count already stored.
		if (count > 0) {
			if (count < mTotalRegist) {
				mRegistedCount = count;
			} else {
				mRegistedCount = mTotalRegist;
			}
		} else {
			mRegistedCount = 0;
		}
	}

	@Override
	public int getRegistedCount() {
		return mRegistedCount;
	}

	@Override
	public int getTotalRegist() {
		return mTotalRegist;
	}

	@Override
	public Integer getResourceId() {
		return mResourceId;
	}

}
