/*
 * Pairs an int result code with one int payload, which is set through the constructor or
 * setInteger and read through getInteger.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

public class IntegerResult {
    private int mResult;
    private int mIntDate;

    public IntegerResult(int result, int date ){
        mResult = result;

        mIntDate = date;
    }

    public void setResult( int result ){
        mResult = result;
    }

    public void setInteger( int date ){
        mIntDate = date;
    }

    public int getResult(){
        return mResult;
    }

    public int getInteger(){
        return mIntDate;
    }
}
