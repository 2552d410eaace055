package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

import java.io.Serializable;

/**
 * DLNAデバイスインターフェース。
 */
public interface DlnaDeviceInformationInterface extends Serializable {

    /**
     * UDNを取得します。
     * @return UDN
     */
    public String getUdn();

    /**
     * デバイスタイプを取得します。
     * @return デバイスタイプ
     */
    public String getDeviceType();

    /**
     * フレンドリー名を取得します。
     * @return フレンドリー名
     */
    public String getFriendlyName();

    /**
     * searchCapability (Searchable属性存在フラグ)をセットします。
     * @param searchCapability searchCapability
     * @param searchCapabilityList searchCapabilityList
     */
    public void setSearchCapability(ProgramManagerResult.CODE searchCapability, String[] searchCapabilityList);

    /**
     * searchCapability (Searchable属性存在フラグ)を取得します。
     * @return searchCapability
     */
    public ProgramManagerResult.CODE getSearchCapability();

    /**
     * searchCapabilityList (サーチ対象プロパティ要素取得)を取得します。
     * @return searchCapabilityList
     */
    public String[] getSearchCapabilityList();
}
