package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that manages, for convenience, corresponding display strings and bitrates of recording modes.
 * 
 * Provide constant (e.g., DR / HG / SP) to UI layer, and convert this constant to String.
 * 
 *
 */
public final class RecordingModeType {

    /**
     * Private constructor: the class is only a holder for constants and is never instantiated.
     */
    private RecordingModeType() {}

    /**
     * Recording modes. The numbers are the wire values, 0 to 2.
     */
    public static enum CODE implements EnumEncodable<Integer> {
        DR(0), HG(1), SP(2);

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

    /**
     * Display label for each mode. Every CODE has an entry, so lookups with a CODE never return
     * null.
     */
    public static final Map<CODE, String> STRING_MAP = new HashMap<>();

    static {
        STRING_MAP.put(CODE.DR, "標準");
        STRING_MAP.put(CODE.HG, "長時間1");
        STRING_MAP.put(CODE.SP, "長時間2");
    }

    public static final Map<CODE, Long> BITRATE_MAP = new HashMap<>();

    static {
        // 6 * 128 * 1024 = 786432, the "0.75MB" in the trailing comment. The multiplication is
        // done in int and then widened; it is far below int overflow.
        Long bitrate = (long)(6 * 128 * 1024);//0.75MB

        // DR and HG share the same rate, so the two modes give the same size estimate.
        BITRATE_MAP.put(CODE.DR, bitrate);
        BITRATE_MAP.put(CODE.HG, bitrate);
        // Half of 786432, which is 393216.
        BITRATE_MAP.put(CODE.SP, bitrate / 2);
    }
}
