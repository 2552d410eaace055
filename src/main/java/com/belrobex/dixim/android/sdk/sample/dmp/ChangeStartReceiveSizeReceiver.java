/*
 * Receives a broadcast and stores the int extra under NEW_BUFFERING_SIZE as the default start
 * receive size through PreferenceHelper.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrobex.dixim.android.sdk.impl.PreferenceHelper;

/**
 * Sample receiver of buffering start receive size
 * 
 */
public class ChangeStartReceiveSizeReceiver extends BroadcastReceiver {

	public static final String NEW_BUFFERING_SIZE = "newBufferingSize";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the key is absent, and that 0 is stored as the new size.
		int newBufferingSize = bundle.getInt(NEW_BUFFERING_SIZE);
		PreferenceHelper.setDefaultStartReceiveSize(context, newBufferingSize);
	}

}
