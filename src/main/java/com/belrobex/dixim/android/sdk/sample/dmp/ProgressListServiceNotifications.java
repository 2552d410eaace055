/*
 * Builds the transfer notifications, all on the others channel, and posts them. The ongoing
 * notification goes through startForeground together with deviceLockManager.lock(). The complete
 * notification first calls unlock() and is then posted like an error one, so showNotification and
 * showCompleteNotification bracket one transfer. Ids come from getNotificationId, so each state
 * has its own slot.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.belrobex.dixim.android.util.DeviceLockManager;

/**
 * Makes and shows the secure downloader's notifications: the ongoing one keeps the service in the
 * foreground and the device awake, the error and complete ones are posted on their own.
 */
public class ProgressListServiceNotifications {
	private static final int NOTIFICATION_ID_BASE = 20000;

	/**
	 * One id per transfer state (0 start, 1 duplicate, 2 error, 3 disk full, 4 complete, 5 cancel).
	 */
	public static int getNotificationId(int state) {
		// For example, state 4 gives 20004, so posting the same state again replaces the earlier
		// notification rather than adding a new one.
		return NOTIFICATION_ID_BASE + state;
	}

	/**
	 * Ongoing, with no content text and no auto-cancel, so the user cannot dismiss it while the
	 * service stays in the foreground.
	 */
	public static Notification makeNotification(Context context, int icon, String ticker, String title) {
		return new NotificationCompat.Builder(context, NotificationChannelUtil.CHANNEL_ID_OTHERS)
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setOngoing(true)
				.setWhen(System.currentTimeMillis())
				.build();
	}

	public static Notification makeErrorNotification(Context context, int icon, String title, String message) {
		return new NotificationCompat.Builder(context, NotificationChannelUtil.CHANNEL_ID_OTHERS)
				.setSmallIcon(icon)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.build();
	}

	public static Notification makeCompleteNotification(Context context, int icon, String ticker, String title,
			String appName) {
		return new NotificationCompat.Builder(context, NotificationChannelUtil.CHANNEL_ID_OTHERS)
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(appName)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.build();
	}

	public static void showNotification(Service service, int id, Notification notification,
			DeviceLockManager deviceLockManager) {
		// A null notification skips both startForeground and the lock, so the lock is never taken
		// without a foreground notification.
		if (notification == null) {
			return;
		}
		service.startForeground(id, notification);
		deviceLockManager.lock();
	}

	public static void showErrorNotification(Context context, int id, Notification notification) {
		if (notification == null) {
			return;
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	public static void showCompleteNotification(Service service, int id, Notification notification,
			DeviceLockManager deviceLockManager) {
		// Unlock runs before posting and also when notification is null, because the null check in
		// showErrorNotification comes only after this line.
		deviceLockManager.unlock();
		showErrorNotification(service, id, notification);
	}
}
