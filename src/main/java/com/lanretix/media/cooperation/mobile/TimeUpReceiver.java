/*
 * Receiver that forwards the package-scoped TCP connect time-up action to CoreService as a service
 * start carrying the same action; other actions are ignored.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TimeUpReceiver extends BroadcastReceiver {

	private static final String TAG = "TimeUpReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		StbLog.d(TAG, "onReceive() START");
		String aIntentAction = intent.getAction();
		StbLog.w(TAG, "action = [" + aIntentAction + "]");
		String appliId = context.getPackageName();
		if(aIntentAction != null){
			if(aIntentAction.equals(appliId+".ACTION_TCP_CONNECT_TIMEUP")){
				Intent aIntent = new Intent(context, CoreService.class);
				aIntent.setAction(appliId + ".ACTION_TCP_CONNECT_TIMEUP");
				// Above API 25 the platform requires startForegroundService for service starts
				// that may come from the background.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
					context.startForegroundService(aIntent);
				} else {
					context.startService(aIntent);
				}
			}
		}
	}
}
