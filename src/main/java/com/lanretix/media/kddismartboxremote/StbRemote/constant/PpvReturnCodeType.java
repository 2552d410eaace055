/*
 * Defines the PPV return codes from 0 to 3, covering not PPV, not purchased, purchased and bought.
 * encode() gives the code and decode(int) maps a received number back to its constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * PPV返却コード
 */
public class PpvReturnCodeType {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private PpvReturnCodeType() {
    }

    /**
     * The numbers 0 to 3 follow the order of the declarations.
     */
    public enum CODE implements EnumEncodable<Integer> {
        /**
         * 0 means the program is not PPV at all, as opposed to a PPV program that is not yet
         * bought.
         */
        NOT_PPV(0),
        NOT_PURCHASED(1),
        PURCHASED(2),
        BOUGHT (3),
        ;

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Built after all four constants exist, so each number from 0 to 3 decodes.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }
}
