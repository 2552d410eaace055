/*
 * Pairs the parameters of one browse request with the listener that should receive its
 * BrowseResponseEvent; both references are fixed at construction.
 */
package com.belrobex.dixim.android.util;

public class BrowseRequest {
	private BrowseRequestInfo info;
	private BrowseResponseListener listener;
	
	public BrowseRequest(BrowseRequestInfo info, BrowseResponseListener listener) {
		this.info = info;
		this.listener = listener;
	}
	
	public BrowseRequestInfo getInfo() {
		return info;
	}

	public BrowseResponseListener getListener() {
		return listener;
	}
}
