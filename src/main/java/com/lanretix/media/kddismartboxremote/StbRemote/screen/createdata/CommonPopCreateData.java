/*
 * Holds the settings for a two-button pop-up as an immutable serializable object, built only from
 * a CommonPopData. Every field is copied once in the constructor and read back through getters. It
 * has no setters, so a caller that needs other values builds a new CommonPopData and a new
 * instance.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

public class CommonPopCreateData  implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mMessageId;             //メッセージID
	private int mPosiBtnTxtId;          //ボタンに表示する文字列のID(正ボタン)
	private int mNegaBtnTxtId;          //ボタンに表示する文字列のID(負ボタン)
	private ScreenIdType.CODE mPosiGoBtnId;          //正ボタンを押下、前の画面に戻れない場合の画面ID
	private ScreenIdType.CODE mPosiBackBtnId;        //正ボタンを押下、前の画面に戻る場合の画面ID
	private ScreenIdType.CODE mNegaGoBtnId;          //負ボタンを押下、前の画面に戻れない場合の画面ID
	private ScreenIdType.CODE mNegaBackBtnId;        //負ボタンを押下、前の画面に戻る場合の画面ID
	private boolean mBackInvalidFlg;   //BACKキーの有効/無効フラグ（false:BACKキー無効）

	/**
	 * Copies each public field of the argument, so later changes to that CommonPopData do not
	 * reach this object. A null argument throws NullPointerException, and screen codes left unset
	 * in the source arrive here as null.
	 */
	public CommonPopCreateData(CommonPopData commonPopData){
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
	 * Returns the message ID even though the method name lacks the t of get.
	 */
	public int geMsgId(){
		return mMessageId;
	}

	public int getPosiBtnTxtId(){
		return mPosiBtnTxtId;
	}

	public int getNegaBtnTxtId(){
		return mNegaBtnTxtId;
	}

	public ScreenIdType.CODE getPosiGoBtnId(){
		return mPosiGoBtnId;
	}

	public ScreenIdType.CODE getPosiBackBtnId(){
		return mPosiBackBtnId;
	}

	public ScreenIdType.CODE getNegaGoBtnId(){
		return mNegaGoBtnId;
	}

	public ScreenIdType.CODE getNegaBackBtnId(){
		return mNegaBackBtnId;
	}

	/**
	 * A value of false means the BACK key is disabled.
	 */
	public boolean getBackInvalidFlg(){
		return mBackInvalidFlg;
	}
}
