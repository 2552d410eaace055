/*
 * Pairs an int result code with a string payload, and both setters return this so that calls can
 * be chained.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

public class StringResult {
    private int mResult;
    private String mStringData;

    public StringResult( int result, String data ){
        mResult = result;
        mStringData = data;
    }

    public StringResult setResult( int result ){
        mResult = result;
        return this;
    }

    public StringResult setString( String stringData ){
        mStringData = stringData;
        return this;
    }

    public int getResult(){
        return mResult;
    }

    public String getString(){
        return mStringData;
    }

    /**
     * Builds a success result from the encoded SUCCESS code of ProgramManagerResult with a null
     * string, so getString on such a result returns null.
     */
    public static StringResult makeSuccessResult(){
        return new StringResult( ProgramManagerResult.CODE.SUCCESS.encode(), null );
    }
}
