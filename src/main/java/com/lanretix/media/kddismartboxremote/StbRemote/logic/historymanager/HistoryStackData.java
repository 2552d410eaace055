/*
 * Holds the transition history as an in-memory stack, with the newest entry at position 0 and the
 * root at the end. Each change is mirrored by posting a Request on the shared RequestQueue. An
 * entry is either full-screen or a child, and the stack may only start with a full-screen entry.
 * mParentCount counts the full-screen entries; when it exceeds MAX_HISTORY, the oldest full-screen
 * group above the root is evicted from the cache and a DELETE for its index range is queued.
 * mIndex hands out rising indexes that tie entries to database rows. The class does no locking
 * itself; HistoryManager holds its monitor around mutations.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistories;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistorySerialize;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 遷移履歴データ
 */
public class HistoryStackData {
    private final ArrayList<TransitionHistorySerialize> mHistoryStack = new ArrayList<>();
    private int mParentCount;
    private RequestQueue mRequestQue;
    /**
     * Last index handed out; getIndex returns it plus one.
     */
    private Long mIndex;

    /**
     * コンストラクタ
     * @param requestQue  要求キュー
     */
    HistoryStackData(RequestQueue requestQue) {
        mHistoryStack.clear();
        mParentCount = 0;
        mRequestQue = requestQue;
        mIndex = 0L;
    }

    /**
     * （隣接する履歴とのつながりを調べるための）履歴番号管理
     * @return index:隣接情報指標
     */
    public Long getIndex() {
        // 最大値に達した場合は0にリセットし、エラーを記録する
        if (mIndex >= Long.MAX_VALUE) {
            // Wraps instead of overflowing: at Long.MAX_VALUE the counter resets and the next
            // value returned is 1.
            mIndex = 0L;
            LogManager.setLogError(ErrorState.CODE.TH11002_CONSTRAINT_CONFLICTS, "HistoryManager index Max over");
        }
        Long value = mIndex;
        value = value + 1;
        mIndex = value;
        return value;
    }

    /**
     * 初期データ挿入
     * @param historiesSerialize 遷移履歴データ
     */
    void setHistories(ArrayList<TransitionHistorySerialize> historiesSerialize) {
        // An empty list leaves the stack and the index untouched.
        if (historiesSerialize.isEmpty()) {
            return;
        }

        // データ挿入
        ListIterator<TransitionHistorySerialize> listIterator = historiesSerialize.listIterator(historiesSerialize.size());
        // Walking from the end and inserting each row at position 0 leaves the stack in the same
        // order as the list, with its first element at the top.
        while (listIterator.hasPrevious()) {
            TransitionHistorySerialize serializedTransitionHistory = listIterator.previous();
            // DBのIndexと同期
            mIndex = serializedTransitionHistory.getIndex();
            initializationPush(serializedTransitionHistory);
        }
    }

    // 初期化であるので、DBへの追加要求は出さない
    private void initializationPush(TransitionHistorySerialize serializedTransitionHistory) {
        // Leading child rows before any full-screen row are left out of the cache; nothing is
        // queued for them.
        boolean ready = !mHistoryStack.isEmpty() || serializedTransitionHistory.isFullScreen();
        if (ready) {
            // This can still queue a DELETE if the loaded rows hold more than MAX_HISTORY
            // full-screen entries.
            pushHistoryStack(serializedTransitionHistory);
        }
    }

    /**
     * 全遷移履歴を更新するメソッド
     */
    void refresh() {
        mHistoryStack.clear();
        mParentCount = 0;
        // Resetting the index means the first push after a refresh gets index 1, matching the
        // cleared database.
        mIndex = 0L;
        Request request = new Request(HistoryManagerData.REQUEST_TYPE.REFRESH, null);
        mRequestQue.putRequest(request);
    }

    /**
     * 遷移履歴を1件追加するメソッド
     * @param historySerializeData 遷移画面情報
     * モデルのコンテキストは追加しない
     */
    public void push(TransitionHistorySerialize historySerializeData) {
        boolean ready = !mHistoryStack.isEmpty() || historySerializeData.isFullScreen();
        if (!ready) {
            // 最初は全画面シーンのみスタックする
            mIndex = 0L;
        } else {
            pushHistoryStack(historySerializeData);
            // Queued after any DELETE posted by eviction inside pushHistoryStack, so the database
            // deletes before it inserts.
            pushRequest(historySerializeData);
        }
    }

