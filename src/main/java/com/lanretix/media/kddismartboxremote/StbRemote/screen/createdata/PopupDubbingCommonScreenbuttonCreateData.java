/*
 * Builds the data for a two-button dubbing popup. The constructor copies out of a
 * CommonPopUpScreen2buttonData the title ID, message ID, both button label IDs, four destination
 * screen codes and a back-disable flag. Those copied values are read-only afterwards. Two further
 * flags, whether the dubbing button was shown and whether the dubbing listener was registered,
 * start false and are the only state that can change after construction.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

/** ダビング共通ポップアップへのデータクロージャ */
public class PopupDubbingCommonScreenbuttonCreateData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** ダビングボタン表示されたかの状態格納 */
    private boolean mDubbingButtonDisplay;
    /** ダビングリスナー登録されたかの状態格納 */
    private boolean mDubbingListenerSignUp;

    /** ポップアップの表示内容と遷移先の格納 */
    private int mTitleId;
    private int mMessageId;
    private int mPosiBtnTxtId;
    private int mNegaBtnTxtId;
    /**
     * Destination codes are kept per button and direction: a go and a back code for the positive
     * button, then the same pair for the negative button.
     */
    private ScreenIdType.CODE mPosiGoBtnId;
    private ScreenIdType.CODE mPosiBackBtnId;
    private ScreenIdType.CODE mNegaGoBtnId;
    private ScreenIdType.CODE mNegaBackBtnId;
    private boolean mBackInvalidFlg;

    /** コンストラクタ　 */
    public PopupDubbingCommonScreenbuttonCreateData(CommonPopUpScreen2buttonData data) {
        this.mTitleId = data.intTitleId;
        mMessageId = data.intMessageId;
        mPosiBtnTxtId = data.intPosiBtnTxtId;
        mNegaBtnTxtId = data.intNegaBtnTxtId;
        mPosiGoBtnId = data.codePosiGoBtnId;
        mPosiBackBtnId = data.codePosiBackBtnId;
        mNegaGoBtnId = data.codeNegaGoBtnId;
        mNegaBackBtnId = data.codeNegaBackBtnId;
        mBackInvalidFlg = data.backInvalidFlg;
    }


    public int geTitleId() { return mTitleId; }

    public int geMsgId() {
        return mMessageId;
    }


    public int getPosiBtnTxtId() {
        return mPosiBtnTxtId;
    }

    public int getNegaBtnTxtId() {
        return mNegaBtnTxtId;
    }

    public ScreenIdType.CODE getPosiGoBtnId() {
        return mPosiGoBtnId;
    }

    public ScreenIdType.CODE getPosiBackBtnId() {
        return mPosiBackBtnId;
    }

    public ScreenIdType.CODE getNegaGoBtnId() {
        return mNegaGoBtnId;
    }

    public ScreenIdType.CODE getNegaBackBtnId() {
        return mNegaBackBtnId;
    }

    public boolean getBackInvalidFlg() {
        return mBackInvalidFlg;
    }

    /** ダビングボタン表示格納 */
    public void setDubbingButtonDisplay(boolean flag) {
        mDubbingButtonDisplay = flag;
    }
    /** ダビングボタン表示状態 */
    public boolean getDubbingButtonDisplay() {
        return mDubbingButtonDisplay;
    }

    /** ダビングリスナー登録格納 */
    public void setDubbingListenerSignUp(boolean flag) {
        mDubbingListenerSignUp = flag;
    }
    /** ダビングリスナー登録状態 */
    public boolean getDubbingListenerSignUp() {
        return mDubbingListenerSignUp;
    }
}
