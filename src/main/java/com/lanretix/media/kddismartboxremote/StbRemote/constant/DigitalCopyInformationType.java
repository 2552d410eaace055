/*
 * Lists a recording's copy-permission codes and pairs each one with a display label: 0 for free, 1
 * to 10 for a copy count, and 255 for no recording. CODE converts between constant and number
 * through EnumDecoder. STRING_MAP, filled by the static block after the enum, supplies the label
 * for a decoded constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * デジタルコピー種別
 */
public final class DigitalCopyInformationType {

	/**
	 * コンストラクタ
	 */
	private DigitalCopyInformationType() {
	}

	/** デジタルコピー種別の表示文字列 */
	public static final Map<CODE, String> STRING_MAP;

	/**
	 * デジタルコピー種別コード
	 */
	public enum CODE implements EnumEncodable<Integer> {
		/** 0 Free */
		FREE(0),
		/** 1 1回 */
		NO_MORE(1),
		/** 2 2回 */
		DUBBING2(2),
		/** 3 3回 */
		DUBBING3(3),
		/** 4 4回 */
		DUBBING4(4),
		/** 5 5回 */
		DUBBING5(5),
		/** 6 6回 */
		DUBBING6(6),
		/** 7 7回 */
		DUBBING7(7),
		/** 8 8回 */
		DUBBING8(8),
		/** 9 9回 */
		DUBBING9(9),
		/** 10 10回 */
		DUBBING10(10),
		/** 255 録画不可 */
		NEVER(255);

		/**
		 * Built from values(). Because 255 sits apart from 0–10, numbers 11 through 254 match no
		 * constant.
		 */
		private static final EnumDecoder<Integer, CODE> sDecoder =
				EnumDecoder.create(values());

		private final Integer mNumber;

		/** @param number 番号 */
		private CODE(final int number) {
			mNumber = number;
		}

		@Override
		public Integer encode() {
			return mNumber;
		}

		/**
		 * @param code 番号
		 * @return デジタルコピー種別コード
		 */
		public static CODE decode(final int code) {
			return sDecoder.decode(code);
		}
	}

	static {
		// There is one entry per CODE constant, so every decoded constant has a label. Codes 1 and
		// 2 are worded as the possible dubbing count, while 3 to 10 are worded as the remaining
		// count.
		STRING_MAP = new HashMap<CODE, String>();
		STRING_MAP.put(CODE.FREE, "Free");
		STRING_MAP.put(CODE.NO_MORE, "ダビング可能回数：1回");
		STRING_MAP.put(CODE.DUBBING2, "ダビング可能回数：2回");
		STRING_MAP.put(CODE.DUBBING3, "ダビング残り回数：3回");
		STRING_MAP.put(CODE.DUBBING4, "ダビング残り回数：4回");
		STRING_MAP.put(CODE.DUBBING5, "ダビング残り回数：5回");
		STRING_MAP.put(CODE.DUBBING6, "ダビング残り回数：6回");
		STRING_MAP.put(CODE.DUBBING7, "ダビング残り回数：7回");
		STRING_MAP.put(CODE.DUBBING8, "ダビング残り回数：8回");
		STRING_MAP.put(CODE.DUBBING9, "ダビング残り回数：9回");
		STRING_MAP.put(CODE.DUBBING10, "ダビング残り回数：10回");
		// NEVER gets a "recording not allowed" label rather than a count.
		STRING_MAP.put(CODE.NEVER, "録画不可");
	}

}
