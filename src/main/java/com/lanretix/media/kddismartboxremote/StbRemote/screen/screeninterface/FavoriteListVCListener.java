package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;

/**
 * Overloads onGetTouch so a favorite item touch and a position notice arrive through one method
 * name.
 */
public interface FavoriteListVCListener {

	/***
	 * FavoriteInterfaceの通知：お気に入り登録画面への遷移
	 * @param data FavoriteInterface データ
	 */
	void onGetTouch(FavoriteInterface data);
	/***
	 * ポジションの通知
	 * @param position int ItemPosition
	 */
	void onGetTouch(int position);
}
