package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;

/**
 * STB連携トランスコード可否状態ＩＦ供給リスナー
 */
public interface CooperationCheckPossibleToTranscodeListener {

    /**
     * トランスコード可否確認
     * @param result 0:正常　1:エラー
     * @param response 0:NG　1:ＯＫ
     */
    public abstract void onNotifyCheckPossibleToTranscode(ProgramManagerResult.CODE result, boolean response);

}
