/*
 * Model for a two-button popup. The parent PopupMessageTwoButtonModel takes the message, title,
 * screen IDs and timeout type. This class picks which button starts selected, looks up both button
 * label resource IDs from PopupMessageType by message ID, and keeps the checkbox flag. setSelected
 * keeps the selection at 1 or 2.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMVInterface;

/**
 * 接続切替えのポップアップ画面のモデルクラス
 *
 */
public class PopupDisconnectModel extends PopupMessageTwoButtonModel implements
		PopupMessageTwoButtonMCInterface, PopupMessageTwoButtonMVInterface {
	/**
	 * コンストラクタ
	 *
	 * @param pMessageId メッセージID
	 * @param pTitle タイトル
	 * @param pMessage1 メッセージ1
	 * @param pMessage2 メッセージ2
	 * @param pDefaultButton デフォルトボタン選択状態
	 * @param pBackScreenId 戻る時遷移先の画面
	 * @param pTimeOutType タイムアウト処理
	 * @param pIsVisible チェックボックスの状態
	 */
	public PopupDisconnectModel(final PopupMessageType.CODE pMessageId, final String pTitle, final String pMessage1,
			final String pMessage2, int pDefaultButton, final ScreenIdType.CODE pBackScreenId, final ScreenIdType.CODE pTimeOutType, final ScreenIdType.CODE pRemoteId, final boolean pIsVisible) {

		// The parent must be built first, because the lines below read mMessageId as it stands
		// after this call.
		super(pMessageId, pTitle, pMessage1, pMessage2, pDefaultButton, pBackScreenId, pTimeOutType, pRemoteId);
		
		// デフォルト選択ボタン
		if((pDefaultButton == 1)||(pDefaultButton == 2)){
			// Only 1 or 2 is taken as given; any other value, such as 0 or 3, falls to the message
			// type's default button.
			mSelected = pDefaultButton;
		} else {
			mSelected = PopupMessageType.getDefaultButton(mMessageId);
		}
		// ボタン表示文字列
		mButtonText1 = PopupMessageType.getButton1ResourceId(mMessageId);
		// Both labels are int resource IDs rather than text, and both come from the same message
		// ID.
		mButtonText2 = PopupMessageType.getButton2ResourceId(mMessageId);
		// チェックボックスの状態
		mIsVisibleCheckBox = pIsVisible;
	}
	
	/**
	 * ViewModelから選択状態を通知
	 * 
	 * @param pSelected 選択状態
	 */
	@Override
	public void setSelected(int pSelected) {
	   	 // Any value other than 1 or 2 selects button 1, so setSelected(5) leaves mSelected at 1.
	   	 // At construction an out-of-range value falls to the message type's default instead.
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

    /**
     * チェックボックスの状態を返す
     *
     * @return 表示状態
     */
	public boolean getCheckBoxVisible(){
		// The constructor always assigns pIsVisible, so the field's false initializer never
		// survives construction.
		return mIsVisibleCheckBox;
	}

	// ボタン1
	protected int mButtonText1;
	// ボタン2
	protected int mButtonText2;
	// チェックボックスの状態
	protected boolean mIsVisibleCheckBox = false;
}
