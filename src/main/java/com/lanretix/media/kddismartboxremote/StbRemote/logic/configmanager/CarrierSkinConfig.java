/*
 * Stores one skin ID and one icon color ID per carrier ID in the T_CARRIER_SKIN table of the
 * stbremote.db database, through a single lazily created instance. setSetting upserts by first
 * selecting on CARRIER_ID and then updating or inserting. getSetting and getIconColorId each read
 * one column of the first matching row. The data methods report success or failure to the single
 * registered ConfigResultListener, which ConfigManager uses to track database health, and failures
 * are logged and raised as StbRemoteException.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * CarrierSkin情報をデータベースに対してアクセスするクラス.
 *
 */
public class CarrierSkinConfig extends SQLiteEngine implements Table.CarrierSkin {

    /**
     * singletonなインスタンス.<br>
     */
    private static CarrierSkinConfig mDBAccess = null;

    /** DBアクセス時の結果リスナ */
    private ConfigResultListener mListener = null;

    /**
     * コンストラクタ.<br>
     * データベースの生成と最新化をする.
     */
    private CarrierSkinConfig(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * インスタンスを取得する.
     * @param context コンテキスト
     * @return インスタンス
     */
    public static synchronized CarrierSkinConfig getInstance(Context context) {
        // Created lazily on the first call, and the context passed on later calls is ignored while
        // an instance exists; synchronized keeps two threads from each building one.
        if (mDBAccess == null) {
            mDBAccess = new CarrierSkinConfig(context
                    , "stbremote.db", null, 1);
        }
        return mDBAccess;
    }

    /**
     * 終了する時に呼び出す.
     */
    public void onDestroy() {
        if (mDBAccess != null) {
            // Only the static reference is dropped, so the next getInstance builds a fresh object
            // whose listener stays unset until setOnDBAccessResultListener is called again.
            mDBAccess = null;
        }
    }

    /**
     * キャリアにひもづくスキンIDを設定する.
     * @param carrierId キャリアID
     * @param skinId スキンID
     * @param iconColorId 選択色ID
     * @exception StbRemoteException
     */
    public void setSetting(String carrierId, String skinId, String iconColorId)
            throws StbRemoteException {

        // A null carrier ID is rejected with a constraint error code before any database access,
        // since it is both the lookup key and the row key.
        if ( carrierId == null ) {
            sendOnDBAccessResultListener(true);
            LogManager.setLogError(ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "key is null");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04005_CONSTRAINT_CONFLICTS,
                    "key is null");
        }
        // Upsert: if a row exists for the carrier it is updated in place, otherwise a new row is
        // inserted, so saving twice for the same carrier updates rather than adding a second row.
        try (Cursor result = select("T_CARRIER_SKIN", null,
                    "CARRIER_ID" + " = ?",
                    new String[] { carrierId }, null, null, null, null)) {
            ContentValues values;
            if (result != null && result.moveToFirst()) {
                values = new ContentValues();
                values.put("SKIN_ID", skinId);
                values.put("ICON_COLOR_ID", iconColorId);
                // update and insert take no values argument, so the row data has to be staged here
                // first; this call must come before them.
                setContentValues(values);
                long id = update("T_CARRIER_SKIN",
                        "CARRIER_ID" + " = ?",
                        new String[]{carrierId});
                // Only a -1 result is treated as a failure of the update.
                if (-1 == id) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Update Error : " + "T_CARRIER_SKIN" + ", "
                            + carrierId + ", "
                            + skinId);

                    throw new StbRemoteException(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Update Error :" + "T_CARRIER_SKIN");
                }
            } else {
                values = new ContentValues();
                values.put("CARRIER_ID", carrierId);
                values.put("SKIN_ID", skinId);
                values.put("ICON_COLOR_ID", iconColorId);
                setContentValues(values);
                // Inserts the carrier, skin and color together, and a -1 result is turned into an
                // update-failure exception below.
                long id = insert("T_CARRIER_SKIN");
                if (-1 == id) {
                    sendOnDBAccessResultListener(true);
                    LogManager.setLogError(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Insert Error : " + "T_CARRIER_SKIN" + ", "
                            + carrierId + ", "
                            + skinId);
                    throw new StbRemoteException(
                            ErrorState.CODE.DB04003_UPDATE_FAILURE,
                            "Insert Error : " + "T_CARRIER_SKIN");
                }
            }
        } catch (StbRemoteException e) {
            // Every StbRemoteException from the lookup or the writes ends up here. The listener is
            // told false, which makes ConfigManager.isAlive return false, and the same exception
            // is rethrown after logging.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "setSetting Error : " + carrierId + ", " + skinId);
            throw e;
        }
        // Reached only when the update or insert did not report failure.
        sendOnDBAccessResultListener(true);
    }

    /**
     * キャリアIDからスキンIDを取得する.
     * @param carrierId キャリアID
     * @return スキンIDを取得する
     * @exception StbRemoteException
     */
    public String getSetting(String carrierId) throws StbRemoteException {

        // An empty string, not null, is returned when the carrier has no row, so callers cannot
        // tell an unset skin from a stored empty one.
        String result = "";
        try (Cursor cursor = select("T_CARRIER_SKIN", null,
                    "CARRIER_ID" + " = ?", new String[] { carrierId },
                    null, null, null, null)) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read, and the column index comes from COLUMN_MAP
                // rather than a name lookup on the cursor.
                result = cursor.getString(COLUMN_MAP.get("SKIN_ID"));
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "getSetting Error");
            // A new select-failure exception replaces the caught one, so the original cause is not
            // passed on to the caller.
            throw new StbRemoteException(
                    ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "Select Error : " + "T_CARRIER_SKIN");
        }
        sendOnDBAccessResultListener(true);
        return result;
    }

    /**
     * キャリアIDから選択色IDを取得する.
     * @param carrierId キャリアID
     * @return 選択色ID
     * @exception StbRemoteException
     */
    public String getIconColorId(String carrierId) throws StbRemoteException {

        // Same lookup as getSetting but reads ICON_COLOR_ID; returns an empty string when the
        // carrier has no row.
        String result = "";
        try (Cursor cursor = select("T_CARRIER_SKIN", null,
                    "CARRIER_ID" + " = ?", new String[] { carrierId },
                    null, null, null, null)) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(COLUMN_MAP.get("ICON_COLOR_ID"));
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "getColorId Error");
            throw new StbRemoteException(
                    ErrorState.CODE.DB04004_SELECT_FAILURE,
                    "Select Error : " + "T_CARRIER_SKIN");
        }
        sendOnDBAccessResultListener(true);
        return result;
    }

    /**
     * DBアクセス時の結果通知を受け取るリスナを登録する.
     * @param listener リスナ
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // Only one listener is held, so registering again replaces the previous one.
        mListener = listener;
    }

    /**
     * DBアクセス時の結果通知を行う.
     * @param result true:正常終了, false:異常終了
     */
    private void sendOnDBAccessResultListener(boolean result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
