/*
 * Adds per-position delete flags, an all-checked toggle and a checked count to the
 * reservation-list view contract.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface ReserveDeleteMVInterface extends ReserveListMVInterface {
    boolean isComplite();
    boolean isAllChecked();
    void setAllDeleteStatus( boolean flag );
    int getDeleteCheckedCount();
    void setDeleteFlag( int position, boolean isChecked );
}
