/*
 * Runs secure downloads as an Android service. Clients bind through the ISecureDownloadService
 * binder to queue, inspect and remove items, and the ProgressListService base runs each queued
 * item as a SecureDownloadTask. Lifecycle events (added, start, completed, error) go to a response
 * listener, and notification ids and Notification objects come from a notification listener; both
 * are static and set by clients through the binder. The Helper is created and started in onCreate
 * with the private data home, and stopped and freed in onDestroy. A device-shutdown broadcast
 * leaves the foreground and clears every item.
 */
package com.belrobex.dixim.android.securedownloader;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DmpDefinitions;
import com.belrobex.dixim.android.sdk.sample.dmp.ProgressListServiceNotifications;
import com.belrobex.dixim.android.securedownloader.helper.Helper;
import com.belrobex.dixim.android.util.DeveloperOption;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DmpPreferenceHelper;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.ProgressListService;
import com.belrobex.dixim.android.util.ProgressListTask;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecureDownloadService extends ProgressListService {
	private Helper helper;
	/**
	 * Static, so all service instances and binders share one value, and the last client to call a
	 * setter replaces it; while null, every relay and notification method returns without doing
	 * anything.
	 */
	private static SecureDownloadRelayResponseListener relayResponseListener;
	private static SecureDownloadRelayNotificationListener relayNotificationListener;

	/**
	 * getService returns the outer service, although onBind hands out ISecureDownloadServiceImpl
	 * rather than this binder.
	 */
	public class DownloadBinder extends ProgressListBinder {
		@Override
		public SecureDownloadService getService() {
			return SecureDownloadService.this;
		}
	}

	/**
	 * The same directory initialises the Helper in onCreate and is the directory that isActivated
	 * checks.
	 */
	private String getPrivateDataHome() {
		return EnvironmentUtil.getPrivateDataHome(this,
				EnvironmentUtil.ACTIVATE_DATA_HOME.DMP);
	}

	/**
	 * On device shutdown, leaves the foreground state and removes every queued and running item.
	 */
	private BroadcastReceiver receiverShutdown = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("SecureDownloadService",
					"receiverShutdown: Action name: " + intent.getAction());

			stopForeground(true);
			removeAll();
		}
	};

	/**
	 * Registered once in onCreate and unregistered in onDestroy; Android throws if a receiver that
	 * is not registered is unregistered, so these two calls must stay paired.
	 */
	private void setShutdownBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(receiverShutdown, filter);
	}

	private void removeShutdownBroadcastReceiver() {
		this.unregisterReceiver(receiverShutdown);
	}

	@Override
	public void onCreate() {
		this.setLockName("SecureDownload");
		super.onCreate();
		DeveloperOption.initialize(this);
		helper = new Helper(this);
		// The second argument is the inverse of the native-codec-player preference; init must run
		// before start.
		helper.init(getPrivateDataHome(),
				!DmpPreferenceHelper.useNativeCodecPlayer(), false);
		helper.start();
		setShutdownBroadcastReceiver();
	}

	@Override
	public void onDestroy() {
		removeShutdownBroadcastReceiver();
		Log.i("SecureDownloadService", "onDestroy");
		super.onDestroy();
		helper.stop();
		helper.free();
	}

	@Override
	protected void allFinishTask() {
		Log.i(SecureDownloadService.class.getSimpleName(), "allFinishTask()");
	}

	/**
	 * Cancels the notification in slot 5 of the notification listener.
	 */
	@Override
	protected void endNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			notificationManager.cancel(relayNotificationListener
					.getNotificationId(5));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels slot 2, the same id that errorNotification shows, so it clears that error
	 * notification.
	 */
	@Override
	protected void endErrorNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			notificationManager.cancel(relayNotificationListener
					.getNotificationId(2));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Links each task to this service: periodic progress callbacks from the task's polling loop
	 * keep the device lock, and completion goes to finishTask.
	 */
	@Override
	protected ProgressListTask crateTask(ProgressItem item) {
		return new SecureDownloadTask(new ProgressListTask.TaskListener() {
			@Override
			public void onProgressUpdate() {
				lockDevice();
			}

			@Override
			public void onPostExcute(ProgressItem item, boolean result) {
				finishTask(item, result);
			}
		}, item, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ISecureDownloadServiceImpl();
	}

	/**
	 * Each notification method asks the relay listener for the id and Notification of one slot: 0
	 * here, 1 for duplicates, 2 for errors, 3 for disk full and 4 for completion. A
	 * RemoteException is only printed.
	 */
	@Override
	protected void startNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		try {
			ProgressListServiceNotifications.showNotification(this,
					relayNotificationListener.getNotificationId(0),
					relayNotificationListener.getNotification(0),
					deviceLockManager);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void duplicateNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		try {
			ProgressListServiceNotifications.showNotification(this,
					relayNotificationListener.getNotificationId(1),
					relayNotificationListener.getNotification(1),
					deviceLockManager);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void errorNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		try {
			ProgressListServiceNotifications.showErrorNotification(this,
					relayNotificationListener.getNotificationId(2),
					relayNotificationListener.getNotification(2));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void diskFullNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		try {
			ProgressListServiceNotifications.showErrorNotification(this,
					relayNotificationListener.getNotificationId(3),
					relayNotificationListener.getNotification(3));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void completeNotification() {
		if (relayNotificationListener == null) {
			return;
		}
		try {
			ProgressListServiceNotifications.showCompleteNotification(this,
					relayNotificationListener.getNotificationId(4),
					relayNotificationListener.getNotification(4),
					deviceLockManager);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the whole directory chain when it is absent; the result of mkdirs is not checked.
	 */
	private void checkDir(String dir) {
		File fd = new File(dir);
		if (fd.exists())
			return;
		fd.mkdirs();
	}

	/**
	 * Rejects the inherited one-argument form, because every item needs a save directory and is
	 * built by the two-argument overload.
	 */
	protected ProgressItem createItem(DidlObjectInfo item) {
		throw new UnsupportedOperationException(
				"this method not used for securedownload.");
	}

	private ProgressItem createItem(DidlObjectInfo item, String savedDir) {
		SecureDownloadItem item2 = new SecureDownloadItem(item, savedDir);
		checkDir(savedDir);
		return item2;
	}

	/**
	 * Explicit intent: the action is the binder class name and the component is this service.
	 */
	@Override
	protected Intent getStartServiceIntent() {
		return new Intent(ISecureDownloadServiceImpl.class.getName())
				.setClass(this, SecureDownloadService.class);
	}

	/**
	 * Binder handed to clients; each call delegates to the outer service or its shared state.
	 */
	private class ISecureDownloadServiceImpl extends
			ISecureDownloadService.Stub {

		@Override
		public void addItem(DidlObjectInfo item, String savedDir) {
			SecureDownloadService.this.addItem(item, savedDir);
		}

		@Override
		public boolean removeDownloadItem(SecureDownloadItem item)
				throws RemoteException {
			// Looks up the service's own item by object id, so the argument only needs a matching
			// object id; returns false when none is queued.
			SecureDownloadItem item2 = (SecureDownloadItem) getProgressItem(item
					.getObjectId());
			if (item2 == null) {
				return false;
			}
			return SecureDownloadService.this.removeProgressItem(item2);
		}

		@Override
		public void endDownloadErrorNotification() throws RemoteException {
			SecureDownloadService.this.endErrorNotification();
		}

		@Override
		public List<SecureDownloadItem> getDownloadItemList()
				throws RemoteException {
			List<SecureDownloadItem> ret = new ArrayList<SecureDownloadItem>();
			// Builds a new list by index. The casts hold because items are only created through
			// createItem(didl, savedDir).
			for (int i = 0; i < SecureDownloadService.this
					.getProgressItemListSize(); i++) {
				ret.add((SecureDownloadItem) SecureDownloadService.this
						.getProgressItem(i));
			}
			return ret;
		}

		@Override
		public SecureDownloadItem getDownloadItem(int index)
				throws RemoteException {
			// An index at or past the end gives null instead of an exception.
			if (SecureDownloadService.this.getProgressItemListSize() <= index) {
				return null;
			}
			return (SecureDownloadItem) SecureDownloadService.this
					.getProgressItem(index);
		}

		@Override
		public int getDownloadItemListSize() throws RemoteException {
			return SecureDownloadService.this.getProgressItemListSize();
		}

		@Override
		public boolean isActivated() throws RemoteException {
			if (SecureDownloadService.this.helper == null) {
				return false;
			}
			return SecureDownloadService.this.helper
					.isActivated(getPrivateDataHome());
		}

		@Override
		public String getPrivateDataHomePath() throws RemoteException {
			return SecureDownloadService.this.getPrivateDataHome();
		}

		@Override
		public boolean isActivatedDir(String dir) throws RemoteException {
			// A null Helper, null directory or empty directory answers false without asking the
			// Helper.
			if (SecureDownloadService.this.helper == null || dir == null
					|| dir.equals("")) {
				return false;
			}
			return SecureDownloadService.this.helper.isActivated(dir);
		}

		@Override
		public void removeAll() {
			SecureDownloadService.this.removeAll();
		}

		@Override
		public boolean setRelayListener(SecureDownloadRelayResponseListener l)
				throws RemoteException {
			// Passing null turns off all event relaying for every client.
			relayResponseListener = l;
			return true;
		}

		@Override
		public boolean setRelayNotificationListener(
				SecureDownloadRelayNotificationListener l)
				throws RemoteException {
			relayNotificationListener = l;
			return true;
		}

		@Override
		public boolean removeDownloadUdnObjectId(String udn, String objectId)
				throws RemoteException {
			// Matches only running items by UDN plus object id, unlike removeDownloadItem, which
			// matches queued items by object id.
			SecureDownloadItem item2 = (SecureDownloadItem) getProgressRunningItem(
					udn, objectId);
			if (item2 == null) {
				return false;
			}
			return SecureDownloadService.this.removeProgressItem(item2);
		}

		@Override
		public long getDownloadedByte(String udn, String objectId)
				throws RemoteException {
			SecureDownloadItem item2 = (SecureDownloadItem) getProgressRunningItem(
					udn, objectId);
			// -1 marks "no running item matches", which keeps it apart from a real byte count of
			// 0.
			if (item2 == null) {
				return -1;
			}
			return item2.getCurrentSize();
		}
	}

	/**
	 * A duplicate only raises the slot-1 notification: it is not relayed and not queued. Otherwise
	 * onAdded is sent before the item is queued and its directory is created.
	 */
	private void addItem(DidlObjectInfo didl, String savedDir) {
		if (checkDuplicate(didl)) {
			duplicateNotification();
			return;
		}
		relayResponseListenerOnAdded(didl);
		add(createItem(didl, savedDir));
	}

	private void relayResponseListenerOnAdded(DidlObjectInfo didl) {
		if (relayResponseListener == null) {
			return;
		}
		// Temporary item only used to read the metadata; the directory is never created
		SecureDownloadItem item = new SecureDownloadItem(didl,
				"/__dixim_android_dummy_dir__/__/__/__");
		// Only the identifying fields and the size are copied into the relay info.
		SecureDownloadRelayInfo info = new SecureDownloadRelayInfo(
				item.getUdn(), item.getObjectId(), item.getTitle(),
				item.getSize());
		try {
			relayResponseListener.onAdded(info);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getUpdateAction() {
		return DmpDefinitions.getUpdateSecureDownload(this);
	}

	@Override
	public void onStartItem(ProgressItem item) {
		if (item == null) {
			return;
		}
		if (relayResponseListener == null) {
			return;
		}
		try {
			relayResponseListener.onStart(item.getUdn(), item.getObjectId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A completion is relayed only when result is true, the item is not null and a response
	 * listener is set.
	 */
	@Override
	public void onCompletedItem(ProgressItem item, boolean result) {
		// onCompleted is relayed only when result is true; failed completions are not sent.
		if (!result) {
			return;
		}
		if (item == null) {
			return;
		}
		if (relayResponseListener == null) {
			return;
		}
		try {
			relayResponseListener.onCompleted(item.getUdn(), item.getObjectId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorItem(ProgressItem item) {
		if (item == null) {
			return;
		}
		if (relayResponseListener == null) {
			return;
		}
		try {
			// Example: item error 12 is reported as 3101, and any other error as 3100.
			int error;
			// 12: disk full
			if (item.getError() == 12) {
				error = 3101;
			} else {
				error = 3100;
			}
			// Stays 0 for items that are not SecureDownloadItem; otherwise it is the code stored
			// by SecureDownloadTask.onErrorHttpCode.
			int httpCode = 0;
			if (item instanceof SecureDownloadItem) {
				httpCode = ((SecureDownloadItem) item).getHttpCode();
			}
			relayResponseListener.onError(item.getUdn(), item.getObjectId(),
					error, httpCode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
