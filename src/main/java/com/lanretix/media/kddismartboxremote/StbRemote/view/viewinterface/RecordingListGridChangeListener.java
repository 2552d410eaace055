package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

/**
 * Passing true selects the list layout, as the parameter name isList says.
 */
public interface RecordingListGridChangeListener {

    /**
     * update GridView type
     * @param isList RecordListVC 'True' if the gridview
     */
    void updateGridViewType(boolean isList);
}
