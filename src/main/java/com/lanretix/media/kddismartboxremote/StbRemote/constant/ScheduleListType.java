/*
 * Lists the four filters for a reservation list, from all reservations down to duplicates only.
 * Each filter has an integer code and a display label. encode returns the code, and decode
 * resolves a code back to a constant through a shared decoder. STRING_MAP holds the label for each
 * constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.EnumMap;

/*
 * 予約リストのタイプ
 */
public final class ScheduleListType {
    private ScheduleListType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        ALL(0),
        DUPLICATION(1),
        ALL_WITH_REPEAT(2),
        ALL_WITH_INSTANTLY(3);

        private final Integer mNumber;
        CODE(int number){
            mNumber = number;
        }

        /**
         * {@link #mNumber }をInteger型にして返します。
         * @return
         */
        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * {@link #CODE}型を返します。
         * @param number
         * @return
         */
        public static CODE decode(int number) {
            return sDecoder.decode(number);
        }

        /**
         * Created during class initialization after the four constants, so decode covers codes 0
         * through 3; for example, decode(2) gives ALL_WITH_REPEAT.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }

    /**
     * Keyed by CODE, so iteration follows declaration order, and all four constants receive a
     * label in the static block.
     */
    public final static EnumMap<CODE, String> STRING_MAP = new EnumMap<>(CODE.class);
    static {
        STRING_MAP.put(CODE.ALL, "すべての予約");
        STRING_MAP.put(CODE.DUPLICATION, "重複予約のみ");
        STRING_MAP.put(CODE.ALL_WITH_REPEAT, "全て＋探して毎回");
        STRING_MAP.put(CODE.ALL_WITH_INSTANTLY, "全て＋即時録画");
    }

}
