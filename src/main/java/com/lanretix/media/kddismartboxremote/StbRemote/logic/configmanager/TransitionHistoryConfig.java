/*
 * Keeps a stack of screen transitions in T_TRANSITION_HISTORY, with INDEX_NUM as the stack
 * position. A push inserts a row numbered one past the current highest INDEX_NUM, and a pop reads
 * and deletes the highest row. The full history is returned highest first, and range or full
 * deletes are also available. Each row holds an encoded screen ID and an optional byte buffer,
 * which setTransitionHistorySerialize turns back into TransitionHistorySerialize objects. Results
 * go to a single ConfigResultListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.TransitionHistorySerialize;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;

/**
 * TransitionHistoryConfig.java DB access class to T_TRANSITION_HISTORY.
 * void pushTransitionHistory(final TransitionHistorySerialize transitionHistorySerialize)
 * TransitionHistorySerialize popTransitionHistory()
 * ArrayList<TransitionHistorySerialize> getTransitionHistory()
 * void deleteTransitionHistory(long startIndex, long endIndex)
 * void deleteAllTransitionHistory()
 * void setOnDBAccessResultListener(ConfigResultListener listener)
 */

public class TransitionHistoryConfig extends SQLiteEngine implements Table.TransitionHistory {

    // TransitionHistoryConfig
    private static TransitionHistoryConfig mDBAccess = null;

    // Observer
    private ConfigResultListener mListener = null;

    /**
     * TransitionHistoryConfig getInstance
     *
     * @param context Context
     * @return TransitionHistoryConfig
     */
    public static synchronized TransitionHistoryConfig getInstance(Context context) {
        // Lazy singleton that opens the same database name and version as SettingConfig; it is
        // synchronized so only one instance is built.
        if (null == mDBAccess) {
            mDBAccess = new TransitionHistoryConfig(context
                    , "stbremote.db"
                    , null
                    , 1);
        }

        return mDBAccess;
    }

    /**
     * TransitionHistoryConfig
     *
     * @param context context
     */
    private TransitionHistoryConfig(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Clearing the static reference makes the next getInstance create a new instance.
        if (null != mDBAccess) {
            mDBAccess = null;
        }
    }

    /**
     * Write a new one.
     *
     * @param transitionHistorySerialize Transition History
     * @throws StbRemoteException DB exception
     */
    public void pushTransitionHistory(final TransitionHistorySerialize transitionHistorySerialize)
            throws StbRemoteException {

        // A null entry is rejected before any database access, logged, and thrown as a constraint
        // conflict.
        if (null == transitionHistorySerialize) {
            // callback
            this.sendOnDBAccessResultListener(true);
            // Log
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "transitionHistorySerialize is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "transitionHistorySerialize is null");
        }

        long result;
        // Reads only INDEX_NUM, sorted descending with a limit of 1, which yields the current
        // highest index.
        try (final Cursor cursor = this.select(
                "T_TRANSITION_HISTORY",
                new String[]{"INDEX_NUM"},
                null,
                null,
                null,
                null,
                "INDEX_NUM DESC",
                String.valueOf(1))
        ) {
            // An empty table leaves key at 0, so the first push gets INDEX_NUM 1. With rows 1 to
            // 3, the new row is 4. After row 4 is popped, the next push reuses 4.
            long key = 0;

            if (cursor.moveToFirst()) {
                // Latest INDEX_NUM
                key = cursor.getLong(0);
            }

            // Data Insert
            // Set Data
            ContentValues contentValue = new ContentValues();
            contentValue.put("INDEX_NUM", key + 1);

            // The screen ID is stored in encoded form and decoded with ScreenIdType.CODE.decode
            // when read back.
            contentValue.put("SCREEN_ID", transitionHistorySerialize.getScreenId().encode());

            // A missing buffer is stored as SQL NULL rather than an empty blob.
            if (null == transitionHistorySerialize.getObjectBuffer()) {
                contentValue.putNull("KEY_OBJECT");
            } else {
                final byte[] _object = transitionHistorySerialize.getObjectBuffer();
                contentValue.put("KEY_OBJECT", _object);
            }

            // insert takes only the table name, so it writes the values set here.
            this.setContentValues(contentValue);

            // Insert
            result = this.insert("T_TRANSITION_HISTORY");
            // This throw is caught by the catch below, which reports false, logs the entry and
            // rethrows.
            if (-1 == result) {
                // callback
                this.sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Insert Error : T_TRANSITION_HISTORY"
                        + ", " + transitionHistorySerialize.toString());
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Insert Error : T_TRANSITION_HISTORY");
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "pushTransitionHistory Error : "
                    + transitionHistorySerialize.toString());
            throw e;
        }

