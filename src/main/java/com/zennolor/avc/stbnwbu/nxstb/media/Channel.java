/*
 * Describes a channel by network id, transport stream id, service id and channel number, which are
 * handed to ExpBase.createExpClass on construction. Getters read values back, each calling
 * createExpMethod and decoding the reply. They cover the network, transport stream and service ids
 * and a channel URI; channelNumber is passed in but has no getter here. There is no object-id
 * constructor, so every Channel built through this class goes through createExpClass.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.media.type.ChannelIdType;
import com.zennolor.avc.stbnwbu.nxstb.media.type.NetworkType;

import java.util.ArrayList;

public class Channel extends ExpBase implements ChannelIdType, NetworkType {

	String TAG = "LIB_" + this.getClass().getSimpleName();
	public Channel(int networkId, int transportStreamId, int serviceId,
			int channelNumber) throws IllegalArgumentException,
			StbFatalException, StbCompetitionError, Error {
		Thread thread = Thread.currentThread();
		// All four arguments are ints, autoboxed to Integer and added in parameter order with no
		// ExpUtil conversion; position 3 holds channelNumber.
		ArrayList<Object> arglist = new ArrayList<Object>();
		arglist.add(networkId);
		arglist.add(transportStreamId);
		arglist.add(serviceId);
		arglist.add(channelNumber);
		super.createExpClass(thread, arglist, 100600, 110600);
	}
	//*******************************************************************
	// getNetworkId
	//*******************************************************************
	public int getNetworkId()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getNetworkId",
				Thread.currentThread(), 100603, 110603);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // When unboxing, a null reply throws NullPointerException and a non-Integer reply throws
        // ClassCastException.
        return (Integer) o1;
	}
	//*******************************************************************
	// getTransportStreamId
	//*******************************************************************
	public int getTransportStreamId()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getTransportStreamId",
				Thread.currentThread(), 100602, 110602);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getServiceId
	//*******************************************************************
	public int getServiceId()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getServiceId",
				Thread.currentThread(), 100604, 110604);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        return (Integer) o1;
	}
	//*******************************************************************
	// getChannelUri
	//*******************************************************************
	public String getChannelUri()
			throws StbFatalException, StbCompetitionError, Error {
		super.createExpMethod("getChannelUri",
				Thread.currentThread(), 100601, 110601);

        Bundle mData1= getExpResultData();
        Object o1 = ExpUtil.getReturnValue(getExpResultType(mData1), mData1);
        // The URI is a plain String cast, so unlike the int getters, a null reply returns null.
        return (String) o1;
	}
}
