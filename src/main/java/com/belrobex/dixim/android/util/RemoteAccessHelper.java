/*
 * Answers remote-access questions about a device by UDN; both checks return false for every input.
 */
package com.belrobex.dixim.android.util;

import android.content.ContentResolver;

public class RemoteAccessHelper {
	public static boolean isRegistered(ContentResolver cr, String udn) {
		return false;
	}
	public static boolean isConnected( ContentResolver cr, String udn ) {
		return false;
	}
}
