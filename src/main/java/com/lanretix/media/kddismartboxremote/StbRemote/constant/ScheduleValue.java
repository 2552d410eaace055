/*
 * Collects fixed values for building reservations: an id of -1 for new reservations, default
 * component tags and group id, and codes for the screens that can reserve. RESERVE_EVENT_CODE
 * numbers the reservation event items, such as date, network and channel, from 1 to 8.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public final class ScheduleValue {
    private ScheduleValue() {
    }

    public static final int NEW_RESERVE_ID = -1;
    public static final int DEFAULT_VIDEO_COMPONENT_TAG = 0;
    /**
     * Written in hex: 0x10 equals 16, unlike the zero defaults beside it.
     */
    public static final int DEFAULT_AUDIO_COMPONENT_TAG = 0x10;
    public static final int DEFAULT_COMPONENT_GROUP_ID = 0;

    // 予約可能画面定義
    public static final int CSP_RESERVE_LIST = 1;
    public static final int CSP_REMOTE_RESERVE = 2;
    public static final int CSP_SETTING_MENU = 3;

    /**
     * No constant has code 0; the codes run from 1 to 8 in declaration order.
     */
    public enum RESERVE_EVENT_CODE implements EnumEncodable<Integer> {
        RESERVE_EVENT_DATE(1),
        RESERVE_EVENT_NETWORK(2),
        RESERVE_EVENT_CHANNEL(3),
        RESERVE_EVENT_TIME(4),
        RESERVE_EVENT_DOW(5),
        RESERVE_EVENT_ACTION(6),
        RESERVE_EVENT_HDD(7),
        RESERVE_EVENT_RECORDING_MODE(8);

        private final Integer mNumber;

        RESERVE_EVENT_CODE(int number) {
            mNumber = number;
        }

        /**
         * {@link #mNumber }をInteger型のオブジェクトにして返します。
         * @return
         */
        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * {@link #RESERVE_EVENT_CODE }型のオブジェクトにして返します。
         * @param number
         * @return
         */
        public static RESERVE_EVENT_CODE decode(int number) {
            return sDecoder.decode(number);
        }

        private static final EnumDecoder<Integer, RESERVE_EVENT_CODE> sDecoder = EnumDecoder.create(RESERVE_EVENT_CODE.values());
    }
}
