/*
 * Maps each VOD search sort choice, NEW or POPULAR, to its integer code, 1 and 2.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

public class SearchVodSortType {
	public enum CODE {
		NEW, POPULAR
	}

	public static final EnumMap<CODE, Integer> CODE_MAP = new EnumMap<>(CODE.class);

	static {
		CODE_MAP.put(CODE.NEW, 1);
		CODE_MAP.put(CODE.POPULAR, 2);
	}
}
