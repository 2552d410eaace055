/*
 * Keeps the search input screen's state: the shown view id, the search word and its reading. All
 * three are taken from the create data when the model is built, and only the view id changes
 * afterwards. Free-word and person search use it unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SearchInputMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SearchInputMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchInputCreateData;

// 検索入力画面のModel
public class SearchInputModel implements SearchInputMCInterface, SearchInputMVInterface {

    // ビュー識別
    private int mViewId;
    // 検索ワード
    private String mSearchWord;
    // 検索ワード(読み)
    private String mSearchWordKana;

    // コンストラクタ
    public SearchInputModel(SearchInputCreateData cdata) {

        // Without create data, the view id is 0 and both words are empty strings.
        if (cdata == null) {
            mViewId = 0;
            mSearchWord = "";
            mSearchWordKana = "";
        } else {
            mViewId = cdata.getViewId();
            mSearchWord = cdata.getSearchWord();
            mSearchWordKana = cdata.getSearchWordKana();
            // A non-empty keyword takes priority over the stored search word, while the reading
            // keeps its create-data value. For example, search word "a" with keyword "b" leaves
            // "b".
            if(cdata.getKeyword() != null && cdata.getKeyword().length() != 0){
                mSearchWord = cdata.getKeyword();
            }
        }
    }

    // 表示しているビューのIDを返す
    @Override
    public int getViewId() {
        return mViewId;
    }

    // 表示しているビューのIDを設定する
    @Override
    public void setViewId(int viewId) {
        mViewId = viewId;
    }

    // 検索ワードを取得する
    @Override
    public String getSearchWord(){
        return mSearchWord;
    }

    // 検索ワード(読み)を取得する
    @Override
    public String getSearchWordKana() {
        return  mSearchWordKana;
    }

}
