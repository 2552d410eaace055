/*
 * Single callback that hands a Uri to the implementer to send an app start intent.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import android.net.Uri;

public interface StartupGuidanceHistoryVCListener {
	public void sendStvbAppStartIntent(Uri url);
}
