/*
 * Callback that hands back an IntegerResult when a pay-per-view fee maximum request completes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.IntegerResult;

public interface PpvFeeMaxEventListener {
    void onPpvFeeMaxComplete(IntegerResult respInt);
}
