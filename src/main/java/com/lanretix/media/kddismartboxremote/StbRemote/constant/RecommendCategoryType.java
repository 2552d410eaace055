/*
 * Defines the three recommendation kinds, normal as 0, high recommendation as 1 and attention as
 * 2. decode(int) adjusts the input before lookup and encode() returns the stored number.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * おすすめの種類
 */
public final class RecommendCategoryType {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private RecommendCategoryType() {
    }

    /**
     * The numbers 0 to 2 follow the declaration order. No constant has the number 3.
     */
    public enum CODE implements EnumEncodable<Integer> {
        NORMAL(0),
        HIGH_RECOMMENDATION(1),
        ATTENTION(2);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Built after all three constants exist, so the lookups below can find 0, 1 and 2.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            // 3はカテゴリの種類外なので通常カテゴリで返す
            int newNumber = number == 3 ? 0 : number;
            // The input is remapped first, so decode(3) returns NORMAL and decode(2) returns
            // ATTENTION. Any other number reaches the decoder unchanged.
            return sDecoder.decode(newNumber);
         }
    }

}
