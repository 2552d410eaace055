package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;

import java.io.Serializable;

/**
 * Class for channel input return data.
 */
public class PopupReserveInputChannelReturnData implements Serializable {
	/** SerialVersionUID. */
	private static final long serialVersionUID = -4564470358326594769L;
	/** Channel information. */
	private ChannelInterface mChannel;

	/**
	 * Constructor
	 * @param inputC input channel
	 */
	public PopupReserveInputChannelReturnData(ChannelInterface inputC) {
		// Kept by reference and null is not rejected.
		this.mChannel = inputC;
	}

	/**
	 * To get channel information.
	 * @return channel information
	 */
	public ChannelInterface getInputNum() {
		// Returns the channel object, not a number, despite the method name.
		return mChannel;
	}
}
