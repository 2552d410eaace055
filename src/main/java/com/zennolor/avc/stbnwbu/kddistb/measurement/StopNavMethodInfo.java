/*
 * Works the same way as StartNavMethodInfo and has the same two accessors, but passes its own code
 * pairs (103201/113201 and 103202/113202) to createExpMethod, so the calls reach a different
 * remote target.
 */
package com.zennolor.avc.stbnwbu.kddistb.measurement;

import android.os.Bundle;

import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import java.util.ArrayList;

public class StopNavMethodInfo extends ExpBase{

    String TAG = "LIB_"+this.getClass().getSimpleName();
    public int getId() throws StbFatalException , StbCompetitionError , Error{
        Thread mthread = Thread.currentThread();
        setObjectClassName("");
        createExpMethod("getId",mthread,103201,113201);
        Bundle rcv_bundle = getExpResultData();
        int rcv_type = getExpResultType(rcv_bundle);
        // Unboxing cast: a null result throws NullPointerException and a non-Integer result throws
        // ClassCastException.
        return (int ) ExpUtil.getReturnValue(rcv_type,rcv_bundle);
    }
    public void setId(int id) throws StbFatalException , StbCompetitionError , Error{
        Thread mthread = Thread.currentThread();
        setObjectClassName("");
        ArrayList<Object> args = new ArrayList<Object>();
        args.add(Integer.valueOf(id));
        createExpMethod("setId",args,mthread,103202,113202);
        Bundle rcv_bundle = getExpResultData();
        int rcv_type = getExpResultType(rcv_bundle);
        // The decoded return value is read only to complete the call and is then dropped.
        ExpUtil.getReturnValue(rcv_type,rcv_bundle);
    }
}
