/*
 * Gives each genre color a numeric code from 0 to 5, which encode and decode convert through one
 * EnumDecoder. COLOR_MAP then gives each constant an ARGB value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.Map;

public final class GenreColorType {

	public enum CODE implements EnumEncodable<Integer> {
		// ジャンルカラー
    	NONE(0),
    	BROWN(1),
    	PURPLE(2),
    	GREEN(3),
    	BLUE(4),
    	PINK(5)
    	;
		
		private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
		private final Integer mNumber;
		
		private CODE(int number) {
			mNumber = Integer.valueOf(number);
		}

		@Override
		public Integer encode() {
			return mNumber;
		}
		
		public static CODE decode(Integer number) {
			return sDecoder.decode(number);
		}
	};
	public static final Map<CODE, Integer> COLOR_MAP = new HashMap<>();
    static {
    	// Values are packed ARGB ints with alpha 0xFF, so they are fully opaque; NONE maps to
    	// opaque black. Every constant has an entry.
    	COLOR_MAP.put(CODE.NONE,  0xFF000000);
    	COLOR_MAP.put(CODE.BROWN,  0xFFA0522D);
    	COLOR_MAP.put(CODE.PURPLE, 0xFF8A2BE2);
    	COLOR_MAP.put(CODE.GREEN,  0xFF228B22);
		COLOR_MAP.put(CODE.BLUE, 0xFF4169E1);
    	COLOR_MAP.put(CODE.PINK, 0xFFFF69B4);
    }

	private GenreColorType() {

	}
}
