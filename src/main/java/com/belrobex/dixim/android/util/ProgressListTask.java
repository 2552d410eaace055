/*
 * Wraps an AsyncTask around one ProgressItem. The background step runs the subclass's
 * onDoInBackground. Progress and the Boolean result go to the TaskListener on the UI thread,
 * together with the item.
 */
package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

public abstract class ProgressListTask extends AsyncTask<Void, Void, Boolean>{
	public interface TaskListener {
		void onProgressUpdate();
		void onPostExcute(ProgressItem result, boolean success);
	}
	
	private TaskListener listener = null;

	private ProgressItem item = null;
	

	public ProgressListTask(TaskListener listener, ProgressItem item) {
		if(item== null) {
			new IllegalArgumentException("ProgressItem is null");
		}
		this.listener = listener;
		this.item = item;
	}

	protected ProgressItem getProgressItem() {
		return item;
	}

	abstract protected boolean onDoInBackground();

	@Override
	protected Boolean doInBackground(Void... params) {
		return onDoInBackground();
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		if(listener==null) return;
		listener.onProgressUpdate();
	}
	@Override
	protected void onPostExecute(Boolean result) {
		if(listener==null) return;
		listener.onPostExcute(item, (boolean)result);
	}
	/**
	 * cancel(true) may interrupt the worker thread. A cancelled AsyncTask calls onCancelled
	 * instead of onPostExecute, so the listener gets no result.
	 */
	public void cancel() {
		cancel(true);
	}
}
