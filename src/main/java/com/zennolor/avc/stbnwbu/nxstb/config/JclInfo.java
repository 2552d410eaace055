/*
 * Wraps four values (a long, an int array, an int and a String array) that are passed through
 * ExpBase.createExpClass on construction. Getters read them back one at a time, each calling
 * createExpMethod and then decoding the reply with ExpUtil.getReturnValue. The second constructor
 * only records a non-empty object id as the object class name and makes no createExpClass call.
 */
package com.zennolor.avc.stbnwbu.nxstb.config;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class JclInfo extends ExpBase {

	String TAG = "LIB_" + this.getClass().getSimpleName();
	public JclInfo(long limitDate, int[] heId, int access,
			String[] uri) throws StbFatalException, StbCompetitionError,
			Error {
		Thread thread = Thread.currentThread();
		// Arguments are added in parameter order. The int array and the String array are first
		// converted with ExpUtil.argsIntArray and ExpUtil.argsStringArray, while limitDate is
		// autoboxed to Long and access to Integer.
		ArrayList<Object> arglist = new ArrayList<Object>();
		arglist.add(limitDate);
		arglist.add(ExpUtil.argsIntArray(heId));
		arglist.add(access);
		arglist.add(ExpUtil.argsStringArray(uri));
		super.createExpClass(thread, arglist, 103300, 113300);
	}
	public JclInfo(String argCmd, String argObj_id){
		// Both the exact command string and a non-empty id are required. Otherwise the object is
		// left as constructed, and a null argCmd throws NullPointerException.
		if (argCmd.equals("criateObjectIdClass") && !ExpUtil.isStringEmpty(argObj_id)) {
			setObjectClassName(argObj_id);
			return;
		}
	}
	
	//*******************************************************************
	// getLimitDate
	//*******************************************************************
	public long getLimitDate()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getLimitDate",
				Thread.currentThread(), 103301, 113301);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // The value is unboxed from Long, so a null reply throws NullPointerException and a
        // non-Long reply throws ClassCastException.
        return (Long) o1;
	}
	//*******************************************************************
	// getHeId
	//*******************************************************************
	public int[] getHeId()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getHeId",
				Thread.currentThread(), 103302, 113302);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // Array casts pass null through, so callers of getHeId and getUri must allow for a null
        // array.
        return (int[]) o1;
	}
	//*******************************************************************
	// getAccess
	//*******************************************************************
	public int getAccess()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getAccess",
				Thread.currentThread(), 103303, 113303);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getUri
	//*******************************************************************
	public String[] getUri()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getUri",
				Thread.currentThread(), 103304, 113304);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A reply that is not a String array fails this cast with ClassCastException.
        return (String[]) o1;
	}
}
