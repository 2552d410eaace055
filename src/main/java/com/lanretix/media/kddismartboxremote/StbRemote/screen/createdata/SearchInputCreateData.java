/*
 * Serializable holder for a search input screen that carries a search word, its kana form, a view
 * id and a separate keyword. All four are set once and read through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

public class SearchInputCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int mViewId;
	private String mSearchWord;
	private String mSearchWordKana;
	private String mKeyword;

    /**
     * The fourth argument, bindKeyword, is what getKeyword returns, while the first argument backs
     * getSearchWord, so the two must not be swapped.
     */
    public SearchInputCreateData(String keyword, String kanaKeyword, int viewId, String bindKeyword) {
		mSearchWord = keyword;
		mSearchWordKana = kanaKeyword;
		mViewId = viewId;
        mKeyword = bindKeyword;
	}
	
	public String getSearchWord(){
		return mSearchWord;
	}
	public String getSearchWordKana(){
		return mSearchWordKana;
	}	
	public int getViewId(){
		return mViewId;
	}
	public String getKeyword(){
        return mKeyword;
    }
}
