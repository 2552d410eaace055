/*
 * View-side record list order contract: names of the selected HDD and genre, a settable sort
 * order, and four boolean state checks, one of which, isDelete, takes a listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordListOrderVMListner;

/**
 * ModelViewのInterfaceクラス<br>
 *
 *
 */
public interface PopupRecordListOrderMVInterface {

    // デバイス
    String getSelectedHddName();
    String getSelectedGenreName();

    // 選択しているSortOrder
    void setSortOrder(SortOrderType.CODE sortOrder);
    SortOrderType.CODE getSortOrder();

    boolean isComplete();
    boolean isDelete(PopupRecordListOrderVMListner listener);
    boolean isNoContent();
    boolean isSelfDmsOnly();
}
