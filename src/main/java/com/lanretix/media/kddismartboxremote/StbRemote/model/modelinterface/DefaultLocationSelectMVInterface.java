/*
 * Exposes the default dubbing location type as an int that the view can read and replace.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * ダビング/ムーブ再生ロケーション選択画面 
 * Interfaceクラス 
 *  
 */
public interface DefaultLocationSelectMVInterface {
	public int getDubbingDefaultLocationType();

    public void setDubbingDefaultLocationType(int loadDubbingDefaultLocationType);
}
