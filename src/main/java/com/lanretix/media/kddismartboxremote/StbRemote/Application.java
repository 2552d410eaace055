/*
 * A multidex-enabled Application that creates the analytics singleton at each process start, after
 * the base onCreate has run.
 */
package com.lanretix.media.kddismartboxremote.StbRemote;

import androidx.multidex.MultiDexApplication;

import com.lanretix.android.GoogleAnalytics.GASingleton;

public class Application extends MultiDexApplication {

    /**
     * APK全体設定
     */
    @Override
    public void onCreate() {
        super.onCreate();

        GASingleton.initInstance( this );
    }
}
