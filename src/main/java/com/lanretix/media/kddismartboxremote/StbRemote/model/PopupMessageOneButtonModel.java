/*
 * Builds the display state for a one-button popup from a message code. The constructor looks up
 * the title, three line texts, button label and default selection from PopupMessageType, and
 * cleans the three substitution strings before storing them. Each of the three destination screens
 * comes from the caller unless the caller passes NOT_LINK, in which case the message's own
 * destination is decoded. Subclasses call this constructor and then read the mMessageId and
 * mSelected it sets, override the selection and add more button labels. After construction the
 * getters only return stored values.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageOneButtonMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupMessageOneButtonMVInterface;

import java.util.regex.Pattern;

/**
 * ダイアログ（ボタン１つ)Model Crontroller.<br>
 * メッセージ情報・ボタン情報を持つ。
 */
public class PopupMessageOneButtonModel implements PopupMessageOneButtonMCInterface, PopupMessageOneButtonMVInterface {
	/** メッセージID */
	protected PopupMessageType.CODE mMessageId;
	/** タイトル文字列ID */
	protected int mTitleText;
	/** １行目文字列ID */
	protected int mLineText1;
	/** ２行目文字列ID */
	protected int mLineText2;
	/** ３行目文字列ID */
	protected int mLineText3;
	/** 文字列置換用1 */
	protected String mVariable1;
	/** 文字列置換用2 */
	protected String mVariable2;
	/** 文字列置換用3 */
	protected String mVariable3;
	/** 選択ボタン番号 */
	protected int mSelected;
	/** 画面遷移 */
	protected ScreenIdType.CODE mButton1ForwardScreenId;
	/** 画面遷移 */
	protected ScreenIdType.CODE mButton2ForwardScreenId;
	/** 画面遷移 */
	protected ScreenIdType.CODE mButton3ForwardScreenId;
	/** ボタン文字列ID */
	protected int mButtonText;

	/**
	 * コンストラクタ
	 *
	 * @param msgId       メッセージID
	 * @param var1        変換する文字列1
	 * @param var2        変換する文字列2
	 * @param var3        変換する文字列3
	 * @param button1Next ボタン1に割り当てる画面遷移先
	 * @param button2Next ボタン2に割り当てる画面遷移先
	 * @param button3Next ボタン3に割り当てる画面遷移先
	 */
	public PopupMessageOneButtonModel(PopupMessageType.CODE msgId, String var1, String var2, String var3, ScreenIdType.CODE button1Next, ScreenIdType.CODE button2Next, ScreenIdType.CODE button3Next) {

		mMessageId = msgId;
		// Each substitution string is cleaned here, so later formatting gets no encoded line
		// breaks and at most 40 characters; a null string stays null.
		mVariable1 = checkVariable(var1);
		mVariable2 = checkVariable(var2);
		mVariable3 = checkVariable(var3);

		// メッセージIDからタイトル文字列ID, 文字列ID修得
		mTitleText = PopupMessageType.getTitleTextResourceId(mMessageId);
		mLineText1 = PopupMessageType.getLine1ResourceId(mMessageId);
		mLineText2 = PopupMessageType.getLine2ResourceId(mMessageId);
		mLineText3 = PopupMessageType.getLine3ResourceId(mMessageId);

		// メッセージIDからデフォルトの選択ボタンを取得
		mSelected = PopupMessageType.getDefaultButton(mMessageId);
	      // メッセージIDからボタン文言取得
        mButtonText = PopupMessageType.getButton1ResourceId(mMessageId);

		// NOT_LINK means no override: the destination then comes from the code PopupMessageType
		// stores for this message, converted by ScreenIdType.CODE.decode. Any other value passed
		// by the caller wins over the table.
		if (button1Next == ScreenIdType.CODE.NOT_LINK) {
			mButton1ForwardScreenId = ScreenIdType.CODE.decode(PopupMessageType.getButton1ForwardScreenCode(mMessageId));
		} else {
			mButton1ForwardScreenId = button1Next;
		}
		// Same rule as button 1, using the message's button 2 destination code.
		if (button2Next == ScreenIdType.CODE.NOT_LINK) {
			mButton2ForwardScreenId = ScreenIdType.CODE.decode(PopupMessageType.getButton2ForwardScreenCode(mMessageId));
		} else {
			mButton2ForwardScreenId = button2Next;
		}
		// Same rule again, using the button 3 destination code.
		if (button3Next == ScreenIdType.CODE.NOT_LINK) {
			mButton3ForwardScreenId = ScreenIdType.CODE.decode(PopupMessageType.getButton3ForwardScreenCode(mMessageId));
		} else {
			mButton3ForwardScreenId = button3Next;
		}
	}

