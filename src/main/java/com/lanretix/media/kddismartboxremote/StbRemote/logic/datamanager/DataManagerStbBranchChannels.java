/*
 * Stores channel entries in the T_BRANCHCHANNELLIST table of the broadcast database and reads them
 * back, one row per channel. setDBChannelList turns each channel's fields into a row and appends
 * it. getDBChannelList rebuilds Channel objects from every row, and deleteDBChannelList empties
 * the table. After its work, each of the two data methods reports success or failure to the single
 * registered ConfigResultListener, and on failure it also logs the error and throws. Both data
 * methods are synchronized on the instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

import org.apache.commons.lang3.StringUtils;

/**
 * 放送データベース操作クラス
 */
public class DataManagerStbBranchChannels extends SQLiteEngineBroadcast implements TableBroadcast.StbBranchChannelList {

    /**
     * The only listener told of read and write results; setOnDBAccessResultListener replaces it,
     * and while it is null no results are reported.
     */
    private ConfigResultListener mListener = null;
    /**
     * コンストラクタ
     */
    private DataManagerStbBranchChannels(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * コンストラクタ
     */
    DataManagerStbBranchChannels(Context context) {
        // Opens the database file at schema version 5; raising this number makes the helper call
        // onUpgrade, which in the base class runs the create queries again.
        this(context, "stbremote_broadcast.db", null, 5);
    }


    void deleteDBChannelList() throws StbRemoteException {
        // No where clause and no arguments are passed, so every row of the table is targeted.
        delete("T_BRANCHCHANNELLIST", null, null);
    }

    /**
     * T_BRANCHCHANNELLISTテーブル書き込みメソッド
     */
    synchronized void setDBChannelList(ChannelsInterface chList) throws StbRemoteException {
        // A null list returns at once without notifying the listener, whereas an empty list skips
        // the loop and reports true.
        if(chList == null)
            return;

        for(ChannelInterface ch: chList) {
            try {
                ContentValues value = new ContentValues();
                // Enum codes are stored as their encoded integers, and getDBChannelList turns them
                // back with decode.
                value.put("BROADCASTINGTYPE", ch.getBroadcastingType().encode());
                value.put("SERVICETYPE", ch.getServiceType().encode());
                value.put("THREEDIGIT", ch.getThreeDigit());
                value.put("BRANCHNUMBER", ch.getBranchRawNumber());
                value.put("CHANNELNUMBER", ch.getShortName());
                value.put("CHANNELNAME", ch.getName());
                value.put("KEYNUMBER", ch.getKeyNumber());
                // The charge flag is kept as the text "true" or "false"; reading compares it
                // against "true", so any other text reads as false.
                value.put("CHANNEMCHARGE", ch.isChannelCharge() ? "true" : "false");
                value.put("NETWORKID", ch.getNetworkId());
                value.put("SERVICENETWORKID", ch.getServiceId());
                value.put("TSID", ch.getTsId());
                String str = ch.getLogoUrl();
                // A missing or empty logo URL is stored as an empty string rather than null.
                if (StringUtils.isEmpty(str)) {
                    str = "";
                }
                value.put("CHANNELLOGOURL", str);

                // insert receives only the table name, so it writes the values passed to
                // setContentValues just before it; the two calls must stay in this order.
                setContentValues(value);
                insert("T_BRANCHCHANNELLIST");
            } catch (StbRemoteException e) {
                sendOnDBAccessResultListener(false);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "setPrograms Error");
                throw e;
            }
        }
        // Success is reported once, after every row has been inserted.
        sendOnDBAccessResultListener(true);
    }

    /**
     * T_BRANCHCHANNELLISTテーブル読み込みメソッド
     */
    synchronized ChannelsInterface getDBChannelList() throws StbRemoteException {

        ChannelsInterface chList = new Channels();
        Cursor cursor = null;
        try {
            cursor = select("T_BRANCHCHANNELLIST", null, null, null, null,
                    null, null, null);

            // A null cursor leaves the list empty, and the method still reports success.
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    // Each column index is looked up by column name in COLUMN_MAP instead of being
                    // fixed in the code.
                    BroadcastingType.CODE type = BroadcastingType.CODE.decode(cursor.getInt(COLUMN_MAP.get("BROADCASTINGTYPE").intValue()));
                    ServiceType.CODE serviceType = ServiceType.CODE.decode(cursor.getInt(COLUMN_MAP.get("SERVICETYPE").intValue()));
                    int threeDigit = cursor.getInt(COLUMN_MAP.get("THREEDIGIT").intValue());
                    int branchRawNumber = cursor.getInt(COLUMN_MAP.get("BRANCHNUMBER").intValue());
                    String shortName = cursor.getString(COLUMN_MAP.get("CHANNELNUMBER").intValue());
                    String name = cursor.getString(COLUMN_MAP.get("CHANNELNAME").intValue());
                    int keyNumber = cursor.getInt(COLUMN_MAP.get("KEYNUMBER").intValue());
                    boolean isChargeLabel = cursor.getString(COLUMN_MAP.get("CHANNEMCHARGE").intValue()).equals("true");
                    int networkId = cursor.getInt(COLUMN_MAP.get("NETWORKID").intValue());
                    int serviceId = cursor.getInt(COLUMN_MAP.get("SERVICENETWORKID").intValue());
                    int tsId = cursor.getInt(COLUMN_MAP.get("TSID").intValue());
                    String logoUrl = cursor.getString(COLUMN_MAP.get("CHANNELLOGOURL").intValue());

                    chList.add(new Channel(type, serviceType, threeDigit, branchRawNumber, shortName, name, keyNumber, isChargeLabel, networkId, serviceId, tsId, logoUrl));
                }
                cursor.close();
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            // The caught exception is replaced by a new one that carries the select-failure code
            // and the table name.
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_BRANCHCHANNELLIST");
        } finally {
            // Closes the cursor if an exception left it open; on the normal path it was already
            // closed above.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sendOnDBAccessResultListener(true);

        return chList;
    }
    
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        mListener = listener;
    }

    private void sendOnDBAccessResultListener(final boolean result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }

    public boolean checkDBAccess() {
        // Opening the writable database creates or upgrades it through the helper callbacks when
        // needed; a failure to open propagates as an exception, so any return gives true.
        getWritableDatabase();

        return true;
    }
}
