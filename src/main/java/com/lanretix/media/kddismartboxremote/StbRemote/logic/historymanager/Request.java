package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistorySerialize;

/**
 * データベースリクエストクラス
 */
public class Request {
    private Long mStartIndex;
    private Long mEndIndex;
    private HistoryManagerData.REQUEST_TYPE mRequestType;
    private TransitionHistorySerialize mTransitionHistory;

    /**
     * コンストラクタ
     * @param requestType   リクエストタイプ
     * @param history   保存対象画面遷移履歴
     */
    public Request(HistoryManagerData.REQUEST_TYPE requestType, TransitionHistorySerialize history) {
        // The start and end indexes stay null unless setIndex is called; only DELETE requests set
        // them.
        mRequestType = requestType;
        // Only PUSH carries a history; REFRESH, POP and DELETE pass null.
        mTransitionHistory = history;
    }

    /**
     * リクエストタイプを取得するメソッド
     * @return リクエストタイプ
     */
    HistoryManagerData.REQUEST_TYPE getRequestType() {
        return mRequestType;
    }

    /**
     * 保存対象画面遷移履歴を取得するメソッド
     * @return  保存対象画面遷移履歴
     */
    TransitionHistorySerialize getTransitionHistory(){
        return mTransitionHistory;
    }

    /**
     * 削除対象の履歴番号の範囲を設定するメソッド
     * @param startIndex    開始index
     * @param endIndex  終了index
     */
    void setIndex(Long startIndex, Long endIndex) {
        // Start is the older index and end the newer one, e.g. start 2 and end 4 deletes entries 2
        // through 4.
        mStartIndex = startIndex;
        mEndIndex = endIndex;
    }

    /**
     * 開始indexを取得するメソッド
     * @return  開始index
     */
    Long getStartIndex() {
        return mStartIndex;
    }

    /**
     * 終了indexを取得するメソッド
     * @return  終了index
     */
    Long getEndIndex() {
        return mEndIndex;
    }
}
