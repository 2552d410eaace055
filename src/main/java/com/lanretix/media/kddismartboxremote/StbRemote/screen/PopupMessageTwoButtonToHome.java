/*
 * Shows a popup with up to two choosable buttons and an optional message built from create data,
 * and turns a choice into a screen change. The constructor builds the model from
 * PopupMessageCreateData, or from empty defaults, and hands it to the view. The view reports
 * touches back here, and key events move the cursor or confirm. Confirming the second button first
 * sends a Home key press and release through ProgramManager. If the chosen button has no forward
 * screen, control returns to the source screen with the chosen position; otherwise it goes to the
 * forward screen with that position. getCreateKey rebuilds create data from the model so the
 * screen can be recreated in its current state.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageTwoButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupMessageTwoButtonToHomeView;

import java.io.Serializable;

/**
 * 2ボタン、メッセージ変数埋め込み対応のポップアップメッセージのクラス.<br>
 * 表示するメッセージは引数で切り替える.<br>
 * 2番目のボタン決定時にHOMEキーを送信する.
 */
public class PopupMessageTwoButtonToHome extends ScreenContentAbstract {

    /**
     * Stays null if ProgramManager.getInstance throws in the constructor; sendHomeKeyCode checks
     * for null before using it.
     */
    private ProgramManager mProgramManager;
    /// Viewクラス
	private PopupMessageTwoButtonToHomeView mView;
	/// ポップボックスモデル
	private PopupMessageTwoButtonModel mModel;

	/// リターン画面
	private ScreenIdType.CODE mReturnScreen;

