/*
 * Defines event group types, each with a fixed integer. encode returns a constant's number, and
 * decode turns a number back into a constant through one decoder shared by the whole enum.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public final class EventGroupType {
    private EventGroupType() {}

    public enum CODE implements EnumEncodable<Integer> {
        SHARE(1),

        RELAY(2),

        MOVE(3),

        RELAY_NETWORK(4),

        MOVE_NETWORK(5),

        NONE(255),;

        /**
         * Enum constants initialize before other static fields, so values() already holds all six
         * constants when this decoder is built.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());

        private final Integer mNumber;

        private CODE(final int number) {
            mNumber = number;
        }

        @Override
        public Integer encode() {
            return mNumber;
        }

        public static CODE decode(final int number) {
            return sDecoder.decode(number);
        }
    }
}
