/*
 * Carries out one secure download on the task's background thread. It checks the target directory
 * and free space, waits a short cancellable delay, starts a Helper move download, then polls
 * progress each second until the Helper reports a terminal state through onStateChange. Status and
 * waits share this task's monitor, so a state change wakes the poll at once. Success broadcasts
 * the saved path so the new local contents can be picked up.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DmsDefinition;
import com.belrobex.dixim.android.securedownloader.helper.DownloaderStatusListener;
import com.belrobex.dixim.android.securedownloader.helper.Helper;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.ProgressListTask;
import com.belrobex.dixim.android.util.SecureDownloadItem;
import com.belrobex.dixim.android.util.StatFsUtils;

import java.io.File;

public class SecureDownloadTask extends ProgressListTask implements
		DownloaderStatusListener {
	Context context;
	/**
	 * Written only by onStateChange and only with terminal values; guarded by this object's
	 * monitor, and any value other than UNKNOWN ends the polling loop.
	 */
	DownloaderStatusListener.Status status = DownloaderStatusListener.Status.UNKNOWN;
	/**
	 * Stays 0 until downloadMove returns an id; a returned 0 means the download was not started.
	 */
	int requestID = 0;

	public SecureDownloadTask(TaskListener listener, ProgressItem item,
			Context context) {
		super(listener, item);
		this.context = context;
	}

	@Override
	protected boolean onDoInBackground() {
		boolean ret = doDownloadDtcp();
		// Unsubscribes after every outcome, including early returns where requestID is still 0.
		Helper.unsubscribeDownloader(requestID);
		return ret;
	}

	@Override
	public void onStateChange(DownloaderStatusListener.Status stat) {
		// Intermediate states are ignored; notifyAll cuts short the one-second wait in the polling
		// loop.
		if (stat == DownloaderStatusListener.Status.CANCELED || stat == DownloaderStatusListener.Status.COMPLETED
				|| stat == DownloaderStatusListener.Status.ERRORED) {
			synchronized (this) {
				status = stat;
				Log.i("DownloadTask", "status chenge=" + status);
				this.notifyAll();
			}
		}
	}

	@Override
	public void onErrorHttpCode(int status) {
		SecureDownloadItem item = (SecureDownloadItem) getProgressItem();
		// Stored on the item so that the service's onErrorItem can relay it.
		item.setHttpCode(status);
		Log.i("SecureDownloadTask", "http status code=" + status);
	}

	private boolean doDownloadDtcp() {
		SecureDownloadItem item = (SecureDownloadItem) getProgressItem();
		long sleepTime = 1000;
		long loopTime = 3000;
		long sumTime = 0;
		File dir = new File(item.getSaveToDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!item.checkWritable()) {
			return false;
		}
		long space = StatFsUtils.getAvailableSize(item.getSaveToDir());
		Log.i("dtcp down", "move kick dir=" + item.getSaveToDir());
		Log.i("dtcp down", "size " + item.getSize());
		// A size of 0 means unknown, so the space check is skipped here and repeated once the
		// download reports its length.
		if (item.getSize() != 0 && space < item.getSize()) {
			// 12: disk full
			item.setError(12);
			return false;
		}
		boolean cancel = false;
		// Wait a few seconds (cancellable) before starting the move
		for (;;) {
			synchronized (this) {
				try {
					this.wait(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A cancel before the start still records the Helper's path and counts as success.
			if (isCancelled()) {
				item.setSavedItemDir(Helper.getDownloadedFilePath());
				Helper.unsubscribeDownloader(requestID);
				onPostExecute(true);
				return true;
			}
			if (sumTime == loopTime) {
				requestID = Helper.downloadMove(item.getResourceUrl(),
						item.getDidlXml(), item.getIndexInXml(),
						item.getSaveToDir(), this);
				if (requestID == 0) {
					return false;
				}
				Log.i("dtcp down", "move start");
				break;
			}
			sumTime += sleepTime;
		}
		// The length is read from the Helper only after the download has started; if it still does
		// not fit, the download is cancelled and the disk-full error is set.
		if (item.getSize() == 0) {
			item.setSize(Helper.getDownloadLength());
			Log.i("dtcp down", "size " + item.getSize());
			if (item.getSize() != 0 && space < item.getSize()) {
				item.setError(12);
				Helper.cancelDownload();
				return false;
			}
		}
		sumTime = 0;
		loopTime = 5000;
		for (;;) {
			synchronized (this) {
				if (status != DownloaderStatusListener.Status.UNKNOWN) {
					break;
				}
				try {
					this.wait(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Copies the Helper's progress into the item on every poll, whether the wait timed out
			// or was woken.
			item.setCurrentSize(Helper.getDownloadProgress());

			Log.i("dtcp down", "size " + Helper.getDownloadProgress());
			// Cancellation is requested from the Helper only once; if the Helper refuses, the task
			// fails at once.
			if (cancel == false && isCancelled()) {
				if (Helper.cancelDownload()) {
					cancel = true;
				} else {
					return false;
				}
			}
			sumTime += sleepTime;
			// With one-second waits and a 5000 ms threshold, onProgressUpdate fires about every
			// fifth poll.
			if (loopTime <= sumTime) {
				onProgressUpdate();
				sumTime = 0;
			}
		}
		Log.i("dtcp down", "end");
		// ERRORED fails the task only if no cancel was requested; a cancelled download continues
		// down the success path.
		if (cancel == false && status == DownloaderStatusListener.Status.ERRORED) {
			return false;
		}
		item.setSavedItemDir(Helper.getDownloadedFilePath());
		if (cancel) {
			Helper.unsubscribeDownloader(requestID);
			onPostExecute(true);
		}
		// The broadcast is sent on every successful return from here, including after a cancel.
		notifyContentsCreated(new File(item.getSavedItemDir()));
		return true;
	}

	private void notifyContentsCreated(File f) {
		Intent intent = new Intent(
				DmsDefinition.getNotifyLocalContentsCreated(context));
		intent.putExtra("local_contents_path", f.getAbsolutePath());
		context.sendBroadcast(intent);
	}

	@Override
	protected void onCancelled() {
	}
}
