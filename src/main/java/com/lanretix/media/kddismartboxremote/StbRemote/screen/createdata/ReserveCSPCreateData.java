/*
 * Serializable holder that carries an Integer call type, fixed at construction, and a program that
 * stays null until setProgram is called.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;

import java.io.Serializable;

public class ReserveCSPCreateData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, so getCallType returns null when the constructor was given null, and
     * unboxing that result would throw.
     */
    private Integer mCallType;
	private ProgramInterface mProgram;

    public ReserveCSPCreateData(Integer callType)
    {
        mCallType = callType;
    }

    public void setProgram(ProgramInterface program)
    {
        mProgram = program;
    }

    public Integer getCallType()
    {
        return mCallType;
    }

	public ProgramInterface getProgram()
	{
		return mProgram;
	}
}
