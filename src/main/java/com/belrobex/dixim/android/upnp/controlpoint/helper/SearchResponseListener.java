/*
 * Callback interface through which search results arrive as SearchResponseEvent objects.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface SearchResponseListener extends EventListener {
	public void onSearchResponse(SearchResponseEvent e);
}
