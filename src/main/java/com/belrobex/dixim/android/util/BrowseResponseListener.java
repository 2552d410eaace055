/*
 * Callback interface through which browse results arrive as BrowseResponseEvent objects.
 */
package com.belrobex.dixim.android.util;

import java.util.EventListener;

public interface BrowseResponseListener extends EventListener {

	public void onBrowseResponse(BrowseResponseEvent e);
}
