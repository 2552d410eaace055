package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

/** メッセージポップアップへのデータクロージャ */
public class PopupMessageCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** メッセージID */
    protected PopupMessageType.CODE mMessageId;
    /** メッセージの1行目の可変リソース */
    protected String mVariable1;
    /** メッセージの2行目の可変リソース */
    protected String mVariable2;
    /** メッセージの3行目の可変リソース */
    protected String mVariable3;
    /** 1ボタン目の遷移先 */
    protected ScreenIdType.CODE mButton1Forward;
    /** 2ボタン目の遷移先 */
    protected ScreenIdType.CODE mButton2Forward;
    /** 3ボタン目の遷移先 */
    protected ScreenIdType.CODE mButton3Forward;
    /** 選択ポジション */
    protected int mSelectPos;

    /**
     * コンストラクタ。メッセージIDを設定し、ボタン遷移先は遷移しないに設定する
     * @param messageId　メッセージID
     */
    public PopupMessageCreateData(PopupMessageType.CODE messageId) {
        // Only the message ID comes from the caller; the line variables stay null, and selection
        // position 0 with all three buttons NOT_LINK means no button moves to another screen.
        mMessageId = messageId;
        mSelectPos = 0;
        mButton1Forward = ScreenIdType.CODE.NOT_LINK;
        mButton2Forward = ScreenIdType.CODE.NOT_LINK;
        mButton3Forward = ScreenIdType.CODE.NOT_LINK;
    }

    /**
     * コンストラクタ。
     * @param messageId メッセージID
     * @param variable1Text メッセージ1行目の文字列
     * @param variable2Text メッセージ2行目の文字列
     * @param variable3Text メッセージ3行目の文字列
     * @param selectPos 選択ポジション
     * @param button1Forward 1ボタン目の遷移先
     * @param button2Forward 2ボタン目の遷移先
     * @param button3Forward 3ボタン目の遷移先
     */
    public PopupMessageCreateData(PopupMessageType.CODE messageId, String variable1Text, String variable2Text, String variable3Text, int selectPos, ScreenIdType.CODE button1Forward, ScreenIdType.CODE button2Forward, ScreenIdType.CODE button3Forward) {
        // Unlike the one-argument constructor, null forwards are stored as null here and are not
        // replaced with NOT_LINK.
        mMessageId = messageId;
        mVariable1 = variable1Text;
        mVariable2 = variable2Text;
        mVariable3 = variable3Text;
        mButton1Forward = button1Forward;
        mButton2Forward = button2Forward;
        mButton3Forward = button3Forward;
        mSelectPos = selectPos;
    }

    /**
     * メッセージIDをセットする
     * @param messageId メッセージID
     */
    public void setMessageId(PopupMessageType.CODE messageId) {
        mMessageId = messageId;
    }

    /**
     * メッセージIDを取得する
     * @return メッセージID
     */
    public PopupMessageType.CODE getMessageId() {
        return mMessageId;
    }

    /**
     * メッセージの1行目の文字列をセットする
     * @param variableText メッセージの1行目の文字列
     */
    public void setLine1Variable(String variableText) {
        mVariable1 = variableText;
    }

    /**
     * メッセージの1行目の文字列を取得する
     * @return メッセージの1行目の文字列
     */
    public String getLine1Variable() {
        return mVariable1;
    }

    /**
     * メッセージの2行目の文字列をセットする
     * @param variableText メッセージの2行目文字列
     */
    public void setLine2Variable(String variableText) {
        mVariable2 = variableText;
    }

    /**
     * メッセージの2行目の文字列を取得する
     * @return メッセージの2行目文字列
     */
    public String getLine2Variable() {
        return mVariable2;
    }

    /**
     * メッセージの3行目の文字列をセットする
     * @param variableText メッセージの3行目文字列
     */
    public void setLine3Variable(String variableText) {
        mVariable3 = variableText;
    }

    /**
     * メッセージの3行目の文字列を取得する
     * @return メッセージの3行目文字列
     */
    public String getLine3Variable() {
        return mVariable3;
    }

    /**
     * 選択ポジションをセットする
     * @param pos 選択ポジション
     */
    public void setSelectPos(int pos) {
        mSelectPos = pos;
    }

    /**
     * 選択ポジションを取得する
     * @return 選択ポジション
     */
    public int getSelectPos() {
        return mSelectPos;
    }

    /**
     * 1ボタン目の遷移先を取得する
     * @return 1ボタン遷移先
     */
    public ScreenIdType.CODE getButton1Forward() {
        // There are no setters for the forwards, so they can change only through a constructor or
        // a subclass, since the fields are protected.
        return mButton1Forward;
    }

    /**
     * 2ボタン目の遷移先を取得する
     * @return 2ボタン遷移先
     */
    public ScreenIdType.CODE getButton2Forward() {
        return mButton2Forward;
    }

    /**
     * 3ボタン目の遷移先を取得する
     * @return 3ボタン遷移先
     */
    public ScreenIdType.CODE getButton3Forward() {
        return mButton3Forward;
    }
}
