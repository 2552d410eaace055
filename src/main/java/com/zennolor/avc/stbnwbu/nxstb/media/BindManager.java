/*
 * Drives a service through three calls after construction. The constructor calls
 * ExpBase.createExpClass without an argument list. startSrv and stopSrv send their names through
 * createExpMethod and return nothing, and isConnected decodes its reply as a Boolean.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

public class BindManager extends ExpBase {

	String TAG = "LIB_" + this.getClass().getSimpleName();
	public BindManager() throws IllegalArgumentException, SecurityException,
			StbFatalException, StbCompetitionError, Error {

		// Unlike the config wrappers, no argument list is built; only the thread and the two codes
		// are passed.
		super.createExpClass(Thread.currentThread(), 100500, 110500);
	}

	//*******************************************************************
	// startSrv
	//*******************************************************************
	public void startSrv()
			throws StbFatalException, StbCompetitionError, Error {
		// startSrv returns normally only when both createExpMethod and the decode below return
		// without throwing.
		super.createExpMethod("startSrv",
				Thread.currentThread(), 100501, 110501);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return;
	}
	//*******************************************************************
	// stopSrv
	//*******************************************************************
	public void stopSrv()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("stopSrv",
				Thread.currentThread(), 100502, 110502);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return;
	}
	//*******************************************************************
	// isConnected
	//*******************************************************************
	public boolean isConnected()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("isConnected",
				Thread.currentThread(), 100503, 110503);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // Unboxing to boolean throws NullPointerException on a null reply, so a missing result
        // surfaces as an exception rather than as false.
        return (Boolean) o1;
	}
}
