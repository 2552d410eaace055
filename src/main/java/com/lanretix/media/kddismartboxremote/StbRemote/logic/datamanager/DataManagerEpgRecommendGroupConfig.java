/*
 * Caches raw recommendation-group responses in table T_RECOMMENDLIST of the shared
 * stbremote_broadcast.db, one row per GROUPCODE string key. Construction deletes every row, so
 * cached data lasts only until the next instance is built. setDB upserts a row stamped with the
 * corrected current time. getDB reads the first matching row back as a DBResult, or returns null
 * on a miss. Errors are logged and rethrown as StbRemoteException, and setDB and getDB report
 * their outcome to an optional ConfigResultListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;

import java.util.Date;

/**
 * 放送関係のSQLite DB通信を行うクラス
 */
public class DataManagerEpgRecommendGroupConfig extends SQLiteEngineBroadcast implements TableBroadcast.RecommendList {

	/**
	 * When null, access results are simply not reported.
	 */
	private ConfigResultListener mListener = null;

	/**
	 * Needed by setDB to reach the corrected clock.
	 */
	private final Context mContext;

	/**
	 * コンストラクタ privateにより、外部からインスタンス化を防止する。
	 *
	 * @param context 呼び出し元コンテキスト
	 * @param name    生成するデータベース名
	 * @param factory カーソルファクトリ
	 * @param version DB更新時はインクリメントし更新することで自動的にデーブルが更新される
	 */
	private DataManagerEpgRecommendGroupConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

		this.mContext = context;

		// すべてのデータ削除
		try {
			// A failed wipe is printed and swallowed, so construction still succeeds with whatever
			// rows remain.
			deleteAll();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * コンストラクタ
	 *
	 * @param context 呼び出し元コンテキスト
	 */
	DataManagerEpgRecommendGroupConfig(Context context) {
		// Same file name and version as the list config, so both cache tables share one database.
		this(context, "stbremote_broadcast.db", null, 5);
	}

	/**
	 * すべてのデータを削除する
	 *
	 * @throws StbRemoteException
	 */
	private synchronized void deleteAll() throws StbRemoteException {

		try {

			// A null where clause deletes every row; only a -1 result counts as an error.
			if (-1L == delete("T_RECOMMENDLIST", null, null)) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "All Delete Error");
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_RECOMMENDLIST");
			}

		} catch (StbRemoteException stbRemoteException) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "deleteAllTransitionHistory Error");
			throw stbRemoteException;
		}
	}

	/**
	 * データをセットする
	 *
	 * <p>
	 * 現在日時はミリ秒単位のtimestamp型を入れる形とする
	 *
	 * @param key     検索キー
	 * @param receive 通信したデータ
	 * @throws StbRemoteException
	 */
	synchronized void setDB(String key, String receive) throws StbRemoteException {

		// A null key or content is rejected before the database is touched.
		if ((key == null) || (receive == null)) {
			sendOnDBAccessResultListener(true);
			LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
			throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
		}

		try {
			// 設定したい行の内容を挿入する
			ContentValues values = new ContentValues();

			// 補正した時刻を取得する
			Date calcCorrectionTime = NictDifferenceTime.getInstance(this.mContext).getCorrectionTime();

			// One corrected time fills both EXPIRYDATE and TIMESTAMP; getDB later returns
			// TIMESTAMP as the cached data's date.
			long updateTime = calcCorrectionTime.getTime();

			values.put("GROUPCODE", key);
			values.put("EXPIRYDATE", Long.valueOf(updateTime));
			values.put("TIMESTAMP", Long.valueOf(updateTime));
			values.put("CONTENT", receive);
			setContentValues(values);

			// 条件を設定する
			String where = "GROUPCODE = ?";

			String[] whereValues = {key};

			// Upsert: the existing row for this key is updated first. A result of 0 rows means no
			// row exists yet, so one is inserted.
			long value = update("T_RECOMMENDLIST", where, whereValues);

			if (value == 0L) {
				setContentValues(values);
				insert("T_RECOMMENDLIST");
			}

			if (-1L == value) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_RECOMMENDLIST, " + key + ", " + key);
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_RECOMMENDLIST");
			}

		} catch (StbRemoteException stbRemoteException) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setPrograms Error : " + key + ", " + key);
			throw stbRemoteException;
		}

		// Success is reported only once the write has finished without an exception.
		sendOnDBAccessResultListener(true);
	}

	/**
	 * 1件のデータを取得する
	 *
	 * @param key 検索キー
	 * @return 取得結果
	 * @throws StbRemoteException
	 */
	synchronized DBResult getDB(String key) throws StbRemoteException {

		String[] projection = null;
		String whereClause = "GROUPCODE = ?";
		String[] whereArgs = {key};
		Cursor cursor = null;
		DBResult dbResult = null;

		try {
			try {
				cursor = select("T_RECOMMENDLIST", projection, whereClause, whereArgs, null, null, null, null);
				if (cursor != null) {
					// Only the first matching row is read. No match leaves dbResult null, which
					// callers treat as a cache miss.
					if (cursor.moveToFirst()) {
						// Column positions are looked up by name in COLUMN_MAP.
						long time = cursor.getLong(COLUMN_MAP.get("TIMESTAMP"));
						String content = cursor.getString(COLUMN_MAP.get("CONTENT"));
						dbResult = new DBResult(key, time, content);
					}
					cursor.close();
				}
			} catch (StbRemoteException stbRemoteException) {
				sendOnDBAccessResultListener(false);
				LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
				throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_RECOMMENDLIST");
			}
		} finally {
			// Closes the cursor when an exception left it open after the select.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		sendOnDBAccessResultListener(true);

		return dbResult;
	}

	/**
	 * DBチェックメソッド
	 *
	 * @return DBチェック結果
	 */
	public boolean checkDBAccess() {
		// Opening a writable database is the whole check; it returns true whenever this call
		// returns, so failures surface only as exceptions.
		getWritableDatabase();
		return true;
	}

	/**
	 * DBアクセス結果通知リスナ
	 *
	 * @param listener DBアクセス結果通知リスナ
	 */
	public void setOnDBAccessResultListener(ConfigResultListener listener) {
		this.mListener = listener;
	}

	/**
	 * DBアクセス結果をリスナへ通知する
	 *
	 * @param retFlg 結果
	 */
	private void sendOnDBAccessResultListener(boolean retFlg) {
		// The field is read once into a local, so the null check and the call see the same
		// listener.
		ConfigResultListener listener = this.mListener;
		if (listener != null) {
			listener.onResult(retFlg);
		}
	}
}
