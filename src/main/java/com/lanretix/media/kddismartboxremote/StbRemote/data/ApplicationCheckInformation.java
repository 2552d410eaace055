/*
 * Describes one application to check: its name, package name, two version codes, a market ID, and
 * separate check-type codes for the STVB and Stick cases. Fields are set only in the constructor.
 * The version-code getter picks between the two stored codes using the build-time flag
 * BuildConfig.IS_AU_DEST, so the same data reports different versions in different builds.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ApplicationCheckType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationInterface;

public class ApplicationCheckInformation implements ApplicationCheckInformationInterface {

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** アプリケーション名 */
	private String mApplicationName = "";

	/** アプリケーションパッケージ名 */
	private String mApplicationPackageName  = "";

	/** アプリケーションバージョンコード */
	private int mApplicationVersionCode = 0;

	/** アプリケーションバージョンコード（GooglePlayアプリ用） */
	private int mApplicationVersionCodeForGooglePlay = 0;

	/** アプリケーションAUマーケットID */
	private String mApplicationAuMarketId = "";

	/** アプリケーションチェック種別 （STVB） */
	private CODE mApplicationCheckTypeStvb;

	/** アプリケーションチェック種別 （Stick） */
	private CODE mApplicationCheckTypeStick;

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------


	/**
	 * コンストラクタ
	 */
	public ApplicationCheckInformation( final String appName,
										final String packageName,
										final int versionCode,
										final int versionCodeForGooglePlay,
										final String appMarketId,
										final CODE checkTypeStvb,
										final CODE checkTypeStick) {

		this.mApplicationName = appName;
		this.mApplicationPackageName = packageName;
		this.mApplicationVersionCode = versionCode;
		this.mApplicationVersionCodeForGooglePlay = versionCodeForGooglePlay;
		this.mApplicationAuMarketId = appMarketId;
		this.mApplicationCheckTypeStvb = checkTypeStvb;
		this.mApplicationCheckTypeStick = checkTypeStick;
	}

	/**
	 * アプリケーション名取得
	 */
	@Override
	public String getApplicationName() {
		return this.mApplicationName;
	}

	/**
	 * アプリケーションパッケージ名取得
	 */
	@Override
	public String getApplicationPackageName() {
		return this.mApplicationPackageName;
	}

	/**
	 * アプリケーションバージョンコード取得
	 */
	@Override
	public int getApplicationVersionCode() {
		// When IS_AU_DEST is true, the plain version code is returned; otherwise the Google Play
		// one is returned. For example, with versionCode 12 and versionCodeForGooglePlay 15, a
		// build with the flag set returns 12 and any other build returns 15.
		if( BuildConfig.IS_AU_DEST ){
			return this.mApplicationVersionCode;
		}else{
			return this.mApplicationVersionCodeForGooglePlay;
		}
	}

	/**
	 * アプリケーションAUマーケットID取得
	 */
	@Override
	public String getApplicationAuMarketId() {
		return this.mApplicationAuMarketId;
	}

	/**
	 * アプリケーションチェック種別取得 （STVB）
	 */
	@Override
	public CODE getApplicationCheckTypeStvb(){
		return this.mApplicationCheckTypeStvb;
	}

	/**
	 * アプリケーションチェック種別取得 （Stick）
	 */
	@Override
	public CODE getApplicationCheckTypeStick(){
		return this.mApplicationCheckTypeStick;
	}
}
