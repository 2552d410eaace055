/*
 * Holds constants for DLNA playback: the value and labels for playing on this device itself, the
 * playback-state codes, and the control action codes. STATE can be decoded either from its integer
 * or from the state string carried in an AVTransport event, while ACTION decodes only from its
 * integer. Both enums use the shared EnumDecoder for the integer path.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * DLNA種別
 */
public class DlnaType {

    /** 再生先種別 自端末 */
    public static final Integer VIDEO_SITE_PLAYBACK_OWN = 0;

    /** 再生先種別 自端末 表示名（スマートフォン） */
    public static final String DLNA_PLAYBACK_OWN_NAME = "このスマートフォン";

    /** 再生先種別 自端末 表示名（タブレット） */
    public static final String DLNA_PLAYBACK_OWN_NAME_TABLET = "このタブレット";

    public static final String DLNA_PLAYBACK_PLAYER = "PLAYBACK_OWN_PLAYER";

    /**
     * 再生状態種別
     */
    public enum STATE implements EnumEncodable<Integer> {

        /** 再生中 */
        PLAYBACK(0, "PLAYING"),
        /** 停止 */
        STOP(1, "STOPPED"),
        /** 一時停止 */
        PAUSE(2, "PAUSED_PLAYBACK");

        /**
         * Serves only the integer decode; the string decode below scans values() instead.
         */
        private static final EnumDecoder<Integer, STATE> sDecoder = EnumDecoder.create(values());

        private final Integer mStateNumber;
        /** AVTransportイベントの再生状態値 **/
        public final String AVTEventState;

        /**
         * Each state carries two keys: the app's own number and the AVTransport state text it
         * corresponds to.
         */
        private STATE(final int number, final String event) {
            mStateNumber = number;
            AVTEventState = event;
        }

        @Override
        public Integer encode() {
            return mStateNumber;
        }

        /**
         * @param code 番号
         * @return 再生状態種別
         */
        public static STATE decode(final int code) {
            return sDecoder.decode(code);
        }

        /**
         * @param avtEventState 再生状態(AVTransportイベントの再生状態値)
         * @return 再生状態種別
         */
        public static STATE decode(final String avtEventState) {
            // Linear scan over the three states, using an exact, case-sensitive String.equals
            // against each state's event string.
            for (STATE state : values()) {
                if (state.AVTEventState.equals(avtEventState)) {
                    return state;
                }
            }
            // Any other text, including null or another AVTransport state such as TRANSITIONING,
            // returns null, so callers must handle a null result.
            return null;
        }
    }

    /**
     * アクション種別
     */
    public enum ACTION implements EnumEncodable<Integer> {

        /** 再生 */
        PLAYBACK(0),
        /** 停止 */
        STOP(1),
        /** 一時停止 */
        PAUSE(2),
        /** 早送り */
        SKIP(3),
        /** 巻き戻し */
        BACK(4),
        /** 連携停止 */
        RELAY_STOP(5),
        /** 再生位置指定 */
        SEEK(6);

        /**
         * Built from values(); the ACTION numbers run contiguously from 0 to 6.
         */
        private static final EnumDecoder<Integer, ACTION> sDecoder = EnumDecoder.create(values());

        private final Integer mNumber;

        /** @param number 番号 */
        private ACTION(final int number) {
            mNumber = number;
        }

        @Override
        public Integer encode() {
            return mNumber;
        }

        /**
         * @param code 番号
         * @return アクション種別
         */
        public static ACTION decode(final int code) {
            return sDecoder.decode(code);
        }
    }
}
