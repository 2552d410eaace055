/*
 * Defines the channel-display modes of the program guide, keyed by lower-case strings rather than
 * integers, and names PRIMARY as the default mode.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

/**
 * 番組表チャンネル表示種別
 */
public class EpgViewChannelType {

	private EpgViewChannelType() {
	}

	/**
	 * 番組表チャンネル表示種別コード
	 */
	public enum CODE implements EnumEncodable<String> {

		/** 全て */
		ALL("all"),

		/** プライマリ */
		PRIMARY("primary"),

		/** マイチャンネル */
		MY_CHANNEL("my_channel");

		/**
		 * The decoder is keyed by String here, so lookups compare the text keys "all", "primary"
		 * and "my_channel".
		 */
		private static final EnumDecoder<String, CODE> sDecoder = EnumDecoder.create(values());

		private final String mKey;

		private CODE(final String key) {
			mKey = key;
		}

		@Override
		public String encode() {
			return mKey;
		}

		/**
		 * @param key 値
		 * @return 種別
		 */
		public static CODE decode(final String key) {
			// Takes the stored string form, for example "primary" decodes to PRIMARY.
			return sDecoder.decode(key);
		}
	}

	/** 番組表チャンネル表示のデフォルト種別 */
	public static final CODE DEFAULT = CODE.PRIMARY;
}
