/*
 * Shows a popup message with two buttons and converts the chosen button into a screen change. The
 * constructor builds a model from the PopupMessageCreateData screen key, including its select
 * position, or an empty model with selection 0 and no links. It then makes the view over that
 * model, with this object as its touch listener. Left and right keys move the view's cursor. The
 * center key, or a touch on either button, runs decideProcess, which acts only on selection 1 or 2
 * and either returns to the calling screen with a PopupMessageReturnData or forwards to the
 * button's linked screen. getCreateKey packs the model back into a PopupMessageCreateData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageTwoButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupMessageTwoButtonView;

import java.io.Serializable;

public class PopupMessageTwoButton extends ScreenContentAbstract {

    private PopupMessageTwoButtonModel mModel;
    private PopupMessageTwoButtonView mView;
    /**
     * Set only when the screen key is a PopupMessageCreateData; null otherwise.
     */
    private PopupMessageCreateData mCreateData;
    /**
     * Caller screen from the setting data, used as the destination when the selected button's link
     * is NOT_LINK.
     */
    private ScreenIdType.CODE mReturnScreen;


    public PopupMessageTwoButton(Context context, Handler handler, SetContentData settingData, RunStateObservable observable) {
        super(context, handler, settingData, observable);

        // マッチして無い場合はとりあえず入れる
        mReturnScreen = settingData.getScreenIdSource();
        // A null or differently typed screen key skips to the empty model below.
        if(settingData.getScreenKey() instanceof  PopupMessageCreateData) {
            mCreateData = (PopupMessageCreateData)settingData.getScreenKey();
            // The third forward link is stored in the model and written back by getCreateKey, but
            // decideProcess reads only links 1 and 2.
            mModel = new PopupMessageTwoButtonModel(
                    mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(),
                    mCreateData.getLine2Variable(),
                    mCreateData.getLine3Variable(),
                    mCreateData.getSelectPos(),
                    mCreateData.getButton1Forward(),
                    mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward()
            );
        }else {
            // Selection 0 matches neither case in decideProcess, so confirming returns false while
            // it stays 0.
            mModel = new PopupMessageTwoButtonModel(
                    PopupMessageType.CODE.MSG_NONE,
                    "",
                    "",
                    "",
                    0,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK
            );
        }
        mView = new PopupMessageTwoButtonView(mModel, context, handler);
        mView.setTouchListener(this);
    }

    /**
     * 自身の状態を更新します。
     * ModelのUI状態はそのままに更新します。
     */
    @Override
    public void terminalUpdateScreen(SetContentData settingData) {
        // The setting data is not read; the model's current UI state is redrawn and focus is
        // restored.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent){
        // MENU is consumed with no action, and unlisted keys return false for other handlers.
        switch (keyEvent.getKeyCode()){
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Cursor moves and confirm fire only on the first press. Held-key repeats are
                // consumed without effect.
                if(keyEvent.getRepeatCount() == 0) {
                    mView.cursorRight();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(keyEvent.getRepeatCount() == 0) {
                    mView.cursorLeft();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if(keyEvent.getRepeatCount() == 0) {
                    return decideProcess();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back carries no return data and targets the superclass's source screen id rather
                // than mReturnScreen.
                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
                break;
            default :
                return false;
        }
        return true;
    }

    /**
     * 画面Viewを返却します。
     *
     * @return 画面Viewを返却
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * 画面作り直し用のKeyを返却します。<br>
     *
     * @return 画面作成用にオブジェクトを返しますが、必ずしも画面作成に必要なものしかないわけではないです
     */
    @Override
    protected Serializable getCreateKey() {
        // The selection is stored as the select position, which the constructor feeds back into
        // the model on rebuild.
        return new PopupMessageCreateData(
                mModel.getMessageId(),
                mModel.getLineVariable1(),
                mModel.getLineVariable2(),
                mModel.getLineVariable3(),
                mModel.getSelected(),
                mModel.getButton1ForwardScreenId(),
                mModel.getButton2ForwardScreenId(),
                mModel.getButton3ForwardScreenId()
                );
    }

    /**
     * 表示するScreenIdを返却します。<br>
     *
     * @return ScreenIdを返却
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON;
    }

    /**
     * Only selection 1 or 2 is accepted; anything else returns false and leaves the screen
     * unchanged. Example: with selection 2 and button 2 linked to NOT_LINK, it returns to
     * mReturnScreen with selectPos 2. With a real screen id, that screen opens with a forward
     * create data holding selectPos 2.
     */
    private boolean decideProcess() {
        ScreenIdType.CODE tengo = ScreenIdType.CODE.NOT_LINK;
        // 選択によって分岐する
        switch (mModel.getSelected()) {
            case 1:
                tengo = mModel.getButton1ForwardScreenId();
                break;
            case 2:
                tengo = mModel.getButton2ForwardScreenId();
                break;
            default:
                return false;
        }
        // リターンデータが無ければPreviousScreenを実行
        if (ScreenIdType.CODE.NOT_LINK == tengo) {
            PopupMessageReturnData data = new PopupMessageReturnData();
            data.setSelectPos(mModel.getSelected());
            // A return passes NOT_LINK first and the caller second; forwarding swaps this, passing
            // the target first and NOT_LINK second.
            super.changeContent(ScreenIdType.CODE.NOT_LINK,mReturnScreen, data);
        } else {
            // リターンデータがある場合FW返却してから
            PopupMessageForwardCreateData forward = new PopupMessageForwardCreateData();
            forward.setSelectPos(mModel.getSelected());
            super.changeContent(tengo, ScreenIdType.CODE.NOT_LINK, forward);
        }
        return true;
    }

    @Override
    public void resume() {
        // Redraws from the model without setting focus, unlike terminalUpdateScreen.
        mView.viewUpdate();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // This popup supplies no screen setting data.
        return null;
    }

    @Override
    public void onGetTouch(int id) {
        // いずれかのボタン
        if(id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode() ||
                id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode()) {
            // Either button id triggers the same call, and the model's selection decides where it
            // goes.
            decideProcess();
        }
    }
}
