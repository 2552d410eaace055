/*
 * Maps broadcast intent action names to small integer notification kinds, so a receiver can switch
 * on a number instead of comparing action strings. The constructor fills one static table from
 * three sources: Android system actions, this app's cooperation actions, and action names that
 * DlnaManager derives for the given context. getBroadcastMap hands back that same table. Because
 * the table is static, it stays null until the first instance is constructed, and each later
 * construction replaces it for every caller.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;

import java.util.HashMap;

public final class BroadcastKind {

    // com.lanretix.media.gp.kddismartboxremote
    private static final String ACTION_COOPERATION_RES_CONNECT_STATUS = "com.lanretix.media.gp.kddismartboxremote.ACTION_RES_CONNECT_STATUS";
    private static final String ACTION_COOPERATION_RES_NO_OPERATION_TIMER_VALUE = "com.lanretix.media.gp.kddismartboxremote.ACTION_RES_NO_OPERATION_TIMER_VALUE";
    private static final String ACTION_COOPERATION_RES_OPERATOR_ID = "com.lanretix.media.gp.kddismartboxremote.ACTION_RES_OPERATOR_ID";
    private static final String ACTION_COOPERATION_RES_POWER_STATUS = "com.lanretix.media.gp.kddismartboxremote.ACTION_RES_POWER_STATUS";
    private static final String ACTION_COOPERATION_SHUTDOWN = "com.lanretix.media.gp.kddismartboxremote.ACTION_SHUTDOWN";
    private static final String ACTION_COOPERATION_TCP_DISCONNECT = "com.lanretix.media.gp.kddismartboxremote.ACTION_TCP_DISCONNECT";


    /**
     * Shared by all instances; it is null until a constructor runs, and afterwards it is the table
     * built by the most recent construction.
     */
    private static HashMap<String, Integer> BROADCAST_MAP = null;

    /** DMC Prepared */
    private static final int COMMONDMC_CP_PREPARED = 20;
    /** DMC Discovery Join */
    private static final int COMMONDMC_DISCOVERY_JOIN = 21;
    /** DMC Discovery Leave */
    private static final int COMMONDMC_DISCOVERY_LEAVE = 22;

	/**
	 * Groups the three upload-related kinds, 30 to 32, so callers can check a kind against one
	 * array; it may name constants declared further down because they are compile-time constants.
	 */
	public static final int[] DMS_INTENT_GROUP	= new int[] {
		BroadcastKind.DMS_UPLOAD_MOVE_INIT,
        BroadcastKind.DMS_UPLOAD_MOVE_CANCEL,
        BroadcastKind.DMS_UPLOAD_MOVE_COMPLETE
	};

    /** システム日時変更時の通知 */
    public static final int SYSTEM_TIME_CHANGED	= 1;
    /** システム日時更新（1分毎）時の通知 */
    public static final int SYSTEM_TIME_TICK	= 2;
    /** TCP接続切断時にコールバック */
    public static final int COOPERATION_TCP_DISCONNECT = 3;
    /** TCP接続時にSTBからレスポンスあり */
    public static final int COOPERATION_RES_CONNECT_STATUS = 4;
    /** RemoteからSTBへオペレーターID更新のリクエストを送信 */
    public static final int COOPERATION_RES_OPERATOR_ID = 5;
    /** RemoteからSTBへ電源状態更新のリクエストを送信 */
    public static final int COOPERATION_RES_POWER_STATUS = 6;
    /** STB シャットダウンレスポンスが通知された時にコールバック */
    public static final int COOPERATION_SHUTDOWN = 10;
    /** WiFiの接続状態が変化した時の通知 */
    public static final int NETWORK_STATE_CHANGED = 11;
    /** TCP接続時にSTBから無信号状態以降時間のレスポンスあり */
    public static final int COOPERATION_RES_NO_OPERATION_TIMER_VALUE = 12;

    /** ファイルアップロード開始前 */
    public static final int DMS_UPLOAD_MOVE_INIT = 30;
    /** ファイルアップロードキャンセル時 */
    public static final int DMS_UPLOAD_MOVE_CANCEL	= 31;
    /** ファイルアップロード完了時 */
    public static final int DMS_UPLOAD_MOVE_COMPLETE	= 32;
    /** KDDILib DMRの内部プレイヤーのバッファ残量に対する変更広域通知用 */
    public static final int DMR_BUFFER_SIZE_CHANGE = 34;

    /**
     * アクション名と通知種別の対応表を生成する
     */
    public BroadcastKind(Context context)
    {
    	// A fresh map is created on every construction instead of being added to, so names
    	// obtained for an earlier context do not linger.
    	BROADCAST_MAP = new HashMap<String, Integer>();
    	// Time changes and time-zone changes both map to SYSTEM_TIME_CHANGED, so a receiver treats
    	// them alike; keys must be distinct, but values may repeat.
    	BROADCAST_MAP.put(Intent.ACTION_TIME_CHANGED, SYSTEM_TIME_CHANGED);
    	BROADCAST_MAP.put(Intent.ACTION_TIMEZONE_CHANGED, SYSTEM_TIME_CHANGED);
    	BROADCAST_MAP.put(Intent.ACTION_TIME_TICK, SYSTEM_TIME_TICK);
    	BROADCAST_MAP.put(ACTION_COOPERATION_TCP_DISCONNECT, COOPERATION_TCP_DISCONNECT);
    	BROADCAST_MAP.put(ACTION_COOPERATION_RES_CONNECT_STATUS, COOPERATION_RES_CONNECT_STATUS);
    	BROADCAST_MAP.put(ACTION_COOPERATION_RES_OPERATOR_ID, COOPERATION_RES_OPERATOR_ID);
    	BROADCAST_MAP.put(ACTION_COOPERATION_RES_POWER_STATUS, COOPERATION_RES_POWER_STATUS);
    	BROADCAST_MAP.put(ACTION_COOPERATION_SHUTDOWN, COOPERATION_SHUTDOWN);
    	BROADCAST_MAP.put(ACTION_COOPERATION_RES_NO_OPERATION_TIMER_VALUE, COOPERATION_RES_NO_OPERATION_TIMER_VALUE);
    	BROADCAST_MAP.put(WifiManager.NETWORK_STATE_CHANGED_ACTION, NETWORK_STATE_CHANGED);

        // These keys are computed at run time by DlnaManager; if two of its names were equal, the
        // later put would overwrite the earlier kind. Kinds 20, 21 and 22 are private constants,
        // so outside this class they appear only as values in this map.
        BROADCAST_MAP.put(DlnaManager.getAllowPreparedName(context), COMMONDMC_CP_PREPARED);
        BROADCAST_MAP.put(DlnaManager.getDiscoveryJoinActionName(context), COMMONDMC_DISCOVERY_JOIN);
        BROADCAST_MAP.put(DlnaManager.getDiscoveryLeaveActionName(context), COMMONDMC_DISCOVERY_LEAVE);
        BROADCAST_MAP.put(DlnaManager.getMoveInitActionName(context),  DMS_UPLOAD_MOVE_INIT);
        BROADCAST_MAP.put(DlnaManager.getMoveCancelActionName(context), DMS_UPLOAD_MOVE_CANCEL);
        BROADCAST_MAP.put(DlnaManager.getMoveCompleteActionName(context), DMS_UPLOAD_MOVE_COMPLETE);
        // Unlike the other DlnaManager names above, this one is obtained without the context.
        BROADCAST_MAP.put(DlnaManager.getPlayerBufferSizeChangeActionName(), DMR_BUFFER_SIZE_CHANGE);
    }
    /**
     * Returns the static field itself, so a change made through the result is seen by every other
     * caller of this method.
     */
    public HashMap<String, Integer> getBroadcastMap(){
    	return BROADCAST_MAP;
    }
}
