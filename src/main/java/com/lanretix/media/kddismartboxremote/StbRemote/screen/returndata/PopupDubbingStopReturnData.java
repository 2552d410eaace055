package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * ダビング停止のダイアログから戻ってくるデータ
 *
 */
public class PopupDubbingStopReturnData implements Serializable {
	/** Version ID of the object Serialized. */
	private static final long serialVersionUID = 1L;
	// ダビング中止の選択状態
	private boolean mStopDubbingInfo = false;

	/**
	 * ダビング中止の選択状態を設定
	 *
	 * @param stopDubbing Yes or Noの選択状態
	 */
	public void setStopDubbingInfo(boolean stopDubbing) {
		// The default is false, so a dialog closed without a call here reads as not stopping.
		mStopDubbingInfo = stopDubbing;
	}

	/**
	 * ダビング中止の選択情報を返す
	 *
	 * @return ダビング中止の選択情報
	 */
	public boolean getStopDubbingInfo() {
		// False unless setStopDubbingInfo(true) was called.
		return mStopDubbingInfo;
	}
}
