package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;

/**
 * DLNA操作リスナー
 */
public interface DlnaControlPointListener {

    /**
     * DLNA操作結果受信通知
     */
    public abstract void onTrickPlayResponse(DlnaType.ACTION action, boolean result);

}
