/*
 * Plain holder for one HTML API operation: a display number, an execution order, a key number, an
 * enabled flag and a string, each read and written through its own getter and setter with no
 * checks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiOperationInterface;

/**
 * Html Apiの操作情報
 */
public class HtmlApiOperation implements HtmlApiOperationInterface {
    private static final long serialVersionUID = -6283975231118335558L;

    // 表示番号
    private int mDispNo;

    public int getDispNo() {
        return mDispNo;
    }
    public void setDispNo(int dispNo) {
        this.mDispNo = dispNo;
    }

    // 実行順番
    private int mOrder;
    /**
     * The order is only stored here; this class does no sorting by it.
     */
    public int getOrder() {
        return mOrder;
    }
    public void setOrder(int order) {
        this.mOrder = order;
    }

    // キーNo
    private int mKeyNo;
    /**
     * The key number is stored as given, and no range is checked.
     */
    public int getKeyNo() {
        return mKeyNo;
    }
    public void setKeyNo(int keyNo) {
        this.mKeyNo = keyNo;
    }

    // 有効かどうか
    private boolean mEnable;
    /**
     * Defaults to false, so an operation stays disabled until setEnable(true) is called.
     */
    public boolean isEnable() {
        return mEnable;
    }
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    // 文字列
    private String mString;
    public String getString() {
        return mString;
    }
    public void setString(String string) {
        this.mString = string;
    }

    /**
     * Writes the three numbers and the enabled flag, but not mString.
     */
    @Override
    public String toString() {
        StringBuilder log_message = new StringBuilder();
        log_message.append("{HtmlApiOperation(");
        log_message.append("mDispNo=");
        log_message.append(String.valueOf(this.mDispNo));
        log_message.append(",");
        log_message.append("mOrder=");
        log_message.append(String.valueOf(this.mOrder));
        log_message.append(",");
        log_message.append("mKeyNo=");
        log_message.append(String.valueOf(this.mKeyNo));
        log_message.append(",");
        log_message.append("mEnable=");
        log_message.append(this.mEnable);
        log_message.append(")}");
        return log_message.toString();
    }
}
