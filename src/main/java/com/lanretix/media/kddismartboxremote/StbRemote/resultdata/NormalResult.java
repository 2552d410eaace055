/*
 * Holds only an int result code, and setResult returns this so that calls can be chained.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

public class NormalResult {

    private int mResult;

    public NormalResult(int result ){
        mResult = result;
    }

    public NormalResult setResult(int result ){
        mResult = result;
        return this;
    }

    public int getResult(){
        return mResult;
    }
}
