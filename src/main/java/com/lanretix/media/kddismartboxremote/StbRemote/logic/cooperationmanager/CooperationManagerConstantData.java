/*
 * Holds package-private constants for the cooperation logic. They cover schedule ID ranges for
 * instant and repeat recordings, broadcast network IDs and ID ranges, a timeout value of 10000
 * with numbered timeout kinds 0 to 3, service type codes, schedule status bit flags and default
 * values. It also builds a map from each status flag to the Japanese message shown for it. The
 * class declares only static members, and CooperationManagerParameterCheckFunction extends it, so
 * subclass code can use these names unqualified. The static block fills the map once, when the
 * class is first initialized, before any code can read SCHEDULE_RESULT.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import java.util.Date;
import java.util.HashMap;

/**
 * KDDI連携定数定義.
 * <p>
 * KDDI連携で使用する定数を定義する.
 *
 */
class CooperationManagerConstantData {

    /** 予約スケジュールIDレンジ開始(即時録画) */
    static final int INSTANTLY_SCHEDULE_ID_RANGE_START = 137;

    /** 予約スケジュールIDレンジ終了(即時録画) */
    static final int INSTANTLY_SCHEDULE_ID_RANGE_END = 138;

    /** 予約スケジュールIDレンジ開始(繰り返し予約) */
    static final int REPEAT_SCHEDULE_ID_RANGE_START = 140;

    /** 予約スケジュールIDレンジ終了(繰り返し予約) */
    static final int REPEAT_SCHEDULE_ID_RANGE_END = 171;

    /** JHITSネットワークID(REMAX) */
    static final int NETWORKID_JHITS_REMAX = 0xFFFD;

    /** JHITSネットワークID(HighREMAX) */
    static final int NETWORKID_JHITS_HIGHREMAX = 0xFFF9;

    /** CATVネットワークID(REMAX) */
    static final int NETWORKID_CATV_REMAX = 0xFFFE;

    /** CATVネットワークID(HighREMAX) */
    static final int NETWORKID_CATV_HIGHREMAX = 0xFFFA;

    /** TMネットワークID範囲開始 */
    static final int NETWORKID_TR_TM_START = 31775;

    /** TMネットワークID範囲終了 */
    static final int NETWORKID_TR_TM_END = 32607;

    /** パスネットワークID範囲開始 */
    static final int NETWORKID_TR_PATH_START = 30848;

    /** パスネットワークID範囲終了 */
    static final int NETWORKID_TR_PATH_END = 32744;

    /** タイムアウトまでの時間 */
    static final int TIMEOUT_TIME = 10000;

    /** タイムアウト種別：接続確認時 */
    static final int TIMEOUT_TYPE_COOPERATION_CONNECT = 1;

    /** タイムアウト種別：オペレータID取得時 */
    static final int TIMEOUT_TYPE_COOPERATION_OPERATORID = 2;

    /** タイムアウト種別：電源状態取得時 */
    static final int TIMEOUT_TYPE_COOPERATION_POWERSTATUS = 3;

    /** タイムアウト種別：その他 */
    static final int TIMEOUT_TYPE_COOPERATION_OTHER = 0;

    /** 日付未指定(開始日時未設定) */
    static final long UNDECIDED_TIME = -1;

    /** BSネットワークID */
    static final int NETWORKID_BS = 4;

    /** CS110度ネットワークID */
    static final int NETWORKID_CS1 = 6;

    /** CSデジタルネットワークID */
    static final int NETWORKID_CS2 = 7;

    /** スケジュールステータス(時間重複) */
    static final int SCHEDULE_STATUS_0X00000001 = 0x0001;

    /** スケジュールステータス(放送時間変更) */
    static final int SCHEDULE_STATUS_0X00000002 = 0x0002;

    /** スケジュールステータス(編成変更) */
    static final int SCHEDULE_STATUS_0X00000004 = 0x0004;

    /** スケジュールステータス(他の番組と統合) */
    static final int SCHEDULE_STATUS_0X00000008 = 0x0008;

    /** スケジュールステータス(継続) */
    static final int SCHEDULE_STATUS_0X00000010 = 0x0010;

    /** スケジュールステータス(時間変更番組) */
    static final int SCHEDULE_STATUS_0X00000020 = 0x0020;

