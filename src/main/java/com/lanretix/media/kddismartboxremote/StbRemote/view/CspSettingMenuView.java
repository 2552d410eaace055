/*
 * Builds the settings menu screen: a background layout with a header, a body inflated later on the
 * UI handler and, in landscape only, a side menu list. loadUrl creates a WebView on the UI thread,
 * exposes BrowserCombination to page scripts as "epgsmart", and loads the page hidden until it
 * finishes without error. Key events and the back key are routed to that WebView. mWebView is
 * assigned only in loadUrl's posted runnable, so notifyPressKey needs loadUrl to have run first.
 * backKeyWebView returns false when the web history consumed the back key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CspSettingMenuVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CspSettingMenuVCInterface;

import java.util.concurrent.CountDownLatch;

/**設定メニューのWebViewに関する表示情報処理
*/
public class CspSettingMenuView implements CspSettingMenuVCInterface,View.OnClickListener{
	private View mView;

	private CspSettingMenuVCListener mVCListner;
	private LayoutInflater mLayoutInflater;
	private Handler mUiHandler;

	/**
	 * Fixed at construction. When true, only the title is set; when false, an AplMenuList is
	 * created, and destroyView and setTouchListener use it only in that case.
	 */
	private final boolean mOrientation = SettingUtility.isLayoutPortrait();
	private AplMenuList mMenuView = null;
	private TextView mTxtTitle;
	private ImageView mImgBack;
	private ImageView mImgBackHome;

	private String mTitle;
	/**
	 * The result returned by backKeyWebView. It is reset to true on each call and set to false
	 * only when the WebView went back.
	 */
	private boolean mBackKeyWebView = true;


	private WebView mWebView;

