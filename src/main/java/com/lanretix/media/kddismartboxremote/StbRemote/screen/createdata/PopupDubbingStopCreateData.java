/*
 * Holds the single recording that the dubbing stop popup refers to. It is set only through
 * setDlnaRecording after construction, so getDlnaRecording returns null until then, and each later
 * call replaces the previous value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

/** ダビング停止ポップアップへのデータクロージャ */
public class PopupDubbingStopCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private DlnaRecordingInterface mDlnaRecording;

    /**
     * ダビング対象の録画済みをセットする
     * @param dlnaRecording ダビング対象の録画済み
     */
    public void setDlnaRecording(DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    /**
     * ダビング対象の録画済みを取得する
     * @return ダビング対象の録画済み
     */
    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }

}
