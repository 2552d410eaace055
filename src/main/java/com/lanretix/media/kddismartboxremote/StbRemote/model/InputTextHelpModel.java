/*
 * Holds the focused view ID and the word to send for the text input help screen, both taken from a
 * SearchInputCreateData at construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.InputTextHelpMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.InputTextHelpMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchInputCreateData;

/**
 * 検索画面　Modelクラス
 * 
 */
public class InputTextHelpModel implements InputTextHelpMCInterface, InputTextHelpMVInterface{
	
	private int mViewId;
	private String mSendWord;
	
	/**
	 * コンストラクタ
	 * @param inputWord 入力データ
	 */
	public InputTextHelpModel(SearchInputCreateData inputWord){
		// A null input gives view ID 0 and an empty send word.
		if (null == inputWord){
			mViewId = 0;
			mSendWord = "";
		}else{
			mViewId = inputWord.getViewId();
			mSendWord = inputWord.getSearchWord();
			// A non-empty keyword overrides the search word. With search word "news" and keyword
			// "", "news" is sent; with keyword "drama", "drama" is sent.
			if (null != inputWord.getKeyword()){
				if (0 != inputWord.getKeyword().length()){
					mSendWord = inputWord.getKeyword();
				}
			}
		}
	}

	/**
	 * フォーカスのあたっているViewのIDを返す
	 * @return　フォーカスViewのID
	 */
	public int getViewId(){
		return mViewId;
	}
	
	/**
	 * フォーカスのあたっているViewのIDを設定する
	 * @param viewId フォーカスViewのID
	 */
	public void setViewId(int viewId){
		// Changes only the view ID; the send word stays as set at construction.
		mViewId = viewId;
	}
	
	/**
	 * 送信文字列を取得する
	 * @return 送信する文字列を返す
	 */
	public String getSendWord(){
		return mSendWord;
	}
	
}
