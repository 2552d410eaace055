/*
 * Defines the developer option request kinds, the preference title and keys, the developer access
 * levels and the log level numbers.
 */
package com.belrobex.dixim.android.definitions;

/**
 * デベロッパーオプションで必要となる設定項目の定義
 *
 */
public class DeveloperOptionDefinitions {
	/**
	 * デベロッパーオプションでのリクエスト情報
	 *
	 */
	public static enum Option {
		NONE,
		DEBUG_LOG,
		PRIVATE_DEBUG_LOG,
		PUBLIC_LEVEL,
		PRIVATE_LEVEL,
		TECHNICAL_INFO,
		NATIVE,
		DMSLIST,
		DMRLIST,
		BROWSE,
		DMC,
		PLAYER
	}

	public static final String PREFERENCE_DEVELOPER_TITLE = "Developer Settings";
	public static final String PREFERENCE_DEVELOPER_KEY = "preference_developer_key";
	public static final String PREFERENCE_DEVELOPER_LEVEL = "preference_developer_level";

	/**
	 * Levels rise from user at 0 to private at 2, and each has a distinct value.
	 */
	public static final int DEVELOPER_LEVEL_USER = 0;
	public static final int DEVELOPER_LEVEL_PUBLIC = 1;
	public static final int DEVELOPER_LEVEL_PRIVATE = 2;

	/**
	 * Log levels run from 0 (unknown) through error, warning and info to 4 (debug), in rising
	 * order of detail.
	 */
	public static final int DU_LOG_LEVEL_UNKNOWN = 0;
	public static final int DU_LOG_LEVEL_ERROR = 1;
	public static final int DU_LOG_LEVEL_WARNING = 2;
	public static final int DU_LOG_LEVEL_INFO = 3;
	public static final int DU_LOG_LEVEL_DEBUG = 4;
}
