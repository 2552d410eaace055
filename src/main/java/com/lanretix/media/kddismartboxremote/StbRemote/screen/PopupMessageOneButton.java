/*
 * Shows a popup message with one button and decides where to go when it is confirmed. The
 * constructor turns the PopupMessageCreateData carried as the screen key into a model, or into an
 * empty message with no forward links if there is none. It then builds the view over that model
 * and registers this object as the view's touch listener. The center key and a touch on the first
 * button both run decideProcess. That method reads the model's selected button and either goes
 * back to the calling screen with a PopupMessageReturnData or forwards to that button's linked
 * screen with a PopupMessageForwardCreateData. getCreateKey packs the model back into a
 * PopupMessageCreateData so the screen can be rebuilt.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupMessageOneButtonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupMessageOneButtonView;

import java.io.Serializable;

public class PopupMessageOneButton extends ScreenContentAbstract {

    private PopupMessageOneButtonModel mModel;
    private PopupMessageOneButtonView mView;
    /**
     * Set only when the screen key is a PopupMessageCreateData; otherwise it stays null.
     */
    private PopupMessageCreateData mCreateData;
    /**
     * Screen that opened this popup, taken from the setting data in the constructor. decideProcess
     * goes back here when the selected button has no forward link.
     */
    private ScreenIdType.CODE mReturnScreen;

    public PopupMessageOneButton(Context context, Handler handler, SetContentData settingData, RunStateObservable observable) {
        super(context, handler, settingData, observable);

        // マッチして無い場合はとりあえず入れる
        mReturnScreen = settingData.getScreenIdSource();
        // A null or differently typed screen key fails this test and falls through to the empty
        // model below.
        if(settingData.getScreenKey() instanceof PopupMessageCreateData) {
            mCreateData = (PopupMessageCreateData) settingData.getScreenKey();
            // The one-button model is built without the create data's select position, so its
            // starting selection comes from the model itself.
            mModel = new PopupMessageOneButtonModel(
                    mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(),
                    mCreateData.getLine2Variable(),
                    mCreateData.getLine3Variable(),
                    mCreateData.getButton1Forward(),
                    mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward()
            );
        }else {
            // Fallback model with no message, empty text lines and NOT_LINK for all three buttons,
            // so confirming it can only go back to mReturnScreen.
            mModel = new PopupMessageOneButtonModel(
                    PopupMessageType.CODE.MSG_NONE,
                    "",
                    "",
                    "",
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK,
                    ScreenIdType.CODE.NOT_LINK
            );
        }

        mView = new PopupMessageOneButtonView(mModel, context, handler);
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(SetContentData settingData) {
        // The passed setting data is not read; the view is redrawn from the current model and
        // focus is set again.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent){
        // MENU is consumed with no action, and any key not listed returns false so it is left
        // unhandled.
        switch (keyEvent.getKeyCode()){
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Only the first press confirms. Auto-repeat events from a held key are consumed
                // without acting, so holding the key does not confirm again.
                if(keyEvent.getRepeatCount() == 0) {
                    return decideProcess();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back leaves with no return data and uses the superclass's source screen id
                // rather than mReturnScreen.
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
        // The current selection is written as the select position along with the message, text
        // lines and links, so the key carries the model's full state.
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
        return ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON;
    }

    /**
     * Maps the selection to a forward link: 1, 2 or 3 picks that button's link, and any other
     * value returns false without changing screens. Example: with selection 1 and button 1 linked
     * to NOT_LINK, it returns to mReturnScreen with selectPos 1. If the link is a real screen id,
     * that screen opens with a forward create data holding selectPos 1. It returns true after
     * either change.
     */
    protected boolean decideProcess(){
        PopupMessageOneButtonModel model = mModel;
        ScreenIdType.CODE tengo = ScreenIdType.CODE.NOT_LINK;
        // 選択によって分岐する
        switch (model.getSelected()) {
            case 1:
                tengo = model.getButton1ForwardScreenId();
                break;
            case 2:
                tengo = model.getButton2ForwardScreenId();
                break;
            case 3:
                tengo = model.getButton3ForwardScreenId();
                break;
            default:
                return false;
        }
        // リターンデータが無ければPreviousScreenを実行
        if (ScreenIdType.CODE.NOT_LINK == tengo) {
            PopupMessageReturnData data = new PopupMessageReturnData();
            data.setSelectPos(mModel.getSelected());
            // Going back puts the destination in the second argument of changeContent, while the
            // forward branch below puts it in the first.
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
        // Redraws from the model without restoring focus, unlike terminalUpdateScreen.
        mView.viewUpdate();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // This popup supplies no screen setting data.
        return null;
    }

    @Override
    public void onGetTouch(int id) {
        // 一番目のボタン
        if(id == OnTouchIdType.CODE.POPUP_MESSAGE_ONE_BUTTON_BUTTON_FIRST.encode()) {
            // The touched id only gates the call; decideProcess acts on the model's current
            // selection, not on the id.
            decideProcess();
        }
    }
}
