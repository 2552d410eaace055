/*
 * Defines the schema of the DLNA cache database: its file name, its version and three tables, each
 * with column names, a column-to-position map and CREATE and DROP statements. The static block
 * gathers those statements into CREATE_QUERY_MAP and DROP_QUERY_MAP under keys 0 to 2, which
 * SQLiteEngine walks by index in onCreate and onUpgrade.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * @brief Class describing DLNA information table
 *
 */
public final class TableDlna {
	public static final String DB_NAME = "stbremote_dlna.db";
	/**
	 * Raising this makes SQLiteOpenHelper call SQLiteEngine.onUpgrade, which drops and recreates
	 * every table.
	 */
	public static final int DB_VERSION = 3;
	public static final HashMap<Integer, String> CREATE_QUERY_MAP = new HashMap<>();
	public static final HashMap<Integer, String> DROP_QUERY_MAP;

	public interface TotalMatchesData extends BaseColumns {
		String TABLE_NAME = "T_TOTAL_MATCHES_DATA";

		String COLUMN1 = "_ID";
		String COLUMN2 = "KEY_ID";
		String COLUMN3 = "TOTAL_MATCHES";
		String COLUMN4 = "INDEX_IN_CONTAINER";
		String COLUMN5 = "VALID_DATA_NUMBER";

		/**
		 * Positions follow the column order of CREATE_QUERY, so a cursor over all columns can be
		 * read by these indices.
		 */
		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;

			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
			}
		};

		/**
		 * KEY_ID is UNIQUE, so each key has at most one row and a second insert of the same key
		 * fails.
		 */
		String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT NOT NULL UNIQUE, " + COLUMN3 + " INTEGER, " + COLUMN4 + " INTEGER, " + COLUMN5
				+ " INTEGER)";

		String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	public interface ObjectData extends BaseColumns {
		String TABLE_NAME = "T_OBJECTDATA";

		String COLUMN1 = "_ID";
		String COLUMN2 = "KEY_ID";
		String COLUMN3 = "SERIALIZED_ID";

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;

			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
			}
		};

		String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT NOT NULL UNIQUE, " + COLUMN3 + " BOLB)"; // Unique

		String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	public interface DlnaXml extends BaseColumns {
		String TABLE_NAME = "T_DLNA_XML";

		String COLUMN1 = "_ID";
		String COLUMN2 = "CONTENTS_KEY";
		String COLUMN3 = "XML";

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;

			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
			}
		};

		String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT NOT NULL UNIQUE, " + COLUMN3 + " TEXT DEFAULT NULL)"; // Unique

		String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	/**
	 * Format it with table, table, ordering column and keep count: it keeps the first N rows in
	 * that order and deletes the rest, since LIMIT -1 means no limit; with OFFSET 100 and 130
	 * rows, 30 are deleted.
	 */
	public static final String PURGE_QUERY = "DELETE FROM %s WHERE _ID IN (SELECT _ID FROM %s ORDER BY %s LIMIT -1 OFFSET %d)";

	static {
		// Keys must stay contiguous from 0, because SQLiteEngine reads them with a loop from 0 to
		// size-1.
		CREATE_QUERY_MAP.put(0, ObjectData.CREATE_QUERY);
		CREATE_QUERY_MAP.put(1, DlnaXml.CREATE_QUERY);
		CREATE_QUERY_MAP.put(2, TotalMatchesData.CREATE_QUERY);

		DROP_QUERY_MAP = new HashMap<>();
		DROP_QUERY_MAP.put(0, ObjectData.DROP_QUERY);
		DROP_QUERY_MAP.put(1, DlnaXml.DROP_QUERY);
		DROP_QUERY_MAP.put(2, TotalMatchesData.DROP_QUERY);
	}
}
