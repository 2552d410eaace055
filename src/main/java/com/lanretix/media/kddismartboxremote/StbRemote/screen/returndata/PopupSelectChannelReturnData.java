package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * Class for select channel return data.
 */
public class PopupSelectChannelReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;
	/** select channel information. */
	private boolean mResult;
	/**
	 * Constructor
	 * @param result selected channel.
	 */
	public PopupSelectChannelReturnData(boolean result) {
		// The flag is fixed here and cannot be changed afterwards.
		mResult = result;
	}

	/**
	 * Whether selected or not.
	 * @return true:Alrady selected, false:Not selected 
	 */
	public boolean isResult() {
		return mResult;
	}
}
