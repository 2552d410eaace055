/*
 * Turns Wi-Fi on for a requesting package and waits up to 25 seconds for a connection before
 * handing off to StartupActivity. onResume reads the caller's package and search filter. If Wi-Fi
 * is already connected, it forwards at once. Otherwise it enables Wi-Fi, registers mReceiver for
 * network state changes, shows a progress dialog and starts a timeout thread. A connection seen by
 * the receiver goes through connectNetwork to StartupActivity. The cancel button, a timeout cancel
 * or a pause instead sends an error broadcast to the caller through Cancel(). Whether mDialog is
 * still set is what tells a live wait apart from one already ended.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Wi-Fi ON Activity class
 */
public class WifiOnActivity extends Activity {

	/* ---------- 定数定義 ---------- */

	static private final String LOG_TAG = "WifiOnActivity";			/* LOG出力用 */
	/**
	 * This is the network state change broadcast, which is sticky, so registering for it can
	 * return the last value at once.
	 */
	private static final String ACTION_INTENT = "android.net.wifi.STATE_CHANGE";		/* Wi-Fi状態変更意図 */

	/* ---------- メンバ変数 ---------- */

	Context context;
	/**
	 * Assigned in onResume and used only to switch Wi-Fi on.
	 */
	WifiManager wifi = null;
    /** Wi-Fi ON Activity インスタンス */
    WifiOnActivity mActivity = null;
	/** プログレスダイアログのView */
	View dlg;
	LayoutInflater mInflater;
    /** 依頼元パッケージ名 */
    private String action;
    /** 依頼側ごとにデバイスサーチのフィルタリング設定値 */
    private int mDeviceSearchFilter = 1;
	/** 受信フラグ */
	boolean isReceiver = false;

	/** 接続済みか否かのフラグ */
	private boolean mConnected = false;

    /* ---------- メンバー定義 ---------- */
    /** プログレスダイアログ用 */
    static Dialog mDialog;
    /** プログレスダイアログタイトル */
    private TextView title;
    /** プログレスダイアログメッセージ */
    private TextView  message;
    /** プログレスダイアログキャンセルボタン */
    private Button btnCancel;


