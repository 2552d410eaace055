package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

/**
 * ダビング開始要求（受付のみ）ＩＦ供給リスナー
 */
public interface DubbingStartListener {

    /**
     * ダビング開始完了通知(リスト更新含め)
     *
     * @param recording
     * @param uid
     */
    public abstract void onNotifyDubbingStart(DlnaRecordingInterface recording, String uid);
}
