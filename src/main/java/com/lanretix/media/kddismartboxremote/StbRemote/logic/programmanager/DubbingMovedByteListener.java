package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;

/**
 * ＳＴＢからのダビング通信中にダビング移動済みデータサイズを通知するＩＦ供給リスナー
 */
public interface DubbingMovedByteListener {

    /**
     * ダビングの移動済みデータサイズを通知する。
     * @param inLog 問い合わせ録画番組
     * @param recording 録画番組
     * @param inMovedByte 移動済みデータサイズ
     */
    public abstract void onNotifyDubbingMovedByte(QueryRecordingInterface inLog, DlnaRecordingInterface recording, long inMovedByte);

}
