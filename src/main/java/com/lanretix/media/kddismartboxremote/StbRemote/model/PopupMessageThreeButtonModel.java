package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageThreeButtonMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageThreeButtonMVInterface;

/**
 * ダイアログ（ボタン３つ）Model Crontroller.<br>
 * メッセージ情報・ボタン情報を持つ。
 */
public class PopupMessageThreeButtonModel extends PopupMessageOneButtonModel implements PopupMessageThreeButtonMCInterface, PopupMessageThreeButtonMVInterface {
	/** ボタン１文字列ID */
	protected int mButtonText1;
	/** ボタン２文字列ID */
	protected int mButtonText2;
	/** ボタン３文字列ID */
	protected int mButtonText3;


	/**
	 * コンストラクタ
	 *
	 * @param msgId      メッセージID
	 * @param var1       変換する文字列1
	 * @param var2       変換する文字列2
	 * @param var3       変換する文字列3
	 * @param button     デフォルト選択中ボタン1 or 2 or 3
	 * @param button1Next ボタン1に割り当てる画面遷移先
	 * @param button2Next ボタン2に割り当てる画面遷移先
	 * @param button3Next ボタン3に割り当てる画面遷移先
	 */
	public PopupMessageThreeButtonModel(PopupMessageType.CODE msgId, String var1, String var2, String var3, int button, ScreenIdType.CODE button1Next, ScreenIdType.CODE button2Next, ScreenIdType.CODE button3Next) {
		// The superclass sets the message ID, variables, line IDs and targets before the button
		// handling below.
		super(msgId, var1, var2, var3, button1Next, button2Next, button3Next);
		// 選択中ボタン情報を判定
		switch (button) {
		case 1:
		case 2:
		case 3:
			// Values 1, 2 and 3 are kept as passed.
			mSelected = button;
			break;
		default:
			// Any other value uses the message's default button.
			mSelected = PopupMessageType.getDefaultButton(mMessageId);
			break;
		}

		// メッセージIDからボタン文言取得
		mButtonText1 = PopupMessageType.getButton1ResourceId(mMessageId);
		mButtonText2 = PopupMessageType.getButton2ResourceId(mMessageId);
		// Each of the three labels is looked up from the message ID; the inherited single
		// mButtonText still holds the button-1 label.
		mButtonText3 = PopupMessageType.getButton3ResourceId(mMessageId);
	}

	/**
	 * 選択ボタン設定
	 */
	@Override
	public void setSelected(int selectedButton) {
		// The selection is kept within 1..3; out-of-range values select button 1, not the message
		// default.
		switch (selectedButton) {
		case 1:
			mSelected = 1;
			break;
		case 2:
			mSelected = 2;
			break;
		case 3:
			mSelected = 3;
			break;
		default:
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

	/**
	 * ボタン3表示文字列ID取得
	 *
	 * @retuen ボタン3表示文字列ID
	 */
	@Override
	public int getButtonText3() {
		return mButtonText3;
	}

}
