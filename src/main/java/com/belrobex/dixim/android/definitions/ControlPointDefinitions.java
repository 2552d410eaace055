/*
 * Supplies the User-Agent string this control point reports and the highest feature versions it
 * targets for each device function.
 */
package com.belrobex.dixim.android.definitions;

/**
 * コントロールポイント共通の定義
 *
 */
public class ControlPointDefinitions {

	private static final String DEFAULT_USER_AGENT = "DLNADOC/1.51";

	/**
	 * Built once in the static block, so getUserAgent always returns "DLNADOC/1.51 UPnP/1.0
	 * JLABSDOC/1.0".
	 */
	private static final String USER_AGENT;
	static {
		USER_AGENT = initUserAgent();
	}

	/**
	 * 対象のMS機能のバージョン
	 * 		dragのversionがtargetVersionより大きい場合は、未対応のバージョンを実装していることを意味する。
	 */
	public static final int TARGET_MSD_VERSION = 1;
	/**
	 * Follows the same rule as the MSD version above: a device reporting a higher version
	 * implements one that is not supported.
	 */
	public static final int TARGET_MRD_VERSION = 1;

	/**
	 * DRAG UPnP 機能での対象のバージョン
	 * 		dragのversionがtargetVersionより大きい場合は、未対応のバージョンを実装していることを意味する。
	 */
	public static final int TARGET_DRAGD_VERSION = 0;

	/**
	 * DRAG NasStgS 機能での対象のバージョン
	 * 		dragのversionがtargetVersionより大きい場合は、未対応のバージョンを実装していることを意味する。
	 */
	public static final int TARGET_NASSTGS_VERSION = 0;

	/**
	 * @return このコントロールポイントのUser-Agent
	 */
	public static String getUserAgent() {
		return USER_AGENT;
	}

	private static String initUserAgent(){
		StringBuilder userAgent = new StringBuilder();
		userAgent.append(DEFAULT_USER_AGENT).append(" ");
		userAgent.append("UPnP/1.0 JLABSDOC/1.0");
		return userAgent.toString();
	}
}
