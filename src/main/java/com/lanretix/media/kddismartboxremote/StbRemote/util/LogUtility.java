package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.util.Collection;
import java.util.Map;

/**
 * ログ出力用の文字列化
 */
public final class LogUtility {

	private LogUtility() {
	}

	/**
	 * リスト・マップは要素ごとに、その他は toString で文字列にする（null は "null"）。
	 * リスト自身の toString から呼ばれても要素の文字列だけを使う。
	 */
	public static String format(Object object) {
		if (object instanceof Collection) {
			StringBuilder builder = new StringBuilder("[");
			for (Object element : (Collection<?>) object) {
				builder.append(builder.length() > 1 ? ", " : "").append(element);
			}
			return builder.append("]").toString();
		}
		if (object instanceof Map) {
			StringBuilder builder = new StringBuilder("{");
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
				builder.append(builder.length() > 1 ? ", " : "").append(entry.getKey()).append("=").append(entry.getValue());
			}
			return builder.append("}").toString();
		}
		return String.valueOf(object);
	}
}
