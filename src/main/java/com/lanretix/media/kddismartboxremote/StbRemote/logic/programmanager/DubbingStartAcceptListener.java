package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

/**
 * ダビング開始要求（受付のみ）ＩＦ供給リスナー
 */
public interface DubbingStartAcceptListener {

    /**
     * ダビング受付完了通知
     *
     * @param result   1:コマンド結果：成功（ダビング受付）
     *                 0:コマンド結果：失敗（ダビング受付失敗）
     * @param code     処理結果コード（失敗理由）
     *                 STB_CHANNEL_NOT_RECEIVABLE：STB未受信
     *                 DUMMY_TOKEN_MISMATCH：ダミートークン不一致
     * @param recording 録画番組
     */
    public abstract void onNotifyDubbingStartAccept(boolean result, ProgramManagerResult.CODE code, DlnaRecordingInterface recording);

}
