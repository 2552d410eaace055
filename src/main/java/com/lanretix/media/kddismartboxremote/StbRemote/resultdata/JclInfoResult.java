/*
 * Pairs an int result code with a JclInformation object kept by reference. The constructor and
 * setter store the argument itself, unlike the Genres and device results, which add into a new
 * collection.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.JclInformation;

public class JclInfoResult {
    private int mResult;
    private JclInformation mJclInfo;

    public JclInfoResult(int result, JclInformation jclInformation ){
        mResult = result;
        mJclInfo = jclInformation;
    }

    public void setResult( int result ){
        mResult = result;
    }

    public void setJclInformation( JclInformation jclInformation ){
        mJclInfo = jclInformation;
    }

    public int getResult(){
        return mResult;
    }

    public JclInformation getJclInformation(){
        return mJclInfo;
    }
}
