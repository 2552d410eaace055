/*
 * Decides whether a server address is reached over a protected link, using WifiManager and
 * ConnectivityManager obtained once in the constructor. check accepts loopback and compares the
 * target with the device's own Wi-Fi IPv4 address. If they differ, it returns whether Ethernet is
 * connected. If they match, it requires a BSSID and a scan result for it that advertises some
 * encryption. getWifiSecurity finds that scan result and classifies its capabilities string.
 */
package com.belrobex.dixim.android.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.RequiresPermission;

import java.util.List;

public class WiFiSecurityChecker {

    private enum Security {
        NONE, WEP, PSK, EAP
    }

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public WiFiSecurityChecker(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE})
    public boolean check(String targetServerAddress) {
        if (targetServerAddress == null) {
            // NULL はセキュアでないと判断
            return false;
        }
        if (targetServerAddress.equals("127.0.0.1")){
            // localhostはセキュリティが求められる対象外
            return true;
        }

        WifiInfo info = this.wifiManager.getConnectionInfo();

        int myIp = info.getIpAddress();
        // getIpAddress packs the first octet into the lowest byte, so shifting by 0, 8, 16 and 24
        // yields the octets in dotted order.
        String ipAddr = ((myIp >> 0 & 0xff) + "." + (myIp >> 8 & 0xff) + "." + (myIp >> 16 & 0xff) + "." + (myIp >> 24 & 0xff));
        // Wi-Fi security is judged only when the target is this device's own Wi-Fi address.
        if (!ipAddr.equals(targetServerAddress)) {
            // Wi-FiのIPアドレスと一致しない場合、有線LAN接続中であればセキュアと判断
            NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            return (networkInfo != null && networkInfo.isConnected());
        }

        String BSSID = info.getBSSID();
        if (BSSID == null) {
            return false;
        }
        Security security = getWifiSecurity(info);
        // WEP, PSK and EAP all count as protected; only NONE fails.
        if (security != Security.NONE) {
            return true;
        }
        return false;
    }

    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    private Security getWifiSecurity(WifiInfo info) {
        List<ScanResult> networkList = this.wifiManager.getScanResults();
        // Without scan results the network is treated as open, so check returns false.
        if (networkList == null) {
            return Security.NONE;
        }
        for (ScanResult network : networkList) {
            if (network.BSSID == null) {
                continue;
            } else if (!info.getBSSID().equalsIgnoreCase(network.BSSID)) {
                continue;
            }

            String capabilities = network.capabilities;
            if (capabilities != null) {
                // EAP is tested first so a "WPA2-EAP" entry is classed as EAP rather than PSK.
                if (capabilities.contains("EAP")) {
                    return Security.EAP;
                } else if (capabilities.contains("WPA2")) {
                    // WPA2 is WPA2-PSK or WPA2-EAP
                    return Security.PSK;
                } else if (capabilities.contains("WPA")) {
                    // WPA is almost always WPA-PSK
                    return Security.PSK;
                } else if (capabilities.contains("WEP")) {
                    return Security.WEP;
                }
            }
            // Only the first entry matching the BSSID is examined; if its capabilities contain
            // none of the keywords, the result is NONE.
            break;
        }

        return Security.NONE;
    }
}
