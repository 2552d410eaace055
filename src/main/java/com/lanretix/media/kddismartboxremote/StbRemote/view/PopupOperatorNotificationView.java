/*
 * Shows operator notification pages in a WebView pop-up and records the notification number once a
 * page loads without error. The constructor inflates the frame and title, then posts to the UI
 * handler the work that builds the WebView area, loads the URL and wires the OK button. As a
 * result, the WebView, progress area and button are null until that posted task has run. Loading
 * errors swap in a bundled error page and block saving the number. Custom-scheme links can hand
 * off to the box's app through the listener. Key events from the host are forwarded to the WebView
 * on the UI handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupOperatorNotificationVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupOperatorNotificationVCListener;

/**
 * オペレータ情報通知ポップアップ画面Viewクラス
 *
 */
public class PopupOperatorNotificationView implements PopupOperatorNotificationVCInterface {

	// オペレータ情報通知リスナークラス
	private PopupOperatorNotificationVCListener mListener = null;
	// WebViewで戻る操作が可能かを格納
	private boolean mCanBack = false;
	// loadUrl時にエラーが発生したかを格納
	private boolean mLoadError = false;
	// view
	private View mView = null;
	// text
	private TextView mTextTitle = null;
	// layout
	private LinearLayout mLayoutMainArea = null;
	// layout
	private LinearLayout mProgress = null;
	// Activity
	private Context mContext = null;
	// WEBVIEW
	private WebView mWebView = null;
	// ボタン
	private Button mButtonDecide = null;
	// 通知番号格納
	private int mNewNotificationNumber = 0;
	// Handler
	private Handler mUiHandler = null;

