/*
 * Holds only the CODE enum, which selects which links in the program-detail area respond to
 * smartphone operation; the private constructor blocks instances.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

/**
 * スマートフォンからの操作による番組詳細情報表示エリアの中のリンク制御種別
 */
public final class DescriptionClickableType {

	private DescriptionClickableType() {

	}

	/**
	 * 番組詳細情報表示エリアに内のリンク制御種別
	 */
	public enum CODE {
		/** 個別選択時の詳細情報にて各詳細情報表示エリアのリンク及びオーディオ切り替えリンクを使用不可とする */
		SI,

		/** 個別選択時の詳細情報にて各詳細情報表示エリアのリンクは使用可能にしオーディオ切り替えリンクは使用不可とする */
		FEATURE
	}
}
