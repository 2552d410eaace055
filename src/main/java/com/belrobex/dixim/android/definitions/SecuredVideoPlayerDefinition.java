/*
 * Fixed names for launching and feeding the secure video player: its activity class name, the MIME
 * types it handles and the keys of extras passed to it.
 */
package com.belrobex.dixim.android.definitions;

/**
 * Definitions for the secured video player (VideoPlayerActivity).
 */
public class SecuredVideoPlayerDefinition
{
    /**
     * The class name and both option keys are built from this base, so changing it renames all
     * three.
     */
    private static final String classNameBase = "com.belrobex.dixim.android.secureplayer";
    public static final String className = classNameBase + ".VideoPlayerActivity";

    public static final String mimeTypeLocal = "application/x-dixim-encrypted-kddi-sdk-data";
    public static final String mimeType = "application/x-dtcp1";

    /**
     * Intent extra keys passed to VideoPlayerActivity class.
     */
    public static final String OPTION_USER_AGENT = classNameBase + ".VideoPlayerActivity.OPTION_USER_AGENT";
    public static final String OPTION_RATING     = classNameBase + ".VideoPlayerActivity.OPTION_RATING";

    public static final String mimeTypeLocalCommon = "application/x-dixim-encrypted";
    public static final String MOVE_CONTENTS_FILE_UDN = "MoveContentsFileUDN";
}
