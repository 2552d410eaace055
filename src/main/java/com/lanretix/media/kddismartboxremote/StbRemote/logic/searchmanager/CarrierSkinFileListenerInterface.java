package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;

/**
 * カリアースキンファイル取得リスナー
 */
public interface CarrierSkinFileListenerInterface extends EventListener {

    /**
     * op/v1/listjson
     * 
     * @param process プロセス管理クラスのvalue
     * @param isSuccess カリアースキンファイル保存成否。保存成功時のみtrue
     */
    void onCarrierSkinFileListener(String process, boolean isSuccess);

}
