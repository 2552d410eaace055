/*
 * Builds a notification posted to the channel with ID cp_service, and the constructor creates that
 * channel when the system does not have it yet, since from API 26 a notification needs an existing
 * channel. The NotificationManager is fetched once and cached by getManager().
 */
package com.lanretix.media.cooperation.mobile;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

@TargetApi(26)
public class NotificationHelper extends ContextWrapper {
	// 通知チャンネルID
	private static final String NOTIFICATION_CHANNEL_ID = "cp_service";
	
	private NotificationManager manager;
	
	/**
	 * コンストラクタ
	 * 
	 * @param base コンテキスト
	 */
	public NotificationHelper(Context base) {
		super(base);
		
		if (!hasNotificationChannel()) {
			// 通知チャンネル作成(existCheck)
			createNotificationChannel();			
		}
	}
	
	/**
	 * Notificationの作成
	 * 
	 * @return notification
	 */
	public Notification generateNotification() {
		// The title reuses the channel name string, and setWhen stamps the time of this call.
		Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
		        .setSmallIcon(R.drawable.connect_icon)
		        .setWhen(System.currentTimeMillis())
		        .setContentTitle(getString(R.string.cp_notification_channel_name))
		        .setContentText(getString(R.string.cp_notification_content))
		        .build();
		return notification;
	}
	
	/**
	 * 通知チャンネル存在チェック
	 * 
	 * @return 存在すればtrue
	 */
	private boolean hasNotificationChannel() {
		if (getManager().getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * 通知チャンネル作成
	 */
	private void createNotificationChannel() {
		// Low importance shows the notification without sound, and badges are turned off for this
		// channel.
		NotificationChannel channel = new NotificationChannel(
				NOTIFICATION_CHANNEL_ID, 
				getString(R.string.cp_notification_channel_name),
				NotificationManager.IMPORTANCE_LOW);
		//チャネルでの通知ドットの表示を許可するかどうか設定
		channel.setShowBadge(false);
		getManager().createNotificationChannel(channel);
	}
	
	/**
	 * Manager取得
	 * 
	 * @return Manager
	 */
	private NotificationManager getManager() {
		// Fetched on first use, which is the constructor's channel check, and reused afterwards.
		if (manager == null) {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		return manager;
	}
}
