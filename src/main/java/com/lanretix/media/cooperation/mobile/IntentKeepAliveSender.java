/*
 * A timer task that, on each run, sends a STARTSERVICE remote intent through the shared
 * KddimoteSender carrying only the session-check action, with every other field empty, zero or
 * null.
 */
package com.lanretix.media.cooperation.mobile;

import com.lanretix.media.cooperation.mobile.proto.Messages;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;

import java.util.TimerTask;

/**
 * Intentキープアライブ用タイマーハンドラ
 */
public class IntentKeepAliveSender extends TimerTask {

	/** ファイル名（クラス名）(TAG指定用) */
	static final String TAG = "IntentKeepAliveSender";

	/** リモートIntent内部アクション:キープアライブ */
	static final String ACTION_INTENT_SESSION_CHECK = "com.lanretix.media.cooperation.mobile.ACTION_INTENT_SESSION_CHECK";

	/**
	 * The sender is supplied by whoever schedules the task; the task only calls intent on it and
	 * never closes it.
	 */
	KddimoteSender mKddimoteSender;

	public IntentKeepAliveSender(KddimoteSender sender){
		mKddimoteSender = sender;
	}

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		mKddimoteSender.intent(
				  Messages.RemoteIntent.StartType.STARTSERVICE
				, ""
				, ""
				, ACTION_INTENT_SESSION_CHECK
				, ""
				, ""
				, ""
				, 0
				, null
				);

	}
}
