/*
 * Passes grid/list requests to the worker thread through a queue that holds at most one pending
 * Boolean. putRequest overwrites any request not yet taken, so only the latest survives, and
 * getRequest blocks until one arrives.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view_land;

import java.util.LinkedList;

/**
 * 録画リスト：VIEWスレッド管理クラス
 */
public class RecordingListGridChangeQueue {
	private final LinkedList<Boolean> mQueue = new LinkedList<Boolean>();

	/**
	 * キューからリクエストを取得します。
	 * もしキューが空の場合、リクエストが入るまで待機します。
	 *
	 * @return  リクエスト
	 */
	public synchronized Boolean getRequest() {
		// キューが空の場合は、キューに要素が入るまで待機します。
		while (mQueue.size() <= 0) {
			// Interrupts are swallowed, so only a notifyAll from putRequest ends the wait.
			try {
				wait();
			} catch (InterruptedException e) {
				// 割り込みの場合は何もしません
			}
		}
		// キューからリクエストを取り出します。
		synchronized (mQueue) {
			return mQueue.removeFirst();
		}
	}

	/**
	 * キューへリクエストを追加します。
	 *
	 * @param request  追加するリクエスト
	 */
	public synchronized void putRequest(Boolean request) {
		// キューにリクエストをセットします。
		// すでにリクエストが含まれている場合は先頭のリクエストを置き換えます。

		synchronized (mQueue) {
			if(mQueue.size() > 0) {
				mQueue.set(0, request);
			} else {
				mQueue.addLast(request);
			}
			notifyAll();
		}
	}
}
