package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;

/**
 * Carries favorite removal requests, position notices and the press of the button that shows the
 * favorite edit error.
 */
public interface PopupFavoriteListEditVCListener {

	/***
	 * FavoriteInterfaceの通知：お気に入り登録解除
	 * @param data FavoriteInterface データ
	 */
	void onGetTouch(FavoriteInterface data);
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
	
	/**
	 * お気に入り編集エラーメッセージ表示ボタン押下の通知.
	 */
	void onRegistFavoriteDeleteError();
}
