/*
 * Describes serializable jcl data: URI strings, an access flag, and a limit date with its flag. A
 * single channel or a whole channel set can be given through setters that have no matching
 * getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Date;

public interface JclInformationInterface extends Serializable {
    String[] getUri();

    void setChannel(ChannelInterface channel);

    void setChannels(ChannelsInterface channels);

    boolean getAccess();

    Date getLimitDate();

    boolean getLimitDateFlag();
}
