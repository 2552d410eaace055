package com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface;

import android.graphics.Bitmap;
import android.view.View;

import java.io.Serializable;

/**
 * 番組詳細画面のVCListenr.
 */
public interface ProgramDetailUIVCListener extends CommonVCListener {

	/***
	 * シリアライズしたComponentを送る
	 * @param view, object
	 */
	public void onFavoriteRegist(View view, Serializable object);
	
	/***
	 * 通信不可能フラグの通知
	 */
	@Override
	public void onGetTouch(int interrupt);
	
	/***
	 * ビットマップをContentのデータから作成し、それを表示させる.
	 */
	public void onPictureShow(Bitmap picture);
	
	/***
	 * 画面遷移リクエストの通知.
	 * @param responseCode リクエストコード
	 */
	public void onClickableSearch(String responseCode, String strParam);
	
	/*****
	 * VOD再生アプリ起動リクエストの通知.
	 * @param start 再生開始時間
	 */
	public void onCallVodApp(int start);
}
