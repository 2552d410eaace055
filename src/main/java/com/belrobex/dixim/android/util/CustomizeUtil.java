/*
 * Process-wide holder for a single ICustomizeCallback, through which other code can ask whether
 * certain features should be disabled.
 */
package com.belrobex.dixim.android.util;

public class CustomizeUtil {
	/** カスタマイズコールバック */
	private static ICustomizeCallback callback;

	/**
	 * カスタマイズコールバックをセットする。
	 * 
	 * @param callback
	 */
	public static void setCustomizeCallback(final ICustomizeCallback callback) {
		// Replaces any earlier callback. The slot is null until first set, so callers of
		// getCustomizeCallback must handle null.
		CustomizeUtil.callback = callback;
	}

	/**
	 * カスタマイズコールバックを取得する。
	 * 
	 * @return コールバック
	 */
	public static ICustomizeCallback getCustomizeCallback() {
		return callback;
	}

	public interface ICustomizeCallback {
		/**
		 * Avctsjpaact時に無効化するかどうかを返す。
		 * 
		 * @return 無効化する場合はtrue
		 */
		public boolean onDisableWhenAvctsjpaact();

		/**
		 * SmartTVBox上で低解像度に変換された場合に無効化するかどうかを返す。
		 * 
		 * @return 無効化する場合はtrue
		 */
		public boolean onDisableWhenConvertedLowResOnSmartTVBox();
	}
}
