/*
 * Reads back total and registered counts as ints, plus an Integer resource id that may be null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 進捗ポップアップ<br>
 * ModelView用Interfaceクラス<br>
 *
 *
 */
public interface PopupProgressVMInterface {
    int getTotalRegist();
    int getRegistedCount();
    Integer getResourceId();
}
