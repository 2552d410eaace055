/*
 * Runs the playback screen for a recorded item: the constructor builds a RecordPlayrModel from the
 * incoming create data, wires a RecordPlayrView to that model and asks the model to start the
 * content. The outcome is kept in mStatus, and nothing acts on it until
 * notifiedEndScreenTransition runs. At that point an error opens a one-button error popup, and a
 * destroy status returns to the screen this one came from. While the screen is shown, resume and
 * pause start and stop the model's playback-position polling, and destroyScreen unregisters the
 * observer and releases the model and view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordPlayrModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordPlayrMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordPlayrMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordPlayrCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecordPlayrView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVCInterface;

import java.io.Serializable;

/**
 * 録画再生画面のコントローラー.
 */
public class RecordPlayr extends ScreenContentAbstract {
	
	
	
	// メンバ変数 -------------------------------------------------------
	
	/** 画面のＭＧＲ. */
	private RunStateObservable	mRunStateObservable;
	
	/** 画面のModel. */
	private RecordPlayrMCInterface	mModel;
	
	/** 画面のView. */
	private RecordPlayrVCInterface	mView;
	
	/** ステータス：通常状態. (エラーでなく表示可能) */
	private static final int	sStatusNormal	= 0;
	
	/** ステータス：異常状態. (エラーにより表示不可) */
	private static final int	sStatusErr		= 1;
	
	/** ステータス：破棄. (終了させるべき) */
	private static final int	sStatusDestroy	= 2;
	
