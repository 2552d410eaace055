/*
 * View-side tool list edit contract: reads two tool sets and replaces entries between a from and a
 * to position.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * ツールリスト変更
 *
 *
 */
public interface PopupFooterToolListEditMVInterface {

    public FooterToolsInterface getFooterTools();
    public void replaceFooterTools(int from, int to);
    public FooterToolsInterface getTools();

}
