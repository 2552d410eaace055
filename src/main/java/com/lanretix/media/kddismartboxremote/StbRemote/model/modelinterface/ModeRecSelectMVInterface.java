/*
 * Reads and replaces the default recording mode, held as an int, for the selection screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 録画モード選択画面 
 * Interfaceクラス 
 * 
 *
 */
public interface ModeRecSelectMVInterface {
	public int getStrDefaultRecordingMode();

	public void setStrDefaultRecordingMode(int strDefaultRecordingMode);
}
