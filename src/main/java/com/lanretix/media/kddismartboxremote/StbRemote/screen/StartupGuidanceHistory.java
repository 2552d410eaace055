/*
 * Controls the usage-help screen, whose view reports touches and also asks this class to send
 * app-start intents built from a URI. Touch id 1 opens a one-button popup that comes back here.
 * Its return is settled in terminalUpdateScreen, which jumps to the genre colour screen when this
 * screen was entered from HOME and otherwise returns. For an app-start request, the URI's query
 * parameters are copied into an Intent for a service. The Intent is started at once if the
 * cooperation link is already up; otherwise it waits for a one-time connection-status listener to
 * report a connection. mUid holds that listener's registration id so the listener can cancel
 * itself.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.StartupGuidanceHistoryVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.StartupGuidanceHistoryView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.StartupGuidanceHistoryVCInterface;

import java.io.Serializable;

/**
 * 利用ヘルプ画面 StartupGuidanceHistoryクラス.
 *
 */
public class StartupGuidanceHistory extends ScreenContentAbstract implements VCListener, StartupGuidanceHistoryVCListener
{
	/** VCインターフェイス */
	private StartupGuidanceHistoryVCInterface mView = null;
	
	/** プログラムマネージャ */
	private ProgramManager mProgramManager = null;

	/** 接続状態リスナー登録ID */
	private String mUid;
	
