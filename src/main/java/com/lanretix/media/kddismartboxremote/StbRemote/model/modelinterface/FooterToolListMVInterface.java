/*
 * View-side tool list contract exposing two tool sets, from getFooterTools and getTools, both
 * typed FooterToolsInterface.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

/**
 * ツールリスト画面ModelView用interface
 *
 */
public interface FooterToolListMVInterface {
    public FooterToolsInterface getFooterTools();
    public FooterToolsInterface getTools();
}
