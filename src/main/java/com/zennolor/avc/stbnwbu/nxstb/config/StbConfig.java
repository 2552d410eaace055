/*
 * Reads two operator identifiers as Strings. Each getter clears the object class name, sends its
 * method name through ExpBase.createExpMethod, and decodes the reply with ExpUtil.getReturnValue.
 * The class declares no constructor and calls createExpClass nowhere in its own code.
 */
package com.zennolor.avc.stbnwbu.nxstb.config;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

public class StbConfig extends ExpBase {

	String TAG = "LIB_" + this.getClass().getSimpleName();
	//*******************************************************************
	// getOperatorId
	//*******************************************************************
	public String getOperatorId()
			throws IllegalArgumentException, StbFatalException, StbCompetitionError, Error {
		Thread thread = Thread.currentThread();
		// The name is reset on every call, so each request starts from the same empty name
		// whatever was set on this object before.
		setObjectClassName("");

		super.createExpMethod("getOperatorId", thread, 100452, 110452);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A String cast passes a null reply through, and any other type throws ClassCastException.
        return (String) o1;
	}
	
	//*******************************************************************
	// getOperatorSubId
	//*******************************************************************
	public String getOperatorSubId()
			throws IllegalArgumentException, StbFatalException, StbCompetitionError, Error {
		Thread thread = Thread.currentThread();
		setObjectClassName("");

		super.createExpMethod("getOperatorSubId", thread, 100453, 110453);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (String) o1;
	}	
}