	/** コンストラクタ
	*/
	public CspSettingMenuView(Context context, Handler uiHandler){

		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 背景の設定
		mView = mLayoutInflater.inflate(R.layout.menu_backgraund, null);
		mUiHandler = uiHandler;

		// ヘッダーの設定
		final LinearLayout header = (LinearLayout) mView.findViewById(R.id.lay_header);
		mLayoutInflater.inflate(R.layout.menu_header,header);

		// 本体と、メニューの設定
		mUiHandler.post(new Runnable() {
			@Override
			public void run()
			{
				final LinearLayout body = (LinearLayout) mView.findViewById(R.id.lay_body);
				mLayoutInflater.inflate(R.layout.fs_csp_setting_menu,body);
			}
		});

		// ヘッダーの詳細の設定
		mTxtTitle = (TextView)mView.findViewById(R.id.txt_title);
		mImgBack = (ImageView)mView.findViewById(R.id.imgc_back);
		mImgBackHome = (ImageView)mView.findViewById(R.id.imgc_back_home);

		if (mOrientation == true) {
			mTitle = context.getString(R.string.fsName_Start_Setting_Menu);
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// タイトル設定
					mTxtTitle.setText(mTitle);
				}
			});
		}
		else {

			// メニュー
			final LinearLayout menu = (LinearLayout) mView.findViewById(R.id.lay_menu);
			mMenuView = new AplMenuList(context, uiHandler);

			// 選択位置の変更
			AplMenuList.setPosition(1);
			mMenuView.viewUpdate();
			menu.addView(mMenuView.getView());
		}


		// 戻るボタン
		mImgBack.setOnClickListener(this);
		mImgBackHome.setOnClickListener(this);

	}

	/** 表示情報の親Viewを取得
	*/
	@Override
	public View getView(){

		return mView;
	}

	/** ビュー更新処理
	*/
	@Override
	public void viewUpdate(){
	}


	/** 表示情報の破棄
	*/
	@Override
	public void destroyView(){

		if (mOrientation == false)
		{
			mMenuView.destroyView();
		}
	}

	/** 画面タッチを受信
	*/
	@Override
	public void setTouchListener(CspSettingMenuVCListener listner){
		mVCListner = listner;

		if (mOrientation == false)
		{
			mMenuView.setTouchListener(mVCListner);
		}

	}

	/** 画面タッチを通知
	*/
	@Override
	public void notifyTouchListener(ScreenIdType.CODE mainCode, ScreenIdType.CODE subCode){
		if (mVCListner != null) {
			mVCListner.onGetTouch(mainCode, subCode);
		}

	}

	/** 画面タッチを通知2
	*/
	@Override
	public void notifyTouchListener(final int nextScreenId){

		if (mVCListner != null) {
			mVCListner.onGetTouch(nextScreenId);
		}

	}

	/** 戻るボタン押下時の処理
	*/
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imgc_back:
			// Back sends id 0; the home button sends NOT_LINK with HOME instead.
			notifyTouchListener(0);
			break;
		case R.id.imgc_back_home:
			notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
			break;
		}
	}

	/** キー値を通知する
	* 上位パーツで決定、キャンセルを抽出しているのでこちらに持ってくる
	*/
	@Override
	public void notifyPressKey(final KeyEvent event){

		mUiHandler.post(new Runnable() {
			@Override
			public void run()
			{
				 /* Webビューでの選択は Left/Right キーがメインになるので
				 * View キーとみなして動作させる。
				 * UI に合わせて 必要ならViewキーバリューのマッピング を書き換える */
				 if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					 // Left and right are resent as fresh ACTION_DOWN events with the same key
					 // code; every other event is passed on unchanged.
					 mWebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
				 } else {
					 mWebView.dispatchKeyEvent(event);
				 }
			}
		});
	}

	/** 設定URLをWebViewにロードする
	*/
	@Override
	public void loadUrl(final String url, final String userAgent) {

		mUiHandler.post(new Runnable() {
			@Override
			public void run()
			{
				// Each call creates a new WebView, adds it to web_csp and replaces mWebView.
				mWebView = new WebView(MainActivity.getMainActivity());
				LinearLayout layout = (LinearLayout)mView.findViewById(R.id.web_csp);
				layout.addView(mWebView);

				BrowserCombination b = new BrowserCombination(mWebView);
				// Pages can call epgsmart.closeSettingMenuWeb() or the other two close methods to
				// end the screen.
				mWebView.addJavascriptInterface(b, "epgsmart");

				// JavaScript有効
				mWebView.getSettings().setJavaScriptEnabled(true);

				// WebClientの設定
				mWebView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Intent intent = null;

						// mailto links open a composer through ACTION_SENDTO and tel links open
						// the dialer through ACTION_DIAL. Other URLs fall through to the default
						// handling.
						if (url.startsWith("mailto:")) {
							/* メーラーの表示 */
							intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						} else {
							if (url.startsWith("tel:")) {
								/* 電話の発呼 */
								intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							}
						}

						if (intent != null) {
							MainActivity.getMainActivity().startActivity(intent);
							// After handing a mailto or tel link to another app, the page is
							// reloaded. The link is not passed on to the default handling.
							view.reload();
							return true;
						}
						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

						// Any tag value marks an error, even false, because onPageFinished only
						// checks for null. The page then stays hidden, and id 1 is sent to the
						// listener.
						view.stopLoading();
						view.setTag(R.string.tag_Ad_Error, false);
						notifyTouchListener(1);
					}


					@Override
					public void onPageFinished (WebView view, String url) {
						Object tag = view.getTag(R.string.tag_Ad_Error);
						if(tag == null){
							// エラーがない場合のみwebviewを表示する
							view.setVisibility(View.VISIBLE);
						}
						else{
							view.setVisibility(View.GONE);
						}
					}
				});

				mWebView.getSettings().setUserAgentString(userAgent);
				// The page starts hidden and becomes visible only in onPageFinished when no error
				// tag was set.
				mWebView.setVisibility(View.GONE);
				mWebView.loadUrl(url);
			}
		});
	}

	/** CSP画面での戻るキーは Web画面を戻す処理を優先する
	*/
	@Override
	synchronized public boolean backKeyWebView() {

		// 既に画面が削除されている場合に、すぐに結果を見れるようにしておく
		mBackKeyWebView = true;

		// The caller blocks on the latch until the UI runnable has checked the history. Calling
		// this on the handler's own thread would block forever, because the posted runnable could
		// not run while await waits.
		if(mWebView != null)
		{
			// ロック開放用のトークン
			final CountDownLatch latch = new CountDownLatch(1);

			mUiHandler.post(new Runnable() {
				@Override
				public void run()
				{
					// 戻ることができる場合のみ、WebViewの処理の利用
					if(mWebView.canGoBack())
					{
						mWebView.goBack();
						mBackKeyWebView = false;
					}

					// ロック開放
					latch.countDown();
				}
			});

			try {
				// If the wait is interrupted, the method returns whatever mBackKeyWebView holds at
				// that moment.
				latch.await();
			} catch (InterruptedException e1) {
			}
		}

		return mBackKeyWebView;
	}


	/** WebViewブラウザとの連携
	*/
	private class BrowserCombination {

		private WebView mWebView = null;

		/** コンストラクタ
		*/
		BrowserCombination(WebView webView) {
			mWebView = webView;
		}

		/**
		*画面を閉じる
		*/
		@JavascriptInterface
		public void closeReserveListWeb() {
			// All three script entry points end the screen the same way, through notifyEndScreen.
			notifyEndScreen();
		}

		/**
		*画面を閉じる
		*/
		@JavascriptInterface
		public void closeReserveRegistWeb() {
			notifyEndScreen();
		}

		/**
		*画面を閉じる
		*/
		@JavascriptInterface
		public void closeSettingMenuWeb() {
			notifyEndScreen();
		}

		/**
		*画面の終了を通知する
		*/
		private void notifyEndScreen(){
			// With no listener set, a close request from the page is dropped.
			if (mVCListner != null) {
				mVCListner.notifyEndScreen();
			}
		}
	}

}
