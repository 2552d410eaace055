/*
 * Counts recent player events instead of writing them to a log. add records each event under its
 * wall-clock time in a TreeMap while the logger is enabled. countEventFromLatest counts one event
 * type within a window ending at the newest entry. start and finish enable or disable the logger
 * and empty the map, and every access to the map is synchronized on the map itself.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * SecureplayerのEvent発生ログを管理する。<br>
 * ログに出力するわけではなく、Eventの発生回数を数えるクラス <br>
 *
 */
public class SecureplayerLogger {

	public enum Event {
		OPENED,
		COMPLETED,
		BUFFERING,
		SEEK,
		PLAY,
		PAUSE,
		BACK	// Back Key
	}

	/** イベント */
	private TreeMap<Long, Event> map = new TreeMap<Long, Event>();
	/** 機能使用可能/不可能 */
	private boolean isEnable = false;

	/**
	 * 開始<br>
	 * 内部データを消して有効化する
	 */
	public void start() {
		isEnable = true;
		clear();
	}

	/**
	 * 終了<br>
	 * 内部データを消して無効化する
	 */
	public void finish() {
		printEvent();
		clear();
		isEnable = false;
	}

	/**
	 * イベント追加
	 *
	 * @param event
	 */
	public void add(Event event) {
		if (!isEnable) {
			return;
		}
		Long time = System.currentTimeMillis();
		synchronized (map) {
			map.put(time, event);
		}
	}

	/**
	 * 内部データをリセット
	 */
	public void clear() {
		synchronized (map) {
			map.clear();
		}
	}

	/**
	 * 有効/無効を設定
	 *
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		isEnable = enable;
	}

	/**
	 * イベント発生回数取得
	 *
	 * @param event
	 * @param msec
	 * @return 無効時：-1
	 */
	public int countEventFromLatest(Event event, int msec) {
		if (!isEnable) {
			return -1;
		}
		printEvent();
		// Buffering events that come right after an open, seek or play are dropped first, so they
		// do not add to the count.
		removeBufferingEvent();

		synchronized (map) {
			int counter = 0;
			// The window is measured back from the newest event, not from the current time. For
			// example, with the last event at 20000 ms and msec of 3000, only keys above 17000 are
			// counted.
			Long marginTime = map.lastKey() - msec;
			for(Long key: map.keySet()) {
				if (key > marginTime) {
					Event value = map.get(key);
					if (value == event) {
						counter++;
					}
				}
			}
			Log.i(SecureplayerLogger.class.getSimpleName(), "!!! counter=" + counter);
			return counter;
		}
	}

	/**
	 * 一定時間内のbufferingがあれば削除
	 * 他のEventにより判定
	 */
	private void removeBufferingEvent() {
		final long BUFFERING_EVENT_TIME = 5000;

		// 基準時刻とするイベント
		List<Event> list = new ArrayList<>();
		list.add(Event.OPENED);
		list.add(Event.SEEK);
		list.add(Event.PLAY);

		synchronized (map) {
			List<Long> reliTime = new ArrayList<>();
			Long baseTime = 0L;
			for (Long key : map.keySet()) {
				Event event = map.get(key);
				if (list.contains(event)) {
					baseTime = key;
				}
				// baseTime holds the latest OPENED, SEEK or PLAY seen so far in time order, and a
				// BUFFERING event less than 5000 ms after it is collected. Before any such event
				// baseTime is 0, so the gap to a timestamp is far above 5000 and the buffering
				// event is kept.
				if (event == Event.BUFFERING && key > baseTime) {
					if (key - baseTime < BUFFERING_EVENT_TIME) {
						reliTime.add(key);
					}
				}
			}

			// Keys are removed after the loop so the key set is not changed while it is being
			// iterated.
			for(Long key: reliTime) {
				map.remove(key);
			}
		}
	}

	public void printEvent() {
	}
}
