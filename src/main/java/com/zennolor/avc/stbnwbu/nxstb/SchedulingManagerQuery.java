/*
 * Holds one schedule row of 30 values and rebuilds it from an Object[] by position. The
 * constructor casts slots 0 to 29 to String, Long or Integer in declaration order and unboxes the
 * numbers into primitive fields. Numeric slots must therefore be non-null and of the exact cast
 * class. columnCount 30 matches the slots read, and tableNo 4 marks this row shape.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 全ベース・クラスフィールド定義
 * 
 * @see SchedulingManager
 */
public class SchedulingManagerQuery
{

    private String tableName = "SchedulingManagerQuery";
    /**
     * Equals the highest index read, 29, plus one.
     */
    protected static int columnCount = 30;
    
    
    protected int tableNo = 4;
    
    /** 連日予約 */
    public int repeatDays;
    /** 番組名 */
    public String name;
    /** ProgramId */
    public long programId;
    /** 年齢制限 */
    public int parentalRating;
    /** 録画状態 */
    public int recordingState;
    /** 予約ID */
    public int scheduleId;
    /** 予約開始時間 */
    public long scheduleStartTime;
    /** 予約終了時刻 */
    public long scheduleEndTime;
    /** チャンネル情報（URI型） */
    public String chanelUri;
    /** ネットワークID */
    public int networkId;
    /** トランスポートストリームID */
    public int tsId;
    /** サービスID */
    public int serviceId;
    /** デバイスId */
    public String deviceId;
    /** UUID */
    public String uuid;
    /** メディアID */
    public String mediaId;
    /** デバイスタイプ */
    public int deviceType;
    /** 記録方式 */
    public int recMode;
    /** 予約タイプ */
    public int type;
    /** 繰り返し条件 */
    public int extRecType;
    /** 動作セット */
    public int action;
    /** 両端カット上限時間 */
    public int sideCut;
    /** 保護設定 */
    public int protect;
    /** マルチビュー */
    public int multiview;
    /** コンポーネントタイプ */
    public int componentType;
    /** 音声コンポーネントタイプ */
    public int AudioComponentType;
    /** 字幕言語 */
    public int subtitleLang;
    /** 字幕タイプ */
    public int subtitles;
    /** 重複検知 */
    public int duplication;
    /** 予約登録後の結果 */
    public long result;
    /** 親予約のschedule ID */
    public int ParentalScheduleId;

    /**
     * 取得したResult Set情報からオブジェクト情報を再構成するためのコンストラクタです。
     * 変数objValueの各要素を、順に対応するパラメータに分解します。
     * 
     * @param objValue
     *            Result Set情報
     */
    protected SchedulingManagerQuery(Object[] objValue)
    {
        // Slot 0 is repeatDays, an Integer, not a name; an array laid out for a recording row
        // fails here at once, because its String in slot 0 meets the Integer cast.
        repeatDays = (Integer) objValue[0];
        name = (String) objValue[1];
        // The Long slots are 2, 6, 7 and 28; a value such as Integer 5 in any of them throws
        // ClassCastException.
        programId = (Long) objValue[2];
        parentalRating = (Integer) objValue[3];
        recordingState = (Integer) objValue[4];
        scheduleId = (Integer) objValue[5];
        scheduleStartTime = (Long) objValue[6];
        scheduleEndTime = (Long) objValue[7];
        chanelUri = (String) objValue[8];
        networkId = (Integer) objValue[9];
        tsId = (Integer) objValue[10];
        serviceId = (Integer) objValue[11];
        // deviceId, uuid and mediaId at slots 12 to 14 are Strings and may be null; deviceType at
        // 15 may not.
        deviceId = (String) objValue[12];
        uuid = (String) objValue[13];
        mediaId = (String) objValue[14];
        deviceType = (Integer) objValue[15];
        recMode = (Integer) objValue[16];
        type = (Integer) objValue[17];
        extRecType = (Integer) objValue[18];
        action = (Integer) objValue[19];
        sideCut = (Integer) objValue[20];
        protect = (Integer) objValue[21];
        multiview = (Integer) objValue[22];
        componentType = (Integer) objValue[23];
        AudioComponentType = (Integer) objValue[24];
        subtitleLang = (Integer) objValue[25];
        subtitles = (Integer) objValue[26];
        duplication = (Integer) objValue[27];
        result = (Long) objValue[28];
        // The last slot read; ParentalScheduleId is an int, so this slot needs an Integer object,
        // not null.
        ParentalScheduleId = (Integer) objValue[29];
    }
}
