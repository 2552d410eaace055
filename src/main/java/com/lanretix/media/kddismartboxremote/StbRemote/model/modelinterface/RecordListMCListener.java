/*
 * Callbacks a record-list model raises: coded request errors, grid-view setting changes and
 * parental checks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordListType;

public interface RecordListMCListener {
    void onGetManagerRequestError( RecordListType.ERR_CODE error );
    void onGridViewSettingChanged( boolean isGridViewSetting );
    void onParentalCheck();
}