    /** スケジュールステータス(確認中) */
    static final int SCHEDULE_STATUS_0X00000040 = 0x0040;

    /** スケジュールステータス(受信対象でない) */
    static final int SCHEDULE_STATUS_0X10000000 = 0x10000000;

    /** スケジュールステータス(機器状態異常) */
    static final int SCHEDULE_STATUS_0X20000000 = 0x20000000;

    /** サービスタイプ(映像) */
    static final int SERVICE_TYPE_TV = 1;

    /** サービスタイプ(音声) */
    static final int SERVICE_TYPE_AUDIO = 2;

    /** サービスタイプ(データ) */
    static final int SERVICE_TYPE_DATA = 192;

    /** サービスタイプ(映像(プロモーション)) */
    static final int SERVICE_TYPE_TV_PROMOTION = 165;

    /** サービスタイプ(音声(プロモーション)) */
    static final int SERVICE_TYPE_AUDIO_PROMOTION = 166;

    /** サービスタイプ(データ(プロモーション)) */
    static final int SERVICE_TYPE_DATA_PROMOTION = 167;

    /** 録画状態の種別（録画完了） */
    static final int RECORDING_STATE_FINISH = 4;

    /** ペアレンタルレイティング加算値 */
    static final int PARENTAL_RATING_ADD_VALUE = 3;

    /** デフォルトのアクセス権 */
    static final boolean DEFAULT_ACCESS = true;

    /** デフォルトの期限日時(未設定) */
    static final Date DEFAULT_LIMIT_DATE = new Date(0);

    /** デフォルトのURI */
    static final String[] DEFAULT_JCL_URI = {""};

    /** 結果表示用文字列保持 */
    static final HashMap<Integer, String> SCHEDULE_RESULT;

    static {
        // The field is final, but that fixes only the reference: the HashMap itself stays mutable,
        // so code in this package can still add, replace or remove entries after initialization.
        SCHEDULE_RESULT = new HashMap<Integer, String>();
        // Keys are the single status flags, not combined status words. The low flags 0x0001 to
        // 0x0040 each occupy one bit, so a status of 0x0003 (overlap plus changed broadcast time)
        // is not a key and get returns null for it; a caller must test each bit and look up that
        // bit's value alone.
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000001,
                        "・時間が重複しているため予約実行できない場合があります。");
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000002,
                        "・予約した番組の放送時間が変更されました。");
        // Multi-line messages join their lines with \n and indent each continuation line with
        // spaces so it sits under the text after the leading bullet.
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000004,
                        "・予約登録時と異なる編成になりました。\n"
                        + "   意図した番組が予約登録されているか確認してください。");
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000008,
                        "・予約した番組が他の番組とまとめられて１つの番組になりました。\n"
                        + "  意図した番組が予約登録されているか確認してください。");
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000010,
                        "・別のチャンネルで予約登録された番組の継続番組です。");
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000020,
                        "・予約登録時と異なる放送時間に変更されました。");
        // This entry runs to three lines; it says the search for the program's start lasts up to
        // three hours from the scheduled start time.
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X00000040,
                        "・予約した番組の放送開始を確認できなかったため番組を検索しています。\n"
                        + "  予約した番組の開始時刻から最長３時間検索します。\n"
                        + "  この間に開始する予約は実行できないことがあります。");
        // The two high flags 0x10000000 and 0x20000000 lie far above the low flags, so they never
        // share a bit with them; their messages open with a warning header instead of a bullet and
        // ask the user to choose cancel.
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X10000000,
                        "《警告》\n"
                        + "  受信対象でないため予約実行できません。\n"
                        + "  取り消しを選択してください。");
        // The longest entry; its double \n puts a blank line before the final instruction to
        // delete and re-register the schedule.
        SCHEDULE_RESULT
                .put(SCHEDULE_STATUS_0X20000000,
                        "《警告》\n"
                        + "  予約登録時の録画機器の状態により、予約情報がLAN録画先に未登録です。\n"
                        + "  予約開始時に録画機器の状態を再確認しますが、\n"
                        + "  予約実行されない可能性があります。\n"
                        + "  予約情報を正常にする場合は、取り消しを選択して、\n\n"
                        + "  この予約を削除し、予約を再登録してください。");
    }
}
