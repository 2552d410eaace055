/*
 * Callback receiving upload progress as a finished count out of a total count.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public interface UploaderProgressListener {
	
	void onProgressChange(long finished, long total);
}
