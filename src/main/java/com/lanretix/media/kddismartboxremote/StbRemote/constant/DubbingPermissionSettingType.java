/*
 * Defines the two dubbing-permission settings, each with a fixed integer code and a Japanese
 * label. Codes convert through EnumDecoder, and the static block fills STRING_MAP so every
 * constant has a display string.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * ダビング許諾許可種別
 */
public final class DubbingPermissionSettingType {

	/**
	 * コンストラクタ
	 */
	private DubbingPermissionSettingType() {
	}

	/** ダビング許諾許可種別の表示文字列 */
	public static final Map<CODE, String> STRING_MAP;

	/**
	 * ダビング許諾許可種別コード
	 * 
	 */
	public enum CODE implements EnumEncodable<Integer> {
		/** 常に許可する */
		ALWAYSPERMISSIONON(0),
		/** 都度確認する */
		EACHTIMECONFIRMATION(1);

		/**
		 * Built from values(), so only 0 and 1 correspond to a constant.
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
		 * @return ダビング許諾許可種別コード
		 */
		public static CODE decode(final int code) {
			return sDecoder.decode(code);
		}
	}

	static {
		// Filled after the enum is initialised; the two entries cover both constants.
		STRING_MAP = new HashMap<CODE, String>();
		STRING_MAP.put(CODE.ALWAYSPERMISSIONON, "常に許可する");
		STRING_MAP.put(CODE.EACHTIMECONFIRMATION, "都度確認する");
	}

}
