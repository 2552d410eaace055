/*
 * Maps fixed resolution strings to a bitrate limit and tells whether a bitrate exceeds the limit
 * for a resolution. The map is filled once in the static block, and lookups match only the exact
 * strings listed.
 */
package com.belrobex.dixim.android.util.customize;

import java.util.HashMap;
import java.util.Map;

/**
 * カスタマイズ用resolution -> limitBitrate のHashMap (scanType無視)
 */
public class CustomResTable {
	public static final String RESOLUTION_640x480 = "640x480";
	public static final String RESOLUTION_640x360 = "640x360";
	public static final String RESOLUTION_720x480 = "720x480";
	public static final String RESOLUTION_960x540 = "960x540";
	public static final String RESOLUTION_1280x720 = "1280x720";
	public static final String RESOLUTION_1920x1080 = "1920x1080";

	// limit bitrateLow 262144
	public static final Integer limitBitrateLow = 256 * 1024;
	// limit bitrateHigh 1048576
	public static final Integer limitBitrateHigh = 1024 * 1024;

	static Map<String, Integer> bitrateMap = new HashMap<String, Integer>();
	static {
		bitrateMap.put(RESOLUTION_640x360, limitBitrateLow);
		bitrateMap.put(RESOLUTION_640x480, limitBitrateLow);
		bitrateMap.put(RESOLUTION_720x480, limitBitrateHigh);
		bitrateMap.put(RESOLUTION_960x540, limitBitrateHigh);
		bitrateMap.put(RESOLUTION_1280x720, limitBitrateHigh);
		bitrateMap.put(RESOLUTION_1920x1080, limitBitrateHigh);
	}

	/**
	 * The test is strictly greater: for "1280x720", 1048577 gives true and 1048576 gives false. An
	 * unlisted or null resolution gives false, and a null bitrate throws NullPointerException on
	 * unboxing.
	 */
	public static boolean isGreaterBitrateThanLimit(String resolution, Integer bitrate) {
		Integer targetBitrate = bitrateMap.get(resolution);
		if (targetBitrate == null) {
			return false;
		}
		return (bitrate > targetBitrate);
	}
}
