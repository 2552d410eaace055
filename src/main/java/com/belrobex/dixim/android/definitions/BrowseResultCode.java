/*
 * Lists browse failure outcomes, each carrying a fixed integer code from 1 to 3 that getCode
 * returns.
 */
package com.belrobex.dixim.android.definitions;

/**
 * CDSからのブラウズの結果コード
 *
 */
public enum BrowseResultCode {

	// アクションがタイムアウトした
	TIMEOUT(1),

	// 対象デバイスが存在しない
	NOT_EXIST_DEVICE(2),

	// サーバーエラー
	SERVER_ERROR(3);

	private final int code;
	private BrowseResultCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
