/*
 * Keeps key/value settings in the T_SETTING table of the stbremote.db database and mirrors each
 * key that is read or written in an in-memory list of SettingValue entries, which also hold
 * per-key change listeners. getSetting looks in that list first and falls back to a select,
 * caching the row it finds. setSetting updates or inserts the row, notifies the key's listeners
 * only when the cached value changes, then updates or appends the cache entry. Registering a
 * listener calls getSetting first so the key has an entry to attach to. Most database paths report
 * success or failure to a single ConfigResultListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingConfig.java DB access class to T_SETTING.
 * void onProgramListInfoChangeListener(String key, SettingConfigListener listener);
 * void offProgramListInfoChangeListener(String key, SettingConfigListener listener);
 * void setSetting(String key, String value)
 * String getSetting(String key)
 * boolean checkDBAccess()
 * void setOnDBAccessResultListener(ConfigResultListener listener)
 * String toString()
 */
public class SettingConfig extends SQLiteEngine implements Table.Setting {

    // SettingConfig
    private static SettingConfig mDBAccess = null;
    // Observer
    private ConfigResultListener mListener = null;
    /**
     * Cache of settings, searched linearly with equals on the key. It holds at most one entry per
     * key because both getSetting and setSetting append only after a search for that key misses,
     * and both are synchronized.
     */
    private ArrayList<SettingValue> mSetting = null;

    /**
     * SettingConfig getInstance
     *
     * @param context context
     * @return SettingConfig SettingConfig
     */
    public static synchronized SettingConfig getInstance(Context context) {
        // Lazy singleton, created with database version 1 and no cursor factory; the synchronized
        // method keeps two threads from building two instances.
        if (null == mDBAccess) {
            mDBAccess = new SettingConfig(context, "stbremote.db", null
                    , 1);
        }

        return mDBAccess;
    }

    /**
     * SettingConfig
     *
     * @param context context
     */
    private SettingConfig(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
        this.mSetting = new ArrayList<>();
    }

    /**
     * onDestroy
     */
    public void onDestroy() {

        if (null != mDBAccess) {
            // Clearing the static reference makes the next getInstance build a fresh instance with
            // an empty cache.
            mDBAccess = null;
        }

        mSetting = null;
    }

    /**
     * Program Observer setting.
     *
     * @param key      key
     * @param listener Listener
     */
    public void onProgramListInfoChangeListener(String key, SettingConfigListener listener) {

        try {
            // Called only for its side effect of loading the key into mSetting. An exception is
            // just printed. If the key has no row in the table, no entry exists and the loop below
            // finds nothing, so the listener is not registered.
            this.getSetting(key);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.mSetting.size(); i++) {
            if ((this.mSetting.get(i).getKey()).equals(key)) {
                this.mSetting.get(i).onListener(listener);
                break;
            }
        }
    }

    /**
     * Program Observer canceled.
     *
     * @param key      key
     * @param listener Listener
     */
    public void offProgramListInfoChangeListener(String key, SettingConfigListener listener) {

        // Only the cached entry is touched, so a key that was never cached leaves the call with no
        // effect.
        for (int i = 0; i < this.mSetting.size(); i++) {
            if ((this.mSetting.get(i).getKey()).equals(key)) {
                this.mSetting.get(i).offListener(listener);
                break;
            }
        }
    }

    /**
     * setSetting
     *
     * @param key   key
     * @param value value
     */
    public synchronized void setSetting(String key, String value) throws StbRemoteException {
        // A null key is rejected before any database work, logged, and thrown as a constraint
        // conflict.
        if (null == key) {
            // callback
            this.sendOnDBAccessResultListener(true);
            // Log
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
            throw new StbRemoteException(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS, "key is null");
        }

        try {
            // Set ContentValues value.
            ContentValues values = new ContentValues();
            values.put("KEY", key);
            values.put("VALUE", value);
            // insert and update take only the table name and where clause, so they use whatever
            // was last passed to setContentValues.
            this.setContentValues(values);

            // Update
            final String where = "KEY = ?";
            final String[] selectionArgs = new String[]{key};
            // An update result of 0 means no row had this key, so the same values are set again
            // and inserted. A result of -1 is treated as failure.
            long result = update("T_SETTING", where, selectionArgs);
            if (0 == result) {
                this.setContentValues(values);
                insert("T_SETTING");
            }
            // This throw is caught by the catch below, which logs again, reports false and
            // rethrows.
            if (-1 == result) {
                // callback
                this.sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, ("Update Error : T_SETTING, " + key + ", " + value));
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Update Error :T_SETTING");
            }

            // The cache is synchronised only after the database write has succeeded.
            boolean bUpdate = false;
            for (int i = 0; i < this.mSetting.size(); i++) {
                if ((this.mSetting.get(i).getKey()).equals(key)) {
                    // Change notification
                    if (!(this.mSetting.get(i).getValue()).equals(value)) {
                        List<SettingConfigListener> listeners = this.mSetting.get(i).getListener();
                        for (SettingConfigListener li : listeners) {
                            li.onUpdate(key, value);
                        }
                    }
                    // Value Update
                    this.mSetting.get(i).setValue(value);
                    bUpdate = true;
                    break;
                }
            }
            // A key not yet cached gets a new entry with no listeners, so no one is notified.
            if (!bUpdate) {
                SettingValue _hashData = new SettingValue(key, value);
                this.mSetting.add(_hashData);
            }
        } catch (StbRemoteException e) {
            // callback
            this.sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setSetting Error : " + key + ", " + value);
            throw e;
        }

