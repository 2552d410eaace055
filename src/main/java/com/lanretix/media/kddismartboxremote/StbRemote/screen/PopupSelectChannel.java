/*
 * Runs one channel selection behind a processing popup and reports the outcome to the screen that
 * opened it. The constructor takes the channel and program from the create data and asks
 * ProgramManager whether selection may run. ProgramManager answers through the
 * CheckSelectChannelListener callbacks, which call selectChannel, retry once after a channel cache
 * rebuild when the channel is not found, and otherwise send failures through displayErrorPopup.
 * Every exit goes through beforeFullScreen, which pauses the screen and gives a
 * PopupSelectChannelReturnData holding mResult to changeContent along with mScreenIdSource. Pause,
 * destroy and the first exit all set mStatus to paused, after which the check callbacks return
 * early and keys do nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CheckSelectChannelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupSelectChannelReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupProcessing;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupProcessingVCInterface;

import java.io.Serializable;

public class PopupSelectChannel extends ScreenContentAbstract implements CheckSelectChannelListener {

    /**
     * String resource shown by the PopupProcessing view while the check and selection run.
     */
    private final Integer mMyResource = R.string.txt_ConfirmProcessSelectChannel;
    protected PopupProcessingVCInterface mView;
    private ChannelInterface mChannel;
    private ProgramInterface mProgram;
    /**
     * Set only inside startSelectChannel, so it stays null when the create data held no
     * PopupSelectChannelCreateData; doCancel checks for that.
     */
    private ProgramManager mProgramManager;
    /**
     * String resource id used as the message of the ERROR_SELECT_CHANNEL popup.
     */
    private int mErrorMessage;
    //ステータス管理
    private static final int sStatusNormal = 0x0;    //操作可能状態
    private static final int sStatusPause = 0x1;    //ポーズ状態
    /**
     * Any value other than sStatusNormal makes the check callbacks return early and makes pressKey
     * report every key as handled; only beforeFullScreen and doCancel change it, and both set it
     * to paused.
     */
    private int mStatus = sStatusNormal;    //操作可能状態が初期値
    //全画面遷移を行う場合何かのエラーの為出来ない時使用。(getViewをする前に全画面遷移処理はしない等の為使用している)
    private boolean mBeforeScreen = false;
    //表示処理分岐判定値
    private boolean mRemakeChannelCacheFlag = false;
    //小画面遷移判定値
    private boolean mResult = false;
    //ポーズ、リスーム判定
    private RunStateObservable mRunStateObservable;


    public PopupSelectChannel(Context context, Handler handler, SetContentData sPopupSelectChannelData, RunStateObservable runStateObservable) {
        super(context, handler, sPopupSelectChannelData, runStateObservable);
        mRunStateObservable = runStateObservable;
        mRunStateObservable.addObserver(this);

        // Any other key means there is nothing to select, so mBeforeScreen makes
        // notifiedEndScreenTransition leave again right after the popup has appeared.
        if (sPopupSelectChannelData.getScreenKey() instanceof PopupSelectChannelCreateData) {
            PopupSelectChannelCreateData sPopupSelectChannelCreateData =
                    (PopupSelectChannelCreateData) sPopupSelectChannelData.getScreenKey();
            if (sPopupSelectChannelCreateData != null) {
                startSelectChannel(sPopupSelectChannelCreateData);
            } else {
                mBeforeScreen = true;
            }
        } else {
            mBeforeScreen = true;
        }

        // The view is built after startSelectChannel, so the check has already been requested when
        // the processing popup is created.
        this.mView = new PopupProcessing(context, handler, mMyResource);
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // Starts true so that while paused every key, BACK included, counts as handled and does
        // nothing.
        boolean result = true;

        if (mStatus != sStatusPause) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK leaves with mResult false, since mResult only becomes true just before
                // beforeFullScreen pauses the screen.
                beforeFullScreen();
                //メニューキーの場合の操作は抑止
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            } else {
                // Keys other than BACK and MENU are left to the caller.
                result = false;
            }
        }

        return result;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_SELECT_CHANNEL;
    }

    @Override
    public void onGetTouch(final int onTouchId) {
        //no action.
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void notifiedEndScreenTransition() {
        // Set when the create data was unusable, when the availability check threw, or after an
        // error popup was chosen.
        if (mBeforeScreen) {
            beforeFullScreen();
        }
        super.notifiedEndScreenTransition();
    }

    @Override
    protected void terminalUpdateScreen(SetContentData sPopupSelectChannelData) {
        // displayErrorPopup makes this screen the back target of the 1-button popup, so closing
        // that popup lands here with it as the source, and this branch then leaves for the screen
        // that opened this one.
        super.terminalUpdateScreen(sPopupSelectChannelData);
        //CommonPopUpScreenからの戻りの場合は全画面を再度出すようにする
        //チャンネル番号一致エラー時のホームへボタンでホームへ遷移するよう全画面を表示
        if (sPopupSelectChannelData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON
                ||
                sPopupSelectChannelData.getScreenIdSource() == ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME) {
            beforeFullScreen();
        }
    }

    /**
     * 選局開始処理
     *
     * @param sPopupSelectChannelData
     */
    public void startSelectChannel(final PopupSelectChannelCreateData sPopupSelectChannelData) {
        mChannel = sPopupSelectChannelData.getChannel();
        mProgram = sPopupSelectChannelData.getProgram();

        //エラーメッセージの設定
        mErrorMessage = sPopupSelectChannelData.getErrorMessage();
        // 0 means the create data gave no message; for example getErrorMessage() returning 0 makes
        // the ERROR_SELECT_CHANNEL popup show txt_ConfirmEpgTuneErrorFirst.
        if (mErrorMessage == 0) {
            mErrorMessage = R.string.txt_ConfirmEpgTuneErrorFirst;
        }

        try {
            //ProgramManagerのインスタンスを取得
            mProgramManager = ProgramManager.getInstance();
            // The listener is set before checkSelectChannel so that its answer reaches this screen
            // through onCheckSelectChannelSuccess or onCheckSelectChannelFailed.
            mProgramManager.setDlnaManagerCheckSelectChannelListener(this);
            //外部参照が行える状態か確認する
            mProgramManager.checkSelectChannel();
            //StbRemoteExceptionの場合全画面を表示
        } catch (StbRemoteException sException) {
            // No popup is shown here; notifiedEndScreenTransition sees the flag and returns with
            // mResult false.
            mBeforeScreen = true;
        }
    }

    /**
     * @see CheckSelectChannelListener#onCheckSelectChannelSuccess()
     */
    @Override
    public void onCheckSelectChannelSuccess() {
        //ポーズ中および画面遷移中は選局処理を行わない
        if (mStatus != sStatusNormal) {
            // Once the screen is paused or has already left, a late answer neither selects a
            // channel nor opens a popup.
            return;
        }

        //選局処理
        ProgramManagerResult.CODE selectChannelStatus =
                mProgramManager.selectChannel(mChannel, mProgram);

        // Success
        if (selectChannelStatus == ProgramManagerResult.CODE.SUCCESS) {
            // 小画面遷移を行う
            mResult = true;
            // beforeFullScreen pauses the screen, so later callbacks for this request are ignored.
            beforeFullScreen();
        }
        // CHANNEL_NOT_FOUND_ERROR
        else if (selectChannelStatus == ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR) {
            // 以前一覧をとったか否かの判定値
            mRemakeChannelCacheFlag = true;
            //チャンネルとチャンネルキャッシュを再作成
            mProgramManager.remakeChannelAndCache();
        }
        // NOW_GETTING_CHANNEL_PROGRAM
        else if (selectChannelStatus == ProgramManagerResult.CODE.NOW_GETTING_CHANNEL_PROGRAM) {
            // Channel and program information is still being fetched, so the selection ends with
            // its own message instead of being retried.
            displayErrorPopup(sErrorCode.ERROR_GETTING_INFORMATION);
        }
        // GENERIC_ERROR
        else {
            // Any other result uses mErrorMessage as the popup text.
            displayErrorPopup(sErrorCode.ERROR_SELECT_CHANNEL);
        }
    }

    /**
     * @see CheckSelectChannelListener#onCheckSelectChannelFailed(ProgramManagerResult.CODE)
     */
    @Override
    public void onCheckSelectChannelFailed(ProgramManagerResult.CODE errorCode) {
        //ポーズ中および画面遷移中は選局処理を行わない
        if (mStatus != sStatusNormal) {
            return;
        }

        // FAIL_EXTERNAL_CONFLICT
        if (errorCode == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
            // FAIL_EXTERNAL_CONFLICT leads to the two-button popup that offers the way home; every
            // other failure code gets a 1-button popup.
            displayErrorPopup(sErrorCode.ERROR_STATUS_CHECK);
        }
        // GENERIC_ERROR
        else {
            displayErrorPopup(sErrorCode.ERROR_FAILED);
        }
    }

    /**
     * @see CheckSelectChannelListener#onRemakeChannelAndCacheComplete()
     */
    @Override
    public void onRemakeChannelAndCacheComplete() {
        //ポーズ中および画面遷移中は選局処理を行わない
        if (mStatus != sStatusNormal) {
            return;
        }
        //フラグがfalseの場合は表示処理を行わない
        if (!mRemakeChannelCacheFlag) {
            // The flag is set only when onCheckSelectChannelSuccess got CHANNEL_NOT_FOUND_ERROR,
            // so a cache rebuild this screen did not ask for is ignored.
            return;
        }
        //選局処理
        ProgramManagerResult.CODE selectChannelStatus =
                mProgramManager.selectChannel(mChannel, mProgram);

        // Success
        if (selectChannelStatus == ProgramManagerResult.CODE.SUCCESS) {
            // 小画面遷移を行う
            mResult = true;
            beforeFullScreen();
        }
        // CHANNEL_NOT_FOUND_ERROR
        else if (selectChannelStatus == ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR) {
            // A second miss after the rebuild ends with the manual-channel message instead of
            // rebuilding again, so there is at most one retry.
            displayErrorPopup(sErrorCode.ERROR_REGIST_MYCHANNEL);
        }
        // NOW_GETTING_CHANNEL_PROGRAM
        else if (selectChannelStatus == ProgramManagerResult.CODE.NOW_GETTING_CHANNEL_PROGRAM) {
            displayErrorPopup(sErrorCode.ERROR_GETTING_INFORMATION);
        }
        // GENERIC_ERROR
        else {
            displayErrorPopup(sErrorCode.ERROR_SELECT_CHANNEL);
        }
    }

    /**
     * @see CheckSelectChannelListener#onMSearchTimeout()
     */
    @Override
    public void onMSearchTimeout() {
        displayErrorPopup(sErrorCode.ERROR_CHECK_STB_DMS);
    }

    /**
     * エラーダイアログを表示
     *
     * @param sError エラーコード
     */
    public void displayErrorPopup(final sErrorCode sError) {
        //選局に使ったデータを破棄
        mChannel = null;
        // With the channel and program cleared and mBeforeScreen set, this selection is not tried
        // again; the screen only waits to leave.
        mProgram = null;
        //全画面遷移をtrueに
        mBeforeScreen = true;

        PopupMessageCreateData dialogData;
        CommonPopUpScreen1buttonData popupData = new CommonPopUpScreen1buttonData();
        switch (sError) {
            //番組表選局 エラー
            case ERROR_REGIST_MYCHANNEL:
                //手動登録チャンネル選択メッセージ
                popupData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popupData.intMessageId = R.string.textProgramDetailErrorChannelNotFound;

                break;
            case ERROR_SELECT_CHANNEL: //選局処理エラー
                //タイトル:「切断されました」
                popupData.intTitleId = R.string.txt_DisconnectTitle;
                popupData.intMessageId = mErrorMessage;

                break;
            case ERROR_GETTING_INFORMATION: //チャンネル・番組情報取得中でエラー
                popupData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popupData.intMessageId = R.string.textFavoritesSelectChannelGettingInfo;

                break;
            case ERROR_FAILED:  //選局実行判定時にエラー
                popupData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popupData.intMessageId = R.string.textProgramDetailErrorProgramInfoNoneFirst;

                break;
            case ERROR_STATUS_CHECK: //他アプリUI表示中の場合
                // This case returns early and opens POPUP_MESSAGE_TWO_BUTTON_TO_HOME instead of
                // the 1-button popup; terminalUpdateScreen leaves once that popup returns here.
                dialogData = new PopupMessageCreateData(PopupMessageType.CODE.MSG_PROGRAM_DETAIL_UI_STB_WARNING);
                // ホームへ戻るポップアップを表示
                super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
                        ScreenIdType.CODE.NOT_LINK, dialogData);
                return;
            case ERROR_CHECK_STB_DMS:   //dlna未検索の場合
                popupData.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
                popupData.intMessageId = R.string.txt_ConfirmSelectChannelCheckStbDms;

                break;
            default:
                //エラーダイアログを表示しないので全画面へ帰す
                beforeFullScreen();
                // Reached only by a code with no case above, and it leaves without any popup.
                return;
        }

        popupData.intPosiBtnTxtId = R.string.textYes;
        //全画面表示は不要のため、LinkID設定なし
        popupData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        //PosiBackBtnIdは、自身のScreenIDをセットする
        popupData.codePosiBackBtnId = getScreenId();

        // Because this screen is the back target, the single button returns here, and
        // terminalUpdateScreen then sends control back to the source screen.
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                ScreenIdType.CODE.NOT_LINK, new CommonPopUpScreen1buttonCreateData(popupData));
    }

    /**
     * 全画面遷移を行う処理
     */
    public void beforeFullScreen() {
        // Pausing first keeps later check callbacks and keys from acting on a screen that is
        // already leaving.
        mStatus = sStatusPause;
        PopupSelectChannelReturnData sPopResultData = new PopupSelectChannelReturnData(mResult);

        // mResult is true only after selectChannel returned SUCCESS; every error path and BACK
        // give false.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, sPopResultData);
    }

    /**
     * 選局処理キャンセル。
     */
    public void doCancel() {

        //ProgramManagerが空でなければ、リスナーをNullに（デタッチ）する
        if (mProgramManager != null) {
            //onCheckSelectChannel***のコールバックを受け取らないようにする
            mProgramManager.setDlnaManagerCheckSelectChannelListener(null);
        }
        // Callbacks that arrive after this return at their status check, even if detaching the
        // listener came too late for them.
        mStatus = sStatusPause;
    }

    @Override
    public void destroyScreen() {
        // doCancel runs first so that ProgramManager stops calling back into this screen before
        // its references are cleared.
        doCancel();
        if (mRunStateObservable != null) {
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable = null;
        mProgramManager = null;
        mChannel = null;
        mProgram = null;

        super.destroyScreen();
    }

    @Override
    public void pause() {
        //選局処理をキャンセル
        doCancel();
        super.pause();
    }

    /**
     * pause has already detached the listener, so the request can no longer finish here; resume
     * leaves for the source screen with the current mResult.
     */
    @Override
    public void resume() {
        //resumeでは全画面へ戻す
        beforeFullScreen();
        super.resume();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    /**
     * 選局開始処理エラー種別
     */
    private enum sErrorCode {
        //他アプリからのUI表示エラー
        ERROR_STATUS_CHECK,
        //手動登録チャンネルエラー
        ERROR_REGIST_MYCHANNEL,
        //情報取得中エラー
        ERROR_GETTING_INFORMATION,
        //選局操作時のエラー
        ERROR_FAILED,
        //選局操作時のエラー（メッセージ変更の可能性）
        ERROR_SELECT_CHANNEL,
        //操作実行時にDmsがない場合のエラー
        ERROR_CHECK_STB_DMS
    }
}
