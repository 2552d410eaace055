/*
 * Adapts AsyncCallback results to a Handler: each interface callback posts a runnable that calls
 * the matching overload with an extra Handler argument, and subclasses override those overloads.
 * The no-argument constructor uses the main looper, so the overrides run on the UI thread.
 * onSuccess(T) and onFailure(Throwable) are final and always post, while the other two may be
 * overridden.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.os.Handler;
import android.os.Looper;

public class HandlerCallback<T> implements AsyncCallback<T> {
	private Handler mHandler = null;

	public HandlerCallback() {
		mHandler = new Handler(Looper.getMainLooper());
	}

	public HandlerCallback(Handler handler) {
		mHandler = handler;
	}

    @Override final public void onSuccess(final T result) {
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(result, mHandler);
			}
		});
    }
    @Override public void onSuccess(final T result, final int resultCode) {
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(result, resultCode, mHandler);
			}
		});
    }
    @Override final public void onFailure(final Throwable error) {
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(error, mHandler);
			}
		});
    }
    @Override public void onFailure(final T result) {
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(result, mHandler);
			}
		});
    }
    /**
     * These are empty by default, so any outcome a subclass does not override is dropped after the
     * post.
     */
    public void onSuccess(T result, Handler handler){}
    public void onSuccess(T result, int resultCode, Handler handler){}
    public void onFailure(Throwable error, Handler handler){}
    public void onFailure(T result, Handler handler){}
}
