/*
 * Read-only feature group: name, id, channel list, host id and a boolean flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

public interface FeatureGroupInterface extends Serializable {

    public String getGroupName();

    public long getGroupId();

    public ChannelsInterface getChannel();

    public int getHostid();

    boolean getTokushu();

}
