/*
 * Holds a scheduling result whose values are fetched through ExpBase rather than stored in fields.
 * Each getter calls createExpMethod with its name, the calling thread and its own pair of codes,
 * then reads the result Bundle from getExpResultData, converts it with ExpUtil.getReturnValue
 * using the type from getExpResultType, and casts it. The first constructor hands its values to
 * createExpClass. The second only calls setObjectClassName with an existing id.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class SchedulingResults extends ExpBase {
	/**
	 * Built from the runtime class, so an instance here yields "LIB_SchedulingResults".
	 */
	String TAG = "LIB_" + this.getClass().getSimpleName();
	/**
	 * A null result is returned as null, and any object that is not an int[] throws
	 * ClassCastException.
	 */
	public int getReserveId()[] throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getReserveId", Thread.currentThread(), 101701, 111701);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (int[]) obj;

	}
	/**
	 * The Integer cast is unboxed to int, so a null result throws NullPointerException and a
	 * non-Integer throws ClassCastException.
	 */
	public int getResult() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getResult", Thread.currentThread(), 101702, 111702);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (Integer) obj;

	}
	public int getErrorCode() throws StbFatalException, StbCompetitionError, Error  {
		createExpMethod("getErrorCode", Thread.currentThread(), 101703, 111703);
		Bundle bundle = getExpResultData();
		Object obj = ExpUtil.getReturnValue(getExpResultType(bundle), bundle);

		return (Integer) obj;

	}
	public SchedulingResults(int reserveCount, int result, int reserveId[]) throws StbFatalException, StbCompetitionError, Error {
		Thread		callerThread = Thread.currentThread();
		// Values carry no names in this list, so the order of the add calls is all that ties each
		// value to its parameter.
		ArrayList<Object>	argList = new ArrayList<Object>();
		argList.add(reserveCount);
		argList.add(result);
		argList.add(ExpUtil.argsIntArray(reserveId));
		createExpClass(callerThread, argList, 101700, 111700);
	}

	public SchedulingResults(String ikey, String classObjId) {
		// ikey must equal this literal exactly, and a null ikey throws NullPointerException here.
		// Any other key returns with no class name set.
		if (!ikey.equals("criateObjectIdClass")) {
			return;
		}
		// An id that ExpUtil.isStringEmpty rejects also leaves the object without a class name.
		if (ExpUtil.isStringEmpty(classObjId)) {
			return;
		}
		setObjectClassName(classObjId);
	}
}
