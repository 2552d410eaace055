/*
 * Holds one genre row of six slots, which the constructor unpacks by position: the IDs and nibble
 * values are Integer, and the two names are String. tableNo 2 marks this shape.
 */
package com.zennolor.avc.stbnwbu.nxstb;

/**
 * ジャンル一覧情報フィールド定義
 * 
 * @see ProgramManager
 */
public class ProgramManagerQueryForGenreList {

    private String tableName = "ProgramManagerQueryForGenreList";
    /**
     * Matches the six indices, 0 to 5, that the constructor reads.
     */
    protected static int columnCount = 6;
    
    
    protected int tableNo = 2;
    
    /** ジャンルID値 */
    public int genreId;
    /** サブジャンルID値 */
    public int genreSubId;
    /** ジャンル名称 */
    public String genre;
    /** サブジャンル名称 */
    public String subGenre;
    /** ジャンルニブル値 */
    public int contentNibble;
    /** サブジャンルニブル値 */
    public int userNibble;

    /**
     * 取得したResult Set情報からオブジェクト情報を再構成するためのコンストラクタです。
     * 変数objValueの各要素を、順に対応するパラメータに分解します。
     * 
     * @param objValue
     *            Result Set情報
     */
    protected ProgramManagerQueryForGenreList(Object[] objValue) {
        // Slots 0, 1, 4 and 5 must be non-null Integer objects; a null there throws
        // NullPointerException on unboxing.
        genreId = (Integer) objValue[0];
        genreSubId = (Integer) objValue[1];
        genre = (String) objValue[2];
        subGenre = (String) objValue[3];
        contentNibble = (Integer) objValue[4];
        userNibble = (Integer) objValue[5];
    }
}
