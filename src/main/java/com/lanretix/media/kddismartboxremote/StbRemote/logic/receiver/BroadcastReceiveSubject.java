package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.content.Intent;

/**
 * Subject side of an observer pair; implementers keep the listeners and fan out each broadcast.
 */
public interface BroadcastReceiveSubject {

    /**
     * broadcastListener登録
     * @param listener broadcastListener
     */
    public void registerBroadcastListener(BroadcastReceiveListener listener);

    /**
     * broadcastListener解除
     * @param listener broadcastListener
     */
    public void removeBroadcastListener(BroadcastReceiveListener listener);

    /**
     * broadcastListener通知
     * @param kind 取得したBroadcastの種別
     * @param intent Intent
     */
    public void notifyBroadcastListeners(int kind, Intent intent);
}
