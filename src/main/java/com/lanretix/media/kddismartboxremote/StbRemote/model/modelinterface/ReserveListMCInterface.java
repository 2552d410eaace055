/*
 * Declares the reservation-list model for its controller: initialization, view updates and
 * teardown. It exposes all schedules and the genre-refined subset, the selected genre, sort order,
 * parental rate and layout orientation. Notifications go to the ReserveListMCListener passed to
 * setNotifyListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

public interface ReserveListMCInterface {

    boolean initializeReserveList();
    void viewUpdate();
    void destroyModel();
    void setNotifyListener( ReserveListMCListener callback );

    Boolean getGridViewSetting();
    SchedulesInterface getAllSchedules();
    SchedulesInterface getSchedulesRefinerGenre();
    void setSchedulesRefinerGenre(SchedulesInterface refineSchedules);

    String getParentalRate();
    ReserveGenre.CODE getSelectedGenrePosition();
    void setSelectedGenrePosition(ReserveGenre.CODE selectedGenrePosition);
    SortOrderType.CODE getSortOrder();
    void setSortOrder(SortOrderType.CODE sortOrder);
    /**
     * Despite the is prefix, this returns an int for the given schedule rather than a boolean.
     */
    int isReserveChannel( ScheduleInterface scheduleInterface );
    boolean isLayoutOrientationPortrait();
    void notifyReserveDelete( SchedulesInterface deleteList );
    void cancelCooperationConnect();
}
