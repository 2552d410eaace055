/*
 * Shows a two-button popup message with a check box and hands both the chosen button and the check
 * box state to the next screen. The constructor builds the model from the PopupMessageCreateData
 * screen key, or an empty one with selection 0 and no links. It then creates the view over that
 * model, with this object as the touch listener. Left and right move the view's cursor, and the
 * center key or a touch on either button runs decideProcess. That method reads the selection from
 * the model and the check state from the view, then either returns to the caller or forwards to
 * the button's linked screen. Back chooses its destination from the screen that opened the popup.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageTwoButtonCheckBoxModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupTwoButtonCheckBoxForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupMessageTwoButtonCheckBoxView;

import java.io.Serializable;

public class PopupMessageTwoButtonCheckBox extends ScreenContentAbstract {

    private PopupMessageTwoButtonCheckBoxModel mModel;
    private PopupMessageTwoButtonCheckBoxView mView;
    /**
     * Set only when the screen key is a PopupMessageCreateData; null otherwise.
     */
    private PopupMessageCreateData mCreateData;
    /**
     * Screen that opened the popup. It is the return target in decideProcess and selects the Back
     * destination in pressKey.
     */
    private ScreenIdType.CODE mReturnScreen;


    public PopupMessageTwoButtonCheckBox(Context context, Handler handler, SetContentData settingData, RunStateObservable observable) {
        super(context, handler, settingData, observable);

        // マッチして無い場合はとりあえず入れる
        mReturnScreen = settingData.getScreenIdSource();
        // A null or other screen key type fails this test and falls to the empty model.
        if(settingData.getScreenKey() instanceof  PopupMessageCreateData) {
            mCreateData = (PopupMessageCreateData)settingData.getScreenKey();
            mModel = new PopupMessageTwoButtonCheckBoxModel(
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
            // With selection 0 and all links NOT_LINK, decideProcess returns false until the
            // selection changes to 1 or 2.
            mModel = new PopupMessageTwoButtonCheckBoxModel(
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
        mView = new PopupMessageTwoButtonCheckBoxView(mModel, context, handler);
        mView.setTouchListener(this);
    }

    /**
     * 自身の状態を更新します。
     * ModelのUI状態はそのままに更新します。
     */
    @Override
    public void terminalUpdateScreen(SetContentData settingData) {
        // The setting data is ignored; the view redraws from the unchanged model and focus is
        // restored.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent){
        // MENU is consumed with no action, and unlisted keys return false so they remain
        // unhandled.
        switch (keyEvent.getKeyCode()){
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Cursor moves and confirm act only on the first press. Repeats from a held key
                // are consumed and ignored.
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
                // 呼び出し元によって戻り先を切り替える
                if(mReturnScreen == ScreenIdType.CODE.POPUP_DUBBING_PREPARATION) {
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.RECORDING_DETAIL, null);
                }else if(mReturnScreen == ScreenIdType.CODE.HOME){
                    super.changeContent(ScreenIdType.CODE.FS_RECORDLIST, ScreenIdType.CODE.NOT_LINK, null);
                }else {
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
                }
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
        // The selection is saved as the select position, and the constructor reads it back into
        // the model. The check box state is not part of this key.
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
        return ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX;
    }

    /**
     * Selection 1 or 2 picks that button's link; any other value returns false with no screen
     * change. Example: with selection 2 and button 2 linked to NOT_LINK, it sends mReturnScreen a
     * return data with button 2 and the view's checked state. With a real screen id, that screen
     * opens with a forward create data holding the same two values.
     */
    private boolean decideProcess(){
        ScreenIdType.CODE tengo = ScreenIdType.CODE.NOT_LINK;
        // 選択によって分岐する
        switch(mModel.getSelected()) {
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
        if(ScreenIdType.CODE.NOT_LINK == tengo){
            PopupTwoButtonCheckBoxReturnData data = new PopupTwoButtonCheckBoxReturnData();
            data.setButton(mModel.getSelected());
            // The check state is read from the view at confirm time; the model is not consulted
            // for it.
            data.setCheckbox(mView.isChecked());
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mReturnScreen, data);
        }else {

            // リターンデータがある場合FW返却してから
            PopupTwoButtonCheckBoxForwardCreateData forward =
                new PopupTwoButtonCheckBoxForwardCreateData();
            forward.setButton(mModel.getSelected());
            forward.setCheckbox(mView.isChecked());
            // Forwarding passes the target first and NOT_LINK second, the reverse of the return
            // branch above.
            super.changeContent(tengo, ScreenIdType.CODE.NOT_LINK, forward);
        }
        return true;
    }

    @Override
    public void resume() {
        // Restores focus as well as redrawing, the same steps as terminalUpdateScreen.
        mView.viewUpdate();
        mView.setFocus();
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
            decideProcess();
        }
    }
}
