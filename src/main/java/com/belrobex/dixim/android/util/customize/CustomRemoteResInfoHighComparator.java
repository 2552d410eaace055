/*
 * Orders ResInfo entries, earliest first, by testing criteria in turn and returning at the first
 * that differs: null entries last, progressive before interlaced, bitrate via compareBitrate, then
 * smaller resolution via compareResolution. A negative result places o1 ahead and a positive one
 * places o2 ahead. Entries equal under ResInfo.equals, or tied on every criterion, return 0.
 */
package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.DidlParseUtil;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.Comparator;

/**
 * カスタマイズ用ResInfoリストComparaor(Remote HIGH用)
 * 
 * <p>
 * 同一判定基準
 * </p>
 * !ResInfo#equals
 * <p>
 * 評価優先順位
 * </p>
 * 0.Interlace非Interlace優先<br>
 * 1.Bitrate大きい方優先(1.2Mbpsを配列昇順の頂点と捉え、1.2以下か以上で場合分け)<br>
 * 2.Resolution小さい方優先
 */
public class CustomRemoteResInfoHighComparator implements Comparator<ResInfo> {
	/**
	 * Bitrate pivot cast to float so it is compared in float precision with the bitrates; only
	 * values strictly above it form the preferred group.
	 */
	private static final float REMOTE_HIGH_EXEED_BITRATE = (float) 1.2;
    private static final int COMPARE_HOLD = -1;
    private static final int COMPARE_REVERSE = 1;
    private static final int COMPARE_HOLD_EQUAL = 0;

	@Override
	public int compare(ResInfo o1, ResInfo o2) {
		if ((o1 == null) && (o2 == null)) {
			return COMPARE_HOLD_EQUAL;
		}
		if (o1 == null) {
			return COMPARE_REVERSE;
		}
		if (o2 == null) {
			return COMPARE_HOLD;
		}

		if (o1.equals(o2)) {
			return COMPARE_HOLD_EQUAL;
		}

		// Interlace非優先
		if (o1.isScanMethodInterlace() != o2.isScanMethodInterlace()) {
			// Exactly one side is interlaced here, and that side is sent behind.
			if (o1.isScanMethodInterlace()) {
				return COMPARE_REVERSE;
			}
			if (o2.isScanMethodInterlace()) {
				return COMPARE_HOLD;
			}
		}

		// Bitrate大き目優先
		{
			int comparedBitrate = this.compareBitrate(o1.getBitrateMbps(), o2.getBitrateMbps());
			if (comparedBitrate != COMPARE_HOLD_EQUAL) {
				return comparedBitrate;
			}
		}

		// Resolution小さい方優先
		{
			int comparedResolution = this.compareResolution(o1.getResolution(), o2.getResolution());
			if (comparedResolution != COMPARE_HOLD_EQUAL) {
				return comparedResolution;
			}
		}

		return COMPARE_HOLD_EQUAL;
	}

	/**
	 * Null resolutions go last. Otherwise the smaller value from
	 * DidlParseUtil.getMultipliedResolution comes first, the opposite direction to the local
	 * comparators.
	 */
	private int compareResolution(String o1, String o2) {
		if ((o1 == null) && (o2 == null)) {
			return COMPARE_HOLD_EQUAL;
		}
		if ((o1 == null) && (o2 != null)) {
			return COMPARE_REVERSE;
		}
		if ((o1 != null) && (o2 == null)) {
			return COMPARE_HOLD;
		}

		int iO1Resolution = DidlParseUtil.getMultipliedResolution(o1);
		int iO2Resolution = DidlParseUtil.getMultipliedResolution(o2);

		if (iO1Resolution < iO2Resolution) {
			return COMPARE_HOLD;
		}
		if (iO1Resolution > iO2Resolution) {
			return COMPARE_REVERSE;
		}
		return COMPARE_HOLD_EQUAL;
	}

	/**
	 * The grouping is the reverse of the other pivoted comparators. Set values above 1.2 come
	 * first, lowest first, then values at or below 1.2, highest first, and negative (unset) values
	 * come last. For example, [0.5, 4, 1.2, 2] sorts to 2, 4, 1.2, 0.5.
	 */
	private int compareBitrate(float fO1Bitrate, float fO2Bitrate) {
		// 未設定＞設定済み
		// 不定の場合はsortの動作が未定義になるため、0と定義する
		if (fO1Bitrate < 0 && fO2Bitrate < 0) {
			return COMPARE_HOLD_EQUAL;
		}
		if (fO1Bitrate < 0) {
			return COMPARE_REVERSE;
		}
		if (fO2Bitrate < 0) {
			return COMPARE_HOLD;
		}
		// どちらもEXEED_BITRATE
		if (fO1Bitrate > REMOTE_HIGH_EXEED_BITRATE && fO2Bitrate > REMOTE_HIGH_EXEED_BITRATE) {
			if (fO1Bitrate < fO2Bitrate) {
				return COMPARE_HOLD;
			} else if (fO1Bitrate > fO2Bitrate) {
				return COMPARE_REVERSE;
			} else {
				return COMPARE_HOLD_EQUAL;
			}
		}
		// o1はEXEED_BITRATE
		else if (fO1Bitrate > REMOTE_HIGH_EXEED_BITRATE && fO2Bitrate <= REMOTE_HIGH_EXEED_BITRATE) {
			return COMPARE_HOLD;
		}
		// o1はNOTEXEED_BITRATE
		else if (fO1Bitrate <= REMOTE_HIGH_EXEED_BITRATE && fO2Bitrate > REMOTE_HIGH_EXEED_BITRATE) {
			return COMPARE_REVERSE;
		}
		// どちらもNOTEXEED_BITRATE
		else {
			if (fO1Bitrate < fO2Bitrate) {
				return COMPARE_REVERSE;
			} else if (fO1Bitrate > fO2Bitrate) {
				return COMPARE_HOLD;
			} else {
				return COMPARE_HOLD_EQUAL;
			}
		}
	}

}
