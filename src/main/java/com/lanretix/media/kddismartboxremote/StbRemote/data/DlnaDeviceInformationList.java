/*
 * An ArrayList of DLNA device-information entries that also serves as the list interface type; it
 * adds no members, so all of its behavior, null and duplicate elements included, comes from
 * ArrayList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaDeviceInformationListInterface;

import java.util.ArrayList;

/**
 * {@link DlnaDeviceInformationListInterface} の実装です。
 */
public class DlnaDeviceInformationList extends ArrayList<DlnaDeviceInformationInterface> implements DlnaDeviceInformationListInterface {
    private static final long serialVersionUID = -3588300037154366912L;
}
