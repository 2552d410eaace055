/*
 * Opens and maintains the DLNA cache database through SQLiteOpenHelper: onCreate builds the tables
 * listed in TableDlna, and onUpgrade drops and rebuilds them. insert, update, delete and
 * updateExecSQL each open the writable database and run one statement in its own transaction. Row
 * values for insert and update come from the shared mContentValues field, so callers set them with
 * setContnetValues just before the call. Failures are logged through LogManager and rethrown as
 * StbRemoteException with a DB0400x code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.HashMap;

/**
 * @brief SQLite engine
 *
 */
public abstract class SQLiteEngine extends SQLiteOpenHelper {
	/**
	 * Pending row values read by insert and update, holding one set at a time and cleared once
	 * their transaction ends.
	 */
	private ContentValues mContentValues;

	public SQLiteEngine(final Context context, final String dbName, final CursorFactory cursorFactory,
			final int version) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {

		try {
			// Keys are read as 0 to size-1, so the map must hold contiguous keys from 0; with
			// TableDlna this runs ObjectData, DlnaXml, then TotalMatchesData.
			final HashMap<Integer, String> createQueryMap = TableDlna.CREATE_QUERY_MAP;
			for (int i = 0; i < createQueryMap.size(); i++) {
				db.execSQL(createQueryMap.get(i));
			}
		} catch (SQLException e) {
			// A failed statement is logged but not rethrown, so the tables after it in the map are
			// not created.
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, e.toString());
		}

	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {

		try {
			// An upgrade drops all three tables, discarding cached rows, and onCreate below
			// rebuilds them empty even if a drop failed.
			final HashMap<Integer, String> dropQueryMap = TableDlna.DROP_QUERY_MAP;
			for (int i = 0; i < dropQueryMap.size(); i++) {
				db.execSQL(dropQueryMap.get(i));
			}
		} catch (SQLException e) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, e.toString());
		}

		onCreate(db);
	}

	public long insert(final String tableName) throws StbRemoteException {
		SQLiteDatabase db;

		try {
			db = getWritableDatabase();
		} catch (SQLiteException sqle) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, sqle.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, sqle);
		}

		long rowId = -1;

		try {
			db.beginTransaction();
			// SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails, for example
			// a duplicate KEY_ID against its UNIQUE constraint, because it catches SQLException
			// itself.
			rowId = db.insert(tableName, null, mContentValues);
			// Marking success before endTransaction commits the insert; if an exception skips this
			// line, endTransaction rolls it back.
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			LogManager.setLogError(CODE.DB04003_UPDATE_FAILURE, sqle.toString());
			throw new StbRemoteException(CODE.DB04003_UPDATE_FAILURE, sqle);
		} catch (IllegalStateException ise) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, ise.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, ise);
		} finally {
			// inTransaction is false when beginTransaction itself failed, so endTransaction runs
			// only for a transaction that began, and the pending values are cleared only on this
			// path.
			if (db.inTransaction()) {
				db.endTransaction();
				mContentValues = null;
			}
		}

		return rowId;
	}

	public long delete(final String tableName, final String whereClause, final String[] whereArgs) throws StbRemoteException {
		SQLiteDatabase db;

		try {
			db = getWritableDatabase();
		} catch (SQLiteException sqle) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, sqle.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, sqle);
		}

		long rowId = -1;

		try {
			db.beginTransaction();
			// The result is the number of rows removed, not a row ID; a null whereClause removes
			// every row.
			rowId = db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			LogManager.setLogError(CODE.DB04003_UPDATE_FAILURE, sqle.toString());
			throw new StbRemoteException(CODE.DB04003_UPDATE_FAILURE, sqle);
		} catch (IllegalStateException ise) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, ise.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, ise);
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}

		return rowId;
	}

	public long update(final String tableName, final String whereClause, final String[] whereArgs) throws StbRemoteException {
		SQLiteDatabase db;

		try {
			db = getWritableDatabase();
		} catch (SQLiteException sqle) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, sqle.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, sqle);
		}

		long rowId = -1;

		try {
			db.beginTransaction();
			// The result is the count of rows changed, written with the values from
			// setContnetValues.
			rowId = db.update(tableName, mContentValues, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			LogManager.setLogError(CODE.DB04003_UPDATE_FAILURE, sqle.toString());
			throw new StbRemoteException(CODE.DB04003_UPDATE_FAILURE, sqle);
		} catch (IllegalStateException ise) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, ise.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, ise);
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
				mContentValues = null;
			}
		}

		return rowId;
	}

	public void updateExecSQL(final String sql) throws StbRemoteException {
		SQLiteDatabase db;

		try {
			db = getWritableDatabase();
		} catch (SQLiteException sqle) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, sqle.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, sqle);
		}

		try {
			db.beginTransaction();
			// execSQL takes no bind arguments here, so the statement must be complete SQL text and
			// must return no rows.
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			LogManager.setLogError(CODE.DB04003_UPDATE_FAILURE, sqle.toString());
			throw new StbRemoteException(CODE.DB04003_UPDATE_FAILURE, sqle);
		} catch (IllegalStateException ise) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, ise.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, ise);
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	public Cursor select(final String tableName, final String[] columns, final String selection,
			final String[] selectionArgs, final String groupBy, final String having, final String orderBy,
			final String limit) throws StbRemoteException {
		SQLiteDatabase db;

		try {
			// Reads need no transaction; the returned Cursor stays open and the caller must close
			// it.
			db = getReadableDatabase();
		} catch (SQLiteException sqle) {
			LogManager.setLogError(CODE.DB04002_DATABASE_CORRUPT, sqle.toString());
			throw new StbRemoteException(CODE.DB04002_DATABASE_CORRUPT, sqle);
		}

		try {
			return db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		} catch (SQLException sqle) {
			LogManager.setLogError(CODE.DB04004_SELECT_FAILURE, sqle.toString());
			throw new StbRemoteException(CODE.DB04004_SELECT_FAILURE, sqle);
		}
	}

	/**
	 * Must precede each insert or update, since those clear the field when their transaction ends.
	 */
	public void setContnetValues(final ContentValues contentValues) {
		this.mContentValues = contentValues;
	}
}
