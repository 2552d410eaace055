/*
 * Holds one screen's layout settings: a header code, a footer code, a title string ID and an
 * advertisement visibility flag. The constructor is the only place these four fields are set. The
 * getters and toString only read them, so an instance keeps the values it was built with.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;

public class ScreenSettingData {

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** ヘッダ設定 */
	private ScreenSettingType.CODE mHeaderSetting;

	/** フッタ設定 */
	private ScreenSettingType.CODE mFooterSetting;

	/** タイトル文字列ID */
	private int mTitleStringId;

	/** 広告設定 */
	private boolean mVisibilityAdvertisement;

	// --------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------

	/**
	 * インスタンス生成
	 */
	public ScreenSettingData( final ScreenSettingType.CODE headerSetting,
								final ScreenSettingType.CODE footerSetting,
								final int titleStringId,
								final boolean visibilityAdvertisement) {

		// Values are stored exactly as passed with no checks, so a null header or footer code is
		// kept and later returned as null by its getter.
		this.mHeaderSetting = headerSetting;
		this.mFooterSetting = footerSetting;
		this.mTitleStringId = titleStringId;
		this.mVisibilityAdvertisement = visibilityAdvertisement;
	}

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * ヘッダ設定取得
	 */
	public ScreenSettingType.CODE getHeaderSetting() {

		return this.mHeaderSetting;
	}

	/**
	 * フッタ設定取得
	 */
	public ScreenSettingType.CODE getFooterSetting() {

		return this.mFooterSetting;
	}

	/**
	 * タイトル文字列ID取得
	 */
	public int getTitleStringId() {

		return this.mTitleStringId;
	}

	/**
	 * 広告設定取得
	 */
	public boolean isAdvertisement() {

		return this.mVisibilityAdvertisement;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
	    // Builds a one-line debug form such as
	    // {ScreenSettingData(mHeaderSetting=...,mFooterSetting=...,mTitleStringId=...,mVisibilityAdvertisement=true)},
	    // where each code prints through its own toString and a null code prints as null.
	    final StringBuilder sb = new StringBuilder();

	    sb.append( "{ScreenSettingData(" );
	    sb.append( "mHeaderSetting=" ).append( mHeaderSetting );
	    sb.append( ",mFooterSetting=" ).append( mFooterSetting );
	    sb.append( ",mTitleStringId=" ).append( mTitleStringId );
	    sb.append( ",mVisibilityAdvertisement=" ).append( mVisibilityAdvertisement );
	    sb.append( ")}" );

	    return sb.toString();
	}
}
