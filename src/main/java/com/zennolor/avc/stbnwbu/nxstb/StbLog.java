package com.zennolor.avc.stbnwbu.nxstb;

import android.util.Log;

/**
 * 【内部的に使用するので、使用者は特に意識する必要なし。】 ライブラリが使用するログ。
 * ENABLE_LOG_OUTPUTがfalseの時は、v(),d(),i(),w()はLogcatにログ出力しない。
 * e()は常にLogcatにログ出力する。
 */
public class StbLog
{
    /** ライブラリログ出力有無設定 */
    public static boolean ENABLE_LOG_OUTPUT; // true:ログ出力有,
                                             // false:ログ出力無
    /** ライブラリバージョン */
    public static String STBNWBU_LIB_VERSION = "1.1.0.7";
    
    /** Log.v()使用フラグ */
    private static boolean flag_v = ENABLE_LOG_OUTPUT;
    /** Log.d()使用フラグ */
    private static boolean flag_d = ENABLE_LOG_OUTPUT;
    /** Log.i()使用フラグ */
    private static boolean flag_i = ENABLE_LOG_OUTPUT;
    /** Log.w()使用フラグ */
    private static boolean flag_w = ENABLE_LOG_OUTPUT;
    /** Log.e()使用フラグ（常に出力） */
    private static boolean flag_e = true;

    
    /*****************************************************/
    /* VERBOSE */
    /*****************************************************/
    /**
     * VERBOSEログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code
     * Log.v(String tag, String msg)<br>
     * }
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     */
    public static void v(String tag, String msg)
    {
        // When flag_v is false the call is skipped entirely, but msg is still built by the caller
        // before the call.
        if (flag_v) Log.v(tag, msg);
    }

    /**
     * 例外を含むの``VERBOSE``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code
     * Log.v(String tag, String msg, Throwable tr) <br>
     * }
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     * @param tr
     *            例外情報
     */
    public static void v(String tag, String msg, Throwable tr)
    {
        if (flag_v) Log.v(tag, msg, tr);
    }

    /*****************************************************/
    /* DEBUG */
    /*****************************************************/
    /**
     * デバッグ``DEBUG``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.d(String tag, String msg)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     */
    public static void d(String tag, String msg)
    {
        if (flag_d) Log.d(tag, msg);
    }

    /**
     * 例外を含む``DEBUG``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.d(String tag, String msg, Throwable tr)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     * @param tr
     *            例外情報
     */
    public static void d(String tag, String msg, Throwable tr)
    {
        if (flag_d) Log.d(tag, msg, tr);
    }

    /*****************************************************/
    /* INFO */
    /*****************************************************/
    /**
     * 情報``INFO``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.i(String tag, String msg)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     */
    public static void i(String tag, String msg)
    {
        if (flag_i) Log.i(tag, msg);
    }

    /**
     * 例外を含む``INFO``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.i(String tag, String msg, Throwable tr)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     * @param tr
     *            例外情報
     */
    public static void i(String tag, String msg, Throwable tr)
    {
        if (flag_i) Log.i(tag, msg, tr);
    }

    /*****************************************************/
    /* WARNING */
    /*****************************************************/

    /**
     * 警告``WARNING``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.w(String tag, String msg)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     */
    public static void w(String tag, String msg)
    {
        if (flag_w) Log.w(tag, msg);
    }

    /**
     * 例外を含む``WARNING``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.w(String tag, String msg, Throwable tr)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     * @param tr
     *            例外情報
     */
    public static void w(String tag, String msg, Throwable tr)
    {
        if (flag_w) Log.w(tag, msg, tr);
    }

    /**
     * 例外を含む``WARNING``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code 
     * Log.w(String tag, Throwable tr)}<br>
     * 
     * @param tag
     *            出力タグ
     * @param tr
     *            例外情報
     */
    public static void w(String tag, Throwable tr)
    {
        // Overload with no message, passing only the Throwable through to Log.w.
        if (flag_w) Log.w(tag, tr);
    }

    /*****************************************************/
    /* ERROR */
    /*****************************************************/

    /**
     * エラー``ERROR``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code
     * Log.e(String tag, String msg)}
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     */
    public static void e(String tag, String msg)
    {
        // flag_e is always true, so this always reaches Logcat.
        if (flag_e) Log.e(tag, msg);
    }

    /**
     * 例外を含む``ERROR``ログを出力します。<br>
     * 以下のメソッドを簡素化したものです。:<br>
     * {@code
     * Log.e(String tag, String msg, Throwable tr)}
     * 
     * @param tag
     *            出力タグ
     * @param msg
     *            出力メッセージ
     * @param tr
     *            例外情報
     */
    public static void e(String tag, String msg, Throwable tr)
    {
        if (flag_e) Log.e(tag, msg, tr);
    }
}
