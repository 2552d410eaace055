/*
 * Defines intent extra keys, fixed class names, and action names for join, leave and secure
 * download update broadcasts. Action names are built on each call by appending a fixed suffix to
 * the given context's package name. Each host app therefore gets its own action strings, and
 * sender and receiver must use the same package.
 */
package com.belrobex.dixim.android.definitions;

import android.content.Context;

/**
 * DMPADで使用される各種定義を保持します。
 *
 */
public class DmpDefinitions {
	public static final String EXTRA_SELECT_RES_FOR_DMR_KEY = "select_res_for_dmr";

	/**
	 * These class names are fixed strings, unlike the action names, which follow the host package.
	 */
	public static final String dmpServiceName = "com.belrobex.dixim.android.dmp.DmpService";
	public static final String moveContentsClassName = "com.belrobex.dixim.android.dmp.DidlObjectViewer";
	public static final String secureDownloadProgressClassName = "com.belrobex.dixim.android.dmp.SecureDownloadProgressActivity";
	private static final String classPackageName = "com.belrobex.dixim.android.dmp";

	/**
	 * デバイス表示要求update用のキー。パッケージ名の後ろにこれを加えたものがJoin通知のAction名となる
	 */
	private static final String JOIN_ACTION_SUFFIX = ".ACTION.JOIN";
	/**
	 * デバイス非表示要求update用のキー。パッケージ名の後ろにこれを加えたものがLeave通知のAction名となる
	 */
	private static final String LEAVE_ACTION_SUFFIX = ".ACTION.LEAVE";
	/**
	 * For example, package com.example.app returns com.example.app.ACTION.JOIN. A null context
	 * would throw here.
	 */
	public static String getJoinActionName(Context context) {
		return context.getPackageName() + JOIN_ACTION_SUFFIX;
	}
	public static String getLeaveActionName(Context context) {
		return context.getPackageName() + LEAVE_ACTION_SUFFIX;
	}

	/**
	 * Declare Constant for DMPD-DMPF Intent
	 */
	// 変数を追加する場合は、exampleアプリのサンプルコードにも追記すること
	public static final String EXTRA_UDN = "udn";
	private static final String UPDATE_SECUREDOWNLOAD_SUFFIX = ".ACTION.updateSecureDownload";
	/**
	 * For example, package com.example.app returns com.example.app.ACTION.updateSecureDownload.
	 */
	public static String getUpdateSecureDownload(Context context) {
		return context.getPackageName() + UPDATE_SECUREDOWNLOAD_SUFFIX;
	}

}
