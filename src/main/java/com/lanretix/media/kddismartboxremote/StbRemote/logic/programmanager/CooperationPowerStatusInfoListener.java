package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * STB連携パワーステータスＩＦ供給リスナー
 */
public interface CooperationPowerStatusInfoListener {

    /**
     * パワーステータス通知
     * @param powerStatusResponse パワーステータス X_POWERSTATUSRESPONSE
     */
    public abstract void onNotifyPowerStatus(int powerStatusResponse);

}
