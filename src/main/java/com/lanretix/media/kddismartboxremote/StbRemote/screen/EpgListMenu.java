/*
 * Builds the EPG list menu screen by inflating its layout and, when the root view is an
 * AbstractFrame, handing the frame this screen and the launch key it was opened with. The screen
 * reports a fixed screen id and settings in which touch is invalidated. It has no create key.
 * Back-key handling goes through the frame.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;

import java.io.Serializable;

public class EpgListMenu extends ScreenContentAbstract implements CommonVCListener{

	private View mView; // 画面のView

// 初期化
//======================================================================
	public EpgListMenu(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable)
	{
		super(context, handler, setContentData, observable);

		// View系
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root keeps its own layout parameters; getView later
		// hands this view to the caller.
		mView = inflater.inflate(R.layout.fs_epg_list_menu, null);


		if(mView instanceof AbstractFrame)
		{
			AbstractFrame frame = (AbstractFrame)mView;
			frame.setScreen(this);
			// A null SetContentData gives the frame null launch parameters instead of failing.
			frame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null );
		}
	}



	// タッチイベントの通知
	@Override
	public void onGetTouch(int value){}

// 画面知識
//======================================================================


	// 画面ID取得
	public ScreenIdType.CODE getScreenId()
	{
		return ScreenIdType.CODE.EPG_LIST_MENU;
	}

	// 画面設定取得
	public ScreenSettingData getScreenSetting()
	{
		// Both touch settings are INVALIDATE_TOUCH and the last flag is always false for this
		// screen.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_Epg,false);
	}

	@Override
	protected Serializable getCreateKey() {
		return null;
	}

	/**
	 * キーイベント処理
	 * 戻るキーの初回押下はフレームに処理を任せ、長押しの繰り返しは消費する
	 */
	@Override
	protected boolean pressKey(KeyEvent event) {
		// Only the back key is handled; every other key returns false so it passes on unconsumed.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A repeat count of 0 is the first press, so only that press reaches the frame's
			// backKey; held-key repeats fall through to return true and are swallowed.
			if(event.getRepeatCount() <= 0) {
				if(mView instanceof AbstractFrame) {
					return ((AbstractFrame)mView).backKey();
				}
			}
			// Also reached when the view is not an AbstractFrame, so the back key is consumed even
			// with no frame to handle it.
			return true;
		}
		return false;
	}

	// フレーム特有の処理
	public View getView() { return mView; }

}
