/*
 * Controller-side tool list contract: reads and replaces the footer tool set, with separate calls
 * to cancel the dubbing moved-byte notification and remove the dubbing status listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * ツールリスト画面ModelController用interface
 *
 */
public interface FooterToolListMCInterface {
    public FooterToolsInterface getFooterTools();
    public void setFooterTools(FooterToolsInterface returnData);
    public void cancelNotifyDubbingMovedByte();
    public void removeDubbingStatusListener();
}
