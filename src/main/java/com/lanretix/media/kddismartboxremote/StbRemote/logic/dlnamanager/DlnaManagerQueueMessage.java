/*
 * Queue entry pairing a process id with the arguments for that process, both fixed at
 * construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

class DlnaManagerQueueMessage {
    final int processId;
    final Object[] args;

    DlnaManagerQueueMessage(int processId, Object ... args) {
        this.processId = processId;
        this.args = args;
    }
}
