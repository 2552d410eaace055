/*
 * Runs a loop that takes grid/list requests from the shared queue and hands each one to the
 * listener's updateGridViewType. Because getRequest blocks while the queue is empty, the loop
 * advances only when a request arrives. shutdownWorkerThread only clears the run flag, so the loop
 * exits after the request in hand and then drops its queue reference.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view_land;

import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordingListGridChangeListener;

/**
 * 録画リスト：VIEWスレッド管理クラス
 */
public class RecordingListGridWorkerThread extends Thread {

    private RecordingListGridChangeQueue mQueue;
    private boolean mThreadRunFlg = true;

    // View側とスレッドのインエターフェイス
    private RecordingListGridChangeListener mListener;

    /**
     * コンストラクタ<br>
     * スレッドを生成します。
     *
     * @param queue  View通信クラス
     * @param listener  コールバック用リスナー
     */
    public RecordingListGridWorkerThread(RecordingListGridChangeQueue queue, RecordingListGridChangeListener listener) {
        mQueue = queue;
        mListener = listener;
    }

    /**
     * スレッドの実行処理。
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        super.run();
        // Checked once per request, so stopping also needs a request to wake a blocked getRequest.
        while(mThreadRunFlg) {
            // キューからRequestを取得する
        	Boolean request = mQueue.getRequest();
        	// リスナーが設定されている場合updateGridViewTypeを呼び出す
            if(mListener != null) {
                // This call can block until the UI applies the change, so requests are handled one
                // after another.
                mListener.updateGridViewType(request);
            }
        }
        // 終了処理を行う
        doShutdown();
    }

    /**
     * スレッドを終了させます。
     */
    public void shutdownWorkerThread() {
        mThreadRunFlg = false;
    }

    /**
     * スレッドの後処理を行います。
     */
    private void doShutdown() {
        // オブジェクトの開放を行う
        mQueue = null;
    }
}
