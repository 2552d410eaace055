/*
 * Reads the names of the top visible activities as a String array, using the same createExpMethod
 * call and ExpUtil.getReturnValue decode as the other wrappers; the explicit constructor does
 * nothing.
 */
package com.zennolor.avc.stbnwbu.nxstb.config;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

public class StbStatus extends ExpBase{

	String TAG = "LIB_" + this.getClass().getSimpleName();
	public StbStatus() throws StbFatalException, Error {
	}

	//*******************************************************************
	// getTopVisibleActivityName
	//*******************************************************************
	public String[] getTopVisibleActivityName()
			throws StbFatalException, Error {
		Thread thread = Thread.currentThread();
		setObjectClassName("");

		super.createExpMethod("getTopVisibleActivityName", thread, 103602, 113602);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // This is a cast only, so a null reply is returned as null.
        return (String[]) o1;
	}
}
