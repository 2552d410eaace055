/*
 * Defines the reservation list categories, each with a fixed integer that encode returns and
 * decode maps back through a decoder built from all constants. It also keeps a map from each
 * category to its Japanese display label, and the private constructor leaves the class as a pure
 * holder.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that manages reservation list category.
 * 
 *
 */
public final class ReserveGenre {

    /**
     * This enumeration class defines separate data of a category.
     */
    public static enum CODE implements EnumEncodable<Integer> {
        /**
         * Numbers 0 to 5 follow declaration order, with ALL, the category covering everything, at
         * 0.
         */
        ALL(0), RECORD(1), VIEW(2), AUTO(3), REPEAT(4), DUPLICATE(5);

        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());

        private final Integer mNumber;

        private CODE(int number) {
            mNumber = number;
        }

        @Override
        public Integer encode() {
            return mNumber;
        }

        public static CODE decode(int number) {
            return sDecoder.decode(number);
        }
    }

    private ReserveGenre() {}

    /**
     * This data defines String for display about category.
     */
    public static final Map<CODE, String> STRING_MAP = new HashMap<>();
    static {
        // The static block fills the map while the class initializes, so all six categories have a
        // label before any code reads it; a constant added to CODE without a put here would get
        // null from STRING_MAP.get.
        STRING_MAP.put(CODE.ALL, "すべて");
        STRING_MAP.put(CODE.RECORD, "録画");
        STRING_MAP.put(CODE.VIEW, "視聴");
        STRING_MAP.put(CODE.AUTO, "自動");
        STRING_MAP.put(CODE.REPEAT, "探して毎回予約");
        STRING_MAP.put(CODE.DUPLICATE, "重複");
    }
}
