package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows a yes/no dialog without a title and stores the answer as the boolean "WiFiAuto" in the
 * private "WiFiPrefs" preferences, then closes. When CoreService reports a connection at creation,
 * the activity binds to the service and starts its TCP disconnect timer once bound, and again when
 * it pauses while still connected. The dialog width follows the screen class from the
 * isScreenLarge resource. The activity finishes on every pause, so it never resumes.
 */
public class CooperationAutoWifiSettingActivity extends Activity implements View.OnClickListener {
    static final String TAG = "CooperationAutoWifiSettingActivity";

    private CoreService coreService;
    private ServiceConnection serviceConnection;

    Dialog mDialog;
    LayoutInflater mInflater;
    View dlg;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connection the service is never bound, and onPause has nothing to unbind.
        if (CoreService.isConnected()) {
            StbLog.d(TAG, "onCreate() isConnected");
            connectToService();
        }

        int width = 0;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tablets get half the longer side, so 1200 × 1920 pixels gives 960; phones get the
        // shorter side, 1080 whether the screen is 1080 × 2400 or 2400 × 1080, so the width stays
        // the same in both orientations.
        if (isScreenLarge()) {
            StbLog.d(TAG, "Tablet layout");
            dlg = mInflater.inflate(R.layout.wifi_flag_change_dialog_tab, null);
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // 長辺の半分に合わせる。
            int dmW = dm.widthPixels;
            if (dmW <= dm.heightPixels) {
                dmW = dm.heightPixels;
            }
            width = (int) (dmW * 0.5);
        } else {
            dlg = mInflater.inflate(R.layout.wifi_flag_change_dialog, null);
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            width = dm.widthPixels;
            if (dm.widthPixels > dm.heightPixels) {
                width = dm.heightPixels;
            }
        }
        final View btnYes = dlg.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(this);
        final View btnNo = dlg.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);

        StbLog.d(TAG, "layout=[" + dlg.getTag() + "]");
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(dlg);

        // Cancelling with back finishes without writing a preference; the next setting stops
        // touches outside the dialog from cancelling it.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                finish();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        // The window may be absent, so both width settings are guarded; the height wraps the
        // content.
        if(mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().width = width;
            mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private void connectToService() {
        StbLog.d(TAG, "connectToService() IN");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                StbLog.d(TAG, "connectToService() onServiceConnected");
                coreService = ((CoreService.LocalBinder)service).getService();
                // The timer starts as soon as the binding completes.
                coreService.tcpDisconnectTimerStart();
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                StbLog.d(TAG, "connectToService() onServiceDisconnected");
                coreService = null;
            }
        };

        final Intent service = new Intent(this, CoreService.class);
        // onPause unbinds only after onServiceConnected has set coreService.
        final boolean result = bindService(service, serviceConnection, BIND_AUTO_CREATE);
        StbLog.d(TAG, "connectToService() bindService Returned [" + result + "]");
    }

    @Override
    public void onClick(final View v) {
        // apply() saves in the background, so the finish() right after it does not wait for the
        // write; any other view id writes nothing.
        SharedPreferences wifiPrefs = getSharedPreferences("WiFiPrefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = wifiPrefs.edit();
        final int id = v.getId();
        if (id == R.id.btnYes) {
            editor.putBoolean("WiFiAuto", true);
            editor.apply();
            finish();
            return;
        }
        if (id == R.id.btnNo) {
            editor.putBoolean("WiFiAuto", false);
            editor.apply();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StbLog.d(TAG, "onPause() IN");
        // Unbinding once and then clearing serviceConnection keeps a second pause from unbinding
        // again.
        if(serviceConnection != null && coreService != null) {
            StbLog.d(TAG, "onPause() serviceConnection != null");
            if (CoreService.isConnected()) {
                StbLog.d(TAG, "onPause() isConnected");
                coreService.tcpDisconnectTimerStart();
            }
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Finishing here also covers the dialog that the pause has just dismissed.
        finish();
    }

    /**
     * Reads the isScreenLarge boolean resource, which can differ by device configuration.
     */
    public final boolean isScreenLarge() {
        return getResources().getBoolean(R.bool.isScreenLarge);
    }
}
