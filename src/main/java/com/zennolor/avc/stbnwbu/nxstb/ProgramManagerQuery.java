/*
 * Holds one program row as 59 public fields and rebuilds it from an Object[] whose positions
 * follow the field order. The constructor reads indices 0 to 58 and casts each slot to String,
 * Long or Integer, and Java unboxes the numbers into the primitive fields. The static columnCount
 * records how many slots that is. tableNo gives this row shape the number 1, which differs from
 * the numbers of the other query classes here. The array must be fully filled before construction,
 * and the constructor only reads from it.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * 全ベース・クラスフィールド定義
 * 
 * @see ProgramManager 
 */
public class ProgramManagerQuery {

    /**
     * Set to the class's own simple name for every instance.
     */
    private String tableName = "ProgramManagerQuery";
    /**
     * Must equal the number of slots the constructor reads, 59 for indices 0 through 58; a new
     * field needs a new slot at the end of the array layout and a matching rise in this count.
     */
    protected static int columnCount = 59;
    
    
    /**
     * Row shape number 1; the other query classes here use 2, 3, 4, 12 and 13, so each shape has
     * its own value.
     */
    protected int tableNo = 1;
    
    /** Program名称 */
    public String name;
    /** Program説明文 */
    public String description;
    /** Program開始日時 */
    public long startTime;
    /** Program時間 */
    public long duration;
    /** Program終了日時 */
    public long endTime;
    /** ProgramをユニークIDで識別する値 */
    public long programId;
    /** Program年齢制限設定値 */
    public int parentalRating;	
    /** ネットワークID */
    public int networkId;
    /** トランスポートストリームID */
    public int tsId;
    /** サービスID */
    public int serviceId;
    /** チャンネル情報（URI型） */
    public String chanelUri;
    /** Program番組設定内容タイプ */
    public int genreType;
    /** Programジャンル設定値 */
    public int genre1;
    /** Programジャンル設定値 */
    public int genre2;
    /** Programジャンル設定値 */
    public int genre3;
    /** Programジャンル設定値 */
    public int genre4;
    /** Programジャンル設定値 */
    public int genre5;
    /** Programジャンル設定値 */
    public int genre6;
    /** Programジャンル設定値 */
    public int genre7;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble1;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble2;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble3;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble4;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble5;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble6;
    /** ユーザ選択可能ジャンル設定値 */
    public int userNibble7;
    /** サービス種別 */
    public int groupType;
    /** 本Programに関連する番組数 */
    public int eventCount;
    /** 関連番組のサービスID */
    public int relatedServiceId1;
    /** 関連番組のサービスID */
    public int relatedServiceId2;
    /** 関連番組のサービスID */
    public int relatedServiceId3;
    /** 関連番組のサービスID */
    public int relatedServiceId4;
    /** 関連番組のサービスID */
    public int relatedServiceId5;
    /** 関連番組のサービスID */
    public int relatedServiceId6;
    /** 関連番組のサービスID */
    public int relatedServiceId7;
    /** 関連番組のサービスID */
    public int relatedServiceId8;
    /** 関連番組のサービスID */
    public int relatedServiceId9;
    /** 関連番組のサービスID */
    public int relatedServiceId10;
    /** 関連番組のサービスID */
    public int relatedServiceId11;
    /** 関連番組のサービスID */
    public int relatedServiceId12;
    /** 関連番組のサービスID */
    public int relatedServiceId13;
    /** 関連番組のサービスID */
    public int relatedServiceId14;
    /** 関連番組のサービスID */
    public int relatedServiceId15;
    /** 関連番組のProgramId */
    public long relatedProgramId1;
    /** 関連番組のProgramId */
    public long relatedProgramId2;
    /** 関連番組のProgramId */
    public long relatedProgramId3;
    /** 関連番組のProgramId */
    public long relatedProgramId4;
    /** 関連番組のProgramId */
    public long relatedProgramId5;
    /** 関連番組のProgramId */
    public long relatedProgramId6;
    /** 関連番組のProgramId */
    public long relatedProgramId7;
    /** 関連番組のProgramId */
    public long relatedProgramId8;
    /** 関連番組のProgramId */
    public long relatedProgramId9;
    /** 関連番組のProgramId */
    public long relatedProgramId10;
    /** 関連番組のProgramId */
    public long relatedProgramId11;
    /** 関連番組のProgramId */
    public long relatedProgramId12;
    /** 関連番組のProgramId */
    public long relatedProgramId13;
    /** 関連番組のProgramId */
    public long relatedProgramId14;
    /** 関連番組のProgramId */
    public long relatedProgramId15;

