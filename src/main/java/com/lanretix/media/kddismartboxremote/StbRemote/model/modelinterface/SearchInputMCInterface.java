/*
 * Stores and returns an int view id for search input.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface SearchInputMCInterface {
    void setViewId( int view_id );
    int getViewId();
}
