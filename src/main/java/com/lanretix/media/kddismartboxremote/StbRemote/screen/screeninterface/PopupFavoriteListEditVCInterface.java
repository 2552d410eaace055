package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;

/**
 * お気に入りリスト編集画面表示のVC.
 */
public interface PopupFavoriteListEditVCInterface{
	/**
	 * 本VCの表示.
	 * @return VC本体
	 */
	public View getView();
	/**
	 * VCリスナの設定.
	 * @param listener リスナー実装クラス
	 */
	public void setTouchListener(PopupFavoriteListEditVCListener listener);
	/**
	 * クリックイベントの通知.
	 * @param listData データ
	 */
	public void notifyTouchListener(FavoriteInterface listData);
	/**
	 * クリックイベントの通知.
	 * @param notice 無効化対象
	 */
	public void notifyTouchListener(int notice);
	/**
	 * 内部VC削除の通知.
	 * 
	 */
	public void destroyView();
}
