/*
 * Declares the contract a record-list model offers its controller: genres, recordings per HDD, the
 * current page and refined contents, selection positions, sort order and layout flags. It also
 * declares requests that browse content lists by container id and DMS UDN, in plain, NAS and
 * cached forms. The boolean request methods report their outcome through their return value.
 * Errors, grid-view changes and parental checks come back through the RecordListMCListener passed
 * to setModelListener. Container navigation is set and cleared with the container-map methods and
 * read back as an id, a DMS UDN and a history list of RecordListModelContainerData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordListModelContainerData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;

import java.util.ArrayList;

public interface RecordListMCInterface {

    GenresInterface getGenreList();
    DlnaRecordingsInterface getHddList();
    /**
     * Despite the is prefix, this returns a DlnaRecordingInterface rather than a boolean.
     */
    DlnaRecordingInterface isDubbing();
    void setHddList( DlnaRecordingsInterface hddList );
    DlnaRecordingsInterface getPageContents();
    DlnaRecordingsInterface getRefineeredContents();
    int getSelectedGenrePosition();
    void setSelectedGenrePosition( int position );
    int getSelectedHddPosition();
    int getSelectPage();
    void setSelectedHddPosition(int hdd_position);
    int getListRecordingPosition();
    SortOrderType.CODE getSortOrder();
    void setSortOrder( SortOrderType.CODE sortOrder );
    boolean isSelfDmsOnly();
    boolean getMainGenre();
    boolean isSelectSTB();
    boolean isLayoutOrientationPortrait();
    boolean isComplete();

    void setModelListener(RecordListMCListener callback);

    Boolean getGridViewSetting();
    void saveGridViewSetting();
    void refreshRecordinglist();
    /**
     * Declared as a start and cancel pair, like registerDubbingStatusListener and
     * removeDubbingStatusListener below.
     */
    void startNotifyDubbingMovedByte();
    void cancelNotifyDubbingMovedByte();

    void registerDubbingStatusListener();
    void removeDubbingStatusListener();

    void initializeRecordingList();

    void initializeRecordDetail();
    void cancelAllRequest();

    /**
     * Each browse request takes a container id together with a DMS UDN, the same pair that
     * setCountainerMap records.
     */
    boolean requestBrowseContentList( String containerId, String dmsUdn );
    boolean requestBrowseContentListNAS( String containerId, String dmsUdn );
    boolean requestContentsInformation();
    boolean requestCacheBrowseContentList( String containerId, String dmsUdn );
    boolean requestCacheInformation();

    void setCountainerMap( String containerId, String dmsUdn);
    void clearCountainerMap();
    String getCountainerId();
    String getCountainerDmsUdn();
    ArrayList<RecordListModelContainerData> getContainerHistoryList();
    PopupRecordListOrderCreateData getCreateData();
    boolean isRootContainer();
}
