/*
 * Pairs an int result code with a list of broadcasting types. Both the constructor and the setter
 * copy the incoming list into a new ArrayList, so later changes to the caller's list do not show
 * here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;

import java.util.ArrayList;

public class BroadcastingTypeListResult {
    private int mResult;
    private ArrayList<BroadcastingType.CODE>  mBroadcastingTypeList;

    public BroadcastingTypeListResult(int result, ArrayList<BroadcastingType.CODE> typeList ){
        mResult = result;
        // A null typeList makes the ArrayList copy constructor throw NullPointerException.
        mBroadcastingTypeList = new ArrayList<BroadcastingType.CODE>( typeList );
    }

    public void setResult( int result ){
        mResult = result;
    }

    public void setBroadcastingTypeList( ArrayList<BroadcastingType.CODE> typeList ){
        mBroadcastingTypeList = new ArrayList<BroadcastingType.CODE> (typeList );
    }

    public int getResult(){
        return mResult;
    }

    public ArrayList<BroadcastingType.CODE> getBroadcastingTypeList(){
        // Returns the internal list itself, so changes a caller makes to it change this result.
        return mBroadcastingTypeList;
    }
}
