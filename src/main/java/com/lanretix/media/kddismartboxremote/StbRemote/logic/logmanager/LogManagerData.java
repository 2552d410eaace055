/*
 * Constants for the log manager: status values, polling period, file names and the size limits of
 * the rotating log files.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager;

/** ログ保存Const設定
 */
public final class LogManagerData {
	//ログ管理ステータス
	public static final int LOG_MANAGER_FINISH  = 0;		//終了
	public static final int LOG_MANAGER_SUSPEND = 1;		//一時停止
	/**
	 * Only MOVE lets LogManager queue lines; SUSPEND is set after a file write fails.
	 */
	public static final int LOG_MANAGER_MOVE    = 2;		//実行中

	//スレッド設定
	public static final int POLLING_CYCLE      = 100;		//監視間隔周期
	public static final int FILE_INDEX_HEAD    = 0;			//参照Index始点
	/**
	 * Last index into FILE_NAME; rotation wraps from 4 back to 0, reusing the five names in turn.
	 */
	public static final int FILE_INDEX_END     = 4;			//参照Index終点

	//ファイル名設定
	public static final String[] FILE_NAME = new String[] {
		"LogFiles_01.txt",
		"LogFiles_02.txt",
		"LogFiles_03.txt",
		"LogFiles_04.txt",
		"LogFiles_05.txt",
		};
	public static final String FILES_DIR_NAME    = "files";		//filesDir
	public static final String LOG_DIR_NAME    = "log";			//logDir
	public static final String THREAD_NAME     = "LogSaved";	//ログ保存用スレッド名
	public static final String WORD_CODE       = "UTF-8";		//文字コード

	//ログ保存用設定
	public static final int LOG_STRING_MAX_LENGTH   = 1000;	//文字列（本文）最大
	/**
	 * The template is 27 characters, giving 1027.
	 */
	public static final int LOG_STRING_MAX_CAPACITY = LOG_STRING_MAX_LENGTH + (new String("YYYYMMDD HH:MM:SS\t[000000]\t")).length();//初期化サイズ
	public static final int LOG_SAVED_FILE_MAX_SIZE = 300 * 1024;	//最大容量
	/**
	 * LOG_STOCK_MAX_NUM is a compile-time constant, so it is already 20 here though declared
	 * below; the result is 20540.
	 */
	public static final int LOG_SAVED_MAX_CAPACITY  = (LOG_STRING_MAX_CAPACITY * LogManagerData.LOG_STOCK_MAX_NUM);
	public static final int LOG_STOCK_MAX_NUM       = 20;	//最大一時保存行
}
