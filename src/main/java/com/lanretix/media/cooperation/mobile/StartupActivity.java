/*
 * Entry activity that reads the "KDDI_action" extra in onCreate. When the core service is
 * available, "request_connection" forwards to RequestConnectionActivity with the incoming action
 * and extras, then finishes. A null or empty action finishes immediately, while other values leave
 * the activity open.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Intent;
import android.os.Bundle;

public class StartupActivity extends CoreServiceActivity {
    private static final String TAG = "StartupActivity";

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read only here, so later intents do not change the stored action.
        action = intent.getStringExtra("KDDI_action");
    }

    @Override
    protected void onServiceAvailable(CoreService coreService){
        if (null != action && !action.equals("")) {
            if(action.equals("request_connection")){
                showRequestConnectionActivity();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The replaced intent supplies the forwarded extras, but the branch below still tests the
        // action read in onCreate.
        setIntent(intent);
        if (null != action && !action.equals("")) {
            if(action.equals("request_connection")){
                showRequestConnectionActivity();
            }
        } else {
            finish();
        }
    }

    private void showRequestConnectionActivity() {
        final String TAG_METHOD_NAME = "showRequestConnectionActivity() ";
        StbLog.d(TAG, TAG_METHOD_NAME+"START");
        Intent intent = new Intent(this, RequestConnectionActivity.class);
        Intent smIntent = getIntent();
        if (smIntent != null) {
            intent.setAction(smIntent.getAction());
            // Copies every extra from the incoming intent, including the action key itself.
            intent.putExtras(smIntent);
        }
        startActivity(intent);
        finish();
    }
    @Override
    protected void onServiceDisconnecting(CoreService coreService){}
}
