/*
 * Enumerates the reservation kinds picked from the reservation screen: normal, repeat, auto and
 * instant, with integer codes 0 to 3. encode yields the code, and decode maps a code back to a
 * constant through a decoder built from all of them.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/*
 * 予約画面から通常予約を選択際のタイプ
 */
public final class ScheduleRecordingType {
    private ScheduleRecordingType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        NORMAL(0),
        REPEAT(1),
        AUTO(2),
        INSTANTLY(3);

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
         * @return CODE
         */
        public static CODE decode(int number) {
            return sDecoder.decode(number);
        }

        /**
         * Holds every constant from values(), so decode(3) returns INSTANTLY.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }
}
