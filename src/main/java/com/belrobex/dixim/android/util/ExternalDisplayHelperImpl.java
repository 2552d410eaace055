/*
 * Keeps an Android Presentation on the display of the selected live-video media route and tells
 * the owner which screen, device or external, should run content. Lifecycle calls drive it:
 * onResume registers a MediaRouter callback and syncs, route events re-run updatePresentation,
 * onPause unregisters and suspends the active side, and onStop dismisses the presentation.
 * updatePresentation compares the current presentation's display with the route's and dismisses a
 * stale one. It then asks OnPresentationEventListener to build a new one and calls
 * OnDisplayEventListener to resume external or default content. The presentation field and paused
 * flag are shared with the dismiss listener, which falls back to the default screen only when not
 * paused.
 */
package com.belrobex.dixim.android.util;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRouter;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * 外部表示デバイス処理
 * 
 * 外部出力デバイスへのPresentation表示を扱うヘルパークラス。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class ExternalDisplayHelperImpl extends ExternalDisplayHelper {
	
	/** ログタグ */
	private static final String TAG = "ExternalDisplayHelper";
	
	/** 外部表示デバイスが接続された際、または、ユーザー自身により選択時に呼び出される通知リスナー群 */
	private MediaRouter.SimpleCallback mediaRouterCallback;
	
	/** Androidメディアルーティングサービス */
	private MediaRouter mMediaRouter;
	
	/** 
	 * 現在値MediaRouter経由で表示されているPresentation。
	 * nullの場合、表示先はDefaultのデバイス。
	 */
	private Presentation presentation;
	
	/**
	 * 一時停止状態かどうかのフラグ。
	 * {@link #onPause()}が呼ばれたらtrueに更新。
	 * {@link #onResume()}が呼ばれたらfalseに更新。
	 */
	private boolean paused;
	
	/** デバイス通知リスナー */
	private OnDisplayEventListener displayEventListener;
	/** Presentation通知リスナー */
	private OnPresentationEventListener presentationEventListener;

	/**
	 * コンストラクタ。
	 *  
	 * @param context							Context
	 * @param displayEventListener				デバイス通知リスナー
	 * @param presentationEventListener			Presentation通知リスナー
	 */
	public ExternalDisplayHelperImpl(Context context,
			final OnDisplayEventListener displayEventListener,
			final OnPresentationEventListener presentationEventListener) {
		this.displayEventListener = displayEventListener;
		this.presentationEventListener = presentationEventListener;
		this.paused = false;
		
		// 外部出力デバイスが接続された際もしくはユーザーによる選択時に呼び出される通知ハンドラ
        this.mediaRouterCallback = new MediaRouter.SimpleCallback() {		
			@Override
			public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
				// Only live-video route changes matter; selections of other route types leave the
				// current presentation as it is.
				if (type == MediaRouter.ROUTE_TYPE_LIVE_VIDEO) {
					updatePresentation();
				}
			}
			
			@Override
			public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
				if (type == MediaRouter.ROUTE_TYPE_LIVE_VIDEO) {
					updatePresentation();
				}
			}
			
            // No type check here: a change of the display behind a route is enough to re-run the
            // display comparison in updatePresentation.
            @Override
            public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                updatePresentation();				
            }
        };
        
		// Androidメディアルーティングサービスを取得
        this.mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
	}
	
	/**
	 * {@link Activity#onResume()}のタイミングにて呼び出されるメソッド。
	 */
	@Override
	public void onResume() {
		// The callback is registered only between onResume and onPause, so the updatePresentation
		// call below catches up on any route change that was missed while paused.
		mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, this.mediaRouterCallback);
		this.paused = false;
        updatePresentation();
	}
	
	/**
	 * {@link Activity#onPause()}のタイミングにて呼び出されるメソッド。
	 */
	@Override
	public void onPause() {
		mMediaRouter.removeCallback(this.mediaRouterCallback);
		// Set before suspending so that a dismiss callback arriving after this point only clears
		// state and does not resume the default screen behind a paused activity.
		this.paused = true;
        suspendContents();
	}
	
	/**
	 * {@link Activity#onStop()}のタイミングにて呼び出されるメソッド。
	 */
	@Override
	public void onStop() {
		// The dismiss listener from createPresentation still runs for this dismissal; if onPause
		// came first, paused is true, so it only clears the field and reports
		// onDismissPresentation.
		if(this.presentation != null){
			this.presentation.dismiss();
			this.presentation = null;
		}
	}
	
	// = private methods
	/**
	 * 現在の出力先デバイスを取得。
	 * @return 現在の出力先デバイス。
	 */
	private Display getPresentationDisplay(){
		// Null here, either no selected route or a route without a presentation display, is what
		// updatePresentation treats as showing on the device screen.
		android.media.MediaRouter.RouteInfo route = this.mMediaRouter
				.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
		if (route != null) {
			return route.getPresentationDisplay();
		}
		return null;
	}
	
	/**
	 * Presentation表示を更新。
	 */
	private void updatePresentation() {		
		
		// 現在出力されているデバイスを取得
		Display presentationDisplay = getPresentationDisplay();

		// 出力先のデバイスを更新
        if (this.presentation != null && this.presentation.getDisplay() != presentationDisplay) {
        	// Reached when the display differs, including when it has become null; the old
        	// presentation's dismiss listener may run later and then finds either null or a
        	// replacement in the field.
        	presentation.dismiss();
        	presentation = null;
        }

        // デバイスが変わったためPresentationを生成
        if (this.presentation == null && presentationDisplay != null) {
        	// The default screen is suspended before creation; if the listener returns null or
        	// show fails, presentation stays null and the else branch below resumes the default
        	// screen again.
        	suspendDefaultDisplay();
        	createPresentation(presentationDisplay);
        }
        
        // 外部出力デバイス
        if (presentation != null) {
        	// Example: the route's display D already hosts the current presentation, so nothing is
        	// dismissed or created and only onResumeExternalDisplay is called again.
        	resumeExternalDisplay();
        } 
        // 本体
        else {
        	resumeDefaultDisplay();
        }
    }
	
	/**
	 * 指定されたデバイスにPresentationを生成。
	 * @param display	デバイス
	 */
	private void createPresentation(final Display display) {
		// リスナーに呼び出し元作成依頼
		presentation = this.presentationEventListener.onCreatePresentation(display);
		
		// エラー時
		if(presentation == null){
			// A null from the listener leaves presentation null, so updatePresentation falls back
			// to resumeDefaultDisplay.
			return;
		}
		
		// Presentationが終了した際は
		// 本体側を再開
		presentation.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 終了したPresentationを保持
                final Presentation dismissedPresentation = (Presentation) dialog;
                
				// A newer presentation that already replaced this one is kept as it is.
				if (presentation == null || presentation == dismissedPresentation) {
				presentation = null;
                // While paused, onPause has already suspended content, so nothing is resumed until
                // onResume calls updatePresentation.
                if (!paused) {
                    suspendExternalDisplay();
                    resumeDefaultDisplay();
                }
				}
				
				// 終了通知
				presentationEventListener.onDismissPresentation(dismissedPresentation);
			}
		});
		
		// Only InvalidDisplayException is caught; clearing the field makes updatePresentation
		// report the default display instead of the external one.
		try {
			presentation.show();
		} catch (WindowManager.InvalidDisplayException e) {
			// 表示前にデバイスが切断された場合に発生する
			Log.w(TAG, "Couldn't show presentation!  Display was removed in "
					+ "the meantime.", e);
            presentation = null;
		}
	}

	/**
	 * リスナーから{@link OnDisplayEventListener}の
	 * {@link OnDisplayEventListener#onResumeDefaultDisplay}を呼び出し、デバイスを再開する。
	 */
	private void resumeDefaultDisplay(){
		this.displayEventListener.onResumeDefaultDisplay();
	}
	
	/**
	 * リスナーから{@link OnDisplayEventListener}の
	 * {@link OnDisplayEventListener#onResumeExternalDisplay}を呼び出し、デバイスを再開する。
	 */
	private void resumeExternalDisplay(){
		this.displayEventListener.onResumeExternalDisplay();
	}
	
	/**
	 * リスナーから{@link OnDisplayEventListener}の
	 * {@link OnDisplayEventListener#onSuspendDefaultDisplay}を呼び出し、デバイスを停止する。
	 */
	private void suspendDefaultDisplay(){
		this.displayEventListener.onSuspendDefaultDisplay();
	}
	
	/**
	 * リスナーから{@link OnDisplayEventListener}の
	 * {@link OnDisplayEventListener#onSuspendExternalDisplay}を呼び出し、デバイスを停止する。
	 */
	private void suspendExternalDisplay(){
		this.displayEventListener.onSuspendExternalDisplay();
	}
	
	/**
	 * コンテンツ一時停止。
	 * (Pause時に停止する。)
	 */
	private void suspendContents(){
		// Suspends whichever side currently shows content: the external one when a presentation
		// exists, otherwise the default screen.
		if(this.presentation!=null){
        	suspendExternalDisplay();
        	return;
        }
		suspendDefaultDisplay();
	}
}
