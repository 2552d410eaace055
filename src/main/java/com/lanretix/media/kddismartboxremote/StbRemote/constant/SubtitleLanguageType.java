/*
 * Defines subtitle language codes that encode to 0, 1 and 2 and decode back through a shared
 * decoder, and maps each code to a Japanese display label.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

public final class SubtitleLanguageType {
    public enum CODE implements EnumEncodable<Integer> {
        JAPANESE(0), ENGLISH(1), SUBTITLE_UNKNOWN(2);

        private final Integer mNumber;

        CODE(int number) {
            this.mNumber = Integer.valueOf(number);
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

        /**
         * Created during CODE initialisation from all three constants, so decode(2) finds
         * SUBTITLE_UNKNOWN.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());

        public static CODE decode(int i) {
            return sDecoder.decode(i);
        }
    }

    public static final Map<CODE, String> STRING_MAP = new HashMap<>();

    static {
        STRING_MAP.put(CODE.JAPANESE, "日本語");
        STRING_MAP.put(CODE.ENGLISH, "英語");
        // An unknown subtitle language is shown as a plain "--" placeholder.
        STRING_MAP.put(CODE.SUBTITLE_UNKNOWN, "--");
    }

    private SubtitleLanguageType() {

    }
}
