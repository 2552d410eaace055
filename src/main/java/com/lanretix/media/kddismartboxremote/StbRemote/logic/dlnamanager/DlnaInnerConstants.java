/*
 * Integer codes for DLNA request kinds (0 to 7) and search kinds (10 to 16), plus one string for
 * the home-network search. The two number ranges are disjoint.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

/**
 * DLNA内部定数
 */
public interface DlnaInnerConstants {
    /** リクエスト種別 */
    public static final int REQUEST_CONTENTS                    = 0;
    public static final int REQUEST_USB_LIST                    = 1;
    public static final int REQUEST_NEXT_CONTENTS               = 2;
    public static final int REQUEST_BROWSE_DIRECT_CHILDREN      = 3;
    public static final int REQUEST_MAKE_CACHE                  = 4;
    public static final int REQUEST_MAKE_CHANNEL_OBJECT_ID_MAP  = 5;
    public static final int REQUEST_MAKE_CHANNEL_OBJECT_ID_DEVICE_JOIN_MAP = 6;
    public static final int REQUEST_MAKE_CHANNEL_OBJECTID_DEVICE_REAVE_MAP = 7;

    /** 検索種別 */
    public static final int SEARCH_GENRE        = 10;
    public static final int SEARCH_KEYWORD      = 11;
    public static final int SEARCH_KEYWORD_WITH_PHONETIC = 12;
    public static final int SEARCH_HOME_NETWORK = 13;
    public static final int SEARCH_RECORDINGS   = 14;
    public static final int SEARCH_START        = 15;
    public static final int SEARCH_END          = 16;

    /**
     * String form of the home-network search, kept alongside the integer SEARCH_HOME_NETWORK.
     */
    public static final String STRING_SEARCH_HOME_NETWORK = "SEARCH_HOMENETWORK";
}
