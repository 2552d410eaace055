/*
 * Defines a three-value service type enum that converts to and from the integers 0 to 2 through a
 * shared decoder, plus separate ARIB service type constants whose values are not tied to the enum
 * codes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public class ServiceType {
    public enum CODE implements EnumEncodable<Integer> {
        TV(0), RADIO(1), DATA(2);
        private final Integer mNumber;

        private CODE(int number) {
            this.mNumber = Integer.valueOf(number);
        }

        @Override
        public Integer encode() {
            return this.mNumber;
        }

        /**
         * Built once when CODE initialises, after all constants exist, so values() holds TV, RADIO
         * and DATA.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());

        /**
         * Looks up the constant whose encode() equals i; for example, 1 gives RADIO.
         */
        public static CODE decode(int i) {
            return sDecoder.decode(i);
        }
    }

    /* 0x01: デジタルテレビジョンサービス */
    public static final int ARIB_SERVICETYPE_DIGITAL_TELEVISION = 0x01;
    /* 0x02: デジタルオーディオサービス */
    public static final int ARIB_SERVICETYPE_DIGITAL_AUDIO = 0x02;
    /* 0xC0: データサービス */
    public static final int ARIB_SERVICETYPE_DATA = 0xC0;
    /* 0xA5: ブロードキャスターの自己プロモーションビデオサービス（ブロードキャスターサポートのビデオサービス） */
    public static final int ARIB_SERVICETYPE_PROMOTION_VIDEO = 0xA5;
    /* 0xA6: ブロードキャスターの自己プロモーションオーディオサービス（ブロードキャスターサポートのオーディオサービス） */
    public static final int ARIB_SERVICETYPE_PROMOTION_SOUND = 0xA6;
    /* 0xA7: ブロードキャスターの自己プロモーションデータサービス */
    public static final int ARIB_SERVICETYPE_PROMOTION_DATA = 0xA7;
}
