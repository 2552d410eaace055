/*
 * Runs the secondary-audio settings screen. The constructor builds a SubChannelView over a new
 * SettingDbModel, refreshes it once and registers this object for its touches. Touch id 0 returns
 * to the previous screen, and screen-id touches from the view become jumps or changes through
 * changeScreen. When control comes back from parental unlock with a positive check, the screen
 * jumps to parental confirmation; any other returning screen is ignored.
 */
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SubChannelView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * 副音声設定画面 SubChannelクラス.
 */
public class SubChannel extends ScreenContentAbstract implements VCListener 
{
	/** VCインターフェイス */
	private VCInterface mView = null;

	/**
	 * コンストラクタ
	 * @param context ApplicationContext
	 * @param runHandler スレッドハンドラ
	 * @param setContentData 画面推移時データ
	 * @param runState スレッドオブザーバ
	 */
	public SubChannel(final Context context, final Handler runHandler, final SetContentData setContentData, final RunStateObservable runState)
	{
		super(context, runHandler, setContentData, runState);
		
		/* SettingDbModel */
		SettingDbModel settingDbModel = new SettingDbModel(context);
		
		/* VCの生成 */
		mView = new SubChannelView(context, runHandler, settingDbModel); 

		/* View の更新処理 */
		mView.viewUpdate();
		
		/* タッチイベントリスナーをセットする */
		mView.setTouchListener(this);
	}

	/**
	 * 画面IDを取得する
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() 
	{
		return CODE.SUB_CHANNEL;
	}

	/**
	 * スクリーン切り替え時の返り値を処理する
	 * @param setContentData スクリーン情報
	 */
	@Override
	public void terminalUpdateScreen(SetContentData setContentData)
	{
		// A null source id means no child screen returned, so nothing is done.
		CODE screenCode =  setContentData.getScreenIdSource();
		if(screenCode != null)
		{
			switch(screenCode)
			{
				case PARENTAL_UNLOCK:
					// ペアレンタルロックから戻る場合
					Serializable obj = setContentData.getScreenKey();
					// The return data is checked with instanceof, so a missing or different object
					// is skipped.
					if(obj instanceof ParentalUnlockReturnData)
					{
						// ペアレンタルロックから戻る場合
						ParentalUnlockReturnData parentalUnlockReturnData = (ParentalUnlockReturnData)obj;
						// Passing null as the source makes changeScreen use jumpContent rather
						// than changeContent.
						if(parentalUnlockReturnData.getCheck())
						{
							// ペアレンタルロック解除
							changeScreen(CODE.PARENTAL_CONFIRMATION, null);
						}
					}
					break;
					
				default:

					break;
			}
		}
	}

	/**
	 * スクリーン内容を返す
	 * @return スクリーン
	 */
	@Override
	public View getView()
	{
		return mView.getView();
	}

	/**
	 * ボタンをタッチしたときの処理
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	@Override
	public void onGetTouch(CODE nextScreenId, CODE screenIdSource)
	{
		changeScreen(nextScreenId, screenIdSource);
	}
	
	/**
	 * タッチイベントリスナー
	 */
	@Override
	public void onGetTouch(int id)
	{
		// Only id 0 is handled; other ids do nothing.
		switch(id)
		{
		case 0:
			/* 元の画面に戻る */
			super.returnContent();
			break;
		}
	}

	/**
	 * スクリーンを破棄する
	 */
	@Override
	public void destroyScreen()
	{
		mView.destroyView();
		
		super.destroyScreen();
	}

	/**
	 * 画面設定情報を取得する
	 * @return 画面設定情報
	 */
	@Override
	public ScreenSettingData getScreenSetting()
	{
		/* 副音声設定画面は設定情報を持たないのでnullを返す */
		return null;
	}
	
	/**
	 * キーが押されたときの処理
	 * @param keyEvent キーイベント
	 */
	@Override
	protected boolean pressKey(final KeyEvent keyEvent)
	{
		// Every key event gets false here.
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
	private void changeScreen(CODE nextScreenId, CODE screenIdSource)
	{
		// A null source id selects jumpContent; otherwise changeContent is given the source id.
		// Neither path passes create data.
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
