/*
 * Runs as a background thread that takes history requests from a shared RequestQueue and applies
 * each one to the transition-history database obtained from ConfigManager. The request type picks
 * the operation: refresh, push, pop or delete. run blocks in getRequest until a request arrives,
 * and a null request is skipped. After shutdownDataBaseThread clears the flag, the loop ends once
 * the current request returns, and doShutdown then works through every request still queued before
 * dropping its references. Each database failure is logged with its own error code instead of
 * being thrown, so one failed operation does not end the thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistorySerialize;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * DB操作スレッドクラス
 */
public class DataBaseThread extends Thread {
    private RequestQueue mRequestQueue;
    private ConfigManager mDatabaseManager;
    /**
     * Read only between requests, so a thread blocked in getRequest notices the change only after
     * something is queued; HistoryManager.destroy queues a null marker for that reason.
     */
    private boolean mDataBaseThreadFlag = true;

    /**
     *
     * @param requestQueue  DB操作要求キュー
     * @param databaseManager   DatabaseManager
     * @param threadName    スレッド名
     */
    DataBaseThread(RequestQueue requestQueue, ConfigManager databaseManager, String threadName) {
        super(threadName);
        mRequestQueue = requestQueue;
        mDatabaseManager = databaseManager;
    }

    @Override
    public void run() {
        super.run();
        // スレッドフラグが継続中の間、要求がある場合mDatabaseManagerに対し実行する
        while (mDataBaseThreadFlag) {
            // Blocks until the queue is non-empty; the shutdown marker comes back as null and is
            // ignored by dataBaseRequest.
            dataBaseRequest(mRequestQueue.getRequest());
        }
        // シャットダウン処理
        doShutdown();
    }

    private void doShutdown() {
        // 残りの要求があるものに対し、処理を実行する
        while (mRequestQueue.getSize() > 0) {
            // Guarded by getSize, so removeFirst does not hit an empty list here; requests queued
            // during shutdown are still written.
            dataBaseRequest(mRequestQueue.removeFirst());
        }
        // After draining, the thread holds no queue or manager, so this object cannot serve
        // requests again.
        mRequestQueue = null;
        mDatabaseManager = null;
    }

    /**
     * DataBaseThreadシャットダウンフラグをfalseにする。
     */
    void shutdownDataBaseThread() {
        mDataBaseThreadFlag = false;
    }

    // DB操作要求
    private void dataBaseRequest(Request request) {
        // Requests are silently dropped while the database manager is not alive, and null (the
        // shutdown marker) is skipped.
        if (request != null && mDatabaseManager.isAlive()) {
            switch (request.getRequestType()) {
                case REFRESH:
                    dataBaseRefresh();
                    break;
                case PUSH:
                    dataBasePush(request.getTransitionHistory());
                    break;
                case POP:
                    dataBasePop();
                    break;
                case DELETE:
                    // HistoryStackData sets start to the highest removed index and end to the
                    // evicted full-screen entry's index, so start is never below end.
                    dataBaseDelete(request.getStartIndex(), request.getEndIndex());
                    break;
            }
        }
    }

    // 遷移履歴をクリアする
    private void dataBaseRefresh() {
        try {
            mDatabaseManager.getTransitionHistoryDBAccess().deleteAllTransitionHistory();
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.TH11004_DATABASE_REFRESH_FAILURE, e.getMessage());
        }
    }

    // 遷移履歴をpopする
    private void dataBasePop() {
        try {
            mDatabaseManager.getTransitionHistoryDBAccess().popTransitionHistory();
        } catch(StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.TH11005_DATABASE_POP_FAILURE, e.getMessage());
        }
    }

    // 遷移履歴をpushする
    private void dataBasePush(TransitionHistorySerialize history) {
        try {
            mDatabaseManager.getTransitionHistoryDBAccess().pushTransitionHistory(history);
        } catch(StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.TH11006_DATABASE_PUSH_FAILURE, e.getMessage());
        }
    }

    // 遷移履歴をdeleteする
    private void dataBaseDelete(Long startIndex, Long endIndex) {
        try {
            mDatabaseManager.getTransitionHistoryDBAccess().deleteTransitionHistory(startIndex, endIndex);
        } catch (StbRemoteException e) {
            LogManager.setLogError(ErrorState.CODE.TH11007_DATABASE_DELETE_FAILURE, e.getMessage());
        }
    }

}
