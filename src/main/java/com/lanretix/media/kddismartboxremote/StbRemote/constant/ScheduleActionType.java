/*
 * Defines the two actions a reservation can carry, viewing or recording. Each action has an
 * integer code and a Japanese display label. CODE converts between a constant and its code through
 * encode and decode. STRING_MAP supplies the label shown for a constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/*
 * 予約時のアクションタイプ
 */
public final class ScheduleActionType {
    private ScheduleActionType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        VIEW(0),
        RECORDING(1);

        private final Integer mNumber;

        CODE(int number) {
            mNumber = number;
        }

        /**
         * {@link #mNumber }をInteger型にして返します。
         * @return Integer
         */
        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * {@link #CODE }型を返します。
         * @param number
         * @return
         */
        public static CODE decode(int number) {
            return sDecoder.decode(number);
        }

        /**
         * Built from values() during class initialization, after both constants exist, so
         * decode(1) resolves to RECORDING.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }

    /**
     * Filled once in the static block below, and both CODE constants get an entry there.
     */
    public final static Map<CODE, String> STRING_MAP = new HashMap<>();
    static {
        STRING_MAP.put(CODE.VIEW, "視聴");
        STRING_MAP.put(CODE.RECORDING, "録画");
    }

}
