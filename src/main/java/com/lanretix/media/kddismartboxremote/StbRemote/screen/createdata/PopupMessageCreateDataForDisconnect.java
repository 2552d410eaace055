/*
 * Adds one flag, whether the popup shows a check box, on top of the popup message request data.
 * Each constructor first hands its other arguments to the matching PopupMessageCreateData
 * constructor, then stores the flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

public class PopupMessageCreateDataForDisconnect extends PopupMessageCreateData {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructors and read through getCheckBoxVisible. It is protected, so
	 * subclasses and classes in this package can also change it.
	 */
	protected boolean mIsVisibleCheckBox;

	public PopupMessageCreateDataForDisconnect(PopupMessageType.CODE typeCode, boolean isVisibleCheckBox) {
		super(typeCode);
		mIsVisibleCheckBox = isVisibleCheckBox;
	}

	public PopupMessageCreateDataForDisconnect(PopupMessageType.CODE typeCode, String title, String message, String buttonText,
			int autoCloseTimeout, ScreenIdType.CODE callScreenId, ScreenIdType.CODE nextScreenIdOk, ScreenIdType.CODE nextScreenIdCancel,
			boolean isVisibleCheckBox) {
		super(typeCode, title, message, buttonText, autoCloseTimeout, callScreenId, nextScreenIdOk, nextScreenIdCancel);
		mIsVisibleCheckBox = isVisibleCheckBox;
	}

	public boolean getCheckBoxVisible() {
		return mIsVisibleCheckBox;
	}
}
