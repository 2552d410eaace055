/*
 * Declares what a reservation-list view reads: the selected genre's name, the sort order, the
 * refined schedules and the grid-view setting, which the view can also write. Results go to the
 * ReserveListVMListner set through setResultListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVMListner;

public interface ReserveListMVInterface {

    String getSelectedGenreName();

    Boolean getGridViewSetting();
    void setGridViewSetting( Boolean isGridViewSetting );

    SortOrderType.CODE getSortOrder();
    SchedulesInterface getRefineeredSchedules();

    void setResultListener(ReserveListVMListner callback);
}
