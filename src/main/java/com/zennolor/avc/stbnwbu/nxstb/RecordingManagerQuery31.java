/*
 * Holds one recording row of 31 values, rebuilt by position from an Object[]. Slots 0 to 26 carry
 * the same fields, types and order as the 27-slot recording row. Slots 27 to 30 add the long title
 * string and three Integer values, so an array built for the 27-slot layout is too short here and
 * fails at index 27. columnCount 31 matches the indices read, and tableNo 12 marks this shape.
 * Numeric slots are unboxed into primitive fields, so each must be a non-null object of exactly
 * the cast class.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * コンテンツ情報フィールド定義（31項目版）
 * 
 * @see RecordingManager
 */
public class RecordingManagerQuery31 {

    private String tableName = "RecordingManagerQuery31";
    /**
     * Indices 0 to 30 are read, hence 31.
     */
    protected static int columnCount = 31;
    
   
    /**
     * Shape number 12, beside 3 for the 27-slot and 13 for the 32-slot recording rows.
     */
    protected int tableNo = 12;
    
    /** 動画コンテンツのURI値 */
    public String storedUri;
    /** コンテンツ名称 */
    public String name;
    /** コンテンツ変更名称 */
    public String modifiedName;
    /** 短い説明 */
    public String description;
    /** 長い説明 */
    public String longDescription;
    /** ProgramをユニークIDで識別する値 */
    public long programId;
    /** Program年齢制限設定値 */
    public int parentalRating;
    /** コンテンツ番号 */
    public int recordingId;
    /** 録画状態 */
    public int recordingState;
    /** コンテンツ状態 */
    public int contentState;
    /** 保護情報 */
    public int deleteProtected;
    /** しおり数 */
    public int bookmarks;
    /** 録画開始日時 */
    public long recStartTime;
    /** コンテンツ時間 */
    public long duration;
    /** チャンネル情報（URI型） */
    public String chanelUri;
    /** ネットワークID */
    public int networkId;
    /** トランスポートストリームID */
    public int tsId;
    /** サービスID */
    public int serviceId;
    /** ジャンル設定値1 */
    public int genre1;
    /** ジャンル設定値2 */
    public int genre2;
    /** ジャンル設定値3 */
    public int genre3;
    /** 未視聴フラグ */
    public int notView;
    /** デバイスID */
    public String deviceId;
    /** 記録方式 */
    public int recMode;
    /** コピー制御情報 */
    public int copyControlInfo;
    /** コンテンツタイプ */
    public int contentType;
    /** ユーザーが指定したトランスコード設定 */
    public int transcodeFlag;
    /** データベースで保持している録画タイトル名 */
    public String longName;
    /** ３桁リモコン番号 */
    public int threeDigit;
    /** 番組は枝番組かどうかの情報 */
    public int isBranch;
    /** 番組の枝番号 */
    public int branchNumber;


    /**
     * 取得したResult Set情報からオブジェクト情報を再構成するためのコンストラクタです。
     * 変数objValueの各要素を、順に対応するパラメータに分解します。
     * 
     * @param objValue
     *            Result Set情報
     */
    protected RecordingManagerQuery31(Object[] objValue) {
        // A null String slot is kept as null, but a null numeric slot throws NullPointerException
        // when unboxed.
        storedUri = (String) objValue[0];
        name = (String) objValue[1];
        modifiedName = (String) objValue[2];
        description = (String) objValue[3];
        longDescription = (String) objValue[4];
        programId = (Long) objValue[5];
        parentalRating = (Integer) objValue[6];
        recordingId = (Integer) objValue[7];
        recordingState = (Integer) objValue[8];
        contentState = (Integer) objValue[9];
        deleteProtected = (Integer) objValue[10];
        bookmarks = (Integer) objValue[11];
        recStartTime = (Long) objValue[12];
        duration = (Long) objValue[13];
        chanelUri = (String) objValue[14];
        networkId = (Integer) objValue[15];
        tsId = (Integer) objValue[16];
        serviceId = (Integer) objValue[17];
        genre1 = (Integer) objValue[18];
        genre2 = (Integer) objValue[19];
        genre3 = (Integer) objValue[20];
        notView = (Integer) objValue[21];
        deviceId = (String) objValue[22];
        recMode = (Integer) objValue[23];
        copyControlInfo = (Integer) objValue[24];
        contentType = (Integer) objValue[25];
        transcodeFlag = (Integer) objValue[26];
        // The four appended slots start here; longName may be null, but the three Integer slots
        // after it may not.
        longName = (String) objValue[27];
        threeDigit = (Integer) objValue[28];
        isBranch = (Integer) objValue[29];
        branchNumber = (Integer) objValue[30];
    }
}
