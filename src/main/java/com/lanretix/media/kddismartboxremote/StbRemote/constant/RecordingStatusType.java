/*
 * Gives each program recording state a fixed integer: encode returns it, and decode maps an
 * integer back through a decoder built once from all constants.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * Class that manages corresponding constants of program recording status.
 *
 */
public final class RecordingStatusType {
    
    private RecordingStatusType() {}

    public static enum CODE implements EnumEncodable<Integer> {
        /**
         * The numbers are 0 and then powers of two (1, 2, 4, 8), so values such as 3 or 6 belong
         * to no single constant.
         */
        NORMAL(0), WAIT_DUBBING(1), DUBBING(2), WAIT_TRANSCODE(4), TRANSCODE(8);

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
