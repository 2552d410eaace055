/*
 * A serializable, read-only link made of a URL and a name.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface LinkInterface extends Serializable {
    String getUrl();

    String getName();
}
