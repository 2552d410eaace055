/*
 * Video site view contract with the player menu's list, checked position and setters, but no
 * information request.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;

import java.util.List;

/**
 * ビデオサイト選択画面ModelView用Interface
 *

 */
public interface PlayerMenuVideoSiteMVInterface {

    /**
     * Value -1 lies below every valid list index.
     */
    public static final int NO_CHECK = -1;

    List<PlayerMenuAdapterData> getPlayerList();

    public int getCheckPosition();

    public void setUsePlayer(final int player);

    public void setCheckBox(final int index,final boolean isCheckBox);
}
