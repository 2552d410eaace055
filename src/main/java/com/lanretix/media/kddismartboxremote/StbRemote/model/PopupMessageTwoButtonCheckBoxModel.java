package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageTwoButtonMVInterface;

/**
 * ダイアログ（ボタン2つ)Model Crontroller.<br>
 * メッセージ情報・ボタン情報を持つ。
 */
public class PopupMessageTwoButtonCheckBoxModel extends PopupMessageOneButtonModel implements PopupMessageTwoButtonMCInterface, PopupMessageTwoButtonMVInterface {
	/** ボタン１文字列ID */
	protected int mButtonText1;
	/** ボタン２文字列ID */
	protected int mButtonText2;

	/**
	 * コンストラクタ
	 *
	 * @param msgId      メッセージID
	 * @param var1       変換する文字列1
	 * @param var2       変換する文字列2
	 * @param var3       変換する文字列3
	 * @param button     選択中ボタン1 or 2
	 * @param button1Next ボタン1に割り当てる画面遷移先
	 * @param button2Next ボタン2に割り当てる画面遷移先
	 * @param button3Next ボタン3に割り当てる画面遷移先
	 */
	public PopupMessageTwoButtonCheckBoxModel(PopupMessageType.CODE msgId, String var1, String var2, String var3, int button, ScreenIdType.CODE button1Next, ScreenIdType.CODE button2Next, ScreenIdType.CODE button3Next) {
		// The superclass constructor sets mMessageId and a default mSelected before the switch
		// below.
		super(msgId, var1, var2, var3, button1Next, button2Next, button3Next);
		// 選択中ボタン情報を更新
		switch (button) {
		case 1:
			mSelected = 1;
			break;
		case 2:
			mSelected = 2;
			break;
		default:
			// A value other than 1 or 2 keeps the message's default button.
			mSelected = PopupMessageType.getDefaultButton(mMessageId);
			break;
		}

		// メッセージIDからボタン文言取得
		mButtonText1 = PopupMessageType.getButton1ResourceId(mMessageId);
		// Labels come from the message ID; the inherited mButtonText equals the button-1 label.
		mButtonText2 = PopupMessageType.getButton2ResourceId(mMessageId);
	}

	/**
	 * 選択ボタン設定
	 */
	@Override
	public void setSelected(int selectedButton) {
		// The selection stays within 1..2; other values select button 1.
		switch (selectedButton) {
		case 1:
			mSelected = 1;
			break;
		case 2:
			mSelected = 2;
			break;
		default:
		    // この遷移はないはず
			mSelected = 1;
		}
	}

	/**
	 * ボタン1表示文字列ID取得
	 *
	 * @retuen ボタン1表示文字列ID
	 */
	@Override
	public int getButtonText1() {
		return mButtonText1;
	}

	/**
	 * ボタン2表示文字列ID取得
	 *
	 * @retuen ボタン2表示文字列ID
	 */
	@Override
	public int getButtonText2() {
		return mButtonText2;
	}
}
