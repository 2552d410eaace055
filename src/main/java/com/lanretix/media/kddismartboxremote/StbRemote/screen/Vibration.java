package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.VibrationView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface;

import java.io.Serializable;

/**
 *
 *
 *	設定>バイブレーションのコントローラ
 */

public class Vibration extends ScreenContentAbstract implements VCListener{

	/**
	 * Created once in the constructor and used by getView and destroyScreen, so it is non-null for
	 * the life of the screen.
	 */
	private VCInterface mView;			//View

	/**
	 *
	 * コンストラクタ
	 * @param ctx			Context
	 * @param hndler		Handler
	 * @param data			SetContentData
	 * @param runState		RunStateObservable
	 *
	 */
	public Vibration(Context ctx, Handler hndler, SetContentData data,RunStateObservable runState){
		super(ctx, hndler, data, runState);
		SettingDbModel scrnModel = new SettingDbModel(ctx);//データ取得

		//メイン画面のView生成
		mView = new VibrationView(ctx, hndler, scrnModel);
		// The view is filled from the setting model before the listener is attached, so no touch
		// can reach this controller during the first draw.
		mView.viewUpdate();
		mView.setTouchListener(this);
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
	 * 画面IDを取得する
	 * @param  なし
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() {
		return CODE.VIBRATION;
	}

	/**
	 * 他スレッドからの通知を受け取り、各スレッド内でそれぞれの処理を呼び出しを行うメソッド
	 * @param  scd			他スレッドからの通知
	 * @return なし
	 */
	@Override
	public void terminalUpdateScreen(SetContentData scd) {
		// Only a result coming back from the parental unlock screen is acted on; every other
		// notification is ignored.
		if(scd.getScreenIdSource() == CODE.PARENTAL_UNLOCK) {
			if(scd.getScreenKey() instanceof ParentalUnlockReturnData) {
				ParentalUnlockReturnData returnData = (ParentalUnlockReturnData)scd.getScreenKey();
				// A failed or cancelled unlock leaves this screen as it is; only a passed check
				// moves on to the parental confirmation screen.
				if(returnData.getCheck()) {
					//変更あり(許可あり)の場合
					changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
				}
			}
		}
	}

	/**
	 * 操作キーが押下された場合に押下された
	 * キーを判断して各処理へ遷移する
	 * @param  evnt		操作キーの情報を保持したKeyEventのインスタンス
	 * @return true 成功/false 失敗
	 */
	@Override
	protected boolean pressKey(KeyEvent evnt) {
		// Keys are not handled here, so false is always returned for every key.
		return false;
	}

	/**
	 * リスナーからの通知を受け取り、各スレッド内でそれぞれの処理を呼び出しを行うメソッド
	 * @param  src			通知を行ったリスナーのID
	 * @param  dtl			通知を行ったボタンのID
	 * @return なし
	 */
	@Override
	public void onGetTouch(CODE src, CODE dtl) {
		changeScreen(src, dtl);
	}

	/**
	 * 画面遷移を行う
	 * @param  src			遷移元ID
	 * @param  dtl			ジャンプ先画面ID or 遷移先画面ID
	 * @return なし
	 */
	private void changeScreen(CODE src, CODE dtl) {
		// A null destination means a jump straight to src; otherwise src and dtl go to
		// changeContent. The parental unlock path depends on the null branch.
		if(dtl == null){
			super.jumpContent(src, null);
		}else{
			super.changeContent(src, dtl, null);
		}
	}

	/**
	 * リスナーからの通知を受け取り、各スレッド内でそれぞれの処理を呼び出しを行うメソッド
	 * @param  loc			通知を行ったボタンのLocal_Container_ID
	 * @return なし
	 */
	@Override
	public void onGetTouch(int loc) {
		// Only button 0 is handled; any other index is ignored.
		switch(loc) {
		case 0:
			//ボタンID 0 の場合、前の画面に戻る
			super.returnContent();
			break;
		}
	}

	/**
	 * 画面を破棄する
	 * @param  なし
	 * @return なし
	 */
	public void destroyScreen(){
		// The view is released before the base class tears down the screen.
		mView.destroyView();
		super.destroyScreen();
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

	/**
	 * 画面初期表示の場合に使用するデータを生成する
	 * @param  なし
	 * @return ScreenSettingData
	 */
	public ScreenSettingData getScreenSetting(){
		// No initial setting data is supplied for this screen.
		return null;
	}
}
