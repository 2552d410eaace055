package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

/**
 * ダビングキャンセルＩＦ供給リスナー
 */
public interface DubbingCancelListener {

    /**
     * ダビングキャンセル完了通知
     *
     * @param result   1:コマンド結果：成功（キャンセル受付）
     *                 0:コマンド結果：失敗（キャンセル受付失敗）
     * @param code     処理結果コード（失敗理由）
     *                 STB_CHANNEL_NOT_RECEIVABLE：STB未受信
     * @param recording 録画番組
     */
    public abstract void onNotifyDubbingCancelComplete(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface recording);

}
