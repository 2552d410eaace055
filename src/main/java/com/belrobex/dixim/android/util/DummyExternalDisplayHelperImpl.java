/*
 * Fallback helper that forwards resume and pause only as default-display events to its listener
 * and never drives an external display.
 */
package com.belrobex.dixim.android.util;

class DummyExternalDisplayHelperImpl extends ExternalDisplayHelper {

	/** Event listener.*/
	private OnDisplayEventListener listener;

	public DummyExternalDisplayHelperImpl(
			/** Event listener.*/final OnDisplayEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResume() {
		listener.onResumeDefaultDisplay();
	}

	@Override
	public void onPause() {
		listener.onSuspendDefaultDisplay();
	}

	/**
	 * Stop has no effect here; only resume and pause notify the listener.
	 */
	@Override
	public void onStop() {
	}
}
