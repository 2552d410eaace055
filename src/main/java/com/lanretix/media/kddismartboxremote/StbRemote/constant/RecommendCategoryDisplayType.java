/*
 * Defines the two display sizes of a recommendation category, thumbnail as 0 and list as 1.
 * encode() and decode(int) convert between the size and its number.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * おすすめカテゴリ表示サイズ
 */
public final class RecommendCategoryDisplayType {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private RecommendCategoryDisplayType() {
    }

    /**
     * 0 shows the category as thumbnails and 1 shows it as a list.
     */
    public enum CODE implements EnumEncodable<Integer> {
        THUMBNAIL(0),
        LIST(1);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

         /**
          * Built after both constants exist, so 0 and 1 each decode.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }

}
