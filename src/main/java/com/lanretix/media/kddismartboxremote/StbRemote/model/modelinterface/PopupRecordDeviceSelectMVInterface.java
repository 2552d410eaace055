/*
 * View-side device select contract: unlike the controller side, the view can also set the selected
 * HDD position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

/**
 * ModelViewのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordDeviceSelectMVInterface {
    // 選択しているデバイスのPosition
    void setSelectedHddPosition(int hddPosition);
    int getSelectedHddPosition();

    DlnaRecordingsInterface getHddList();
}
