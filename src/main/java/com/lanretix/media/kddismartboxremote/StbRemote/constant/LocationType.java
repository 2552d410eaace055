/*
 * Names the three storage location choices, coded 0 to 2, and links each one to its Japanese
 * display label in both directions.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

public final class LocationType {

	public enum CODE implements EnumEncodable<Integer> {
		INTERNALMEMORY(0),
		SDMEMORYCARD(1),
		EACHTIMEDESIGNATION(2)
		;
		
		private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
		private final Integer mNumber;
		
		private CODE(int number) {
			mNumber = number;
		}
		
		@Override
		public Integer encode() {
			return mNumber;
		}
		
		public static CODE decode(int number) {
			return sDecoder.decode(number);
		}
	};

	// 文字列とコードを紐つけるマップ
	public static final Map<CODE, String> STRING_MAP = new HashMap<>();
	static {
		// Display labels for each location; the reverse map below must hold exactly the same
		// strings.
		STRING_MAP.put(CODE.INTERNALMEMORY, "本体メモリ");
		STRING_MAP.put(CODE.SDMEMORYCARD, "SDカード");
		STRING_MAP.put(CODE.EACHTIMEDESIGNATION, "都度指定する");
	}
	/**
	 * Reverse lookup from label to code. A string that differs in any character, spacing included,
	 * gets null from get.
	 */
	public static final Map<String, CODE> CODE_MAP = new HashMap<>();
	static {
		CODE_MAP.put("本体メモリ", CODE.INTERNALMEMORY);
		CODE_MAP.put("SDカード", CODE.SDMEMORYCARD);
		CODE_MAP.put("都度指定する", CODE.EACHTIMEDESIGNATION);
	}

	private LocationType() {

	}
}
