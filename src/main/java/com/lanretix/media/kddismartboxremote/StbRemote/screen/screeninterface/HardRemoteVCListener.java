package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;

/**
 * A plain key press arrives as two strings; a favorite touch carries its view; back presses arrive
 * separately.
 */
public interface HardRemoteVCListener{
	
	/**
	 * 下位レイヤーからのタッチイベント通知. 
	 * 
	 * @param key 区別を表す文字列
	 * @param cons remoteCons情報
	 */
	public void onGetTouch(String key, String cons);

	/**
	 * お気に入りデータのタッチ通知.
	 * 
	 * @param view タッチされたView
	 * @param listData データ
	 */
	public void onGetTouch(View view, FavoriteInterface listData);

	/**
	 * 戻るボタン押下の通知. 
	 * 
	 */
	public void shouldGoBack();
	

}
