/*
 * Base for a screen that takes part in screen-to-screen navigation. A screen asks to move with
 * changeContent or changeContentByNumber. If the screen is resumed, the request goes to the UI
 * handler as message code 1; otherwise it waits in mChangeContentData until validateOperationEvent
 * runs. setReturnData takes a transition's data and decides whether it ends at this screen or goes
 * on, and notifiedEndScreenTransition rebinds header, footer and advertisement to this screen.
 * Keys reach onKeyReceived, where the subclass's pressKey sees them before the back key is mapped
 * to a return.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistory;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.KeyPressListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Advertisement;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Footer;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CorrectShadowBuilder;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FavoriteRegisterFrame;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ScreenContentAbstract extends ScreenControllerAbstract implements KeyPressListener , CommonVCListener
{
	//----------------------------------------------------------------------------
//定数
	//----------------------------------------------------------------------------
	protected static final int STATE_CREATE = 0x0000;
	protected static final int STATE_RESUME = 0x0001;
	protected static final int STATE_PAUSE = 0x0002;
	protected static final int STATE_DESTROY = 0x0003;


	/**
	 * This is the hold-time limit in milliseconds, compared against the estimate built in
	 * resolveNextScreenIdByKeyEvent.
	 */
	private static final int LONG_PRESS_THRESHOLD = 2000;//ミリ秒
	//----------------------------------------------------------------------------
//変数定義
	//----------------------------------------------------------------------------
	private SetContentData mChangeContentData;
	private ReceiverManager mReceiverManager;

	/**
	 * The screen this one was opened from; back-key presses and returnContent return to it, and it
	 * is recorded in history.
	 */
	protected final ScreenIdType.CODE mScreenIdSource;

	/**
	 * Holds one of the STATE_ constants. RESUME lets a request be sent at once, CREATE and PAUSE
	 * make it wait in mChangeContentData, and DESTROY drops it.
	 */
	protected int mState;
	//----------------------------------------------------------------------------
//コンストラクタ
	//----------------------------------------------------------------------------
	public ScreenContentAbstract( final Context context ,
								  final Handler uiHandler ,
								  final SetContentData data ,
								  final RunStateObservable runStateObservable )
	{
		super( context, uiHandler, runStateObservable );

		mScreenIdSource = data.getScreenIdSource();

		mReceiverManager = null;
		mChangeContentData = null;
		mState = STATE_CREATE;
		mRestrictTransitionAccessKey = false;
		mKeyActive = false;
	}


	//----------------------------------------------------------------------------
//破棄
	//----------------------------------------------------------------------------
	@Override
	public void destroyScreen()
	{
		invalidateOperationEvent();
		mReceiverManager = null;
		mChangeContentData = null;
		// DESTROY is set before the base class is torn down, so checkStateChangeContent drops any
		// later request instead of queuing it.
		mState = STATE_DESTROY;
		super.destroyScreen();
	}



	//----------------------------------------------------------------------------
	private void sendScreenTransitionContinue( final SetContentData data )
	{
		// Leaving pauses the screen, but a destroyed screen keeps DESTROY.
		if( mState != STATE_DESTROY )
		{
			mState = STATE_PAUSE;
		}

		final Message msg = Message.obtain();
		// Code 1 carries the SetContentData of a transition that goes past this screen; code 2
		// below is sent without data when it stops here.
		msg.what = 1;
		msg.obj = data;

		mUiHandler.sendMessage( msg );
	}

	private void sendScreenTransitionEnd()
	{
		mUiHandler.sendEmptyMessage( 2 );
	}


	//----------------------------------------------------------------------------
	public void resumeScreen()
	{
		mState = STATE_RESUME;
	}

	//----------------------------------------------------------------------------
