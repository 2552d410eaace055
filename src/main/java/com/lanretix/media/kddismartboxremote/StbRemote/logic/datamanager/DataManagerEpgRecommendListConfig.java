/*
 * Caches raw recommendation category responses in table T_RECOMMENTDGROUPLIST of
 * stbremote_broadcast.db, one row per numeric HOST key. The caller passes a group ID as that key.
 * Building an instance wipes the table, so entries survive only until the next construction. setDB
 * writes or replaces the row for a key, stamped with the corrected current time. getDB returns
 * that row as a DBResult, or null when none exists. Database errors are logged and rethrown as
 * StbRemoteException, and setDB and getDB report their outcome to an optional
 * ConfigResultListener.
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
public class DataManagerEpgRecommendListConfig extends SQLiteEngineBroadcast implements TableBroadcast.RecommendGroupList {

	/**
	 * Gives setDB access to the corrected clock.
	 */
	private final Context mContext;

	/**
	 * Optional result listener; nothing is reported while it is null.
	 */
	private ConfigResultListener mListener = null;

	/**
	 * コンストラクタ privateにより、外部からインスタンス化を防止する。
	 *
	 * @param context 呼び出し元コンテキスト
	 * @param name    生成するデータベース名
	 * @param factory カーソルファクトリ
	 * @param version DB更新時はインクリメントし更新することで自動的にデーブルが更新される
	 */
	private DataManagerEpgRecommendListConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

		this.mContext = context;

		// すべてのデータ削除
		try {
			// A failed wipe is printed, not rethrown, so the object is still usable.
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
	DataManagerEpgRecommendListConfig(Context context) {
		// Shares file and version with the group config, so both tables sit in one database.
		this(context, "stbremote_broadcast.db", null, 5);
	}

	/**
	 * すべてのデータを削除する
	 *
	 * @throws StbRemoteException
	 */
	private synchronized void deleteAll() throws StbRemoteException {

		try {

			// Deletes all rows because the where clause is null; only -1 is taken as an error.
			if (-1L == delete("T_RECOMMENTDGROUPLIST", null, null)) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "All Delete Error");
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_RECOMMENTDGROUPLIST");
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
	synchronized void setDB(long key, String receive) throws StbRemoteException {

		// Only the content needs a null check, since a primitive long key cannot be null.
		if (receive == null) {
			sendOnDBAccessResultListener(true);
			LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "content is null");
			throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "content is null");
		}

		try {
			// 設定したい行の内容を挿入する
			ContentValues values = new ContentValues();

			// 補正した時刻を取得する
			Date calcCorrectionTime = NictDifferenceTime.getInstance(this.mContext).getCorrectionTime();

			// The same corrected time is written to EXPIRYDATE and TIMESTAMP; TIMESTAMP is what
			// getDB hands back.
			long updateTime = calcCorrectionTime.getTime();

			values.put("HOST", Long.valueOf(key));
			values.put("EXPIRYDATE", Long.valueOf(updateTime));
			values.put("TIMESTAMP", Long.valueOf(updateTime));
			values.put("CONTENT", receive);
			setContentValues(values);

			// 条件を設定する
			String where = "HOST = ?";

			// The long key is bound as its decimal string to the HOST = ? clause, matching the
			// form getDB uses.
			String[] whereValues = {Long.toString(key)};

			// When no row matches, 0 rows are changed and the values are inserted as a new row
			// instead.
			long value = update("T_RECOMMENTDGROUPLIST", where, whereValues);

			if (value == 0L) {
				setContentValues(values);
				insert("T_RECOMMENTDGROUPLIST");
			}

			if (-1L == value) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error : T_RECOMMENTDGROUPLIST, " + key + ", " + key);
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_RECOMMENTDGROUPLIST");
			}

		} catch (StbRemoteException stbRemoteException) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setPrograms Error : " + key + ", " + key);
			throw stbRemoteException;
		}

		// Reached only when no exception was thrown, so true means the write completed.
		sendOnDBAccessResultListener(true);
	}

	/**
	 * 1件のデータを取得する
	 *
	 * @param key 検索キー
	 * @return 取得結果
	 * @throws StbRemoteException
	 */
	synchronized DBResult getDB(long key) throws StbRemoteException {

		String[] projection = null;
		String whereClause = "HOST = ?";
		String[] whereArgs = {Long.toString(key)};
		Cursor cursor = null;
		DBResult dbResult = null;

		try {
			try {
				cursor = select("T_RECOMMENTDGROUPLIST", projection, whereClause, whereArgs, null, null, null, null);
				if (cursor != null) {
					// Only the first matching row is used; without a match the method returns
					// null, which callers read as a cache miss.
					if (cursor.moveToFirst()) {
						long time = cursor.getLong(COLUMN_MAP.get("TIMESTAMP"));
						String content = cursor.getString(COLUMN_MAP.get("CONTENT"));
						// The result carries the key as its decimal string, with TIMESTAMP and
						// CONTENT read by column name through COLUMN_MAP.
						dbResult = new DBResult(Long.toString(key), time, content);
					}
					cursor.close();
				}
			} catch (StbRemoteException stbRemoteException) {
				sendOnDBAccessResultListener(false);
				LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
				throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_RECOMMENTDGROUPLIST");
			}
		} finally {
			// Ensures the cursor is closed even when reading it threw.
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
		// Succeeds whenever a writable database can be opened; failures surface as exceptions
		// rather than a false return.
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
		// Copied into a local so the null check and the call use the same listener object.
		ConfigResultListener listener = this.mListener;
		if (listener != null) {
			listener.onResult(retFlg);
		}
	}
}
