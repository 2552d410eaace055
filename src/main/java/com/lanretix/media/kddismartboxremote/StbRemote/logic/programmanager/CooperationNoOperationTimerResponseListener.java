package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;

/**
 * STB連携無操作タイマ状態ＩＦ供給リスナー
 */
public interface CooperationNoOperationTimerResponseListener {

    /**
     * 無操作タイマの状態を通知する。
     * @param result 0:正常 1:エラー
     * @param resultCode No_Ope_Timer_KindResponse
     */
    public abstract void onNotifyNoOperationTimerResponse(boolean result, CooperationCode.NO_OPE_TIMER_CODE resultCode);
}
