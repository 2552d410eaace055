/*
 * Passes one FooterToolsInterface object back to a screen; it is set in the constructor and
 * returned as it is by getFooterTools.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;

import java.io.Serializable;

public class FooterToolListReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -4012658619027662327L;

	/** フッターツールリンク */
	private FooterToolsInterface mFooterTools;

	public FooterToolListReturnData(
			final FooterToolsInterface footerTools) {
		// Serializing this object also serializes this reference, which must be null or
		// serializable.
		mFooterTools = footerTools;
	}

	public FooterToolsInterface getFooterTools() {
		return mFooterTools;
	}
}
