package com.belrobex.dixim.android.sdk.sample.dmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.belrobex.dixim.android.sdk.sample.R;

import java.io.File;

public class DeveloperModeChecker {
	/**
	 * Shared across all activities for the lifetime of the process; once set, later positive
	 * checks just finish the caller silently until clear() is called.
	 */
	private static boolean alreadyNotified = false;

	/**
	 * Check system setting
	 * if developer mode enabled, send the notifycation,
	 * and return setting status
	 *
	 * @param activity activity
	 * @param message  error message
	 * @return true if system setting is developer mode on
	 */
	public static boolean check(Activity activity, String message) {

		// Returns true whenever ADB is enabled, whether it shows the dialog now or just finishes
		// the activity.
		if (isDeveloperMode(activity)) {
			if (alreadyNotified) {
				activity.finish();
				return true;
			}
			// showSystemErrorDeveloperModeDialog also sets the flag, so setting it again here has
			// no further effect.
			showSystemErrorDeveloperModeDialog(activity, message);
			alreadyNotified = true;

			return true;
		}

		return false;
	}

	/**
	 * Check USB Debugging setting
	 * if developer mode enabled, send the notifycation,
	 * and return setting status
	 *
	 * @param activity
	 * @return true if USB Debugging is on
	 */
	public static boolean checkUsbDebug(Activity activity) {
		String message = activity.getString(R.string.sys_start_err_developer_mode_msg);
		return check(activity, message);
	}

	/**
	 * Check rooted
	 * if rooted, send the notifycation,
	 * and return setting status
	 *
	 * @param activity activity
	 * @return true if rooted
	 */
	public static boolean checkRooted(Activity activity) {

		if (isRooted(activity)) {
			if (alreadyNotified) {
				activity.finish();
				return true;
			}

			showSystemErrorDialog(activity);
			alreadyNotified = true;

			return true;
		}

		return false;
	}

	/**
	 * Reset the notified state
	 */
	public static void clear() {
		alreadyNotified = false;
	}

	/**
	 * Check System setting of USB Debugging
	 *
	 * @param context context
	 * @return true if System setting is "USB Debugging on"
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	public static boolean isDeveloperMode(Context context) {
		// Reads ADB_ENABLED from Settings.Global on API 17 and later and from Settings.Secure on
		// older versions; an unset value counts as 0, which means off.
		int isMode = (Build.VERSION.SDK_INT >= 17) ? Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.ADB_ENABLED, 0) : Settings.Secure.getInt(context.getContentResolver(),
				Settings.Secure.ADB_ENABLED, 0);
		return isMode != 0;
	}

	/**
	 * Create and show the dialog for "System setting is developer mode.
	 *
	 * @param activity activity
	 * @param message  error message
	 */
    public static void showSystemErrorDeveloperModeDialog(final Activity activity, final String message) {
		if (alreadyNotified) {
			return;
		}
		alreadyNotified = true;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		// The message must contain a format placeholder, which is filled with "001".
		String msg = String.format(message, "001");
		PackageManager pm = activity.getPackageManager();
		String title = (String) activity.getApplicationInfo().loadLabel(pm);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		// The activity is finished both by the button and by any dismissal, including back.
		alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				activity.finish();
			}
		});
		AlertDialog dialog = alertDialogBuilder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
            public void onDismiss(DialogInterface dialog) {
				activity.finish();
			}
		});
		dialog.show();
	}

	private static void showSystemErrorDialog(final Activity activity) {
		if (alreadyNotified) {
			return;
		}
		alreadyNotified = true;

		String errCode = "000";
		String msg = activity.getString(R.string.sys_start_err_msg, errCode);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		PackageManager pm = activity.getPackageManager();
		CharSequence title = activity.getApplicationInfo().loadLabel(pm);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
		AlertDialog dialog = alertDialogBuilder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
            public void onDismiss(DialogInterface dialog) {
				activity.finish();
			}
		});
		dialog.show();
	}

	/**
	 * Any one check is enough. The check order is: known su packages, then running "su", then
	 * fixed su paths.
	 */
	public static boolean isRooted(Context context) {
		final String packageNames[] = {
				"com.noshufou.android.su",
				"eu.chainfire.supersu"
		};
		for (String name : packageNames) {
			try {
				// A lookup that throws, as it does for a package that is not installed, is ignored
				// and the next name is tried.
				context.getPackageManager().getApplicationInfo(name, 0);
				return true;
			} catch (final Exception ignored) {
			}
		}
		try {
			// If starting "su" succeeds, that counts as rooted; the process is destroyed at once.
			Runtime.getRuntime().exec("su").destroy();
			return true;
		} catch (final Exception e) {
			return existSu();
		}
	}

	private static boolean existSu() {
		File[] files = {
				new File("/system/bin/su"),
				new File("/system/xbin/su"),
				new File("/sbin/su")
		};
		for (File file : files) {
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}
}
