package com.lanretix.media.kddismartboxremote.StbRemote.util;

import com.lanretix.media.kddismartboxremote.R;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Date関連の自作ツール
 */
public final class DateUtility {

	/** 曜日文字列変換 */
	public static final HashMap<Integer, String> DOW_MAP = new HashMap<Integer, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(1, "(日)");
			put(2, "(月)");
			put(3, "(火)");
			put(4, "(水)");
			put(5, "(木)");
			put(6, "(金)");
			put(7, "(土)");
		}
	};
	/** 曜日実数変換 */
	public static final HashMap<Integer, Integer> DOW_VALUE_MAP = new HashMap<Integer, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			// Each Calendar.DAY_OF_WEEK value maps to one bit, Sunday=1 through Saturday=64, so
			// several days can be OR-ed into a weekly mask.
			put(1, 1);
			put(2, 2);
			put(3, 4);
			put(4, 8);
			put(5, 16);
			put(6, 32);
			put(7, 64);
		}
	};

	/**
	 * 番組表一覧で表示する日付を取得
	 * @param date 対象日付
	 * @return M/d形式の日付
	 */
	public static String getEpgDateString(Date date) {
		// 月日を取得
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH) + 1;
		int dateNum = cal.get(Calendar.DATE);
		return String.format("%d/%d", month, dateNum);
	}

	/**
	 * 番組表一覧で表示する(曜日)の文字列取得
	 * @param date 対象日付
	 * @return (曜日)文字列
	 */
	public static String getEpgDowString(Date date) {
		// 曜日を数字に変換
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		return DOW_MAP.get(dow);
	}

	/**
	 * 曜日を数値で返す(weekly用)
	 * @param date 対象日付
	 * @return 曜日を示す値(weekly用)
	 */
	public static int getDayOfWeekNumber(Date date) {
		// 曜日を数字に変換
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		// Unboxes the map value, so it relies on DAY_OF_WEEK always being 1..7.
		return DOW_VALUE_MAP.get(dow);
	}

	/**
	 * 番組表一覧で表示する色ID取得
	 * @param date 対象日付
	 * @return 色ID
	 */
	public static int getEpgDowColorId(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.get(Calendar.DAY_OF_WEEK);
		int colorId = R.color.textDefColor;
		return colorId;
	}

	/**
	 * 秒を切り捨てる
	 * @param date 切り捨て対象の日付
	 * @return yyyy-MM-dd HH:mm:00.000
	 */
	public static Date truncateSeconds(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int mday = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		// clear() resets seconds and milliseconds to zero before the kept fields are set again.
		cal.clear();
		cal.set(year, month, mday, hour, min);
		return cal.getTime();
	}

	/**
	 * 分を切り捨てる
	 * @param date 切り捨て対象の日付
	 * @return yyyy-MM-dd HH:00:00.000
	 */
	public static Date truncateMinutes(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int mday = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		cal.clear();
		// The explicit 0,0 together with clear() zeroes minutes, seconds and milliseconds.
		cal.set(year, month, mday, hour, 0, 0);
		return cal.getTime();
	}

	/**
	 * 時を切り捨てる
	 * @param date 切り捨て対象の日付
	 * @return yyyy-MM-dd 00:00:00.000
	 */
	public static Date truncateHours(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int mday = cal.get(Calendar.DAY_OF_MONTH);
		cal.clear();
		cal.set(year, month, mday);
		return cal.getTime();
	}
	/**
	 *
	 * @param fromDate 引数
	 * @param toDate 引数
	 * @return long型 fromDate とtoDateのカレンダー日の差の絶対値.
	 */
	public static long getDaysInCalendar(Date fromDate, Date toDate) {
		// Both dates are moved to midnight first, so 23:59 and 00:01 on the next day count as 1
		// day.
		return getAbsSpan(DateUtility.truncateHours(fromDate), DateUtility.truncateHours(toDate));
	}

	/**
	 * 日付を分加算する
	 * @param date 加算する日付
	 * @param min 加算する分
	 * @return date+min の日付
	 */
	public static Date addMinute(Date date, int min) {
		// Uses a long multiplier so min * 60000 does not overflow int.
		return new Date(date.getTime() + (60L * 1000L) * min);
	}

	/**
	 * 日付を時加算する
	 * @param date 加算する日付
	 * @param hour 加算する時
	 * @return date+hour の日付
	 */
	public static Date addHour(Date date, int hour) {
		return new Date(date.getTime() + (60L * 60L * 1000L) * hour);
	}

	/**
	 * 日付を日加算する
	 * @param date 加算する日付
	 * @param day 加算する日
	 * @return date+day の日付
	 */
	public static Date addDay(Date date, int day) {
		// Adds fixed 24-hour steps, so across a DST change the local time of day can shift.
		return new Date(date.getTime() + ((24L * 60L * 60L * 1000L) * day));
	}

	/**
	 * 日付を月加算する
	 *
	 * @param date 加算する日付
	 * @param month 加算する月
	 * @return date+month の日付
	 */
	public static Date addMonth(Date date, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		// Calendar.add clamps to month end, for example Jan 31 plus one month gives the last day
		// of February.
		cal.add(Calendar.MONTH, month);
		return cal.getTime();
	}

	/**
	 * 日付間の差の絶対値を取得する
	 *
	 * @param date1 引数
	 * @param date2 引数
	 * @return date2-date1の日付の時間。日単位に切り捨て.
	 */
	public static long getAbsSpan(Date date1, Date date2) {
		long span = Math.abs(date2.getTime() - date1.getTime());
		// Integer division truncates toward zero, so 47 hours gives 1 day.
		return span / ((24L * 60L * 60L * 1000L));
	}

	/**
	 * 日付間の差の絶対値を取得する
	 *
	 * @param date1 引数1
	 * @param date2 引数2
	 * @return date2-date1の月差の絶対値.
	 */
	public static int getAbsDiffMonth(Date date1, Date date2) {
		Calendar calDate1 = Calendar.getInstance();
		Calendar calDate2 = Calendar.getInstance();
		calDate1.setTime(DateUtility.truncateHours(date1));
		calDate1.set(Calendar.DATE, 1);
		calDate2.setTime(DateUtility.truncateHours(date2));
		calDate2.set(Calendar.DATE, 1);
		int diffMon = 0;
		// Both calendars sit on the 1st at midnight, so stepping a month at a time counts whole
		// calendar months.
		if (calDate1.before(calDate2)) {
			while (calDate1.before(calDate2)) {
				calDate1.add(Calendar.MONTH, +1);
				--diffMon;
			}
		} else {
			// Starts at -1 because the loop runs one step past the point of equality; equal months
			// end at 0.
			--diffMon;
			while (!calDate1.before(calDate2)) {
				calDate1.add(Calendar.MONTH, -1);
				++diffMon;
			}
		}
		return Math.abs(diffMon);
	}

	/**
	 * 日付間の差の絶対値を分単位で取得する
	 * @param date1 引数1
	 * @param date2 引数2
	 * @return date1とdate2の差の絶対値(分)
	 */
	public static int getAbsDiffMinute(Date date1, Date date2) {
		return (int) (Math.abs(date1.getTime() - date2.getTime()) / (60L * 1000L));
	}

	/**
	 * 分を取得
	 * @param date 取得対象日時
	 * @return 分
	 */
	public static int getMinuteField(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.MINUTE);
	}
	/**
	 * 時を取得
	 * @param date 取得対象日時
	 * @return 時
	 */
	public static int getHourField(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.HOUR_OF_DAY);
	}
	/**
	 * 日を取得
	 * @param date 取得対象日時
	 * @return 日
	 */
	public static int getDayField(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 月を取得
	 * @param date 取得対象日時
	 * @return 月
	 */
	public static int getMonthField(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.MONTH) + 1;
	}
	/**
	 * 年を取得
	 * @param date 取得対象日時
	 * @return 年
	 */
	public static int getYearField(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}
	/**
	 * 曜日を取得
	 * @param date 取得対象日時
	 * @return 1-7の数値
	 */
	public static int getDow(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 指定日時の月の開始日取得
	 * @param date 取得対象日時
	 * @return 月初日
	 */
	public static Date getFirstDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		cal.clear();
		cal.set(year, month, 1);
		return cal.getTime();
	}

	/**
	 * 指定日時の月の終了日取得
	 * @param date 取得対象日時
	 * @return 月末のyyyy-MM-dd 00:00:00.000
	 */
	public static Date getLastDayOfMonth(Date date) {
		// Takes the first of next month minus one day, which works for months of any length.
		return addDay(getFirstDayOfMonth(addMonth(date, 1)), -1);
	}

	/**
	 * Calendarオブジェクトの日付部分をDateオブジェクトで上書き
	 * @param cal 上書き対象のCalendarオブジェクト
	 * @param date 上書き値のDateオブジェクト
	 */
	public static void overwriteDate(Calendar cal, Date date) {
		Calendar overrideCal = Calendar.getInstance();
		overrideCal.setTime(date);
		// Only year, month and day are replaced; the time-of-day fields of cal are kept.
		cal.set(overrideCal.get(Calendar.YEAR), overrideCal.get(Calendar.MONTH),
				overrideCal.get(Calendar.DATE));
	}

	/**
	 * Dateオブジェクトの日付部分をDateオブジェクトで上書き
	 * @param date 上書き対象のDateオブジェクト
	 * @param dateSrc 上書き値のDateオブジェクト
	 */
	public static Date overwriteDate(Date date, Date dateSrc) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		overwriteDate(cal, dateSrc);
		return cal.getTime();
	}

	/**
	 * Dateを文字列型に変換（yyyy/MM/dd HH:mm:ss)
	 * 与えられたパラメータがnullの場合は長さ0の文字列を返す
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toDateString(Date date) {
		// A new SimpleDateFormat on each call, because the class is not thread-safe.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return date == null ? "" : df.format(date);
	}

	/**
	 * Dateを文字列型に変換（yyyy/MM/dd)
	 * 与えられたパラメータがnullの場合は長さ0の文字列を返す
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toDayString(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		return date == null ? "" : df.format(date);
	}

	/**
	 *
	 * Dateを文字列型に変換（HH:mm:ss）
	 * 与えられたパラメータがnullの場合は長さ0の文字列を返す
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toTimeString(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		return date == null ? "" : df.format(date);
	}

	/**
	 *
	 * Dateを文字列型に変換（MM/dd HH:mm）
	 * 与えられたパラメータがnullの場合は長さ0の文字列を返す
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toShortString(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm");
		return date == null ? "" : df.format(date);
	}

	/**
	 * 日付a,bとの関係 a <= date <= bの場合はtrue.
	 * @param date 検索対象日付
	 * @param a 開始日付
	 * @param b 終了日付
	 * @return true or false
	 */
	public static boolean isBetween(Date date, Date a, Date b) {
		// Both ends are inclusive.
		return (a.before(date) || a.equals(date)) && (b.after(date) || b.equals(date));
	}

	/**
	 * 指定された期間が重複しているか
	 *
	 * @param startA 開始日付A
	 * @param endA 終了日付A
	 * @param startB 開始日付B
	 * @param endB 終了日付B
	 * @return 重複していればtrue
	 */
	public static boolean isOverlaps(Date startA, Date endA, Date startB, Date endB) {
		// Intervals that only touch, where endA equals startB, count as overlapping.
		return (startA.before(endB) || startA.equals(endB)) && (endA.after(startB) || endA.equals(startB));
	}

	/**
	 * 予約時のDateを文字列型に変換（yyyy.M.d (月)）
	 * 与えられたパラメータがnullの場合は長さ0の文字列を返す
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toDataString(Date date) {
		if(date == null){
			return "";
		}
		String msg = "{0} {1}";
		MessageFormat mf = new MessageFormat(msg);
		Object[] mes = new Object[2];
		SimpleDateFormat df = new SimpleDateFormat("yyyy.M.d");
		mes[0] = df.format(date);
		mes[1] = getEpgDowString(date);
		return mf.format(mes);
	}

	/**
	 *  予約時のHHmm形式の時間を文字列型に変換（HH:mm）
	 * 与えられたパラメータがnullの場合は長さ0の文字列、-1の場合は未定
	 * @param date 時間
	 * @return 変換後の文字列
	 */
	public static String toHourMinuteString(Date date) {
		if(date == null){
			return "";
		}
		else if(date.getTime() == -1){
			return "未定";
		}
		String msg = "HH:mm";
		SimpleDateFormat df = new SimpleDateFormat(msg);
		return df.format(date);
	}

	/**
	 * Date型の時間をString型に変換（H:mm)
	 * 開始時間がnullの場合は長さ0の文字列、-1の場合は未定
	 * @param runtime_start 予約開始時間
	 * @param runtime_end 予約終了時間
	 * @return 変換後の文字列
	 */
	public static String toScheduleTimeString(Date runtime_start, Date runtime_end) {
		String msg = "{0}～{1}";	//時刻を入れるフレーム
		MessageFormat mf = new MessageFormat(msg);
		Object[] mes = new Object[2];
		SimpleDateFormat df = new SimpleDateFormat("H:mm");

		if(runtime_start == null){
			return "";
		}
		else if(runtime_start.getTime() == -1){
				return "未定";
			}
		else{
			mes[0] = df.format(runtime_start);	//開始時刻の変換
			if(runtime_end != null){
				if(runtime_end.getTime() == -1) {
					mes[1] = "(未定)";
				} else {
					// Truncating division; for example a 90-minute span gives hour=1 and min=30,
					// shown as (1時間30分).
					long lDuration_hour = (runtime_end.getTime() - runtime_start.getTime()) / (60 * 60 * 1000);
					long lDuration_min = ((runtime_end.getTime() - runtime_start.getTime()) % (60 * 60 * 1000)) / (60 * 1000);
					if(lDuration_hour == 0) {
						mes[1] = "(" + lDuration_min + "分)";
					} else if(lDuration_min == 0) {
						mes[1] = "(" + lDuration_hour + "時間)";
					} else {
						mes[1] = "(" + lDuration_hour + "時間" + lDuration_min + "分)";
					}
				}
			}
			// When runtime_end is null, mes[1] stays null and MessageFormat prints "null" for it.
			return mf.format(mes);
		}
	}

	/**
	 * Date型の時間をString型に変換（H:mm～ )
	 * 開始時間がnullの場合は長さ0の文字列、-1の場合は未定
	 * @param runtime_start 予約開始時間
	 * @return 変換後の文字列
	 */
	public static String toScheduleTimeStringForSpecifyTimeViewReserve(Date runtime_start) {
		String msg = "{0}～";	//時刻を入れるフレーム
		MessageFormat mf = new MessageFormat(msg);
		Object[] mes = new Object[1];
		SimpleDateFormat df = new SimpleDateFormat("H:mm");

		if(runtime_start == null){
			return "";
		}
		else if(runtime_start.getTime() == -1){
				return "未定";
			}
		else{
			mes[0] = df.format(runtime_start);	//開始時刻の変換
			return mf.format(mes);
		}
	}

	/**
	 * Date型を文字列型に変換(一覧表示用)
	 * （yyyy.M.d (月) H:mm～ (N時間M分)）
	 * 開始時間がnullの場合は長さ0の文字列、-1の場合は未定
	 * @param runtime_start 予約開始時間
	 * @param runtime_end 予約終了時間
	 * @return 変換後の文字列
	 */
	public static String toScheduleDataString(Date runtime_start, Date runtime_end) {
		String msg = "{0} {1} {2}～{3}";	//文字列を入れるフレーム
		MessageFormat mf = new MessageFormat(msg);
		Object[] mes = new Object[4];
		SimpleDateFormat df_data = new SimpleDateFormat("yyyy.M.d");
		SimpleDateFormat df_time = new SimpleDateFormat("H:mm");

		if(runtime_start == null){
			return "";
		}
		else if(runtime_start.getTime() == -1){
			return "未定";
		}
		else {
			mes[0] = df_data.format(runtime_start);	//Dateの変換
			mes[1] = getEpgDowString(runtime_start);	//曜日の変換
			mes[2] = df_time.format(runtime_start);	//開始時刻の変換
			if(runtime_end != null){
				if(runtime_end.getTime() == -1) {
					mes[3] = "(未定)";
				} else {
					long lDuration_hour = (runtime_end.getTime() - runtime_start.getTime()) / (60 * 60 * 1000);
					long lDuration_min = ((runtime_end.getTime() - runtime_start.getTime()) % (60 * 60 * 1000)) / (60 * 1000);
					if(lDuration_hour == 0) {
						mes[3] = "(" + lDuration_min + "分)";
					} else if(lDuration_min == 0) {
						mes[3] = "(" + lDuration_hour + "時間)";
					} else {
						mes[3] = "(" + lDuration_hour + "時間" + lDuration_min + "分)";
					}
				}
			}
			return mf.format(mes);
		}
	}

	/**
	 * DLNA日付と再生時間を表示用文字列に変換(用途:DLNA予約の日時、放送日)
	 * @param strDate DLNA日付文字列
	 * @param duration 再生時間(H:mm:ss)
	 * @return 変換後の文字列
	 */
	public static String toDlnaDataString(String strDate, String duration) {
		String msg = "{0} {1} {2}～";	//文字列を入れるフレーム
		MessageFormat mf = new MessageFormat(msg);
		Object[] mes = new Object[5];
		SimpleDateFormat df_data = new SimpleDateFormat("yyyy.M.d");
		// "k" uses hours 1-24, so midnight is shown as 24:mm.
		SimpleDateFormat df_time = new SimpleDateFormat("k:mm");

		if(strDate == null){
			return "";
		}else {
			// An unparseable string falls back to the current time instead of failing.
			Date date = toIso8601Date(strDate);
			mes[0] = df_data.format(date);	//Dateの変換
			mes[1] = getEpgDowString(date);	//曜日の変換
			mes[2] = df_time.format(date);	//開始時刻の変換
		}
		StringBuilder sb = new StringBuilder();

		sb.append(mf.format(mes));
		if(duration != null) {
			String[] durationArray = duration.split(":");

			Integer hour = 0;
			Integer min = 0;
			Integer sec = 0;

			// Durations with fewer than three colon-separated parts are shown as (0分).
			if(durationArray.length > 2) {
				hour = Integer.valueOf(durationArray[0]);
				min = Integer.valueOf(durationArray[1]);
				double secDouble = Double.parseDouble(durationArray[2]);
				sec = Integer.valueOf((int)secDouble);

				// 繰り上げ処理
				if(sec > 0) {
					min += 1;
					if(min > 59) {
						min = 0;
						hour += 1;
					}
				}
			}
			
			sb.append("(");
			
			if(hour != 0) {
				sb.append(hour.toString() + "時間");

				if(min != 0) {
					sb.append(min.toString() + "分");
				}
			} else {
				sb.append(min.toString() + "分");
			}
			sb.append(")");
		}

		return sb.toString();
	}

	/**
	 * 文字列をDate(ISO8601)に変換
	 * 変換できない場合は現在日時を返す
	 * @param s Date文字列
	 * @return 日時
	 */
	public static Date toIso8601Date(String s) {
		try {
			// Cuts the input to 19 characters, which is the length of yyyy-MM-ddTHH:mm:ss, so a
			// zone suffix or fraction is dropped. A shorter or null string is left as it is.
			s = s.substring(0, 19);
		} catch (NullPointerException e) {
		} catch (StringIndexOutOfBoundsException e) {
		}
		String[] parsePatterns = new String[]{
				// Date
				DateFormatUtils.ISO_DATE_FORMAT.getPattern(),
				DateFormatUtils.ISO_DATE_TIME_ZONE_FORMAT.getPattern(),
				// Date and time
				DateFormatUtils.ISO_DATETIME_FORMAT.getPattern(),
				DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.getPattern(),
				// Time
				DateFormatUtils.ISO_TIME_FORMAT.getPattern(),
				DateFormatUtils.ISO_TIME_NO_T_FORMAT.getPattern(),
				DateFormatUtils.ISO_TIME_NO_T_TIME_ZONE_FORMAT.getPattern(),
				DateFormatUtils.ISO_TIME_TIME_ZONE_FORMAT.getPattern()
			  };

		Date date = null;
		try {
			date = DateUtils.parseDate(s, parsePatterns);
		} catch (ParseException e) {
			// A parse failure, or a null input that causes IllegalArgumentException, gives the
			// current time.
			date = new Date();
		} catch (IllegalArgumentException e) {
			date = new Date();
		}

		return date;
	}

	/**
	 * Dateを文字列型に変換（RFC 2616)
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	public static String toRfc2616DateString(Date date) {
		// Locale.UK keeps day and month names in English, which the RFC 2616 format requires.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.UK);
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));

		return ISO8601DATEFORMAT.format(date);
	}

	private DateUtility() {
	}
}
