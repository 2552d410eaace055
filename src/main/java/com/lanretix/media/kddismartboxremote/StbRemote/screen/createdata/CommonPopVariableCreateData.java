/*
 * Holds the settings for a two-button pop-up whose message can be given as ready-made text as well
 * as by ID. It is an immutable serializable object built only from a CommonPopVariableData, and
 * each field is copied once in the constructor. Which of the two message values the pop-up shows
 * is not decided here, since both are stored side by side.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

public class CommonPopVariableCreateData   implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mMessageId;             //メッセージID
	private String mMessageTxt;             //生成メッセージ
	private int mPosiBtnTxtId;          //ボタンに表示する文字列のID(正ボタン)
	private int mNegaBtnTxtId;          //ボタンに表示する文字列のID(負ボタン)
	private ScreenIdType.CODE mPosiGoBtnId;          //正ボタンを押下、前の画面に戻れない場合の画面ID
	private ScreenIdType.CODE mPosiBackBtnId;        //正ボタンを押下、前の画面に戻る場合の画面ID
	private ScreenIdType.CODE mNegaGoBtnId;          //負ボタンを押下、前の画面に戻れない場合の画面ID
	private ScreenIdType.CODE mNegaBackBtnId;        //負ボタンを押下、前の画面に戻る場合の画面ID
	private boolean mBackInvalidFlg;   //BACKキーの有効/無効フラグ（false:BACKキー無効）

	/**
	 * Copies the text reference together with the other fields, so a null strMessageTxt stays null
	 * here. A null argument throws NullPointerException.
	 */
	public CommonPopVariableCreateData(CommonPopVariableData commonPopData){
		mMessageId = commonPopData.intMessageId;
		mMessageTxt = commonPopData.strMessageTxt;
		mPosiBtnTxtId = commonPopData.intPosiBtnTxtId;
		mNegaBtnTxtId = commonPopData.intNegaBtnTxtId;
		mPosiGoBtnId = commonPopData.codePosiGoBtnId;
		mPosiBackBtnId = commonPopData.codePosiBackBtnId;
		mNegaGoBtnId = commonPopData.codeNegaGoBtnId;
		mNegaBackBtnId = commonPopData.codeNegaBackBtnId;
		mBackInvalidFlg = commonPopData.backInvalidFlg;
	}

	/**
	 * Returns the message ID despite the missing t in the method name.
	 */
	public int geMsgId(){
		return mMessageId;
	}

	/**
	 * Returns null when the source text was never set.
	 */
	public String getMsgTxt(){
		return mMessageTxt;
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

	public boolean getBackInvalidFlg(){
		return mBackInvalidFlg;
	}
}
