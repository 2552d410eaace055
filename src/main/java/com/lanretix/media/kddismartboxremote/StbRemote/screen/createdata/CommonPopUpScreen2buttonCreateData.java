/*
 * Holds the settings for a pop-up with a title and two buttons as an immutable serializable
 * object. For each button it keeps a label ID and two screen IDs, one for when a return to the
 * previous screen is possible and one for when it is not. All values come from a
 * CommonPopUpScreen2buttonData in the constructor and are read back through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;

import java.io.Serializable;

/**
 * 汎用ポップアップ表示画面用のCreateData
 *
 */
public class CommonPopUpScreen2buttonCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mTitleId;             //タイトルID
	private int mMessageId;             //メッセージID
	private int mPosiBtnTxtId;          //ボタンに表示する文字列のID(正ボタン)
	private int mNegaBtnTxtId;          //ボタンに表示する文字列のID(負ボタン)
	private CODE mPosiGoBtnId;          //正ボタンを押下、前の画面に戻れない場合の画面ID
	private CODE mPosiBackBtnId;        //正ボタンを押下、前の画面に戻る場合の画面ID
	private CODE mNegaGoBtnId;          //負ボタンを押下、前の画面に戻れない場合の画面ID
	private CODE mNegaBackBtnId;        //負ボタンを押下、前の画面に戻る場合の画面ID
	private boolean mBackInvalidFlg;   //BACKキーの有効/無効フラグ（false:BACKキー無効）

	/**
	 * Copies every field of the argument, so later edits to the source are not seen here. A null
	 * argument throws NullPointerException, and codes never set in the source are stored as null.
	 */
	public CommonPopUpScreen2buttonCreateData(CommonPopUpScreen2buttonData commonPopData){
		mTitleId = commonPopData.intTitleId;
		mMessageId = commonPopData.intMessageId;
		mPosiBtnTxtId = commonPopData.intPosiBtnTxtId;
		mNegaBtnTxtId = commonPopData.intNegaBtnTxtId;
		mPosiGoBtnId = commonPopData.codePosiGoBtnId;
		mPosiBackBtnId = commonPopData.codePosiBackBtnId;
		mNegaGoBtnId = commonPopData.codeNegaGoBtnId;
		mNegaBackBtnId = commonPopData.codeNegaBackBtnId;
		mBackInvalidFlg = commonPopData.backInvalidFlg;
	}

	/**
	 * Both geTitleId and geMsgId lack the t of get, so callers must use these exact names.
	 */
	public int geTitleId(){
		return mTitleId;
	}

	public int geMsgId(){
		return mMessageId;
	}

	public int getPosiBtnTxtId(){
		return mPosiBtnTxtId;
	}

	public int getNegaBtnTxtId(){
		return mNegaBtnTxtId;
	}

	public CODE getPosiGoBtnId(){
		return mPosiGoBtnId;
	}

	public CODE getPosiBackBtnId(){
		return mPosiBackBtnId;
	}

	public CODE getNegaGoBtnId(){
		return mNegaGoBtnId;
	}

	public CODE getNegaBackBtnId(){
		return mNegaBackBtnId;
	}

	public boolean getBackInvalidFlg(){
		return mBackInvalidFlg;
	}

}
