/*
 * Shows a popup message with up to three buttons and turns the chosen one into a screen change.
 * The constructor builds a model from the PopupMessageCreateData screen key, including its select
 * position, or an empty model with selection 0 and no links. It then creates the view over that
 * model and listens for its touches. Left and right keys move the view's cursor. The center key,
 * or a touch on any of the three buttons, runs decideProcess, which reads the model's selection
 * and either returns to the caller with a PopupMessageReturnData or forwards to the button's
 * linked screen. getCreateKey writes the model back into a PopupMessageCreateData.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageThreeButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupMessageThreeButtonView;

import java.io.Serializable;

public class PopupMessageThreeButton extends ScreenContentAbstract {

    private PopupMessageThreeButtonModel mModel;
    private PopupMessageThreeButtonView mView;
    /**
     * Holds the screen key only when it was a PopupMessageCreateData; null otherwise.
     */
    private PopupMessageCreateData mCreateData;
    /**
     * Caller screen taken from the setting data. decideProcess returns here when the selected
     * button's link is NOT_LINK.
     */
    private ScreenIdType.CODE mReturnScreen;

    public PopupMessageThreeButton(Context context, Handler handler, SetContentData settingData, RunStateObservable observable) {
        super(context, handler, settingData, observable);

        // マッチして無い場合はとりあえず入れる
        mReturnScreen = settingData.getScreenIdSource();
        // A null or other screen key type fails this test and uses the empty model instead.
        if(settingData.getScreenKey() instanceof PopupMessageCreateData) {
            mCreateData = (PopupMessageCreateData) settingData.getScreenKey();
            // The create data's select position seeds the model's selection, so a key produced by
            // getCreateKey restores the same selection value.
            mModel = new PopupMessageThreeButtonModel(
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
            // Selection 0 matches no case in decideProcess, so confirming with this model returns
            // false until the selection becomes 1 to 3.
            mModel = new PopupMessageThreeButtonModel(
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
        mView = new PopupMessageThreeButtonView(mModel, context, handler);
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(SetContentData settingData) {
        // The setting data is ignored; the view redraws from the current model and regains focus.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent){
        // MENU is consumed with no action, and unlisted keys return false so they stay unhandled.
        switch (keyEvent.getKeyCode()){
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Cursor moves and confirm react only to the first press of a key. Repeats from
                // holding it are consumed and ignored.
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
                // Back passes no return data and uses the superclass's source screen id, not
                // mReturnScreen.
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
        // The current selection goes in as the select position, which the constructor reads back
        // into the model.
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
        return ScreenIdType.CODE.POPUP_MESSAGE_THREE_BUTTON;
    }

    /**
     * Selection 1, 2 or 3 picks that button's link; any other value returns false with no screen
     * change. Example: with selection 3 and button 3 linked to NOT_LINK, it goes back to
     * mReturnScreen with selectPos 3. With a real screen id, that screen opens with a forward
     * create data holding selectPos 3.
     */
    private boolean decideProcess(){
        ScreenIdType.CODE tengo = ScreenIdType.CODE.NOT_LINK;
        // 選択によって分岐する
        switch (mModel.getSelected()) {
            case 1:
                tengo = mModel.getButton1ForwardScreenId();
                break;
            case 2:
                tengo = mModel.getButton2ForwardScreenId();
                break;
            case 3:
                tengo = mModel.getButton3ForwardScreenId();
                break;
            default:
                return false;
        }
        // リターンデータが無ければPreviousScreenを実行
        if (ScreenIdType.CODE.NOT_LINK == tengo) {
            PopupMessageReturnData data = new PopupMessageReturnData();
            data.setSelectPos(mModel.getSelected());
            // For a return, the destination is the second argument of changeContent; the forward
            // branch passes it first and NOT_LINK second.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mReturnScreen, data);
        } else {
            // リターンデータがある場合FW返却してから
            PopupMessageForwardCreateData forward = new PopupMessageForwardCreateData();
            forward.setSelectPos(mModel.getSelected());
            super.changeContent(tengo, ScreenIdType.CODE.NOT_LINK, forward);
        }
        return true;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // No screen setting data is provided for this popup.
        return null;
    }

    @Override
    public void onGetTouch(int id) {
        // いずれかのボタン
        if(id == OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_FIRST.encode() ||
                id == OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_SECOND.encode() ||
                        id ==  OnTouchIdType.CODE.POPUP_MESSAGE_THREE_BUTTON_BUTTON_THIRD.encode()) {
            // All three button ids lead to the same call; the model's selection, not which id was
            // touched, picks the destination.
            decideProcess();
        }
    }
}
