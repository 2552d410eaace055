/*
 * Shows the version-information screen by reusing SettingsSimpleScreenBase for touches, navigation
 * and teardown. It adds only its own screen id, a VersionInfoView built and refreshed in the
 * constructor, and handling for a return from parental unlock.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.VersionInfoView;

import java.io.Serializable;

/**
 * バージョン情報画面 VersionInfoクラス.
 *
 */
public class VersionInfo extends SettingsSimpleScreenBase 
{
	/**
	 * 画面IDを取得する
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() {
		return CODE.SETTING_VERSION;
	}

	/**
	 * スクリーン切り替え時の返り値を処理する
	 * @param setContentData スクリーン情報
	 */
	@Override
    public void terminalUpdateScreen(final SetContentData setContentData)
    {
		// ペアレンタルロックから戻る場合
		if(setContentData.getScreenIdSource() == CODE.PARENTAL_UNLOCK)
		{
			Serializable obj = setContentData.getScreenKey();
			// The return data is checked with instanceof, so a missing or different object is
			// skipped.
			if(obj instanceof ParentalUnlockReturnData)
			{
				// ペアレンタルロックから戻る場合
				ParentalUnlockReturnData parentalUnlockReturnData = (ParentalUnlockReturnData)obj;
				// Only a positive unlock result goes on, and the null source makes the inherited
				// changeScreen use jumpContent.
				if(parentalUnlockReturnData.getCheck())
				{
					// ペアレンタルロック解除
					changeScreen(CODE.PARENTAL_CONFIRMATION, null);
				}
			}
		}
    }
	
	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param runHandler ハンドラ
	 * @param setContentData 画面情報
	 * @param runable ランナブルオブザーバ
	 */
	public VersionInfo(final Context context, final Handler runHandler, final SetContentData setContentData, final RunStateObservable runable) 
	{
		// mView is the inherited field, so the base class's getView and destroyScreen act on the
		// VersionInfoView assigned here.
		super(context, runHandler, setContentData, runable);
		
		/* VCの生成 */
		mView = new VersionInfoView(context, runHandler);
		
		/* View の更新処理 */
		mView.viewUpdate();
		
		/* タッチイベントリスナーをセットする */
		mView.setTouchListener(this);
	}
}
