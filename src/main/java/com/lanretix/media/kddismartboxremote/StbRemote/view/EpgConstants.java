/*
 * Fixed settings for the programme guide: feature switches, bounds on channels across and hours
 * down, and time units in milliseconds. DATE_LINE is 1000*60*60*4 = 14,400,000 ms, and DAY_MILLIS
 * chains up to 86,400,000 ms.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

/**
 * 番組表の定数パラメータ集
 */
public interface EpgConstants {
    // ------------------------------------------------------------------------
    // デバッグ設定
    // ------------------------------------------------------------------------
    /** 縦番組表有効／無効 */
    boolean VERTICAL_EPG = true;
    /** タップ時のマージン[mm] */
    float TAP_MM = 6f;
    /** 斜めスクロール有効／無効 */
    boolean DIAGONAL_SCROLL = false;
    /** フリック後の遅延読み込み有効／無効 */
    boolean LAZY_LOADING = true;
    /** 今すぐ、放送中ページ遅延読み込み有効／無効 */
    boolean LAZY_NOW_LOADING = false;



    /** EPG仕様の編成時間分[day] */
    long EPG_DAY_RANGE = 8;

    /** 高さの境界値[dots] */
    int HEIGHT_BOUNDARY = 350;
    /** 列基準となる時間（4:00） */
    long DATE_LINE = 1000 * 60 * 60 * 4;
    /** X方向最大チャンネル数 */
    public static int MAX_DISPLAY_CHANNEL = 5;
    /**
     * Interface fields are implicitly public static final, so these are constants too; tablets
     * allow 3 to 8 channels across, phones 1 to 5.
     */
    public static int MAX_DISPLAY_CHANNEL_TABLET = 8;
    /** X方向最小チャンネル数 */
    public static int MIN_DISPLAY_CHANNEL_TABLET = 3;
    /** X方向最小チャンネル数 */
    public static int MIN_DISPLAY_CHANNEL = 1;
    /** Y方向最大番組時間 */
    public static int MAX_DISPLAY_HOUR = 3;
    /** Y方向最小番組時間 */
    public static int MIN_DISPLAY_HOUR = 1;
    /** 1秒[msec] */
    long SEC_MILLIS = 1000;
    /** 1分[msec] */
    long MIN_MILLIS = SEC_MILLIS * 60;
    /** 1時間[msec] */
    long HOUR_MILLIS = MIN_MILLIS * 60;
    /** 1日[msec] */
    long DAY_MILLIS = HOUR_MILLIS * 24;
}
