/*
 * Callback interface whose one method receives an AppListItems list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.AppListItems;

public interface FavoriteListVMListener {
	public void onAppListListerner(AppListItems appList);
}
