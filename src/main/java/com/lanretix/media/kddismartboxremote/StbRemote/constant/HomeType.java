/*
 * Lists error codes for checking and starting the dubbing receive server. Each constant carries
 * the hexadecimal number that encode returns and decode looks up.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

public class HomeType {
	public enum ERR_CODE implements EnumEncodable<Integer> {
		ERROR_UNDEFINED( 0x0000 ),			// 未定義
		ERROR_DUBBING_SERVER_CONDITION( 0x0001 ),	// ダビング受信サーバー稼働状態
		ERROR_DUBBING_SERVER_START( 0x0002 ),		// ダビング受信サーバー起動
		ERROR_DUBBING_SERVER_START_GET( 0x0003 ),	// ダビング受信サーバー起動(get)
		ERROR_DUBBING_SERVER_PORT_IN_USE( 0x0004 );


		private static final EnumDecoder<Integer, ERR_CODE> sDecoder = EnumDecoder.create(ERR_CODE.values());
		private final Integer mNumber;

		private ERR_CODE(int number) {
			mNumber = Integer.valueOf(number);
		}

		@Override
		public Integer encode() {
			return mNumber;
		}

		/**
		 * Maps an error number from 0x0000 to 0x0004 back to its constant through the shared
		 * decoder.
		 */
		public static ERR_CODE decode(int command) {
			return sDecoder.decode(command);
		}
	}
}
