/*
 * Wraps reserve settings holding a single protect value, read and written through inherited
 * ExpBase calls. The no-argument constructor calls createExpClass with codes 101800/111800 and no
 * argument list. getProtect and setProtect each call createExpMethod with their own code pair.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class OptionalReserveSettings extends ExpBase{

	public OptionalReserveSettings() throws StbFatalException,
			StbCompetitionError, Error {
		createExpClass(Thread.currentThread(), 101800, 111800);
	}

	public OptionalReserveSettings(String objectIdMode, String objectClassName) {
		if (objectIdMode.equals("criateObjectIdClass")&& !ExpUtil.isStringEmpty(objectClassName)) {
			setObjectClassName(objectClassName);
		}
	}

	String TAG = "LIB_" + this.getClass().getSimpleName();

	public int getProtect() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getProtect", Thread.currentThread(), 101801, 111801);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * protect is sent as a boxed Integer in a one-element list. The decoded result is discarded,
	 * but getReturnValue still runs on returnCode before setProtect returns.
	 */
	public void setProtect(int protect) throws StbFatalException,
			StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(protect);
		createExpMethod("setProtect", argsList, callerThread, 101802, 111802);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		ExpUtil.getReturnValue(returnCode, resultData);
	}

}
