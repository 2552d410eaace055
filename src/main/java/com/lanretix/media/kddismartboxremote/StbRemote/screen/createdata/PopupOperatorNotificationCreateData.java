/*
 * Holds an operation information URL and its version number, both set once in the constructor and
 * read back through getters, with no setters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class PopupOperatorNotificationCreateData implements Serializable {

	private String mUrl;         // オペレーション情報URL
	private int mVersion;        // バージョン

	public PopupOperatorNotificationCreateData(String url, int version) {
		mUrl = url;
		mVersion = version;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getVersion() {
		return mVersion;
	}
}
