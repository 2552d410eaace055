/*
 * Contract for fetching a launcher app list asynchronously, returning a request uid, and for
 * releasing the shared instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

public interface SearchManagerAppListItemInterface {
    void destroy();
    String requestAppListItems( AppListListener appListListener, String guId, SearchManagerAppListItem.TypeNumTuple typeNum, int requestNo )
            throws StbRemoteException;
}
