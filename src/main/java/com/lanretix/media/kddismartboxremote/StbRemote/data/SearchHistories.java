/*
 * Keeps search history entries in a plain ArrayList and gives the list a debug string.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;

import java.util.ArrayList;

/**
 * 検索履歴情報リストクラス.
 * <p>
 *  検索履歴状況を保持するクラス
 * </p>
 */
public class SearchHistories extends ArrayList<SearchHistoryInterface> implements SearchHistoriesInterface {
    private static final long serialVersionUID = 3199197551792743398L;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{SearchHistories(");
        // Entries are appended by their own toString with no separator, so an empty list prints
        // {SearchHistories()}.
        for (int i = 0; i < size(); i++) {
            stringBuilder.append(get(i));
        }
        stringBuilder.append(")}");
        return stringBuilder.toString();
    }

}