	/**
	 * コンストラクタ処理
	 *
	 * @param context 初期化に使用するContext
	 * @param handler
	 * @param url 表示するWebViewのURL
	 * @param listener オペレーター情報通知リスナークラス
	 * @param newNotificationNumber 保存する通知番号
	 */
	public PopupOperatorNotificationView(Context context, Handler handler, String url, PopupOperatorNotificationVCListener listener, int newNotificationNumber) {
		// パラーメータ格納
		mContext = context;
		// The number is kept until a page finishes loading, and only then saved to preferences.
		mNewNotificationNumber = newNotificationNumber;
		mListener = listener;
		mUiHandler = handler;

		// タイトル設定
		String title = mContext.getResources().getString(R.string.txt_ConfirmOperatorNotificationTitle);

		// inflater取得
		final LayoutInflater inflater = LayoutInflater.from(context);
		// view設定
		mView = inflater.inflate(R.layout.pop_operator_notification, null);
		// タイトル設定
		mTextTitle = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		mTextTitle.setText(title);
		// layout取得
		mLayoutMainArea = (LinearLayout) mView.findViewById(R.id.lay_PopCommonTxt_MainArea);

		// This runs later on the handler's thread, so callers of getView right after construction
		// see only the title frame. The main area is filled in afterwards.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// 本文領域の設定
				inflater.inflate(R.layout.pop_webview_one_button, mLayoutMainArea);
				// プログレス
				mProgress = (LinearLayout)mView.findViewById(R.id.lay_webOneButton_Progress);
				// WebView取得
				mWebView = (WebView)mView.findViewById(R.id.web_webOneButton);
				// URL読み込み
				loadUrl(url);
				// ボタン取得
				mButtonDecide = (Button)mView.findViewById(R.id.btn_PopWebOneButtonDecide);
				// ボタンリスナーに設定
				mButtonDecide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 「OK」ボタン押下処理
						notifyOnClickDecideButton();
					}
				});
				return;
			}
		});
	}

	/**
	 * 指定されたURLを読み込み画面に表示する
	 *
	 * @param urlString 読み込むURL
	 */
	private void loadUrl(String urlString) {

		// 引数の値の確認
		if(urlString == null || urlString.equals("")) {
			// With no URL, the pop-up acts as if OK was pressed, so the listener can close it at
			// once.
			notifyOnClickDecideButton();

			return;
		}

		// コンテナビューのWiewWidePort を有効化する
		mWebView.getSettings().setUseWideViewPort(true);
		// コンテナビューの使用率をコンテナ幅に合わせる設定
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// WebViewでURLを読み込む
		mWebView.loadUrl(urlString);

		// HTML内のJavaScriptを有効にする
		mWebView.getSettings().setJavaScriptEnabled(true);

		// WebViewが他アプリのブラウザを呼び出さないようにする
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// ページがロードし終わった場合の処理

				try {
					// The WebView stays hidden and OK stays disabled until the first page
					// finishes; mCanBack also lets the back key navigate only from then on.
					mProgress.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
					mButtonDecide.setEnabled(true);
					mCanBack = true;

				} catch (NullPointerException e) {
					// プログレスと要素がNULLの場合は処理をしない
				}

				// Webページエラーがある場合は、プリファレンスに通知番号保存処理を行わない
				if (mLoadError){
					return;
				}
				// プリファレンスに通知番号を保存
				SharedPreferences pref = mContext.getSharedPreferences(
						mContext.getString(R.string.prif_name),Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = pref.edit();
				// Saved under the key "notificationNumber" in the app's private preference file
				// named by R.string.prif_name.
				editor.putInt("notificationNumber", mNewNotificationNumber);
				editor.apply();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// ページ読み込みエラーが発生した場合
				mLoadError = true;
				int orientation = 0;
				try {
					orientation = ProgramManager.getInstance().getLayoutOrientation();
				} catch (StbRemoteException e) {
					// 取得できない場合は0のまま
				}
				// An orientation of 0, or a failure to read it, selects the phone error page; any
				// other value selects the tablet page.
				if(orientation == 0){
					// エラー時に表示するHTMLを読み込む
					view.loadUrl("file:///android_asset/errorInfo.html");

				}else{
					// エラー時に表示するHTMLを読み込む
					view.loadUrl("file:///android_asset/errorInfo_pad.html");

				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					ProgramManager mProgramManager = ProgramManager.getInstance();
					// Returning true stops the WebView from following the link. Navigation is
					// blocked in demo mode, when the box check fails, or when the manager cannot
					// be obtained.
					if(mProgramManager.isDemoMode()){
						return true;
					}
					if(! mProgramManager.isStbCheck()){
						return true;
					}
				} catch (StbRemoteException e) {
					e.printStackTrace();
					return true;
				}

				// URLスキーム確認
				Uri uri = Uri.parse(url);
				if(uri.getScheme().equals("smarttvremote")) {
					// ホスト名確認
					if(uri.getHost().equals("start_stb_app")) {
						mListener.sendStvbAppStartIntent(uri);
						return true;
					}
				}

				// 上記以外はWebView内で読み込む
				return false;
			}
		});
	}

	/**
	 * 「決定」ボタン押下時にリスナークラスにイベントを通知
	 */
	private void notifyOnClickDecideButton() {
		if(mListener != null) {
			mListener.onTouchDecide();
		}
	}

	/**
	 * Viewの取得
	 *
	 * @return View
	 */
	@Override
	public View getView() {
		return mView;
	}

	/**
	 * キーイベント処理
	 *
	 * @param event
	 * @return 戻るキーの場合true
	 */
	@Override
	public boolean notifyKeyEvent(KeyEvent event) {
		// Only the back key is reported as consumed; every other key returns false while still
		// being passed to the WebView.
		boolean ret = true;
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Webページエラーの場合はbackさせない
					if (mCanBack && mWebView.canGoBack()) {
						mWebView.goBack();
					}
				}
			});
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// 左右キーはACTION_DOWNのイベントとしてWebViewへ渡す
					mWebView.dispatchKeyEvent(new KeyEvent(
							KeyEvent.ACTION_DOWN, event.getKeyCode()));
				}
			});
			ret = false;
			break;
		default:
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.dispatchKeyEvent(event);
				}
			});
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public void destroyView() {
		// Clears every reference, including the handler, so no call that posts work, such as
		// notifyKeyEvent, may run after this.
		mListener = null;
		mUiHandler = null;

		mView = null;
		mTextTitle = null;
		mLayoutMainArea = null;
		mWebView = null;
		mButtonDecide = null;
	}
}
