/*
 * Callback that hands over a schedule list request's result code together with the schedules
 * object in a single call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

/**
 * スケジュールリスト取得完了通知のインターフェース
 */

public interface ScheduleListCompleteListener {
    void onScheduleListComplete(ProgramManagerResult.CODE result, SchedulesInterface schedules);
}