    /// 生成データ
	private PopupMessageCreateData mCreateData;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param mainHandler ハンドラ
	 * @param setContentData 画面生成データ
	 * @param mainContent 実行状態の監視オブジェクト
	 */
	public PopupMessageTwoButtonToHome(
			Context              context,
			Handler              mainHandler,
			SetContentData   setContentData,
			RunStateObservable    mainContent)
	{
		// mReturnScreen is taken from the same SetContentData that super receives; decideProcess
		// returns to it, while the back key uses the inherited mScreenIdSource.
		super( context,mainHandler, setContentData, mainContent  );

		// 戻り画面を保持
		mReturnScreen = setContentData.getScreenIdSource();

		// 生成データが渡された場合
		if ( setContentData.getScreenKey() instanceof PopupMessageCreateData)
		{
			// モデルの生成
			mCreateData = ( PopupMessageCreateData )setContentData.getScreenKey();
			// Three forward ids are passed in, but decideProcess reads only the first two; the
			// third is carried through so getCreateKey can rebuild the same create data.
			mModel = new PopupMessageTwoButtonModel(
					mCreateData.getMessageId(),
					mCreateData.getLine1Variable(),
					mCreateData.getLine2Variable(),
					mCreateData.getLine3Variable(),
					mCreateData.getSelectPos(),
					mCreateData.getButton1Forward(),
					mCreateData.getButton2Forward(),
					mCreateData.getButton3Forward()
					);
		}
		else
		{
			// モデルの生成
			mModel = new PopupMessageTwoButtonModel(
					PopupMessageType.CODE.MSG_NONE,
					"", "", "", 0,
					ScreenIdType.CODE.NOT_LINK,
					ScreenIdType.CODE.NOT_LINK,
					ScreenIdType.CODE.NOT_LINK
					);
		}
		// viewクラスの生成
		mView = new PopupMessageTwoButtonToHomeView( mModel, context, mainHandler );
		// Registers this screen so that button touches in the view arrive at onGetTouch.
		mView.setTouchListener(this);

        // プログラムマネージャのインスタンス取得
        try {
            // A failure is only printed, and the screen still opens; the Home key is then never
            // sent.
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

	}


    /**
	 * 画面が更新された時にコンテント側からコールされる.<br>
	 * 画面を書き換える処理を行う.
	 * @param settingData 画面固有のデータ
	 */
    public void terminalUpdateScreen(SetContentData settingData)
	{
		// ビューに画面反映
		mView.viewUpdate();
		// フォーカスを立てる.
		mView.setFocus();
	}

	/** 画面固有のキーイベントの処理.
	 * @param event キーイベント
	 * @return 処理したらtrue
	 */
    @Override
	protected boolean pressKey(KeyEvent event)
	{
		// 押されたKeyCodeを取得
		int keyCode = event.getKeyCode();

		// Left, right and center act only on the first event of a press (repeat count 0);
		// auto-repeat events fall out of the switch and are consumed at the end without any
		// action.
		switch (keyCode ) {

		/// 左移動
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if ( event.getRepeatCount() == 0 )
			{
				mView.cursorLeft();
				return true;
			}
			break;

		/// 右移動
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ( event.getRepeatCount() == 0 )
			{
				mView.cursorRight();
				return true;
			}
			break;

		///決定
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if ( event.getRepeatCount() == 0 )
			{
				// 決定処理
				return decideProcess();
			}
			break;

		/// メニューキー
		case KeyEvent.KEYCODE_MENU:
			// The menu key is consumed so nothing else acts on it while the popup is open.
			return true;

		/// 戻るキー
		case KeyEvent.KEYCODE_BACK :
			// Back returns to the source screen with no return data, so the caller gets no
			// selected position.
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
			return true;

		default:
			// Any other key is reported as not handled.
			return false;
		}
		// Reached only through a break, that is, a repeated left, right or center event, which is
		// swallowed.
		return true;
	}

	// Viewを返す
    @Override
	public View getView()
	{
		return mView.getView();
	}

	/**
	 * 現在のモデルの状態から画面生成データを作成する.
	 * @return 画面生成データ
	 */
    @Override
    protected Serializable getCreateKey() {
        // Snapshots the model, including the current cursor selection, so recreation restores the
        // same message, variables, selection and forward targets.
        PopupMessageCreateData settingData = new PopupMessageCreateData(
				mModel.getMessageId(),
				mModel.getLineVariable1(),
				mModel.getLineVariable2(),
				mModel.getLineVariable3(),
				mModel.getSelected(),
				mModel.getButton1ForwardScreenId(),
				mModel.getButton2ForwardScreenId(),
				mModel.getButton3ForwardScreenId()
				);
		return settingData;
    }

    /**
	 * 画面IDを取得する.
	 * @return 画面ID
	 */
	public ScreenIdType.CODE getScreenId()	{
		return ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME;
	}

	/**
	 * 決定処理.<br>
	 * 現在のフォーカスをもとに画面遷移する.<br>
	 * @return 処理を行ったらtrue
	 */
	private boolean decideProcess()
	{
		// 遷移先画面が指定してあることを確認
		ScreenIdType.CODE forwardScreenId = ScreenIdType.CODE.NOT_LINK;
		// Only selections 1 and 2 map to buttons; any other value, such as the default model's 0,
		// returns false with no transition.
		switch ( mModel.getSelected() )
		{
		/// 上ボタン
		case 1:
			forwardScreenId = mModel.getButton1ForwardScreenId();
			break;
		/// 下ボタン
		case 2:
			// 下ボタンはHOMEキーイベントを送信
			sendHomeKeyCode();
			// The Home key has already been sent by this point, whether the transition below goes
			// forward or back to the return screen.
			forwardScreenId = mModel.getButton2ForwardScreenId();
			break;
		default:
			// エラー.
			return false;
		}

		// 遷移先画面が指定されていない場合は戻り値を返して戻る
		if ( ScreenIdType.CODE.NOT_LINK == forwardScreenId )
		{
			// 選択カーソル位置を戻り値にセット
			PopupMessageReturnData returnData = new PopupMessageReturnData();
			// For example, choosing button 1 when its forward id is NOT_LINK returns to
			// mReturnScreen with selectPos 1 for the caller to read.
			returnData.setSelectPos(mModel.getSelected());
			// 遷移.
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mReturnScreen, returnData);

			return true;
		}

        // 遷移画面毎の処理
		PopupMessageForwardCreateData nextCreateData = new PopupMessageForwardCreateData();
		// The forward screen gets the selection too, and NOT_LINK as its return screen.
		nextCreateData.setSelectPos(mModel.getSelected());
        // 遷移.
		super.changeContent(forwardScreenId, ScreenIdType.CODE.NOT_LINK, nextCreateData);

		return true;
	}

    /**
     * Homeキーのキーコードを送信.
     */
	private void sendHomeKeyCode() {
        // homeキー送信
        if ( null != mProgramManager) {
            // Sent as a pair, down then up: a press and release of Home.
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_DOWN);
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_HOME, KeyEvent.ACTION_UP);
        }
    }

	/**
	 * 画面内のコンテント　復帰処理<br>
	 * 遷移後に戻ってきたときにViewを更新する.
	 */
    @Override
	public void resume()
	{
		// ビューに画面反映
		mView.viewUpdate();
	}

    @Override
    public ScreenSettingData getScreenSetting() {
        // This popup has no screen-specific settings.
        return null;
    }

    @Override
    public void onGetTouch(int index) {
        // Both button touches run the same decideProcess, which acts on the model's current
        // selection rather than on index; its return value is ignored here.
        if ( index ==  OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode() || index ==  OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode()) {
            decideProcess();
        }
    }
}
