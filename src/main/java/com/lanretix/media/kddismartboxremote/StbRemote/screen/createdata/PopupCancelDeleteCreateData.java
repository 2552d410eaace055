/*
 * Carries the progress of a bulk delete to the delete cancel popup in two parallel groups. One
 * group is for recorded items, identified by a UDN; the other is for reservations, identified by a
 * UID. Each group has a count of items already deleted and a total. All six values are fixed by
 * the constructor and are exposed only through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/** 削除キャンセルポップアップへのデータクロージャ */
public class PopupCancelDeleteCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 録画済み削除UDN */
    private String mRecordDeleteUdn;

    /** 録画済み削除済み件数 */
    private int mRecordDeleteCount;

    /** 録画済み削除対象総数 */
    private int mRecordDeleteTotal;

    /** 予約済み削除UID */
    private String mReserveDeleteUid;

    /** 予約済み削除済み件数 */
    private int mScheduleDeleteCount;

    /** 予約済み削除対象総数 */
    private int mScheduleDeleteTotal;

    /**
     * コンストラクタ
     * @param recordDeleteUdn 録画済み削除UDN
     * @param recordDeleteCount 録画済み削除済み件数
     * @param recordDeleteTotal 録画済み削除対象総数
     * @param reserveDeleteUid 予約済み削除UID
     * @param scheduleDeleteCount 予約済み削除済み件数
     * @param scheduleDeleteTotal 予約済み削除対象総数
     */
    public PopupCancelDeleteCreateData(
            String recordDeleteUdn, int recordDeleteCount, int recordDeleteTotal,
            String reserveDeleteUid, int scheduleDeleteCount, int scheduleDeleteTotal) {

        // Nothing is checked, so a count above its total, a negative number or a null identifier
        // is stored as passed. For example, 3 of 10 recorded items deleted is stored as count 3
        // and total 10.
        mRecordDeleteUdn = recordDeleteUdn;
        mRecordDeleteCount = recordDeleteCount;
        mRecordDeleteTotal = recordDeleteTotal;
        mReserveDeleteUid = reserveDeleteUid;
        mScheduleDeleteCount = scheduleDeleteCount;
        mScheduleDeleteTotal = scheduleDeleteTotal;
    }

    /** 録画済み削除UDNを取得します。 */
    public String getRecordDeleteUdn() {
        return mRecordDeleteUdn;
    }

    /** 録画済み削除済み件数を取得します。 */
    public int getRecordDeleteCount() {
        return mRecordDeleteCount;
    }

    /** 録画済み削除対象総数を取得します。 */
    public int getRecordDeleteTotal() {
        return mRecordDeleteTotal;
    }

    /** 予約済み削除UIDを取得します。 */
    public String getReserveDeleteUid() {
        return mReserveDeleteUid;
    }

    /** 予約済み削除済み件数を取得します。 */
    public int getScheduleDeleteCount() {
        return mScheduleDeleteCount;
    }

    /** 予約済み削除対象総数を取得します。 */
    public int getScheduleDeleteTotal() {
        return mScheduleDeleteTotal;
    }
}