	/** ステータス保持. */
	private int					mStatus			= sStatusNormal;
	
	
	
	
	// コンストラクタ ---------------------------------------------------
	/**
	 *  コンストラクタ.
	 * <BR> [機 能] コンストラクタ
	 * <BR> [解 説] 画面のＭＧＲ、プロパティ、リスナー、View等を生成する
	 * <PRE>
	 * <BR>
	 * </PRE>
	 * @param context Context
	 * @param handlerMain MainHandler
	 * @param screenContentData SetContentData
	 * @param runStateObservable RunStateObservable
	**/
	public RecordPlayr( final Context context ,
			final Handler handlerMain ,
			final SetContentData screenContentData ,
			final RunStateObservable runStateObservable
			)
	{
		super(context,handlerMain,screenContentData,runStateObservable);
		
		this.mRunStateObservable	= runStateObservable;
		// Registering here pairs with deleteObserver in destroyScreen; the observable is kept in a
		// field so that the same instance can be unregistered later.
		this.mRunStateObservable.addObserver(this);
		// Any other key type leaves mModel and mView null and marks the screen for destruction, so
		// members that touch them must handle null (see getView, resume and pause).
		if( screenContentData.getScreenKey() instanceof RecordPlayrCreateData ){
			this.mModel	= new RecordPlayrModel( (RecordPlayrCreateData)screenContentData.getScreenKey() );
			
			// The view receives the same model object through its view-facing interface, so the
			// view reads state that this controller's model interface drives.
			this.mView	= new RecordPlayrView( context, handlerMain, (RecordPlayrMVInterface)this.mModel );
			
			this.mView.setListener( this );
			
			// The start request runs before the first transition ends. A false result is only
			// recorded here, and the popup waits until notifiedEndScreenTransition, when a
			// transition can be started.
			if( !this.mModel.requestContentsStart() ){
				mStatus	=  sStatusErr;
			}
		}else{
			mStatus	= sStatusDestroy;
		}
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#terminalUpdateScreen(com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData)
	 */
	@Override
	protected synchronized void terminalUpdateScreen( final SetContentData screenContentData ){
		// This method and notifiedEndScreenTransition are both synchronized on this object, so
		// mStatus is not written by one while the other reads it.
		super.terminalUpdateScreen(screenContentData);
		// This handles only a popup result that comes back from the player menu. A confirmed
		// result marks the screen for destruction, and the actual return happens on the next
		// notifiedEndScreenTransition.
		if( screenContentData.getScreenIdSource() == CODE.PLAYER_MENU &&
				screenContentData.getScreenKey() instanceof CommonPopReturnData ){
			final CommonPopReturnData	data	= (CommonPopReturnData)screenContentData.getScreenKey();
			if( data.getCheck() ){
				mStatus	= sStatusDestroy;
			}
		}
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#notifiedEndScreenTransition()
	 */
	@Override
	public synchronized void notifiedEndScreenTransition(){
		super.notifiedEndScreenTransition();
		// A normal status does nothing beyond the base class handling.
		if( mStatus == sStatusErr ){
			poppupError();
		}else if( mStatus == sStatusDestroy ){
			changeContentPrevScreen();
		}
	}

	
	
	
	
	/**
	 * エラーポップアップ.
	 */
	private void poppupError(){
		
		CommonPopUpScreen1buttonData	data	= new CommonPopUpScreen1buttonData();
		{
			// The popup's single button leads nowhere (NOT_LINK) and comes back to RECORD_PLAYR.
			data.intMessageId		= R.string.txt_ErrRecordListPlayback;
			// Pressing the popup button returns to this screen; the status is reset below so the
			// popup is shown only once.
			data.codePosiBackBtnId	= getScreenId();
			data.intTitleId			= R.string.txt_DeleteTitle;
			data.intPosiBtnTxtId	= R.string.textYes;
			data.codePosiGoBtnId	= CODE.NOT_LINK;
		}
		CommonPopUpScreen1buttonCreateData	createData2	= new CommonPopUpScreen1buttonCreateData( data );
		// The status is reset before changeContent, so the later transition-end notification does
		// not find sStatusErr and does not open the error popup again.
		mStatus	= sStatusNormal;
		// The popup is opened with this screen's own source id, so the chain back to the previous
		// screen is kept.
		super.changeContent( CODE.COMMON_POPUP_SCREEN_1BUTTON, mScreenIdSource, createData2 );
		
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordPlayrVCListener#onGetTouch(int)
	 */
	@Override
	public void onGetTouch( final int viewId ){
		
		int	id;
		
		// Only the back button is handled. Any other view id falls through and is ignored.
		id	= OnTouchIdType.CODE.RECORD_PLAYR_BUTTON_BACK.encode().intValue();	//　バックボタン
		if( viewId == id ){
			changeContentPrevScreen();
			return;
		}
		
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getScreenId()
	 */
	@Override
	public CODE getScreenId(){
		return CODE.RECORD_PLAYR;
	}

	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#pressKey(android.view.KeyEvent)
	 */
	@Override
	protected boolean pressKey( KeyEvent event ){
		switch( event.getKeyCode() ){
			// Back is consumed (true) after starting the return, and every other key returns
			// false.
			case KeyEvent.KEYCODE_BACK:
				changeContentPrevScreen();
				return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * 前の画面に戻る.
	 */
	private void changeContentPrevScreen(){
		// NOT_LINK together with the stored source id and null data returns to the screen that
		// opened this one, without passing any result.
		super.changeContent( CODE.NOT_LINK ,mScreenIdSource, null);
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getCreateKey()
	 */
	@Override
	protected Serializable getCreateKey(){
		// This delegates to the model, so it relies on mModel being set, which is not the case
		// when the constructor received an unexpected key type or after destroyScreen.
		return this.mModel.getCreateKey();
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getScreenSetting()
	 */
	@Override
	public ScreenSettingData getScreenSetting(){
		return new ScreenSettingData( ScreenSettingType.CODE.VALIDATE_TOUCH ,
				ScreenSettingType.CODE.VALIDATE_TOUCH ,
				R.string.fsName_RecordingList ,
				false
				);
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getView()
	 */
	@Override
	public View getView(){
		// mView is null when construction took the destroy path or after destroyScreen, and the
		// animation getters below pass that null on.
		if( this.mView != null ){
			return this.mView.getView();
		}
		return null;
	}

	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#destroyScreen()
	 */
	@Override
	public void destroyScreen(){
		
		super.destroyScreen();
		// Unregistering comes right after the base teardown, and the fields are cleared afterwards
		// so that later calls find null.
		mRunStateObservable.deleteObserver( this );
		if( this.mModel != null ){
			this.mModel.destroyModel();
		}
		if( this.mView != null ){
			this.mView.destroyView();
		}
		
		this.mRunStateObservable	= null;
		this.mModel	= null;
		this.mView	= null;
	}
	
	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#resume()
	 */
	@Override
	public void resume(){
		super.resume();
		// A null mModel (wrong key type or already destroyed) raises NullPointerException here,
		// and catching it makes the call a no-op in that case.
		try{
			this.mModel.startGetPlaybackPosition();
		}
		catch( NullPointerException e )
		{
			// 処理なし
		}
	}

	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#pause()
	 */
	@Override
	public void pause(){
		super.pause();
		try{
			// This is the counterpart of resume: polling stops whenever the screen is paused, and
			// a null model is skipped the same way.
			this.mModel.stopGetPlaybackPosition();
		}
		catch( NullPointerException e )
		{
			// 処理なし
		}

	}

	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getStartAnimation()
	 */
	@Override
	public ObjectAnimator getStartAnimation(){
		// This builds the main-area appear animation on whatever getView returns.
		return ViewUtility.getAnimationMainAppear( mContext, this.getView() );
	}

	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract#getEndAnimation()
	 */
	@Override
	public ObjectAnimator getEndAnimation(){
		return ViewUtility.getAnimationMainDisappear( mContext, this.getView() );
	}
	
	
}
