/*
 * Names search-site groups and maps each to an integer through CODE_MAP rather than through an
 * encode method.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

public class SearchSiteGroupType {

    public enum CODE {
        KEYWORD, //キーワード
        TALENT, //タレント
        GENRE, //ジャンル
        STB, //STB
        OTHER //その他

    }

    /**
     * Values 0 to 4 follow declaration order, so each currently equals the constant's ordinal().
     */
    public final static EnumMap<CODE, Integer> CODE_MAP = new EnumMap<CODE, Integer>(CODE.class);
    static {
        CODE_MAP.put(CODE.KEYWORD, 0);
        CODE_MAP.put(CODE.TALENT, 1);
        CODE_MAP.put(CODE.GENRE, 2);
        CODE_MAP.put(CODE.STB, 3);
        CODE_MAP.put(CODE.OTHER, 4);
    }
}
