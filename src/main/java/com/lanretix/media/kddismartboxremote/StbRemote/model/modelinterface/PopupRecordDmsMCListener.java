/*
 * One callback, onGetHddListNotify, for the device select controller.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * デバイス選択ModelController用Listener Interface<br>
 *
 *
 */
public interface PopupRecordDmsMCListener {

    public void onGetHddListNotify();
}
