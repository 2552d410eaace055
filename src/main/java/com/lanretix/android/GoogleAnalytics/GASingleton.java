/*
 * Replaces analytics reporting with debug logging. One shared instance, created by initInstance,
 * passes each screen, event or operator code it receives straight to the logger.
 */
package com.lanretix.android.GoogleAnalytics;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;

public class GASingleton {
	private static GASingleton sInstance;

	/**
	 * Returns null until initInstance has run; a later initInstance call replaces the instance.
	 */
	public static GASingleton getInstance() {
	    return sInstance;
	}

	public static void initInstance(Object googleAnalytics) {
	    sInstance = new GASingleton(googleAnalytics);
	}

	private GASingleton(Object googleAnalytics) {
		Logger.d("Google Analytics is disabled for GP build." + googleAnalytics);
	}

	public void setOperatorCode(String operatorCode) {
		Logger.d("operatorCode:" + operatorCode);
	}

	public void sendPageView(ScreenName screenName) {
		Logger.d(String.valueOf(screenName));
	}

	public void sendUserEvent(UserEvent userEvent) {
		Logger.d(String.valueOf(userEvent));
	}
}
