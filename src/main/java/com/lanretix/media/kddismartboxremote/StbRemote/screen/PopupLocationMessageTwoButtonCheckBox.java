/*
 * Shows a location popup with two buttons and a checkbox built over a list of devices, and reports
 * the user's choice to the screen that opened it. The constructor takes the device array from the
 * create data when the screen key has the expected type, and builds the model and view around it;
 * otherwise the model is given null. Key presses and touches either move the cursor or confirm.
 * Confirming packs the selected button, the checkbox state and the selected device into return
 * data and sends it back through changeContent with NOT_LINK. getCreateKey rebuilds create data
 * from the model's devices so the screen can be recreated.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupLocationMessageTwoButtonCheckBoxModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupLocationTwoButtonCheckBoxForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupLocationTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupLocationMessageTwoButtonCheckBoxView;

import java.io.Serializable;

public class PopupLocationMessageTwoButtonCheckBox extends ScreenContentAbstract {

    /** PopupLocationllXボタンチェックボックスMVCのModel */
    private PopupLocationMessageTwoButtonCheckBoxModel mModel;

    /** PopupLocationllXボタンチェックボックスMVCのView */
    private PopupLocationMessageTwoButtonCheckBoxView mView;

    /** PopupLocationllXボタンチェックボックスMVCのデータ */
    private PopupLocationTwoButtonCheckBoxForwardCreateData mCreateData;

    /** 遷移先画面ID返却データ */
    private CODE mReturnScreen;

    /**
     * Devices from the create data; stays null when the screen key is of another type.
     */
    private DeviceInterface[] mDevices = null;

    /**
     * コンストラクター
     * @param context このインスタンスが動作するContext
     * @param handlerUi UIと同じスレッドにメッセージを送るための、UIに紐づいたハンドラー
     * @param setContent 最初に表示する画面の画面生成時データ
     * @param observable 状態遷移を伝えるオブジェクト
     */
    public PopupLocationMessageTwoButtonCheckBox(final Context context,
            final Handler handlerUi,
            final SetContentData setContent,
            final RunStateObservable observable) {
        super(context, handlerUi, setContent, observable);
        // Id of the screen that opened this popup; decideProcess sends the result there.
        mReturnScreen = setContent.getScreenIdSource();
        // instanceof is false for a null key too, so a missing key also takes the else branch and
        // the model starts with no devices.
        if(setContent.getScreenKey() instanceof PopupLocationTwoButtonCheckBoxForwardCreateData){
            mCreateData = (PopupLocationTwoButtonCheckBoxForwardCreateData) setContent.getScreenKey();
            mDevices = mCreateData.getDeveices();
            mModel = new PopupLocationMessageTwoButtonCheckBoxModel(mDevices);
        }
        else{
            mModel = new PopupLocationMessageTwoButtonCheckBoxModel(null);
        }
        mView = new PopupLocationMessageTwoButtonCheckBoxView(mModel, context, handlerUi);
        // Registers this screen so that touches on the view arrive at onGetTouch.
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(final SetContentData content) {
        // Redraws from the model and puts focus back, the same steps that resume takes.
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        boolean isEvent = false;
        switch (event.getKeyCode()) {
            // Menu is consumed with no action, so it does not reach other handlers.
            case KeyEvent.KEYCODE_MENU:
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_BACK:
                // When the opener is the dubbing-preparation popup, Back returns an explicit
                // result: button 1, checkbox off and no device. Any other opener gets null return
                // data.
                if(mReturnScreen == ScreenIdType.CODE.POPUP_DUBBING_PREPARATION){
                    PopupLocationTwoButtonCheckBoxReturnData returnData = new PopupLocationTwoButtonCheckBoxReturnData();
                    returnData.setButton(1);
                    returnData.setCheckbox(false);
                    returnData.setSelectedDevice(null);
                    super.changeContent(CODE.NOT_LINK, mScreenIdSource, returnData);
                }
                else{
                    super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
                }
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A held key repeats with a non-zero count; only the first press moves the cursor,
                // and the repeats are consumed without acting.
                if (event.getRepeatCount() != 0) {
                    return true;
                }
                mView.cursorLeft();
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() != 0) {
                    return true;
                }
                mView.cursorRight();
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getRepeatCount() != 0) {
                    return true;
                }
                // decideProcess always returns true, so Center is always reported as handled.
                isEvent = decideProcess();
                break;

            default:
                break;
        }

        return isEvent;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected Serializable getCreateKey() {
        Serializable infor = null;
        if (mModel != null) {
            // The model's device array, null when none was given, becomes the key for rebuilding
            // this popup.
            infor = new PopupLocationTwoButtonCheckBoxForwardCreateData(mModel.getDevices());
        }
        return infor;
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX;
    }

    /**
     * ここに画面設定へ遷移するボタンを追加してください
     * @return フォーカスが当たっているボタンを押し、処理が完了かどうか
     */
    private boolean decideProcess() {
        PopupLocationTwoButtonCheckBoxReturnData returnData = new PopupLocationTwoButtonCheckBoxReturnData();
        // The return data carries the model's selected button, the view's checkbox state and the
        // model's selected device, taken at the moment of confirming.
        returnData.setButton(mModel.getSelected());
        returnData.setCheckbox(mView.isChecked());
        returnData.setSelectedDevice(mModel.getSelectedDevice());
        super.changeContent(CODE.NOT_LINK, mReturnScreen, returnData);
        return true;
    }

    @Override
    public void resume() {
        mView.viewUpdate();

        // フォーカスを設定します。
        mView.setFocus();
    }

    @Override
    public void onGetTouch(final int id) {
        // Either button touch confirms; decideProcess reads the selection from the model, not from
        // the touch id.
        if (id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode() ||
            id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode()) {
            decideProcess();
        }
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // TODO ここに定義した画面を追加してください
        return null;
    }
}
