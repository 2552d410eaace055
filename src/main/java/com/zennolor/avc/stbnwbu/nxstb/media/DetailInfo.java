/*
 * Holds program detail data only through inherited ExpBase calls. The sixteen-argument constructor
 * packs its values in order and calls createExpClass with codes 100900/110900. Each getter calls
 * createExpMethod with its name and a 1009xx/1109xx pair, then decodes the Bundle with
 * ExpUtil.getReturnValue. Most getters just cast the decoded value, but getComponentGroupInfo
 * rebuilds a typed array element by element from ComponentGroupInfo objects, which are themselves
 * ExpBase wrappers.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class DetailInfo extends ExpBase{

	public int getEventCnt() throws StbFatalException, StbCompetitionError,
			Error {
		// The count comes from its own call and is not computed from the length of getEventId's
		// array, so the two are fetched independently.
		createExpMethod("getEventCnt", Thread.currentThread(), 100908, 110908);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * The decoded value must really be a long[]; an int[] would throw ClassCastException at this
	 * cast.
	 */
	public long[] getEventId() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getEventId", Thread.currentThread(), 100909, 110909);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		long[] returnValue;
		returnValue = (long[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getGroupType() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getGroupType", Thread.currentThread(), 100910, 110910);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getMultiview() throws StbFatalException, StbCompetitionError,
			Error {
		// The codes jump from 100910 to 100913 here, so each pair is a literal tied to its method
		// and not counted from declaration order.
		createExpMethod("getMultiview", Thread.currentThread(), 100913, 110913);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getOriginalNetworkId() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getOriginalNetworkId", Thread.currentThread(), 100914,
				110914);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getServiceId() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getServiceId", Thread.currentThread(), 100915, 110915);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int[] getTsId() throws StbFatalException, StbCompetitionError, Error {
		createExpMethod("getTsId", Thread.currentThread(), 100916, 110916);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int[] returnValue;
		returnValue = (int[]) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * Sixteen values go into argsList in parameter order, and createExpClass sees only positions,
	 * so value1 through value10 and the arrays must keep this order. Ints are added as boxed
	 * Integers, arrays and feeName go through ExpUtil wrappers, and componentGroupInfos goes
	 * through argsExpClassArray because its elements are ExpBase objects.
	 */
	public DetailInfo(int value1, int value2, int value3, int value4, int value5,
			int value6, int value7, int[] intArray1, long[] eventIds, int[] intArray2,
			int[] intArray3, int value8, String feeName, int value9, int value10,
			ComponentGroupInfo[] componentGroupInfos) throws StbFatalException,
			StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(value1);
		argsList.add(value2);
		argsList.add(value3);
		argsList.add(value4);
		argsList.add(value5);
		argsList.add(value6);
		argsList.add(value7);
		argsList.add(ExpUtil.argsIntArray(intArray1));
		// eventIds is the only long[] argument and uses argsLongArray; the other arrays use
		// argsIntArray.
		argsList.add(ExpUtil.argsLongArray(eventIds));
		argsList.add(ExpUtil.argsIntArray(intArray2));
		argsList.add(ExpUtil.argsIntArray(intArray3));
		argsList.add(value8);
		argsList.add(ExpUtil.argsString(feeName));
		argsList.add(value9);
		argsList.add(value10);
		argsList.add(ExpUtil.argsExpClassArray(componentGroupInfos));
		createExpClass(callerThread, argsList, 100900, 110900);
	}

	/**
	 * Sets the class name only for mode "criateObjectIdClass" with a non-empty name; objectIdMode
	 * must not be null.
	 */
	public DetailInfo(String objectIdMode, String objectClassName){
		if (objectIdMode.equals("criateObjectIdClass") && !ExpUtil.isStringEmpty(objectClassName)) {
			setObjectClassName(objectClassName);
		}
	}

	String TAG = "LIB_" + this.getClass().getSimpleName();

	/**
	 * The decoded value is cast to Object[] and copied slot by slot, because casting that array
	 * straight to ComponentGroupInfo[] fails when its runtime type is Object[]. A null result
	 * returns null, an empty array gives an empty ComponentGroupInfo[], and any element that is
	 * not a ComponentGroupInfo throws ClassCastException at its index.
	 */
	public ComponentGroupInfo[] getComponentGroupInfo()
			throws StbFatalException, StbCompetitionError, Error {
		createExpMethod("getComponentGroupInfo", Thread.currentThread(), 100922,
				110922);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		Object[] returnValue;
		returnValue = (Object[]) ExpUtil.getReturnValue(returnCode, resultData);
		// This guard is needed because reading returnValue.length on null would throw.
		if (returnValue == null) {
			return null;
		}
		ComponentGroupInfo[] componentGroupInfo = new ComponentGroupInfo[returnValue.length];

		for (int i = 0; i < returnValue.length; i++) {
			componentGroupInfo[i] = (ComponentGroupInfo) returnValue[i];
		}

		return componentGroupInfo;
	}

	public int getPpvFee1() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getPpvFee1", Thread.currentThread(), 100923, 110923);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getPpvFee2() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getPpvFee2", Thread.currentThread(), 100924, 110924);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getRecCntl() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getRecCntl", Thread.currentThread(), 100925, 110925);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * Returns the value decoded from the result, which is separate from returnCode, the result
	 * type read by getExpResultType.
	 */
	public int getRetCode() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getRetCode", Thread.currentThread(), 100926, 110926);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * A null decoded value is returned as null; anything other than a String throws at the cast.
	 */
	public String getFeeName() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getFeeName", Thread.currentThread(), 100927, 110927);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		String returnValue;
		returnValue = (String) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

}
