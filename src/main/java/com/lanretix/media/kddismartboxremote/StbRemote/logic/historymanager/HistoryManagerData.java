/*
 * Shared constants: the full-screen history cap, the database thread name and the database request
 * kinds.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

/**
 * 遷移履歴管理クラス用データクラス
 */
class HistoryManagerData {
    static final int MAX_HISTORY = 10;
    static final String THREAD_NAME = "DataBaseThread";

    // データベース操作要求
    public enum REQUEST_TYPE {
        REFRESH,
        PUSH,
        POP,
        DELETE
    }
}