//API・オーバライドメソッド
	//----------------------------------------------------------------------------
	@Override
	public final void onKeyReceived( KeyEvent event )
	{
		// While inactive, a key that is already repeating is ignored. Only a fresh press with
		// repeat count 0 activates the screen, so a key still held when listeners were registered
		// does nothing here.
		if( !mKeyActive )
		{
			if( event.getRepeatCount() != 0 )
			{
				return;
			}
			mKeyActive = true;
		}

		// The subclass gets the key first; if pressKey returns true, the key is consumed and no
		// navigation happens.
		if( pressKey( event ) )
		{
			return;
		}

		final ScreenIdType.CODE resolveScreenId = resolveNextScreenIdByKeyEvent( event );
		if( resolveScreenId == ScreenIdType.CODE.NOT_LINK )
		{
			return;
		}

		// A target that is the source or either EPG main screen is sent as a back move (dest
		// NOT_LINK, back set); any other target opens forward with no back.
		if( ( resolveScreenId == mScreenIdSource )
			|| ( resolveScreenId == ScreenIdType.CODE.EPG_MAIN )
			|| ( resolveScreenId == ScreenIdType.CODE.EPG_MAIN_NOW_LIST ) )
		{
			changeContent( ScreenIdType.CODE.NOT_LINK , resolveScreenId , null );
		}
		else
		{
			changeContent( resolveScreenId , ScreenIdType.CODE.NOT_LINK , null );
		}
	}

	/**
	 * Decides whether a transition handed to this screen stops here or continues. For example, if
	 * back names this screen and a dest is set, the data is rewritten to start from here and
	 * continues toward dest; if back names another screen, the data is normally passed on.
	 * Continuing data is sent as code 1 unless processUpdateScreen claims it; otherwise
	 * terminalUpdateScreen runs and code 2 is sent.
	 */
	public final void setReturnData( final SetContentData updateData )
	{
		final ScreenIdType.CODE mThisScreenId = getScreenId();
		ScreenIdType.CODE backScreenId = updateData.getScreenIdBack();
		final ScreenIdType.CODE destScreenId = updateData.getScreenIdDest();

		boolean continueFlag = false;
		if( backScreenId != ScreenIdType.CODE.NOT_LINK )
		{
			// A full-screen screen that receives BEFORE_FULL_SCREEN as the back target treats it
			// as its own ID.
			if( ( backScreenId == ScreenIdType.CODE.BEFORE_FULL_SCREEN )
				&& ( mThisScreenId.isFullScreen() ) )
			{
				backScreenId = mThisScreenId;
			}
			if( mThisScreenId == backScreenId )
			{
				// If back has reached this screen and a dest is set, the transition restarts from
				// here toward dest; with no dest, it ends here.
				if( destScreenId != ScreenIdType.CODE.NOT_LINK )
				{
					updateData.setScreenIdSource( mThisScreenId );
					updateData.setScreenIdBack( ScreenIdType.CODE.NOT_LINK );
					continueFlag = true;
				}
			}
			else
			{
				// When this screen's source is EPG_APP_STOP, a back target of either EPG main
				// screen becomes a forward move to it. Any other back target continues only if a
				// dest is set; with neither, the transition ends here.
				if( mScreenIdSource == ScreenIdType.CODE.EPG_APP_STOP )
				{
					if( ( backScreenId == ScreenIdType.CODE.EPG_MAIN )
						|| ( backScreenId == ScreenIdType.CODE.EPG_MAIN_NOW_LIST ) )
					{
						updateData.setScreenIdDest( backScreenId );
						updateData.setScreenIdBack( ScreenIdType.CODE.NOT_LINK );
						continueFlag = true;
					}
					else if( destScreenId != ScreenIdType.CODE.NOT_LINK )
					{
						continueFlag = true;
					}
				}
				else
				{
					continueFlag = true;
				}
			}
		}
		else if( mThisScreenId != destScreenId )
		{
			// There is no back target and dest is another screen, so this screen returns to its
			// own source instead.
			changeContentToBackScreen();
			return;
		}

		if( continueFlag )
		{
			// If processUpdateScreen returns true, the subclass has handled the data here, which
			// stops the transition.
			continueFlag = !processUpdateScreen( updateData );
		}
		else
		{
			terminalUpdateScreen( updateData );
		}


		if( continueFlag )
		{
			sendScreenTransitionContinue( updateData );
		}
		else
		{
			sendScreenTransitionEnd();
		}
	}

	public final void notifiedRecoverScreen( final SetContentData updateData )
	{
		terminalUpdateScreen( updateData );
	}

	public synchronized void notifiedEndScreenTransition()
	{
		// This clears the flag set by changeContent and terminalUpdateScreen. It then points the
		// shared footer, header and advertisement at this screen with its source ID and own ID.
		mTransitionStatus = false;

		try
		{
			Footer.getInstance().setScreenId( mScreenIdSource , getScreenId() );
			Footer.getInstance().setScreen( this );

			Header.getInstance().setScreenId( mScreenIdSource , getScreenId() );
			Header.getInstance().setScreen( this );

			Advertisement.getInstance().setScreenId( mScreenIdSource , getScreenId() );
			Advertisement.getInstance().setScreen( this );
		}
		catch( StbRemoteException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * A request parked while the screen was not resumed is sent now in place of activating.
	 * Otherwise the screen resumes and registers for keys and touches, and a full-screen screen
	 * also registers the advertisement view for touches.
	 */
	public final void validateOperationEvent( final ReceiverManager mReceiverManager )
	{

		if( mChangeContentData != null )
		{
			mState = STATE_PAUSE;

			sendScreenTransitionContinue( mChangeContentData );
			mChangeContentData = null;
		}
		else
		{
			mState = STATE_RESUME;
			// The parameter shadows the field of the same name, so this. is needed to keep the
			// manager for later removal.
			this.mReceiverManager = mReceiverManager;
			if( ( this.mReceiverManager != null ) )
			{
				this.mReceiverManager.registerKeyPressListener( this );
				this.mReceiverManager.registerTouchReceiveListener( this );
				if( getScreenId().isFullScreen() )
				{
					try
					{
						this.mReceiverManager.registerAdTouchReceiveListener( Advertisement.getInstance().getView() );
					}
					catch( StbRemoteException e )
					{
						e.printStackTrace();
					}
				}
			}
		}


	}

	public void invalidateOperationEvent()
	{
		// Removes the key and touch listeners and resets mKeyActive, so after re-validation the
		// next key must be a fresh press.
		if( mReceiverManager != null )
		{
			mReceiverManager.removeKeyPressListener( this );
			mReceiverManager.removeTouchReceiveListener( this );
		}

		mKeyActive = false;
	}


//----------------------------------------------------------------------------
//API・ポリモーフィックサウンズメソッド
	//----------------------------------------------------------------------------
	@Override
	public final TransitionHistoryInterface getHistoryData()
	{
		// The history entry holds this screen's ID, the screen it came from and the subclass's
		// create key, with no back target.
		return new TransitionHistory( getScreenId() ,
			new SetContentData( getScreenId() , mScreenIdSource , ScreenIdType.CODE.NOT_LINK , getCreateKey() ) );
	}

	public abstract ScreenIdType.CODE getScreenId();

	//----------------------------------------------------------------------------
//判定API
	//----------------------------------------------------------------------------
	private Boolean mTransitionStatus = false;
	private boolean mKeyActive;
	/**
	 * Once set by restrictTransitionAccessKey, this flag is not cleared again in this class.
	 */
	private boolean mRestrictTransitionAccessKey;

	public final void restrictTransitionAccessKey()
	{
		mRestrictTransitionAccessKey = true;
	}
	//----------------------------------------------------------------------------
//ポリモーフィックサウンズメソッドAPI
	//----------------------------------------------------------------------------


	protected boolean processUpdateScreen( final SetContentData data )
	{
		// By default every continuing transition is passed on; a subclass claims the data by
		// returning true.
		return false;
	}


	protected synchronized void terminalUpdateScreen( SetContentData data )
	{
		// This runs when a transition ends at this screen or is recovered, and marks the screen as
		// in transition until notifiedEndScreenTransition.
		mTransitionStatus = true;
	}



	protected abstract Serializable getCreateKey();

	public void refreshScreen()
	{
		//オーバライドするファンクションAPI
	}

	//----------------------------------------------------------------------------
//ファンクションAPI
	//----------------------------------------------------------------------------
	public ScreenIdType.CODE getBackScreenIdSource()
	{
		return mScreenIdSource;
	}


	//----------------------------------------------------------------------------
//API
	//----------------------------------------------------------------------------



	protected abstract boolean pressKey( final KeyEvent event );

	/**
	 * Only a released back key yields mScreenIdSource, and only if its estimated hold of 400 ms
	 * plus 200 ms per repeat is below the limit. For example, 7 repeats give 1800 ms and return to
	 * the source, while 8 repeats give 2000 ms and give NOT_LINK, so a long press does not
	 * navigate back.
	 */
	protected final ScreenIdType.CODE resolveNextScreenIdByKeyEvent( final KeyEvent event )
	{
		ScreenIdType.CODE id = ScreenIdType.CODE.NOT_LINK;

		if( !mKeyActive )
		{
			return id;
		}
		if( event != null )
		{
			final int keyCode = event.getKeyCode();
			if( !mRestrictTransitionAccessKey
				|| ( keyCode == KeyEvent.KEYCODE_BACK ) )
			{
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					final int repeatCount = event.getRepeatCount();
					final int repeatTime = ( repeatCount * 200 ) + 400;
					final int action = event.getAction();

					if( ( repeatTime < LONG_PRESS_THRESHOLD )
						&& ( action == KeyEvent.ACTION_UP ) )
					{
						id = mScreenIdSource;
					}
				}
			}
		}
		return id;
	}



	//----------------------------------------------------------------------------
	public boolean changeContent( final ScreenIdType.CODE destScreenId ,
								  final ScreenIdType.CODE backIdSource ,
								  final Serializable data )
	{
		// The check rejects null IDs and the pseudo IDs BEFORE_FULL_SCREEN,
		// BEFORE_SCREEN_BY_NUMBER and EPG_APP_STOP as dest. As back, it rejects
		// BEFORE_SCREEN_BY_NUMBER, which only changeContentByNumber builds, and EPG_APP_STOP
		// unless dest is NOT_LINK.
		if( ( destScreenId == null ) || ( backIdSource == null )
			|| ( destScreenId == ScreenIdType.CODE.BEFORE_FULL_SCREEN )
			|| ( destScreenId == ScreenIdType.CODE.BEFORE_SCREEN_BY_NUMBER )
			|| ( destScreenId == ScreenIdType.CODE.EPG_APP_STOP ) )
		{
			return false;
		}
		else if( backIdSource == ScreenIdType.CODE.BEFORE_SCREEN_BY_NUMBER )
		{
			return false;
		}
		else if( backIdSource == ScreenIdType.CODE.EPG_APP_STOP )
		{
			if( destScreenId != ScreenIdType.CODE.NOT_LINK )
			{
				return false;
			}
		}

		if( ( destScreenId == ScreenIdType.CODE.NOT_LINK )
			&& ( backIdSource == ScreenIdType.CODE.NOT_LINK ) )
		{
			return false;
		}

		// From here the method returns true, even if checkStateChangeContent then drops the
		// request because one is already parked or the screen is destroyed.
		mTransitionStatus = true;

		// Input is cut off first, so no key or touch can start a second transition while this one
		// is pending.
		removeOperationEvent();
		super.hideKeyboard();

		checkStateChangeContent( new SetContentData( destScreenId , getScreenId() , backIdSource , data ) );


		return true;
	}




	//----------------------------------------------------------------------------
	protected final void changeContentByNumber( final int removeCount , final Serializable data )
	{
		// Builds a back move tagged BEFORE_SCREEN_BY_NUMBER with removeCount attached; a count of
		// zero or less, or an already parked request, does nothing.
		if( ( removeCount > 0 ) && ( mChangeContentData == null ) )
		{
			mTransitionStatus = true;

			removeOperationEvent();

			final SetContentData contentData = new SetContentData( ScreenIdType.CODE.NOT_LINK , getScreenId() , ScreenIdType.CODE.BEFORE_SCREEN_BY_NUMBER , data );
			contentData.setRemoveCount( removeCount );

			checkStateChangeContent( contentData );
		}
	}

	/**
	 * At most one request is pending: while one waits in mChangeContentData, later ones are
	 * dropped until validateOperationEvent sends and clears it.
	 */
	private void checkStateChangeContent( final SetContentData changeContentData )
	{
		if( mChangeContentData == null )
		{
			// A resumed screen sends at once and pauses, so a second request right after is parked
			// instead of sent.
			if( mState == STATE_RESUME )
			{
				mState = STATE_PAUSE;

				sendScreenTransitionContinue( changeContentData );
			}
			else if( mState != STATE_DESTROY )
			{
				mChangeContentData = changeContentData;
			}
		}
	}


	//----------------------------------------------------------------------------
	public final synchronized boolean isTransition()
	{
		return mTransitionStatus;
	}


	private void changeContentToBackScreen()
	{
		changeContent( ScreenIdType.CODE.NOT_LINK , mScreenIdSource , null );
	}

	//----------------------------------------------------------------------------
	private void removeOperationEvent()
	{
		invalidateOperationEvent();

		try
		{
			Footer.getInstance().invalidateFooterTouchEvent();
			Header.getInstance().invalidateHeaderTouchEvent();
		}
		catch( StbRemoteException e )
		{
			e.printStackTrace();
		}

	}
	//----------------------------------------------------------------------------


	//----------------------------------------------------------------------------
	protected final void validateTouchEvent( final boolean isValidate )
	{
		// Codes 4 and 5 pass a boxed boolean for the UI handler to switch touch handling.
		final Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = isValidate;

		mUiHandler.sendMessage( msg );
	}

	protected final void validateFooterTouchEvent( final boolean isValidate )
	{
		final Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = isValidate;

		mUiHandler.sendMessage( msg );
	}

//----------------------------------------------------------------------------
	public boolean onReceiveScreenEventMessage( final ScreenEventData screenEventData )
	{
		return false;
	}

	//----------------------------------------------------------------------------
	protected final void sendScreenEventMessage( final ScreenEventData screenEventData )
	{
		final Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = screenEventData;

		mUiHandler.sendMessage( msg );
	}

	//----------------------------------------------------------------------------
	public ObjectAnimator getStartAnimation()
	{
		return null;
	}

	//----------------------------------------------------------------------------
	public ObjectAnimator getEndAnimation()
	{
		return null;
	}

	//----------------------------------------------------------------------------
	public void callContent( final ScreenIdType.CODE screenIdDest , final Serializable data )
	{
		// callContent opens a screen with no back target, jumpContent uses this screen's source as
		// back, and returnContent goes back to that source.
		changeContent( screenIdDest , ScreenIdType.CODE.NOT_LINK , data );
	}

	public void jumpContent( final ScreenIdType.CODE screenIdDest , final Serializable data )
	{
		changeContent( screenIdDest , mScreenIdSource , data );
	}


	public void returnContent()
	{
		changeContent( ScreenIdType.CODE.NOT_LINK , mScreenIdSource , null );
	}

	public final void callExternalApp( final Intent intent )
	{
		// The default error action opens a one-button popup whose positive button returns to this
		// screen.
		callExternalApp( intent , () -> {
			final CommonPopUpScreen1buttonData popupData = new CommonPopUpScreen1buttonData();
			popupData.intTitleId = R.string.txt_ConfirmExternalAppStartErrorTitle;
			popupData.intMessageId = R.string.txt_ConfirmExternalAppStartErrorSecond;
			popupData.intPosiBtnTxtId = R.string.textYes;
			popupData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			popupData.codePosiBackBtnId = getScreenId();
			changeContent( ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON , ScreenIdType.CODE.NOT_LINK , new CommonPopUpScreen1buttonCreateData( popupData ) );
		} );
	}

	public final void callExternalService( final Intent serviceIntent )
	{
		callExternalService( serviceIntent , () -> {
			final CommonPopUpScreen1buttonData popupData = new CommonPopUpScreen1buttonData();
			popupData.intTitleId = R.string.txt_ConfirmExternalAppStartErrorTitle;
			popupData.intMessageId = R.string.txt_ConfirmExternalAppStartErrorSecond;
			popupData.intPosiBtnTxtId = R.string.textYes;
			popupData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			popupData.codePosiBackBtnId = getScreenId();
			changeContent( ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON , ScreenIdType.CODE.NOT_LINK , new CommonPopUpScreen1buttonCreateData( popupData ) );
		} );
	}

	public final void callExternalApp( final Intent intent , final Runnable errorRunnable )
	{
		// Keyed by class so the UI handler can take the Intent and the error Runnable from one
		// message object.
		final HashMap<Class<?>, Object> data = new HashMap<>();
		data.put( Intent.class, intent );
		data.put( Runnable.class, errorRunnable );

		final Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = data;

		mUiHandler.sendMessage( msg );
	}

	public final void callExternalService( final Intent serviceIntent , final Runnable errorRunnable )
	{
		final HashMap<Class<?>, Object> data = new HashMap<>();
		data.put( Intent.class, serviceIntent );
		data.put( Runnable.class, errorRunnable );

		final Message msg = Message.obtain();
		msg.what = 9;
		msg.obj = data;

		mUiHandler.sendMessage( msg );
	}

	protected final void callAppFinish()
	{
		mUiHandler.sendEmptyMessage( 8 );
	}


	public final void callAppRestart()
	{
		mUiHandler.sendEmptyMessage( 10 );
	}

	//----------------------------------------------------------------------------
	public void popupFavorite( View view , int x , int y , FavoriteInterface favoriteData )
	{
		// The drag to the favourite-register popup starts only when the program manager's
		// isStbCheck returns false.
		if (!ProgramManager.getSharedInstance().isStbCheck()) {
			CorrectShadowBuilder shadowBuilder = new CorrectShadowBuilder(view, x, y);
			FavoriteRegisterFrame.DndParam dndParam = new FavoriteRegisterFrame.DndParam(view, shadowBuilder, favoriteData);
			callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, dndParam);
		}
	}

}
