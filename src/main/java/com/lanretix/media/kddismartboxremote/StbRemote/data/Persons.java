/*
 * ArrayList of performers that also carries a separate performer count, set through setSize and
 * checked against a minimum of 0.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.LogUtility;

import java.util.ArrayList;

/**
 * 人物リスト
 */
public class Persons extends ArrayList<PersonInterface> implements PersonsInterface {
    private static final long serialVersionUID = -8263768029359506180L;
    // 出演者数
    private int mSize;

    /**
     * mSize is independent of the list's own size(): adding elements does not change it, and
     * setting it does not resize the list.
     */
    public void setSize(final int size) {
        // 最小値0でチェックしてセットする
        this.mSize = com.lanretix.media.kddismartboxremote.StbRemote.util.DataCheck.checkMinimum(size, 0, "size",
                ErrorState.CODE.DATA99033_PERSONS);
    }

    public int getSize() {
        return this.mSize;
    }

    /**
     * ログメッセージ文字列の取得
     * <p>
     * ログ出力用メッセージを返します。<br>
     *
     * @return ログメッセージ文字列
     */
    @Override
    public String toString() {
        // Uses the list's element count from size() rather than mSize, and formats the elements
        // through LogUtility.format.
        return "{Persons(size:" + this.size() + "," + LogUtility.format(this) + ")}";
    }
}
