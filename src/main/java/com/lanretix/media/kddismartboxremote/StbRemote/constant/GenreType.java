/*
 * Names the two genre numbering schemes, coded 1 and 2, for use with encode and decode.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public final class GenreType {

	public enum CODE implements EnumEncodable<Integer> {
		G_GUIDE(1),
		ARIB(2)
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
		
		/**
		 * Looks the number up in the decoder built from values(); encode returns the same number.
		 */
		public static CODE decode(int number) {
			return sDecoder.decode(number);
		}
	};

	private GenreType() {

	}
}
