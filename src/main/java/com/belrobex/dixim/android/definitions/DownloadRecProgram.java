/*
 * Groups integer error codes for scheduled recording downloads by numeric range. The ranges are
 * 1000 and 2000 for program info lookup, the 3000s for starting, the 3100s for execution failures,
 * the 3200s for cancellation, and 10000 for unknown errors.
 */
package com.belrobex.dixim.android.definitions;

/**
 * ダウンロード録画予約用の定義
 *
 */
public class DownloadRecProgram {

	/**
	 * This inner class holds only compile-time constants, so its codes are read as
	 * DownloadRecProgram.ErrorCode.NAME without an instance.
	 */
	public class ErrorCode {

		// 汎用
		public final static int UNKNOWN					= 10000;	// 不明なエラー

		// 番組情報取得系
		public final static int MNG_NO_OBJECT_ID		= 1000;		// PROGRAM_TVオブジェクトのobjectIDが取得できない
		public final static int BROWSE_FAILURE			= 2000;		// Browseが失敗した（タイムアウト、SOAPエラーを含む）

		// 予約ダウンロード開始系
		public final static int DW_NULL_SERVICE			= 3000;
		/**
		 * Within each group, codes count up by one from the group base, so a new code takes the
		 * next free number below the following base.
		 */
		public final static int DW_ADD_TASK_FAILURE		= 3001;
		public final static int DW_ADD_TASK_EXCEPTION	= 3002;
		public final static int DW_EXEC_ID_DUPLICATED	= 3003;

		// 予約ダウンロード失敗
		public final static int DW_EXEC_FAILURE					= 3100;		// 予約ダウンロードが失敗した（汎用エラー）
		public final static int DW_EXEC_DISK_FULL_FAILURE		= 3101;		// 予約ダウンロードが失敗した（本体ストレージ容量不足）
		public final static int DW_EXEC_HTTP_STATUS_CODE_FAILURE= 3102;		// 予約ダウンロードが失敗した（サーバーがSUCCESS以外のステータスコードで応答した）
		public final static int DW_EXEC_SERVER_DISCONNECT_FAILURE= 3103;	// 予約ダウンロードが失敗した（サーバーが接続を維持できない状態になった）
		public final static int DW_EXEC_TIMEOUT_FAILURE			= 3104;		// 予約ダウンロードが失敗した（クライアントが指定の時間内に終了できなかった）
		public final static int DW_EXEC_WIFI_DISCONNECT_FAILURE	= 3105;		// 予約ダウンロードが失敗した（WiFiが切れた）

		// 予約ダウンロードキャンセル系
		public final static int DW_CANCEL_NULL_SERVICE	= 3200;
		public final static int DW_CANCEL_FAILURE		= 3201;
		public final static int DW_CANCEL_EXCEPTION		= 3202;
	}

}
