/*
 * Identifies a program by network, transport stream, service and event ids, which are handed to
 * createExpClass with codes 101100/111100. Each id and the program's DetailInfo are then read back
 * through createExpMethod, getExpResultData and ExpUtil.getReturnValue.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class Program extends ExpBase{

	/**
	 * Declares MediaError, ServiceNotReadyException and MediaException besides the common ones.
	 * The returned DetailInfo is whatever object getReturnValue decodes, cast to DetailInfo.
	 */
	public DetailInfo getDetailInfo() throws StbFatalException, MediaError,
			ServiceNotReadyException, MediaException, StbCompetitionError,
			Error {
		createExpMethod("getDetailInfo", Thread.currentThread(), 101101, 111101);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		DetailInfo returnValue;
		returnValue = (DetailInfo) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getNetworkId() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getNetworkId", Thread.currentThread(), 101102, 111102);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public int getTransportStreamId() throws StbFatalException,
			StbCompetitionError, Error {
		createExpMethod("getTransportStreamId", Thread.currentThread(), 101103,
				111103);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	/**
	 * The four ids go into argsList in this order, with eventId boxed as a Long and the rest as
	 * Integers. IllegalArgumentException and SecurityException are unchecked, so listing them only
	 * documents them.
	 */
	public Program(int networkId, int transportStreamId, int serviceId, long eventId)
			throws IllegalArgumentException, SecurityException,
			StbFatalException, StbCompetitionError, Error {
		Thread callerThread = Thread.currentThread();
		ArrayList<Object> argsList = new ArrayList<Object>();
		argsList.add(networkId);
		argsList.add(transportStreamId);
		argsList.add(serviceId);
		argsList.add(eventId);
		createExpClass(callerThread, argsList, 101100, 111100);
	}

	String TAG = "LIB_" + this.getClass().getSimpleName();

	public int getServiceId() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getServiceId", Thread.currentThread(), 101104, 111104);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		int returnValue;
		returnValue = (int) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

	public long getEventId() throws StbFatalException, StbCompetitionError,
			Error {
		createExpMethod("getEventId", Thread.currentThread(), 101105, 111105);
		Bundle resultData = getExpResultData();

		int returnCode = getExpResultType(resultData);
		long returnValue;
		// The (long) cast unboxes through Long, so the decoded value must be a Long; an Integer or
		// null throws.
		returnValue = (long) ExpUtil.getReturnValue(returnCode, resultData);
		return returnValue;
	}

}
