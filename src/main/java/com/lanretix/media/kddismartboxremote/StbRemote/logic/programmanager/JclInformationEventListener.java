package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.JclInfoResult;

/**
 * JCLよりJCL情報がPUSHされたときの通知リスナー
 */
public interface JclInformationEventListener {
    /**
     * JCL取得完了を通知する
     * @param jclInfoResult 取得JCL情報
     */
    abstract public void onJclInfoComplete(JclInfoResult jclInfoResult);
}
