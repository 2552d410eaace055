/*
 * Holds a partial CPU wake lock and a Wi-Fi lock under one name, taking both in lock() and using
 * the locked flag so repeated lock calls take the Wi-Fi lock only once.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class DeviceLockManager {
	private Context context = null;
	private WifiManager.WifiLock wifiLock = null;
	private PowerManager.WakeLock wakelock = null;
	
	private boolean locked = false;
	private String lockName = null;

	DeviceLockManager(Context context, String lockName) {
		this.context = context;
		this.lockName = lockName;
		init();
	}

	private void init() {
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE);
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, lockName);
		wifiLock = wifiManager.createWifiLock(lockName);
		wifiLock.setReferenceCounted(false); // Do not count the lock calls !
		locked = false;
	}

	/**
	 * While already locked, each call only acquires the wake lock again for 30 seconds.
	 */
	public void lock() {
		if (locked) {
			if (wakelock != null) {
				wakelock.acquire(30000);
			}
			return;
		}
		if (wakelock != null) {
			wakelock.acquire(30000);
		}
		if (wifiLock != null) {
			wifiLock.acquire();
		}
		locked = true;
	}

	/**
	 * Releases only the Wi-Fi lock; the wake lock ends through its 30-second timeout. Exceptions
	 * from release are ignored, so the flag is still cleared.
	 */
	public void unlock() {
		if (!locked)
			return;
		
		if (wifiLock != null) {
			try {
				wifiLock.release();
			} catch (Exception ex) {
			}
		}
		
		locked = false;
	}

}
