/*
 * Passes a PlayerSetting.Type to the player setting change screen through one public final field.
 * The type is fixed at construction and is read directly rather than through a getter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.PlayerSetting;

import java.io.Serializable;

/** [プレイヤー] 設定変更画面へのデータクロージャ */
public class PlayerSettingCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final PlayerSetting.Type type;

    /**
     * コンストラクタ
     * @param type 設定タイプ
     */
    public PlayerSettingCreateData(PlayerSetting.Type type) {
        this.type = type;
    }
}