    /* ---------- メソッド定義: オーバーライド ---------- */
    /* Activity */
	/**
	 * UI生成.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StbLog.d(LOG_TAG, "onCreate() START");
        /* コンテクスト設定 */
        context = getApplicationContext();
        // Kept so onCreateDialog can build the dialog on this activity rather than on the
        // application context.
        mActivity = this;
	}

	@Override
	protected void onStart(){
		super.onStart();
		StbLog.d(LOG_TAG, "onStart() START");
	}

	@Override
	protected void onResume(){
		super.onResume();
		StbLog.d(LOG_TAG, "onResume() START");
        // 依頼元のpackageNameを受け取る
        action = getIntent().getStringExtra("KDDI_SourcePackage");
        // デバイスファインダーフィルタリング情報を受け取る
        mDeviceSearchFilter = getIntent().getIntExtra("device_search_filter", 1);

        // Runs on each resume, so coming back while already connected forwards directly.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connMgr.getActiveNetworkInfo() != null){
			// Only a CONNECTED Wi-Fi state counts; another active network such as mobile data
			// leads to the enable-and-wait path.
			NetworkInfo.State wifi_status = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			StbLog.d(LOG_TAG, "onResume() wifi_status : "+wifi_status);
			if(wifi_status == NetworkInfo.State.CONNECTED){
				/* Wi-Fi ONを検知して自ら次画面を表示する */
				StbLog.d(LOG_TAG, "onResume() Wi-Fi ON! next startActivity");
				// Set before StartupActivity starts so that the device finder is shown there.
				CoreService.isShowDeviceFinder = true;
                Intent intent = new Intent(getApplicationContext(), StartupActivity.class);
                intent.putExtra("KDDI_action", "request_connection");
                intent.putExtra("KDDI_SourcePackage", action);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                //自アプリ終了
                finish();
				return;
			}
		}

        // The receiver is registered after enabling Wi-Fi, and a sticky connected state delivered
        // on registration goes straight to connectNetwork.
        wifi= (WifiManager)getSystemService(WIFI_SERVICE);
        //Wi-Fi ON
        wifi.setWifiEnabled(true);

        // Wi-Fi状態変化意図用のフィルタを作成
        IntentFilter wifiIntentFilter = new IntentFilter(ACTION_INTENT);
        // Wi-Fi状態変化意図用のフィルタをレシーバに登録
        Intent retIntent = registerReceiver(mReceiver, wifiIntentFilter);
        // 受信登録フラグ設定
    	isReceiver = true;

        // 現在のWi-Fi状態がまだ存在しない場合もレシーバ登録は有効
        if(retIntent == null){
        	StbLog.d(LOG_TAG, "onResume() no sticky Wi-Fi state yet");
        }

        /* ダイアログ表示 */
        showDialog(0);
        /* プログレス表示開始 */
        showProgressDialog ();
	}

    /**
     * プログレス表示開始.
     */
    void showProgressDialog () {
    	StbLog.d(LOG_TAG, "showProgressDialog() START");
        /* タイムアウト値のタイムアウトアラーム起動 */
    	ProggressDialogThread thread = new ProggressDialogThread();
    	// The thread has to start after showDialog(0), because it reads mDialog to arm the
    	// timeout.
    	thread.start();
    	StbLog.d(LOG_TAG, "showProgressDialog() END");

    }

	@Override
	protected Dialog onCreateDialog(int id) {
		StbLog.d(LOG_TAG, "onCreateDialog() START id = ["+id+"]");
		// The base result is returned for any id other than 0.
		mDialog = super.onCreateDialog(id);
		switch (id) {
		case 0:
			/* Wi-Fi ON待ちプログレス */
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* 画面サイズにより異なるレイアウトを使い分ける */
			View dlg;
			int width;
			if(isScreenLarge()){
				StbLog.d(LOG_TAG, "Tablet layout");
				dlg = mInflater.inflate(R.layout.progress_layout_tab, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// Same sizing as elsewhere: half the longer side on large screens, the shorter
				// side otherwise.
				width = (int) ((dm.widthPixels>dm.heightPixels?dm.widthPixels:dm.heightPixels)*0.5) ;
			}else{
				dlg = mInflater.inflate(R.layout.progress_layout, null);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				width = dm.widthPixels > dm.heightPixels ?  dm.heightPixels : dm.widthPixels;
			}

			/* タイトル設定 */
			title = ((TextView)dlg.findViewById(R.id.titlle));
			title.setText(R.string.wifi_on_title);
			message = ((TextView)dlg.findViewById(R.id.message));
			message.setText(R.string.wifi_on_dialog_message);

			// Built on mActivity so that the dialog belongs to this activity's window.
			mDialog = new Dialog(mActivity);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			mDialog.setContentView(dlg);
			btnCancel = ((Button)dlg.findViewById(R.id.btnCancel));
			btnCancel.setOnClickListener (reqRegistCancelBtn);
			mDialog.setCanceledOnTouchOutside(false);
			// Both a timeout cancel and a back press reach mFinishOnCancel.
			mDialog.setOnCancelListener (mFinishOnCancel);
			mDialog.setOnDismissListener(onDismissListner);
			mDialog.getWindow().getAttributes().width = width;
			mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		default:
			break;
		}
		return mDialog;
	}

	/**
     * [登録キャンセル]ボタン クリック処理.
     */
    private final View.OnClickListener reqRegistCancelBtn = new View.OnClickListener () {

    /* クリック */
        @Override
        public void onClick (View view) {
            // Clearing mDialog before Cancel() stops onPause from sending a second error broadcast
            // when the activity then pauses.
            if (mDialog != null) {
            	StbLog.d(LOG_TAG, "Dialog:onClick dismiss() CALL");
                mDialog.dismiss ();
                mDialog = null;
            }

            /* キャンセル処理 */
            Cancel();
            finish();
        }
    };

    /**
     * ダイアログキャンセル処理
     */
    private DialogInterface.OnCancelListener mFinishOnCancel = new DialogInterface.OnCancelListener() {

    /* ダイアログキャンセル */
        @Override
        public void onCancel (DialogInterface dialog) {
        	// A cancel from the timeout or the back key sends the same error result as the cancel
        	// button.
        	if (mDialog != null) {
        		StbLog.d(LOG_TAG, "Dialog:onCancel dismiss() CALL");
        		mDialog.dismiss ();
        		mDialog = null;
        	}
        	/* キャンセル処理 */
        	Cancel();
            finish();
        }
    };

    /**
     * プログレス表示タイムアウト処理
     */
    public static class DialogTimeout {

		/** シンプルコンストラクタ. */
        public DialogTimeout() {
        }

        /**
         * プログレス表示タイムアウト設定処理.
         * @param dialog ダイアログ
         * @param timeout タイムアウト値[ms]
         */
        public static void setTimeout(final Dialog dialog, long timeout) {
            //タイムアウト処理
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //ダイアログ表示中の場合閉じる
                    if (dialog != null && dialog.isShowing()) {
                        StbLog.d(LOG_TAG, "DialogTimeout : Wi-Fi ON TimeOut!!");
                        // cancel() runs mFinishOnCancel on the main thread, which sends the error
                        // broadcast and finishes.
                        dialog.cancel();
                    }
                }
            }, timeout);
        }
    }

    /**
     * ダイアログ終了処理.
     */
    private final DialogInterface.OnDismissListener onDismissListner = new DialogInterface.OnDismissListener (){

		@Override
		public void onDismiss(DialogInterface dialog) {
				StbLog.d(LOG_TAG, "Dialog close");
				// Catches dismissals with no cancel, such as the one in connectNetwork;
				// isFinishing avoids a repeated finish().
				if(!isFinishing()) finish(); // 終了処理
		}
	};

	/* ---------- メソッド定義: ---------- */
    /**
     * タイムアウト監視 スレッドクラス.
     */
    private static class ProggressDialogThread extends Thread{

    	/* スレッド処理 */
    	@Override
    	public void run(){
    		// Being static, the thread reaches the dialog only through the static mDialog field.
    		// The Runnable is posted to the main looper, which means the check in setTimeout runs
    		// on the UI thread 25000 ms later.
    		StbLog.d(LOG_TAG, "ProggressDialogThread#run() run() START");
    		/* タイムアウトハンドラ用 */
    		Looper.prepare();
    		/* タイムアウト設定 */
    		DialogTimeout.setTimeout(mDialog , ((long)25000));

    		Looper.loop();
    	}

    }

	/*  ブロードキャストレシーバー */
	/** 受信インスタンス. */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		/** 受信時処理. */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread, and is also called once on registration when a sticky state
			// exists.
			StbLog.d(LOG_TAG, "onReceive() IN");
	        // ネットワークが接続済みか否か
	        boolean isConnected = false;
            // API21以上判定
            if(Build.VERSION.SDK_INT >= 21) {
                // レシーバから送信された情報を取得
                NetworkInfo networkInfo  = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // 接続状態を設定
                isConnected = (networkInfo != null && networkInfo.isConnected());
            } else {
                // コネクティビティマネージャを取得
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // アクティブネットワークが存在する場合の処理
                if(connectivityManager.getActiveNetworkInfo() != null){
                    // Wi-Fi接続状態を確認する
                    NetworkInfo.State wifi_status = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                    StbLog.d(LOG_TAG, "onReceive() wifi_status : "+wifi_status);
                    // The pre-21 path checks the Wi-Fi state itself, so only a Wi-Fi connection
                    // counts; the 21+ path accepts any connected NetworkInfo from the extra.
                    isConnected = (wifi_status == NetworkInfo.State.CONNECTED);
                }
            }

            // Wi-Fiネットワークへ接続済みの場合の処理
            if(isConnected){
                // Wi-Fi接続時に行う処理
                connectNetwork();
            }
		}
	};

	/**
	 * タブレット判定
	 * @return true タブレット/false スマートフォン
	 */
	public final boolean isScreenLarge(){
		boolean ret = this.getResources().getBoolean(R.bool.isScreenLarge);
		return ret;
	}

	/**
     * ネットワーク接続処理.
     */
    private void connectNetwork(){
        // 既に接続済みの場合は処理を抜ける
        if(mConnected){
            // Repeated connected broadcasts are ignored after the first, so StartupActivity starts
            // at most once per instance.
            return;
        }

        mConnected=true;

		// A null mDialog means the wait already ended through cancel, timeout or pause, so the
		// caller gets the error result instead.
		if (mDialog != null) {
			StbLog.d(LOG_TAG, "onReceive() dialog.dismiss()  action : " + action);
			mDialog.dismiss ();
			mDialog = null;
	        // Here action holds the requesting package name; when it is null or empty, nothing is
	        // started.
	        if (action != null && !action.equals("")) {
	        	StbLog.d(LOG_TAG, "onReceive() sendBroadcast() CALL");
	            CoreService.isShowDeviceFinder = true;
	            Intent intent = new Intent(getApplicationContext(), StartupActivity.class);
	            intent.putExtra("KDDI_action", "request_connection");
	            intent.putExtra("KDDI_SourcePackage", action);
	            // The filter read in onResume (default 1) is forwarded to the device search.
	            intent.putExtra("device_search_filter", mDeviceSearchFilter);
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(intent);
	        } else {
    			StbLog.e(LOG_TAG, "onReceive() no action");
	        }

	        // dismiss() above has already run onDismissListner, which normally finished the
	        // activity first.
	        finish();
        }else{
        	/* キャンセル処理 */
			Cancel();
			finish();
        }

    }
    /**
     * pause end.
     */
    @Override
    public void onPause() {
        super.onPause();
        StbLog.d(LOG_TAG, "onPause() IN");

		// The flag keeps unregisterReceiver from running twice, since unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		if( isReceiver){
			// 受信インスタンス解放
			unregisterReceiver(mReceiver);
			isReceiver = false;
		}
		// A pause during the wait counts as a cancel and reports the error to the caller.
		if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss ();
            }
            mDialog = null;
            /* キャンセル処理 */
            Cancel();
        }

        // finish() runs on every pause, so any interruption ends the wait. The timeout still
        // fires, but its dialog is no longer showing, so it does nothing.
        finish();
    }

	/**
	 * キャンセル処理.
	 */
	void Cancel(){
		// Sends ERROR_WIFI_NO_CONNECTION with ACTION_RES_CONNECT_STATUS to the package stored in
		// action. It then clears CoreService's connect-in-progress flag, so another connect
		// request can begin.
		StbLog.d(LOG_TAG, "Cancel() IN");
		// キャンセル意図を生成
		Intent intSocket = new Intent();
		// パッケージセット
		intSocket.setPackage(action);
		// アクションセット
		intSocket.setAction(CoreService.ACTION_RES_CONNECT_STATUS);
		// 処理結果セット
		intSocket.putExtra("KDDI_CooperationState", "ERROR_WIFI_NO_CONNECTION");
		// ブロードキャスト送信
		sendBroadcast(intSocket);

		// 接続処理中フラグ解除
		CoreService.mIsConnectProcessing = false;
	}
}
