package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * STB連携操作社IDＩＦ供給リスナー
 */
public interface CooperationOperatorIdListener {

    /**
     * 操作者ID通知
     * @param uid UID
     * @param id 操作者ID
     */
    public abstract void onNotifyOperatorId(String uid, String id);
}
