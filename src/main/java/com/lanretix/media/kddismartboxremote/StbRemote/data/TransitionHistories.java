/*
 * List of screen-transition history entries whose string form is built by LogUtility.format over
 * the list itself.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;

/**
 * Adds no state to ArrayList, so ordering, nulls and duplicates follow ArrayList rules.
 */
public class TransitionHistories
        extends ArrayList<TransitionHistoryInterface>
        implements TransitionHistoriesInterface {
    private static final long serialVersionUID = -2363805977745440754L;

    @Override
    public String toString() {
        return "{TransitionHistories" +
                "(this=" + LogUtility.format(this) +
                ")}";
    }
}
