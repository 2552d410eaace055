/*
 * Keeps the screen transition history as a process-wide singleton: an in-memory HistoryStackData,
 * mirrored to a database by a DataBaseThread through a shared RequestQueue. create must run before
 * any other call. It builds the queue and stack, starts the thread and loads the stored history
 * into the stack. Before create, and after destroy, checkStatus fails and each operation returns
 * null, false or 0, or does nothing. Stack changes are made under mStackMonitor and each one
 * queues its database request, so the cache changes at once while the database follows
 * asynchronously in queue order. destroy stops the thread with a shutdown marker and clears the
 * singleton.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistorySerialize;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.io.Serializable;

/**
 * 遷移履歴管理クラス
 */
public final class HistoryManager implements ManagerInterface {
    /**
     * Set by getInstance(Context) and cleared by destroy, so getInstance() throws until a new
     * instance is made.
     */
    private static HistoryManager mInstance = null;
    private final Context mContext;
    /**
     * Held around refresh, push, pop, drop and the screen-id search so those stack changes and
     * their queued requests do not interleave.
     */
    private final Object mStackMonitor = new Object();
    private HistoryStackData mHistoryStackData = null;
    private RequestQueue mRequestQue = null;
    private DataBaseThread mDataBaseThread = null;
    private ConfigManager mDatabaseManager = null;

    /**
     * コンストラクタ
     */
    private HistoryManager(Context context) {
        mContext = context;
    }

    /**
     * このManagerクラスのインスタンスを取得するメソッド
     * @param context アプリケーションContext
     * @return  インスタンス
     */
    public static synchronized HistoryManager getInstance(Context context) {
        // Synchronized so concurrent first calls build one instance; the context passed on later
        // calls is ignored.
        if (mInstance == null) {
            mInstance = new HistoryManager(context);
        }
        return mInstance;
    }

    /**
     * このManagerクラスのインスタンスを取得するメソッド
     * @return  インスタンス
     */
    public static HistoryManager getInstance() throws StbRemoteException {
        // The field is read once, so the null check and the return use the same value.
        HistoryManager instance = mInstance;
        if (instance == null) {
            LogManager.setLogError(ErrorState.CODE.TH11001_UNDEFINED, "does not create an instance yet.");
            throw new StbRemoteException(ErrorState.CODE.TH11001_UNDEFINED, "does not create an instance yet.");
        }
        return instance;
    }

    /**
     * 遷移履歴をクリアするメソッド
     */
    public void refresh() {
        if (checkStatus()) {
            synchronized (mStackMonitor) {
                mHistoryStackData.refresh();
            }
        }
    }

    /**
     * 遷移履歴を1件追加するメソッド
     * @param history 遷移画面情報
     * モデルのコンテキストは追加しない
     */
    public void push(TransitionHistoryInterface history) {
        // A null history is ignored without consuming an index.
        if (!checkStatus() || history == null) {
            return;
        }
        synchronized (mStackMonitor) {
            // 遷移履歴用カウント
            Long index = mHistoryStackData.getIndex();
            TransitionHistorySerialize historySerializeData = new TransitionHistorySerialize(index, history.getScreenId());
            // 画像データのセットとシリアライズ
            if (history.getScreenImage() != null) {
                // The screen image is serialized only when present; otherwise the image buffer
                // stays unset.
                historySerializeData.setImageBuffer(SerializeConverter.serialize(history.getScreenImage()));
            }
            // オブジェクトデータのセットとシリアライズ
            if (history.getSerializedBuffer() != null) {
                // The cast throws ClassCastException if the buffer is not Serializable.
                historySerializeData.setObjectBuffer(SerializeConverter.serialize((Serializable) history.getSerializedBuffer()));
            }
            // The stack may drop the entry (a non full-screen entry on an empty stack), in which
            // case nothing reaches the database.
            mHistoryStackData.push(historySerializeData);
        }
    }

    /**
     * キャッシュとDBから遷移履歴を1件取り出すメソッド
     * 取り出した履歴を削除する
     * @return  遷移履歴
     */
    public TransitionHistoryInterface pop() {
        if (!checkStatus()) {
            return null;
        }
        TransitionHistoryInterface transitionHistoryInterface;
        synchronized (mStackMonitor) {
            // Returns null both when the stack is empty and when the top entry has no object
            // buffer; in the second case the entry is not removed.
            transitionHistoryInterface = mHistoryStackData.pop();
        }
        return transitionHistoryInterface;
    }

    /**
     * キャッシュとDBから遷移履歴を1件削除するメソッド
     */
    public void drop() {
        if (!checkStatus()) {
            return;
        }
        synchronized (mStackMonitor) {
            mHistoryStackData.drop();
        }
    }