        // callback
        this.sendOnDBAccessResultListener(true);
    }

    /**
     * getSetting
     *
     * @param key key
     * @return value
     */
    public synchronized String getSetting(String key) throws StbRemoteException {
        // Returned as is when the key is neither cached nor in the table. A missing key therefore
        // reads as "", not null.
        String value = "";
        boolean bRet = false;

        // Inside memory confirmation
        for (int i = 0; i < this.mSetting.size(); i++) {
            if ((mSetting.get(i).getKey()).equals(key)) {
                value = this.mSetting.get(i).getValue();
                bRet = true;
                break;
            }
        }

        // Database confirmation
        if (!bRet) {
            // The cursor is closed by try-with-resources. COLUMN_MAP supplies the column index of
            // VALUE.
            try (final Cursor cursor = select("T_SETTING", null, "KEY = ?", new String[]{key}
                    , null, null, null, null)) {
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        value = cursor.getString(COLUMN_MAP.get("VALUE"));
                        SettingValue _value = new SettingValue(key, value);
                        this.mSetting.add(_value);
                    }
                }
            } catch (StbRemoteException e) {
                // callback
                this.sendOnDBAccessResultListener(false);
                LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
                // Any select failure is reported as false, logged, and replaced by a new exception
                // carrying the select-failure code.
                throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_SETTING");
            }
        }

        // callback
        this.sendOnDBAccessResultListener(true);

        return value;
    }

    /**
     * checkDBAccess
     *
     * @return boolean
     */
    public boolean checkDBAccess() {
        // Checks the database with a round trip on a reserved key: delete its row, insert the
        // default text, read it back and compare. Neither the cache nor the result listener is
        // used.
        final String where = "KEY = ?";

        try {
            // Insert Data
            String _key = "";
            _key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DB_ACCESS_CHECK);
            final String[] selectionArgs = new String[]{_key};
            // Data Delete
            long result = delete("T_SETTING", where, selectionArgs);
            // A delete result of -1 ends the check as failed.
            if (-1 == result) {
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Delete Error : T_SETTING");
                return false;
            }

            // Data Insert
            ContentValues contentValue = new ContentValues();
            _key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DB_ACCESS_CHECK);
            String sValue = SettingKeyType.CODE.DB_ACCESS_CHECK.getDefaultText();
            contentValue.put("KEY", _key);
            contentValue.put("VALUE", sValue);
            this.setContentValues(contentValue);
            result = insert("T_SETTING");
            if (-1 == result) {
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "Insert Error : T_SETTING");
                return false;
            }
        } catch (StbRemoteException e) {
            // An exception in the delete or insert phase is only logged, and the check goes on to
            // the select. The outcome then depends on whether the expected row can still be read.
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, ("checkDBAccess Error : " + e.toString()));
        }

        // Select
        final String _key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DB_ACCESS_CHECK);
        final String[] selectionArgs = new String[]{_key};
        try (final Cursor cursor = select("T_SETTING", null, where, selectionArgs, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                // Value acquisition
                // Data confirmation
                String sValue = cursor.getString(COLUMN_MAP.get("VALUE"));
                String sEqual;
                sEqual = SettingKeyType.CODE.DB_ACCESS_CHECK.getDefaultText();
                // A row whose value differs from the default text fails the check.
                if (!sValue.equals(sEqual)) {
                    LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "Value Error : T_SETTING");
                    return false;
                }
            } else {
                LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "Table Data Error : T_SETTING");
                return false;
            }
        } catch (StbRemoteException e) {
            // A select exception is logged and reported as a failed check.
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, ("checkDBAccess Error : " + e.toString()));
            return false;
        }

        // Reached only when the reserved row exists and holds the default text.
        return true;
    }

    /**
     * setOnDBAccessResultListener
     *
     * @param listener ConfigResultListener
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // Only one listener is kept; a new call replaces the previous one, and null turns
        // callbacks off.
        this.mListener = listener;
    }

    /**
     * sendOnDBAccessResultListener
     *
     * @param result An access is success?
     */
    private void sendOnDBAccessResultListener(boolean result) {
        if (null != this.mListener) {
            this.mListener.onResult(result);
        }
    }

    /**
     * toString
     *
     * @return objects
     */
    public String toString() {

        StringBuilder logData = new StringBuilder();

        // Inside memory data
        logData.append("{Setting(");
        // Entries are appended without separators; keys a=1 and b=2 give "{Setting(Key = aValue =
        // 1Key = bValue = 2)}".
        for (int i = 0; i < this.mSetting.size(); i++) {
            logData.append("Key = ");
            logData.append(this.mSetting.get(i).getKey());
            logData.append("Value = ");
            logData.append(this.mSetting.get(i).getValue());
        }

        logData.append(")}");

        return logData.toString();
    }
}
