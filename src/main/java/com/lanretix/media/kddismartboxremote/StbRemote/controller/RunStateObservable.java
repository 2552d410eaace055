/*
 * Holds the app's current run state and passes each change to registered listeners. Registration,
 * removal and state changes all synchronize on the observer list. Listeners hear only real
 * changes, so setting the same state twice notifies once. Each notification starts a fresh thread
 * per listener, so callbacks run concurrently, off the caller's thread, in no fixed order.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import java.util.ArrayList;

public class RunStateObservable
{
	public  enum CODE
	{
		RUN_STATE_RESTART ,
		RUN_STATE_START ,
		RUN_STATE_RESUME ,
		RUN_STATE_PAUSE ,
		RUN_STATE_STOP
	}

	private final ArrayList<RunStateListener> mObservers;
	private CODE mState;

	public RunStateObservable()
	{
		super();
		mObservers = new ArrayList<>();
		// The state starts as STOP, so a first setState(STOP) changes nothing and notifies nobody.
		mState = CODE.RUN_STATE_STOP;
	}


///---------------------------------------------------------------------------
///概要: 終了処理
///---------------------------------------------------------------------------
	public void destroy()
	{
		synchronized( mObservers )
		{
			mObservers.clear();
		}
	}

///---------------------------------------------------------------------------
///概要: オブザーバーを追加する
///---------------------------------------------------------------------------
	public void addObserver( final RunStateListener observer )
	{
		synchronized( mObservers )
		{
			// Null and already-registered listeners are ignored, so one listener is not called
			// twice for one change.
			if( observer != null
				  && !mObservers.contains( observer ) )
			{
				mObservers.add( observer );
			}
		}
	}

///---------------------------------------------------------------------------
///概要: オブザーバーを削除する
///---------------------------------------------------------------------------
	public void deleteObserver( final RunStateListener observer )
	{
		synchronized( mObservers )
		{
			if( observer != null )
			{
				mObservers.remove( observer );
			}
		}

	}

	public void setState( final CODE state )
	{
		synchronized( mObservers )
		{
			// Comparison and update happen under the list lock, so two racing calls with the same
			// new state notify only once.
			if( mState != state )
			{
				mState = state;
				// Runs with the lock still held, so add and delete cannot change the list
				// mid-iteration; the loops only start threads, so the lock is held briefly.
				notifyObservers();
			}
		}
	}

	public CODE getState()
	{
		return mState;
	}


	//----------------------------------------------------------------------------
	//概要: 各状態の処理
	//----------------------------------------------------------------------------
	private void notifyObservers()
	{
		switch( mState )
		{
			case RUN_STATE_RESTART:
				notifyObserversRestartState();
				break;
			case RUN_STATE_START:
				notifyObserversStartState();
				break;
			case RUN_STATE_RESUME:
				notifyObserversResumeState();
				break;
			case RUN_STATE_PAUSE:
				notifyObserversPauseState();
				break;
			case RUN_STATE_STOP:
				notifyObserversStopState();
				break;

			default:
				break;
		}

	}


	private void notifyObserversRestartState()
	{
		for( RunStateListener observer : mObservers )
		{
			// The listener's callback runs on its own new thread: setState returns without
			// waiting, and a slow or throwing listener does not hold up the others.
			new Thread( observer::restart ).start();
		}
	}

	private void notifyObserversStartState()
	{
		for( RunStateListener observer : mObservers )
		{
			new Thread( observer::start ).start();
		}
	}

	private void notifyObserversResumeState()
	{
		for( RunStateListener observer : mObservers )
		{
			new Thread( observer::resume ).start();
		}
	}

	private void notifyObserversPauseState()
	{
		for( RunStateListener observer : mObservers )
		{
			new Thread( observer::pause ).start();
		}
	}

	private void notifyObserversStopState()
	{
		for( RunStateListener observer : mObservers )
		{
			new Thread( observer::stop ).start();
		}
	}

	//----------------------------------------------------------------------------
	//概要: toStringをオーバーライドする
	//----------------------------------------------------------------------------
	@Override
	public String toString()
	{
		final StringBuilder mBuilder = new StringBuilder();
		mBuilder.append( "{" + RunStateObservable.class.getSimpleName() + "(" );
		for( RunStateListener observer : mObservers )
		{
			mBuilder.append( "mObservers" + "=" )
				.append( observer.toString() ).append( "," );
		}
		mBuilder.append( "mState" + "=" )
			.append( mState ).append( ")}" );

		return mBuilder.toString();
	}
}
