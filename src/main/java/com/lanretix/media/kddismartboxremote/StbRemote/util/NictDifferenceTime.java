package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.NictTimeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerNict;

import java.util.Date;

/**
 * 端末時刻をNict（日本標準時）サーバとの差分で補正した現在時刻
 */
public final class NictDifferenceTime implements NictTimeListener {

	private static NictDifferenceTime sInstance = null;
	/** 要求済み */
	private boolean mRequested = false;
	/** Nict時刻 - 端末時刻 (ms) */
	private volatile long mDifference = 0;

	private NictDifferenceTime() {
	}

	/**
	 * インスタンス取得。Nict時刻が未要求なら要求する（SearchManager生成後）
	 */
	public static synchronized NictDifferenceTime getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NictDifferenceTime();
		}
		if (!sInstance.mRequested) {
			try {
				SearchManagerNict.getInstance(SearchManager.getInstance()).requestPersonsCount(sInstance);
				sInstance.mRequested = true;
			} catch (StbRemoteException e) {
				// SearchManager未生成：次回取得時に要求
			}
		}
		return sInstance;
	}

	/**
	 * 補正済みの現在時刻
	 */
	public Date getCorrectionTime() {
		return new Date(System.currentTimeMillis() + mDifference);
	}

	@Override
	public void onNictTimeReceived(String process, String date) {
		if (date == null) {
			return;
		}
		try {
			mDifference = (long) (Double.parseDouble(date) * 1000) - System.currentTimeMillis();
		} catch (NumberFormatException e) {
			// 補正なし
		}
	}
}
