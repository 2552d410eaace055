/*
 * Describes a recording destination: its UUID, device id, device and DMS names, and type. It also
 * reports remaining capacity both as a long time and as a double size, and whether it can record
 * or copy. Every member is a getter, so implementations are read-only through this interface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;

import java.io.Serializable;

public interface DeviceInterface extends Serializable {

    /*
     * 録画可能時間取得
     *
     */
    public long getDeviceRecordableTime();

    /*
     * 録画可能容量取得
     */
    public double getDeviceRecordableSize();

	/*
     * デバイスタイプ取得
	 */
    public DeviceType.CODE getDeviceType();

	/*
     * 録画可能か取得
	 */
    public boolean isPossibleToRecording();

	/*
     * コピー可能か取得
	 */
    public boolean isPossibleToCopy();

	/*
     * UUID取得
	 */
    public String getUuId();

	/*
     * デバイスID取得
	 */
    public String getDeviceId();

	/*
     * デバイス名取得
	 */
    public String getDeviceName();

    /**
     * DMS名を取得します。
     *
     * @return DMS名
     */
    public String getDmsName();

}
