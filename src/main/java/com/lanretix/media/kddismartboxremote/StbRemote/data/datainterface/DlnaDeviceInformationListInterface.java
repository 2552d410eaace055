package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.util.List;

/**
 * DLNAデバイスリストのインターフェース。
 */
public interface DlnaDeviceInformationListInterface extends List<DlnaDeviceInformationInterface> {

}
