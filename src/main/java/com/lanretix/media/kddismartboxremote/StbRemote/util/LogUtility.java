package com.lanretix.media.kddismartboxremote.StbRemote.util;

/**
 * ログ出力用の文字列化
 */
public final class LogUtility {

	private LogUtility() {
	}

	/**
	 * リスト・マップ等を文字列にする（null は "null"）
	 */
	public static String format(Object object) {
		return String.valueOf(object);
	}
}
