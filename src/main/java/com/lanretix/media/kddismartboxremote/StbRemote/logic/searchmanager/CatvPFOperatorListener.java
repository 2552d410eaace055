package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.EventListener;
import java.util.HashMap;

/**
 * CATV PF事業者リスナー
 */
public interface CatvPFOperatorListener extends EventListener {

    /**
     * op/v1/get
     * 
     * @param process プロセス管理クラスのvalue
     * @param tvcOpid 事業者情報
     */
    void onCatvPFOperatorReceived(String process, HashMap<Integer, String> tvcOpid,
            String tvcOpidOpname, int liveChannelImageUrl, String carrierId);

}
