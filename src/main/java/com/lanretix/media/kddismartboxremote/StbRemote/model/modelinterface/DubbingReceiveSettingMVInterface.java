/*
 * Lets the view read and replace the dubbing receive setting, held as an int.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * その他設定画面
 * Interfaceクラス
 *
 */
public interface DubbingReceiveSettingMVInterface {
    public int getDubbingReceiveSetting();

    public void setDubbingReceiveSetting(int dubbingReceiveSetting);
}
