/*
 * Controller-side record list order contract: reads HDD and genre lists and sort order, reads and
 * sets HDD and genre selections by position, and has teardown calls for dubbing notification,
 * model and listener. It also exposes the grid view setting, UUIDs beside their cache getters, the
 * selected page and a history list of container data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordListModelContainerData;

import java.util.ArrayList;

/**
 * ModelControllerのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordListOrderMCInterface {

    DlnaRecordingsInterface getHddList();
    GenresInterface getGenreList();
    SortOrderType.CODE getSortOrder();

    // 選択しているデバイスのPosition
    int getSelectedHddPosition();
    void setSelectedHddPosition(int position);
    int getSelectedGenrePosition();
    void setSelectedGenrePosition(int position);

    void cancelNotifyDubbingMovedByte();
    void destroyModel();
    void removeDubbingStatusListener();

    /**
     * Boxed Boolean, so callers must allow for null before unboxing.
     */
    Boolean getGridViewSetting();

    String getNasUuid();
    String getUuid();
    String getUuidCache();
    String getNasUuidCache();
    int getSelectPage();

    ArrayList<RecordListModelContainerData> getContainerHistoryList();


}
