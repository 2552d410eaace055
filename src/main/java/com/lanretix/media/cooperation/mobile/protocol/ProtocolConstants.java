package com.lanretix.media.cooperation.mobile.protocol;

/**
 * Class to hold the various constants used during the protocol (including names,
 * types, etc.).
 *
 */
public final class ProtocolConstants {

    /**
     * MimeType identifying a string payload/data.
     */
    public static final String DATA_TYPE_STRING = "com.google.tv.string";

    /**
     * Device name to be sent in the connect request.
     */
    public static final String DEVICE_NAME = "android";
}
