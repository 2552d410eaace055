/*
 * View side sets the selected HDD position and reads the selection plus separate DMS UDN and name
 * lists.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import java.util.ArrayList;

public interface PopupRecordDmsSelectMVInterface {

    void setSelectedHddPosition(int position);

    int getSelectedPosition();
    ArrayList<String> getDmsUdns();
    ArrayList<String> getDmsNames();


}
