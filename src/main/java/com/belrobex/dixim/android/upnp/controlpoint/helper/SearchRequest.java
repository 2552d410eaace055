package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Pairs the parameters of one search, a SearchRequestInfo, with the SearchResponseListener that
 * should receive its result. Both are fixed at construction.
 */
public class SearchRequest {
    private SearchRequestInfo info;
    private SearchResponseListener listener;

    public SearchRequest(SearchRequestInfo info, SearchResponseListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public SearchRequestInfo getInfo() {
        return this.info;
    }

    public SearchResponseListener getListener() {
        return this.listener;
    }
}
