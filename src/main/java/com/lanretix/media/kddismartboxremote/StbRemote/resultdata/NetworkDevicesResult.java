/*
 * Pairs an int result code with a NetworkDevices collection that the constructor builds fresh and
 * fills by addAll from the argument. Only the result code has a setter, though the getter hands
 * out the internal collection.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.resultdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;

public class NetworkDevicesResult {

    private int mResult;
    private NetworkDevicesInterface mNetworkDevices;

    public NetworkDevicesResult(int result, NetworkDevices networkDevices ){
        mResult = result;
        mNetworkDevices = new NetworkDevices();
        mNetworkDevices.addAll( networkDevices );
    }

    public void setResult( int result ){
        mResult = result;
    }

    public int getResult(){
        return mResult;
    }

    public NetworkDevicesInterface getNetworkDevices(){
        return mNetworkDevices;
    }
}
