/*
 * Pairs each registration outcome with a fixed integer so results can be encoded and decoded;
 * decode hands the number to a decoder built once from all four constants.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * Class that manages corresponding constants of registration result.
 *
 */
public class RegistrationResultType {
    
    private RegistrationResultType() {}

    public static enum CODE implements EnumEncodable<Integer> {
        /**
         * Numbers run 0 to 3 in declaration order, so each number here equals the constant's
         * ordinal; for example, DUPLICATION is 2.
         */
        FAIL(0), SUCCESS(1), DUPLICATION(2), FAIL_EXCEPTION(3);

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
}
