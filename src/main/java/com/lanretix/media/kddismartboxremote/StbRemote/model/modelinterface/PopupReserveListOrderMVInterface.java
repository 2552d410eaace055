/*
 * Lets a caller read and set the sort order and the schedule list, get the selected genre name,
 * and query completion state. isDelete is the one query that takes an argument, a
 * PopupReserveListOrderVMListner.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveListOrderVMListner;

public interface PopupReserveListOrderMVInterface {


    SortOrderType.CODE getSortOrder();

    void setSortOrder(SortOrderType.CODE aOrder);
    SchedulesInterface getmSchedules();

    boolean isDelete(PopupReserveListOrderVMListner aListener);

    boolean isComplete();


    void setmSchedules( SchedulesInterface aSchedules);

    /**
     * 選択されたジャンル名を返す
     * @return
     */
    String getSelectedGenreName();
}
