/*
 * Wraps a copy job whose id and disc info are reached through inherited ExpBase calls. The
 * two-argument constructor sends them through createExpClass with codes 103501/113501. Each getter
 * sends its own name and code pair and decodes the Bundle it gets back.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;

import java.util.ArrayList;

public class CopyJob extends ExpBase{

	public CopyJob(int id, RecordingRemoteDiscInfo recordingRemoteDiscInfo)
			throws StbFatalException, StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(id);
		// The disc info object goes through argsExpClass rather than being added directly, the way
		// ExpBase-derived arguments are passed in this package.
		argsList.add(ExpUtil.argsExpClass(recordingRemoteDiscInfo));
		createExpClass(callerThread, argsList, 103501, 113501);
	}

	/**
	 * Does nothing unless objectIdMode equals "criateObjectIdClass" and objectClassName is
	 * non-empty; a null objectIdMode throws NullPointerException.
	 */
	public CopyJob(String objectIdMode, String objectClassName) {
		if (objectIdMode.equals("criateObjectIdClass")
				&& !ExpUtil.isStringEmpty(objectClassName)) {
			setObjectClassName(objectClassName);
		}
	}
	
	String TAG = "LIB_" + this.getClass().getSimpleName();

	public int getId() throws StbFatalException, StbCompetitionError, Error {
		createExpMethod("getId", Thread.currentThread(), 103502, 113502);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;

	}

	public RecordingRemoteDiscInfo getRecordingRemoteDiscInfo() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getRecordingRemoteDiscInfo", Thread.currentThread(), 103503,
				113503);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		RecordingRemoteDiscInfo returnValue;
		// Throws ClassCastException if the decoded value is not a RecordingRemoteDiscInfo.
		returnValue = (RecordingRemoteDiscInfo) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}
	
}
