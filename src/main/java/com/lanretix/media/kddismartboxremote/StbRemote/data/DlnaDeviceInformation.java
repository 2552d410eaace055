/*
 * Describes one DLNA device. The UDN, device type and friendly name are final and fixed at
 * construction. The search capability and its item list are mutable and are replaced together
 * through setSearchCapability. Until that call the status is SEARCH_NOT_ENABLE and the list is
 * null. No argument is checked.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationInterface;

/**
 * {@link DlnaDeviceInformationInterface} の実装です。
 * 入力に関する整合性チェックは行いません。
 */
public class DlnaDeviceInformation implements DlnaDeviceInformationInterface {
    private static final long serialVersionUID = 7382910469795546597L;
    /** デバイス固有ID */
    private final String mUdn;
    /** デバイス表示名 */
    private final String mFriendlyName;
    /** デバイスタイプ(ContentDirectoryServiceのDescription.xmlのDevice要素のdeviceType値を指定) */
    private final String mDeviceType;
    /** 検索機能に対応しているか否か */
    private ProgramManagerResult.CODE mSearchCapability;
    /** 検索機能に対応している場合、対応項目群 */
    private String[] mSearchCapabilityList;

    /**
     * コンストラクタです。
     * <p>
     *     登録時に設定可能な情報は加筆不可な情報で構成します。<br>
     *     加筆不可項目はクライアント内で情報の変更は行いません。
     *     その他の追加情報は後から入力する形となります。
     * </p>
     *
     * @param udn  デバイス固有ID
     * @param deviceType デバイスタイプ(ContentDirectoryServiceのDescription.xmlのDevice要素のdeviceType値を指定)
     * @param friendlyName デバイス表示名(ContentDirectoryServiceのDescription.xmlのDevice内のfriendlyName値を指定)
     */
    public DlnaDeviceInformation(String udn, String deviceType, String friendlyName) {
        // The identity strings are stored as given, null included, and the final modifier keeps
        // them from changing later.
        mUdn = udn;
        mFriendlyName = friendlyName;
        mDeviceType = deviceType;
        // The status starts as not enabled, while mSearchCapabilityList stays null until
        // setSearchCapability is called.
        mSearchCapability = ProgramManagerResult.CODE.SEARCH_NOT_ENABLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUdn() {
        return mUdn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFriendlyName() {
        return mFriendlyName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProgramManagerResult.CODE getSearchCapability() {
        return mSearchCapability;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getSearchCapabilityList() {
        // The stored array reference itself is returned, so element changes made by a caller are
        // seen by this object too.
        return mSearchCapabilityList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchCapability(ProgramManagerResult.CODE searchCapability, String[] searchCapabilityList) {
        // Status and list are replaced as a pair in one call; nothing ties them together, so a
        // not-enabled status may come with a non-null list.
        mSearchCapability = searchCapability;
        mSearchCapabilityList = searchCapabilityList;
    }
}
