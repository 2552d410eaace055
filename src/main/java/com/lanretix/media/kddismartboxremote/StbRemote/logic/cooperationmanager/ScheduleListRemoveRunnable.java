/*
 * Packages the outcome of a schedule-list removal as a Runnable. The constructor captures each
 * value in a final field, and run() hands them all to CooperationManager.onSchedulesListRemove in
 * one call, on whichever thread runs it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;

/**
 * スケジュールリスト削除完了通知ランナブルクラス
 */
public final class ScheduleListRemoveRunnable implements Runnable {

    /**
     * Receiver of the notification; it must be non-null by the time run() executes.
     */
    private final CooperationManager cooperationManager;
    private final ScheduleListInfoEventListener listener;
    private final ProgramManagerResult.CODE result;
    private final String error;
    private final boolean cmdStatus;
    private final int status;
    /**
     * Schedule-list count after the add or remove step, forwarded unchanged.
     */
    private final int addRmvCount;
    private final boolean caution;

    /**
     * コンストラクタ
     *
     * @param cooperationManager CooperationManagerクラス
     * @param listener           スケジュールリスト通知インタフェースが実装されたライブラリ
     * @param result             結果
     * @param error              結果(エラー)
     * @param cmdStatus          応答結果
     * @param status             コマンド結果
     * @param addRmvCount        登録・削除処理後のスケジュールリスト数
     * @param caution            注意フラグ
     */
    public ScheduleListRemoveRunnable(final CooperationManager cooperationManager, final ScheduleListInfoEventListener listener, final ProgramManagerResult.CODE result, final String error, final boolean cmdStatus, final int status, final int addRmvCount, final boolean caution) {
        this.cooperationManager = cooperationManager;
        this.listener = listener;
        this.result = result;
        this.error = error;
        this.cmdStatus = cmdStatus;
        this.status = status;
        this.addRmvCount = addRmvCount;
        this.caution = caution;
    }

    @Override
    public void run() {
        // The callee takes its arguments in a different order from the constructor (cmdStatus
        // before error, caution before status), so keep this mapping when changing either
        // signature.
        this.cooperationManager.onSchedulesListRemove(this.result, this.cmdStatus, this.error, this.caution, this.status, this.addRmvCount);
    }
}
