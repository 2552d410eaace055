/*
 * Returns VOD player information as a list of strings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import java.util.List;

public interface PopupVodPlayerSelectMVInterface {


    /**
     * VODプレイヤーの情報を取得
     */
    List<String> getPlayerInfomation();

}
