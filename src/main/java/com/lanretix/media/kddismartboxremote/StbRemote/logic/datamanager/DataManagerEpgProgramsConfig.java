/*
 * Stores and reads EPG program lists in the T_PROGRAMTIME table, one row per DATECHANNEL key,
 * through a single shared instance. setDBPrograms serializes a ProgramsInterface and upserts it
 * with an expiry given by the caller. getDBPrograms deserializes the first matching row into a
 * DBResult and binds every program to the given channel. The delete methods remove either all rows
 * or the rows whose expiry is older than a cutoff, and cleanDB derives that cutoff as two days
 * before the corrected clock. The public data methods are synchronized on the instance and report
 * outcomes to an optional ConfigResultListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * DB からEPG情報を取り出すためのクラスです.
 * 
 *
 */
public class DataManagerEpgProgramsConfig extends SQLiteEngineBroadcast implements TableBroadcast.ProgramTime {
	
	/** インスタンスです。staticです */
	private static DataManagerEpgProgramsConfig mDBAccess = null;
	/**
	 * Holds the context from the call that created the instance; later getInstance calls with
	 * another context do not replace it.
	 */
	Context mContext;
	private ConfigResultListener mListener = null;

	/**
	 * コンストラクタです.<br>
	 * 他からのインスタンス化を許さないようにするために private にしておきます.<br>
	 * 
	 * @param context
	 * @param stbremote_broadcast_db
	 * @param object
	 * @param version
	 */
	private DataManagerEpgProgramsConfig(Context context, String stbremote_broadcast_db, SQLiteDatabase.CursorFactory object, int version) {
		super(context, stbremote_broadcast_db, object, version);
		this.mContext = context;
	}

	/**
	 * インスタンスを取得するメソッドです.<br>
	 * @param context
	 * @return インスタンス
	 */
	public static synchronized DataManagerEpgProgramsConfig getInstance(Context context) {
		// Creates the single instance lazily; the class-level lock keeps two threads from both
		// building one.
		if (mDBAccess == null) {
			mDBAccess = new DataManagerEpgProgramsConfig(context, "stbremote_broadcast.db", null,
					5);
		}
		return mDBAccess;
	}

	/**
	 * Only drops the static reference: the next getInstance call builds a fresh instance, while
	 * callers still holding the old one keep using it.
	 */
	public void onDestroy() {
		if (mDBAccess != null) {
			mDBAccess = null;
		}
	}
	void cleanDB() {
		try {
			long now = NictDifferenceTime.getInstance(mContext).getCorrectionTime().getTime();
			// The cutoff is two days before now; for example, with now at 172,800,000 ms it
			// becomes 0, so rows with EXPIRYDATE below 0 are deleted.
			long overDate = now - TimeUnit.DAYS.toMillis(2);
			deleteOverProgarams(overDate);
		} catch (StbRemoteException ex) {
			// Failures are printed and swallowed, so callers of cleanDB never see a delete error.
			ex.printStackTrace();
		}
	}

