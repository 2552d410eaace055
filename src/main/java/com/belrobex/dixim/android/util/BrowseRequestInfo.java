/*
 * Parameters for one browse request: device UDN, object id, filter, paging start and count, and
 * sort criteria, plus one mutable flag. Everything except the flag is fixed by whichever
 * constructor is used.
 */
package com.belrobex.dixim.android.util;

public class BrowseRequestInfo {

	private String udn;
	private String objectId;
	private String filter;
	private int startIndex;
	private int requestCount;
	private String sortCriteria;

	/**
	 * The only field with a setter. It starts true under both constructors and can be changed
	 * after creation.
	 */
	private boolean checkedIsRequestingIndex = true;

	/**
	 * The short form sets startIndex to 0, requestCount to 0 and sortCriteria to an empty string,
	 * which the inline comments mark as not set.
	 */
	public BrowseRequestInfo(String udn, String objectId, String filter) {
		this.udn = udn;
		this.objectId = objectId;
		this.filter = filter;
		startIndex = 0;
		requestCount = 0; // not set
		sortCriteria = ""; // not set
	}

	public BrowseRequestInfo(String udn, String objectId, String filter,
			int startIndex, int requestCount, String sortCriteria) {
		this.udn = udn;
		this.objectId = objectId;
		this.filter = filter;
		this.startIndex = startIndex;
		this.requestCount = requestCount;
		this.sortCriteria = sortCriteria;
	}

	public String getUdn() {
		return udn;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getFilter() {
		return filter;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getRequestCount() {
		return requestCount;
	}

	public String getSortCriteria() {
		return sortCriteria;
	}

	public boolean getCheckedIsRequestingIndex() {
		return checkedIsRequestingIndex;
	}

	public void setCheckedIsRequestingIndex(boolean checkedIsRequestingIndex) {
		this.checkedIsRequestingIndex = checkedIsRequestingIndex;
	}
}
