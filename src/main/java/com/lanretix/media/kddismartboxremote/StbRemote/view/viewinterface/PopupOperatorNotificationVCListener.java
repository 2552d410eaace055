/*
 * Callback with onTouchDecide and sendStvbAppStartIntent, the latter receiving an android.net.Uri.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.net.Uri;

public interface PopupOperatorNotificationVCListener {
	void onTouchDecide();
    void sendStvbAppStartIntent(Uri uri);
}
