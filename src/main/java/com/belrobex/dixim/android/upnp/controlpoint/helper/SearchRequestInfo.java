package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Holds the parameters of one search: the device UDN, the object ID, the search criteria, the
 * filter, a start index, a request count and the sort criteria. Neither constructor checks or
 * copies its values.
 */
public class SearchRequestInfo {
    private String udn;
    private String objectId;
    private String searchCriteria;
    private String filter;
    private int startIndex;
    private int requestCount;
    private String sortCriteria;

    public SearchRequestInfo(String udn, String objectId, String searchCriteria, String filter, int startIndex, int requestCount, String sortCriteria) {
        this.udn = udn;
        this.objectId = objectId;
        this.searchCriteria = searchCriteria;
        this.filter = filter;
        this.startIndex = startIndex;
        this.requestCount = requestCount;
        this.sortCriteria = sortCriteria;
    }

    /**
     * Short form for a search with no paging or sorting. It sets startIndex and requestCount to 0
     * and sortCriteria to an empty string, so getSortCriteria never returns null for objects built
     * this way.
     */
    public SearchRequestInfo(String udn, String objectId, String searchCriteria, String filter) {
        this.udn = udn;
        this.objectId = objectId;
        this.searchCriteria = searchCriteria;
        this.filter = filter;
        this.startIndex = 0;
        this.requestCount = 0;
        this.sortCriteria = "";
    }

    public String getUdn() {
        return udn;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSearchCriteria() {
        return searchCriteria;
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
}
