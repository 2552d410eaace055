/*
 * Wraps system-level settings. getInstance clears the object class name before its call, while the
 * other getters leave the name as it is, call ExpBase.createExpMethod and decode the reply. Two
 * getters return other wrapper types from this package, DefaultRecordingSettings and JclInfo, by
 * casting the decoded object. Besides a no-argument constructor, an object-id constructor records
 * a non-empty id as the object class name.
 */
package com.zennolor.avc.stbnwbu.nxstb.config;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbError;
import com.zennolor.avc.stbnwbu.nxstb.StbException;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

public class SystemConfig extends ExpBase {

	/**
	 * Unlike in the other wrappers, the tag is a static constant rather than derived from the
	 * runtime class.
	 */
	static String TAG = "LIB_SystemConfig";

	public SystemConfig() {
	}

	public SystemConfig(String argCmd, String argObj_id){
		// A null argCmd throws NullPointerException. Any other command, or an empty id, leaves the
		// object as the no-argument constructor would.
		if (argCmd.equals("criateObjectIdClass") && !ExpUtil.isStringEmpty(argObj_id)) {
			setObjectClassName(argObj_id);
			return;
		}
	}
	
	//*******************************************************************
	// getInstance
	//*******************************************************************
	public SystemConfig getInstance()
			throws IllegalArgumentException, SecurityException, StbFatalException,
			StbCompetitionError, Error {

		Thread thread = Thread.currentThread();
		// Only getInstance clears the name; getMacAddress and the getters below keep whatever name
		// the constructor or an earlier call set.
		setObjectClassName("");

		super.createExpMethod("getInstance", thread, 100401, 110401);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // getInstance is an instance method, so a SystemConfig must already exist before this one
        // can be obtained; the result is the decoded reply, not this.
        return (SystemConfig) o1;
	
	}

	//*******************************************************************
	// getMacAddress
	//*******************************************************************
	public String getMacAddress()
			throws StbError, ServiceNotReadyException, StbException, StbFatalException,
			StbCompetitionError, Error {
		super.createExpMethod("getMacAddress", 
				Thread.currentThread(), 100403, 110403);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (String) o1;
	}

	//*******************************************************************
	// getDefaultRecordingSettings
	//*******************************************************************
	public DefaultRecordingSettings getDefaultRecordingSettings()
			throws StbFatalException, StbError, ServiceNotReadyException, StbException,
			StbCompetitionError, Error {
		super.createExpMethod("getDefaultRecordingSettings",
				Thread.currentThread(), 100404, 110404);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A decoded value of another type fails the cast with ClassCastException, while null
        // passes through.
        return (DefaultRecordingSettings) o1;
	}
	
	//*******************************************************************
	// getPpvFeeMax
	//*******************************************************************
	public int getPpvFeeMax()
			throws StbError, ServiceNotReadyException, StbException, StbFatalException,
			StbCompetitionError, Error {
		super.createExpMethod("getPpvFeeMax", 
				Thread.currentThread(), 100405, 110405);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // Unboxing to int throws NullPointerException on a null reply.
        return (Integer) o1;
	}
	//*******************************************************************
	// getJclInfo
	//*******************************************************************
	public JclInfo getJclInfo()
			throws StbFatalException, StbError, ServiceNotReadyException, StbException,
			StbCompetitionError, Error {
		super.createExpMethod("getJclInfo",
				Thread.currentThread(), 100406, 110406);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (JclInfo) o1;
	}
}
