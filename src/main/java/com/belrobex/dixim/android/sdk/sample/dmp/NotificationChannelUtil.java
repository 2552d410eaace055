/*
 * Registers the app's two notification channels, and does nothing below Android O, where channels
 * do not exist; each channel id also serves as the name users see for that channel.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channels that the DLNA services post to: "dixim_service" (the running
 * media server) and "dixim_others" (transfer results and downloads).
 */
public class NotificationChannelUtil {
	public static final String CHANNEL_ID_SERVICE = "dixim_service";
	public static final String CHANNEL_ID_OTHERS = "dixim_others";

	public static void createGeneralNotificationChannel(Context context) {
		// NotificationChannel and createNotificationChannel exist only from API 26, so older
		// devices return straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Low importance keeps the long-lived service notification quiet; the others channel gets
		// default importance.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_SERVICE, CHANNEL_ID_SERVICE,
				NotificationManager.IMPORTANCE_LOW));
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_OTHERS, CHANNEL_ID_OTHERS,
				NotificationManager.IMPORTANCE_DEFAULT));
	}
}
