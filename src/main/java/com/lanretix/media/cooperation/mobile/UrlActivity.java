/*
 * Takes text shared to this activity, reduces it to a single http or https URL and asks
 * CoreService to open that URL remotely. onCreate first shows the not-connected dialog when
 * CoreService reports no connection. Otherwise it fills a service intent with the remote-intent
 * extras, starts the service and finishes at once. When the text holds no usable URL, the not-URL
 * dialog is shown instead. Both dialogs come from onCreateDialog and share mDialog and the same
 * listeners, so closing a dialog in any way ends the activity. onPause also ends it.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 *  URLIntent用 Dialog.
 *  【URLIntent】に登録の URL が Intentとしてくる情報を受け、
 *  ・接続ＯＫ／ＮＧを判断する
 *  ・URLか否かを判断する
 */
public class UrlActivity extends Activity{

	/* ---------- 定数定義 ---------- */
	public static final int DLG_ID_NOT_CONNECTED	 = 0;	/* 未接続 */
	/**
	 * Ids passed to showDialog and matched in onCreateDialog to pick the layout for each message.
	 */
	public static final int DLG_ID_NOT_URL 		=  1;	/* URL以外 */

	/* ---------- メンバ定義 ---------- */

	static private final String LOG_TAG = "UrlActivity";	/* LOG 出力用 */
	/**
	 * Holds the dialog last built by onCreateDialog; the OK button cancels it and onPause
	 * dismisses and clears it.
	 */
	private Dialog mDialog = null;							/* ダイアログ用 */

	LayoutInflater mInflater;
	View dlg;

	private static final String YOUTUBE_APP_HOST_NAME_V3_HTTPS = "https://www.youtube.com";    
    private static final String YOUTUBE_APP_HOST_NAME_V3_HTTP = "http://www.youtube.com";       
    private static final String YOUTUBE_APP_HOST_NAME_V5_HTTPS = "https://youtu.be/";       
    private static final String YOUTUBE_APP_HOST_NAME_V5_HTTP = "http://youtu.be/";

