/*
 * Callback receiving upload state changes as one of the five values of the nested Status enum.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public interface UploaderStateListener {
	public static enum Status {UNKNOWN, UPLOADING, COMPLETED, CANCELED, ERRORED}
	
	void onStateChange(Status e);
}
