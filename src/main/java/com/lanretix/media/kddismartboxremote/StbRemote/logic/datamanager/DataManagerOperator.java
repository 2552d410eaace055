/*
 * Keeps the operator code in memory and persists it through DataManagerOperatorConfig.
 * getOperatorCode answers from the cached value and reads the database only while the cache is
 * null. setOperatorCode updates the cache and then writes the code to the database. Database
 * errors are printed and swallowed, so getOperatorCode can return null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

/**
 * DataManagerOperatorクラス
 *
 * <p>オペレータコードの保持とDB保存を担当する</p>
 */
public class DataManagerOperator {

    private final DataManagerOperatorConfig mOperatorConfig;
    /**
     *  サーバから配布されるオペレータコード
     */
    private String mOperatorCode = null;


    DataManagerOperator(Context context) {
        mOperatorConfig = new DataManagerOperatorConfig(context);
    }


    /**
     * オペレータコードを取得する
     * 保持している情報が無い場合は、DBから取得する
     *
     * @return オペレータコード
     */
    protected synchronized String getOperatorCode() {
        if (mOperatorCode != null) {
            //　保持している情報を返却する
           return mOperatorCode;
        }
        // 保持している情報が無い場合、DBから取得する
        getDB();
       return mOperatorCode;
    }

    /**
     * オペレータコードをセットする
     *
     *
     * @param operatorCode オペレータコード
     */
    synchronized void setOperatorCode(String operatorCode) {
        // A null code is ignored and leaves both the cache and the database unchanged.
        if (operatorCode != null) {
            mOperatorCode = operatorCode;
            //　オペレータコードはＤＢに保持する
            setDB();
        }
    }


    /**
     * オペレータコードをＤＢに登録する
     */
    private void setDB() {
        try {
            // The cache is updated before this write, so if the write fails this instance still
            // returns the new code.
            mOperatorConfig.setDBOperator(mOperatorCode);
        } catch (StbRemoteException e) {
            // ＤＢ更新エラーは画面などへ通知しない
            e.printStackTrace();
        }
    }

        /**
     * オペレータコードをＤＢから取得する
     */
    private void getDB() {
        try {

            mOperatorCode = mOperatorConfig.getDBOperatorCode();
        } catch (StbRemoteException e) {
            // 画面などへの通知はNGのため、ＤＢ取得エラーが発生する場合、nullとして扱う
            e.printStackTrace();

        }
    }

}
