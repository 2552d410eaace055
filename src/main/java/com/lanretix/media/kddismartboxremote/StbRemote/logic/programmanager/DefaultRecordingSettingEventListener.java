package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;

/**
 * デフォルト録画設定取得結果通知リスナー
 */
public interface DefaultRecordingSettingEventListener {

    /**
     * デフォルト録画設定取得完了通知
     * @param code 結果コード
     * @param defaultRecording デフォルト録画設定
     */
    abstract public void onDefaultRecordingSettingComplete(ProgramManagerResult.CODE code, DefaultRecordingSettingInterface defaultRecording);

}
