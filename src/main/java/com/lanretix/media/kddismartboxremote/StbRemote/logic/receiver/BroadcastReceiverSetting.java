package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.content.IntentFilter;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastKind;

/**
 * BroadcastReceiverの実装側が使用する設定クラス
 *
 */
public final class BroadcastReceiverSetting {

    /**
     * Held per instance, so each instance keeps the filter built for its own BroadcastKind.
     */
    private final IntentFilter FILTER;

    public BroadcastReceiverSetting(BroadcastKind broadcastKind) {
        // A fresh filter per construction, so actions from an earlier BroadcastKind do not carry
        // over.
        FILTER = new IntentFilter();

        // フィルタを設定
        for (String action : broadcastKind.getBroadcastMap().keySet()) {
            // Only the map's keys become actions; an empty map yields a filter that matches no
            // broadcast.
            FILTER.addAction(action);
        }
    }

    public IntentFilter getIntentFilter() {
        // Returns the filter built by this instance's constructor.
        return FILTER;
    }
}
