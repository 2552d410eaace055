/*
 * Lets the user choose the no-operation timer value in a popup and sends the choice back to the
 * screen that opened it. The constructor takes the initial value from
 * PopupNoOperationTimerSettingCreateData when present, otherwise TIMER_1HOUR, then builds and
 * draws the view and registers itself for touches. A touch index of 99 returns through
 * returnContent; any other index is decoded into a timer code and returned in
 * PopupNoOperationTimerSettingReturnData. Keys are not handled here, and no create data is kept
 * for recreation.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNoOperationTimerSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupNoOperationTimerSettingReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupNoOperationTimerSettingView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 * ポップアップの無操作時間設定画面の処理.<br>
 * 自動オフタイマ時間の設定を行う.
 */
public class PopupNoOperationTimerSetting extends ScreenContentAbstract implements VCListener
{
	/// view
	private VCInterface mView;
	/// モデル
	private SettingDbMCInterface mSettingModel;
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param mainHandler ハンドラ
	 * @param setContentData 画面生成データ
	 * @param mainContent 実行状態の監視オブジェクト
	 */
	public PopupNoOperationTimerSetting(
			Context               context,
			Handler             mainHandler,
			SetContentData      setContentData,
			RunStateObservable  mainContent
	)
	{
		/// スーパークラスの各種処理
		super( context,  mainHandler, setContentData, mainContent );
		
		/// デフォルト値
		CooperationCode.NO_OPE_TIMER_CODE colorSelected = CooperationCode.NO_OPE_TIMER_CODE. TIMER_1HOUR;
		/// 画面生成値の型を確認
		if ( setContentData.getScreenKey() instanceof PopupNoOperationTimerSettingCreateData )
		{
			/// 生成データの値を設定
			colorSelected
			= ((PopupNoOperationTimerSettingCreateData)setContentData.getScreenKey()).getNoOperationTimerSetting();
		}
		/// viewクラスの生成
		mView = new PopupNoOperationTimerSettingView(context, mainHandler, colorSelected );
		/// 画面反映
		mView.viewUpdate();
		// リスナ登録
		mView.setTouchListener(this);
	}
	
	/**
	 * 画面ID取得
	 * @return 画面ID.
	 */
	public ScreenIdType.CODE getScreenId()
	{
	    /** 画面ID(固定) */
		return ScreenIdType.CODE.POPUP_NO_OPERATION_TIMER_SETTIMG;
	}

	/**
	 * Viewを返す
	 */
	public View getView()
	{
		return mView.getView();
	}

	/**
	 * This second callback takes explicit forward and return screen ids from the view and moves to
	 * them without any result data.
	 */
	@Override
	public void onGetTouch(ScreenIdType.CODE forwardScreenId, ScreenIdType.CODE returnScreenId)
	{
		changeScreen(forwardScreenId, returnScreenId);
	}

	/**
	 * 画面遷移
	 */
	private void changeScreen(ScreenIdType.CODE forwardScreenId, ScreenIdType.CODE returnScreenId)
	{
		super.changeContent(forwardScreenId, returnScreenId, null);
	}

	/**
	 * Nothing to redo on update; the view was already drawn once in the constructor.
	 */
	public void terminalUpdateScreen( SetContentData setContentData )
	{
		// 何もなし
	}

	/**
	 * タッチイベント 
	 */
	public void onGetTouch(int index)
	{
	    // Logs every touch index, including 99.
	    Log.i("PopUpNoOperationTimerSetting", "onGetTouch index:" + index);      
        // Index 99 is handled apart from the timer values: it leaves the popup through
        // returnContent and sends back no timer code.
        if ( index == 99 )
        {
           super.returnContent();
        }
        else
        {
			//自動オフタイマ設定の戻り値
	        PopupNoOperationTimerSettingReturnData returnScreenData;
	        // Any other index is taken as the encoded form of a timer code and converted with
	        // NO_OPE_TIMER_CODE.decode.
	        returnScreenData = new PopupNoOperationTimerSettingReturnData( CooperationCode.NO_OPE_TIMER_CODE.decode(index) );
		    // NOT_LINK as the forward id together with the source screen means going back to the
		    // caller, which gets the chosen code.
		    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource,  returnScreenData);
        }
 	}

    @Override
    protected Serializable getCreateKey() {
        // Returns no create data, so the chosen value is passed on only through the return data.
        return null;
    }

    /**
     * キーイベント処理.<br>
     * 処理なし
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Keys are left to other handlers; all input comes through the touch callbacks.
        return false;
    }

    /**
     * 画面固有の設定を取得する.<br>
     */
    public ScreenSettingData getScreenSetting( )
    {
        return null;
    }
}
