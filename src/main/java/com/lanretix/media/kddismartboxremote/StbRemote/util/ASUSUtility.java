/*
 * Decides whether the device is a listed model from the matching manufacturer on a listed SDK
 * level. It also remembers, in private preferences, whether a device connection has ever succeeded
 * at launch, and wires the positive and negative buttons of the interrupt layout. A caller shows
 * MAIN_INTERRUPT_LAYOUT, gets the two buttons with findPositiveButton and findNegativeButton, and
 * attaches the listener from getClickListener. The positive button opens the vendor's auto-start
 * settings activity for a result; the negative one recreates the activity.
 * setConnectingToSTBAtLaunch and hadConnectedToSTBAtLaunch share one preferences file, named after
 * this class, and one boolean key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * ASUS端末に特化したユーティリティークラス
 */
public final class ASUSUtility {
    /**
     * Log tag for every Log call in this class, including the calls made inside the click
     * listener.
     */
    private static final String sTag = ASUSUtility.class.getSimpleName();

    private static final int LOLLIPOP = 21;

    public static final int MAIN_INTERRUPT_LAYOUT = R.layout.main_asus_auto_start_manager;

    /**
     * Preference key that setConnectingToSTBAtLaunch writes as true and hadConnectedToSTBAtLaunch
     * reads with a default of false; nothing in this class sets it back to false.
     */
    private static final String sConnectingToSTBKey = "ConnectingToSTB";

    /**
     * Maps a Build.MODEL value to the SDK_INT levels on which the auto-start prompt applies,
     * filled by an instance initializer of an anonymous HashMap subclass; a model with no entry is
     * never a target.
     */
    private static final Map<String, int[]> sAutoStartManagerTargets =
            new HashMap<String, int[]>() {
                private static final long serialVersionUID = 1L;

                {
                    // Only one model is listed, and only with API 24, so the same model on any
                    // other SDK level fails the check.
                    put("P00A", new int[]{24/* Android7.0 */});
                }
            };

    /**
     * 自動起動モード対象の ASUS端末化どうかを判断する
     * <p>
     * au仕様（BuildConfig.IS_AU_DEST）の場合は常に false
     * </p>
     * @return true が自動起動モード対象
     */
    public static boolean isAutoStartManagerAvailable() {
        if (BuildConfig.IS_AU_DEST) {
            return false;
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;

        // The model lookup uses the exact, case-sensitive string, while the manufacturer compare
        // below ignores case.
        int[] sdkInts = sAutoStartManagerTargets.get(model);

        // All three conditions must hold, and the null check on sdkInts runs before
        // ArrayUtils.contains. For example, model P00A on SDK 24 with a matching manufacturer in
        // any letter case returns true, and the same device on SDK 25 returns false.
        return (manufacturer.equalsIgnoreCase("asus")
                && sdkInts != null
                && ArrayUtils.contains(sdkInts, version));
    }

    /**
     * 自動起動起動モードが有効だったとき一度でもSTBに接続が成功したことがあるかを判断する
     * @param context Context
     * @return STBに接続できていた場合 true
     */
    public static boolean hadConnectedToSTBAtLaunch(Context context) {
        // A null context gives false rather than an exception, matching the null check in the
        // setter.
        if (context != null) {
            return context
                    .getSharedPreferences(ASUSUtility.class.getName(), Context.MODE_PRIVATE)
                    .getBoolean(sConnectingToSTBKey, false);
        }
        return false;
    }

    /**
     * 自動起動起動モードが有効な時 STBとの接続に成功したことを保存する
     * @param context Context
     */
    public static void setConnectingToSTBAtLaunch(Context context) {
        Log.w(sTag, "#setConnectingToSTBAtLaunch");
        // With a null context nothing is saved.
        if (context != null) {
            SharedPreferences preference = context
                    .getSharedPreferences(ASUSUtility.class.getName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(sConnectingToSTBKey, true);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a read right after this call already sees true.
            editor.apply();
        }
    }

    /**
     * ASUS端末特有のレイアウトに対するイベントリスナーを生成
     * @param activity Activity
     * @param requestCode 自動起動マネージャーアプリに遷移するリクエストコード
     * @return ClickListener
     */
    @TargetApi(LOLLIPOP)
    public static View.OnClickListener getClickListener(final Activity activity, final int requestCode) {
        // Each call returns a new listener with its own guard, so the guard is never shared
        // between listeners.
        return new View.OnClickListener() {

            /**
             * 一度クリックされると <code>true</code> になる。
             * イベント処理中に複数回クリックされるのを防ぐ為
             */
            boolean mClickGuard;

            @Override
            public void onClick(View v) {

                // Once either button has been handled, every later click on this listener is
                // ignored.
                if (mClickGuard) {
                    return;
                }

                // Views with any other id fall to default and leave the guard unset, so they never
                // block the two buttons.
                switch (v.getId()) {
                    case R.id.asus_button_positive:
                        onPositiveButton();
                        mClickGuard = true;
                        break;
                    case R.id.asus_button_negative:
                        onNegativeButton();
                        mClickGuard = true;
                        break;
                    default:
                        break;
                }
            }

            /**
             * 自動起動機能の設定画面へと遷移する
             */
            private void onPositiveButton() {
                Log.i(sTag, "#onPositiveButton startActivityForResult");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Explicit component in the vendor's mobile manager package; the device must have
                // this activity, or startActivityForResult throws ActivityNotFoundException.
                intent.setClassName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity");
                // The result comes back to the activity's onActivityResult with the caller's
                // requestCode.
                activity.startActivityForResult(intent, requestCode);
            }

            /**
             * Activity を再生成して自動起動機能のレイアウトから戻す
             */
            private void onNegativeButton() {
                Log.i(sTag, "#onNegativeButton recreate.");
                activity.recreate();
            }
        };
    }

    /**
     * 利用者の注意を求める操作ボタンを取得する
     * <p>
     *     <code>{@link R.id#asus_button_positive}</code>
     * </p>
     * @param activity Activity
     * @return 「起動許可」ボタン
     */
    public static Button findPositiveButton(Activity activity) {
        // Returns null both for a null activity and when the current content view has no view with
        // this id.
        if (activity != null) {
            return (Button) activity.findViewById(R.id.asus_button_positive);
        } else {
            return null;
        }
    }

    /**
     * 利用者の注意を求める操作ボタンを取得する
     * <p>
     *     <code>{@link R.id#asus_button_negative}</code>
     * </p>
     * @param activity Activity
     * @return 「キャンセル」ボタン
     */
    public static Button findNegativeButton(Activity activity) {
        // Same null rules as findPositiveButton: null for a null activity or a missing view.
        if (activity != null) {
            return (Button) activity.findViewById(R.id.asus_button_negative);
        } else {
            return null;
        }
    }

}
