package com.lanretix.media.kddismartboxremote.StbRemote.constant;

/**
 * Class that manages corresponding constants of request channel.
 * 
 */
public final class RequestChannelType {

    private RequestChannelType() {}

    /**
     * This enum has no numeric encoding, so only the constant itself is ever used.
     */
    public static enum CODE {
        CHANNELALONE, CHANNELMULTIPLE
    }
}
