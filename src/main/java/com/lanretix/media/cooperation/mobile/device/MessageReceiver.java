package com.lanretix.media.cooperation.mobile.device;

import android.content.Intent;

import com.lanretix.media.cooperation.mobile.proto.Messages;

/**
 * A MessageReceiver receives messages after they are decoded to a proto buffer
 */

public interface MessageReceiver {
    /** when a remote intent arrives */
    void onRemoteIntent(Messages.RemoteIntent.StartType type, Intent remoteIntent);
}
