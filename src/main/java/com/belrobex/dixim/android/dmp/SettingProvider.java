/*
 * Serves app settings to content resolvers from a SQLite database with five tables: udn, value,
 * upnpdevice, container_state and player_settings. attachInfo stores the authority before the
 * provider's onCreate runs. onCreate registers a collection URI and a numeric-id instance URI per
 * table, then opens the database through the nested helper, which creates missing tables and
 * migrates older schemas. query, insert, update, delete and getType call matcher.match and route
 * the result through switch helpers that return each table's name, projection map, default order,
 * required columns, content URI or MIME suffix. Those values come from the nested column classes.
 */
package com.belrobex.dixim.android.dmp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.belrobex.dixim.android.definitions.SettingProviderContracts;

import java.util.HashMap;

/**
 * コンテンツプロバイダ用クラス ... コンテンツプロバイダ用の SQLiteデータベースへのアクセスを行う クラス
 */
public class SettingProvider extends ContentProvider {

    /**
     * Static, so the nested classes' CONTENT_URI initializers can read it; it holds whatever
     * authority the manifest gave the last attached instance.
     */
    private static String AUTHORITY;

    private static final String LOGTAG = "SettingProvider";

    private static final String METHOD = "content://";

    /**
     * Schema versions passed to SQLiteOpenHelper; onUpgrade compares the stored version against
     * these thresholds to decide which migration steps to run.
     */
    private static final int DATABASE_VERSION_DIXIM_ANDROID_50 = 5;
    private static final int DATABASE_VERSION_DIXIM_ANDROID_51 = 510;
    private static final int DATABASE_VERSION_DIXIM_ANDROID_71 = 710;

    /**
     * Version that new databases are created at and that older ones are upgraded to; raising it
     * makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION_CURRENT = DATABASE_VERSION_DIXIM_ANDROID_71;

    /**
     * File name in the app's database directory; every table of this provider lives in this one
     * file.
     */
    private static final String DATABASE_NAME = "setting.db";

    // データベースを開いたときに記録するハンドル
    private SQLiteDatabase db;

    // UriMatcher の識別子
    private static final int MATCHER_UDN_COLLECTION = 1;
    private static final int MATCHER_UDN_INSTANCE = 2;

    private static final int MATCHER_VIDEO_PLAYBACK_HISTORY_COLLECTION = 5;
    private static final int MATCHER_VIDEO_HISTORY_INSTANCE = 6;

    private static final int MATCHER_MUSIC_PLAYBACK_HISTORY_COLLECTION = 7;
    private static final int MATCHER_MUSIC_HISTORY_INSTANCE = 8;

    private static final int MATCHER_PHOTO_PLAYBACK_HISTORY_COLLECTION = 9;
    private static final int MATCHER_PHOTO_HISTORY_INSTANCE = 10;

    private static final int MATCHER_VALUE_COLLECTION = 11;
    private static final int MATCHER_VALUE_INSTANCE = 12;

    private static final int MATCHER_UPNPDEVICE_COLLECTION = 13;
    private static final int MATCHER_UPNPDEVICE_INSTANCE = 14;
    private static final int MATCHER_CONTAINER_STATE_COLLECTION = 15;
    private static final int MATCHER_CONTAINER_STATE_INSTANCE = 16;
    private static final int MATCHER_PLAYER_SETTINGS_COLLECTION = 17;
    private static final int MATCHER_PLAYER_SETTINGS_INSTANCE = 18;

    private static final int MATCHER_BOOKMARK_COLLECTION = 3;
    private static final int MATCHER_BOOKMARK_INSTANCE = 4;

    /**
     * Built in initMatcher from AUTHORITY; every routing helper below depends on it, so it must
     * exist before any query, insert, update, delete or getType call.
     */
    private UriMatcher matcher;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Must precede super.attachInfo, because the framework calls onCreate from inside it and
        // initMatcher there needs the authority. Mirroring it into SettingProviderContracts lets
        // other code build URIs without a hard-coded authority.
        AUTHORITY = info.authority;
        SettingProviderContracts.AUTHORITY = AUTHORITY;
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // The matcher is built first, so URI routing is ready even if opening the database fails
        // below.
        initMatcher();

