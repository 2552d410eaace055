/*
 * Controller-side DMS select contract: a listener setter, the HDD list, a smart box check and
 * return data for a given position, the selected position, and updateHddList taking a selected
 * position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDmsSelectReturnData;

public interface PopupRecordDmsSelectMCInterface {

    // Listener用意

    void setModelListener(PopupRecordDmsMCListener listener);

    DlnaRecordingsInterface getHddList();
    boolean isSmartBox(int position);
    PopupRecordDmsSelectReturnData getReturnData(int position);
    int getSelectedHddPosition();
    void updateHddList(int selectedPosition);
}
