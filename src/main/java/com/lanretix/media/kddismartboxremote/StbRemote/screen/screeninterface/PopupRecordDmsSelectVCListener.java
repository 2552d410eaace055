package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

/**
 * onItemTouch asks for an item's summary, while onGetTouch reports a position.
 */
public interface PopupRecordDmsSelectVCListener {

	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
	/***
	 * アイテムの概要情報表示の通知.
	 * @param position アイテムのポジション
	 */
	void onItemTouch(int position);
}