    /**
     * Filled from slot 58, the last one the constructor reads.
     */
    public int threeDigit;


    /**
     * 取得したResult Set情報からオブジェクト情報を再構成するためのコンストラクタです。
     * 変数objValueの各要素を、順に対応するパラメータに分解します。
     * 
     * @param objValue
     *            Result Set情報
     */
    protected ProgramManagerQuery(Object[] objValue) {
        // Each slot is read by fixed position, so the array must follow the field order exactly: a
        // shorter array throws ArrayIndexOutOfBoundsException, extra trailing slots are ignored,
        // and a slot of the wrong class throws ClassCastException.
        name = (String) objValue[0];
        description = (String) objValue[1];
        // A Long cast into a primitive field unboxes at once, so a null slot throws
        // NullPointerException, and an Integer here fails with ClassCastException even when its
        // value would fit, for example Integer 100 at index 2.
        startTime = (Long) objValue[2];
        duration = (Long) objValue[3];
        endTime = (Long) objValue[4];
        programId = (Long) objValue[5];
        // The int fields need exactly Integer objects; a Long or Short in an int slot is rejected
        // by the cast rather than converted.
        parentalRating = (Integer) objValue[6];
        networkId = (Integer) objValue[7];
        tsId = (Integer) objValue[8];
        serviceId = (Integer) objValue[9];
        // A String slot may be null without error; the field then simply holds null.
        chanelUri = (String) objValue[10];
        genreType = (Integer) objValue[11];
        genre1 = (Integer) objValue[12];
        genre2 = (Integer) objValue[13];
        genre3 = (Integer) objValue[14];
        genre4 = (Integer) objValue[15];
        genre5 = (Integer) objValue[16];
        genre6 = (Integer) objValue[17];
        genre7 = (Integer) objValue[18];
        userNibble1 = (Integer) objValue[19];
        userNibble2 = (Integer) objValue[20];
        userNibble3 = (Integer) objValue[21];
        userNibble4 = (Integer) objValue[22];
        userNibble5 = (Integer) objValue[23];
        userNibble6 = (Integer) objValue[24];
        userNibble7 = (Integer) objValue[25];
        groupType = (Integer) objValue[26];
        eventCount = (Integer) objValue[27];
        // The 15 related service IDs take indices 28 to 42 in order, so relatedServiceIdN sits at
        // index 27 + N, e.g. relatedServiceId15 at 42.
        relatedServiceId1 = (Integer) objValue[28];
        relatedServiceId2 = (Integer) objValue[29];
        relatedServiceId3 = (Integer) objValue[30];
        relatedServiceId4 = (Integer) objValue[31];
        relatedServiceId5 = (Integer) objValue[32];
        relatedServiceId6 = (Integer) objValue[33];
        relatedServiceId7 = (Integer) objValue[34];
        relatedServiceId8 = (Integer) objValue[35];
        relatedServiceId9 = (Integer) objValue[36];
        relatedServiceId10 = (Integer) objValue[37];
        relatedServiceId11 = (Integer) objValue[38];
        relatedServiceId12 = (Integer) objValue[39];
        relatedServiceId13 = (Integer) objValue[40];
        relatedServiceId14 = (Integer) objValue[41];
        relatedServiceId15 = (Integer) objValue[42];
        // The 15 related program IDs follow at indices 43 to 57, so relatedProgramIdN sits at
        // index 42 + N and must be a non-null Long.
        relatedProgramId1 = (Long) objValue[43];
        relatedProgramId2 = (Long) objValue[44];
        relatedProgramId3 = (Long) objValue[45];
        relatedProgramId4 = (Long) objValue[46];
        relatedProgramId5 = (Long) objValue[47];
        relatedProgramId6 = (Long) objValue[48];
        relatedProgramId7 = (Long) objValue[49];
        relatedProgramId8 = (Long) objValue[50];
        relatedProgramId9 = (Long) objValue[51];
        relatedProgramId10 = (Long) objValue[52];
        relatedProgramId11 = (Long) objValue[53];
        relatedProgramId12 = (Long) objValue[54];
        relatedProgramId13 = (Long) objValue[55];
        relatedProgramId14 = (Long) objValue[56];
        relatedProgramId15 = (Long) objValue[57];
        // Index 58 is the highest slot read, which is why columnCount is 59; a 58-slot array fails
        // here with ArrayIndexOutOfBoundsException.
        threeDigit = (Integer) objValue[58];
    }
}
