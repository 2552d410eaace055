/*
 * Lets the controller set the registered count and the registration total.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 進捗ポップアップ<br>
 * ModelController用Interfaceクラス<br>
 *
 *
 */
public interface PopupProgressMCInterface {
    void setRegistedCount(int cnt);

    void setTotalRegist(int total);
}
