package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import java.io.Serializable;

/**
 * Class for disconnect pop return data.
 */
public class PopupDisconnectReturnData implements Serializable {

	/** Version ID of the object Serialized. */
	private static final long serialVersionUID = 1L;
	/** 選択ボタン情報. */
    protected int mSelectPos = 0;

	/**
	 * Set press button post.
	 * @param btnInfo the button post.
	 */
	public void setSelectPos(int btnInfo) {
		// The value is stored as given, with no range check against the buttons shown.
		mSelectPos = btnInfo;
	}

	/**
	 * To get press button.
	 * @return the button post.
	 */
	public int getSelectPos() {
		// Returns 0 if setSelectPos was never called.
		return mSelectPos;
	}
}
