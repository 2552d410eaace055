/*
 * Contract for the transport beneath the message adapters: read RemoteMessage entries off the
 * wire, write them to it, and shut everything down. Reading is driven by calling
 * getNextRemoteMessage repeatedly until it returns false.
 */
package com.lanretix.media.cooperation.mobile.common;

import com.lanretix.media.cooperation.mobile.proto.Messages;

public interface WireAdapter {
    /**
     * Will get one RemoteMessage entry from the wire.
     * Used also start reading (from wire) and parsing messages, so should not be reused.
     *
     * @return true if get should be called again (stream not closed)
     */
    boolean getNextRemoteMessage();

    /**
     * Will send one RemoteMessage entry to the wire.
     * Will not stop accepting data, therefore used as a series of calls.
     *
     * @param remoteMessage remote message to send
     */
    void sendRemoteMessage(Messages.RemoteMessage remoteMessage);

    /**
     * Shuts down any streams or threads that are running
     */
    void stop();
}
