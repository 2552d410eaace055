/*
 * Runs the subclass's main only while its owner is usable. A null context skips main, and so does
 * an Activity that is finishing. Any other Context always runs it.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;
import android.content.Context;

public abstract class SafetyRunnable implements Runnable {
	private Context mOwnerActivity = null;

	public SafetyRunnable(Context context) {
		mOwnerActivity = context;
	}

	public final Activity getOwnerActivity() {
		return (mOwnerActivity instanceof Activity) ? (Activity) mOwnerActivity : null;
	}

	@Override
	public final void run() {
		if (mOwnerActivity == null) {
			return;
		}
		if (mOwnerActivity instanceof Activity) {
			if (((Activity) mOwnerActivity).isFinishing()) {
				return;
			}
		}
		main();
	}

	protected abstract void main();
}
