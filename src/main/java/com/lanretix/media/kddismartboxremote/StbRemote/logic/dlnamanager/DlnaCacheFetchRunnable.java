/*
 * Carries one deferred cache request as a Runnable. The constructor captures the manager, both key
 * strings, the count, the recordings object and the listener. run passes them unchanged to the
 * manager's _lambda$getCache$7$DlnaManager, on whichever thread executes it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ContentsCacheListener;

public final class DlnaCacheFetchRunnable implements Runnable {
    private final DlnaManager manager;
    private final String key;
    private final String secondKey;
    private final int count;
    private final DlnaRecordingsInterface recordings;
    private final ContentsCacheListener listener;

    public DlnaCacheFetchRunnable(DlnaManager manager, String key, String secondKey, int count, DlnaRecordingsInterface dri, ContentsCacheListener listener) {
        this.manager = manager;
        this.key = key;
        this.secondKey = secondKey;
        this.count = count;
        this.recordings = dri;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The argument order here differs from the constructor's, so it must be kept aligned with
        // the target method's parameters.
        manager._lambda$getCache$7$DlnaManager(key, secondKey, count, recordings, listener);
    }
}
