/*
 * Carries a status message and the affected recording to the popup that reports how stopping the
 * dubbing went. It has the same shape as the start status data, minus the destination device. Both
 * fields start null, and each setter call replaces the earlier value.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;

import java.io.Serializable;

/** ダビング停止状況通知ポップアップへのデータクロージャ */
public class PopupDubbingStopStatusCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** メッセージ */
    private String mMessage;
    /** ダビング対象の録画済み */
    private DlnaRecordingInterface mDlnaRecording;

    /**
     * メッセージをセットする
     * @param message メッセージ
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * ダビング対象の録画済みをセットする
     * @param dlnaRecording ダビング対象の録画済み
     */
    public void setDlnaRecording(DlnaRecordingInterface dlnaRecording) {
        mDlnaRecording = dlnaRecording;
    }

    /**
     * メッセージを取得する
     * @return メッセージ
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * ダビング対象の録画済みを取得する
     * @return ダビング対象の録画済み
     */
    public DlnaRecordingInterface getDlnaRecording() {
        return mDlnaRecording;
    }
}