    // キャッシュに追加する（上限超過時はDBへ削除要求を出す）
    private void pushHistoryStack(TransitionHistorySerialize serializedTransitionHistory) {
        // 履歴
        if (serializedTransitionHistory.isFullScreen()) {
            mParentCount = mParentCount + 1;

            // 保持数の限界を超えたら、ルートを除く最も古い全画面履歴とその子履歴を削除する
            if (mParentCount > HistoryManagerData.MAX_HISTORY) {
                // Starting the iterator at size-1 makes the first previous() return the
                // second-to-last entry, so the root is never evicted.
                int removeIndex = mHistoryStack.size() - 1;
                Long targetIndex = 0L;
                Long removeTargetIndex = 0L;
                ListIterator<TransitionHistorySerialize> listIterator = mHistoryStack.listIterator(removeIndex);
                while (listIterator.hasPrevious()) {
                    TransitionHistorySerialize history = listIterator.previous();
                    if (history.isFullScreen()) {
                        // Reaching a second full-screen entry ends the group being removed.
                        if (targetIndex != 0L) {
                            break;
                        }
                        targetIndex = history.getIndex();
                        mParentCount = mParentCount - 1;
                    }
                    // Child entries between the root and the first full-screen entry above it are
                    // kept; removal starts at that full-screen entry.
                    if (targetIndex != 0L) {
                        removeTargetIndex = history.getIndex();
                        // キャッシュは削除する
                        listIterator.remove();
                    }
                }
                // データーベース側の削除
                Request request = new Request(HistoryManagerData.REQUEST_TYPE.DELETE, null);
                // Example: root F1, then C2, F3, C4, F5. The walk keeps C2, removes F3 (end 3) and
                // C4 (start 4), and stops at F5, giving DELETE(4, 3).
                request.setIndex(removeTargetIndex, targetIndex);
                mRequestQue.putRequest(request);
            }
        }
        // The new entry goes on top after any eviction, so it is never removed by its own push.
        mHistoryStack.add(0, serializedTransitionHistory);
    }

    private void pushRequest(TransitionHistorySerialize serializedTransitionHistory) {
        Request request = new Request(HistoryManagerData.REQUEST_TYPE.PUSH, serializedTransitionHistory);
        mRequestQue.putRequest(request);
    }

    /**
     * 遷移履歴を1件取得し、削除するメソッド
     * @return history  遷移画面情報
     */
    TransitionHistoryInterface pop() {
        if (mHistoryStack.size() <= 0) {
            return null;
        }
        // If the entry has no object buffer, deserialization gives null, nothing is removed and
        // null is returned.
        TransitionHistoryInterface transitionHistory = deserializeTransitionHistory(mHistoryStack.get(0));
        if (transitionHistory != null) {
            if (mHistoryStack.size() > 0) {
                if (transitionHistory.isFullScreen()) {
                    mParentCount = mParentCount - 1;
                }
                mHistoryStack.remove(0);
                // POP carries no data; the database side removes its own top row.
                mRequestQue.putRequest(new Request(HistoryManagerData.REQUEST_TYPE.POP, null));
            }
        }
        return transitionHistory;
    }

    /**
     * 遷移履歴を1件削除するメソッド
     */
    void drop() {
        if (mHistoryStack.size() <= 0) {
            return;
        }
        TransitionHistorySerialize serializedTransitionHistory = mHistoryStack.get(0);
        // Unlike pop, drop removes the top entry even when it has no object buffer.
        if (serializedTransitionHistory != null) {
            if (mHistoryStack.size() > 0) {
                if (serializedTransitionHistory.isFullScreen()) {
                    mParentCount = mParentCount - 1;
                }
                mHistoryStack.remove(0);
                mRequestQue.putRequest(new Request(HistoryManagerData.REQUEST_TYPE.POP, null));
            }
        }
    }

