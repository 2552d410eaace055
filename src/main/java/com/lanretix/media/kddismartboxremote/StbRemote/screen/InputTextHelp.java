/*
 * Runs the text input help screen. The model is built from optional search input data, and the
 * view handles keyboard, voice and number input; this class forwards keys to the view and turns
 * view callbacks into screen moves. The soft input mode is set to unchanged on the UI thread at
 * construction and reset to unspecified on destroy. The keyboard is shown after the entry
 * animation and on resume while frontmost. It stays hidden on the first resume after a recording
 * notice, on pause and before the exit animation. Results from the voice input and operator
 * confirmation dialogs are passed back into the view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.InputTextHelpModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.InputTextHelpMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.InputTextHelpMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchInputCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.VoiceInputReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.InputTextHelpVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.InputTextHelpView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.InputTextHelpVCInterface;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

//【動作】テキスト入力ヘルプ
public class InputTextHelp extends ScreenContentAbstract
        implements InputTextHelpVCListener {
    //モデル制御
    protected InputTextHelpMCInterface mInputTextHelpModel;
    //ビュー制御
    protected InputTextHelpVCInterface mInputTextHelpView;

    //インフォメーションポップアップ用定数
    private static final int POPUP = 0;

    //ジェスチャー入力画面へ戻るボタン用定数
    private static final int GESTURE = 1;

    /**
     * Together with POPUP (0) and GESTURE (1), REC (2) is one of the button ids the view passes to
     * onGetTouch(int).
     */
    private static final int REC = 2;

    /**
     * Set by the REC callback and cleared on the next resume, so it keeps the keyboard hidden for
     * exactly one resume.
     */
    private boolean mRec = false;

    private CommonPopUpScreen1buttonData mPopData;

    private SettingDbModel mSettingDbModel;

    private ProgramManager mProgramManager;

    /**
     * Overridable factory. The view receives the model's view-side interface, the settings DB
     * model and the program manager, which is null if getInstance threw.
     */
    protected InputTextHelpVCInterface createView(Context context, Handler handler,
                                                  InputTextHelpMVInterface mInputTextHelpModel, SettingDbModel settingDb, ProgramManager programManager, ScreenContentAbstract screenContentAbstract) {
        return new InputTextHelpView(context, handler, mInputTextHelpModel, settingDb, programManager, this);
    }

    /**
     * Receives null when no search input came in the screen key.
     */
    protected InputTextHelpMCInterface createModel(SearchInputCreateData createInputText) {
        return new InputTextHelpModel(createInputText);
    }

    // コンストラクタ
    public InputTextHelp(Context context, Handler handler, SetContentData setContent,
                         RunStateObservable subjects) {
        super(context, handler, setContent, subjects);

        // The window change is posted to the main activity's UI thread, so it may take effect
        // after this constructor returns.
        MainActivity.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            }
        });

        //Context
        this.mContext = context;

        // 設定DBModelインスタンスの作成
        this.mSettingDbModel = new SettingDbModel(this.mContext);

        //Model
        //遷移元から引数を受け取った場合
        if (setContent.getScreenKey() instanceof SearchInputCreateData) {
            SearchInputCreateData createData = (SearchInputCreateData) setContent.getScreenKey();
            this.mInputTextHelpModel = this.createModel(createData);

            //遷移元から引数を受け取らなかった場合
        } else {
            this.mInputTextHelpModel = this.createModel(null);
        }

        // If getInstance throws, the exception is only printed and mProgramManager stays null, and
        // that null is passed on to the view.
        try {
            // ProgramManagerインスタンスの作成
            this.mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        //View
        this.mInputTextHelpView = this.createView(context, handler,
                (InputTextHelpMVInterface) this.mInputTextHelpModel, this.mSettingDbModel, this.mProgramManager, this);

        // Both listeners are registered last, once the model and the view exist.
        this.mInputTextHelpView.setListener();
        this.mInputTextHelpView.setTouchListener(this);
    }

    // 画面情報提供(Controllerよりコール)
    @Override
    public ScreenIdType.CODE getScreenId() {

        return ScreenIdType.CODE.INPUT_TEXT_HELP;
    }

    //Viewの取得
    @Override
    public View getView() {
        return this.mInputTextHelpView.getView();
    }

    // ダイアログ終了通知
    @Override
    public void terminalUpdateScreen(SetContentData setContent) {
        // When voice input reports that it can be used, recognition starts through the view, cast
        // to the concrete InputTextHelpView for that call.
        if (setContent.getScreenIdSource() == ScreenIdType.CODE.VOICE_INPUT) {
            //音声入力画面戻り値
            VoiceInputReturnData voiceInputReturnData = (VoiceInputReturnData) setContent.getScreenKey();
            //音声入力可能の場合音声入力画面に移行
            if (voiceInputReturnData.getCheck()) {
                ((InputTextHelpView) this.mInputTextHelpView).startRecognize(MainActivity.getMainActivity());
            }

        } else if (setContent.getScreenIdSource() == ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION) {
            // The confirmation result, true or false, goes directly to the view's operatorAccord.
            if (setContent.getScreenKey() instanceof DifferentOperatorReturnData) {
                DifferentOperatorReturnData mData = (DifferentOperatorReturnData) setContent.getScreenKey();
                this.mInputTextHelpView.operatorAccord(mData.getCheck());
            }
        }
    }

    //エラー時の処理
    protected void error(String format, Object... args) {
        // Example: error("id %d", 5) logs "id 5". With no arguments the format string is logged as
        // is, so a literal % is never read as a specifier.
        String errMessage;
        if (args == null || args.length == 0) {
            errMessage = format;
        } else {
            errMessage = String.format(format, args);
        }

        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, errMessage);
    }

    protected void error(Throwable e) {
        // The full stack trace is written into a string buffer and logged under the same
        // undefined-error code as the other overload.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        String errMessage = sw.toString();

        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, errMessage);
    }

    //キーの押下イベント
    @Override
    protected boolean pressKey(KeyEvent key) {
        boolean rtn = false;
        // Returns true for keys consumed here: enter, the arrows, centre, search, delete and
        // accepted number keys. Back, guide and any other key return false.
        switch (key.getKeyCode()) {

            //バックキー押下時
            case KeyEvent.KEYCODE_BACK:
                return false;

            //ENTERキー押下時
            case KeyEvent.KEYCODE_ENTER:
                this.mInputTextHelpView.keyEnter();
                return true;

            //方向キー上下・決定キー押下時
            case KeyEvent.KEYCODE_DPAD_UP:
            // Up, down and centre are consumed without any action.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;

            //方向キー右押下時
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //方向キー右の入力処理
                this.mInputTextHelpView.keyRight();
                return true;

            //方向キー左押下時
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //方向キー左の入力処理
                this.mInputTextHelpView.keyLeft();
                return true;

            //検索キー押下時
            case KeyEvent.KEYCODE_SEARCH:
                // Search is also consumed without any action.
                return true;

            // DELキー押下時
            case KeyEvent.KEYCODE_DEL:
                // DELキーの入力処理
                this.mInputTextHelpView.keyDel();
                return true;

            case KeyEvent.KEYCODE_GUIDE:
                return false;

            default:

                // A number key counts only when its converted value is 0 or more and the view is
                // the concrete InputTextHelpView. Example: a conversion result of -1 falls through
                // and returns false.
                if (ViewUtility.isNumberKey(key.getKeyCode())) {
                    int keyNum = ViewUtility.convertNumberKey(key.getKeyCode());
                    if (keyNum >= 0 && this.mInputTextHelpView instanceof InputTextHelpView) {
                        //数字の入力処理
                        this.mInputTextHelpView.numberKey(keyNum);
                        return true;
                    }
                }
        }

        return rtn;
    }

    // 画面を一時的にフォーカスなし状態へ切替
    @Override
    public void pause() {

        // Pausing always hides the keyboard, whatever the recording state.
        if (this.mInputTextHelpView != null) {
            this.mInputTextHelpView.hiddenKeyboard();
        }
    }

    // 画面のフォーカスを元に戻す
    @Override
    public void resume() {

        // 音声入力画面で録音後画面復帰時にキーボードが表示されないようにする。
        if (this.mInputTextHelpView != null) {
            // Example: after the REC callback mRec is true, so this resume hides the keyboard and
            // clears the flag. The next resume while frontmost shows it again.
            if (isFrontScreen() && !this.mRec) {
                this.mInputTextHelpView.showKeyboard();
            } else {
                this.mInputTextHelpView.hiddenKeyboard();
            }

            this.mRec = false;
        }
    }

    // リモコンボタン通知(VCViewを通じて)
    @Override
    public void onGetTouch(int btn) {
        // Ids other than 0, 1 and 2 do nothing.
        switch (btn) {
            //ポップアップ表示要求時
            case POPUP:
                //ポップアップ生成
                this.mPopData = new CommonPopUpScreen1buttonData();
                this.mPopData.intTitleId = R.string.popName_TextErrTitle;
                this.mPopData.intMessageId = R.string.popName_TextErrMsg;
                this.mPopData.intPosiBtnTxtId = R.string.popName_BtnYes;
                this.mPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                this.mPopData.codePosiBackBtnId = ScreenIdType.CODE.INPUT_TEXT_HELP;

                //ポップアップに遷移
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, new CommonPopUpScreen1buttonCreateData(this.mPopData));
                break;

            //リモートタッチ操作押下時
            case GESTURE:
                //リモートタッチ操作に遷移する処理
                SharedPreferences pref = mContext.getSharedPreferences(mContext.getString(R.string.prif_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(mContext.getString(R.string.gesture_mode), "RemoteFlick");
                editor.apply();

                //ジェスチャー画面へ遷移
                super.changeContent(ScreenIdType.CODE.REMOTE_GESTURE, this.mScreenIdSource, null);
                break;
            case REC:
                // 復帰時にキーボードを表示しないよう録音中として記録
                this.mRec = true;
                break;
        }
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Uses the same touch settings as FooterToolList, with the top title string id as the
        // third value.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_Top, false);
    }

    // 画面遷移したときに呼ばれるアニメーション
    @Override
    public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationFooterAppear(mContext, getView());
    }

    // 画面遷移時に呼ばれるアニメーション
    @Override
    public ObjectAnimator getEndAnimation() {

        ((InputMethodManager) MainActivity.getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.mInputTextHelpView.getView().getWindowToken(), 0);

        return ViewUtility.getAnimationFooterDisappear(mContext, getView());
    }

    @Override
    protected Serializable getCreateKey() {

        // No suspended data is kept for this screen.
        return null;
    }

    @Override
    public void destroyScreen() {
        // Teardown order: the soft input mode reset is posted to the UI thread, the view's
        // listeners are cancelled, then the base teardown runs.
        MainActivity.getMainActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            }
        });
        //リスナーの干渉をキャンセル
        this.mInputTextHelpView.cancelListener();

        super.destroyScreen();
    }

    @Override
    public void onGetTouch(String value1, String value2) {

        // Both strings go unchanged into DifferentOperatorCreateData; the confirmation's answer
        // comes back through terminalUpdateScreen.
        super.changeContent(ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION, ScreenIdType.CODE.NOT_LINK, new DifferentOperatorCreateData(value1, value2));
    }

    @Override
    public synchronized void notifiedEndScreenTransition() {
        // The base is notified first, and the keyboard is shown only after that.
        super.notifiedEndScreenTransition();

        // 画面遷移アニメーション後にキーボードを表示するようにする
        this.mInputTextHelpView.showKeyboard();
    }

    private boolean isFrontScreen() {

        // Starts from its own id, so if Footer.getInstance throws, the screen counts as frontmost.
        // Otherwise it is frontmost only when Footer reports the same id.
        ScreenIdType.CODE curScreenID = getScreenId();
        try {
            curScreenID = Footer.getInstance().getScreenId();
        } catch (StbRemoteException e) {
        }
        if (curScreenID == getScreenId()) {
            return true;
        } else {
            return false;
        }
    }

}