	/**
	 * EPG 情報を全て削除するメソッドです.
	 * @throws StbRemoteException 
	 */
	public synchronized void deleteAll() throws StbRemoteException {

		try {
			// EPG 情報を全て削除
			long count = delete("T_PROGRAMTIME", null, null);

			// Only failure reaches the listener; a successful delete sends no notification, unlike
			// setDBPrograms.
			if (-1 == count) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
						"All Delete Error" );
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_PROGRAMTIME");
			}
		} catch (StbRemoteException ex) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
					"deleteAllTransitionHistory Error");
			throw ex;
		}		
	}

	/**
	 * 古い EPG 情報を削除するメソッドです.<br>
	 * @param overDate 基準となる日時 有効期限がこの日時より前のEPGを削除します。
	 * @throws StbRemoteException 
	 */
	public synchronized void deleteOverProgarams(long overDate) throws StbRemoteException {

		try {
			// The cutoff is bound to the placeholder as a decimal string, and rows whose
			// EXPIRYDATE equals the cutoff are kept.
			long count = delete("T_PROGRAMTIME", "EXPIRYDATE < ?", new String[]{Long.toString(overDate)});

			if (-1 == count) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
						 "Delete Error : T_PROGRAMTIME, Programs Delete Error" 	);
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_PROGRAMTIME");
			}
		} catch (StbRemoteException ex) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
					"deleteAllTransitionHistory Error");
			throw ex;
		}		
	}

	/**
	 * EPG 情報を DB に保存するメソッドです.
	 * @param channelID チャンネルID
	 * @param programs EPG情報内容
	 * @param expiryDate 有効期限
	 * @throws StbRemoteException 
	 */
	public synchronized void setDBPrograms(String channelID, ProgramsInterface programs, Date expiryDate) throws StbRemoteException {
		
		// channelID が登録漏れしていたらエラーにする
		if (channelID == null || programs == null) {
			// The listener gets true before the null-argument exception is thrown.
			sendOnDBAccessResultListener(true);
			LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
					"key is null");
			throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
		}


		try {
			ContentValues cv = new ContentValues();

			// TIMESTAMP records the corrected write time, while EXPIRYDATE is taken from the
			// caller unchanged.
			Date date = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
			cv.put("DATECHANNEL", channelID);
			cv.put("EXPIRYDATE", expiryDate.getTime());
			cv.put("TIMESTAMP", date.getTime());
			cv.put("CONTENT", SerializeConverter.serialize(programs));

			// 全データをセットする
			setContentValues(cv);
			
			// 指定した条件に合致しているカラム数を取得します。（カラムが存在するかの確認。）
			long count = update("T_PROGRAMTIME", "DATECHANNEL = ?", new String[]{channelID});

			if (count == 0) {
				// 更新確認の結果、カラムが存在しないときはDBに行を挿入します。
				setContentValues(cv);
				insert("T_PROGRAMTIME");
			}

			// The throw is caught below, so the listener gets true and then false, and the failure
			// is logged twice before it is rethrown.
			if (-1 == count) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
						"Update Error : T_PROGRAMTIME, "  + channelID + ", " + channelID );
				throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_PROGRAMTIME" );
			}
		}  catch (StbRemoteException ex) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
					"setPrograms Error : " + channelID + ", "  + channelID);
			throw ex;
		}
		sendOnDBAccessResultListener(true);
	}

	/**
	 * プログラムリストをDBから取り出すメソッドです.<br>
	 * @param key EPGエントリーキーです。
	 * @param channel 各番組に設定するチャンネルです。
	 * @return DBResult
	 * @throws StbRemoteException 
	 */
	public synchronized DBResult getDBPrograms(String key, ChannelInterface channel) throws StbRemoteException {
		DBResult value = null;
		Cursor cur = null;
		try {
			try {
				cur = select ("T_PROGRAMTIME", null, "DATECHANNEL = ?", new String[]{ key }, null, null, null, null);
				if (cur != null) {
					// Only the first matching row is read; any further rows with the same key are
					// ignored.
					if (cur.moveToFirst()) {
						//TIMESTAMP列のインデックスを取得
						int col_id = COLUMN_MAP.get("TIMESTAMP").intValue();
						long timestamp = cur.getLong(col_id);
						//CONTENT列のインデックスを取得
						int content_id = COLUMN_MAP.get("CONTENT").intValue();
						// The value is deserialized as a plain Object, so a stored value of
						// another type gives a DBResult with null content instead of a cast
						// failure.
						Object object= SerializeConverter.deserialize(Object.class, cur.getBlob(content_id));
						ProgramsInterface content = null;
						if ( object instanceof ProgramsInterface ) {
							content = (ProgramsInterface) object;
							// Every program in the list is given the caller's channel before the
							// result is returned.
							for ( int idx = 0 ; idx  < content.size() ; idx++ ) {
								content.get(idx).setChannel(channel);
							}
						}
						// The DBResult carries the key, the stored write time and the list; when
						// no row matches, value stays null and null is returned.
						value = new DBResult(key, timestamp,  content);
					}
					cur.close();
				}
			} catch (StbRemoteException ex) {
				sendOnDBAccessResultListener(false);
				LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
				throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_PROGRAMTIME");
			}
		} finally {
			if ( null != cur ) {
				// Closes the cursor on the exception path too; on the normal path it has already
				// been closed once above.
				cur.close();
			}
		}
		sendOnDBAccessResultListener(true);
		return value;
	}

	/**
	 * DBが正常にアクセスできるかチェックするメソッドです.<br>
	 * @return 常に true
	 */
	public boolean checkDBAccess() {
		// Returns true whenever opening the writable database does not throw.
		getWritableDatabase();
		return true;
	}


	/**
	 * 結果リスナーをセットします.
	 * @param listener リスナー
	 */
	public void setOnDBAccessResultListener(ConfigResultListener listener) {
		mListener = listener;
	}

	/**
	 * Forwards the flag unchanged: true on success and on null-argument rejection, false when a
	 * StbRemoteException is caught.
	 */
	private void sendOnDBAccessResultListener(boolean isError) {
		if (null != mListener) {
			mListener.onResult(isError);
		}
	}

}
