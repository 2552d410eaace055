/*
 * Extends the reservation-list model with deletion: submitting schedules for removal, reading the
 * selected schedules and saving the grid-view setting.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

public interface ReserveDeleteMCInterface extends ReserveListMCInterface {
    void requestRemoveScheduleList( SchedulesInterface schedules );
    SchedulesInterface getSelectedSchedules();
    void saveGridViewSetting();
}
