/*
 * Carries a footer tools object into the footer tool list screen. The constructor stores the
 * reference, and the getter returns that same reference without making a copy.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

import java.io.Serializable;

/** フッターツールリストへのデータクロージャ */
public class FooterToolListCreateData implements Serializable {
    private static final long serialVersionUID = -4012658619027662327L;
    private FooterToolsInterface mFooterTools;

    public FooterToolListCreateData(FooterToolsInterface footerTools) {
        mFooterTools = footerTools;
    }

    public FooterToolsInterface getFooterTools() {
        return mFooterTools;
    }
}
