/*
 * Holds the descriptive strings for one app entry: icon URL, display name, class name, package
 * name, shortcut, title and market ID. Each field is set once by the constructor and afterwards
 * only read through the getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AppListItemInterface;

public class AppListItem implements AppListItemInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 1429629587926862625L;

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** アプリアイコンURL */
	private String mAppIcon = null;

	/** アプリ名 */
	private String mAppName = null;

	/** アプリクラス名 */
	private String mAppClass = null;

	/** アプリパッケージ名 */
	private String mAppPackage = null;

	/** アプリショートカット */
	private String mAppShortcut = null;

	/** アプリタイトル */
	private String mAppTitle = null;

	/** マーケットID */
	private String mMarketId = null;

	// --------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public AppListItem( final String appShortcut,
						final String appIcon,
						final String appPackage,
						final String appClass,
						final String appName,
						final String appTitle,
						final String marketId ) {

		// The parameter order differs from the field order. Callers must pass shortcut, icon,
		// package, class, name, title and market ID in that sequence; swapping two strings
		// compiles silently. Any argument may be null and is stored as null.
		this.mAppIcon =       appIcon;
		this.mAppName =       appName;
		this.mAppClass =      appClass;
		this.mAppPackage =    appPackage;
		this.mAppShortcut =   appShortcut;
		this.mAppTitle =      appTitle;
		this.mMarketId =      marketId;
	}

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * アプリアイコンURL取得
	 */
	@Override
	public String getAppIcon() {

		return mAppIcon;
	}

	/**
	 * アプリ名取得
	 */
	@Override
	public String getAppName() {

		return mAppName;
	}

	/**
	 * アプリクラス名取得
	 */
	@Override
	public String getAppClass() {

		return mAppClass;
	}

	/**
	 * アプリパッケージ名取得
	 */
	@Override
	public String getAppPackage() {

		return mAppPackage;
	}

	/**
	 * アプリショートカット<br>
	 */
	@Override
	public String getAppShortcut() {

		return mAppShortcut;
	}

	/**
	 * アプリタイトル取得
	 */
	@Override
	public String getAppTitle() {

		return this.mAppTitle;
	}

	/**
	 * マーケットID取得
	 */
	@Override
	public String getMarketId() {

		return this.mMarketId;
	}
}
