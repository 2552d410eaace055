/*
 * Describes one recording medium on a remote device as values fetched through ExpBase. Each getter
 * calls createExpMethod with its name, the calling thread and a distinct code pair, then converts
 * the Bundle from getExpResultData with ExpUtil.getReturnValue and casts the result. One
 * constructor sends five values to createExpClass. The other only attaches an existing object id.
 */
package com.zennolor.avc.stbnwbu.nxstb.media.param;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class RecordingRemoteDiscInfo extends ExpBase {
	/**
	 * Built from the runtime class, for example "LIB_RecordingRemoteDiscInfo".
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();
	public double getFreeStorageSize() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getFreeStorageSize", Thread.currentThread(), 102101, 112101);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// The Double cast unboxes, so a null result throws NullPointerException and another boxed
		// type throws ClassCastException.
		return (Double) obj;

	}
	public String getMediaId() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getMediaId", Thread.currentThread(), 102102, 112102);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public String getMediaName() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getMediaName", Thread.currentThread(), 102103, 112103);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public long getRecordableTime() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getRecordableTime", Thread.currentThread(), 102104, 112104);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// The cast requires a Long exactly, so an Integer result throws ClassCastException.
		return (Long) obj;

	}
	public RecordingRemoteDiscInfo(String mediaId, String mediaName, String deviceName, double freeStorageSize, long recordableTime) throws StbFatalException, StbCompetitionError, Error {
		Thread		callerThread = Thread.currentThread();
		// The positions are mediaId, mediaName, deviceName, freeStorageSize, then recordableTime.
		// The three strings are wrapped by ExpUtil.argsString, and the primitives are boxed as
		// Double and Long.
		ArrayList<Object>	argList = new ArrayList<Object>();
		argList.add(ExpUtil.argsString(mediaId));
		argList.add(ExpUtil.argsString(mediaName));
		argList.add(ExpUtil.argsString(deviceName));
		argList.add(freeStorageSize);
		argList.add(recordableTime);
		createExpClass(callerThread, argList, 102100, 112100);
	}

	public RecordingRemoteDiscInfo(String ikey, String classObjId) {
		// This exact key is required, and a null ikey throws NullPointerException. A mismatch
		// returns with no class name set.
		if (!ikey.equals("criateObjectIdClass")) {
			return;
		}
		// An empty id, as judged by ExpUtil.isStringEmpty, also skips setObjectClassName.
		if (ExpUtil.isStringEmpty(classObjId)) {
			return;
		}
		setObjectClassName(classObjId);
	}
}
