package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * 設定画面 SettingsSimpleScreenBaseクラス.
 *
 */
public class SettingsSimpleScreenBase extends ScreenContentAbstract implements VCListener
{
	/** VcView */
	protected VCInterface mView = null;

	/**
	 * タッチ処理
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	@Override
	public void onGetTouch(CODE nextScreenId, CODE screenIdSource)
	{
		 // A null source makes changeScreen use jumpContent; any non-null source, NOT_LINK
		 // included, goes through changeContent.
		 changeScreen(nextScreenId, screenIdSource);
	}

	/**
	 * タッチイベントリスナー
	 */
	@Override
	public void onGetTouch(int id)
	{
		// Only ids 0 and 1 are handled; any other id is ignored with no navigation.
		switch(id)
		{
		case 0:
			// 戻るボタン
			super.returnContent();
			break;
		case 1:
			// ホームボタン
			super.changeContent(CODE.NOT_LINK, CODE.HOME, null);
			break;
		}
	}

	/**
	 * スクリーン内容を返す
	 * @return スクリーン
	 */
	@Override
	public View getView()
	{
		// mView stays null in this base class, so a subclass must assign it in its constructor
		// before any call here or in destroyScreen.
		return mView.getView();
	}
	
	/**
	 * スクリーンを破棄する
	 */
	@Override
	public void destroyScreen()
	{
		// The view is released before the base class tears down the screen.
		mView.destroyView();
		
		super.destroyScreen();
	}
	
	/**
	 * 画面IDを取得する
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() {
		// Subclasses are expected to override this; VersionInfo returns SETTING_VERSION.
		return null;
	}

	/**
	 * 画面設定情報を取得する
	 * @return 画面設定情報
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		// ここでは何もしない ある場合は子画面でオーバーライドして実装
		return null;
	}

	/**
	 * 設定画面ベースコンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param runHandler ハンドラ
	 * @param setContentData 画面情報
	 * @param runStateberver ランステータスオブザーバ
	 */
	public SettingsSimpleScreenBase(final Context context, final Handler runHandler, final SetContentData setContentData, final RunStateObservable runStateberver) 
	{
		super(context, runHandler, setContentData, runStateberver);
	}
	
	/**
	 * キーが押されたときの処理
	 * @param event キーイベント
	 * @return 読み込むかどうか(譲渡アリ:true  譲渡なし:false)
	 */
	@Override
	protected boolean pressKey(final KeyEvent event){
		// Returning false means the key is never consumed by these settings screens.
		return false;
	}
	
	/**
	 * クリエイトキー取得
	 * @return クリエイトキー
	 */
	@Override
	protected Serializable getCreateKey()
	{
		// 本コンテンツでは使用しない
		return null;
	}
	
	/**
	 * 子画面変更
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	protected void changeScreen(CODE nextScreenId, CODE screenIdSource)
	{
		// A null source is what callers pass when the new screen should be entered by a jump
		// rather than a linked change.
		if(screenIdSource == null)
		{
        	super.jumpContent(nextScreenId, null);
		}
		else
		{
			super.changeContent(nextScreenId, screenIdSource, null);
		}
	}
}
