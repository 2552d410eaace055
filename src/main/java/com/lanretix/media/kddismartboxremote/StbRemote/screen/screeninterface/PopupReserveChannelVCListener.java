package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;

/**
 * Returns the chosen channel to the reservation edit screen, or reports a position.
 */
public interface PopupReserveChannelVCListener {

	/***
	 * 予約編集画面へ、選択したChannelを返す
	 * @param channel 選択したチャンネル
	 */
	void onGetTouch(ChannelInterface channel);
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
