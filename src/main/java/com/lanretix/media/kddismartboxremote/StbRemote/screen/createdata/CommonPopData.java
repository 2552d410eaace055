/*
 * A plain mutable holder whose public fields are filled one by one and then passed to the
 * CommonPopCreateData constructor. Any field left unset stays 0, null or false, and a false
 * backInvalidFlg turns the BACK key off.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;

public class CommonPopData {
	public int intMessageId;             //メッセージID
	public int intPosiBtnTxtId;          //ボタンに表示する文字列のID(正ボタン)
	public int intNegaBtnTxtId;          //ボタンに表示する文字列のID(負ボタン)
	public CODE codePosiGoBtnId;          //正ボタンを押下、前の画面に戻れない場合の画面ID
	public CODE codePosiBackBtnId;        //正ボタンを押下、前の画面に戻る場合の画面ID
	public CODE codeNegaGoBtnId;          //負ボタンを押下、前の画面に戻れない場合の画面ID
	public CODE codeNegaBackBtnId;        //負ボタンを押下、前の画面に戻る場合の画面ID
	public boolean backInvalidFlg;   //BACKキーの有効/無効フラグ（false:BACKキー無効）
}
