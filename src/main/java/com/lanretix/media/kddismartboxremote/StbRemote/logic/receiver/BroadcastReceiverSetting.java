package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.content.IntentFilter;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastKind;

/**
 * BroadcastReceiverの実装側が使用する設定クラス
 *
 */
public final class BroadcastReceiverSetting {

    /**
     * Static, so every instance shares one filter and each new instance replaces the filter that
     * earlier instances return.
     */
    private static IntentFilter FILTER;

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
        // Returns the shared static filter built by the most recent constructor call, not one tied
        // to this instance.
        return FILTER;
    }
}
