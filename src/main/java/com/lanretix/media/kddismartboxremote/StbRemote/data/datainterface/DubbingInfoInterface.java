/*
 * Read-only bundle of a QueryRecordingInterface, a DlnaRecordingInterface and a boolean
 * permission.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

/**
 * ダビング時のリモコン間通信情報のインターフェース。
 */
public interface DubbingInfoInterface extends Serializable {

    public QueryRecordingInterface getQueryRecording();

    public DlnaRecordingInterface getDlnaRecording();

    public boolean getPermission();
}
