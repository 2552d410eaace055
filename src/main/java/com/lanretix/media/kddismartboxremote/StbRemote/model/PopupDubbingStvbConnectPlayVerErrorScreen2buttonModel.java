/*
 * Model for a two-button version error popup. It extends the one-button model, which receives the
 * message, this screen ID, the origin screen and the back screen. This class adds the choice of
 * the initially selected button and the two button label resource IDs, both derived from the
 * message type. setSelected keeps the selection at 1 or 2.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMVInterface;

/**
 * ダビング接続再生バージョンエラー画面2ボタンのポップアップ画面のモデルクラス
 *
 */

public class PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel extends PopupMessageOneButtonModel
	implements PopupMessageTwoButtonMCInterface, PopupMessageTwoButtonMVInterface{

	/**
	 * コンストラクタ
	 * 
	 * @param pMessageId	メッセージID
	 * @param pTitle        タイトル
	 * @param pMessage1     メッセージ1
	 * @param pMessage2		メッセージ2
	 * @param pDefaultButton	デフォルトボタン選択状態
	 * @param pDefaultThisId	ID
	 * @param pRemoteId		元画面
	 * @param pBackScreenId 戻る時遷移先の画面
	 */
	public PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel(final PopupMessageType.CODE pMessageId, final String pTitle, final String pMessage1,
			final String pMessage2, int pDefaultButton,final ScreenIdType.CODE pDefaultThisId,
			final ScreenIdType.CODE pRemoteId, final ScreenIdType.CODE pBackScreenId) {

		// Everything except pDefaultButton goes to the parent; this class handles the button
		// choice itself.
		super(pMessageId,pTitle, pMessage1, pMessage2, pDefaultThisId, pRemoteId, pBackScreenId);
		
		// デフォルト選択ボタン
		if((pDefaultButton == 1)||(pDefaultButton == 2)){
			// Only 1 or 2 is accepted as given; for example 0 falls to the message type's default
			// below.
			mSelected = pDefaultButton;
		} else {
			mSelected = PopupMessageType.getDefaultButton(mMessageId);
		}
		
		// ボタン表示文字列
		mButtonText1 = PopupMessageType.getButton1ResourceId(mMessageId);
		// Both labels are resource IDs looked up from the same message ID.
		mButtonText2 = PopupMessageType.getButton2ResourceId(mMessageId);
	}
	
	/**
	 * ViewModelから選択状態を通知
	 * 
	 * @param pSelected 選択状態
	 */
	@Override
	public void setSelected(int pSelected) {
		 
		// Any value other than 1 or 2 selects button 1, whereas an out-of-range value in the
		// constructor uses the message type's default.
		switch (pSelected) {
		 case 1:
			 mSelected = 1; 
			 break;
		 case 2:
			 mSelected = 2;
			 break;
		 default:
			 mSelected = 1;
			 break;
		 }
	}

	/**
	 * ViewModelからボタン1の表示文字列を通知
	 * 
	 * @return 表示文字列
	 */
	@Override
	public int getButtonText1() {
		// This is the resource ID fixed at construction; it does not change with the selection.
		return mButtonText1;
	}

	/**
	 * ViewModelからボタン2の表示文字列を通知
	 * 
	 * @return 表示文字列
	 */
	@Override
	public int getButtonText2() {
		return mButtonText2;
	}

	// ボタン1
	protected int mButtonText1;
	// ボタン2
	protected int mButtonText2;
}
