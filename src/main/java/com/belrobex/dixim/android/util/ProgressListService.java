/*
 * Runs a queue of ProgressItems one at a time inside a Service; subclasses supply the task,
 * notifications and broadcast action. add numbers an item and appends it. If nothing is running,
 * add marks the item RUNNING and posts startTask to the handler, which builds a task through
 * crateTask and executes it. When the task ends, finishTask removes or fails the item and starts
 * the first WAITING item. Once none is waiting, finishTask ends notifications and stops the
 * service if the list is empty. The list itself is the lock shared by the methods that read or
 * change it.
 */
package com.belrobex.dixim.android.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ProgressListService extends Service {
	
	private volatile ArrayList<ProgressItem> progressItems = null;
	private int notificationNumber = 0;
	/**
	 * Next queue index. It starts at 1 and only increases, so each added item gets a distinct
	 * index for removeProgressItem to match.
	 */
	private int index = 1;
	private ProgressListTask runningTask = null;
	private final Handler handler = new Handler();
	private volatile ProgressItem currentItem = null;
	protected DeviceLockManager deviceLockManager = null;
	/**
	 * Read only in onCreate, so setLockName must be called before the service is created to take
	 * effect.
	 */
	private String lockName = null;

	public void setLockName(String lockName) {
		this.lockName = lockName;
	}

	@Override
	public void onCreate() {
		deviceLockManager = new DeviceLockManager(this, lockName);
		super.onCreate();
		progressItems = new ArrayList<>();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system restarts the service and redelivers the last start
		// intent.
		return Service.START_REDELIVER_INTENT;
	}

	public abstract class ProgressListBinder extends Binder {
		public abstract ProgressListService getService();
	}

	protected abstract String getUpdateAction();

	protected abstract ProgressListTask crateTask(ProgressItem item);

	protected abstract void startNotification();
	protected abstract void endNotification();
	protected abstract void endErrorNotification();
	protected abstract void diskFullNotification();
	protected abstract void errorNotification();
	protected abstract void completeNotification();

	protected abstract Intent getStartServiceIntent();

	private void startTask(ProgressItem item) {
		synchronized (currentItem) {
			onStartItem(item);
			item.setState(ProgressItem.STATE_RUNNING);
			runningTask = crateTask(item);
			runningTask.execute();
		}
	}

	protected void finishTask(ProgressItem item, boolean result) {
		ProgressItem next = null;
		synchronized (progressItems) {
			if (result) {
				// A cancelled item counts as finished but is reported with success false. Either
				// way it leaves the list.
				onCompletedItem(item, !item.isCancelled());
				progressItems.remove(item);
			} else {
				// A failed item stays in the list as FAILED, so it is not picked again. It keeps
				// the list from being empty until it is removed.
				item.setState(ProgressItem.STATE_FAILED);
                onErrorItem(item);
				if(item.getError() == ProgressItem.ERROR_DISK_FULL){
					diskFullNotification();
				}else{
					errorNotification();
				}
			}
			// The next task is the first WAITING item in insertion order.
			Iterator<ProgressItem> iterator = progressItems.iterator();
			while (iterator.hasNext()) {
				ProgressItem item2 = iterator.next();
				if (item2.getState() == ProgressItem.STATE_WAITING ) {
					next = item2;
					break;
				}
			}
			runningTask = null;
			if(next != null) {
				startTask(next);
			}else {
				stopForeground(true);
				endNotification();

				allFinishTask();

                // The completion notification depends only on the item that finished last.
                if(result && !item.isCancelled()){
                	completeNotification();
				}

				if(progressItems.size() == 0){
					deviceLockManager.unlock();
					stopForeground(true);
					stopSelf();
				}
			}
		}
		sendUpdate();
	}

	protected void allFinishTask() {
	}

	protected void sendUpdate(){
		final Intent intent = new Intent(getUpdateAction());
		sendBroadcast(intent);
	}

    protected void lockDevice(){
		deviceLockManager.lock();
	}

	public int getNotificationNumber() {
		return notificationNumber;
	}
	public void setNotificationNumber(int notificationNumber) {
		this.notificationNumber = notificationNumber;
	}
	public boolean removeProgressItem(ProgressItem item) {
		// The running task is captured before locking. A matched item is first marked cancelled,
		// then its task is cancelled if the item is RUNNING, and only then is it removed from the
		// list.
		ProgressListTask task = runningTask;
		synchronized (progressItems) {
			boolean result = false;
			Iterator<ProgressItem> iterator = progressItems.iterator();
            while (iterator.hasNext()) {
                ProgressItem i = iterator.next();
                if (i.getIndex() == item.getIndex()) {
                    result = true;
                    item.setCancelled(true);
                    break;
                }
            }
			if( !result ){
				Log.i("ProgressListService", "removeProgressItem not found index="+item.getIndex());
				return false;
			}
		}
		if( item!=null && item.getState()==ProgressItem.STATE_RUNNING && task != null ) {
			task.cancel();
		}
		synchronized (progressItems) {
			progressItems.remove(item);
		}
		return true;
	}
	
	public void allCancel() {
		synchronized (progressItems) {
			// Iterates backwards because each removeProgressItem call shrinks the list. Java locks
			// are reentrant, so the nested synchronized block on the same list does not block.
			for( int i=progressItems.size()-1; i>=0; i-- ){
				ProgressItem item = progressItems.get(i);
				removeProgressItem(item);
			}
		}
	}
	public ProgressItem getProgressItem(String objectId) {
		if (objectId == null) {
			return null;
		}
		synchronized (progressItems) {
			Iterator<ProgressItem> iterator = progressItems.iterator();
			while (iterator.hasNext()) {
				ProgressItem item = iterator.next();
				if(objectId.equals(item.getObjectId())){
					return item;
				}
			}
		}
		return null;
	}
	public ProgressItem getProgressRunningItem(String udn, String objectId) {
		if (objectId == null || udn == null) {
			return null;
		}
		synchronized (progressItems) {
			Iterator<ProgressItem> iterator = progressItems.iterator();
			while (iterator.hasNext()) {
				ProgressItem item = iterator.next();
				if (udn.equals(item.getUdn()) && objectId.equals(item.getObjectId())) {
					int state = item.getState();
					if (state == ProgressItem.STATE_WAITING || state == ProgressItem.STATE_RUNNING) {
						return item;
					}
				}
			}
		}
		return null;
	}
	public void removeAll() {
		synchronized (progressItems) {
			// walk backwards so removals don't shift unvisited items
			for(int i=progressItems.size()-1; i>=0; i--){
				removeProgressItem(getProgressItem(i));
			}
		}
	}
	/**
	 * Two entries with the same resource URL count as duplicates unless the existing one has
	 * FAILED. This lets a failed download be queued again.
	 */
	protected boolean checkDuplicate(DidlObjectInfo info) {
		synchronized (progressItems) {
			Iterator<ProgressItem> iterator = progressItems.iterator();
			while(iterator.hasNext()) {
				ProgressItem item = iterator.next();
				if(info.getResourceUrl()!=null && info.getResourceUrl().equals(item.getResourceUrl())){
					if (item.getState() != ProgressItem.STATE_FAILED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	public abstract void onStartItem(ProgressItem item); 
	public abstract void onCompletedItem(ProgressItem item, boolean success);
	public abstract void onErrorItem(ProgressItem item);
	public ProgressItem getProgressItem(int i) {
		synchronized (progressItems) {
			if (i < progressItems.size()) {
				return progressItems.get(i);
			}
		}
		return null;
	}
	public int getProgressItemListSize(){
		synchronized (progressItems) {
			return progressItems.size();
		}
	}
	
	protected void add(ProgressItem item) {
		synchronized (progressItems) {
			item.setIndex(index++);
			progressItems.add(item);
			boolean result = false;
			Iterator<ProgressItem> iterator = progressItems.iterator();
			while(iterator.hasNext()) {
				ProgressItem i = iterator.next();
				// The new item is set to RUNNING before the posted start runs. A second add in
				// between then sees a running item and does not start another task.
				if(i.getState() == ProgressItem.STATE_RUNNING) {
					result = true;
					break;
				}
			}
			if(result == false) {
				currentItem = item;
				currentItem.setState(ProgressItem.STATE_RUNNING);
				handler.post( new Runnable() {
					@Override
					public void run() {
						startTask(currentItem);
						startNotification();
					}
				});
			}
		}
		// The service is started on every add, and then listeners receive the update broadcast.
		Intent serviceIntent = getStartServiceIntent();
		startService(serviceIntent);
		sendUpdate();
		Thread.yield();
	}
}
