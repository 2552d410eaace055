/*
 * Acts as a pass-through screen: it inflates its layout and hands the frame this screen and its
 * launch key. As soon as it is updated, it returns to the previous screen. EpgMain calls it when
 * the list menu returns a key, so control goes straight back to EpgMain with EPG_MAIN_PRE as the
 * source. Since EPG_MAIN_PRE is one of EpgMain's EPG screens, that return neither reloads channels
 * nor animates.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;

import java.io.Serializable;

public class EpgMainPre extends ScreenContentAbstract implements CommonVCListener{

	private View mView; // 画面のView

// 初期化
//======================================================================
	public EpgMainPre(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable)
	{
		super(context, handler, setContentData, observable);

		// View系
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.fs_epg_main_pre, null);


		if(mView instanceof AbstractFrame)
		{
			AbstractFrame frame = (AbstractFrame)mView;
			frame.setScreen(this);
			frame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null );
		}
	}



	// タッチイベントの通知
	@Override
	public void onGetTouch(int value){}


// 継承元処理
//======================================================================
	@Override
	protected void terminalUpdateScreen(
			final SetContentData setContentData){

		// The base update runs first; the return follows right after it on every update, so this
		// screen never stays displayed.
		super.terminalUpdateScreen(setContentData);

		syncEpgModes();
	}

	private void syncEpgModes(){
		// Despite the method name, this does nothing but return the content to the caller.
		super.returnContent();
	}

// 画面知識
//======================================================================


	// 画面ID取得
	public ScreenIdType.CODE getScreenId()
	{
		return ScreenIdType.CODE.EPG_MAIN_PRE;
	}



	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData();
	}


	// 画面設定取得
	public ScreenSettingData getScreenSetting()
	{
		// Touch is validated on both settings and the last flag is false.
		return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,ScreenSettingType.CODE.VALIDATE_TOUCH,R.string.fsName_Epg, false);
	}

	// フレーム特有の処理
	public View getView(){ return mView; }

	@Override
	protected boolean pressKey(KeyEvent event) {
		// No key is consumed here; all of them pass on.
		return false;
	}
}
