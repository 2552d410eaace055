/*
 * Two callbacks: one named for prefecture lists being set, one for errors.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

/**
 * 事業者選択画面ModelController用Listener Interface
 *
 * 
 */
public interface OperatorInformationMCListener {
	void onSetPrefectureLists();
	void onError();
}
