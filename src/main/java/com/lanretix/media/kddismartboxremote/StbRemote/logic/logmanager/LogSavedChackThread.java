/*
 * A background thread that keeps calling LogManager.chackedLogList, which blocks until a batch is
 * ready and writes it, until stopLogThread clears its flag.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager;

/** ログ保存監視スレッド
 */

public class LogSavedChackThread extends Thread {
	/**
	 * Per thread, so stopping one thread does not keep a later created thread from looping.
	 */
	private volatile boolean		mLogThreadFlag = true;		//ログ保存スレッド実行フラグ
	/**
	 * Static and set only by the first thread constructed; threads made later keep calling that
	 * first manager.
	 */
	private static LogManager	mLogManager;				//ログマネージャーのインスタンス

	//================================================================
	// コンストラクタ
	//================================================================
	public LogSavedChackThread(String name, LogManager logMngr) {
		super(name);
		if(null == mLogManager) {
			mLogManager = logMngr;
		}
	}

	//================================================================
	// 実行
	//================================================================
	public void run() {
		//スレッド実行継続
		while(mLogThreadFlag &&
			  true) {
			// The flag is checked only after each call returns, and each call first waits for 20
			// queued lines, so the loop can go on after stopLogThread.
			mLogManager.chackedLogList();
		}
	}

	//================================================================
	// 終了
	//================================================================
	public void stopLogThread() {
		if(mLogThreadFlag) {
			mLogThreadFlag = false;
		}
	}

	//================================================================
	//デバッグ用
	//================================================================
	public String toString() {

		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("{LogSavedChackThread(");
		strBuilder.append("mLogThreadFlag=");
		strBuilder.append(String.valueOf(mLogThreadFlag));
		strBuilder.append(")}");

		return new String(strBuilder);
	}
}
