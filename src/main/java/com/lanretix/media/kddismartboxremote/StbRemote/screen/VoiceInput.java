package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.VoiceInputReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.VoiceInputView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 *
 *
 *	音声入力（読み込み）のコントローラ
 */

public class VoiceInput extends ScreenContentAbstract implements VCListener {
	/**
	 * Never reassigned in the code shown, so button 1 always sends true and button 0 and BACK
	 * always send false.
	 */
	private static boolean mReEnter = true;
	private VCInterface mView;			//  音声入力View
	private SettingDbMCInterface mSettingModel;	//   Modelクラス

	/**
	 * Builds the voice input view with the same setting model and the incoming SetContentData,
	 * then attaches this controller as its touch listener.
	 */
	public VoiceInput(Context ctx, Handler handler, SetContentData data,RunStateObservable runState) {
		super(ctx, handler, data, runState);
		mSettingModel = new SettingDbModel(ctx);
		// The cast holds only because the model is created as a SettingDbModel on the line above;
		// a different implementation would fail here.
		mView = new VoiceInputView(ctx,handler,(SettingDbModel)mSettingModel,data);
		mView.viewUpdate();
		mView.setTouchListener(this);
	}



	/**
	 * 画面IDを取得する
	 * @param  なし
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() {
		return CODE.VOICE_INPUT;
	}

	/**
	 * 他スレッドからの通知を受け取るメソッド（処理なし）
	 * @param  csd			他スレッドからの通知
	 * @return なし
	 */
	@Override
	public void terminalUpdateScreen(SetContentData csd) {
	}

	/**
	 * 画面表示で使用されるViewを取得する
	 * @param  なし
	 * @return View の参照
	 */
	@Override
	public View getView(){
		return mView.getView();
	}

	/**
	 * 画面初期表示の場合に使用するデータを生成する
	 * @param  なし
	 * @return ScreenSettingData
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		// No initial setting data is supplied for this screen.
		return null;
	}

	/**
	 * 操作キーが押下された場合に押下されたキーを判断して各処理へ遷移するメソッド
	 * @param  evnt		操作キーの情報を保持したKeyEventのインスタンス
	 * @return true 成功/false 失敗
	 */
	@Override
	protected boolean pressKey(KeyEvent evnt) {
		// The key code is read on every key event, but only BACK causes a transition.
		int h_code = evnt.getKeyCode();	//　入力されたキー

		//　音声入力画面の場合、BackKeyが押下された場合遷移が行う

		if(h_code == KeyEvent.KEYCODE_BACK) {

			// BACK behaves the same as button 0, going to the text input help screen with a false
			// flag.
			super.changeContent(CODE.NOT_LINK,CODE.INPUT_TEXT_HELP, new VoiceInputReturnData(!mReEnter));

		}
		// False is returned even after BACK has been handled.
		return false;
	}

	/**
	 * リスナーからの通知を受け取り、各スレッド内でそれぞれの処理を呼び出しを行うメソッド
	 * @param  src	通知を行ったリスナーのID
	 * @param  dtl	通知を行ったボタンのID
	 * @return なし
	 */
	@Override
	public void onGetTouch(CODE src, CODE dtl) {
		changeScreen(src,dtl);
	}
	/**
	 * 画面遷移を行う
	 * @param  src			遷移元ID
	 * @param  dtl			ジャンプ先画面ID or 遷移先画面ID
	 * @return なし
	 */
	private void changeScreen(CODE src, CODE dtl) {
		// Unlike Vibration, there is no null check on dtl, so every touch goes through
		// changeContent.
		super.changeContent(src, dtl, null);
	}

	/**
	 * タッチボタンがクリック時に呼ばれるメソッド
	 * @param  loc		ボタンID
	 * @return なし
	 */
	@Override
	public void onGetTouch(int loc) {
		// Both buttons open the same screen and differ only in the flag they pass; any other index
		// is ignored.
		switch(loc) {
		case 0:
			super.changeContent(CODE.NOT_LINK,CODE.INPUT_TEXT_HELP, new VoiceInputReturnData(!mReEnter));
			break;
		case 1:
			super.changeContent(CODE.NOT_LINK,CODE.INPUT_TEXT_HELP, new VoiceInputReturnData(mReEnter));
			break;
		}

	}

	/**
	 * 終了時に使用するデータを生成する
	 * @param  なし
	 * @return null
	 */
	@Override
	protected Serializable getCreateKey() {
		// This screen hands no data back when it ends.
		return null;
	}

}
