/*
 * Root of the screen controllers: it keeps the context, UI handler and run-state observable. It
 * registers itself with the observable on construction and unregisters in destroyScreen. Run-state
 * callbacks do nothing by default except pause, which hides the soft keyboard. Subclasses supply
 * the view, the history entry and the screen settings.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TransitionHistoryInterface;

public abstract class ScreenControllerAbstract implements RunStateListener
{
	//----------------------------------------------------------------------------
	//変数定義
	//----------------------------------------------------------------------------
	protected Context mContext;
	protected Handler mUiHandler;
	protected RunStateObservable mRunStateObservable;


	//----------------------------------------------------------------------------
	//コンストラクタ
	//----------------------------------------------------------------------------
	ScreenControllerAbstract( final Context context ,
							  final Handler uiHandler ,
							  final RunStateObservable runStateObservable )
	{
		mContext = context;
		mUiHandler = uiHandler;

		mRunStateObservable = runStateObservable;
		// Because registration happens here, the screen hears run-state changes from construction
		// until destroyScreen; a null observable fails here.
		mRunStateObservable.addObserver( this );
	}

	//----------------------------------------------------------------------------
	//破棄
	//----------------------------------------------------------------------------
	public void destroyScreen()
	{
		if( mRunStateObservable != null )
		{
			mRunStateObservable.deleteObserver( this );
		}
		mContext = null;
		mUiHandler = null;
		mRunStateObservable = null;
	}

	//----------------------------------------------------------------------------
	//state
	//----------------------------------------------------------------------------
	@Override
	public void pause()
	{
		// pause is called on a thread that RunStateObservable starts, and hideKeyboard hands its
		// work to the UI handler.
		hideKeyboard();
	}

	//----------------------------------------------------------------------------
	//概要: 再開処理
	//----------------------------------------------------------------------------
	@Override
	public void restart()
	{

	}

	//----------------------------------------------------------------------------
	//概要: 開始処理
	//----------------------------------------------------------------------------
	@Override
	public void start()
	{

	}

	//----------------------------------------------------------------------------
	//概要: 停止処理
	//----------------------------------------------------------------------------
	@Override
	public void stop()
	{

	}

	//----------------------------------------------------------------------------
	//概要: 復帰処理
	//----------------------------------------------------------------------------
	@Override
	public void resume()
	{

	}


	public void hideKeyboard()
	{
		// After destroyScreen, mContext and mUiHandler are null; the NullPointerException that
		// follows is swallowed, so the call does nothing.
		try
		{
			// The input method manager and the view are fetched on the calling thread; the hide
			// itself runs on the UI handler's thread, using the window token of this screen's
			// view.
			final InputMethodManager manager = ( InputMethodManager ) mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
			final View nowFocusView = this.getView();
			if( nowFocusView != null )
			{
				mUiHandler.post( () -> {
					if( manager != null )
					{
						manager.hideSoftInputFromWindow( nowFocusView.getWindowToken() , 0 );
					}
				} );
			}
		}
		catch( NullPointerException ignore ){}
	}
	//----------------------------------------------------------------------------
	//アブストラクトメソッドAPI定義
	//----------------------------------------------------------------------------

	public abstract View getView();

	public abstract TransitionHistoryInterface getHistoryData();

	public abstract ScreenSettingData getScreenSetting();
}
