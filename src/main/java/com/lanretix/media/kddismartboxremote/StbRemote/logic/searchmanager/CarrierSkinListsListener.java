package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;

import java.util.EventListener;

/**
 * オペレータスキンリスナー
 */
public interface CarrierSkinListsListener extends EventListener {

    /**
     * op/v1/list リスポンス情報
     *
     * @param process プロセス管理クラスの value
     * @param carrierSkinListsInterface 情報
     */
    void onCarrierSkinListsReceived(String process,
            CarrierSkinListsInterface carrierSkinListsInterface);

}
