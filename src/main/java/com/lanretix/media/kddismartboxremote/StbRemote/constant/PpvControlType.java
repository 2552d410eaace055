/*
 * Defines the PPV recording-control values, namely not recordable, recordable, buyer-only
 * recordable and an invalid marker. Each value is turned into its number with encode() and back
 * again with decode(int).
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * PPV録画制御
 */
public final class PpvControlType {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private PpvControlType() {
    }

    public enum CODE implements EnumEncodable<Integer> {
        NOT_RECORDABLE(0),
        RECORDABLE(1),
        /**
         * 0x10 is 16, so the numbers are not contiguous. The buyer-only case sits apart from 0 and
         * 1.
         */
        ONLY_BUYER_RECORDABLE(0x10),
        /**
         * -1 marks an invalid value and lies outside the real codes 0, 1 and 16.
         */
        INVALID_VALUE(-1);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Built after all four constants exist, so 0, 1, 16 and -1 each decode.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }

}
