/*
 * Defines the three display colours of a recommendation category, normal as 0, middle as 1 and
 * emphasis as 2. encode() gives the number and decode(int) returns the constant for a number.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * おすすめカテゴリの表示色
 */
public class RecommendDisplayColor {
    
    /**
     * Private so the class serves only as a holder for CODE.
     */
    private RecommendDisplayColor() {
    }
    
    /**
     * The colour strength rises with the number, from NORMAL at 0 to EMPHASIS at 2.
     */
    public enum CODE implements EnumEncodable<Integer> {
        NORMAL(0),
        MIDDLE(1),
        EMPHASIS(2);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Built after all three constants exist, so 0 to 2 each decode.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }
}
