/*
 * Free-word search model that reuses SearchInputModel unchanged, with no state or behavior of its
 * own.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchInputCreateData;

// フリーワード検索のModel
public class SearchInputFreewordModel extends SearchInputModel {

    // コンストラクタ
    public SearchInputFreewordModel(SearchInputCreateData cdata) {
        super(cdata);
    }

}
