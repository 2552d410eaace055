/*
 * Reports whether the layout is portrait and hands back the edited tool set as return data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * ツールリスト変更
 *
 *
 */
public interface PopupFooterToolListEditMCInterface {

    boolean isLayoutOrientationPortrait();
    FooterToolsInterface getReturnData();
}
