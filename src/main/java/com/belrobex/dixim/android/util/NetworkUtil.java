/*
 * Reads the Wi-Fi connection's IPv4 address from WifiManager and formats it as dotted text.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The phone's own address on the LAN, for telling its own media server's URLs apart.
 */
public class NetworkUtil {
	/**
	 * @return the Wi-Fi IPv4 address as a dotted string, or null when there is none
	 */
	public static String getLocalIPAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
			return null;
		}
		int myIp = wifiManager.getConnectionInfo().getIpAddress();
		if (myIp == 0) {
			return null;
		}
		// WifiInfo gives the IPv4 address with the low byte first.
		return ((myIp >> 0 & 0xff) + "." + (myIp >> 8 & 0xff) + "." + (myIp >> 16 & 0xff) + "." + (myIp >> 24 & 0xff));
	}
}
