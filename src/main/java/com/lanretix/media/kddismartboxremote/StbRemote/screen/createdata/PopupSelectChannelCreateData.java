/*
 * Serializable holder for a channel-selection popup that carries a channel, a program and an int
 * error message code. All three are fixed at construction and read through getters, with no
 * setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;

import java.io.Serializable;

public class PopupSelectChannelCreateData implements Serializable {
	private static final long serialVersionUID = 1L;
	private ChannelInterface mChannel;
	private ProgramInterface mProgram;
	/**
	 * Defaults to zero, and the two-argument constructor stores zero again. A caller therefore
	 * can't tell that constructor apart from the three-argument one given zero.
	 */
	private int mErrorMessage = 0;

	public PopupSelectChannelCreateData(ChannelInterface channel, ProgramInterface program) {
		mChannel = channel;
		mProgram = program;
        mErrorMessage = 0;
	}

    public PopupSelectChannelCreateData(ChannelInterface channel, ProgramInterface program, int errorMessage) {
        mChannel = channel;
        mProgram = program;
        mErrorMessage = errorMessage;
    }

	public ChannelInterface getChannel() {
		return mChannel;
	}

	public ProgramInterface getProgram() {
		return mProgram;
	}

    public int getErrorMessage() {
        return mErrorMessage;
    }
}
