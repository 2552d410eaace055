// Stand-in for the DLNA SDK's activation client (its native library and the licence server behind
// it cannot be had). It always refuses: activation() answers the "invalid server response" error
// code (69638) and writes no device key, so every check that rests on activation stays closed.
package com.belrobex.dixim.android.activation.helper;

import android.content.Context;

public class ActivationHelper {
	/** The error code ActivationActivity shows as activation_failed_invalid_server_res. */
	public static final int ERROR_INVALID_SERVER_RESPONSE = 69638;

	public ActivationHelper(Context context, String deviceKeyDir) {
	}

	public int activation(String deviceKeyDir) {
		return ERROR_INVALID_SERVER_RESPONSE;
	}

	public void term() {
	}
}
