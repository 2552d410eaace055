/*
 * Maps a date to its zodiac sign. The public method parses a "yyyy/MM/dd" string and passes the
 * resulting Date to a private overload. That overload reduces the date to a four-digit "MMdd"
 * string and compares it as text against each sign's start and end day codes, kept in two
 * EnumMaps. Either method returns null for empty, null or unparsable input, and UNDEF is never
 * returned by this code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;

public final class ConstellationType {
    public enum CODE {
        UNDEF,
        ARIES,
        TAURUS,
        GEMINI,
        CANCER,
        LEO,
        VIRGO,
        LIBRA,
        SCORPIO,
        SAGITTARIUS,
        CAPRICORNUS,
        AQUARIUS,
        PISCES
    }

    /** 星座ごとの開始日コード */
    private static final EnumMap<CODE, String> START_PERIOD;

    /** 星座ごとの終了日コード */
    private static final EnumMap<CODE, String> END_PERIOD;
    static {
        // The codes are inclusive "MMdd" bounds. UNDEF has no entry in either map, and the eleven
        // non-Capricorn ranges together cover 0121 through 1221 without gaps.
        START_PERIOD = new EnumMap<CODE, String>(CODE.class);
        START_PERIOD.put(CODE.ARIES, "0321");
        START_PERIOD.put(CODE.TAURUS, "0420");
        START_PERIOD.put(CODE.GEMINI, "0521");
        START_PERIOD.put(CODE.CANCER, "0622");
        START_PERIOD.put(CODE.LEO, "0723");
        START_PERIOD.put(CODE.VIRGO, "0823");
        START_PERIOD.put(CODE.LIBRA, "0923");
        START_PERIOD.put(CODE.SCORPIO, "1024");
        START_PERIOD.put(CODE.SAGITTARIUS, "1123");
        START_PERIOD.put(CODE.CAPRICORNUS, "1222");
        START_PERIOD.put(CODE.AQUARIUS, "0121");
        START_PERIOD.put(CODE.PISCES, "0219");

        END_PERIOD = new EnumMap<CODE, String>(CODE.class);
        END_PERIOD.put(CODE.ARIES, "0419");
        END_PERIOD.put(CODE.TAURUS, "0520");
        END_PERIOD.put(CODE.GEMINI, "0621");
        END_PERIOD.put(CODE.CANCER, "0722");
        END_PERIOD.put(CODE.LEO, "0822");
        END_PERIOD.put(CODE.VIRGO, "0922");
        END_PERIOD.put(CODE.LIBRA, "1023");
        END_PERIOD.put(CODE.SCORPIO, "1122");
        END_PERIOD.put(CODE.SAGITTARIUS, "1221");
        END_PERIOD.put(CODE.CAPRICORNUS, "0120");
        END_PERIOD.put(CODE.AQUARIUS, "0218");
        END_PERIOD.put(CODE.PISCES, "0320");
    }

    /**
     * インスタンス化禁止のためprivate化
     */
    private ConstellationType() {}

    /**
     * 日付文字列から星座コード取得
     * @param date yyyy/MM/dd形式の日付
     * @return 星座コード
     */
    public static CODE getConstellationType(final String date)
    {
        // Stays null for a null or empty string, and also when parsing throws ParseException.
        CODE ret = null;

        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
                                                        Locale.US);

            try {
                Date d = sdf.parse(date);
                ret = getConstellationType(d);
            } catch (ParseException e) { /* fall-through */ }
        }

        return ret;
    }

    /**
     * 日付から星座コードを取得
     * @param date Dateクラスを使用した日付
     * @return 星座コード
     */
    private static CODE getConstellationType(final Date date)
    {
        CODE ret = null;

        if (date != null) {
            // Formatting, parsing to an int and reformatting with %04d keep the text exactly four
            // digits. The string comparisons below depend on this, because fixed-width digit
            // strings sort in the same order as the dates they encode.
            SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.US);
            String monthDay = String.format(Locale.US, "%04d",
                                            Integer.parseInt(sdf.format(date)));

            if (TextUtils.isDigitsOnly(monthDay)) {
                /*
                 * 山羊座だけ年をまたぐ都合上、大小判定を2通りで行うか開始/
                 * 終了の対応を反転させる必要あり
                 */
                if ((monthDay.compareTo(START_PERIOD.get(CODE.CAPRICORNUS)) < 0) &&
                    (monthDay.compareTo(END_PERIOD.get(CODE.CAPRICORNUS)) > 0))
                {
                    // Only days from 0121 to 1221 reach this loop. UNDEF is skipped because it has
                    // no map entries. For 0420, Aries fails since 0420 is after its end 0419, and
                    // Taurus then matches since 0420 lies within 0420 to 0520.
                    for (CODE code : CODE.values()) {
                        if (code != CODE.UNDEF) {
                            if ((monthDay.compareTo(START_PERIOD.get(code)) >= 0) &&
                                (monthDay.compareTo(END_PERIOD.get(code)) <= 0))
                            {
                                ret = code;
                                break;
                            }
                        }
                    }
                } else {
                    // Capricorn wraps the year end, so every day from 1222 onward, or up to 0120,
                    // lands here; for example, both 1225 and 0105 give CAPRICORNUS.
                    ret = CODE.CAPRICORNUS;
                }
            }
        }
        return ret;
    }

}
