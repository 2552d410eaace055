/*
 * Drives the initial-settings menu screen. It builds a StartSettingMenuView over a SettingDbModel,
 * turns the view's touch callbacks into screen transitions, and handles the data child screens
 * hand back when control returns here. The current no-operation timer value is kept in
 * mNoOperationTimerCode. That field is filled either by the ProgramManager response requested in
 * the constructor or by the timer-setting popup's return data, and is passed back into that popup
 * each time it is opened. A positive answer from the dubbing-stop popup calls
 * ProgramManager.startSettingMenu(), and a positive parental unlock jumps to parental
 * confirmation.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode.NO_OPE_TIMER_CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationNoOperationTimerResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingCommonScreenbuttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNoOperationTimerSettingCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingCommonScreenbuttonReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupNoOperationTimerSettingReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.StartSettingMenuView;

import java.io.Serializable;

/**
 * 初期設定メニュー画面 StartSettingMenuクラス.
 *
 */
public class StartSettingMenu extends ScreenContentAbstract implements VCListener, CooperationNoOperationTimerResponseListener 
{
	/** VcView */
	private StartSettingMenuView mView = null;
	/** ProgramManager */
	private ProgramManager mProgramManager = null;
	/** 無操作タイマ値 */
	private CooperationCode.NO_OPE_TIMER_CODE mNoOperationTimerCode;

