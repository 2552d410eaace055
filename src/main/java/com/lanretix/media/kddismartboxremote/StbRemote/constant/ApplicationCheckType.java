/*
 * Defines the three application-check policies as an enum whose constants carry the integer codes
 * 0, 1 and 2; encode returns a constant's code, and decode looks a code up through one shared
 * decoder built from every constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public class ApplicationCheckType {
    public enum CODE implements EnumEncodable<Integer> {
        /** アプリケーションチェック:アプリ起動時にチェックするが、ユーザの判断で余見することも許可する */
        OPTIONAL(0),
        /** アプリケーションチェック:アプリ起動時にチェックし、必ずアップデートさせる */
        FORCE(1),
        /** アプリケーションチェック:アプリ起動時にチェックしない */
        UNNECESSARY(2)
        ;

        /**
         * Built once from values(), so a constant added to the enum is handed to the decoder with
         * no separate registration; decode only delegates to it.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder
            = EnumDecoder.create(values());

        private final Integer mNumber;

        CODE(final int number)
        {
            mNumber = number;
        }

        @Override
        public Integer encode()
        {
            return mNumber;
        }

        public static CODE decode(final int number)
        {
            return sDecoder.decode(number);
        }
    }
}
