package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.content.Intent;

/**
 * kind selects the broadcast type so one listener can tell events apart.
 */
public interface BroadcastReceiveListener {
    /**
     * broadcastListenerへの通知イベント
     * @param kind Broadcastの種別
     * @param intent broadcastListenerで受け渡すIntent
     */
    void onBroadcast(int kind, Intent intent);
}
