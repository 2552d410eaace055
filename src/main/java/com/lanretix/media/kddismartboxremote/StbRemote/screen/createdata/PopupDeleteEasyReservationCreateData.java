/*
 * Holds the schedule targeted for deletion by the reservation delete popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;

import java.io.Serializable;

/**
 * 予約削除ポップアップデータクロージャー
 */
public class PopupDeleteEasyReservationCreateData implements Serializable {

    private static final long serialVersionUID = 8848752453194707051L;

    private ScheduleInterface mSchedule;

    /**
     * Leaves the schedule null, and there is no setter, so getSchedule returns null for the whole
     * life of an object built this way.
     */
    public PopupDeleteEasyReservationCreateData() {

    }

    /**
     * コンストラクタ
     * @param schedule 削除対象のスケジュール
     */
    public PopupDeleteEasyReservationCreateData(ScheduleInterface schedule) {
        mSchedule = schedule;
    }

    /**
     * 削除対象のスケジュールを取得する
     * @return 削除対象のスケジュール
     */
    public ScheduleInterface getSchedule() {
        return mSchedule;
    }
}