	/**
	 * ボタン「OK」クリック処理
	 */
	private View.OnClickListener OkBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// cancel() triggers cancelListener, so pressing OK finishes the activity.
			mDialog.cancel();	/* ダイアログキャンセル */
		}
	};

    /**
     * ダイアログキャンセル処理
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        	StbLog.d(LOG_TAG, "onCancel() START");
        	// Finishing here sets isFinishing(), so the dismiss that cancel() also fires does not
        	// call finish() a second time.
        	finish(); // 終了処理
        }
    };

    /**
     * ダイアログ終了処理
     */
    private DialogInterface.OnDismissListener onDismissListner = new DialogInterface.OnDismissListener (){
		@Override
		public void onDismiss(DialogInterface dialog) {
			StbLog.d(LOG_TAG, "Dialog close");
			// Covers a dismiss that comes without a cancel, such as the one from onPause, so the
			// activity still ends.
			if(!isFinishing()) finish(); // 終了処理
		}
	};

	/* ---------- メソッド定義: オーバーライド ---------- */
    /* Activity */
	/**
	 * UrlActivity用 生成処理.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StbLog.d(LOG_TAG, "onCreate() START");
		super.onCreate(savedInstanceState);

		Intent finishIntent = getIntent();

		// Returns without finishing, so the activity stays up behind the dialog until the dialog
		// is closed.
		if(!CoreService.isConnected()){
        	/* 未接続時 */
			StbLog.d(LOG_TAG, "Not connected");
			showDialog(DLG_ID_NOT_CONNECTED);
			return;
		}

		/* TrackPadIntent準備 */
        Intent  callActIntent = new Intent();
        // The intent is addressed by class name to CoreService in this package, with an action
        // string built from the package name.
        callActIntent.setClassName(getPackageName(), "com.lanretix.media.cooperation.mobile.CoreService");
        callActIntent.setAction(getPackageName() + ".ACTION_SEND_INTENT");
        callActIntent.putExtra("KDDI_RemoteIntentCheckSkipFlag", true);

        /* URLチェック */
        String strUri = null;

        // Only ACTION_SEND is examined; any other action leaves strUri null, so nothing is
        // forwarded and the activity just finishes.
        if(finishIntent.getAction().equals(Intent.ACTION_SEND)){
			strUri = finishIntent.getStringExtra(Intent.EXTRA_TEXT);
			StbLog.d(LOG_TAG, "ACTION_SEND:strUri=["+strUri+"]");
        }

        if(strUri != null){

         	if (!isUrl(strUri)) {

                int i = strUri.lastIndexOf("http://");
                if (i == -1) {
                    i = strUri.lastIndexOf("https://");
                }
                if (i == -1) {
                    StbLog.d(LOG_TAG, "Text isn't a URL :"+strUri);
                    showDialog(DLG_ID_NOT_URL);
                    return;
                } else {
                    StbLog.d(LOG_TAG, "Text is conteined URL ");
                    // The text from the scheme up to the next whitespace is kept, so trailing words
                    // after the URL are dropped before the check below.
                    strUri = strUri.substring(i).split("\\s+")[0];

                    // Rejects the extracted URL if it contains characters the pattern does not
                    // allow, such as non-ASCII text.
                    if(!checkURLString(strUri)){
                        showDialog(DLG_ID_NOT_URL);
                        return;
                    }
                }
            }
         	// サービスへ転送する
        	/* URLチェック OK */
        	callActIntent.putExtra("KDDI_RemoteIntentAction", Intent.ACTION_VIEW);
        	// These extras tell the service to send an ACTION_VIEW startActivity for strUri to the
        	// remote side and to switch the remote control to track-pad mode.
        	callActIntent.putExtra("KDDI_RemoteIntentUri", strUri); // strUri指定のURLをサービスに渡す
        	callActIntent.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
        	callActIntent.putExtra("KDDI_RemoteIntentKickRemoCon", "TRACK_PAD_MODE");
        	StbLog.d(LOG_TAG, "KickRemocon >>> TRACK_PAD_MODE");

        	StbLog.d(LOG_TAG, "url=["+strUri+"]");

        	// Build.VERSION_CODES.OREOの判別
			if(Build.VERSION.SDK_INT > 25){
	        	startForegroundService(callActIntent);
			}else{
				startService(callActIntent);
			}
        }

        // Reached after forwarding, or when no text came in; the dialog paths return earlier so
        // their dialogs stay visible.
        finish();
	}

	/**
	 * URL形式の文字列か判定する.
	 * @param text 判定文字列
	 * @return true:URL/false:URL以外
	 */
	protected boolean checkURLString(String text){
	    // Requires http, https or ftp, then "://", then one or more characters from the listed
	    // ASCII set. Spaces, quotes other than the apostrophe, and non-ASCII characters all fail
	    // the match.
	    if(text.matches("^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$")){
            StbLog.i(LOG_TAG, "Text is URL ");
            return true;
	    }else{
            StbLog.d(LOG_TAG, "Text isn't URL ");
	        return false;
          }
	}


    /**
     * pause end.
     */
    @Override
    protected void onPause(){
    	StbLog.d(LOG_TAG, "onPause() START");
    	super.onPause();

		/* 終了済の場合除外 */
		if(!isFinishing()){
			// Leaving the screen closes any shown dialog and ends the activity; the isFinishing
			// check skips this when finish() already ran.
			if (mDialog != null) {
				mDialog.dismiss ();
				mDialog = null;
			}
			finish();
		}
    }

	/* ---------- メソッド定義: private ---------- */
	/**
	 * URL指定文字列判定.
	 * 先頭がhttp://、またはhttps://ならtrueを返す.
	 * @param strUri 判定文字列
	 * @return true:URL/false:URL以外
	 */
	private boolean isUrl(String strUri) {
		if (strUri.startsWith("http://") ||
				strUri.startsWith("https://")) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * ダイアログ生成
	 * @param id ダイアログID
	 * @param args 未使用
	 * @return Dialog
	 */
	@Override
	protected Dialog onCreateDialog (int id, Bundle args) {
		StbLog.d(LOG_TAG, "onCreateDialog() START id = ["+id+"]");
		// Keeps the base result so that an unknown id falls to the default case and returns it.
		mDialog = super.onCreateDialog (id);

		switch(id) {
		/* 未接続 */
		case DLG_ID_NOT_CONNECTED:
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* 画面サイズにより異なるレイアウトを使い分ける */
			int width;
			// On a large screen the width is half the longer side, so a 1200x1920 display gives
			// 960 px. Otherwise it is the shorter side, so 1080x1920 gives 1080 px.
			if(isScreenLarge()){
				StbLog.d(LOG_TAG, "Tablet layout");
				dlg = mInflater.inflate(R.layout.url_intent_not_connected_tab, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				width = (int) ((dm.widthPixels>dm.heightPixels?dm.widthPixels:dm.heightPixels)*0.5);
			}else{
				dlg = mInflater.inflate(R.layout.url_intent_not_connected, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				width = dm.widthPixels > dm.heightPixels ?  dm.heightPixels : dm.widthPixels;
			}
			mDialog = new Dialog(UrlActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(dlg);
			Button btn = (Button)dlg.findViewById(R.id.btnOK);
			btn.setOnClickListener(OkBtn);
			/* ダイアログ表示設定 */
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(cancelListener);
			mDialog.setOnDismissListener(onDismissListner);
			// The computed width goes onto the window, while the height wraps the inflated
			// content.
			mDialog.getWindow().getAttributes().width = width;
        	mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		/* URL以外 */
		case DLG_ID_NOT_URL:
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* 画面サイズにより異なるレイアウトを使い分ける */
			int widthUri;
			if(isScreenLarge()){
				StbLog.d(LOG_TAG, "Tablet layout");
				dlg = mInflater.inflate(R.layout.url_intent_not_url_tab, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				widthUri = (int) ((dm.widthPixels>dm.heightPixels?dm.widthPixels:dm.heightPixels)*0.5);
			}else{
				dlg = mInflater.inflate(R.layout.url_intent_not_url, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				widthUri = dm.widthPixels > dm.heightPixels ?  dm.heightPixels : dm.widthPixels;
			}

			mDialog = new Dialog(UrlActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(dlg);

			//文言の変更
			if(!CoreService.isConnectDeviceSTVB()){
				TextView tv = (TextView) dlg.findViewById(R.id.textViewNotUrl);
				tv.setText(R.string.url_intent_dialog_message_not_url_neo);
			}

			btn = (Button)dlg.findViewById(R.id.btnOK);
			btn.setOnClickListener(OkBtn);
			/* ダイアログ表示設定 */
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(cancelListener);
			mDialog.setOnDismissListener(onDismissListner);
			mDialog.getWindow().getAttributes().width = widthUri;
        	mDialog.getWindow().setLayout(widthUri, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		default:
			break;
		}

		return mDialog;
	}

	/**
	 * タブレットかどうかの判定.
	 * @return boolean
	 */
	public final boolean isScreenLarge(){
		// The value comes from the isScreenLarge bool resource and decides which layout variant is
		// inflated.
		boolean ret = this.getResources().getBoolean(R.bool.isScreenLarge);
		return ret;
	}

	/**
	 * 判定するアプリの存在判定
	 * @param targetApp
	 * @return true:存在する/false:存在しない
	 */
    public boolean isAppInstalled(String targetApp) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that exception is the only way false is returned.
            getPackageManager().getApplicationInfo(targetApp, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            StbLog.d(LOG_TAG, "[" + targetApp + "] is not installed");
            return false;
        }
        StbLog.d(LOG_TAG, "[" + targetApp + "] is installed");
        return true;
    }

    /**
     * KDP連携アプリ起動可能かどうかを判定する
     * @return true 連携アプリ起動可能 / false 連携アプリ起動不可能
     */
    public boolean isOpenSmartTVCastLite(){

        //接続先機種判定
        if(CoreService.isConnectDeviceSTVB()){  //STB連携の場合

            //ProtocolVerが2ならFalse(返す)
            if(CoreService.getFixedProtocolVersion() >= 3){
                //KDP連携アプリがインストールされているかを確認
                if(isAppInstalled("com.lanretix.cable.smarttvcastlite") &&
                        true == CoreService.isSmartTVBox()){    //STVBならAPP起動可能(返す)
                    // True only for an STVB-type connection with fixed protocol version 3 or
                    // higher, the named package installed, and isSmartTVBox() true.
                    return true;
                }
            }

        }else if(CoreService.isConnectDeviceNEOOrSAKU()){   //NEO連携の場合

            //起動不可

        }

        // Every other case ends here, including the NEO or SAKU branch, which never allows a
        // launch.
        return false;   //審査の結果False(返す)
    }

}
