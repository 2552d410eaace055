/*
 * Declares a record mode popup with getView and destroyView and a PopRecordModeVCListener setter.
 * Two notify overloads report either an int button id or a RecordingModeType code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopRecordModeVCListener;

public interface PopRecordModeVCInterface {
	public abstract View getView();
	public abstract void destroyView();
	
	public abstract void setTouchListener(PopRecordModeVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void notifyTouchListener(RecordingModeType.CODE mode);
}
