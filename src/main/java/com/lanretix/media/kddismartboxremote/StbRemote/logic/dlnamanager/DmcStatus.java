/*
 * Four states of the DMC: waiting, working, rebooting and stopped.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

public enum DmcStatus {
    /** 処理待ち */
    DMC_READY,
    /** 処理中 */
    DMC_WORKING,
    /** 再起動中 */
    DMC_REBOOTING,
    /** 停止中 */
    DMC_STOPPED
}
