/*
 * Maps VOD kinds to the integer codes 0 to 3 and back, with the reverse map built from the forward
 * one.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class VodType {
	public enum CODE {
		UNDEF, SERIES, PACK, PPV
	}

	public static final EnumMap<CODE, Integer> CODE_MAP = new EnumMap<>(
			CODE.class);
	static {
		CODE_MAP.put(CODE.UNDEF, 0);
		CODE_MAP.put(CODE.SERIES, 1);
		CODE_MAP.put(CODE.PACK, 2);
		CODE_MAP.put(CODE.PPV, 3);
	}

	public static final Map<Integer, CODE> VALUE_MAP = new HashMap<>();

	static {
		// Runs after the CODE_MAP block. UNDEF is not added, so VALUE_MAP.get(0) returns null.
		VALUE_MAP.put(CODE_MAP.get(CODE.SERIES), CODE.SERIES);
		VALUE_MAP.put(CODE_MAP.get(CODE.PACK), CODE.PACK);
		VALUE_MAP.put(CODE_MAP.get(CODE.PPV), CODE.PPV);
	}

	private VodType() {

	}
}
