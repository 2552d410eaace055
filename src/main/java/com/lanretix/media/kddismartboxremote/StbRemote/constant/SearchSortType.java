/*
 * Names search-result sort orders, each paired with an integer in CODE_MAP.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

public class SearchSortType {

    public enum CODE {
        CHANNEL, //チャンネル順
        DATE, //放送日順
        KEYWORD, //キーワード
        UNSETUP_ORDER //未指定順

    }

    /**
     * The EnumMap iterates in declaration order, and all four constants map to 0 through 3.
     */
    public final static EnumMap<CODE, Integer> CODE_MAP = new EnumMap<CODE, Integer>(CODE.class);
    static {
        CODE_MAP.put(CODE.CHANNEL, 0);
        CODE_MAP.put(CODE.DATE, 1);
        CODE_MAP.put(CODE.KEYWORD, 2);
        CODE_MAP.put(CODE.UNSETUP_ORDER, 3);
    }
}
