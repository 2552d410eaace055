package com.belrobex.dixim.android.util;

import android.app.Application;

import java.lang.ref.WeakReference;

public class DmpApplication extends Application {
	/** Instance. It is a weak reference.*/
	private static WeakReference<DmpApplication> instance;

	@Override
	public void onCreate() {
		DeveloperOption.initialize(this);
		DeveloperOption.DebugLog("DmpApplication", "DmpApplication onCreate");
		super.onCreate();

		// Set after super.onCreate. Until then, getInstance returns null.
		DmpApplication.instance = new WeakReference<DmpApplication>(this);
	}

	/**
	 * Acquire the instance of application it can call from each rooms.
	 * 
	 * @return DmpApplication instance.
	 */
	public static DmpApplication getInstance() {
		// May return null before onCreate or once the reference has been cleared, so callers must
		// check.
		return (DmpApplication.instance == null) ? null : DmpApplication.instance.get();
	}
}
