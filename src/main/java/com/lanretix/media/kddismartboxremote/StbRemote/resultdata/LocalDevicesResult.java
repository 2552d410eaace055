/*
 * Pairs an int result code with a LocalDevices collection that the constructor builds fresh and
 * fills by addAll from the argument. Only the result code has a setter, though the getter hands
 * out the internal collection.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;

public class LocalDevicesResult {

    private int mResult;
    private LocalDevicesInterface mLocalDevices;

    public LocalDevicesResult(int result, LocalDevices localDevices ){
        mResult = result;
        mLocalDevices = new LocalDevices();
        mLocalDevices.addAll( localDevices );
    }

    public void setResult( int result ){
        mResult = result;
    }

    public int getResult(){
        return mResult;
    }

    public LocalDevicesInterface getLocalDevices(){
        return mLocalDevices;
    }
}
