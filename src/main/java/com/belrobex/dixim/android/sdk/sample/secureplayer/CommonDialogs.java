/*
 * Shows two informational dialogs as DialogFragments through an AppCompatActivity's support
 * fragment manager. One shows the current Wi-Fi IP address, plus the MAC address on older API
 * levels. The other shows the app version and a touchable license link that opens
 * LicenseViewActivity. Each show method tags its fragment with the fragment's class name.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.belrobex.dixim.android.sdk.sample.R;

public class CommonDialogs {
    public static void showNetworkInfoDialog(AppCompatActivity activity) {
        NetworkInfoDialogFragment dialogFragment = new NetworkInfoDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    public static void showAboutDialog(AppCompatActivity activity) {
        AboutDialogFragment dialogFragment = new AboutDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    /**
     * 接続情報表示ダイアログ
     */
    public static class NetworkInfoDialogFragment extends DialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.menu_network_info);

            // ネットワーク情報取得
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // IPアドレス取得
            int ip = info.getIpAddress();

            String message = getText(R.string.ip_address) + "\n\t" + ((ip >> 0) & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
            // The MAC line is added only below API level M, because from that level on the
            // platform returns a fixed placeholder value instead of the real address.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                // MACアドレス取得
                message = message + "\n\n" + getText(R.string.mac_address) + "\n\t" + info.getMacAddress();
            }
            builder.setMessage(message);

            // A null listener means the back button only dismisses the dialog.
            builder.setNegativeButton(R.string.back, null);
            return builder.create();
        }
    }

    /**
     * アプリバージョン表示ダイアログ
     */
    public static class AboutDialogFragment extends DialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.about_dialog_title);

            View view = getActivity().getLayoutInflater().inflate(R.layout.about_dialog, null);

            TextView appVersionTv = (TextView) view.findViewById(R.id.version_name);
            TextView license_link = (TextView) view.findViewById(R.id.license_link);
            // The link's press feedback is handled by hand. The background turns cyan on down and
            // transparent on up, and the license screen is started on up.
            license_link.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(Color.CYAN);
                            break;
                        case MotionEvent.ACTION_BUTTON_RELEASE:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundColor(Color.TRANSPARENT);
                            Intent intent = new Intent(v.getContext(), LicenseViewActivity.class);
                            v.getContext().startActivity(intent);
                            break;
                    }
                    // Returning true consumes every touch event on the link, so normal click
                    // handling never reaches it.
                    return true;
                }
            });

            PackageManager packageManager = getActivity().getPackageManager();
            try {
                // The version name is read from this app's own package info; a flags value of 0
                // requests no extra data.
                appVersionTv.setText(packageManager.getPackageInfo(getActivity().getPackageName(), 0 ).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, the version field is left blank instead of the
                // dialog failing.
                appVersionTv.setText("");
            }

            builder.setView(view);

            return builder.create();
        }
    }
}
