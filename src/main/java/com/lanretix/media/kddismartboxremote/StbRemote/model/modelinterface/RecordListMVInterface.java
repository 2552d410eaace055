/*
 * Declares the record-list model as a view sees it: paged, sorted and refined recording contents,
 * page and selection positions, page totals and per-page counts, and the grid-view setting. It
 * also covers container navigation by id and DMS UDN. Results reach the view through the
 * RecordListVMListner set with setResultListener. requestContentsStart takes a list position and
 * checkParental takes a page, and each returns a boolean.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVMListner;

public interface RecordListMVInterface {

    String getNoContentsString( String genreName );
    DlnaRecordingsInterface getPageContentsWithSort();
    boolean haveContents();
    void setGridViewSetting( Boolean isGridViewSetting );
    Boolean getGridViewSetting();
    int getSelectPage();
    void setSelectPage(int page);
    int getSelectedHddPosition();
    int getListRecordingPosition();
    void setListRecordingPosition(int rec_position);
    DlnaRecordingsInterface getRefineeredContents();
    int getTotalPageCount();
    int getTotalMaches();
    int getCountPerPage();
    void setResultListener( RecordListVMListner callback );
    String getCountainerId();
    String getCountainerName();
    boolean requestContentsStart( int position );
    boolean requestCacheBrowseContentList( String containerId, String dmsUdn );
    void setCountainerMap( String containerId, String dmsUdn);
    void removeContainerMap();
    boolean isRootContainer();
    String getCountainerDmsUdn();
    boolean checkPlaybackPlayer();
    boolean checkParental( int selectPage );
    boolean isSelectSTB();
    void initializeSelectPage();
}
