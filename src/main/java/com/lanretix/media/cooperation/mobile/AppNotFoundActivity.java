/*
 * Shows a dialog with no title that tells the user an app is missing and offers to look it up in a
 * store on the connected device. onCreate reads the app id from the launching intent, picks a
 * tablet or phone layout, sizes the dialog and shows it. The search button hands a remote view
 * request to CoreService and then finishes. Cancel, the dialog's cancel event and onPause all
 * finish the activity, so the screen never stays open after its dialog.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppNotFoundActivity extends Activity {
    /** ログ出力用TAG名 */
    static final String TAG = "AppNotFoundActivity";
    
    /**
     * Static, so the value written by the latest onCreate is what the search listener reads; every
     * instance of this activity shares it.
     */
    private static String mPackName;
    private static String mAppId;
    
    View dlg;
    Dialog mDialog;
    LayoutInflater mInflater;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // パッケージ名を取得
        mPackName = getPackageName();
        // インテントからAPP IDを取得
        Intent recvIntent = getIntent();
        // Null when the extra is absent; then the default message stays and the search button only
        // finishes, without sending anything.
        mAppId = recvIntent.getStringExtra("KDDI_RemoteIntentAppIdLocal");

        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
        int width;
        // タブレット画面サイズの場合
        if (isScreenLarge()) {
            StbLog.d(TAG, "Tablet layout");
            dlg = mInflater.inflate(R.layout.app_not_found_dialog_tab, null, false);
            // 縦横の大きい方を基準にして50%
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Tablet width is half the longer side whatever the orientation, e.g. 1920x1200 pixels
            // gives (int)(0.5 * 1920) = 960.
            width = (int)(0.5 * ((metrics.widthPixels > metrics.heightPixels) ? metrics.widthPixels : metrics.heightPixels));
        } else {
            dlg = mInflater.inflate(R.layout.app_not_found_dialog, null, false);
            // 縦横の小さい方の100%
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Phone width is the whole shorter side, e.g. 1080x2340 pixels gives 1080, so the
            // dialog fits in both portrait and landscape.
            width = ((metrics.widthPixels > metrics.heightPixels) ? metrics.heightPixels : metrics.widthPixels);
        }
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        mDialog.setContentView(dlg);

        ((Button) dlg.findViewById(R.id.btnSearch)).setOnClickListener(searchBtn);
        ((Button) dlg.findViewById(R.id.btnCansel)).setOnClickListener(cancelBtn);
 
        // Taps outside are ignored, but a back press still cancels the dialog and reaches
        // cancelListener, which finishes the activity.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(cancelListener);

        // 文言変更(Google Play)
        TextView txtView= (TextView) dlg.findViewById(R.id.textView1);
        if (mAppId != null) {
            // The Google Play wording is used only when there is an app id and
            // CoreService.isConnectDeviceNEOOrSAKU() is true; otherwise the layout's own text
            // stays.
            if (CoreService.isConnectDeviceNEOOrSAKU()) {
                txtView.setText(R.string.app_not_found_dialog_message_gp);
            }
        }
        // フォームサイズを変更する
        if(mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().width = width;
            mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        StbLog.i(TAG, "onPause() IN");

        if (mDialog != null) {
            // The dialog is dismissed before finishing so it is not left attached to a finished
            // activity; nulling it makes a second pause skip this block.
            mDialog.dismiss();
            mDialog = null;
        }
        finish();
    }


    private View.OnClickListener searchBtn = new View.OnClickListener() {
        public void onClick(View v) {
            StbLog.i(TAG, "onClick() START mAppId=[" + mAppId + "]");
            if (mAppId != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(".ACTION_SEND_INTENT");
                // An explicit intent to CoreService in this package; the extras describe an
                // ACTION_VIEW startActivity for the remote side, with the check-skip flag set and
                // TRACK_PAD_MODE as the remote control value.
                sendIntent.setClassName(mPackName, "com.lanretix.media.cooperation.mobile.CoreService");
                sendIntent.setAction(getPackageName() + ".ACTION_SEND_INTENT");
                sendIntent.putExtra("KDDI_RemoteIntentCheckSkipFlag", true);
                sendIntent.putExtra("KDDI_RemoteIntentAction", Intent.ACTION_VIEW);
                sendIntent.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
                sendIntent.putExtra("KDDI_RemoteIntentKickRemoCon", "TRACK_PAD_MODE");
                // GooglePlay呼び出しの場合は、URIを変更する
                if (CoreService.isConnectDeviceNEOOrSAKU()) {
                    sendIntent.putExtra("KDDI_RemoteIntentUri", "market://details?id=" + mAppId);
                } else {
                    sendIntent.putExtra("KDDI_RemoteIntentUri", "auonemkt://details?id=" + mAppId);
                }
                // From API 26 on, the service is started with startForegroundService; older
                // versions use startService.
                if (android.os.Build.VERSION.SDK_INT > 25){
                    startForegroundService(sendIntent);
                } else {
                    startService(sendIntent);
                }
            }
            // Finishes whether or not an intent was sent.
            finish();
        }
    };

    private View.OnClickListener cancelBtn = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            StbLog.i(TAG, "onCancel() START");
            finish();
        }
    };

    
    /**
     * 大画面向けレイアウトを使うかどうかを返します。<br>
     *
     * @return 大画面の場合True
     */
    public final boolean isScreenLarge() {
        return this.getResources().getBoolean(R.bool.isScreenLarge);
    }
}
