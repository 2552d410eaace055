package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;

/**
 * ローカルデバイス情報をPUSHするリスナー
 */
public interface LocalDeviceListEventListener {

    /**
     * ローカルデバイス情報の更新完了を通知する
     * @param localDevices  ローカルデバイス一覧取得情報
     */
    abstract public void onLocalDeviceListUpdateComplete(LocalDevicesInterface localDevices);

}
