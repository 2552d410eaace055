/*
 * Stores and reads channel logo bitmaps in the T_CHANNELLOGOLIST table, keyed by logo URI.
 * setDBLogo serializes a bitmap and upserts it with a 30-day expiry measured from the corrected
 * clock. getDBLogo looks the row up by the channel's logo URL, puts the deserialized bitmap on the
 * channel and reports whether the entry is still within its expiry. Both methods are synchronized
 * on the instance and report each outcome to an optional ConfigResultListener before they return
 * or throw.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * DB からチャンネルロゴ情報を取り出すためのクラスです.
 * 
 *
 */
public class DataManagerEpgChannelsLogoConfig extends SQLiteEngineBroadcast implements TableBroadcast.ChannelLogoList {

	/**
	 * Kept so that the corrected clock can be obtained from NictDifferenceTime on every read and
	 * write.
	 */
	private Context mContext;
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
	private DataManagerEpgChannelsLogoConfig(Context context, String stbremote_broadcast_db, SQLiteDatabase.CursorFactory object, int version) {
		super(context, stbremote_broadcast_db, object, version);
		this.mContext = context;
	}


	/**
	 * コンストラクタです.
	 * @param context
	 */
	DataManagerEpgChannelsLogoConfig(Context context) {
		// Every instance made here opens the same database name with schema version 5.
		this(context, "stbremote_broadcast.db", null, 5);
	}

	/**
	 * チャンネルロゴを DB に保存するメソッドです.
	 * @param key データキー
	 * @param value 格納データ
	 * @throws StbRemoteException 
	 */
	synchronized void setDBLogo(String key, Bitmap value) throws StbRemoteException {
		
		// key が登録漏れしていたらエラーにする
		if (key == null || value == null) {
			// The listener is called with true here, before the null-argument exception is thrown.
			sendOnDBAccessResultListener(true);
			LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
					"key is null");
			throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
		}

		
		try {
			ContentValues cv = new ContentValues();
			Date date = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
			// Expiry is 30 days after the corrected time; for example, a time of 0 ms gives
			// 2,592,000,000 ms.
			long expiryDate = date.getTime() + TimeUnit.DAYS.toMillis(30);
			cv.put("URI", key);
			cv.put("EXPIRYDATE", expiryDate);
			cv.put("TIMESTAMP", date.getTime());
			cv.put("LOGO", SerializeConverter.serialize(value));

			// 全データをセットする
			setContentValues(cv);

			// 指定した条件に合致しているカラム数を取得します。（カラムが存在するかの確認。）
			long count = update("T_CHANNELLOGOLIST", "URI = ?", new String[]{key});
			if (count == 0) {
				// 更新確認の結果、カラムが存在しないときはDBに行を挿入します。
				setContentValues(cv);
				insert("T_CHANNELLOGOLIST");
			}

			// This throw lands in the catch below, so the listener is called with true here and
			// then with false before the exception leaves the method.
			if (-1 == count) {
				sendOnDBAccessResultListener(true);
				LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
						"Update Error : T_CHANNELLOGOLIST, " + key + ", " + key);
				 throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_CHANNELLOGOLIST");
			 }

		}  catch (StbRemoteException ex) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
					"setPrograms Error : " + key + ", " + key);
			throw ex;
		}
		sendOnDBAccessResultListener(true);
	}

	/**
	 * DBからロゴマークを取り出すためのメソッドです.<br>
	 * 有効期間をチェックするようにフラグで指定できます.<br>
	 * @param channel チャンネルデーターです。
	 * @param isChecks 有効期間をチェックする場合 true 
	 * @return true：データがまだ有効 / false：有効期限切れ
	 * @throws StbRemoteException 
	 */
	synchronized boolean getDBLogo(ChannelInterface channel, boolean isChecks) throws StbRemoteException {
		boolean isContinued = true;
		long now = 0;
		if (channel == null) {
			sendOnDBAccessResultListener(true);
			LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
					"key is null");
			throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
		}
		if (isChecks) {
			now = NictDifferenceTime.getInstance(mContext).getCorrectionTime().getTime();
		}
		Bitmap value = null;
		Cursor cur = null;
		try {
			String logoUrl = channel.getLogoUrl();
			if ( logoUrl != null ) {
				// With a null logo URL no query runs, so the channel ends up with a null logo and
				// the method returns true.
				cur = select ("T_CHANNELLOGOLIST", null, "URI = ?", new String[]{ logoUrl } , null, null, null, null);
			}
			if (cur != null) {
				// Every matching row is read: the bitmap from the last row is the one kept, and
				// any single expired row makes the result false.
				while (cur.moveToNext()) {
					//LOGO列のインデックスを取得
					int logo_id = COLUMN_MAP.get("LOGO").intValue();
					byte[] blob = cur.getBlob(logo_id);
					value = SerializeConverter.deserialize(blob);
					//EXPIRYDATE列のインデックスを取得
					int col_id = COLUMN_MAP.get("EXPIRYDATE").intValue();
					long expiryDate = cur.getLong(col_id);
					// Without the check, now stays 0 and the stored expiry is never compared.
					if (isChecks) {
						if (expiryDate < now) {
							isContinued = false;
						}
					}
				}
				cur.close();
			}
		} catch (StbRemoteException ex) {
			sendOnDBAccessResultListener(false);
			LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
			// The caught exception is replaced by a new select-failure exception, so its original
			// code and message do not reach the caller.
			throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_CHANNELLOGOLIST");
		} finally {
			if ( null != cur ) {
				if (!cur.isClosed()) {
					cur.close();
				}
			}
		}
		// This runs on both a hit and a miss, so a missing row clears any logo the channel already
		// held.
		channel.setLogo(value);
		LogManager.setLogDebug(InformationState.CODE.DB02102_DATA_CHANNEL, channel.getUri() + " getDBLogo:" + channel.getName() + (null == value ? " bitmap is null" : " bitmap exists"));
		sendOnDBAccessResultListener(true);
		return (isContinued);
	}

	/*
	 * coloms or queryをテストするため data base 初期化
	 */
	public boolean checkDBAccess() {
		// Returns true whenever opening the writable database does not throw.
		getWritableDatabase();
		return true;
	}


	/**
	 * リスナーをセットします.
	 * @param listener
	 */
	public void setOnDBAccessResultListener(ConfigResultListener listener) {
		mListener = listener;
	}

	/**
	 * Forwards the flag unchanged: this class sends true on success and on the null-argument
	 * checks, and false when a StbRemoteException is caught.
	 */
	private void sendOnDBAccessResultListener(boolean isError) {
		if (null != mListener) {
			mListener.onResult(isError);
		}
	}



}
