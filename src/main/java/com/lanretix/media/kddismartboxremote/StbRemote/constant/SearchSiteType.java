/*
 * Names search-site kinds and maps each one to an integer in CODE_MAP.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

public class SearchSiteType {

    public enum CODE {
        VOD, //VOD
        SITE, //動画サイト
        INTERNET, //インターネット
        OTHER //その他

    }

    /**
     * Codes 0 to 3 match declaration order, and reordering the constants would leave these values
     * unchanged.
     */
    public final static EnumMap<CODE, Integer> CODE_MAP = new EnumMap<CODE, Integer>(CODE.class);
    static {
        CODE_MAP.put(CODE.VOD, 0);
        CODE_MAP.put(CODE.SITE, 1);
        CODE_MAP.put(CODE.INTERNET, 2);
        CODE_MAP.put(CODE.OTHER, 3);
    }
}
