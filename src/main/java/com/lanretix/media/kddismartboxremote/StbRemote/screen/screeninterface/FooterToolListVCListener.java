package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;

/**
 * Overloads onGetTouch so a footer tool item touch and a position notice arrive through one method
 * name.
 */
public interface FooterToolListVCListener {

	/***
	 * FooterToolInterfaceの通知
	 * @param data FooterToolInterface データ
	 */
	void onGetTouch(FooterToolInterface data);
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
