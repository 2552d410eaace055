package com.belrobex.dixim.android.definitions;

/**
 * These switches are compile-time constants inlined into callers. Branches guarded by a false
 * switch are effectively dead until the value changes and the dependents are recompiled.
 */
public class ProductDefinitions
{
    /**
     * dmsPreferenceName is null, so callers that use it must handle a null preference name.
     */
    public final static String dmsPreferenceName = null;

    public final static boolean VALUE_BROWSE_RESUME_STATE = false;

    /**
     * OPTION_ACTIVATION_CLIENT: Activation client is enabled or not
     * ENABLE_PRODUCT_CHECK: When true, product related checks are enabled.
     * SHOW_ACTIVATION_EULA: When true, show EULA activation dialog.
     */
    public final static boolean OPTION_ACTIVATION_CLIENT = true;
    public final static boolean ENABLE_PRODUCT_CHECK = false;
    public final static boolean SHOW_ACTIVATION_EULA = true;
    public final static boolean CHECK_DRAG_CP_AUTH_INFO_WILL_BE_EXPIRED = false;

    public final static boolean OPTION_ENABLE_ALPLAYER = false;

    /**
     * OPTION_SPRL: Support SPRL feature
     * OPTION_RATING/OPTION_JLABS: Support rating/parental lock
     *
     * OPTION_DTCP_MPEG_TS_JP_T_PLAY: Enable playing dtcp ts content pseudo content for demonstration.
     * OPTION_DTCP_MPEG_TS_JP_T_DOWNLOAD: Enable dtcp ts content pseudo content for demonstration.
     * OPTION_MP4_DOWNLOAD: Enable mp4 content pseudo content for demonstration.
     */
    public final static boolean OPTION_SPRL = false;
    /**
     * Rating and JLABS are enabled together. JlabsDefinitions supplies the parental request header
     * used with them.
     */
    public final static boolean OPTION_RATING = true;
    public final static boolean OPTION_JLABS = true;

    public final static boolean OPTION_DTCP_MPEG_TS_JP_T_PLAY = false;
    public final static boolean OPTION_DTCP_MPEG_TS_JP_T_DOWNLOAD = false;
    public final static boolean OPTION_MP4_DOWNLOAD = false;

    /**
     * Options for DiGa related services: full and partial playback, chapter, live streaming,
     * easy transfer, custom resolution and download.
     */
    public final static boolean OPTION_DIGA_FULL = false;
    /**
     * Only partial DiGa playback, custom resolution and download are switched on. The full,
     * chapter, live and easy transfer options stay off.
     */
    public final static boolean OPTION_DIGA_PARTIAL = true;
    public final static boolean OPTION_DIGA_CHAPTER = false;
    public final static boolean OPTION_DIGA_LIVE = false;
    public final static boolean OPTION_DIGA_EASY_TRANSFER = false;
    public final static boolean OPTION_DIGA_CUSTOMRES = true;
    public final static boolean OPTION_DIGA_DOWNLOAD = true;

    public final static boolean OPTION_RELAY_PLAY = false;

    /**
     * Whether the remote access register icon is shown for a device not included in the white list.
     */
    public final static boolean OPTION_SHOW_REMOTEACCESS_REGISTER_ICON_WHEN_NON_WHITE_LIST = true;

    /**
     * Base directory names of contents on primary storage.
     */
    public final static boolean OPTION_USE_FSTAB_FILE = true;
    /**
     * The same base directory name is used for both the player and the DMS. Changing only one of
     * them makes the two look in different directories.
     */
    public static final String PRIMARY_SD_CONTENTS_DIR_BASE_NAME = "DiXiM Test DMP";
    public static final String PRIMARY_SD_CONTENTS_DIR_BASE_NAME_FOR_DMS = "DiXiM Test DMP";

    /**
     * For SecurePlayer only
     */
    public final static boolean OPTION_DISABLE_EXTERNAL_DISPLAY_ON_SECURE_PLAYER = true;

    /**
     * If true, check Wifi security.
     */
    public final static boolean OPTION_CHECK_WIFI_SECURITY = false;

    public final static boolean OPTION_USE_DOWNLOADED_CONTENTS_DB = false;

    public static final boolean OPTION_USE_APK_DATA_WHEN_SAVE_CONTENTS_ON_SDCARD_STORAGE = true;

    /**
     * Whether or not interlace video is selected as default.
     */
    public static final boolean OPTION_CHECK_DIXIM_SCAN_METHOD_INTERLACE = true;
    /**
     * Whether or not interlace video is always used even if progressive is selected.
     */
    public static final boolean OPTION_ENABLE_INTERLACE_ALWAYS = true;

    /**
     * Default skip times for video control
     */
    public final static int OPTION_VIDEO_SKIP_NEXT_DEFAULT_TIME = 30;  //sec
    /**
     * Skip times are in seconds: 30 forward and 10 back.
     */
    public final static int OPTION_VIDEO_SKIP_PREVIOUS_DEFAULT_TIME = 10;  //sec

    public final static boolean OPTION_CONTINUOUS_PLAY = false;

    /**
     * If the OPTION is true, AndroidPlayer enables seeking and pausing when adts contents are playbacked.
     */
    public static final boolean OPTION_ENABLE_ADTS_SEEK_AND_PAUSE_FOR_ANDROID_PLAYER = true;

    public static final boolean OPTION_ENABLE_SLOW_SIMULATION_FOR_ANDROID_PLAYER = true;

    public static final boolean OPTION_ENABLE_TRICKPLAY = false;

    /**
     * Enable upload settings.
     */
    public static final boolean OPTION_UPLOAD = false;

    /**
     *  If the OPTION is enabled, player shows on-display caption.
     */
    public static final boolean OPTION_VIDEOPLAYER_CAPTION = true;

    /*
     * Allow secure player remote access on Bluetooth.
     */
    public final static boolean OPTION_ALLOW_SECUREPLAYER_REMOTEACCESS_ON_BLUETOOTH = false;

    /**
     * If true, the childCount of container information is shown.
     */
    public static final boolean OPTION_SHOW_CONTAINER_CHILD_COUNT = true;

    /**
     * The DMC and DMS roles are both disabled, even though notification and permission definitions
     * exist for the DMS.
     */
    public final static boolean OPTION_DMC_ENABLED = false;

    public final static boolean OPTION_DMS_ENABLED = false;

    /**
     * Support DLPA Version1 contents.
     */
    public final static boolean OPTION_SUPPORT_DLPA_V1 = false;

    public static final boolean OPTION_REMOTE_WAKE_ON_LAN = false;

    /**
     * Secure download and the secure player are on, which ties them to SECUREPLAYER_PERMISSIONS
     * and the secure download notification codes.
     */
    public static final boolean OPTION_SECURE_DOWNLOAD = true;

    public static final boolean OPTION_USE_EXTERNAL_STORAGE_FOR_PRIVATE_DATA_HOME_DIR = false;

    public static final boolean OPTION_USE_SECURE_PLAYER = true;
}
