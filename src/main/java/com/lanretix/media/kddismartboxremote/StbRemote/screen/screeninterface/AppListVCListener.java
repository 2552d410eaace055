/*
 * Callback contract for an app list view, where one overload requests a move from one screen to
 * another by screen code and the other reports a touched view with its favorite data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;

public interface AppListVCListener {

	/***
	 * 画面遷移リクエストの通知
	 * @param currentScreen ScreenIdType.CODE 遷移元の画面種類
	 * @param moveScreen ScreenIdType.CODE 遷移する画面種類
	 */
	public void onGetTouch(ScreenIdType.CODE currentScreen, ScreenIdType.CODE moveScreen);

	
	/**
	 * The touched view and its favorite entry arrive together, so implementers can act on both
	 * without a lookup.
	 */
	public void onGetTouch(View view, FavoriteInterface listData);
}
