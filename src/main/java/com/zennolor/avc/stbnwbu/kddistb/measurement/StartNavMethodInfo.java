/*
 * Forwards two accessors as remote calls through ExpBase. Each call clears the object class name,
 * passes createExpMethod a method name, the current thread and a fixed code pair, then reads the
 * result bundle back and decodes it with ExpUtil.getReturnValue.
 */
package com.zennolor.avc.stbnwbu.kddistb.measurement;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class StartNavMethodInfo extends ExpBase{

    String TAG = "LIB_"+this.getClass().getSimpleName();
    public int getId() throws StbFatalException , StbCompetitionError , Error{
        Thread mthread = Thread.currentThread();
        setObjectClassName("");
        createExpMethod("getId",mthread,103101,113101);
        Bundle rcv_bundle = getExpResultData();
        int rcv_type = getExpResultType(rcv_bundle);
        // Casting the returned Object to int unboxes it, so a null result throws
        // NullPointerException and a non-Integer result throws ClassCastException.
        return (int ) ExpUtil.getReturnValue(rcv_type,rcv_bundle);
    }
    public void setId(int id) throws StbFatalException , StbCompetitionError , Error{
        Thread mthread = Thread.currentThread();
        setObjectClassName("");
        ArrayList<Object> args = new ArrayList<Object>();
        // The id travels boxed in the argument list, and the value decoded from the reply is
        // discarded.
        args.add(Integer.valueOf(id));
        createExpMethod("setId",args,mthread,103102,113102);
        Bundle rcv_bundle = getExpResultData();
        int rcv_type = getExpResultType(rcv_bundle);
        ExpUtil.getReturnValue(rcv_type,rcv_bundle);
    }
}
