/*
 * Describes one storage device as values read back through ExpBase. Each getter calls
 * createExpMethod with its own code pair and the calling thread, then converts the Bundle from
 * getExpResultData with ExpUtil.getReturnValue and casts it to the declared type. The six-argument
 * constructor passes its values to createExpClass in a fixed order. The two-string constructor
 * only attaches an existing object id.
 */
package com.zennolor.avc.stbnwbu.nxstb.media.param;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class DiscInfo extends ExpBase {
	/**
	 * Built from the runtime class, so an instance here yields "LIB_DiscInfo".
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();
	public double getFreeStorageSize() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getFreeStorageSize", Thread.currentThread(), 102001, 112001);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// The Double cast unboxes to double, so a null result throws NullPointerException and any
		// other boxed type throws ClassCastException.
		return (Double) obj;

	}
	public String getId() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getId", Thread.currentThread(), 102002, 112002);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public String getName() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getName", Thread.currentThread(), 102003, 112003);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (String) obj;

	}
	public long getRecordableTime() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getRecordableTime", Thread.currentThread(), 102004, 112004);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// The cast needs a Long exactly; an Integer result throws ClassCastException instead of
		// widening to long.
		return (Long) obj;

	}
	public int getStorageType() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getStorageType", Thread.currentThread(), 102005, 112005);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		// Unboxing to int means a null result throws NullPointerException rather than returning a
		// default.
		return (Integer) obj;

	}
	public double getTotalStorageSize() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getTotalStorageSize", Thread.currentThread(), 102006, 112006);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (Double) obj;

	}
	public DiscInfo(int storageType, double totalStorageSize, double freeStorageSize, long recordableTime, String id, String name) throws StbFatalException, StbCompetitionError, Error {
		Thread		callerThread = Thread.currentThread();
		// The positions are storageType, totalStorageSize, freeStorageSize, recordableTime, id,
		// then name. The primitives are autoboxed to Integer, Double, Double and Long, and both
		// strings go through ExpUtil.argsString.
		ArrayList<Object>	argList = new ArrayList<Object>();
		argList.add(storageType);
		argList.add(totalStorageSize);
		argList.add(freeStorageSize);
		argList.add(recordableTime);
		argList.add(ExpUtil.argsString(id));
		argList.add(ExpUtil.argsString(name));
		createExpClass(callerThread, argList, 102000, 112000);
	}

	public DiscInfo(String ikey, String classObjId) {
		// Only this exact key proceeds, and a null ikey throws NullPointerException. Any other key
		// leaves the object with no class name.
		if (!ikey.equals("criateObjectIdClass")) {
			return;
		}
		// An id that ExpUtil.isStringEmpty rejects returns early, so setObjectClassName is never
		// called.
		if (ExpUtil.isStringEmpty(classObjId)) {
			return;
		}
		setObjectClassName(classObjId);
	}
}
