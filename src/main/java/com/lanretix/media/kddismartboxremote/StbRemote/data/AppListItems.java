/*
 * Typed ArrayList of app entries. It adds only a serialVersionUID, so adding, reading and
 * iterating all behave as in ArrayList.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AppListItemInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AppListItemsInterface;

import java.util.ArrayList;

public class AppListItems extends ArrayList<AppListItemInterface> implements AppListItemsInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 4612686038504250457L;
}
