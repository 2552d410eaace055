/*
 * Defines the three dubbing-receive settings, each with a fixed integer code and a Japanese label.
 * Codes convert through EnumDecoder, and STRING_MAP, filled in the static block, gives the display
 * string for each constant.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * ダビング受信許可種別
 */
public final class DubbingReceiveSettingType {

	/**
	 * コンストラクタ
	 */
	private DubbingReceiveSettingType() {
	}

	/** ダビング受信許可種別の表示文字列 */
	public static final Map<CODE, String> STRING_MAP;

	/**
	 * ダビング受信許可種別コード
	 * 
	 */
	public enum CODE implements EnumEncodable<Integer> {
		/** 常にオン */
		ALWAYSON(0),
		/** 常にオフ */
		ALWAYSOFF(1),
		/** 都度確認する */
		EACHTIMECONFIRMATION(2);

		/**
		 * Built from values(), so only 0, 1 and 2 correspond to a constant.
		 */
		private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(values());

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
		 * @return ダビング受信許可種別コード
		 */
		public static CODE decode(final int code) {
			return sDecoder.decode(code);
		}
	}

	static {
		// Has one entry per constant, so a label lookup on any decoded CODE finds a string.
		STRING_MAP = new HashMap<CODE, String>();
		STRING_MAP.put(CODE.ALWAYSON, "常にオン");
		STRING_MAP.put(CODE.ALWAYSOFF, "常にオフ");
		STRING_MAP.put(CODE.EACHTIMECONFIRMATION, "都度確認する");
	}

}
