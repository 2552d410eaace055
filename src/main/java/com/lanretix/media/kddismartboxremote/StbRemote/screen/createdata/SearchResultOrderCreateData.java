/*
 * Bundles an int sort value and an Integer-keyed map of strings; both are set once in the
 * constructor and are only read afterwards through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;
import java.util.Map;

public class SearchResultOrderCreateData implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	private int mBeforeSort;
	/**
	 * Kept as the caller's own map, not a copy.
	 */
	private Map<Integer, String> mOrderMap;

	public SearchResultOrderCreateData(final int beforeSort, final Map<Integer, String> orderMap) {
		mBeforeSort = beforeSort;
		mOrderMap = orderMap;
	}

	public int getBeforeSort() {
		return mBeforeSort;
	}

	public Map<Integer, String> getOrderMap() {
		return mOrderMap;
	}

}
