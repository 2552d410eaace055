/*
 * Defines day-of-week bit flags, from Sunday = 1 up to Saturday = 64, that are combined with
 * bitwise OR into a weekly schedule mask, along with two tables of Japanese labels.
 * getWeekTemplateString first looks the whole mask up in the template table, which covers the
 * single days, every day and the two weekday ranges. Only when there is no entry does it build a
 * label from the individual bits.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 曜日種別定義
 */
public final class DayOfWeekType {

	/** 利用しない */
	public static final int NO_USE = 0;

	/** 日曜日 */
	public static final int SUNDAY = 1;
	/** 月曜日 */
	public static final int MONDAY = 2;
	/** 火曜日 */
	public static final int TUESDAY = 4;
	/** 水曜日 */
	public static final int WEDNESDAY = 8;
	/** 木曜日 */
	public static final int THURSDAY = 16;
	/** 金曜日 */
	public static final int FRIDAY = 32;
	/** 土曜日 */
	public static final int SATURDAY = 64;

	/** 毎週日曜日 */
	public static final int EVERY_SUNDAY = SUNDAY;
	/** 毎週月曜日 */
	public static final int EVERY_MONDAY = MONDAY;
	/** 毎週火曜日 */
	public static final int EVERY_TUESDAY = TUESDAY;
	/** 毎週水曜日 */
	public static final int EVERY_WEDNESDAY = WEDNESDAY;
	/** 毎週木曜日 */
	public static final int EVERY_THURSDAY = THURSDAY;
	/** 毎週金曜日 */
	public static final int EVERY_FRIDAY = FRIDAY;
	/** 毎週土曜日 */
	public static final int EVERY_SATURDAY = SATURDAY;

	/** 毎日 */
	public static final int EVERYDAY = SUNDAY | MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY;
	/** 月曜～金曜 */
	public static final int MONDAY_TO_FRIDAY = MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY;
	/** 月曜～土曜日 */
	public static final int MONDAY_TO_SATURDAY = MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY;

	/**
	 * 曜日表記
	 */
	public static final Map<Integer, String> WEEK_MAP;

	/**
	 * 曜日のテンプレートの表記
	 */
	public static final Map<Integer, String> WEEK_TEMPLATE_MAP;

	static {
		// Holds labels only for NO_USE and the seven single-day flags, so a combined mask such as
		// MONDAY | FRIDAY has no entry here.
		WEEK_MAP = new HashMap<Integer, String>();
		WEEK_MAP.put(NO_USE, "しない");
		WEEK_MAP.put(SUNDAY, "日曜日");
		WEEK_MAP.put(MONDAY, "月曜日");
		WEEK_MAP.put(TUESDAY, "火曜日");
		WEEK_MAP.put(WEDNESDAY, "水曜日");
		WEEK_MAP.put(THURSDAY, "木曜日");
		WEEK_MAP.put(FRIDAY, "金曜日");
		WEEK_MAP.put(SATURDAY, "土曜日");

		WEEK_TEMPLATE_MAP = new HashMap<Integer, String>();
		WEEK_TEMPLATE_MAP.put(NO_USE, "しない");
		WEEK_TEMPLATE_MAP.put(SUNDAY, "毎週日曜日");
		WEEK_TEMPLATE_MAP.put(MONDAY, "毎週月曜日");
		WEEK_TEMPLATE_MAP.put(TUESDAY, "毎週火曜日");
		WEEK_TEMPLATE_MAP.put(WEDNESDAY, "毎週水曜日");
		WEEK_TEMPLATE_MAP.put(THURSDAY, "毎週木曜日");
		WEEK_TEMPLATE_MAP.put(FRIDAY, "毎週金曜日");
		WEEK_TEMPLATE_MAP.put(SATURDAY, "毎週土曜日");
		// The combined keys work out to EVERYDAY = 127 (1+2+4+8+16+32+64), MONDAY_TO_FRIDAY = 62
		// and MONDAY_TO_SATURDAY = 126, so only those exact masks get these labels.
		WEEK_TEMPLATE_MAP.put(EVERYDAY, "毎日");
		WEEK_TEMPLATE_MAP.put(MONDAY_TO_FRIDAY, "毎週(月)～毎週(金)");
		WEEK_TEMPLATE_MAP.put(MONDAY_TO_SATURDAY, "毎週(月)～毎週(土)");
	}

	/**
	 * コンストラクタ
	 */
	private DayOfWeekType() {
	}

	/**
	 * 曜日のテンプレート状態の表記を取得する.
	 * 
	 * @param dayOfWeek 曜日情報
	 * @return 表記
	 */
	public static String getWeekTemplateString(final Integer dayOfWeek) {
		// Exact-match lookup on the full mask. A null argument misses here and then throws
		// NullPointerException when it is unboxed for the first bit test below.
		final String str = WEEK_TEMPLATE_MAP.get(dayOfWeek);
		if (str != null) {
			return str;
		}

		// Fallback for masks without a table entry. For example, MONDAY | WEDNESDAY = 2 | 8 = 10
		// has no entry and becomes "毎週(月水)".
		final StringBuilder sb = new StringBuilder("毎週(");
		if ((dayOfWeek & MONDAY) > 0) {
			sb.append("月");
		}
		if ((dayOfWeek & TUESDAY) > 0) {
			sb.append("火");
		}
		if ((dayOfWeek & WEDNESDAY) > 0) {
			sb.append("水");
		}
		if ((dayOfWeek & THURSDAY) > 0) {
			sb.append("木");
		}
		if ((dayOfWeek & FRIDAY) > 0) {
			sb.append("金");
		}
		if ((dayOfWeek & SATURDAY) > 0) {
			sb.append("土");
		}
		// Sunday is tested last even though its bit is the lowest, so it is written after
		// Saturday. For example, 1 | 64 = 65 gives "毎週(土日)".
		if ((dayOfWeek & SUNDAY) > 0) {
			sb.append("日");
		}
		// Bits above 64 are never tested, so a mask with none of the seven day bits set, such as
		// 128, yields "毎週()".
		sb.append(")");

		return sb.toString();
	}
}
