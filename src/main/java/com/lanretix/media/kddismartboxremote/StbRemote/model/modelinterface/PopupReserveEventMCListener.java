/*
 * Callbacks for a PPV program, a connection conflict, and a failed basic-detail fetch, none of
 * which carries data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

public interface PopupReserveEventMCListener {

    /**
     * Ppv番組の場合のコールバック
     */
    void onNotifyPpv();


    /**
     * 接続コンフリクト
     */
    void onNotifyConnectConflict();




    void onNotifyGetBasicDetailFailed();


}
