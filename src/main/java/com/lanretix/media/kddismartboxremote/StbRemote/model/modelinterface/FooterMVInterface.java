/*
 * View-side footer contract: repeats the EPG check over previous and current screen codes, and
 * exposes the footer tool set and whether demo mode is on.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * フッター用ModelView系Interface
 *
 * 
 */
public interface FooterMVInterface {

    public boolean checkEpgScreenIdType(ScreenIdType.CODE before, ScreenIdType.CODE current);

    public FooterToolsInterface getFooterTools();

    public boolean isDemoMode();
}
