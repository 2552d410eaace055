/*
 * Holds the settings for a one-button pop-up as an immutable serializable object: a title, a
 * message, one button label and the screens to open when that button is pressed. All values are
 * copied from a CommonPopUpScreen1buttonData in the constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;

import java.io.Serializable;

/**
 * 汎用ポップアップ表示画面1btn用のCreateData
 *
 */
public class CommonPopUpScreen1buttonCreateData implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mTitleId;             //タイトルID
	private int mMessageId;             //メッセージID
	private int mPosiBtnTxtId;          //ボタンに表示する文字列のID(正ボタン)
	private CODE mPosiGoBtnId;          //正ボタンを押下、前の画面に戻れない場合の画面ID
	private CODE mPosiBackBtnId;        //正ボタンを押下、前の画面に戻る場合の画面ID
	private boolean mBackInvalidFlg;   //BACKキーの有効/無効フラグ（false:BACKキー無効）

	/**
	 * Copies every field of the argument, so edits to the source after construction have no
	 * effect. A null argument throws NullPointerException.
	 */
	public CommonPopUpScreen1buttonCreateData(CommonPopUpScreen1buttonData commonPopData){
		mTitleId = commonPopData.intTitleId;
		mMessageId = commonPopData.intMessageId;
		mPosiBtnTxtId = commonPopData.intPosiBtnTxtId;
		mPosiGoBtnId = commonPopData.codePosiGoBtnId;
		mPosiBackBtnId = commonPopData.codePosiBackBtnId;
		mBackInvalidFlg = commonPopData.backInvalidFlg;
	}

	/**
	 * Returns the title ID despite the missing t in the method name.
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

	public CODE getPosiGoBtnId(){
		return mPosiGoBtnId;
	}

	public CODE getPosiBackBtnId(){
		return mPosiBackBtnId;
	}

	public boolean getBackInvalidFlg(){
		return mBackInvalidFlg;
	}

}
