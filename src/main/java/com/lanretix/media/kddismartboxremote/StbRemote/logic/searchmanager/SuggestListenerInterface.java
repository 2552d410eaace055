package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * VODキーワードデータ候補取得結果リスナインタフェース
 */
public interface SuggestListenerInterface extends EventListener {
    /**
     * 候補取得イベント
     *
     * @param uid UID
     * @param keywordArray VOD候補の文字列
     */
    void onSuggestListener(String uid, ArrayList<String> keywordArray);
}
