/*
 * Defines the dubbing progress states (none, started, completed, failed) as integer codes 0 to 3,
 * which convert both ways through EnumDecoder.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * ダビング種別
 */
public final class DubbingStatusType {

	/**
	 * コンストラクタ
	 */
	private DubbingStatusType() {
	}

	/**
	 * ダビング種別コード
	 */
	public enum CODE implements EnumEncodable<Integer> {

		/** なし */
		NONE(0),
		/** 開始 */
		START(1),
		/** 完了 */
		COMPLETE(2),
		/** 失敗 */
		FAIL(3);

		/**
		 * Built from values(), so it covers all four states.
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
		 * @return　ダビング種別
		 */
		public static CODE decode(final int code) {
			// Only 0 to 3 correspond to a state.
			return sDecoder.decode(code);
		}
	}
}
