/*
 * Holds one search keyword, its Japanese syllabary row and the search date, plus two position
 * values that a list screen sets and reads back. The constructor passes each input through
 * DataCheck under the DATA99028 error code. The date is kept in a Date owned by this object, and
 * callers only ever receive fresh copies of it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;

import java.util.Date;

/**
 * 検索履歴情報クラス.
 * <p>
 *  検索履歴状況を保持するクラス
 * </p>
 */
public class SearchHistory implements SearchHistoryInterface {
    private static final long serialVersionUID = -4366064416680622391L;

    /** ポジション情報（リスト全体）. */
    private int mPos;

    /** ポジション情報（リストの何行目か）. */
    private int mListPos;

    /** 検索キーワード. */
    private String mSearchHistory;

    /** 日本語の何行か. */
    private String mJapaneseSyllabary;

    /** 検索日. */
    private Date mDate;

    /**
     * コンストラクタ.
     *
     * @param searchHistory 検索キーワード
     * @param japaneseSyllabary 日本語五十音
     * @param date 検索日
     */
    public SearchHistory(
            String searchHistory, String japaneseSyllabary, Date date) {
        mSearchHistory = DataCheck.checkStringNull(searchHistory, "searchHistory"
                , ErrorState.CODE.DATA99028_SEARCH_HISTORY);
        mJapaneseSyllabary = DataCheck.checkStringNull(japaneseSyllabary, "japaneseSyllabary"
                , ErrorState.CODE.DATA99028_SEARCH_HISTORY);
        // The value from DataCheck.checkDateNull is wrapped in a new Date, so later changes to the
        // caller's Date object do not reach this record.
        mDate = new Date(DataCheck.checkDateNull(date, "date"
                , ErrorState.CODE.DATA99028_SEARCH_HISTORY));
    }

    /**
     * 検索キーワードを取得する.
     *
     * @return 検索キーワード
     */
    @Override
    public String getSearchHistory() {
        return mSearchHistory;
    }

    /**
     * 何行か取得する.
     *
     * @return 日本語の何行か
     */
    @Override
    public String getJapaneseSyllabary() {
        return mJapaneseSyllabary;
    }

    /**
     * 検索日を取得する.
     *
     * @return 検索日
     */
    @Override
    public Date getDate() {
        // Returns a new Date on each call, so callers cannot change the stored date.
        return new Date(mDate.getTime());
    }

    /**
     * 検索履歴情報をStringに変換する
     *
     * @return String検索履歴情報
     */
    @Override
    public String toString() {
        // The date is printed as epoch milliseconds, not as a formatted date.
        return "{SearchHistory" +
                "(mKeyword=" + mSearchHistory +
                ",mJapaneseSyllabary=" + mJapaneseSyllabary +
                ",mDate=" + mDate.getTime() + ")}";
    }

    /**
     * 検索履歴情報のポジション情報（リスト全体）を保持する.
     *
     * @param Pos ポジション情報（リスト全体）
     */
    @Override
    public void setPos(int Pos) {
        // mPos and mListPos start at 0 and change only through their setters.
        mPos = Pos;
    }

    /**
     * ポジション情報（リスト全体）を取得する.
     *
     * @return ポジション情報（リスト全体）
     */
    @Override
    public int getPos() {
        return mPos;
    }

    /**
     * 検索履歴情報のポジション情報（リストの何行目か）を保持する.
     *
     * @param Pos ポジション情報（リストの何行目か）
     */
    @Override
    public void setListPos(int Pos) {
        mListPos = Pos;
    }

    /**
     * ポジション情報（リストの何行目か）を取得する.
     *
     * @return ポジション情報（リストの何行目か）
     */
    @Override
    public int getListPos() {
        return mListPos;
    }
}
