/*
 * Defines DMS service and activity class names, DMS state codes, and the intent actions and extras
 * exchanged between the DMS and control points. Each action name is the context package name plus
 * .DmsService plus a suffix, assembled by getDmsActionNameBase on every call. All four public
 * action getters share that base, so they differ only in suffix.
 */
package com.belrobex.dixim.android.definitions;

import android.content.Context;

public class DmsDefinition {
	// DMSサービスのクラス名
	public static final String dmsServiceName = "com.belrobex.dixim.android.dms.DmsService";

	// メインとなるクラス
	public static final String mainClassName = "com.belrobex.dixim.android.dms.DmsActivity";

	/**
	 * DMSのパッケージ名
	 */
	private static final String classPackageName = "com.belrobex.dixim.android.dms";

	/**
	 * DMSのDMSステータスの定義
	 */
	public static final int DMS_STATE_UNINITIALIZED = 0;
	/**
	 * Each state has a distinct value from 0 to 7, so a new state needs a new unused number.
	 */
	public static final int DMS_STATE_START_IN_PROGRESS = 1;
	public static final int DMS_STATE_STOP_IN_PROGRESS = 2;
	public static final int DMS_STATE_RUNNING = 3;
	public static final int DMS_STATE_STOPPED = 4;
	public static final int DMS_STATE_ERROR_SDCARD_UNUSABLE = 5;
	// DMSアプリ起動時の認証チェック時にエラーがあった場合のステータス
	public static final int DMS_STATE_ERROR_NEED_ACTIVATION = 6;
	public static final int DMS_STATE_UPNP_PORT_IN_USE = 7;

	/**
	 * DMSとコントロールポイント間のIntentのアクション・パラメータ
	 */
	private static final String ACTION_STATE_CHANGED_SUFFIX = ".action.STATE_CHANGED";
	/**
	 * These three lack _SUFFIX in their names but are appended exactly like
	 * ACTION_STATE_CHANGED_SUFFIX.
	 */
	private static final String ACTION_SUSPEND_CONTROL_SETTING_CHANGED = ".action.SUSPEND_CONTROL_SETTING_CHANGED";
	private static final String NOTIFY_LOCAL_CONTENTS_CREATED = ".notify.LOCAL_CONTENTS_CREATED";
	private static final String NOTIFY_LOCAL_CONTENTS_DELETED = ".notify.LOCAL_CONTENTS_DELETED";
	/**
	 * For example, package com.example.app gives com.example.app.DmsService, and
	 * getActionStateChanged then returns com.example.app.DmsService.action.STATE_CHANGED.
	 */
	private static String getDmsActionNameBase(Context context) {
		return context.getPackageName() + ".DmsService";
	}
	public static String getActionStateChanged(Context context) {
		return getDmsActionNameBase(context) + ACTION_STATE_CHANGED_SUFFIX;
	}
	public static String getActionSuspendControlSettingChanged(Context context) {
		return getDmsActionNameBase(context) + ACTION_SUSPEND_CONTROL_SETTING_CHANGED;
	}
	public static String getNotifyLocalContentsCreated(Context context) {
		return getDmsActionNameBase(context) + NOTIFY_LOCAL_CONTENTS_CREATED;
	}
	public static String getNotifyLocalContentsDeleted(Context context) {
		return getDmsActionNameBase(context) + NOTIFY_LOCAL_CONTENTS_DELETED;
	}

	// 変数を追加する場合は、exampleアプリのサンプルコードにも追記すること
	public static final String EXTRA_DMS_STATE = "dms_state";
	/**
	 * These extra key strings must match on both sending and receiving sides, since only the
	 * literal text links them.
	 */
	public static final String EXTRA_DMS_UDN = "dms_udn";
	public static final String EXTRA_LOCAL_CONTENTS_ID = "local_contents_id";
	public static final String EXTRA_LOCAL_CONTENTS_PATH = "local_contents_path";
	public static final String EXTRA_KEY_IS_AUTO_START_ENABLED = "isAutostartEnabled";

}