        // callback
        this.sendOnDBAccessResultListener(true);
    }


    /**
     * Pick out the latest TransitionHistorySerialize.
     * ※ Delete DB
     *
     * @return TransitionHistorySerialize
     * @throws StbRemoteException DB exception
     */
    public TransitionHistorySerialize popTransitionHistory() throws StbRemoteException {

        // Stays null when the table is empty. In that case nothing is deleted and success is still
        // reported.
        TransitionHistorySerialize transitionHistory = null;

        // Select
        try (Cursor cursor = select(
                "T_TRANSITION_HISTORY",
                null,
                null,
                null,
                null,
                null,
                "INDEX_NUM DESC",
                String.valueOf(1))
        ) {
            int index = 0;
            if (cursor.moveToFirst()) {
                // Save transitionHistory
                index = cursor.getInt(COLUMN_MAP.get("INDEX_NUM"));
                // The select has a limit of 1, so the helper returns exactly one element, the
                // highest row.
                final ArrayList<TransitionHistorySerialize> listTransHis = setTransitionHistorySerialize(cursor);
                transitionHistory = listTransHis.get(0);
                // Delete transitionHistory
                final long result = delete("T_TRANSITION_HISTORY", "INDEX_NUM = ?", new String[]{String.valueOf(index)});
                if (-1 == result) {
                    // callback
                    this.sendOnDBAccessResultListener(true);
                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            ("INDEX_NUM = " + index + " is not found"));
                    // Caught by the catch below, which reports false, logs and rethrows.
                    throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_TRANSITION_HISTORY");
                }
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "popTransitionHistory Error");
            throw e;
        }

        // callback
        this.sendOnDBAccessResultListener(true);

        return transitionHistory;
    }


    /**
     * getTransitionHistory
     *
     * @return ArrayList<TransitionHistorySerialize>
     * @throws StbRemoteException DB exception
     */
    public ArrayList<TransitionHistorySerialize> getTransitionHistory() throws StbRemoteException {

        // An empty table yields this empty list rather than null.
        ArrayList<TransitionHistorySerialize> transitionList = new ArrayList<>();

        // Select
        try (final Cursor cursor = select("T_TRANSITION_HISTORY", null, null, null, null, null, "INDEX_NUM DESC", null)) {
            if (cursor.moveToFirst()) {
                // The list keeps the query order, highest INDEX_NUM first.
                transitionList = setTransitionHistorySerialize(cursor);
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getTransitionHistory Error");
            throw e;
        }

        // callback
        this.sendOnDBAccessResultListener(true);

        return transitionList;
    }

    /**
     * setTransitionHistorySerialize
     *
     * @param cursor cursor
     * @return ArrayList<TransitionHistorySerialize>
     */
    private ArrayList<TransitionHistorySerialize> setTransitionHistorySerialize(Cursor cursor) {

        // Precondition: the cursor must already be on a row and include every column, because the
        // do-while reads the current row before moving. Both callers call moveToFirst first and
        // select with a null column list.
        ArrayList<TransitionHistorySerialize> transitionList = new ArrayList<>();
        int keyObjectIndex = COLUMN_MAP.get("KEY_OBJECT");
        do {
            // Create TransitionHistorySerialize
            long indexNum = cursor.getLong(COLUMN_MAP.get("INDEX_NUM"));
            // Get ScreenId
            // this is what "convert to screenId from decode"
            int screenDecode = cursor.getInt(COLUMN_MAP.get("SCREEN_ID"));
            // Reverses the encode applied in pushTransitionHistory.
            ScreenIdType.CODE screenId = ScreenIdType.CODE.decode(screenDecode);
            // Create TransitionHistorySerialize
            TransitionHistorySerialize transition = new TransitionHistorySerialize(indexNum, screenId);
            // Get KEY_OBJECT
            transition.setObjectBuffer(cursor.getBlob(keyObjectIndex));
            // Add List
            transitionList.add(transition);
        } while (cursor.moveToNext());

        return transitionList;
    }


    /**
     * deleteTransitionHistory
     *
     * @param start Start Index
     * @param end   End Index
     * @throws StbRemoteException DB exception
     */
    public void deleteTransitionHistory(long start, long end) throws StbRemoteException {

        // An inverted range is reported as false and thrown as a constraint conflict, without a
        // log entry and before any database access.
        if (start > end) {
            // callback
            this.sendOnDBAccessResultListener(false);
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    ("startIndex > endIndex : " + start + " > " + end));
        }

        try {
            // Set value
            final String where = "INDEX_NUM BETWEEN " + start + " AND " + end;

            // Delete
            final long result = delete("T_TRANSITION_HISTORY", where, null);
            // A result of -1 is logged and thrown. The catch below reports false, logs again and
            // rethrows.
            if (-1 == result) {
                // callback
                this.sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        (start + " > " + end + "is not found"));
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_TRANSITION_HISTORY");
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "getTransitionHistory Error");
            throw e;
        }

        // callback
        this.sendOnDBAccessResultListener(true);
    }


    /**
     * deleteAllTransitionHistory
     *
     * @throws StbRemoteException DB exception
     */
    public void deleteAllTransitionHistory() throws StbRemoteException {

        long result;
        try {
            // Delete
            final String where = null;
            // A null where clause selects every row of the table.
            result = delete("T_TRANSITION_HISTORY", where, null);
            // On success this method returns without any result callback. A failure is logged,
            // reported as false in the catch and rethrown.
            if (-1 == result) {
                // callback
                this.sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "All Delete Error");
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_TRANSITION_HISTORY");
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "deleteAllTransitionHistory Error");
            throw e;
        }
    }


    /**
     * setOnDBAccessResultListener
     *
     * @param listener setOnDBAccessResultListener Setting event listener
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // A single listener is held; each call replaces the previous one, and null turns callbacks
        // off.
        this.mListener = listener;
    }


    /**
     * sendOnDBAccessResultListener
     *
     * @param result Process result
     */
    private void sendOnDBAccessResultListener(boolean result) {
        // The callback runs on the calling thread and is skipped when no listener is set.
        if (null != this.mListener) {
            this.mListener.onResult(result);
        }
    }

}
