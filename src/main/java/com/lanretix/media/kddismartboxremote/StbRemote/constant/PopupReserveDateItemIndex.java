/*
 * Gives the row positions of the date-and-time reservation list, 0 to 8 from date through record
 * mode, plus a back-screen value. encode() returns the index and decode(int) turns a selected
 * index back into its row constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * 日時指定予約の要素リスト番号定義
 */
public final class PopupReserveDateItemIndex {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private PopupReserveDateItemIndex() {
    }

    /**
     * The order of rows 0 to 8 matches the order of the declarations, from date down to record
     * mode.
     */
    public enum CODE implements EnumEncodable<Integer> {
        LINE_DATE(0),
        LINE_NETWORK(1),
        LINE_CHANNEL(2),
        LINE_START_TIME(3),
        LINE_END_TIME(4),
        LINE_WEEK_RESERVE(5),
        LINE_RESERVE_METHOD(6),
        LINE_RESERVE_HDD(7),
        LINE_RESERVE_RECORDMODE(8),
        /**
         * 99 lies outside the row range of 0 to 8, so the back-screen marker cannot be mistaken
         * for a row.
         */
        BACK_SCREEN(99),
        ;

        /**
         * Holds the row index handed out by encode().
         */
        private final Integer mIndex;

        CODE(int index) {
            this.mIndex = index;
        }

        @Override
        public Integer encode() {
            return this.mIndex;
        }

         /**
          * Built after every constant exists, so indices 0 to 8 and 99 all resolve.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }

}
