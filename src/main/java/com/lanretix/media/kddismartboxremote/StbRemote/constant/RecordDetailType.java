/*
 * Lists the error codes of the recording-detail screen as ERR_CODE constants numbered 0 to 9 with
 * no gaps. encode() gives each number and decode(int) looks one up through an EnumDecoder. The
 * outer class holds no other members and has no private constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * 録画詳細
 */
public class RecordDetailType {
    /**
     * The numbers 0 to 9 follow the declaration order. A new error would take 10.
     */
    public enum ERR_CODE implements EnumEncodable<Integer> {
        ERROR_UNDEFINED(0),
        ERROR_DUBBING_SERVER_CONDITION(1),
        ERROR_DUBBING_SERVER_START(2),
        ERROR_DUBBING_SERVER_START_GET(3),
        ERROR_DUBBING_INFORMATION(4),
        ERROR_DUBBING_COPY_INFORMATION(5),
        /**
         * ERROR_DUBBING_INFORMATION is 4 here but 12 in PopupDubbingPreparationType. The same name
         * does not mean the same number.
         */
        ERROR_DUBBING_INFORMATION_COPY_UPPER_LIMIT(6),
        ERROR_LOCATION_SELECT(7),
        ERROR_DUBBING_STVB_CONNECTPLAY_VERSION(8),
        /**
         * 9 is the last code, covering a dubbing server that cannot start because its port is in
         * use.
         */
        ERROR_DUBBING_SERVER_START_PORT_IN_USE(9)
        ;

        /**
         * Holds the error number handed out by encode().
         */
        private final Integer mNumber;
        ERR_CODE(int number) {
            this.mNumber = number;
        }
        @Override
        public Integer encode() {
            return this.mNumber;
        }

        /**
         * Built after all ten constants exist, so each number from 0 to 9 decodes.
         */
        private static final EnumDecoder<Integer, ERR_CODE> sDecoder = EnumDecoder.create(values());
        public static ERR_CODE decode(int number) {
            return sDecoder.decode(number); }
        }

}
