package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupDubbingStopStatusCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDubbingStopStatusView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 
 * ダビング停止　トーストポップアップ
 *
 */
public class PopupDubbingStopStatus extends ScreenContentAbstract
implements CommonVCListener{
	
	/**
	 * ビュー
	 */
	private CommonVCInterface mView;
	/** 2秒後に本画面を閉じる処理 (画面の破棄で取り消す) */
	private final Runnable mChangeScreen = this::changeScreen;
	
	
	/**
	 * 画面作成時呼び出し
	 * @param context コンテキスト
	 * @param baseHandler ベースクラスのハンドラ
	 * @param setContentData 次画面情報
	 * @param observable 実行状態通知オブジェクト
	 */
    public PopupDubbingStopStatus(
            Context context,
            Handler baseHandler,
            SetContentData setContentData,
            RunStateObservable observable) {
        super(context, baseHandler, setContentData, observable);
        
        if (setContentData.getScreenKey() instanceof PopupDubbingStopStatusCreateData) {
            PopupDubbingStopStatusCreateData createData = (PopupDubbingStopStatusCreateData) setContentData.getScreenKey();
            mView = new PopupDubbingStopStatusView(context, baseHandler, createData);
		}
    }
    
	
	
   /**
    * 自画面のIDを取得する
    * @return 自画面の画面Id
    */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_DUBBING_STOP_STATUS;
	}
	
	
	
	/**
	 *　画面更新時イベント
	 */
	@Override
	public void terminalUpdateScreen(SetContentData setValue) {
		//２秒後に本画面を閉じる。
		// Runs on the UI handler; a later update replaces the pending close, and destroyScreen
		// cancels it. Back at PopupDubbingStop the close is read as a POPUP_DUBBING_STOP_STATUS
		// return, and the stop result is sent on from there.
		mUiHandler.removeCallbacks(mChangeScreen);
		mUiHandler.postDelayed(mChangeScreen, TimeUnit.SECONDS.toMillis(2));
	}
	
	
	
	/**
	 * 画面遷移完了通知イベント
	 */
	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
		mView.setFoucus();
	}
	
	
	 @Override
	 protected Serializable getCreateKey() {
		 return new CommonCreateData();
	 }
	
	
	
	/**
	 * 画面Viewを取得。
	 * @return 自画面のView
	 */
	@Override
	public View getView() {
		return mView.getView();
	}
	
	
	private void changeScreen() {
		// Null return data; the caller tells this return apart by the source screen id only.
		super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
	}
	
	
	/**
	 * このクラス内でインスタンス化しているオブジェクトのリソース解放を行う。
	 */
	public void destroyScreen() {
		// The pending close is cancelled. super.destroyScreen runs before the view is destroyed,
		// and mView is null after, so a second call would throw.
		mUiHandler.removeCallbacks(mChangeScreen);
		super.destroyScreen();
		mView.destroyView();
		mView = null;
	}
	
	
	@Override
	public ObjectAnimator getStartAnimation() {
		return ViewUtility.getAnimationFade(getView(), true);
	}
	
	
	@Override
	public ObjectAnimator getEndAnimation() {
		return ViewUtility.getAnimationFade(getView(), false);
	}
	
	
	/**
	 * 再開イベント
	 */
	@Override
	public void resume() {
	}
	
	
	/**
	 * タッチイベント
	 * @param id タッチされたViewのId（ResId）
	 */
	@Override
	public void onGetTouch(int id) {	
	}
	
	/**
	 * キー押下判定
	 *
	 * @param event 押下キー
	 */
	@Override
	protected boolean pressKey(KeyEvent event) {
		// No key is handled; the popup closes only on its timer.
		return false;
	}
	
	/**
	 * 画面設定情報を取得する
	 * @return 画面設定情報
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		return null;
	}
}