	/**
	 * タッチイベントリスナー
	 */
	@Override
	public void onGetTouch(int id)
	{
		// Ids other than 0, 2 and 3 fall through the switch and do nothing.
		switch(id)
		{
		case 0:
			// 戻るボタン
			super.returnContent();
			break;
		case 2:
			// オペレータ不一致確認
			String[] operator = mView.getOperatorId();
			Logger.d("OPERATOR_ID_MISMATCH " + operator[0] + " " + operator[1]);
			// The confirmation's answer comes back through terminalUpdateScreen under
			// DIFFERENT_OPERATOR_CONFIRMATION, where its check flag is handed to the view.
			super.changeContent(CODE.DIFFERENT_OPERATOR_CONFIRMATION, CODE.NOT_LINK, new DifferentOperatorCreateData(operator[0], operator[1]));
			break;
		case 3:
			// CSP情報
			super.changeContent(CODE.CSP_SETTING_MENU, CODE.NOT_LINK, null);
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
		// View-initiated navigation goes through changeScreen, where the source id chooses between
		// jump and change and the target id chooses the create data.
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
		return CODE.START_SETTING_MENU;
	}

	/**
	 * スクリーン切り替え時の返り値を処理する
	 * @param setContentData スクリーン情報
	 */
	@Override
	public void terminalUpdateScreen(final SetContentData setContentData) 
	{
		// screenIdSource names the screen that is returning, and the screen key holds its return
		// data. Each case checks the key with instanceof, so a missing or different object is
		// skipped rather than cast.
		CODE screenCode =  setContentData.getScreenIdSource();
		Serializable obj = setContentData.getScreenKey();
    	
    	// A null source id means no child screen returned, so nothing is done.
    	if(screenCode != null){
    		switch(screenCode){
    			case PARENTAL_UNLOCK:
    				if(obj instanceof ParentalUnlockReturnData){
    					ParentalUnlockReturnData parentalUnlockReturnData = (ParentalUnlockReturnData)obj;
    					// Only an unlocked result goes on, and the null source id makes
    					// changeScreen use jumpContent.
    					if(parentalUnlockReturnData.getCheck())
    					{
							// ペアレンタルロック解除
    						changeScreen(CODE.PARENTAL_CONFIRMATION, null);
    					}
    				}
					break;
    			
    			case DIFFERENT_OPERATOR_CONFIRMATION:
    				if(obj instanceof DifferentOperatorReturnData){
    					DifferentOperatorReturnData differentOperatorReturnData = (DifferentOperatorReturnData)obj;
    					mView.operatorAccord(differentOperatorReturnData.getCheck());
    				}
					break;
    			
    			case POPUP_NO_OPERATION_TIMER_SETTIMG:
    				if(obj instanceof PopupNoOperationTimerSettingReturnData){
    					PopupNoOperationTimerSettingReturnData noOperationTimerSettingReturnData = (PopupNoOperationTimerSettingReturnData)obj;
						// The value chosen in the popup is stored first, so the next opening of
						// the popup starts from it, and the view is then refreshed with it.
						mNoOperationTimerCode = noOperationTimerSettingReturnData.getNoOperationTimerSetting();
						mView.noOperationTimerSetting(mNoOperationTimerCode);
    				}
					break;
    			
    			case POPUP_DUBBING_COMMON_SCREEN_BUTTON:
    				if(obj instanceof PopupDubbingCommonScreenbuttonReturnData){
    					PopupDubbingCommonScreenbuttonReturnData dubbingScreenReturnData = (PopupDubbingCommonScreenbuttonReturnData)obj;
    					// Only a positive answer starts the settings menu on the program manager;
    					// a negative one leaves everything as it was.
    					if(dubbingScreenReturnData.getCheck()){
    						mProgramManager.startSettingMenu();
    					}
    				}
					break;
					
				// COMMON_POPUP_SCREEN_1BUTTON shares the empty default branch.
				case COMMON_POPUP_SCREEN_1BUTTON:
					// 本コンテンツでは使用しない
				default:
					// 基本的に戻ってきた画面に応じたID処理を記述、もしくは何もせず
					break;
    		}
    	}
	}	
	
   /**
    * 照会画面取得
    * @return 画面設定情報
    */
	@Override
	public ScreenSettingData getScreenSetting() 
	{
		// 本コンテンツでは使用しない
		return null;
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
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param runHandler スレッドハンドラ
	 * @param setContentData スクリーン情報
	 * @param runState ランナブルオブザーバ
	 */
	public StartSettingMenu(final Context context, final Handler runHandler, final SetContentData setContentData, final RunStateObservable runState) 
	{
		super(context, runHandler, setContentData, runState);
		
		/** SettingsDBModel */
		SettingDbModel settingDbModel = new SettingDbModel(context);
		
		// mView is created and wired before the timer request below because the response handler
		// writes to mView.
		mView = new StartSettingMenuView(context, runHandler, settingDbModel);
		mView.setTouchListener(this);
		
		/** ProgramMnager */
		try {
			// The timer value is requested with this screen as listener, and the answer arrives in
			// onNotifyNoOperationTimerResponse. If getInstance throws, the error is only logged
			// and mNoOperationTimerCode stays unset until the popup returns a value.
			mProgramManager = ProgramManager.getInstance();
			mProgramManager.getNoOperationTimerValue(this);
		} catch (StbRemoteException e) {
			Logger.d(e.getMessage());
		}
	}
	
	/**
	 * キーが押されたときの処理
	 * @param event キーイベント
	 * @return 読み込むかどうか(譲渡アリ:true  譲渡なし:false)
	 */
	@Override
	protected boolean pressKey(final KeyEvent event){
		// Every key event gets false here.
		return false;
	}
	
	/**
	 * 子画面変更
	 * @param nextScreenId 変更先画面
	 * @param screenIdSource 遷移先画面
	 */
	private void changeScreen(CODE nextScreenId, CODE screenIdSource)
	{
		// A null source id selects jumpContent with no create data. Otherwise changeContent is
		// used, with create data picked by the target screen id.
		if(screenIdSource == null)
		{
        	super.jumpContent(nextScreenId, null);
		}
		else if(nextScreenId == CODE.POPUP_NO_OPERATION_TIMER_SETTIMG)
		{
			// The timer popup is seeded with the value last stored in mNoOperationTimerCode.
			super.changeContent(nextScreenId, screenIdSource, new PopupNoOperationTimerSettingCreateData(mNoOperationTimerCode));
		}
		else if(nextScreenId == CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON)
		{
    		/* 共通ポップアップ画面 */
    		CommonPopUpScreen2buttonData popUpScreenData = new CommonPopUpScreen2buttonData();
    		popUpScreenData.codeNegaGoBtnId = CODE.NOT_LINK;
    		// Both the negative and the positive button lead back to this screen, so the answer
    		// arrives in terminalUpdateScreen under POPUP_DUBBING_COMMON_SCREEN_BUTTON.
    		popUpScreenData.codeNegaBackBtnId = getScreenId();
    		popUpScreenData.codePosiGoBtnId = CODE.NOT_LINK;
    		popUpScreenData.codePosiBackBtnId = getScreenId();
    		popUpScreenData.intTitleId = R.string.popName_StopDubbingTitle;
    		popUpScreenData.intMessageId = R.string.popName_ConnectPlayChangeStopDubbingMsg;
    		popUpScreenData.intNegaBtnTxtId = R.string.popName_BtnNo;
    		popUpScreenData.intPosiBtnTxtId = R.string.popName_BtnYes;
    		popUpScreenData.backInvalidFlg = false;
			PopupDubbingCommonScreenbuttonCreateData createKey = new PopupDubbingCommonScreenbuttonCreateData(popUpScreenData);
			createKey.setDubbingButtonDisplay(false);
			createKey.setDubbingListenerSignUp(false);
			super.changeContent(nextScreenId, screenIdSource, createKey);
		}
		else
		{
			super.changeContent(nextScreenId, screenIdSource, null);
		}
	}

	@Override
	public void onNotifyNoOperationTimerResponse(boolean result, NO_OPE_TIMER_CODE noOperationTimerSettingCode) 
	{
		// A failed response leaves both the stored timer value and the view unchanged.
		if(result)
		{
			mNoOperationTimerCode = noOperationTimerSettingCode;
			mView.noOperationTimerSetting(mNoOperationTimerCode);
		}
	}
}