        SQLiteOpenHelper helper = new SettingDatabaseHelper(getContext());
        // Opening writable creates the file and runs the helper's onCreate or onUpgrade as needed;
        // the single handle is kept for the provider's lifetime and shared by all operations.
        db = helper.getWritableDatabase();

        if (db == null) {
            Log.e(LOGTAG, "onCreate: fail to create database");
            return false;
        }
        return true;
    }

    private void initMatcher() {
        // Unregistered URIs match as NO_MATCH (-1), which none of the switch helpers handle, so
        // they fall to each helper's default branch.
        matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(AUTHORITY, Udn.PATH, MATCHER_UDN_COLLECTION);
        // "#" matches only a numeric segment, so for instance URIs the second path segment read
        // later is always digits, e.g. "udn/5".
        matcher.addURI(AUTHORITY, Udn.PATH + "/#", MATCHER_UDN_INSTANCE);

        matcher.addURI(AUTHORITY, Value.PATH, MATCHER_VALUE_COLLECTION);
        matcher.addURI(AUTHORITY, Value.PATH + "/#", MATCHER_VALUE_INSTANCE);

        matcher.addURI(AUTHORITY, UpnpDevice.PATH, MATCHER_UPNPDEVICE_COLLECTION);
        matcher.addURI(AUTHORITY, UpnpDevice.PATH + "/#", MATCHER_UPNPDEVICE_INSTANCE);

        matcher.addURI(AUTHORITY, ContainerState.PATH, MATCHER_CONTAINER_STATE_COLLECTION);
        matcher.addURI(AUTHORITY, ContainerState.PATH + "/#", MATCHER_CONTAINER_STATE_INSTANCE);

        matcher.addURI(AUTHORITY, PlayerSettings.PATH, MATCHER_PLAYER_SETTINGS_COLLECTION);
        matcher.addURI(AUTHORITY, PlayerSettings.PATH + "/#", MATCHER_PLAYER_SETTINGS_INSTANCE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Collection URIs read the whole table; instance URIs add "_id=<last segment>" to the
        // WHERE clause, so "upnpdevice/3" yields at most one row. The caller's selection is ANDed
        // on by the builder in both cases.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(getTableName(uri));
        if (isCollectionUri(uri)) {
            // With a projection map set, a null projection selects every mapped column, and a
            // requested column missing from the map is rejected by SQLiteQueryBuilder. Instance
            // URIs set no map, so their projection is passed through as given.
            qb.setProjectionMap(getProjectionMap(uri));
        } else {
            // normal instance URI -- retrieve the entry with ID = the last
            // segment of the URI
            qb.appendWhere(getIdColumnName() + "=" + uri.getPathSegments().get(1));
        }
        // If no sort order is specified use the default
        String orderBy;

        // default order
        if (TextUtils.isEmpty(sortOrder)) {
            // Per-table default: udn and value sort by name, the other three tables by _id.
            orderBy = getSortOrder(uri);
        } else {
            orderBy = sortOrder;
        }

        // Get a cursor
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what URI to watch, so it knows when its source data
        // changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Only collection URIs are accepted; inserting into an instance URI such as "value/4" throws
     * before the database is touched. This check also keeps getRequiredColumns from returning null
     * for an unmatched URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        // Validate the requested uri
        if (!isCollectionUri(uri)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        // Check for required columns
        ContentValues values;
        if (initialValues != null) {
            // Works on a copy so the caller's ContentValues are not changed; a null argument
            // becomes an empty set, which then fails the required-column check.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }
        // Every column in the table's REQUIRED_COLUMNS must be present as a key, even with a null
        // value; e.g. a value-table insert without "value" throws "Missing column: value".
        for (String s : getRequiredColumns(uri)) {
            if (values.containsKey(s) == false) {
                throw new IllegalArgumentException("Missing column: " + s);
            }
        }

        // SQLiteDatabase.insert returns -1 when the row is rejected, for example by a UNIQUE or
        // NOT NULL constraint, which leads to the SQLException below.
        long rowId = db.insert(getTableName(uri), "", values);
        // If the insert succeeded, the rowId exists
        if (rowId > 0) {
            // Builds the new row's instance URI from the table's CONTENT_URI, e.g. row 7 in udn
            // gives ".../udn/7"; observers of that URI are notified before it is returned.
            Uri itemUri = ContentUris.withAppendedId(getContentUri(uri), rowId);
            // Send out a notification that we've added a row to the database
            getContext().getContentResolver().notifyChange(itemUri, null);
            return itemUri;
        }

        // Reached for any non-positive row id, so callers see an exception rather than a null URI.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        if (isCollectionUri(uri)) {
            count = db.update(getTableName(uri), values, selection, selectionArgs);
        } else {
            // Builds e.g. "_id=5" from the instance URI "player_settings/5".
            StringBuffer where = new StringBuffer(getIdColumnName() + "=");
            where.append(uri.getPathSegments().get(1));

            // The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
            // match beyond the one _id; e.g. "_id=5 AND (name=? OR name=?)".
            if (!TextUtils.isEmpty(selection)) {
                where.append(" AND (" + selection + ")");
            }

            count = db.update(getTableName(uri), values, where.toString(), selectionArgs);
        }
        // Send out a notification that we've updated a row
        getContext().getContentResolver().notifyChange(uri, null);
        // Number of rows SQLite reports as changed; 0 when the _id does not exist.
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Same WHERE composition as update; a collection URI with a null selection deletes every
        // row of that table. A notification for the request URI follows either branch.
        int count;
        if (isCollectionUri(uri)) {
            count = db.delete(getTableName(uri), selection, selectionArgs);
        } else {
            StringBuffer where = new StringBuffer(getIdColumnName() + "=");
            where.append(uri.getPathSegments().get(1));

            if (!TextUtils.isEmpty(selection)) {
                where.append(" AND (" + selection + ")");
            }
            count = db.delete(getTableName(uri), where.toString(), selectionArgs);
        }
        // Send out a notification that we've deleted a row
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Delegates to getMimetype, which yields "" for URIs the matcher does not recognize.
        return getMimetype(uri);
    }

    // table name を query
    private String getTableName(Uri uri) {
        // Collection and instance codes of a table share a case; an unmatched URI gives "" rather
        // than null.
        String tableName = "";

        switch (matcher.match(uri)) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                tableName = Udn.TABLE;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                tableName = Value.TABLE;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                tableName = UpnpDevice.TABLE;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                tableName = ContainerState.TABLE;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                tableName = PlayerSettings.TABLE;
                break;
            default:
                break;
        }
        return tableName;
    }

    // projection map を問い合わせる
    private HashMap<String, String> getProjectionMap(Uri uri) {
        // Returns the shared static map of the matched table, or null when unmatched; query only
        // calls it for collection URIs.
        HashMap<String, String> map = null;
        switch (matcher.match(uri)) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                map = Udn.PROJECTION_MAP;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                map = Value.PROJECTION_MAP;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                map = UpnpDevice.PROJECTION_MAP;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                map = ContainerState.PROJECTION_MAP;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                map = PlayerSettings.PROJECTION_MAP;
                break;
            default:
                break;
        }
        return map;
    }

    // sort order を問い合わせる
    private String getSortOrder(Uri uri) {
        // Gives "" when unmatched, and query only uses it when the caller passed no sort order.
        String sortOrder = "";
        switch (matcher.match(uri)) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                sortOrder = Udn.DEFAULT_SORT_ORDER;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                sortOrder = Value.DEFAULT_SORT_ORDER;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                sortOrder = UpnpDevice.DEFAULT_SORT_ORDER;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                sortOrder = ContainerState.DEFAULT_SORT_ORDER;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                sortOrder = PlayerSettings.DEFAULT_SORT_ORDER;
                break;
            default:
                break;
        }
        return sortOrder;
    }

    // Mime type を問い合わせる
    private String getMimetype(Uri uri) {
        // Joins the Android cursor MIME prefix with the table's suffix, e.g. "value" gives
        // "vnd.android.cursor.dir/" plus Value.MIMETYPE_MINOR, and "value/2" gives the "item/"
        // form.
        String mimePrefix = "";
        String mimeType = "";

        int match = matcher.match(uri);
        if (isCollectionUri(uri)) {
            mimePrefix = "vnd.android.cursor.dir/";
        } else {
            mimePrefix = "vnd.android.cursor.item/";
        }

        switch (match) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                mimeType = Udn.MIMETYPE_MINOR;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                mimeType = Value.MIMETYPE_MINOR;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                mimeType = UpnpDevice.MIMETYPE_MINOR;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                mimeType = ContainerState.MIMETYPE_MINOR;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                mimeType = PlayerSettings.MIMETYPE_MINOR;
                break;
            default:
                // Unmatched URIs return "" directly, without the prefix chosen above.
                return "";
        }

        return mimePrefix + mimeType;
    }

    // required columns を問い合わせる
    private String[] getRequiredColumns(Uri uri) {
        // Returns null when unmatched; insert rejects such URIs before this is called, so its loop
        // never sees null.
        String[] requiredColumns = null;

        switch (matcher.match(uri)) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                requiredColumns = Udn.REQUIRED_COLUMNS;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                requiredColumns = Value.REQUIRED_COLUMNS;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                requiredColumns = UpnpDevice.REQUIRED_COLUMNS;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                requiredColumns = ContainerState.REQUIRED_COLUMNS;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                requiredColumns = PlayerSettings.REQUIRED_COLUMNS;
                break;
            default:
                break;
        }

        return requiredColumns;
    }

    /**
     * Resolves to the table's base CONTENT_URI, so insert can append the new row id to a clean
     * collection URI rather than to the request URI.
     */
    private Uri getContentUri(Uri uri) {
        Uri contentUri = null;

        switch (matcher.match(uri)) {
            case MATCHER_UDN_COLLECTION:
            case MATCHER_UDN_INSTANCE:
                contentUri = Udn.CONTENT_URI;
                break;
            case MATCHER_VALUE_COLLECTION:
            case MATCHER_VALUE_INSTANCE:
                contentUri = Value.CONTENT_URI;
                break;
            case MATCHER_UPNPDEVICE_COLLECTION:
            case MATCHER_UPNPDEVICE_INSTANCE:
                contentUri = UpnpDevice.CONTENT_URI;
                break;
            case MATCHER_CONTAINER_STATE_COLLECTION:
            case MATCHER_CONTAINER_STATE_INSTANCE:
                contentUri = ContainerState.CONTENT_URI;
                break;
            case MATCHER_PLAYER_SETTINGS_COLLECTION:
            case MATCHER_PLAYER_SETTINGS_INSTANCE:
                contentUri = PlayerSettings.CONTENT_URI;
                break;
            default:
                break;
        }
        return contentUri;
    }

    /**
     * Decides between table-wide and single-row handling in query, update, delete and getMimetype.
     * Instance codes and NO_MATCH both give false, so an unrecognized URI takes the instance
     * branch.
     */
    private boolean isCollectionUri(Uri uri) {
        int match = matcher.match(uri);
        return (match == MATCHER_UDN_COLLECTION || match == MATCHER_BOOKMARK_COLLECTION
                || match == MATCHER_VIDEO_PLAYBACK_HISTORY_COLLECTION
                || match == MATCHER_MUSIC_PLAYBACK_HISTORY_COLLECTION
                || match == MATCHER_PHOTO_PLAYBACK_HISTORY_COLLECTION || match == MATCHER_VALUE_COLLECTION
                || match == MATCHER_UPNPDEVICE_COLLECTION || match == MATCHER_CONTAINER_STATE_COLLECTION
                || match == MATCHER_PLAYER_SETTINGS_COLLECTION);
    }

    private String getIdColumnName() {
        // Every table keys its rows by BaseColumns._ID ("_id"), created as an autoincrement
        // primary key in the helper.
        return BaseColumns._ID;
    }

    /**
     * Column names and routing data for the udn table, whose rows pair a unique name with a udn
     * string; names are unique and both columns are required.
     */
    public static final class Udn implements BaseColumns {

        private static final String PATH = "udn";

        /**
         * Evaluated once, when this class is first loaded, so it captures AUTHORITY as it stood
         * then; the same holds for every nested CONTENT_URI.
         */
        public static final Uri CONTENT_URI = Uri.parse(METHOD + AUTHORITY + '/' + PATH);

        public static final String NAME = "name";

        public static final String DEFAULT_SORT_ORDER = NAME;

        public static final String UDN = "udn";

        /**
         * Checked by insert; matches the table's two NOT NULL columns.
         */
        private static final String REQUIRED_COLUMNS[] = { NAME, UDN };

        private static final String TABLE = "udn";

        private static final String MIMETYPE_MINOR = "vnd.belrobex.dixim.android.dmp.settingprovider.udn";

        /**
         * Identity mapping of the table's columns, used by query to restrict and expand collection
         * projections.
         */
        protected static HashMap<String, String> PROJECTION_MAP;

        static {
            PROJECTION_MAP = new HashMap<String, String>();
            PROJECTION_MAP.put(_ID, _ID);
            PROJECTION_MAP.put(NAME, NAME);
            PROJECTION_MAP.put(UDN, UDN);
        }
    }

    /**
     * Name and value pairs: each name is unique and both are required on insert, so a second
     * insert with an existing name fails on the UNIQUE constraint.
     */
    public static final class Value implements BaseColumns {

        private static final String PATH = "value";

        public static final Uri CONTENT_URI = Uri.parse(METHOD + AUTHORITY + '/' + PATH);

        public static final String NAME = "name";

        public static final String DEFAULT_SORT_ORDER = NAME;

        public static final String VALUE = "value";

        private static final String REQUIRED_COLUMNS[] = { NAME, VALUE };

        private static final String TABLE = "value";

        private static final String MIMETYPE_MINOR = "vnd.belrobex.dixim.android.dmp.settingprovider.value";

        protected static HashMap<String, String> PROJECTION_MAP;

        static {
            PROJECTION_MAP = new HashMap<String, String>();
            PROJECTION_MAP.put(_ID, _ID);
            PROJECTION_MAP.put(NAME, NAME);
            PROJECTION_MAP.put(VALUE, VALUE);
        }

    }

    /**
     * Device rows keyed by a unique udn, with type, mac and name required; the two capability
     * columns may stay unset and came with the schema version 710 upgrade.
     */
    public static final class UpnpDevice implements BaseColumns {

        public static final String UDN = "udn";

        public static final String TYPE = "type";

        public static final String MAC = "mac";

        public static final String NAME = "name";

        public static final String DIXIM_CAP = "dixim_cap";

        public static final String DLPA_CAP = "dlpa_cap";

        private static final String PATH = "upnpdevice";

        public static final Uri CONTENT_URI = Uri.parse(METHOD + AUTHORITY + '/' + PATH);

        public static final String DEFAULT_SORT_ORDER = _ID;

        /**
         * The capability columns are left out, so inserts without them pass validation and store
         * NULL.
         */
        private static final String REQUIRED_COLUMNS[] = { UDN, TYPE, MAC, NAME };

        private static final String TABLE = "upnpdevice";

        private static final String MIMETYPE_MINOR = "vnd.belrobex.dixim.android.dmp.settingprovider.upnpdevice";

        protected static HashMap<String, String> PROJECTION_MAP;

        static {
            PROJECTION_MAP = new HashMap<String, String>();
            PROJECTION_MAP.put(_ID, _ID);
            PROJECTION_MAP.put(UDN, UDN);
            PROJECTION_MAP.put(TYPE, TYPE);
            PROJECTION_MAP.put(MAC, MAC);
            PROJECTION_MAP.put(NAME, NAME);
            PROJECTION_MAP.put(DIXIM_CAP, DIXIM_CAP);
            PROJECTION_MAP.put(DLPA_CAP, DLPA_CAP);
        }
    }

    /**
     * One sort criteria per pair of udn and container id, enforced by a table-level UNIQUE
     * constraint rather than on either column alone.
     */
    public static final class ContainerState implements BaseColumns {

        public static final String UDN = "udn";

        public static final String CONTAINER_ID = "container_id";

        public static final String SORT_CRITERIA = "sort_criteria";

        /**
         * Resolves to "udn_and_container_id" and is used only as the constraint name in the CREATE
         * TABLE statement.
         */
        private static final String UDN_AND_CONTAINER = UDN + "_and_" + CONTAINER_ID;

        private static final String PATH = "container_state";

        public static final Uri CONTENT_URI = Uri.parse(METHOD + AUTHORITY + '/' + PATH);

        public static final String DEFAULT_SORT_ORDER = _ID;

        private static final String REQUIRED_COLUMNS[] = { UDN, CONTAINER_ID, SORT_CRITERIA };

        private static final String TABLE = "container_state";

        private static final String MIMETYPE_MINOR = "vnd.belrobex.dixim.android.dmp.settingprovider.container_state";

        protected static HashMap<String, String> PROJECTION_MAP;

        static {
            PROJECTION_MAP = new HashMap<String, String>();
            PROJECTION_MAP.put(_ID, _ID);
            PROJECTION_MAP.put(UDN, UDN);
            PROJECTION_MAP.put(CONTAINER_ID, CONTAINER_ID);
            PROJECTION_MAP.put(SORT_CRITERIA, SORT_CRITERIA);
        }
    }

    /**
     * Named settings blobs: name is unique and both name and data are required on insert.
     */
    public static final class PlayerSettings implements BaseColumns {

        public static final String NAME = "name";

        public static final String DATA = "data";

        private static final String PATH = "player_settings";

        public static final Uri CONTENT_URI = Uri.parse(METHOD + AUTHORITY + '/' + PATH);

        public static final String DEFAULT_SORT_ORDER = _ID;

        private static final String REQUIRED_COLUMNS[] = { NAME, DATA };

        private static final String TABLE = "player_settings";

        private static final String MIMETYPE_MINOR = "vnd.belrobex.dixim.android.dmp.settingprovider.player_settings";

        protected static HashMap<String, String> PROJECTION_MAP;

        static {
            PROJECTION_MAP = new HashMap<String, String>();
            PROJECTION_MAP.put(_ID, _ID);
            PROJECTION_MAP.put(NAME, NAME);
            PROJECTION_MAP.put(DATA, DATA);
        }
    }

    // データベース定義をしているヘルパークラス
    // すべてのテーブルとコンテントプロバイダを作る
    // すべてのテーブルはプライマリキー id を長整数 autoincriment させて作る
    private class SettingDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Uses the shared file name and the current version; opening a database stored at a lower
         * version triggers onUpgrade.
         */
        public SettingDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION_CURRENT);
        }

        /**
         * Creates each table only when sqlite_master shows it absent, so running this against a
         * file that already has some tables leaves those tables and their rows untouched.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // udn table
            {
                // A zero row count means no table of that name exists; the cursor is closed in
                // finally even if table creation throws.
                Cursor cursor1 = db.rawQuery("SELECT name FROM sqlite_master WHERE "
                        + "type='table' AND name='" + Udn.TABLE + "'", null);
                try {
                    if (0 == cursor1.getCount()) {
                        // name is UNIQUE NOT NULL, so inserts of an existing name fail and insert
                        // reports them as SQLException.
                        db.execSQL("CREATE TABLE " + Udn.TABLE + " (" + " " + Udn._ID
                                + " INTEGER PRIMARY KEY AUTOINCREMENT," + " " + Udn.NAME
                                + " TEXT UNIQUE NOT NULL," + " " + Udn.UDN + " TEXT NOT NULL" + ");");
                    }
                } finally {
                    cursor1.close();
                }
            }

            // The remaining tables use the same check-then-create pattern, one helper per table,
            // in a fixed order.
            createValueTable(db);
            createUpnpDeviceTable(db);
            createContainerStateTable(db);
            createPlayerSettingsTable(db);
        }

        /**
         * Logs the versions at error level on every upgrade, then migrates in steps keyed to the
         * version constants; none of the steps recreate tables, so rows survive.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.e(LOGTAG, "DMP SettingDatabaseHelper.onUpgrade: "
                    + "called but we have made only schema version 1 "
                    + "( 4th argument for constructor of SQLiteOpenHelper ), "
                    + "so we have no implementation to recover it; " + "oldVersion="
                    + Integer.toString(oldVersion) + ", " + "newVersion="
                    + Integer.toString(newVersion));

            // Databases stored below version 5 cannot be migrated, and the thrown exception aborts
            // the open.
            if (oldVersion < DATABASE_VERSION_DIXIM_ANDROID_50) {
                throw new UnsupportedOperationException("cannot upgrade database older than dixim android 5.0");
            }

            // Example: a stored version of 5 or 510 opened at 710 gets the two nullable capability
            // columns, matching what createUpnpDeviceTable makes for new installs.
            if (oldVersion <= DATABASE_VERSION_DIXIM_ANDROID_51
                    && newVersion >= DATABASE_VERSION_DIXIM_ANDROID_71) {
                db.execSQL("ALTER TABLE " + UpnpDevice.TABLE + " ADD COLUMN " + UpnpDevice.DIXIM_CAP
                        + " TEXT");
                db.execSQL("ALTER TABLE " + UpnpDevice.TABLE + " ADD COLUMN " + UpnpDevice.DLPA_CAP
                        + " TEXT");
            }

        }

        /**
         * Same existence check as the udn table; the name column is UNIQUE, so each setting name
         * holds one row.
         */
        private void createValueTable(final SQLiteDatabase db) {
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND " +
                    "name='" + Value.TABLE + "'", null);

            try {
                if (0 == cursor.getCount()) {
                    db.execSQL("CREATE TABLE " + Value.TABLE + " ( " +
                            Value._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            Value.NAME + " TEXT UNIQUE NOT NULL, " +
                            Value.VALUE + " TEXT NOT NULL" + ");");
                }
            } finally {
                cursor.close();
            }

        }

        /**
         * New installs get the capability columns directly, so this and the onUpgrade step yield
         * the same column set.
         */
        private void createUpnpDeviceTable(final SQLiteDatabase db) {

            Cursor cursor = db
                    .rawQuery("SELECT name FROM sqlite_master WHERE "
                            + "type='table' AND name='"
                            + UpnpDevice.TABLE + "'", null);

            try {
                if (0 == cursor.getCount()) {
                    // udn is UNIQUE NOT NULL, so each device appears once; the capability columns
                    // are nullable.
                    db.execSQL("CREATE TABLE " + UpnpDevice.TABLE + " ( "
                            + UpnpDevice._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + UpnpDevice.UDN + " TEXT UNIQUE NOT NULL, "
                            + UpnpDevice.TYPE + " TEXT NOT NULL, "
                            + UpnpDevice.MAC + " TEXT NOT NULL, "
                            + UpnpDevice.NAME + " TEXT NOT NULL,"
                            + UpnpDevice.DIXIM_CAP + " TEXT,"
                            + UpnpDevice.DLPA_CAP + " TEXT" + ");");
                }
            } finally {
                cursor.close();
            }

        }

        /**
         * Creates the container state table only if absent; the row identity rests on the udn and
         * container_id pair.
         */
        private void createContainerStateTable(final SQLiteDatabase db) {
            Cursor cursor = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND "
                            + "name='" + ContainerState.TABLE + "'", null);

            try {
                if (0 == cursor.getCount()) {
                    // The named constraint rejects a second row with the same udn and
                    // container_id, while either value alone may repeat.
                    db.execSQL("CREATE TABLE " + ContainerState.TABLE + " ( " +
                            ContainerState._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            ContainerState.UDN + " TEXT NOT NULL, " +
                            ContainerState.CONTAINER_ID + " TEXT NOT NULL, " +
                            ContainerState.SORT_CRITERIA + " TEXT NOT NULL, " +
                            "CONSTRAINT " + ContainerState.UDN_AND_CONTAINER + " UNIQUE (" +
                            ContainerState.UDN + "," + ContainerState.CONTAINER_ID +
                            ")" +
                            ");");
                }
            } finally {
                cursor.close();
            }

        }

        /**
         * Last table created by onCreate; same existence check, with a unique name per row.
         */
        private void createPlayerSettingsTable(final SQLiteDatabase db) {

            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND " +
                    "name='" + PlayerSettings.TABLE + "'", null);

            try {

                if (0 == cursor.getCount()) {
                    db.execSQL("CREATE TABLE " + PlayerSettings.TABLE + " ( " +
                            PlayerSettings._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            PlayerSettings.NAME + " TEXT UNIQUE NOT NULL, " +
                            PlayerSettings.DATA + " TEXT NOT NULL" + ");");
                }

            } finally {
                cursor.close();
            }
        }
    }
}