	/**
	 * getter
	 *
	 * @retuen メッセージ定数
	 */
	@Override
	public PopupMessageType.CODE getMessageId() {
		return mMessageId;
	}

	@Override
	public int getTitleText() {
		return mTitleText;
	}

	@Override
	public int getLineText1() {
		return mLineText1;
	}

	@Override
	public int getLineText2() {
		return mLineText2;
	}

    @Override
    public int getLineText3() {
        return mLineText3;
    }

    @Override
    public int getButtonText() {
        return mButtonText;
    }

	/**
	 * getter
	 * 変換する文字列1
	 * @retuen 変換する文字列1
	 */
	@Override
	public String getLineVariable1() {
		return mVariable1;
	}

	/**
	 * getter
	 * 変換する文字列2
	 * @retuen 変換する文字列2
	 */
	@Override
	public String getLineVariable2() {
		return mVariable2;
	}

	/**
	 * getter
	 * 変換する文字列3
	 * @retuen 変換する文字列3
	 */
	@Override
	public String getLineVariable3() {
		return mVariable3;
	}

    /**
     * Returns the message's default button unless a subclass or setSelected has changed it.
     */
    @Override
    public int getSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(int selectedButton) {
        // ボタンが1つの場合は、常にボタン1を選択状態とする
        mSelected = 1;
    }

	/**
	 * getter
	 * ボタン1に割り当てる画面遷移先
	 * @retuen ボタン1に割り当てる画面遷移先
	 */
	@Override
	public ScreenIdType.CODE getButton1ForwardScreenId() {
		return mButton1ForwardScreenId;
	}

	/**
	 * getter
	 * ボタン２に割り当てる画面遷移先
	 * @retuen ボタン２に割り当てる画面遷移先
	 */
	@Override
	public ScreenIdType.CODE getButton2ForwardScreenId() {
		return mButton2ForwardScreenId;
	}

	/**
	 * getter
	 * ボタン３に割り当てる画面遷移先
	 * @retuen ボタン３に割り当てる画面遷移先
	 */
	@Override
	public ScreenIdType.CODE getButton3ForwardScreenId() {
		return mButton3ForwardScreenId;
	}

	/**
	 * 文字列変換時にエラーにならないよう、encodeされている改行コード文字は取り除き、長すぎる文字列は切り詰める
	 * @param var 変換する文字列
	 * @return 改行を除き、40文字を超える場合は切り詰めた文字列
	 */
	private String checkVariable(String var) {
		// Returning early keeps the regex from being run on null.
		if (var == null) {
			return null;
		}
		// The pattern removes "\n" and "\r\n" pairs, but a lone "\r" is kept. For example,
		// "ab\r\ncd" becomes "abcd".
		var = Pattern.compile("\n|\r\n").matcher(var).replaceAll("");
		// A 50-character string keeps its first 37 characters plus "...", which is exactly 40. A
		// string of exactly 40 characters is returned unchanged.
		if (var.length() > 40) {
			return var.substring(0, 40 - 3).concat("...");
		}
		return var;
	}
}
