package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * 演者データ候補取得結果リスナインタフェース
 */
public interface SuggestPersonListenerInterface extends EventListener {
    /**
     * 候補取得イベント
     *
     * @param uid UID
     * @param keywordArray 演者候補の文字列
     */
    void onSuggestPersonListener(String uid, ArrayList<String> keywordArray);
}