    /**
     * キャッシュからルートとなる遷移履歴を取得するメソッド
     * @return  ルート画面の遷移履歴
     */
    public TransitionHistoryInterface getRootHistory() {
        if (!checkStatus()) {
            return null;
        }
        // The root is the oldest entry, at the end of the stack.
        return mHistoryStackData.getRootHistory();
    }

    /**
     * 全ての遷移履歴を返却する。
     * 画像の復元は行わない
     *
     * @return  全遷移履歴
     */
    public TransitionHistoriesInterface getAllHistories() {
        if (!checkStatus()) {
            return null;
        }
        return mHistoryStackData.getAllHistories();
    }

    /**
     * 遷移履歴の総数を返却する。
     *
     * @return  遷移履歴の総数
     */
    public int getAllSize() {
        if (!checkStatus()) {
            return 0;
        }
        return mHistoryStackData.getAllSize();
    }

    /**
     * 遷移履歴（全画面のもの）を返却する。
     * ただし、画像の復元は行わない
     */
    public TransitionHistoriesInterface getHistories() {
        if (!checkStatus()) {
            return null;
        }
        return mHistoryStackData.getHistories();
    }

    /**
     * 遷移履歴（全画面のもの）を返却する。
     * ただし、画像の復元は行う。
     */
    public TransitionHistoriesInterface getHistoriesWithBitmap() {
        if (!checkStatus()) {
            return null;
        }
        return mHistoryStackData.getHistoriesWithBitmap();
    }

    /**
     * キャッシュ内の遷移履歴から、指定ScreenIdが存在するかをチェックする
     * @param screenId  スクリーンID
     * @return trueの場合、存在あり falseの場合、存在なし
     */
    public boolean checkTransitionHistory(ScreenIdType.CODE screenId) {
        if (!checkStatus()) {
            return false;
        }
        boolean result;
        synchronized (mStackMonitor) {
            result = mHistoryStackData.checkTransitionHistory(screenId);
        }
        return result;
    }

    // ステータスのチェックを行う
    private boolean checkStatus() {
        // Both are set only by create and cleared by destroy, so together they mark the window in
        // which the manager can be used.
        return mHistoryStackData != null && mRequestQue != null;
    }

    /**
     * インスタンスの初期化をする。
     */
    @Override
    public void create() {
        mRequestQue = new RequestQueue();
        mHistoryStackData = new HistoryStackData(mRequestQue);
        mDatabaseManager = ConfigManager.getInstance(mContext);
        // The thread and the stack share one queue, so requests posted by the stack reach this
        // thread.
        mDataBaseThread = new DataBaseThread(mRequestQue, mDatabaseManager, HistoryManagerData.THREAD_NAME);
        // Started before loading; the thread just waits, because setHistories queues nothing
        // unless eviction is needed.
        mDataBaseThread.start();
        // If the database is not alive, the stack starts empty and the thread later drops every
        // request.
        if (mDatabaseManager.isAlive()) {
            try {
                // setHistories walks the loaded rows from last to first and resyncs the index
                // counter to them.
                mHistoryStackData.setHistories(mDatabaseManager.getTransitionHistoryDBAccess().getTransitionHistory());
            } catch (StbRemoteException e) {
                LogManager.setLogError(ErrorState.CODE.TH11003_DATABASE_FAILURE, e.getMessage());
            }
        }
    }

    /**
     * インスタンスを破棄する
     */
    @Override
    public void destroy() {
        if (checkStatus()) {
            // The flag is cleared first; the null marker put below then wakes the blocked
            // getRequest, so the loop sees the flag and exits, and doShutdown writes out the
            // remaining requests.
            mDataBaseThread.shutdownDataBaseThread();
            mDataBaseThread = null;

            mRequestQue.putShutdownRequest();
            // Clearing these fields does not stop the thread's work: it keeps its own queue and
            // manager references until draining ends.
            mDatabaseManager = null;

            mHistoryStackData = null;
            mRequestQue = null;

            // Clearing the singleton lets a later getInstance(Context) build a fresh manager,
            // whose create must be called again.
            if (mInstance != null) {
                mInstance = null;
            }
        }
    }

    /**
     * スタートイベント
     */
    @Override
    public void start() {
    }

    /**
     * ストップイベント
     */
    @Override
    public void stop() {
    }

    /**
     * リスタートイベント
     */
    @Override
    public void restart() {
    }

    /**
     * 常にtrueを返す
     */
    @Override
    public boolean isAlive() {
        // Reports alive whether or not create has run.
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }


}
