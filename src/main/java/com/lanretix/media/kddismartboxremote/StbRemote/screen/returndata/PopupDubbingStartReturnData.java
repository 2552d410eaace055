package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * ダビング開始のダイアログから戻ってくるデータ
 *
 */
public class PopupDubbingStartReturnData implements Serializable {
	/** Version ID of the object Serialized. */
	private static final long serialVersionUID = 1L;
	// ダビング開始の選択状態
	private boolean mStartDubbingInfo = false;

	/**
	 * ダビング開始の選択状態を設定
	 *
	 * @param startDubbing Yes or Noの選択状態
	 */
	public void setStartDubbingInfo(boolean startDubbing) {
		// The default is false, so a dialog closed without a call here reads as not starting.
		mStartDubbingInfo = startDubbing;
	}

	/**
	 * ダビング開始の選択情報を返す
	 *
	 * @return ダビング開始の選択情報
	 */
	public boolean getStartDubbingInfo() {
		// False unless setStartDubbingInfo(true) was called.
		return mStartDubbingInfo;
	}
}
