/*
 * Controller-side device select contract giving the selected HDD position and the HDD list, typed
 * as DlnaRecordingsInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

/**
 * ModelControllerのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordDeviceSelectMCInterface {

    // 選択しているデバイスのPosition
    int getSelectedHddPosition();

    DlnaRecordingsInterface getHddList();
}
