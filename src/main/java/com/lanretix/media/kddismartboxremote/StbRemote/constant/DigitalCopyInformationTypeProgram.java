/*
 * Lists a program's copy-control codes 0 to 3 with their display labels. It uses the same
 * encode/decode pattern as the other constant types and a static label table.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

/**
 * デジタルコピー種別
 */
public final class DigitalCopyInformationTypeProgram {

	/**
	 * コンストラクタ
	 */
	private DigitalCopyInformationTypeProgram() {
	}

	/** デジタルコピー種別の表示文字列 */
	public static final Map<CODE, String> STRING_MAP;

	/**
	 * デジタルコピー種別コード
	 * 
	 */
	public enum CODE implements EnumEncodable<Integer> {
		/** 0 Free */
		FREE(0),
		/** 1 コピー禁止 */
		COPYNG1(1),
		/** 2 コピー制限あり */
		CONDITIONALLY(2),
		/** 3 コピー禁止 */
		COPYNG2(3);

		/**
		 * Built from values(); the numbers 0–3 are contiguous.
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
		 * @return デジタルコピー種別コード
		 */
		public static CODE decode(final int code) {
			return sDecoder.decode(code);
		}
	}

	static {
		STRING_MAP = new HashMap<CODE, String>();
		STRING_MAP.put(CODE.FREE, "コピー可能");
		// COPYNG1 (1) and COPYNG2 (3) are distinct constants that share this label, so the
		// displayed text alone cannot tell them apart.
		STRING_MAP.put(CODE.COPYNG1, "コピー禁止");
		STRING_MAP.put(CODE.CONDITIONALLY, "コピー制限あり");
		STRING_MAP.put(CODE.COPYNG2, "コピー禁止");
	}

}
