/*
 * Gives each favorite action kind a fixed integer from 0 to 3. encode returns that integer and
 * decode maps it back to the constant through one shared EnumDecoder.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public final class FavoriteActionType {
	
	public enum CODE implements EnumEncodable<Integer> {
		TUNING(0),
		SEND_KEY_EVENT(1),
		KEYWORD(2),
		APPLICATION(3)
		;
		
		/**
		 * Built once from values(), so any constant added above becomes decodable with no further
		 * code.
		 */
		private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
		private final Integer mNumber;
		
		private CODE(int number) {
			mNumber = Integer.valueOf(number);
		}
		
		@Override
		public Integer encode() {
			return mNumber;
		}
		
		public static CODE decode(int number) {
			return sDecoder.decode(number);
		}
		
	};
	
	private FavoriteActionType() {
		super();
	}
	
}
