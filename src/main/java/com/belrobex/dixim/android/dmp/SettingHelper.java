/*
 * Static helpers that read and write settings through a ContentResolver, using SettingProvider's
 * Udn, Value, UpnpDevice and ContainerState URIs. Named UDN and string settings are rows keyed by
 * name. Setters update by name, insert only when nothing matched, and delete the row when given
 * null. Getters query by name and scan for an exact match. Device rows are upserted by udn and
 * read back as inactive UpnpDeviceInfo objects in _id order, while container states are stored per
 * udn and container pair and trimmed after each add. Callers pass the resolver on every call, and
 * the class keeps no state beyond constants.
 */
package com.belrobex.dixim.android.dmp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class SettingHelper
{
    public static final int MAX_HISTORY_SIZE = 100;
    /**
     * Cap on container-state rows; addContainerState deletes older rows once the table holds more
     * than this.
     */
    public static final int MAX_CONTAINER_STATE_SIZE = 100;

    public static final String NAME_DIGA_TAEGET = "DIGA_TARGET";
    public static final String NAME_UPLOAD_DMS = "UPLOAD_DMS";
    public static final String NAME_LAST_DMS = "LAST_DMS";
    public static final String NAME_LAST_DMR = "LAST_DMR";

    /**
     * Queries Udn rows whose NAME equals name, then walks the cursor and returns the udn column of
     * the first row whose name column equals name. Returns null when the query gives no cursor, no
     * rows or no match, and closes the cursor on each of those return paths.
     */
    public static String getUdn(ContentResolver resolver, String name)
    {
        String[] where_args = new String[1];
        where_args[0] = name;
        Cursor cur = resolver.query(
                SettingProvider.Udn.CONTENT_URI,
                null,
                "NAME = ?",
                where_args,
                null);
        if(cur == null)
            return null;

        if(!cur.moveToFirst())
        {
            cur.close();
            return null;
        }

        int name_idx = cur.getColumnIndex("name");
        int udn_idx = cur.getColumnIndex("udn");
        do
        {
            String column = cur.getString(name_idx);
            // The Java check repeats the SQL filter, so a match is finally decided by
            // case-sensitive String.equals.
            if(column.equals(name))
            {
                column = cur.getString(udn_idx);
                cur.close();
                return column;
            }
        }while(cur.moveToNext());

        cur.close();
        return null;
    }

    /**
     * Upsert: a non-null udn first updates the rows named name and inserts a new row only when the
     * update touched none. A null udn removes the entry through deleteUdn instead. Returns true
     * whatever the provider reports.
     */
    public static boolean setUdn(ContentResolver resolver, String name, String udn)
    {
        String[] where_args = new String[1];
        where_args[0] = name;
        ContentValues values = new ContentValues(2);

        if (udn == null)
            deleteUdn(resolver, name);
        else
        {
            values.put("name", name);
            values.put("udn", udn);

            int count = resolver.update(
                    SettingProvider.Udn.CONTENT_URI,
                    values,
                    "NAME = ?",
                    where_args);
            // Example: the first setUdn(r, "LAST_DMS", "uuid:a") updates 0 rows and inserts; a
            // later call with "uuid:b" updates 1 row, so the insert is skipped and no second row
            // is added.
            if (count == 0)
            {
                resolver.insert(
                        SettingProvider.Udn.CONTENT_URI,
                        values);
            }
        }

        return true;
    }

    public static void deleteUdn(ContentResolver resolver, String name)
    {
        String[] where_args = new String[1];
        where_args[0] = name;

        resolver.delete(SettingProvider.Udn.CONTENT_URI,
                "NAME = ?",
                where_args);
    }

    /**
     * Same lookup as getUdn, but against the Value table, and it returns the value column instead
     * of udn.
     */
    public static String getValue(ContentResolver resolver, String name)
    {
        String[] where_args = new String[1];
        where_args[0] = name;
        Cursor cur = resolver.query(
                SettingProvider.Value.CONTENT_URI,
                null,
                "NAME = ?",
                where_args,
                null);
        if(cur == null)
            return null;

        if(!cur.moveToFirst())
        {
            cur.close();
            return null;
        }

        int name_idx = cur.getColumnIndex("name");
        int value_idx = cur.getColumnIndex("value");
        do
        {
            String column = cur.getString(name_idx);
            if(column.equals(name))
            {
                column = cur.getString(value_idx);
                cur.close();
                return column;
            }
        }while(cur.moveToNext());

        cur.close();
        return null;
    }

    /**
     * Same update-then-insert pattern as setUdn on the Value table; passing a null value deletes
     * the setting through deleteValue.
     */
    public static boolean setValue(ContentResolver resolver, String name, String value)
    {
        String[] where_args = new String[1];
        where_args[0] = name;
        ContentValues values = new ContentValues(2);

        if (value == null)
            deleteValue(resolver, name);
        else
        {
            values.put("name", name);
            values.put("value", value);

            int count = resolver.update(
                    SettingProvider.Value.CONTENT_URI,
                    values,
                    "NAME = ?",
                    where_args);
            if (count == 0)
            {
                resolver.insert(
                        SettingProvider.Value.CONTENT_URI,
                        values);
            }
        }

        return true;
    }

    public static void deleteValue(ContentResolver resolver, String name)
    {
        String[] where_args = new String[1];
        where_args[0] = name;

        resolver.delete(SettingProvider.Value.CONTENT_URI,
                "NAME = ?",
                where_args);
    }

    /**
     * Upserts a device row keyed by udn: it updates rows whose udn matches and inserts when none
     * matched. All six columns are written each time, so a null argument is stored as null. The
     * capacity of 4 is only a sizing hint, and ContentValues grows to hold all six entries.
     */
    public static boolean setUpnpDeviceInfo(ContentResolver resolver, String udn, String type, String mac, String name, String diximCap, String dlpaCap)
    {
        String[] where_args = new String[1];
        // String.valueOf turns a null udn into the text "null", so the where clause compares
        // against that string instead of failing.
        where_args[0] = String.valueOf(udn);
        ContentValues values = new ContentValues(4);

        values.put("udn", udn);
        values.put("type", type);
        values.put("mac", mac);
        values.put("name", name);
        values.put("dixim_cap", diximCap);
        values.put("dlpa_cap", dlpaCap);

        int count = resolver.update(SettingProvider.UpnpDevice.CONTENT_URI,
                values,
                "udn = ?",
                where_args);
        if (count == 0)
            resolver.insert(SettingProvider.UpnpDevice.CONTENT_URI, values);

        return true;
    }

    /**
     * Appends one inactive UpnpDeviceInfo per stored device to the caller's list, in ascending _id
     * order, keeping any entries already in the list. Returns false and leaves the list untouched
     * when there is no cursor or no row; otherwise returns true.
     */
    public static boolean getUpnpDeviceInfoList(ContentResolver resolver, List<UpnpDeviceInfo> list)
    {
        Cursor cur = resolver.query(
                SettingProvider.UpnpDevice.CONTENT_URI,
                null,
                null,
                null,
                "_id");
        if(cur == null)
            return false;

        if(!cur.moveToFirst())
        {
            cur.close();
            return false;
        }

        int udn_idx = cur.getColumnIndex("udn");
        int type_idx = cur.getColumnIndex("type");
        int mac_idx = cur.getColumnIndex("mac");
        int name_idx = cur.getColumnIndex("name");
        int diximcap_idx = cur.getColumnIndex("dixim_cap");
        int dlpacap_idx = cur.getColumnIndex("dlpa_cap");

        do
        {
            UpnpDeviceInfo info = UpnpDeviceInfoFactory.createInactive(
                    cur.getString(udn_idx),
                    cur.getString(type_idx),
                    cur.getString(mac_idx),
                    cur.getString(name_idx),
                    cur.getString(diximcap_idx),
                    cur.getString(dlpacap_idx));
            list.add(info);
        }while(cur.moveToNext());

        cur.close();
        return true;
    }

    /**
     * Reads every device row in _id order and returns the first whose udn equals the argument,
     * built the same way as in getUpnpDeviceInfoList. Returns null when no row matches. Filtering
     * happens in Java, so the whole table is read.
     */
    public static UpnpDeviceInfo getUpnpDeviceInfo(ContentResolver resolver, String udn)
    {
        Cursor cur = resolver.query(
                SettingProvider.UpnpDevice.CONTENT_URI,
                null,
                null,
                null,
                "_id");
        if(cur == null)
            return null;

        if(!cur.moveToFirst())
        {
            cur.close();
            return null;
        }

        int udn_idx = cur.getColumnIndex("udn");
        int type_idx = cur.getColumnIndex("type");
        int mac_idx = cur.getColumnIndex("mac");
        int name_idx = cur.getColumnIndex("name");
        int diximcap_idx = cur.getColumnIndex("dixim_cap");
        int dlpacap_idx = cur.getColumnIndex("dlpa_cap");

        do
        {
            // With the argument on the left, a null udn throws NullPointerException here once the
            // table has rows, while a stored null udn simply does not match.
            if (udn.equals(cur.getString(udn_idx)))
            {
                UpnpDeviceInfo info = UpnpDeviceInfoFactory.createInactive(
                        cur.getString(udn_idx),
                        cur.getString(type_idx),
                        cur.getString(mac_idx),
                        cur.getString(name_idx),
                        cur.getString(diximcap_idx),
                        cur.getString(dlpacap_idx));
                cur.close();
                return info;
            }
        }while(cur.moveToNext());

        cur.close();
        return null;
    }

    /**
     * A null selection means no filter, so every row in the UpnpDevice table is removed.
     */
    public static void deleteAllDevice(ContentResolver resolver)
    {
        resolver.delete(SettingProvider.UpnpDevice.CONTENT_URI, null, null);

        return;
    }


    /**
     * Records the sort criteria for one container of one server, replacing any earlier row for
     * that pair, then trims the table. Deleting before inserting means the pair is stored as a
     * freshly inserted row, which the trim orders by _id.
     */
    public static boolean addContainerState(ContentResolver resolver, String udn, String containerId, String sortCriteria)
    {
        ContentValues values = new ContentValues(3);
        values.put("udn", udn);
        values.put("container_id", containerId);
        values.put("sort_criteria", sortCriteria);
        String where = "udn = ? AND container_id = ?";
        String[] where_args = {String.valueOf(udn), String.valueOf(containerId)};

        resolver.delete(SettingProvider.ContainerState.CONTENT_URI, where, where_args);
        resolver.insert(SettingProvider.ContainerState.CONTENT_URI, values);

        String[] projection = {"_id"};
        String sortOrder = "_id DESC";

        // Keep only the newest MAX_CONTAINER_STATE_SIZE entries
        Cursor currentCursor = resolver.query(
                SettingProvider.ContainerState.CONTENT_URI,
                projection,
                null,
                null,
                sortOrder);
        // Example: with 101 rows sorted by _id descending, positions 0 to 99 hold the 100 highest
        // ids and position 100 holds the lowest. Deleting _id <= that id leaves the 100 rows above
        // it. With 100 rows or fewer, nothing is removed.
        if (MAX_CONTAINER_STATE_SIZE < currentCursor.getCount())
        {
            currentCursor.moveToPosition(MAX_CONTAINER_STATE_SIZE);
            int columnId = currentCursor.getInt(0);
            // The id is concatenated into the selection rather than bound as an argument; it is an
            // int read straight from the cursor.
            resolver.delete(SettingProvider.ContainerState.CONTENT_URI,
                    "_id <= " + columnId, null);
        }

        currentCursor.close();

        return true;
    }

    /**
     * Returns the stored sort criteria for the udn and containerId pair, reading only the first
     * matching row. Returns null when either key is null, when there is no cursor or no matching
     * row, or when the column cannot be read.
     */
    public static String getSortCriteriaOfContainerState(ContentResolver resolver, String udn, String containerId)
    {
        if (udn == null || containerId == null)
            return null;
        else
        {
            String[] projection = {"sort_criteria"};

            String selection = "udn = ? AND container_id = ?";
            String[] selectionArgs = {udn, containerId};

            String sortCriteria = null;
            Cursor cursor = resolver.query(SettingProvider.ContainerState.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor == null)
                return null;

            // The finally block closes the cursor on every path, including the early return when
            // no row matches.
            try
            {
                if (!cursor.moveToFirst())
                    return null;

                int column = cursor.getColumnIndex("sort_criteria");
                // An IllegalStateException from getString, such as when the column lookup fails,
                // is swallowed, so sortCriteria stays null and null is returned.
                try
                {
                    sortCriteria = cursor.getString(column);
                }
                catch (IllegalStateException e)
                {
                }
            }
            finally
            {
                cursor.close();
            }

            return sortCriteria;
        }
    }

}
