package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

/**
 * 共通リモコンＤＭＣリブート通知リスナー
 */
public interface CommonDmcRebootListener {

    /**
     * リブート完了受信通知
     */
    abstract public void onCommonDmcRebootFinished();

}
