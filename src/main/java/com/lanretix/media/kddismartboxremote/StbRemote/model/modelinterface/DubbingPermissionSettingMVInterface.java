/*
 * Lets the view read and replace the permission setting, held as an int.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * その他設定画面
 * Interfaceクラス
 *
 */
public interface DubbingPermissionSettingMVInterface {
    public int getPermissionSetting();

    public void setPermissionSetting(int permissionSetting);
}
