/*
 * Tracks completion of genre loading across a fixed set of media types and holds the Gcns
 * collected for each one. The constructor seeds every non-empty media type with an unfinished flag
 * and an empty Gcns, and counts them. setFlag and setError lower that count, and isCompleted turns
 * true once it reaches zero. The mutators and isCompleted are synchronized; getGcns hands back the
 * field itself without locking.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.StbRemote.data.Gcns;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GCNsBuffer {

    /**
     * メディアタイプごとの処理完了フラグ
     */
    private Map<String, Boolean> mMediaTypesFlag;

    /**
     * メディアタイプごとのジャンル情報
     */
    private HashMap<String, Gcns> mGCNs;

    /**
     * 未完了の処理の数
     */
    private int mCount;

    /**
     * コンストラクタ
     *
     * @param medias 処理完了フラグに使用するメディアタイプリスト
     */
    GCNsBuffer(ArrayList<String> medias) {

        mMediaTypesFlag = new HashMap<>();
        mGCNs = new HashMap<>();
        mCount = 0;

        // A null or empty list leaves mCount at 0, so isCompleted is true from the start.
        if (medias != null && medias.size() > 0) {
            for (String media : medias) {
                if (!TextUtils.isEmpty(media)) {
                    mMediaTypesFlag.put(media, false);
                    mGCNs.put(media, new Gcns());
                    mCount++;
                }
            }
        }
    }

    /**
     * ジャンル情報を登録
     *
     * @param media メディアタイプ
     * @param gcns  ジャンル情報
     */
    synchronized void addGcns(String media, Gcns gcns) {

        if (TextUtils.isEmpty(media)
                || gcns == null) {
            return;
        }
        // Any non-empty media type is accepted, including ones not given to the constructor; it
        // replaces the seeded empty Gcns.
        mGCNs.put(media, gcns);
    }

    /**
     * ジャンル情報クリア
     */
    synchronized void clearGcns() {
        // Flags and mCount are untouched, so completion tracking continues after a clear.
        mGCNs.clear();
    }

    /**
     * 処理完了フラグをセット
     * ※未完了のメディアタイプのみ完了扱いにして未完了数を減らす
     *
     * @param media メディアタイプ
     */
    synchronized void setFlag(String media) {

        if (TextUtils.isEmpty(media)) {
            return;
        }
        if (mMediaTypesFlag.containsKey(media)) {
            // Only the first call per media type decrements; repeat calls and unknown types leave
            // mCount as is.
            if (!mMediaTypesFlag.get(media)) {
                mMediaTypesFlag.put(media, true);
                mCount--;
            }
        }
    }

    /**
     * 処理完了フラグをセット
     * ※エラーが発生した場合のために使用する
     */
    synchronized void setError() {
        // Counts one outstanding item as done without marking any type, floored at zero: with two
        // types, setFlag("a") then setError() goes 2→1→0.
        if (mCount > 0) {
            mCount--;
        }
    }

    /**
     * すべての処理が完了したか否か
     *
     * @return すべて完了状態の場合 true すべて完了状態ではない場合 false
     */
    synchronized boolean isCompleted() {

        if (mCount <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * GCNを取り出す
     *
     * @return ジャンル情報
     */
    HashMap<String, Gcns> getGcns() {
        return mGCNs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("GCNsBuffer");
        sb.append("(mMediaTypesFlag=[size:" + mMediaTypesFlag.size() + LogUtility.format(mMediaTypesFlag));
        sb.append("],mGCNs=" + mGCNs.toString());
        sb.append(",mCount=" + mCount);
        sb.append(",");
        sb.append(")}");
        return sb.toString();
    }
}
