/*
 * Suggests a new buffering size from a startup count and a default start receive size read once at
 * construction. The stored size is matched against sizeList to pick a column, and the count picks
 * a row of CHANGE_TABLE. A result of -1 means make no change.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.Context;
import android.util.Log;

import com.belrobex.dixim.android.sdk.impl.PreferenceHelper;

public class SecureplayerBuffering {
	/** クリア無視回数（初回開始回数を含む） */
	private static final int IGNORE_COUNT = 2;

	private static int XL = 6144;
	private static int L = 4608;
	private static int M = 3072;
	private static int S = 768;
	private static int AUTO = 0;

	private static int[] sizeList = {AUTO, S, M, L, XL};

	/**
	 * Columns follow the order of sizeList: AUTO, S, M, L, XL. Rows 0 and 1 always give -1, and
	 * counts above 2 use the last row. For example, a stored size equal to M with a count of 5
	 * reads row 2, column 2, and gives L.
	 */
	private final int[][] CHANGE_TABLE = {
			{-1, -1, -1, -1, -1},	// startupCount == 0
			{-1, -1, -1, -1, -1},	// startupCount == 1
			{M, M, L, XL, -1},		// startupCount == 2
			// 3回以降は最終行を使用する。
	};

	private int oldSettingSize = 0;

	public SecureplayerBuffering(Context context) {
		oldSettingSize = PreferenceHelper.getDefaultStartReceiveSize(context);
	}

	private int getBufferSizeIndex(int bufferSize) {
		int pos = 0;
		for(int size: sizeList) {
			if (size == bufferSize) {
				return pos;
			}
			pos++;
		}
		return -1;
	}

	public int getChangeBufferingSize(int startupCount) {
		if (startupCount < IGNORE_COUNT) {
			Log.i(SecureplayerBuffering.class.getSimpleName(), "ignore count.");
			return -1;
		}
		if (startupCount > CHANGE_TABLE.length-1) {
			startupCount = CHANGE_TABLE.length-1;
		}
		int index = getBufferSizeIndex(oldSettingSize);
		// A stored size that is not in sizeList gives -1.
		if (index < 0) {
			return -1;
		}
		return CHANGE_TABLE[startupCount][index];
	}

}
