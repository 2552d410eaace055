/*
 * Controller-side footer contract: three boolean checks classify screen id codes, one from the
 * current screen alone and two from the previous and current screens, and renewFooterTools takes a
 * new tool set.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * フッター用ModelController系Interface
 *
 * 
 */
public interface FooterMCInterface {

    public boolean checkFrontScreenIdType(ScreenIdType.CODE current);
    public boolean checkEpgScreenIdType(ScreenIdType.CODE before, ScreenIdType.CODE current);
    public boolean checkToolScreenIdType(ScreenIdType.CODE before, ScreenIdType.CODE current);
    public void renewFooterTools(FooterToolsInterface footerTools);
}
