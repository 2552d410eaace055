/*
 * Contract for the NICT time request and for releasing the shared handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

public interface SearchManagerNictInterface {
    void destroy();
    String requestPersonsCount(NictTimeListener listener) throws StbRemoteException;
}
