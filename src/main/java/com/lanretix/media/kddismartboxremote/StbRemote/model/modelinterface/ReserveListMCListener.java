/*
 * Callbacks from the reservation-list model: coded manager errors, plain notifications, schedule
 * removal, request errors and grid-view setting changes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

public interface ReserveListMCListener {

    void onGetManagerError( ProgramManagerResult.CODE error );
    void onGetManagerNotify();
    void onGetRemoveSchedule(  );
    void onGetManagerRequestError();

    void onGridViewSettingChanged( boolean isGridViewSetting );
}
