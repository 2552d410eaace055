/*
 * Gives access to the T_DLNA_XML table of the DLNA database through one shared instance that is
 * created on first request. getInstance creates it lazily and onDestroy drops the static
 * reference. deleteAllDlnaXml empties the table; on failure it notifies the registered
 * ConfigResultListener, logs the error and throws.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;

/**
 * DLNA-DBアクセスのインタフェースクラス
 */
public class DlnaXmlConfig extends SQLiteEngine implements TableDlna.DlnaXml {

    // =================================================================
    // 変数
    // =================================================================

    /** DBアクセスクラスインスタンス */
    private static DlnaXmlConfig mDBAccess;

    /** リスナインタフェース */
    private ConfigResultListener mListener = null;

    // =================================================================
    // 関数
    // =================================================================
    /**
     * コンストラクタ
     * 
     * @param context GuideApplicationのコンテキスト
     */
    private DlnaXmlConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    
    /**
     * インスタンスの取得
     */
    public static synchronized DlnaXmlConfig getInstance(final Context context) {
        // Synchronized, so concurrent first calls create only one instance; the context from the
        // first call is kept and later contexts are ignored.
        if (mDBAccess == null) {
            // The database file name and schema version 3 are fixed here.
            mDBAccess = new DlnaXmlConfig(context, "stbremote_dlna.db", null, 3);
        }
        return mDBAccess;
    }

    /**
     * 本クラスの破棄メソッド
     * 
     */
    public void onDestroy() {
        // Clearing the static reference makes the next getInstance build a new instance; this
        // method does not close the database itself.
        if (mDBAccess != null) {
        	mDBAccess = null;
        }
    }

    /**
     * T_DLNA_XMLテーブルデータ削除メソッド 全削除
     * 
     */
    void deleteAllDlnaXml() throws StbRemoteException {
        try {
        	// A return of -1 from delete counts as failure; any other count, including 0 for an
        	// empty table, counts as success, and the success path sends nothing to the listener.
        	if (-1 == delete("T_DLNA_XML", null, null)) {
                sendOnDBAccessResultListener(true);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "All Delete Error");
                throw new StbRemoteException(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                        "Delete Error : T_DLNA_XML");
        	}
        } catch (StbRemoteException e) {
            // Any StbRemoteException raised inside the try, including the one thrown just above,
            // reports false, is logged and is rethrown unchanged.
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE,
                    "deleteAllDlnaXml Error");
            throw e;
        }
    }


    /**
     * リスナインタフェースをセットするメソッド<BR>
     * 処理結果をリスナに返すために必要
     * 
     * @param listener
     */
    public void setOnDBAccessResultListener(final ConfigResultListener listener) {
        // Replaces any earlier listener; passing null turns notification off.
        mListener = listener;
    }

    /**
     * リスナに処理結果を送るインタフェースメソッド
     * 
     * @param result true: 成功, false: 失敗
     */
    private void sendOnDBAccessResultListener(final boolean result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
