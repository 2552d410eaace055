/*
 * Lists the result numbers of a move (dubbing) preparation as CODE constants numbered 0 to 14 with
 * no gaps. encode() gives the number and decode(int) maps a number back through an EnumDecoder
 * built from all values. Unlike the other holders here, this outer class has no private
 * constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * ムーブ準備戻り値定数
 */
public class PopupDubbingPreparationType {

    /**
     * The numbers run 0 to 14 in declaration order. A new result would take 15.
     */
    public enum CODE implements EnumEncodable<Integer> {
        /**
         * 0 is kept for a result that is not defined.
         */
        ERROR_UNDEFINED(0),
        ERROR_DUBBING_ACCESS_SELECT_CONDITION(1),
        ERROR_DUBBING_ACCESS_SELECT_GRANT(2),
        ERROR_DUBBING_ACCESS_SELECT_GRANT_GET(3),
        ERROR_DUBBING_ONESELFTERMINAL_DMS(4),
        ERROR_DUBBING_ACCESSSONPOPUPREDISPLAYOFF(5),
        ERROR_DUBBING_NOT_DMS(6),
        /**
         * This is the only entry without an ERROR_ or FAIL_ prefix, so not every code here is a
         * failure.
         */
        DUBBING_NOTTRANSCODE(7),
        ERROR_DUBBING_TRANSCODE_STVBPOWEROFF(8),
        ERROR_DUBBING_TRANSCODE_CONFLICT(9),
        /**
         * FAIL_EXTERNAL_CONFLICT is 10 here but 7 in ProgramManagerResult. Results with the same
         * name must not be converted between the two by number.
         */
        FAIL_EXTERNAL_CONFLICT(10),
        ERROR_DUBBING_COPYINFORMATION(11),
        ERROR_DUBBING_INFORMATION(12),
        ERROR_DUBBING_ZERO_TIMES(13),
        ERROR_DUBBING_COPYNEVER(14),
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
          * Built after all 15 constants exist, so each number from 0 to 14 can be decoded.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }
}
