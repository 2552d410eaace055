/*
 * Person search model that reuses SearchInputModel unchanged, adding no state or behavior of its
 * own.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchInputCreateData;

// 人物検索のModel
public class SearchInputPersonModel extends SearchInputModel {

    // コンストラクタ
    public SearchInputPersonModel(SearchInputCreateData cdata) {
        super(cdata);
    }

}
