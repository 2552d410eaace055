/*
 * Shows a popup saying a reservation is complete, together with any extra notices named by its
 * create data. The constructor builds the view and keeps the create data only when the screen key
 * is PopupNotifyReserveCompleteCreateData. When the content calls terminalUpdateScreen and none of
 * the seven notice flags is set, a Timer returns to the source screen after 5 seconds. A touch
 * returns at once. destroyScreen cancels the timer and destroys the view, and the popup fades in
 * and out.
 */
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNotifyReserveCompleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupNotifyReserveCompleteView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 予約完了の通知ポップアップ.<br>
 * [録画 HDD残量注意][録画 重複]などの追加メッセージも表示する.
 */
public class PopupNotifyReserveComplete extends ScreenContentAbstract implements CommonVCListener{

	/// view
	private CommonVCInterface         mView;
    /// HDDメッセージ表示
	private boolean             mNotifyLowHddSpace;
    /**
     * Read by terminalUpdateScreen to decide whether to start the automatic close; it is set only
     * when the screen key has the expected type.
     */
    private PopupNotifyReserveCompleteCreateData mCreateData;
    /// 5秒後の画面遷移 (画面の破棄で取り消す)
    private final Timer mTimer = new Timer(false);

    /**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param mainHandler ハンドラ
	 * @param setContentData 画面生成データ
	 * @param mainContent 実行状態の監視オブジェクト
	 */
	public PopupNotifyReserveComplete
	(
		Context             context,
		Handler             mainHandler,
		SetContentData    setContentData,
		RunStateObservable  mainContent
	)
	{
		/// スーパークラスの各種処理
		super( context, mainHandler, setContentData, mainContent );
		
		// 画面生成値の確認.
		if ( setContentData.getScreenKey() instanceof PopupNotifyReserveCompleteCreateData)
		{
		    // 生成したデータの取得
		    PopupNotifyReserveCompleteCreateData createData 
		        = (PopupNotifyReserveCompleteCreateData)setContentData.getScreenKey();
            /// viewクラスの生成
            mView = new PopupNotifyReserveCompleteView( context, mainHandler, createData );
	        // Touches in the view come back to onGetTouch, which closes the popup.
	        mView.setTouchListener(this);
	        mNotifyLowHddSpace = createData.getNotifyLowHddSpace();
	        mCreateData = createData;
		}
	}
	
	/**
	 * 画面ID取得
	 * @return 画面ID.
	 */
	public ScreenIdType.CODE getScreenId()
	{
	    /// 画面ID取得
		return ScreenIdType.CODE.POPUP_NOTIFY_RESERVE_COMPLETE;
	}

	/**
	 * Viewを返す
	 */
	public View getView()
	{
		return mView.getView();
	}

	/**
     * 画面が更新された時にコンテント側からコールされる.<br>
     * 追加の通知がない場合は5秒後に画面遷移する.
     * @param setContentData
     */
	public void terminalUpdateScreen(SetContentData setContentData)
	{
	    // 追加の通知がない場合
	    if ( 
	            !mCreateData.getNotifyLanRecStartSoon()
	            && !mCreateData.getNotifyLowHddSpace()
	            && !mCreateData.getNotifyParentalProgramRec()
	            && !mCreateData.getNotifyReserveDuplication()
	            && !mCreateData.getNotifyReserveFee()
	            && !mCreateData.getNotifyStartRapid()
	            && !mCreateData.getNotifyUnlockPasscode() )
	    {
	        // 5秒で画面遷移
	        mTimer.schedule(new TimerTask() {
	            // java.util.Timer runs this task on its own background thread, so changeScreen is
	            // called from that thread and not through the main handler.
	            @Override
	            public void run() {
	                changeScreen();
	            }
	        }, TimeUnit.SECONDS.toMillis(5));
	    }
	}

    @Override
    public void notifiedEndScreenTransition() {
        // Focus is given only after the base class has finished handling the end of the
        // transition.
        super.notifiedEndScreenTransition();
        
        // フォーカス当てる
        mView.setFoucus();
    }
	
	/**
	 * 画面生成データを返す.
	 * @return 画面生成データ
	 */
    @Override
    protected Serializable getCreateKey() {
        // An empty CommonCreateData is returned; the notice details are not kept for recreation.
        return new CommonCreateData();
    }

    @Override
    public void onGetTouch(int index) {
        // Any touch index closes the popup at once, without waiting for the timer.
        changeScreen();
    }

    /**
     * 画面遷移
     */
    private void changeScreen() {
        // Returns to the source screen with no result data; both the touch and the timer take this
        // path.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null );
    }

    @Override
    public void destroyScreen() {
        super.destroyScreen();
        // Cancelling stops a pending 5 second task, so the popup cannot change screens after it is
        // destroyed, and it also ends the timer thread; a cancelled Timer cannot schedule again.
        mTimer.cancel();
        
        // Viewの破棄
        mView.destroyView();
        // Cleared after destruction, so getView and the animation methods must not be called after
        // destroyScreen.
        mView = null;
    }
    
    /**
     * 画面開始時のアニメーションを生成して返す.<br>
     * フェードイン
     * @return 開始アニメーション
     */
    @Override
    public ObjectAnimator getStartAnimation()
    {
        /// フェードイン
        return ViewUtility.getAnimationFade(getView(), true );
    }
    
    /**
     * 画面終了時のアニメーションを生成して返す.<br>
     * フェードアウトさせる.
     * @return 終了アニメーション
     */
    @Override
    public ObjectAnimator getEndAnimation()
    {
        /// フェードアウト
        return ViewUtility.getAnimationFade(getView(), false );
    }
	
   /**
     * 画面固有の設定を取得する.<br>
     */
    public ScreenSettingData getScreenSetting( )
    {
        // This popup has no screen-specific settings.
        return null;
    }

    /**
     * 画面が表示されたときにコンテントから呼び出される.<br>
     * 処理なし
     */
    @Override
    public void resume() {
    }

    /**
     * 画面固有のキー処理.<br>
     * 処理なし
     * @param event キーイベント
     * @return 処理を行ったらtrue
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Keys are not handled here; the popup closes only by touch or by the timer.
        return false;
    }
    
}
