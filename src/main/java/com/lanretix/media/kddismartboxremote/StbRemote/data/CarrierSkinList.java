/*
 * Holds one skin entry as four strings: skin name, skin ID, icon color number and thumbnail file
 * name. It is a single record that CarrierSkinLists can hold. All four values are set by the
 * constructor and only read afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListInterface;

/**
 * キャリアスキンリストデータ<br>
 *
 */
public class CarrierSkinList implements CarrierSkinListInterface {

	// --------------------------------------------------
	// 定数
	// --------------------------------------------------

	private static final long serialVersionUID = 1429629587926862625L;

	// --------------------------------------------------
	// メンバ変数
	// --------------------------------------------------

	/** スキン名 */
	private String mSkinName = null;

	/** スキンID */
	private String mSkinId = null;

	/** アイコンカラー */
	private String mIconColorNo = null;

	/** サムネイルのファイル名 */
	private String mThumbnailFileName = null;

	// --------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CarrierSkinList( final String skinName,
												final String skinId,
												final String iconColorNo,
												final String thumbnailFileName ) {

		// Values are stored as given with no checks. The icon color number stays a String and is
		// not parsed here, so any null argument is returned as null.
		this.mSkinName=         skinName;
		this.mSkinId=           skinId;
		this.mIconColorNo=      iconColorNo;
		this.mThumbnailFileName=      thumbnailFileName;
	}

	// --------------------------------------------------
	// public関数
	// --------------------------------------------------

	/**
	 * スキン名取得
	 */
	@Override
	public String getSkinName() {

		return this.mSkinName;
	}

	/**
	 * スキンID取得
	 */
	@Override
	public String getSkinId() {

		return this.mSkinId;
	}

	/**
	 * アイコンカラー取得
	 */
	@Override
	public String getIconColorNo() {

		return this.mIconColorNo;
	}

	/**
	 * サムネイルのファイル名取得
	 */
	@Override
	public String getThumbnailFileName() {

		return this.mThumbnailFileName;
	}
}
