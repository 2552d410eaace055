/*
 * Holds a single message ID for the parental unlock screen. The constructor sets it, getMessageId
 * reads it back, and there is no setter, so it cannot change after creation.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/** ペアレンタルロック画面へのデータクロージャ */
public class ParentalUnlockCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mMessageId;

    /**
     * コンストラクタ
     * @param messageId メッセージID
     */
    public ParentalUnlockCreateData(int messageId) {
        mMessageId = messageId;
    }

    public int getMessageId() {
        return mMessageId;
    }
}
