/*
 * Returns one boolean result from a popup to its caller; it is set only in the constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

public class PopupEasyReservationReturnData implements Serializable {

    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;
	/** Result */
    private boolean mResult;

    /**
     * No setter exists, so the result cannot change after this.
     */
    public PopupEasyReservationReturnData(boolean myResult) {
		mResult = myResult;
	}

    /**
     * @return mResult
     */
    public boolean isResult() {
        return mResult;
    }
}
