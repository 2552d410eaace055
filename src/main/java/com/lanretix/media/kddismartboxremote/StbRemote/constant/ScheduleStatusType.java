/*
 * Enumerates reservation statuses with integer codes and converts both ways through encode and
 * decode. The codes are 0, 1, 3 and 4, and no constant uses 2.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/*
 * 予約時のステータス
 */
public final class ScheduleStatusType {
    private ScheduleStatusType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        SCHEDULE(0),
        SEARCH(1),
        RECORD(3), //予約時のみに設定される。その他はNormal=0, Auto=2が設定される。
        COMPLETE(4);

        /**
         * The code is stored apart from ordinal(), so the two differ: RECORD has ordinal 2 but
         * encodes as 3, and decode(3) returns RECORD.
         */
        private final Integer mNumber;
        CODE(int number) {
            mNumber = number;
        }

        /**
         * {@link #mNumber }をInteger型のオブジェクトにして返します。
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

        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }
}
