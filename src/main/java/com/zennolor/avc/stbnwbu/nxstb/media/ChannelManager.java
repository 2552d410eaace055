/*
 * Wraps channel lookups and last-channel state. The constructor calls ExpBase.createExpClass with
 * no arguments. query and getLastChannelUriByNetwork build an argument list for createExpMethod,
 * and the remaining getters call createExpMethod with their name alone. Every method then reads
 * the reply with getExpResultData and decodes it with ExpUtil.getReturnValue before casting to its
 * Java return type. Because the reply is read back from this object, each call's createExpMethod
 * must finish before its result is read.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ChannelManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class ChannelManager extends ExpBase {

	String TAG = "LIB_" + this.getClass().getSimpleName();
	public ChannelManager() throws IllegalArgumentException, SecurityException,
			StbFatalException, StbCompetitionError, Error {

		super.createExpClass(Thread.currentThread(), 100700, 110700);
	}

	//*******************************************************************
	// query
	//*******************************************************************
	public ArrayList<ChannelManagerQuery> query(String[] key1, String key2,
			String[] value1, String value2)
			throws StbFatalException, StbCompetitionError, Error {
		Thread thread = Thread.currentThread();
		// Keys and values are passed as two pairs, each a String array followed by a single
		// String, in the order key1, key2, value1, value2. Arrays go through
		// ExpUtil.argsStringArray and single strings through ExpUtil.argsString.
		ArrayList<Object> arglist = new ArrayList<Object>();
		arglist.add(ExpUtil.argsStringArray(key1));
		arglist.add(ExpUtil.argsString(key2));
		arglist.add(ExpUtil.argsStringArray(value1));
		arglist.add(ExpUtil.argsString(value2));
		super.createExpMethod("query", arglist, thread, 100700, 110700);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // The cast to ArrayList<ChannelManagerQuery> is unchecked because generics are erased. A
        // list holding other element types passes here and fails with ClassCastException only when
        // an element is read as ChannelManagerQuery.
        return (ArrayList<ChannelManagerQuery>) o1;
	}
	//*******************************************************************
	// getLastChannelUri
	//*******************************************************************
	public String getLastChannelUri()
			throws StbFatalException, MediaError, ServiceNotReadyException,
			MediaException, StbCompetitionError, Error {
		super.createExpMethod("getLastChannelUri",
				Thread.currentThread(), 100703, 110703);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (String) o1;
	}
	//*******************************************************************
	// getChannelSkipStatus
	//*******************************************************************
	public boolean getChannelSkipStatus()
			throws StbFatalException, MediaError, ServiceNotReadyException,
			MediaException, StbCompetitionError, Error {
		super.createExpMethod("getChannelSkipStatus",
				Thread.currentThread(), 100702, 110702);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A null reply throws NullPointerException when unboxed to boolean.
        return (Boolean) o1;
	}
	//*******************************************************************
	// getLastCatvNetwork
	//*******************************************************************
	public int getLastCatvNetwork()
			throws StbFatalException, MediaError, ServiceNotReadyException,
			MediaException, StbCompetitionError, Error {
		super.createExpMethod("getLastCatvNetwork",
				Thread.currentThread(), 100704, 110704);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getLastChannelUriByNetwork
	//*******************************************************************
	public String getLastChannelUriByNetwork(int network)
			throws StbFatalException, MediaError, ServiceNotReadyException,
			IllegalArgumentException, MediaException, StbCompetitionError,
			Error {
		Thread thread = Thread.currentThread();
		ArrayList<Object> arglist = new ArrayList<Object>();
		// network is autoboxed to Integer and is the only element of the list.
		arglist.add(network);
		super.createExpMethod("getLastChannelUriByNetwork",
				arglist, thread, 100705, 110705);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // A null reply is returned as null, and a non-String reply throws ClassCastException.
        return (String) o1;
	}
	//*******************************************************************
	// getNetworkStatus
	//*******************************************************************
	public int getNetworkStatus()
			throws StbFatalException, MediaError, ServiceNotReadyException,
			MediaException, StbCompetitionError, Error {
		super.createExpMethod("getNetworkStatus",
				Thread.currentThread(), 110706, 110706);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // Same unboxing rule as the other int getters: a null or non-Integer reply throws.
        return (Integer) o1;
	}
}
