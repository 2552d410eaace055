package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

/**
 * STB連携トランスコード状態ＩＦ供給リスナー
 */
public interface CooperationTranscodeStatusListener {

    /**
     * 録画トランスコード中通知
     * @param result 0:正常　1:エラー
     * @param response 0:トランスコード中　1:非トランスコード中
     */
    public abstract void onNotifyTranscodeStatus(ProgramManagerResult.CODE result, boolean response);
}
