package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

/**
 * ＤＲＭ規格判定がＣＰＣＭ未対応かＩＦ供給リスナー
 */
public interface DubbingContentsProtectedListener {

    /**
     * ＤＲＭ規格判定がＣＰＣＭ未対応か通知
     * @param result   1:コマンド結果：成功（キャンセル受付）
     *                 0:コマンド結果：失敗（キャンセル受付失敗）
     * @param code     処理結果コード（失敗理由）
     *                 STB_CHANNEL_NOT_RECEIVABLE：STB未受信
     * @param recording 録画番組
     */
    public abstract void onNotifyDubbingContentsProtected(boolean result, ProgramManagerResult.CODE code, QueryRecordingInterface recording);

}
