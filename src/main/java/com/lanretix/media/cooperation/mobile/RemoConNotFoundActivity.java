/*
 * Shows a dialog with no title saying the remote-control app is missing, with one button that
 * opens a store page and one that closes. onCreate picks a tablet or phone layout from a resource
 * flag, sizes the dialog from the display metrics, wires the buttons and the cancel listener, and
 * swaps the message for one device type passed in the launching Intent. Every exit, including the
 * activity losing the foreground, ends in finish, so the activity exists only while its dialog is
 * shown.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * リモコンがインストールされていない場合の表示を行う
 */
public class RemoConNotFoundActivity extends Activity {

	/*============================================================================*/
	/* Variables */
	/*============================================================================*/

	static final String TAG = "RemoConNotFoundActivity";
	/**
	 * Created in onCreate; mDialog is set to null once onPause dismisses it.
	 */
	LayoutInflater mInflater;
	Dialog mDialog;
	View dlg;

	/*============================================================================*/
	/* Listener */
	/*============================================================================*/

	// 検索ボタンが押されたらストアを開く
	private View.OnClickListener searchBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uri uri = null;
			// CoreService's connected-device check decides which store page opens; either way the
			// market: URI is viewed with FLAG_ACTIVITY_NEW_TASK.
			if (CoreService.isConnectDeviceSTVB()) {
				uri = Uri.parse("market://details?id=com.lanretix.media.gp.kddismartboxremote");
			} else {
				uri = Uri.parse("market://details?id=com.lanretix.media.gp.kddismartboxremote2");
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no app can handle the URI, the exception is only printed and the activity still
			// finishes.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				anf.printStackTrace();
			}
			finish();
		}
	};

	// キャンセルボタンが押されたら画面を閉じる
	private View.OnClickListener canselBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// ダイアログがキャンセルされたら画面を閉じる
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			StbLog.d(TAG, "onCancel() START");
			// The back key cancels the dialog, while touching outside it does not, since onCreate
			// disables that.
			finish();
		}
	};

	/*============================================================================*/
	/* Override Method */
	/*============================================================================*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// デバイスタイプを取得
		Intent intent = getIntent();
		// Null when the extra is absent; the layout's default message is then kept.
		String DeviceType = intent.getStringExtra("KEY_DEVICE_TYPE");
		StbLog.d(TAG, "onCreate() DeviceType[" + DeviceType + "]");

		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// 画面サイズを取得
		int dialog_w = 0;
		// Tablet width is half the longer side, so 1920x1200 gives 960 px; phone width is the
		// shorter side, so 1080x1920 gives 1080 px.
		if (isScreenLarge()) {
			StbLog.d(TAG, "Tablet layout");
			dlg = mInflater.inflate(R.layout.remocon_not_found_dialog_tab, null);

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int px_width = displayMetrics.widthPixels;
			int px_height = displayMetrics.heightPixels;
			dialog_w = (int)((px_width > px_height ? px_width : px_height) * 0.5);
		}
		else {
			dlg = mInflater.inflate(R.layout.remocon_not_found_dialog, null);

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int px_width = displayMetrics.widthPixels;
			int px_height = displayMetrics.heightPixels;
			dialog_w = px_width > px_height ? px_height : px_width;
		}

		mDialog = new Dialog(RemoConNotFoundActivity.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set first so that the button lookups below search the inflated
		// layout.
		mDialog.setContentView(dlg);

		// 検索・キャンセルボタンを設定
		Button searchButton =
				(Button) dlg.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(searchBtn);

		Button canselButton =
				(Button) dlg.findViewById(R.id.btnCansel);
		canselButton.setOnClickListener(canselBtn);

		// キャンセル処理設定
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(cancelListener);

		//DeviceTypeに対応したTextを設定
		if(DeviceType != null){
			// Only this exact device type string changes the message; any other value keeps the
			// default text.
			if( DeviceType.equals("com.lanretix.media.cooperation.smarttvbox2") ){
				TextView text = (TextView) dlg.findViewById(R.id.textView1);
				text.setText(R.string.remocon_not_found_dialog_message_neo);
			}
		}

		// Applied after setContentView and before show; the height wraps the content.
		mDialog.getWindow().getAttributes().width = dialog_w;
		mDialog.getWindow().setLayout(dialog_w, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.show();
	}

	/*============================================================================*/
	/* Public Method */
	/*============================================================================*/
	@Override
	public void onPause() {
		super.onPause();
		StbLog.d(TAG, "onPause() IN");

		// Dismissing here and finishing means returning to the app never shows a stale dialog; the
		// null check covers a dialog that was already released.
		if (mDialog!=null) {
			mDialog.dismiss();
			mDialog = null;
		}
		finish();
	}

	public final boolean isScreenLarge() {
		// Read from a boolean resource, so its value follows the resource qualifiers matching the
		// device.
		return getResources().getBoolean(R.bool.isScreenLarge);
	}
}
