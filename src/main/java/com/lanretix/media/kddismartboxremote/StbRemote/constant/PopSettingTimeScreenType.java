/*
 * Names the two modes of the time-setting popup, start time as 0 and end time as 1, and converts
 * between the mode and its number with encode() and decode(int).
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public final class PopSettingTimeScreenType {

    /**
     * Private so the class serves only as a holder for CODE.
     */
    private PopSettingTimeScreenType() {
    }

    /**
     * 0 selects the start-time entry and 1 selects the end-time entry.
     */
    public enum CODE implements EnumEncodable<Integer> {
        POPUP_TIME_SET_START_TIME(0),
        POPUP_TIME_SET_END_TIME(1);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = number;
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }
         /**
          * Built after both constants exist, so decode(0) and decode(1) can each find their
          * constant.
          */
         private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());
         public static CODE decode(int number) {
            return sDecoder.decode(number);
         }
    }
}
