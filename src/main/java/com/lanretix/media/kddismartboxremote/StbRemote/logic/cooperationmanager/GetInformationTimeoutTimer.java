/*
 * Watches for a response timeout: for channel-setting types 1, 2 or 3 it schedules a single task
 * on a daemon timer that, ten seconds later, passes the type to the listener's onResponseTimer,
 * while cancelTimer drops the listener and stops the timer.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * [タイムアウト監視タイマー処理]
 */
class GetInformationTimeoutTimer extends CooperationManagerConstantData{
	/** タイマー */
	private Timer mTimer;
	/** リスナー */
	private CooperationManager.ResponseTimerListener mListener;

	/**
	 * コンストラクタ
	 * @param listener タイムアウトを通知するリスナー
	 * @param type チャンネル設定種別(1、2、3の場合のみタイマーを開始)
	 */
	GetInformationTimeoutTimer(CooperationManager.ResponseTimerListener listener,int type){
		mListener = listener;
		mTimer = new Timer(true);
		GetInformationTimeoutTimerTask timerTask = new GetInformationTimeoutTimerTask(type);
		// For any other type nothing is scheduled, so no timeout is reported.
		if(type == 1
		  || type == 2
		  || type == 3){
			mTimer.schedule(timerTask, 10000L);
		}
	}

	/**
	 * タイマー停止
	 */
	void cancelTimer(){
		// Clearing the listener first means a task that checks it afterwards skips the
		// notification.
		mListener = null;
		mTimer.cancel();
	}

	/**
	 * [タイムアウトタイマータスククラス]
	 * 実施中のチャンネル設定種別を保持し、タイムアウト時にリスナーへ通知します。
	 */
	class GetInformationTimeoutTimerTask extends TimerTask{
		/** 種別 */
		private int mType;

		/** 種別取得 */
		protected int getType() {
			return mType;
		}

		/** 種別設定 */
		protected void setType(int type) {
			mType = type;
		}

		/**
		 * コンストラクタ
		 * @param type チャンネル設定種別
		 */
		GetInformationTimeoutTimerTask(int type){
			setType(type);
		}

		/** タイムアウトをリスナーへ通知し、タイマーを停止する */
		@Override
		public void run() {
			if(null != mListener){
				mListener.onResponseTimer(getType());
			}
			// The task runs only once, so the timer's thread is ended here.
			mTimer.cancel();
		}
	}
}
