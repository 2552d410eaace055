package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

/**
 * 重複予約リスト取得結果通知リスナー
 */
public interface DuplicationScheduleListEventListener {

    /**
     * 重複リスト取得完了通知
     * @param code 結果コード
     * @param schedules 取得した重複予約情報
     */
    abstract public void onDuplicationScheduleListComplete(ProgramManagerResult.CODE code, SchedulesInterface schedules);

}
