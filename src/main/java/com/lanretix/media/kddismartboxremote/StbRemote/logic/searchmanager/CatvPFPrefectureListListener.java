package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefectures;

import java.util.EventListener;

/**
 * CATV PF Prefecture リスナー
 */
public interface CatvPFPrefectureListListener extends EventListener {

    /**
     * op/v1/ 対応都道府県リスト取得
     * 
     * @param process プロセス管理クラスのvalue
     * @param prefecture 都道府県情報
     * @param prefectureList 対応都道府県リスト
     */
    void onCatvPFPrefectureListReceived(String process,
            Prefectures prefecture,
            PrefectureLists prefectureList);
    
}
