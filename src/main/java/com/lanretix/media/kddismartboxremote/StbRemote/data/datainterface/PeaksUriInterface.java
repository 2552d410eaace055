/*
 * Read-only network, service and TS ids plus a URI string; unlike the types beside it, it is not
 * Serializable.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

public interface PeaksUriInterface {
    int getNetworkID();

    int getServiceID();

    int getTsID();

    String getUri();
}
