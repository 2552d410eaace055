/*
 * Describes a remote storage device as values read back through ExpBase. Each getter calls
 * createExpMethod with its name, the calling thread and its code pair, then converts the Bundle
 * from getExpResultData with ExpUtil.getReturnValue. getRecordingRemoteDiscInfo also turns the
 * returned object array into a typed RecordingRemoteDiscInfo array. One constructor sends six
 * values to createExpClass, and the other only attaches an existing object id.
 */
package com.zennolor.avc.stbnwbu.nxstb.media.param;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaException;

import java.util.ArrayList;

public class RemoteDiscInfo extends ExpBase {
	/**
	 * Built from the runtime class, so an instance here yields "LIB_RemoteDiscInfo".
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();
	public String getDeviceName() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getDeviceName", Thread.currentThread(), 102201, 112201);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public String getId() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getId", Thread.currentThread(), 102202, 112202);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public boolean isPossibleToCopy() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("isPossibleToCopy", Thread.currentThread(), 102203, 112203);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// The Boolean cast unboxes to boolean, so a null result throws NullPointerException and a
		// non-Boolean throws ClassCastException.
		return (Boolean) obj;

	}
	public boolean isPossibleToRecording() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("isPossibleToRecording", Thread.currentThread(), 102204, 112204);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// Has the same unboxing rule as isPossibleToCopy: a null result throws rather than reading
		// as false.
		return (Boolean) obj;

	}
	public String getMACAddress() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getMACAddress", Thread.currentThread(), 102205, 112205);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public RecordingRemoteDiscInfo[] getRecordingRemoteDiscInfo() throws StbFatalException, MediaError, ServiceNotReadyException, MediaException, IllegalArgumentException, SecurityException, StbCompetitionError, Error  {
		createExpMethod("getRecordingRemoteDiscInfo", Thread.currentThread(), 102206, 112206);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);
		RecordingRemoteDiscInfo[] lItem = null;
		// An Object[] cannot be cast straight to RecordingRemoteDiscInfo[] unless that is its
		// runtime type, so each element is copied below. A non-array result throws
		// ClassCastException here.
		Object[] lItemBase = (Object[]) obj;

		// A null result is returned as null, while a zero-length array gives an empty typed array.
		if(lItemBase == null) {
			return null;
		}
		lItem = new RecordingRemoteDiscInfo[lItemBase.length];
		for(int i = 0; i < lItemBase.length; i++) {
			// Each element must be a RecordingRemoteDiscInfo or null; anything else throws
			// ClassCastException partway through the copy.
			lItem[i] = (RecordingRemoteDiscInfo)lItemBase[i];
		}

		return lItem;

	}
	public boolean isOnline() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("isOnline", Thread.currentThread(), 102207, 112207);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// Unboxing means a null result throws NullPointerException instead of reporting offline.
		return (Boolean) obj;

	}
	public RemoteDiscInfo(String id, String deviceName, String macAddress, boolean possibleToCopy, boolean possibleToRecording, boolean isOnline) throws StbFatalException, StbCompetitionError, Error {
		Thread		callerThread = Thread.currentThread();
		// The positions are id, deviceName, macAddress, possibleToCopy, possibleToRecording, then
		// isOnline. The strings go through ExpUtil.argsString and the booleans are autoboxed to
		// Boolean, so swapping two add calls of the same type would go unnoticed at compile time.
		ArrayList<Object>	argList = new ArrayList<Object>();
		argList.add(ExpUtil.argsString(id));
		argList.add(ExpUtil.argsString(deviceName));
		argList.add(ExpUtil.argsString(macAddress));
		argList.add(possibleToCopy);
		argList.add(possibleToRecording);
		argList.add(isOnline);
		createExpClass(callerThread, argList, 102200, 112200);
	}

	public RemoteDiscInfo(String ikey, String classObjId) {
		// Only this exact key proceeds, and a null ikey throws NullPointerException. Any other key
		// returns without naming the object.
		if (!ikey.equals("criateObjectIdClass")) {
			return;
		}
		// An id rejected by ExpUtil.isStringEmpty returns early, so the object keeps no class
		// name.
		if (ExpUtil.isStringEmpty(classObjId)) {
			return;
		}
		setObjectClassName(classObjId);
	}
}
