/*
 * Builds the EPG network menu screen. The view is assembled from three layouts: the menu root, a
 * common text popup added to it, and a one-button list placed inside that popup's main area. When
 * the root is an AbstractFrame, it receives this screen and the launch key. The screen reports
 * touch as invalidated, has no create key and passes every key event on.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class EpgNetworkMenu extends ScreenContentAbstract implements CommonVCListener{

	private View mView; // 画面のView

// 初期化
//======================================================================
	public EpgNetworkMenu(Context context, Handler handler, SetContentData setContentData, RunStateObservable observable)
	{
		super(context, handler, setContentData, observable);

		// View系
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.fs_epg_network_menu, null);

		// Casts the root to ViewGroup, so the menu layout's root must be a container; the text
		// popup is attached to it directly.
		inflater.inflate(R.layout.pop_common_text, (ViewGroup)mView);
		// Depends on the previous inflate: the lay_PopCommonTxt_MainArea container only exists
		// after pop_common_text has been added to the root.
		inflater.inflate(R.layout.pop_list_one_button, (ViewGroup)mView.findViewById(R.id.lay_PopCommonTxt_MainArea));


		if(mView instanceof AbstractFrame)
		{
			AbstractFrame frame = (AbstractFrame)mView;
			frame.setScreen(this);
			// A null SetContentData gives the frame null launch parameters.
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
		return ScreenIdType.CODE.EPG_NETWORK_MENU;
	}

	// 画面設定取得
	public ScreenSettingData getScreenSetting()
	{
		// Both touch settings are INVALIDATE_TOUCH and the last flag is false, as in the list
		// menu.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_Epg, false);
	}

	@Override
	protected Serializable getCreateKey() {
		// No create key is supplied for this screen.
		return null;
	}


	// フレーム特有の処理
	public View getView(){ return mView; }

	@Override
	protected boolean pressKey(KeyEvent event) {
		// Returns false for every key, so nothing is consumed.
		return false;
	}

}
