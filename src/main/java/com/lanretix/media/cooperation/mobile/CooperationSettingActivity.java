/*
 * Settings screen built on BaseActivity: before handing over to the base onCreate, it marks the
 * intent with SHOW_SETTING and adds a device search filter when none is present. It finishes when
 * Wi-Fi is unavailable.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Intent;
import android.os.Bundle;

/**
 * 設定画面
 */
public class CooperationSettingActivity extends BaseActivity {

    private static final String LOG_TAG = "CooperationSettingActivity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        StbLog.d(LOG_TAG, "onCreate() START  " + getCallingActivity());
        if (!isWifiAvailable()) {
            StbLog.e(LOG_TAG, "ERROR_WIFI_NO_CONNECTION");
            finish();
        }
        final Intent intent = getIntent();
        // The extras go on the intent before super.onCreate, so they are already there when the
        // base class's onCreate runs.
        intent.putExtra("SHOW_SETTING", true);

        if (!intent.hasExtra("device_search_filter")) {
            // An existing device_search_filter extra is kept; otherwise CoreService fills one in,
            // reading from and writing to the same intent.
            CoreService.setDeviceSearchFilter(intent, intent);
        }

        super.onCreate(savedInstanceState);
        StbLog.d(LOG_TAG, "onCreate() END");
    }

    @Override
    protected void onServiceAvailable(CoreService service) {
        super.onServiceAvailable(service);
    }

    /**
     * Empty, so nothing is done here when the service disconnects.
     */
    @Override
    protected void onServiceDisconnecting(final CoreService coreService) {
    }

}
