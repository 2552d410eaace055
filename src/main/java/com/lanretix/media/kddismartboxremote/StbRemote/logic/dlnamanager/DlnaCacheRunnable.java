/*
 * Wraps one cache request for later execution: the manager, recordings, listener, key and count
 * are fixed at construction and handed to _lambda$getCache$6$DlnaManager when run is called, on
 * the executing thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ContentsCacheListener;

public final class DlnaCacheRunnable implements Runnable {
    private final DlnaManager manager;
    private final DlnaRecordingsInterface recordings;
    private final ContentsCacheListener listener;
    private final String key;
    private final int count;

    public DlnaCacheRunnable(DlnaManager manager, DlnaRecordingsInterface dri, ContentsCacheListener listener, String key, int count) {
        this.manager = manager;
        this.recordings = dri;
        this.listener = listener;
        this.key = key;
        this.count = count;
    }

    @Override
    public final void run() {
        // Unlike DlnaCacheFetchRunnable, no second key is captured or passed.
        manager._lambda$getCache$6$DlnaManager(recordings, listener, key, count);
    }
}
