package com.lanretix.media.gp.cooperation.mobile;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.media.cooperation.mobile.ForGooglePlayTools;
import com.lanretix.media.cooperation.mobile.StbLog;

/**
 * Thin launcher base for activities that only hand control to a same-named class in the CP package
 * and then close themselves.
 */
public class BaseActivity extends Activity {
    private final static String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * CPパッケージ上のクラスを起動する
     */
    protected void startActivity(String className) {
        StbLog.i(LOG_TAG, "startActivity class = [" + className + "]");
        Intent intent = new Intent();
        // The target is always "com.lanretix.media.cooperation.mobile." plus the simple name, so a
        // subclass must share its simple name with the target class.
        intent.setClassName(ForGooglePlayTools.CP_PACKAGE_NAME,"com.lanretix.media.cooperation.mobile."+className);
        startActivity(intent);
        // finish() runs right after the launch, so this activity never stays on the back stack.
        finish();
    }
}
