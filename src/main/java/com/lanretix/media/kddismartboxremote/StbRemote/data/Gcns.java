/*
 * A map from String keys to GCN records, with no members of its own; the key format is decided by
 * whatever code fills it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnsInterface;

import java.util.HashMap;

public class Gcns extends HashMap<String, GcnInterface> implements GcnsInterface {
    private static final long serialVersionUID = -8177800612362385277L;

}