    /**
     * ルートとなる履歴を取得するメソッド
     * @return 遷移画面情報
     */
    TransitionHistoryInterface getRootHistory() {
        if (mHistoryStack.size() == 0) {
            return null;
        }
        // The last element is the root, the oldest kept entry.
        TransitionHistorySerialize serializedTransitionHistory = mHistoryStack.get(mHistoryStack.size() - 1);
        return deserializeTransitionHistory(serializedTransitionHistory);
    }

    /**
     * 復元処理を行うメソッド（遷移情報）
     * @return histories  復元後の遷移履歴一覧（新しい順）
     */
    TransitionHistoriesInterface getHistories() {
        TransitionHistories histories = new TransitionHistories();
        for (int i = 0; i < mHistoryStack.size(); i++) {
            // Only full-screen entries are returned; entries without an object buffer appear as
            // null.
            if (mHistoryStack.get(i).isFullScreen()) {
                histories.add(deserializeTransitionHistory(mHistoryStack.get(i)));
            }
        }
        return histories;
    }

    /**
     * 復元処理を行うメソッド（表示Bitmap付き）
     * @return histories  復元後の遷移履歴一覧（新しい順）
     */
    TransitionHistoriesInterface getHistoriesWithBitmap() {
        TransitionHistories histories = new TransitionHistories();
        for (int i = 0; i < mHistoryStack.size(); i++) {
            if (mHistoryStack.get(i).isFullScreen()) {
                histories.add(deserializeTransitionHistoryWithBitmap(mHistoryStack.get(i)));
            }
        }
        return histories;
    }

    /**
     * 全遷移履歴を取得するメソッド（画像は復元しない）
     * @return 遷移履歴一覧（新しい順）
     */
    TransitionHistoriesInterface getAllHistories() {
        TransitionHistories histories = new TransitionHistories();
        for (int i = 0; i < mHistoryStack.size(); i++) {
            // Includes child entries as well as full-screen ones.
            histories.add(deserializeTransitionHistory(mHistoryStack.get(i)));
        }
        return histories;
    }

    // 格納されている遷移履歴一覧のサイズを返却する
    int getAllSize() {
        return mHistoryStack.size();
    }

    // 画像を復元しないメソッド
    private TransitionHistoryInterface deserializeTransitionHistory(TransitionHistorySerialize serializedTransitionHistory){
        if (serializedTransitionHistory.getObjectBuffer() == null) {
            return null;
        }
        // The object buffer is restored as a plain Object and the screen image is not restored.
        return new TransitionHistory(serializedTransitionHistory.getScreenId(), SerializeConverter.deserialize(Object.class, serializedTransitionHistory.getObjectBuffer()));
    }

    // 画像の復元も行うメソッド
    private TransitionHistoryInterface deserializeTransitionHistoryWithBitmap(TransitionHistorySerialize serializedTransitionHistory) {
        if (serializedTransitionHistory.getObjectBuffer() == null) {
            return null;
        }
        TransitionHistoryInterface transitionHistoryData = new TransitionHistory(serializedTransitionHistory.getScreenId(), SerializeConverter.deserialize(Object.class, serializedTransitionHistory.getObjectBuffer()));
        if (serializedTransitionHistory.getImageBuffer() != null) {
            // The image is restored only when an image buffer was stored.
            transitionHistoryData.setScreenImage(SerializeConverter.deserialize(serializedTransitionHistory.getImageBuffer()));
        }
        return transitionHistoryData;
    }

    /**
     * 指定ScreenIdの遷移履歴があるかをチェックする
     * @param screenId  スクリーンID
     * @return trueの場合、存在あり falseの場合、存在なし
     */
    boolean checkTransitionHistory(ScreenIdType.CODE screenId) {
        boolean result = false;
        if (mHistoryStack != null) {
            // The loop does not stop at the first match; the result is true if any entry has the
            // given screen id.
            for (TransitionHistorySerialize tempData : mHistoryStack) {
                if (tempData.getScreenId().equals(screenId)) {
                    result = true;
                }
            }
        }
        return result;
    }
}
