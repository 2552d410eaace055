/*
 * Target of StartupActivity's connection-request forwarding; it only defers to BaseActivity on
 * creation and service availability, and does nothing on disconnect.
 */
package com.lanretix.media.cooperation.mobile;

import android.os.Bundle;

public class RequestConnectionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onServiceAvailable(CoreService coreService){
        super.onServiceAvailable(coreService);
    }

    @Override
    protected void onServiceDisconnecting(CoreService coreService){
    }
}
