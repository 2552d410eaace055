/*
 * Shows the reconnect confirmation popup through a common popup view and turns the user's answer
 * into a screen change. The constructor takes the popup data from the screen key, builds the view,
 * draws it once and registers itself for touches. When the view reports a touch with a target
 * screen, a source screen and a connected flag, changeScreen does one of two things. It either
 * asks ProgramManager to start a cooperation connect or tells Header that the retry was declined.
 * It then hands a PopupReconnectRetryReturnData holding that flag to changeContent.
 * terminalUpdateScreen redraws the view and hides the keyboard after a short delay on a worker
 * thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReconnectRetryReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CommonPopupView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

/************************************************************************************************
 * COMMENT: 再接続確認ポップアップ
 **********************************************************************************************/
public class PopupReconnectRetry extends ScreenContentAbstract implements CommonPopVCListner{
	
	/** 再接続のポップアップ */
	private CommonPopVCInterface		 mView;
	/**
	 * Popup data taken from the screen key. It is null when the key is of another type, and it is
	 * passed as is both to the view and out of getCreateKey.
	 */
	private CommonPopCreateData			 mPopCreateData;

	/************************************************************************************************
	 * COMMENT: コンストラクタ
	 * 			 注意点：SetContentData#getScreenKeyでValue実体のnullに注意
	 * 			 mView作成、implements処理
	 **********************************************************************************************/
	public PopupReconnectRetry(Context context,Handler viewUpdateHandler,SetContentData contentDate,RunStateObservable runState) {
		super(context,viewUpdateHandler,contentDate,runState);
		
		// Only a CommonPopCreateData key is kept. Any other key, null included, leaves
		// mPopCreateData null instead of failing a cast.
		if(contentDate.getScreenKey() instanceof CommonPopCreateData)
			mPopCreateData = (CommonPopCreateData)contentDate.getScreenKey(); 
		else
			mPopCreateData = null;
		
		mView = new CommonPopupView(context,viewUpdateHandler,mPopCreateData);
		// The view is drawn once here, before the listener is set, so it shows its content even if
		// no terminalUpdateScreen call follows.
		mView.viewUpdate();
		mView.setTouchListener(this);
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RECONNECT_RETRY;
	}

	/************************************************************************************************
	 * COMMENT: 画面更新
	 *********************************************************************************************/
	@Override
	public void terminalUpdateScreen(SetContentData contentDate) {
		// View更新
		mView.viewUpdate();
		
		//少し待ってからキーボードを閉じる
		Thread uiHandle = new Thread(){
		    // Runs off the calling thread so the 50 ms wait does not block the caller; the
		    // keyboard is hidden only after this pause.
		    public void run() {
		    	try {
		    		Thread.sleep(50);
		    	} catch (InterruptedException e) {
		    		// An interrupted sleep is only printed, and the keyboard is still hidden right
		    		// after it.
		    		e.printStackTrace();
		    	}
		    	hideKeyboard();
		    }
		};
		uiHandle.start();
	}

	@Override
	protected Serializable getCreateKey() {
		return mPopCreateData;
	}

	/************************************************************************************************
	 * COMMENT:  キーイベント
	 *           キーイベントを拾った場合、成功：true、失敗（有効データではない）：false 
	 **********************************************************************************************/
	@Override
	protected boolean pressKey(KeyEvent event) {
		// Always false, so no key event is consumed by this popup.
		return false;
	}

	/************************************************************************************************
	 * COMMENT:  View取得
	 *           各Viewを確認したものを返す 
	 **********************************************************************************************/
	@Override
	public View getView() {
		return mView.getView();
	}

	/************************************************************************************************
	 * COMMENT: 内部処理
	 * 			 getScreenSetting上位設定取得
	 **********************************************************************************************/
	@Override
	public ScreenSettingData getScreenSetting() {
		// Returns null, so this popup gives no screen setting, while the record popups build a
		// ScreenSettingData.
		return null;
	}

	  /************************************************************************************************
	  * COMMENT: 再接続実施確認ポップアップ画面でのタッチイベント処理
	  **********************************************************************************************/
	@Override
	public void onGetTouch(int onTouchId) {
	}

	@Override
	public void onGetTouch(ScreenIdType.CODE touchScreenId, ScreenIdType.CODE sourceScreenId,
			boolean isConnected) {
		// The target and source screens come from the view's touch report, not from
		// mScreenIdSource.
		changeScreen(touchScreenId,sourceScreenId,isConnected);
	}
	
	private void changeScreen(ScreenIdType.CODE touchScreenId, ScreenIdType.CODE sourceScreenId, boolean isConnected) {
		// True starts a cooperation connect; false reports to Header that no reconnect is tried.
		if(isConnected == true) {
			
			try {
				ProgramManager.getInstance().requestCooperationConnect();
			} catch (StbRemoteException e) {
				// A failed connect request is only printed, and the screen still changes below.
				e.printStackTrace();
			}
		} else {
			try {
				Header.getInstance().notifyReconnectTry(false);
			} catch (StbRemoteException e) {
				// A failed notification is likewise only printed and does not stop the screen
				// change.
				e.printStackTrace();
			}
		}
		
		// The return data carries isConnected so the next screen can tell which answer was chosen,
		// for example true after a connect request was made.
		PopupReconnectRetryReturnData item = new PopupReconnectRetryReturnData(isConnected);
		super.changeContent(touchScreenId, sourceScreenId, item);
	}

}
