/*
 * Carries an operator ID and a sub operator ID into the popup shown when operator IDs do not
 * match. The constructor stores both strings as given; there are no setters, so they are only read
 * afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/** オペレーターID不一致ポップアップへのデータクロージャ */
public class PopupDifferentOperatorIdCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mOperatorId;
    private String mSubOperatorId;

    /**
     * コンストラクタ
     * @param operatorId Operator ID
     * @param subOperatorId Sub Operator ID
     */
    public PopupDifferentOperatorIdCreateData(String operatorId, String subOperatorId) {
        mOperatorId = operatorId;
        mSubOperatorId = subOperatorId;
    }

    public String getOperatorId() {
        return mOperatorId;
    }

    public String getSubOperatorId() {
        return mSubOperatorId;
    }
}
