/*
 * Read-only view of a linked device: connection flag, name and type, display height and width,
 * protocol version and a numeric cooperation state; only getters are declared.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public interface CooperationStatusInterface {
    public boolean isConnecting();

    public String getDeviceName();

    /**
     * @return 端末タイプ
     */
    public String getDeviceType();

    /**
     * @return 表示解像度の高さ
     */
    public int getDisplayResolutionHeight();

    public int getDisplayResolutionWidth();

    /**
     * TCP(HTTP)プロトコルのバージョンを取得します。
     *
     * @return プロトコルバージョン
     */
    public int getProtocolVersion();

    /**
     * 連携状態を取得します。
     */
    public int getCooperationState();

}
