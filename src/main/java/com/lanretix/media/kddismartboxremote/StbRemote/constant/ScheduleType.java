/*
 * Enumerates the reservation kinds time, program and attention, each with an integer code from 0
 * to 2 that encode returns and decode maps back to a constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/*
 * 予約種別
 */
public final class ScheduleType {
    private ScheduleType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        TIME(0),
        PROGRAM(1),
        ATTENTION(2);

        /**
         * The code equals the ordinal here, but it is stored separately, so reordering the
         * constants would not change the encoded values.
         */
        private final Integer mNumber;
        CODE(int number) {
            mNumber = number;
        }

        /**
         *「{@link #mNumber }」をInteger型のオブジェクトにして返します。
         * @return
         */
        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * {@link #CODE() }型にして返します。
         * @param number
         * @return
         */
        public static CODE decode(int number) {
            return sDecoder.decode(number);
        }

        /**
         * Decoder over all three constants, initialized after them, so decode(1) returns PROGRAM.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }
}