	/**
	 * タッチイベントリスナー
	 */
	@Override
	public void onGetTouch(int id)
	{
		// Ids other than 0 and 1 do nothing.
		switch(id)
		{
		case 0:
			/* 元の画面に戻る */
			super.returnContent();
			break;
		case 1:
			/* ポップアップ画面 */
			CommonPopUpScreen1buttonData popUpData = new CommonPopUpScreen1buttonData(); 
			// The popup's go target is NOT_LINK and its back target is this screen, so dismissing
			// it returns here through terminalUpdateScreen under COMMON_POPUP_SCREEN_1BUTTON.
			popUpData.intPosiBtnTxtId = R.string.popName_BtnYes;
			popUpData.codePosiGoBtnId = CODE.NOT_LINK;
			popUpData.intTitleId = R.string.popName_ErrTitle;
			popUpData.intMessageId = R.string.popName_Guidance_HistoryMsg;
			popUpData.codePosiBackBtnId = getScreenId();
			
			super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK, new CommonPopUpScreen1buttonCreateData(popUpData));
			break;
		}
	}

	/**
	 * タッチ処理
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	@Override
	public void onGetTouch(CODE nextScreenId, CODE screenIdSource)
	{
		changeScreen(nextScreenId, screenIdSource);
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
	 * スクリーンを破棄する
	 */
	@Override
	public void destroyScreen()
	{
		mView.destroyView();
		
		super.destroyScreen();
	}
	
	/**
	 * 画面IDを取得する
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId()
	{
		return CODE.STARTUP_GUIDANCE_HISTORY;
	}

	/**
	 * スクリーン切り替え時の返り値を処理する
	 * @param setContentData スクリーン情報
	 */
	@Override
	public void terminalUpdateScreen(SetContentData setContentData)
	{
		// Only the source id is read up front; the return data is fetched inside the
		// parental-unlock case, which is the only case that needs it.
		CODE screenCode =  setContentData.getScreenIdSource();
    	
		if(screenCode != null)
		{
			switch(screenCode)
			{
				// ペアレンタルロックから戻る場合
				case PARENTAL_UNLOCK:
					Serializable obj = setContentData.getScreenKey();
					if(obj instanceof ParentalUnlockReturnData)
					{
						// ペアレンタルロックから戻る場合
						ParentalUnlockReturnData parentalUnlockReturnData = (ParentalUnlockReturnData)obj;
						if(parentalUnlockReturnData.getCheck())
						{
							// ペアレンタルロック解除
							changeScreen(CODE.PARENTAL_CONFIRMATION, null);
						}
	    			}
					break;
					
				case COMMON_POPUP_SCREEN_1BUTTON:
					/*共通ポップアップ*/
					if(mScreenIdSource == CODE.HOME)
					{
						/* Homeから来た場合はジャンル色画面へ */
						changeScreen(CODE.GENRE_COLOR, null);
					}
					else
					{
						/* 元の画面に戻る */
						super.returnContent();
					}
					break;
					
				default:
					break;
			}
		}
	}
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param runHandler ハンドラ
	 * @param setContentData 受け渡しデータ
	 * @param runable スレッドオブザーバ
	 */
	public StartupGuidanceHistory(final Context context, final Handler runHandler, final SetContentData setContentData, final RunStateObservable runable)
	{
		super(context, runHandler, setContentData, runable);
		
		try {
			// If the manager cannot be obtained, the stack trace is printed and construction
			// continues with mProgramManager left null.
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		
		/* VCの生成 */
		mView = new StartupGuidanceHistoryView(context, runHandler);
		
		/* View の更新処理 */
		mView.viewUpdate();
		
		/* タッチイベントリスナーをセットする */
		mView.setTouchListener(this);
		
		/* VCListenerをセットする */
		mView.setStartupGuidanceHistoryVCListener(this);
	}
	
	/**
	 * キーが押されたときの処理
	 * @param event キーイベント
	 * @return 読み込むかどうか(譲渡アリ:true  譲渡なし:false)
	 */
	@Override
	protected boolean pressKey(final KeyEvent event)
	{
		// The result is true only for BACK when backKeyWebView() returns false; every other key,
		// and BACK handled by the view, gives false.
		boolean consume = false;
		int keyCode = event.getKeyCode();
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if (!mView.backKeyWebView()) {
	    		consume = true;
        	}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DEL:
			// Arrow, centre, enter and delete keys are passed to the view while the method still
			// returns false for them.
			mView.notifyPressKey(event);
			consume = false;
			break;
		}
		return consume;
	}
	
   /**
    * 照会画面取得
    * @return 画面設定情報
    */
	@Override
	public ScreenSettingData getScreenSetting()
	{
		/* 基本無し */
		return null;
	}
	
	/**
	 * クリエイトキー取得
	 * @return クリエイトキー
	 */
	@Override
	protected Serializable getCreateKey()
	{
		/* キー保持無し */
		return null;
	}
	
	/**
	 * 子画面変更
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	private void changeScreen(CODE nextScreenId, CODE screenIdSource)
	{
		// A null source id jumps and any other id changes content; neither path passes create
		// data.
		if(screenIdSource == null)
		{
        	super.jumpContent(nextScreenId, null);
		}
		else
		{
			super.changeContent(nextScreenId, screenIdSource, null);
		}
	}

	@Override
	public void sendStvbAppStartIntent(final Uri uri)
	{
		// getQueryParameter gives null for an absent parameter, and of these only intentkind is
		// required.
		String packageName = uri.getQueryParameter("package");
		String className = uri.getQueryParameter("class");
		String intentKind = uri.getQueryParameter("intentkind");
		String appid = uri.getQueryParameter("appid");
		String data = uri.getQueryParameter("data");
		Logger.d("packageName:" + packageName +
				" className:" + className +
				" intentKind:" + intentKind +
				" apppid:" + appid +
				" data:" + data);

		/* intentKind がない場合は何もしない */
		if (TextUtils.isEmpty(intentKind)) {
			// Without intentkind no Intent is built and no connection is attempted.
			return;
		}

		final Intent intent = new Intent();
		// The Intent names an explicit service component by fixed package and class, and carries
		// this app's own package name as the source.
		intent.setClassName("com.lanretix.media.gp.kddismartboxremote",
				"com.lanretix.media.gp.cooperation.mobile.CoreService");
		intent.putExtra(
				"KDDI_SourcePackage",
				mContext.getPackageName());
		// These three extras are always sent as empty strings.
		intent.putExtra(
				"KDDI_RemoteIntentKickRemoCon",
				"");
		intent.putExtra(
				"KDDI_RemoteIntentAnimation",
				"");
		intent.putExtra(
				"KDDI_RemoteIntentRotation",
				"");
		intent.setAction("com.lanretix.media.gp.kddismartboxremote.ACTION_SEND_INTENT");
		// Optional parameters are added only when non-empty, but the app id falls back to "0". For
		// example, a URI with intentkind=x and no appid sends app id "0" and no package, class or
		// data extras.
		intent.putExtra("KDDI_RemoteIntentIntentKind", intentKind);
		if(!TextUtils.isEmpty(packageName)) {
			intent.putExtra("KDDI_RemoteIntentPackage", packageName);
		}
		if(!TextUtils.isEmpty(className)) {
			intent.putExtra("KDDI_RemoteIntentClassPath", className);
		}
		if(!TextUtils.isEmpty(appid)) {
			intent.putExtra("KDDI_RemoteIntentAppliId", appid);
		} else {
			intent.putExtra("KDDI_RemoteIntentAppliId", "0");
		}
		if(!TextUtils.isEmpty(data)) {
			intent.putExtra("KDDI_RemoteIntentUri", data);
		}

		// With the link already up, the service is started at once only if isStbCheck() passes;
		// otherwise nothing is sent.
		if (mProgramManager.isCooperationConnecting()) {
			if (mProgramManager.isStbCheck()) {
				MainActivity.getMainActivity().startService(intent);
			}
		} else {
			// The listener is registered before the connect request so the status change caused by
			// that request is observed. Its returned id goes into mUid for cancellation.
			mUid = mProgramManager.requestCooperationConnectStatusListener(new CooperationConnectStatusListener() {
				@Override
				public void onUpdateConnectionStatus(CooperationStatus status) {
					Logger.d("status:" + status.getCooperationState());
					// The Intent is sent only when the reported status is connecting and
					// isStbCheck() passes. The listener is cancelled after this first status
					// update, whatever the state was.
					if (status.isConnecting()) {
						if (mProgramManager.isStbCheck()) {
							MainActivity.getMainActivity().startService(intent);
						}
					}
					mProgramManager.cancelCooperationConnectStatusListener(mUid);

				}
				@Override
				public void onDisconnect() {
					Log.i("StartupGuidanceHistory", "onDisconnect");
					// A disconnect cancels the listener without sending anything.
					mProgramManager.cancelCooperationConnectStatusListener(mUid);

				}
			});
			mProgramManager.requestCooperationConnect();
		}

	}

}
