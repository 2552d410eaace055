/*
 * Holds reservation-list ordering state: the selected genre, plus a current schedule list and an
 * all-schedules list, each with a getter and a setter. It also provides a read-only sort order and
 * a grid view setting, and destroyModel releases the instance. The grid setting is a boxed
 * Boolean, so unboxing a null value would throw.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

public interface PopupReserveListOrderMCInterface {


    ReserveGenre.CODE getmSelectedGenrePosition();

    SchedulesInterface getmSchedules();
    void setmSchedules(SchedulesInterface aSchedule);

    SchedulesInterface getmAllSchedules();
    void setmAllSchedules( SchedulesInterface aSchedule);

    SortOrderType.CODE getSortOrder();



    void  setmSelectedGenrePosition(ReserveGenre.CODE aCode);

    /**
     * インスタンスを破棄する
     */
    void destroyModel();

    /**
     * グリッドViewの設定
     * @return
     */
    Boolean getGridViewSetting();


}
