/*
 * Contract for requesting a carrier skin list or one skin's images asynchronously, each returning
 * a request uid, and for releasing the shared instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

public interface SearchManagerCarrierSkinInterface {
    void destroy();
    String requestCarrierSkinLists( CarrierSkinListsListener carrierSkinListsListener, String catvId, String saveFolderPath ) throws StbRemoteException;
    String requestCarrierSkinFile( CarrierSkinFileListenerInterface carrierSkinFileListener, String skinFileId, String saveFolderPath, boolean typeLandscape ) throws StbRemoteException;
}
