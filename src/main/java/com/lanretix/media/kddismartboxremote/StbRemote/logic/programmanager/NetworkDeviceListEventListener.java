package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;

/**
 * ネットワークデバイス情報の更新通知リスナー
 */
public interface NetworkDeviceListEventListener {

    /**
     * ネットワークデバイス情報の更新完了を通知する
     * @param networkDevices ネットワークデバイス一覧取得情報
     */
    abstract public void onNetworkDeviceListUpdateComplete(NetworkDevicesInterface networkDevices );

}
