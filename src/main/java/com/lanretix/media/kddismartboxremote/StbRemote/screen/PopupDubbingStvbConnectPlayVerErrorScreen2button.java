/*
 * A two-button message popup that moves the cursor with left and right and acts on the selected
 * button with center or a touch. The constructor builds a model from PopupMessageCreateData and
 * remembers which screen opened the popup. decideProcess maps the selection to that button's
 * forward screen. With no forward screen, it returns the selection to the opener; otherwise it
 * moves on to the forward screen.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageForwardCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupMessageReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDubbingStvbConnectPlayVerErrorScreen2buttonView;

import java.io.Serializable;

public class PopupDubbingStvbConnectPlayVerErrorScreen2button extends ScreenContentAbstract {

    private PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel mModel;

    private PopupDubbingStvbConnectPlayVerErrorScreen2buttonView mView;

    private PopupMessageCreateData mCreateData;

    private ScreenIdType.CODE mReturnScreen;

    public PopupDubbingStvbConnectPlayVerErrorScreen2button(final Context context, final Handler baseHandler,
            final SetContentData setContentData, final RunStateObservable observable) {
        super(context, baseHandler, setContentData, observable);

        // This source is kept separately and is the return target used by decideProcess. The back
        // key uses the base mScreenIdSource instead.
        mReturnScreen = setContentData.getScreenIdSource();
        if (setContentData.getScreenKey() instanceof PopupMessageCreateData) {
            mCreateData = (PopupMessageCreateData)setContentData.getScreenKey();
            mModel = new PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel(mCreateData.getMessageId(),
                    mCreateData.getLine1Variable(), mCreateData.getLine2Variable(), mCreateData.getLine3Variable(),
                    mCreateData.getSelectPos(), mCreateData.getButton1Forward(), mCreateData.getButton2Forward(),
                    mCreateData.getButton3Forward());
        } else {
            // With no usable create data, the model has selection 0 and no forward screens, so
            // decideProcess returns false until a button is selected.
            mModel = new PopupDubbingStvbConnectPlayVerErrorScreen2buttonModel(PopupMessageType.CODE.MSG_NONE, "", "", "", 0,
                    ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);
        }
        mView = new PopupDubbingStvbConnectPlayVerErrorScreen2buttonView(mModel, context, baseHandler);
        // Touches on the view are delivered to onGetTouch below.
        mView.setTouchListener(this);
    }

    @Override
    public void terminalUpdateScreen(final SetContentData setValue) {
        /* 表示を更新し、フォーカスを設定する */
        mView.viewUpdate();
        mView.setFocus();
    }

    @Override
    protected boolean pressKey(final KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // Only the first press moves the cursor. Repeats of a held key fall to the final
            // return true, so they are consumed without moving the cursor.
            if (keyEvent.getRepeatCount() == 0) {
                mView.cursorLeft();
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (keyEvent.getRepeatCount() == 0) {
                mView.cursorRight();
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (keyEvent.getRepeatCount() == 0) {
                // Center returns decideProcess's result, which is false when neither button is
                // selected.
                return decideProcess();
            }

            break;

        case KeyEvent.KEYCODE_MENU:
            // Menuキーは処理済みとして何もしない
            break;

        case KeyEvent.KEYCODE_BACK:
            PopupMessageReturnData data = new PopupMessageReturnData();
            // Back always reports position 1, whatever button is currently selected.
            data.setSelectPos(1);
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, data);
            break;

        default:
            // Only unlisted keys return false; every listed case that breaks ends at the return
            // true below.
            return false;

        }
        return true;
    }

    /**
     * ViewはUI部品を配置したレイアウト
     * @return Viewのルートであるレイアウト
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected Serializable getCreateKey() {
        // The key is built from the model's values at call time, including its current selection,
        // not from the data passed at creation.
        return new PopupMessageCreateData(mModel.getMessageId(), mModel.getLineVariable1(),
                mModel.getLineVariable2(), mModel.getLineVariable3(), mModel.getSelected(),
                mModel.getButton1ForwardScreenId(), mModel.getButton2ForwardScreenId(), mModel.getButton3ForwardScreenId());
    }

    /**
     * 自画面のIDを取得する
     * @return 自画面の画面Id
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON;
    }

    private boolean decideProcess() {
        ScreenIdType.CODE forward = ScreenIdType.CODE.NOT_LINK;

        // Only selections 1 and 2 act. The model's third forward screen is never used here, and
        // any other value returns false without a transition.
        switch (mModel.getSelected()) {
        // １ボタン選択
        case 1:
            forward = mModel.getButton1ForwardScreenId();
            break;

        // ２ボタン選択
        case 2:
            forward = mModel.getButton2ForwardScreenId();
            break;

        default:
            return false;
        }

        // 遷移先なしの場合は呼び出し元へ戻る
        if (ScreenIdType.CODE.NOT_LINK == forward) {
            // 画面変更情報作成
            PopupMessageReturnData data = new PopupMessageReturnData();
            data.setSelectPos(mModel.getSelected());
            // For example, with selection 2 and a button-2 forward of NOT_LINK, the opener
            // receives return data with select position 2.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mReturnScreen, data);
        }

        // 画面遷移
        else {
            // 画面変更情報作成
            PopupMessageForwardCreateData data = new PopupMessageForwardCreateData();
            data.setSelectPos(mModel.getSelected());
            // Forwarding passes NOT_LINK as the source, and the selection travels in forward
            // create data rather than return data.
            super.changeContent(forward, ScreenIdType.CODE.NOT_LINK, data);
        }

        return true;
    }

    /**
     * 再開イベント
     */
    @Override
    public void resume() {
        // 表示情報を再設定する。
        mView.viewUpdate();
    }

    /**
     * タッチイベント
     * @param id タッチされたViewのId（ResId）
     */
    @Override
    public void onGetTouch(final int id) {
        if (id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_FIRST.encode().intValue()
                || id == OnTouchIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_BUTTON_SECOND.encode().intValue()) {
            // The result of decideProcess is ignored for touches, so a touch with no valid
            // selection does nothing.
            decideProcess();
        }
    }

    /**
     * 画面設定情報を取得する
     * @return 画面設定情報
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }
}
