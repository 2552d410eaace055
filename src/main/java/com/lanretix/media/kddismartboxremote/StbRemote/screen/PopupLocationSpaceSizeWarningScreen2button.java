/*
 * Shows a two-button warning popup whose message id, three line variables, starting selection and
 * per-button target screens come from PopupMessageCreateData. Without such data the model gets an
 * empty message, selection 0 and NOT_LINK for every target. Left and Right move the cursor, and
 * Center or a button touch calls decideProcess. decideProcess either returns the selected position
 * to the opening screen or opens that button's target screen with the position as create data.
 * Back always reports position 1, and getCreateKey copies the model state back into create data so
 * the popup can be rebuilt as it was.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupLocationSpaceSizeWarningScreen2buttonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupLocationSpaceSizeWarningScreen2buttonView;

import java.io.Serializable;

public class PopupLocationSpaceSizeWarningScreen2button extends ScreenContentAbstract {

    /** PopupLocationllXボタンチェックボックスMVCのModel */
    private PopupLocationSpaceSizeWarningScreen2buttonModel mModel;

    /** PopupLocationllXボタンチェックボックスMVCのView */
    private PopupLocationSpaceSizeWarningScreen2buttonView mView;

    /** PopupLocationllXボタンチェックボックスMVCのデータ */
    private PopupMessageCreateData mCreateData;

    /** 遷移先画面ID返却データ */
    private CODE mReturnScreen;

    /**
     * コンストラクター
     * @param context このインスタンスが動作するContext
     * @param handlerUi UIと同じスレッドにメッセージを送るための、UIに紐づいたハンドラー
     * @param setContent 最初に表示する画面の画面生成時データ
     * @param observable 状態遷移を伝えるオブジェクト
     */
    public PopupLocationSpaceSizeWarningScreen2button(final Context context,
                                                      final Handler handlerUi,
                                                      final SetContentData setContent,
                                                      final RunStateObservable observable) {
        super(context, handlerUi, setContent, observable);

        // Opening screen; results go here when the chosen button has no target screen.
        mReturnScreen = setContent.getScreenIdSource();

        // A null screen key also fails instanceof and falls through to the defaults below.
        if(setContent.getScreenKey() instanceof PopupMessageCreateData){
            mCreateData = (PopupMessageCreateData) setContent.getScreenKey();
            mModel = new PopupLocationSpaceSizeWarningScreen2buttonModel(
                    mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(),
                    mCreateData.getLine2Variable(),
                    mCreateData.getLine3Variable(),
                    mCreateData.getSelectPos(),
                    mCreateData.getButton1Forward(),
                    mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward());
        }
        else{
            // Defaults are no message, empty line texts, selection 0 and no targets; while the
            // model reports selection 0, decideProcess returns false and confirming does nothing.
            mModel = new PopupLocationSpaceSizeWarningScreen2buttonModel(PopupMessageType.CODE.MSG_NONE, "", "", "",
            0, CODE.NOT_LINK, CODE.NOT_LINK, CODE.NOT_LINK);

        }
        mView = new PopupLocationSpaceSizeWarningScreen2buttonView(mModel, context, handlerUi);
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(final SetContentData content) {
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        boolean isEvent = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                PopupMessageReturnData returnData = new PopupMessageReturnData();
                // Back reports position 1 to the source screen, the same position the first button
                // reports.
                returnData.setSelectPos(1);
                super.changeContent(CODE.NOT_LINK, mScreenIdSource, returnData);
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_MENU:
                // Menu is consumed with no action.
                isEvent = true;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Key repeats are consumed without moving the cursor, so holding a direction moves
                // it only one step.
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
                // Center counts as handled only when decideProcess acted; with a selection other
                // than 1 or 2 it returns false.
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
        // All three target ids are copied, including button 3, which decideProcess never reads, so
        // a rebuilt popup gets the same create data back.
        return new PopupMessageCreateData(
                mModel.getMessageId(),
                mModel.getLineVariable1(),
                mModel.getLineVariable2(),
                mModel.getLineVariable3(),
                mModel.getSelected(),
                mModel.getButton1ForwardScreenId(),
                mModel.getButton2ForwardScreenId(),
                mModel.getButton3ForwardScreenId());
    }

    @Override
    public CODE getScreenId() {
        return CODE.POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON;
    }

    /**
     * ここに画面設定へ遷移するボタンを追加してください
     * @return フォーカスが当たっているボタンを押し、処理が完了かどうか
     */
    private boolean decideProcess() {
        CODE forwardId = CODE.NOT_LINK;
        // Example: selection 2 with a NOT_LINK target for button 2 returns position 2 to
        // mReturnScreen; selection 2 with some other target opens that screen with position 2 in
        // the forward data.
        switch (mModel.getSelected()) {
            case 1:
                forwardId = mModel.getButton1ForwardScreenId();
                break;

            case 2:
                forwardId = mModel.getButton2ForwardScreenId();
                break;

            default:
                // Any other selection, such as 0, leaves the screen as it is and reports the press
                // as unhandled.
                return false;
        }

        // A NOT_LINK target means the button only confirms, so the popup closes and hands the
        // position back instead of opening a new screen.
        if (CODE.NOT_LINK == forwardId) {
            // 個別では確認ポップアップのみの表示のため、戻るボタンか、スマートメニューか確認ボタンが押されたら
            PopupMessageReturnData returnData = new PopupMessageReturnData();
            returnData.setSelectPos(mModel.getSelected());
            super.changeContent(CODE.NOT_LINK, mReturnScreen, returnData);
            return true;
        }

        PopupMessageForwardCreateData createData = new PopupMessageForwardCreateData();
        createData.setSelectPos(mModel.getSelected());
        // The target screen is opened with NOT_LINK as its source, so this popup is not recorded
        // as where it should return; the position travels in the forward create data.
        super.changeContent(forwardId, CODE.NOT_LINK, createData);
        return true;
    }

    @Override
    public void resume() {
        // Unlike terminalUpdateScreen, resume only redraws and does not set focus again.
        mView.viewUpdate();
    }

    @Override
    public void onGetTouch(final int id) {
        // Touch uses the same path as Center; decideProcess's result is ignored here.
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
