/*
 * Maps each target device kind to a fixed integer and back, using the EnumEncodable/EnumDecoder
 * pairing that the other constant types share.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * 対象デバイス種別
 */
public final class DeviceType {

	/**
	 * コンストラクタ
	 */
	private DeviceType() {
	}

	/**
	 * デバイスコード
	 */
	public enum CODE implements EnumEncodable<Integer> {

		/** ローカル */
		LOCAL(0),
		/** 視聴録画 */
		VIEWING(1),
		/** ネットワーク */
		NETWORK(9);

		/**
		 * Built from values(), so it covers every constant declared above.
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
		 * @return　デバイスコード
		 */
		public static CODE decode(final int code) {
			// The numbers are not contiguous: NETWORK is 9, so 2 through 8 match none of the
			// constants.
			return sDecoder.decode(code);
		}
	}
}
