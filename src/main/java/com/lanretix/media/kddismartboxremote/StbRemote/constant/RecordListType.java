/*
 * Holds integer constants for the record list and an error enum whose six constants each carry a
 * fixed number from 0 to 5. encode returns that number, and decode turns a number back into a
 * constant through one decoder shared by the enum.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * Class that manages constants of the record list.
 *
 */
public class RecordListType {

    // Constant define for DMS.
    public static final int DMS_LEFT = 3;
    public static final int RECORD_LIST_TABLET_MARGIN = 2;
    public static final int FIRST_GENRE_NUMBER = 0;
    public static final int FIRST_HDD_NUMBER = 0;
    public static final int DEFAULT_ERROR = 0;
    public static final int CONTENT_NOT_FOUND = 1;

    public static enum ERR_CODE implements EnumEncodable<Integer> {
        ERROR_UNDEFINED(0),
        ERROR_CONTENTS_INFORMATION(1),
        ERROR_GENRE_INFORMATION(2),
        ERROR_CONTENTS_PLAYBACK(3),
        ERROR_OWN_PLAYBACK_NICO(4),
        ERROR_PLAYBACK_CONTENTS_NOT_FOUND(5);

        /**
         * Built from values() when the enum class initializes, after all six constants exist, so
         * the decoder is handed every constant and its number.
         */
        private static final EnumDecoder<Integer, ERR_CODE> sDecoder = EnumDecoder.create(ERR_CODE.values());

        private final Integer mNumber;

        private ERR_CODE(int number) {
            mNumber = number;
        }

        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * Delegates to the shared decoder; what comes back for a number outside 0 to 5 is decided
         * by EnumDecoder.
         */
        public static ERR_CODE decode(int number) {
            return sDecoder.decode(number);
        }
    }
}
