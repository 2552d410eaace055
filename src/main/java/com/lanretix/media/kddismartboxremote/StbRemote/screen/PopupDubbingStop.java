/*
 * Shows a processing popup and sends a dubbing-stop request for the recording passed in its create
 * data as soon as the screen is built. The result comes back through
 * onNotifyDubbingCancelComplete: a confirmed stop opens the status toast, and any other result
 * opens a failure or warning popup. When one of those popups returns, terminalUpdateScreen passes
 * a result back to the previous screen. If the create data or the program manager is unavailable,
 * mBeforeScreen is set and the screen goes back with empty return data once its transition ends.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingCommonScreenbuttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStopStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingCommonScreenbuttonReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDubbingStopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;

public class PopupDubbingStop extends ScreenContentAbstract
						implements DubbingCancelListener{
	
	/**
	 * ビュー
	 */
	protected PopupProcessingVCInterface mView;
	/**
	 * 実行ラベル
	 */
	private final Integer mMyResource = R.string.txt_ConfirmProcessDubbingStop;
	/**
	 * ダビング影像情報
	 */
	private DlnaRecordingInterface mDlnaRecording;
	/**
	 * 前画面確認結果
	 */
	private boolean mBeforeScreen = false;
	/**
	 * ダビング停止情報
	 */
	private boolean mDubbingStopState = false;
	/***
	 * 実行状態通知オブジェクト
	 */
	private RunStateObservable mRunStateObservable;
	/**
	 * プログラムマネージャクラス
	 */
	private ProgramManager mProgramManager;
	
	
	/**
	 * 画面作成時呼び出し
	 * @param context コンテキスト
	 * @param baseHandler ベースクラスのハンドラ
	 * @param setContentData 次画面情報
	 * @param observable 実行状態通知オブジェクト
	 */
    public PopupDubbingStop(
            Context context,
            Handler baseHandler,
            SetContentData setContentData,
            RunStateObservable observable) {
        // Registering as an observer here is paired with deleteObserver in destroyScreen, which
        // must run to drop this screen from the observable.
        super(context, baseHandler, setContentData, observable);
        mRunStateObservable = observable;
        
        // 実行状態通知オブジェクトにオブザーバを設定する
        mRunStateObservable.addObserver(this);
        
        // Any other screen key type, or a null key, fails this test and sends the screen straight
        // back through mBeforeScreen.
        if (setContentData.getScreenKey() instanceof PopupDubbingStopCreateData) {
			
        	PopupDubbingStopCreateData createData = (PopupDubbingStopCreateData)setContentData.getScreenKey();
        	
        	try {
				mProgramManager = ProgramManager.getInstance();
				
			} catch (StbRemoteException e) {
				// The request is still skipped in this case, because localstopDubbing checks for a
				// null manager, so no callback is expected.
				mBeforeScreen = true;
			} 
        	
			if (createData != null) {
				// 画面作成情報．ダビング型クラスをローカルに保存する。
				mDlnaRecording = createData.getDlnaRecording();
				// The stop request is issued during construction, before mView exists, so the
				// result handlers rely only on fields set above this line.
				localstopDubbing();
			} else {
				mBeforeScreen = true;
			}
        } else {
        	mBeforeScreen = true;
        }

        // 表示部の作成
        mView = new PopupProcessing(context, baseHandler, mMyResource);
        
    }
    
    
   /**
    * ダビング停止リクエスト発行を行う。
    */
   private void localstopDubbing() {
	   // プログラムマネージャ取得に失敗した場合は前画面に戻るため発行しない
	   if (mProgramManager != null) {
		   // The result is delivered through this object's onNotifyDubbingCancelComplete, since it
		   // passes itself as the listener.
		   mProgramManager.stopDubbing(this, mDlnaRecording);
	   }
   }
   
   
	/**
	 * キー押下判定
	 *
	 * @param event 押下キー
	 */
	@Override
	protected boolean pressKey(KeyEvent event) {
		// These three keys return true without any other action, and every other key returns
		// false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT ||
				event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
				event.getKeyCode() == KeyEvent.KEYCODE_MENU ) {
			// 左ソフトキー・Backキー・Menuキーが押下されればtrue
			return true;
		}
		return false;
	}
	
	
	/**
	 * 自画面のIDを取得する
	 * @return 自画面の画面Id
	 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_DUBBING_STOP;
	}
	
   /**
    * 画面Viewを取得。
    * @return 自画面のView
    */
	@Override
	public View getView() {
		return mView.getView();
	}
	
	
	/**
	 * 遷移完了通知に対する処理を行う。
	 */
	@Override
    public void notifiedEndScreenTransition() {
		// The go-back is deferred to this point, after the transition ends, rather than done
		// inside the constructor.
		if(mBeforeScreen){
			beforeFullScreen();
		}
		super.notifiedEndScreenTransition();
	}
	
	
	/**
	 * 画面更新イベント
	 * 
	 * @param setValue 再開画面情報
	 */
	@Override
	protected void terminalUpdateScreen(SetContentData setValue) {
		super.terminalUpdateScreen(setValue);
		// Each branch matches the popup the user is returning from, and a source not listed here
		// does nothing beyond the base update.
		if (setValue.getScreenIdSource() == ScreenIdType.CODE.POPUP_DUBBING_STOP_STATUS) {
			// トーストから本画面に戻ってきた場合、ダビング停止結果を設定して前画面に戻す。
			PopupDubbingStopReturnData returnData = new PopupDubbingStopReturnData();
			returnData.setStopDubbingInfo(mDubbingStopState);
			// mDubbingStopState is true only if a matching cancel result arrived, so the previous
			// screen learns whether the stop actually happened.
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
		} else if (setValue.getScreenIdSource() == ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME){
			// STB警告ポップアップ画面から戻って来た場合
			returnContent();
		} else if (setValue.getScreenIdSource() == ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON){
			// ポップアップ画面の戻り情報をそのまま前画面に渡す。
			PopupDubbingCommonScreenbuttonReturnData returnData = (PopupDubbingCommonScreenbuttonReturnData)setValue.getScreenKey();
			// The failure popup's return data is passed on unchanged, so the previous screen
			// receives the user's choice from that popup.
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
		} else if (setValue.getScreenIdSource() == ScreenIdType.CODE.POPUP_DISCONNECT){
			// 切断ポップアップ画面から戻って来た場合
			returnContent();
		} else if (setValue.getScreenIdSource() == ScreenIdType.CODE.POPUP_RECONNECT_RETRY){
			// 再接続ポップアップ画面から戻って来た場合
			returnContent();
		}
	}
	
	
	/**
	 * 空の戻り情報で前画面に戻る。
	 */
    public void beforeFullScreen() {
    	// No stop flag is set on this return data, unlike the status-toast return path.
    	PopupDubbingStopReturnData returnData = new PopupDubbingStopReturnData();
		super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
    }  
	
	
	/**
	 * このクラス内でインスタンス化しているオブジェクトのリソース解放を行う。
	 */
	public void destroyScreen() {
		if(mRunStateObservable != null){
			// オブザーバ登録解除
			mRunStateObservable.deleteObserver(this);
		}
		// The references are cleared after unregistering; the null check above lets the method
		// survive a missing observable.
		mRunStateObservable = null;
		mProgramManager = null;
		
		super.destroyScreen();
	}
	
	
	/**
	 * 一時停止イベント
	 */
	@Override
	public void pause() {
	}

	/**
	 * タッチイベント
	 * @param id タッチされたViewのId（ResId）
	 */
	@Override
	public void onGetTouch(int id) {	
	}
	
	/**
	 * 画面設定情報を取得する
	 * @return 画面設定情報
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		return null;
	}

	@Override
	protected Serializable getCreateKey() {
		return null;
	}

	@Override
	public void onNotifyDubbingCancelComplete(boolean isSuccess,
			ProgramManagerResult.CODE managerCode, DlnaRecordingInterface dlnaRecording) {
		// Success needs all three conditions together: the flag, a SUCCESS code and a non-null
		// recording; failing any one leads to the error popup with the code as given.
		if( isSuccess && managerCode == ProgramManagerResult.CODE.SUCCESS && dlnaRecording != null ){
			
			// The stop counts only if title and date both match the recording sent. For example,
			// isSuccess true and code SUCCESS but a different title calls
			// onGetManagerRequestError(SUCCESS), which falls into the default case and shows the
			// failure popup.
			if(mDlnaRecording.getTitle().equals(dlnaRecording.getTitle()) &&
					mDlnaRecording.getDate().equals(dlnaRecording.getDate())){
				mDubbingStopState = true;
				toastPopup(mContext.getResources().getString(R.string.txt_NotifyDubbingStop));
			}else{
				onGetManagerRequestError(managerCode);
			}
		}else{
			onGetManagerRequestError(managerCode);
		}
	}
	
	
	
	/**
	 * The status screen closes itself after two seconds, and that return arrives here as
	 * POPUP_DUBBING_STOP_STATUS in terminalUpdateScreen.
	 */
	public void toastPopup(String messageString){
		// ポップアップ画面にテキスト表示情報、ダビング情報を画面変更情報に設定し画面変更リクエスト発行
		PopupDubbingStopStatusCreateData data = new PopupDubbingStopStatusCreateData();
		data.setMessage(messageString);
		data.setDlnaRecording(mDlnaRecording);
		super.changeContent(ScreenIdType.CODE.POPUP_DUBBING_STOP_STATUS,
				ScreenIdType.CODE.NOT_LINK,
				data);
	}
	
	
	public void onGetManagerRequestError(ProgramManagerResult.CODE result){
		// エラー内容に応じたポップアップ画面へ画面変更リクエスト発行
		CommonPopUpScreen2buttonData data = new CommonPopUpScreen2buttonData();
		PopupDubbingCommonScreenbuttonCreateData dataCommon;

		
		// The three failure codes in the first case and the default case build the same failure
		// popup. Only FAIL_EXTERNAL_CONFLICT shows the STB warning message instead.
		switch (result) {
		case OTHER_FATAL_EXCEPTION:
		case EXCEPTION_EXTERNAL_API:
		case FAILED:
			// ダビング停止失敗ポップアップを表示する。
			data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
			// Both buttons come back to this screen, so terminalUpdateScreen sees
			// POPUP_DUBBING_COMMON_SCREEN_BUTTON and passes the popup's result on.
			data.codeNegaBackBtnId = getScreenId();
			data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			data.codePosiBackBtnId = getScreenId();
			data.intTitleId = R.string.popName_DubbingNoTitle;
			data.intMessageId = R.string.textFailStopDubbing;
			data.intNegaBtnTxtId = R.string.popName_BtnNo;
			data.intPosiBtnTxtId = R.string.popName_BtnYes;
			data.backInvalidFlg = false;
			dataCommon = new PopupDubbingCommonScreenbuttonCreateData(data);
			dataCommon.setDubbingButtonDisplay(true);
			dataCommon.setDubbingListenerSignUp(true);
			
			changeContent(ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON, ScreenIdType.CODE.NOT_LINK, dataCommon);
			break;
			
		case FAIL_EXTERNAL_CONFLICT:
			// STB警告メッセージポップアップを表示する。
			PopupMessageCreateData messageData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_DUBBINGSTOP_STB_WARNING);
			// Closing this warning returns here as POPUP_MESSAGE_TWO_BUTTON_TO_HOME, which calls
			// returnContent.
			super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, messageData);
			break;
		default:
			// ダビング停止エラーポップアップを表示する。
			data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
			data.codeNegaBackBtnId = getScreenId();
			data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			data.codePosiBackBtnId = getScreenId();
			data.intTitleId = R.string.popName_DubbingNoTitle;
			data.intMessageId = R.string.textFailStopDubbing;
			data.intNegaBtnTxtId = R.string.popName_BtnNo;
			data.intPosiBtnTxtId = R.string.popName_BtnYes;
			data.backInvalidFlg = false;
			
			dataCommon = new PopupDubbingCommonScreenbuttonCreateData(data);
			dataCommon.setDubbingButtonDisplay(true);
			dataCommon.setDubbingListenerSignUp(true);
			
			// ポップアップ画面にテキスト表示情報、ダビング情報を画面変更情報に設定し画面変更リクエスト発行
			changeContent(ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON, ScreenIdType.CODE.NOT_LINK, dataCommon);
			break;
		}
		

	}
	
}
