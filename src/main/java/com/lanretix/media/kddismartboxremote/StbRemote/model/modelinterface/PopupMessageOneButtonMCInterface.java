/*
 * Controller-side base popup contract returning the message type code and a forward screen id code
 * for each of buttons one, two and three.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

/**
 * ワンボタンポップアップ基底画面
 * ModelController用
 * Interfaceクラス
 *
 *
 */
public interface PopupMessageOneButtonMCInterface {
	
	public PopupMessageType.CODE getMessageId();
	public ScreenIdType.CODE getButton1ForwardScreenId();
	public ScreenIdType.CODE getButton2ForwardScreenId();
	public ScreenIdType.CODE getButton3ForwardScreenId();
}
