/*
 * Stores and reads integer player settings as name/data rows in one content provider URI, through
 * a ContentResolver that the caller passes into each method. getData queries the rows for a name
 * and takes the first exact match, or INVALID_VALUE if there is none. setData tries an update
 * first and inserts only when no row changed. getDataAll and deleteDataAll loop over the fixed
 * name list and call the single-name methods, so each name costs one provider call. No state is
 * kept besides the constant URI.
 */
package com.belrobex.dixim.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.belrobex.dixim.android.definitions.SettingProviderContracts;

import java.util.HashMap;

public class SettingHelper {
    /**
     * getData returns this when no row matches or the query returns a null cursor, so a stored -1
     * looks the same as a missing setting.
     */
    public static final int INVALID_VALUE = -1;

    private static final String DATA = "data";
    private static final String NAME = "name";

    public static final String NAME_SKIP_NEXT = "SKIP_NEXT";
    public static final String NAME_SKIP_PREV = "SKIP_PREV";
    public static final String NAME_MUSIC_REPEAT = "MUSIC_REPEAT";
    public static final String NAME_MUSIC_SHUFFLE = "MUSIC_SHUFFLE";
    public static final String NAME_IMAGE_REPEAT = "IMAGE_REPEAT";
    public static final String NAME_IMAGE_SHUFFLE = "IMAGE_SHUFFLE";
    public static final String NAME_SLIDESHOW_INTERVAL_MSEC = "SLIDESHOW_INTERVAL_MSEC";
    public static final String NAME_VIDEO_CONTINUOUS = "VIDEO_CONTINUOUS";

    /**
     * getDataAll and deleteDataAll walk only these names, so a new setting must be added here to
     * be read or deleted in bulk.
     */
    public static final String[] DEFINITIONS_NAME = {NAME_SKIP_NEXT, NAME_SKIP_PREV,
            NAME_MUSIC_REPEAT, NAME_MUSIC_SHUFFLE, NAME_IMAGE_REPEAT, NAME_IMAGE_SHUFFLE,
            NAME_SLIDESHOW_INTERVAL_MSEC, NAME_VIDEO_CONTINUOUS};

    private static final Uri CONTENT_URI = SettingProviderContracts.PLayer.CONTENT_URI;

    /**
     * DBの値を取得する
     */
    public int getData(ContentResolver cr, String name) {
        Cursor c = cr.query(CONTENT_URI, null, "NAME = ?", new String[]{name}, null);
        int data = INVALID_VALUE;

        if (c != null) {
            if (c.moveToFirst()) {
                int ni = c.getColumnIndex(NAME);// カラム名
                int di = c.getColumnIndex(DATA);
                do {
                    String n = c.getString(ni);
                    int d = c.getInt(di);
                    // The selection already filters by name; this exact comparison keeps the first
                    // matching row in cursor order if duplicates exist.
                    if (n.equals(name)) {
                        data = d;
                        break;
                    }
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    public boolean setData(ContentResolver cr, String name, int data) {
        ContentValues values = new ContentValues(2);

        values.put(NAME, name);
        values.put(DATA, data);
        // update returns the number of rows changed; zero means no row exists for this name yet,
        // so insert creates it, and true is returned whatever insert does.
        if (cr.update(CONTENT_URI, values, "NAME = ?", new String[]{name}) == 0) {
            cr.insert(CONTENT_URI, values);
        }
        return true;
    }

    public void deleteData(ContentResolver cr, String name) {
        cr.delete(CONTENT_URI, "NAME = ?", new String[]{name});
    }

    public HashMap<String, Integer> getDataAll(ContentResolver cr) {
        HashMap<String, Integer> map = new HashMap<>();

        for (String name : DEFINITIONS_NAME) {
            int d = getData(cr, name);

            // A missing setting still gets an entry holding INVALID_VALUE, so the map has one key
            // per name in DEFINITIONS_NAME.
            map.put(name, d);
        }
        return map;
    }

    public void deleteDataAll(ContentResolver cr) {
        for (String name : DEFINITIONS_NAME) {
            deleteData(cr, name);
        }
    }
}
