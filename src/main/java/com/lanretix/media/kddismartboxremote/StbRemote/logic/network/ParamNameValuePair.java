package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 名前と値の組（ヘッダー・クエリパラメータ・プロキシ情報）
 */
public class ParamNameValuePair {

	private final String mName;
	private final String mValue;

	public ParamNameValuePair(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * クエリ文字列の一組 "name=value"（値はURLエンコード）
	 */
	@Override
	public String toString() {
		try {
			return mName + "=" + (mValue == null ? "" : URLEncoder.encode(mValue, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return mName + "=" + mValue;
		}
	}
}
