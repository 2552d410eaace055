/*
 * View-side player menu contract: player list, checked position, setters for the used player and
 * check boxes by index, and a listener-based information request.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.view.adapterdata.PlayerMenuAdapterData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PlayerMenuVMListner;

import java.util.List;

/**
 * プレーヤー選択画面ModelView用Interface
 *

 */
public interface PlayerMenuMVInterface {

    /**
     * Value -1 lies below every valid list index, so it can stand for no checked position.
     */
    public static final int NO_CHECK = -1;

    List<PlayerMenuAdapterData> getPlayerList();

    public int getCheckPosition();

    public void setUsePlayer(final int player);

    public void setCheckBox(final int index,final boolean isCheckBox);

    public void requestPlayerInfomation(PlayerMenuVMListner listner);

}
