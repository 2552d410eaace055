package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * エラーイベント。
 */
public class ErrorEvent extends EventObject {

	/** serialVersionUID. */
	private static final long serialVersionUID = -4672697774012668572L;

	/** 結果コード. */
	private int result;

	/** 引数. */
	private long arg;

	/**
	 * コンストラクタ.
	 * @param source イベントのソース
	 * @param result 結果コード
	 * @param arg 引数
	 */
	public ErrorEvent(Object source, int result, long arg) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.result = result;
		// The meaning of arg depends on the result code, and the raw value is passed through
		// unchanged.
		this.arg = arg;
	}

	/**
	 * リザルトを取得します。
	 * @return 結果コード
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Argの値を取得します。
	 * @return 引数
	 */
	public long getArg() {
		return arg;
	}

}
