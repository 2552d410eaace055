/*
 * Drives a text-input screen whose text, one-character clears and Enter presses are sent as text
 * and key events through ProgramManager, with a voice-input button that fills the same text box.
 * Enter and the clear button first check the cooperation connection. When it is down and demo mode
 * is off, they set mConnectRequest and ask for a connection, and onUpdateConnectionStatus finishes
 * the pending action once a CONNECTING status arrives and the operator id has been compared.
 * mClearTochFlg records whether that pending action is a clear (yellow key) or a send (sendText).
 * Most widget work is posted to mUiHandler, while the clear button's repeat loop runs on its own
 * thread and shares mUpEnd with the touch handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationOperatorIdListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.InputTextHelpMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.InputTextHelpVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.InputTextHelpVCInterface;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class InputTextHelpView implements InputTextHelpVCInterface, Animation.AnimationListener, CooperationConnectStatusListener {

    /**
     * sendText only sends when the UTF-8 byte length of the text is below this, so 1023 bytes is
     * sent and 1024 bytes switches to POPUP mode instead.
     */
    private static final int KBYTE = 1024;
    protected View mView;
    protected EditText mTextbox;
    private InputTextHelpVCListener mVCListener;
    protected Handler mUiHandler;
    protected int mMaxSearchResultNum;
    /**
     * Copy of the whole text box content, refreshed on every text change; sendText sends this
     * value, not the widget text.
     */
    protected String mInputText = "";
    /**
     * Holds the IME composing (unconfirmed) span text; cleared when the box holds only whitespace
     * or has no composing span.
     */
    protected String mMikakuteiText = "";
    /**
     * Set only when this view asked for a connection; onUpdateConnectionStatus acts on the next
     * status once and resets it.
     */
    private boolean mConnectRequest = false;
    /**
     * True when no clear-repeat is running; the touch handler writes it and the repeat thread
     * polls it to know when to stop.
     */
    private boolean mUpEnd = true;
    /**
     * Tells the pending post-connection action apart: true after any clear-button touch, reset by
     * keyEnter and after the clear is carried out.
     */
    private boolean mClearTochFlg = false;
    /**
     * Set from the negation of isStbCheck on the UI handler; when true the clear button's layout
     * is hidden.
     */
    private boolean mIsStick = false;

    /**
     * POPUP, GESTURE and REC are the modes passed to notifyTouchListener: POPUP for text that is
     * too long, GESTURE after a send, REC when voice input starts.
     */
    private static final int POPUP = 0;
    private static final int GESTURE = 1;
    private static final int REC = 2;
    private static final String CLEAR_BUTTON = "1文字クリア";
    /**
     * Milliseconds the repeat thread sleeps between yellow-key sends while the clear button is
     * held.
     */
    private static final int SEND_INTERVAL = 40;
    /**
     * Delay in milliseconds before the repeat loop starts; at 0 the loop begins sending right
     * after the first key-down.
     */
    private static final int LONG_PRESS_JUDGE = 0;
    protected InputTextHelpMVInterface mModel;
    private SettingDbMVInterface mSettingModel;

    private ScreenContentAbstract mScreen;

    private LayoutInflater mLayoutInflater;

    private String mResult;

    private Context mContext;

    private ProgramManager mProgramManager;

    private Button mBtnClear;

    private FrameLayout mFrameLayoutClear;

    /**
     * Registration id returned by requestCooperationConnectStatusListener; cancelListener passes
     * it back to unregister this view.
     */
    private String mUid;

    private int mTextSelection;

    /**
     * Byte length of the text measured by the last sendText call.
     */
    private int mLength;

    public InputTextHelpView(Context context, Handler uiHandler,
                             InputTextHelpMVInterface model, SettingDbModel settingModel,
                             ProgramManager programManager, ScreenContentAbstract screen) {
        mModel = model;
        mScreen = screen;
        mUiHandler = uiHandler;
        mProgramManager = programManager;
        mContext = context;
        mSettingModel = settingModel;

        // createView must run before the lookups below, because it creates mView and the text box.
        createView(context, uiHandler);
        mBtnClear = (Button) mView.findViewById(R.id.btn_delete);
        this.mFrameLayoutClear =  (FrameLayout) mView.findViewById(R.id.lay_delete);
        // The padding is captured once because setBackgroundResource can replace padding with that
        // of the new drawable; each background swap below restores these values.
        final int padl = mBtnClear.getPaddingLeft();
        final int padr = mBtnClear.getPaddingRight();
        final int padt = mBtnClear.getPaddingTop();
        final int padb = mBtnClear.getPaddingBottom();

        this.mBtnClear.setText(CLEAR_BUTTON);
        // Every event is consumed (returns true) and marks the pending action as a clear. While
        // disconnected, each event outside demo mode asks for a connection and the clear is done
        // later in onUpdateConnectionStatus.
        this.mBtnClear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mClearTochFlg = true;
                //連携を行う
                if (!mProgramManager.isCooperationConnecting()) {
                    //非連携状態の場合
                    if (mProgramManager.isDemoMode() == false) {
                        //デモ画面以外
                        mConnectRequest = true;
                        mProgramManager.requestCooperationConnect();
                    }
                } else {
                    //連携済の場合は文字を1文字クリア
                    if (event.getX() > 0 && event.getX() < view.getWidth() && event.getY() > 0 && event.getY() < view.getHeight()) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                // While mUpEnd is false, the thread below repeats; ACTION_UP,
                                // ACTION_CANCEL or leaving the bounds sets it back to true.
                                mUpEnd = false;
                                // The first key-down is sent at once on the touch thread; the
                                // thread below keeps sending further key-downs until mUpEnd turns
                                // true.
                                mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_DOWN);
                                view.setBackgroundResource(R.drawable.menu_button50_on);
                                view.setPadding(padl, padt, padr, padb);

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(LONG_PRESS_JUDGE);
                                            while (!mUpEnd) {
                                                mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_DOWN);
                                                try {
                                                    // Flash failures are ignored so that the repeat loop
                                                    // keeps running.
                                                    Header.getInstance().requestSlotFlash();
                                                } catch (StbRemoteException e) {
                                                }
                                                Thread.sleep(SEND_INTERVAL);
                                            }
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }).start();
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP: {
                                // The guard stops a second key-up being sent when leaving the
                                // bounds has already ended the press.
                                if (!mUpEnd) {
                                    mUpEnd = true;
                                    mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_UP);
                                    view.setBackgroundResource(R.drawable.menu_button50_off);
                                    view.setPadding(padl, padt, padr, padb);
                                }
                                break;
                            }
                        }
                    } else {
                        if (!mUpEnd) {
                            mUpEnd = true;
                            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_UP);
                            view.setBackgroundResource(R.drawable.menu_button50_off);
                            view.setPadding(padl, padt, padr, padb);
                        }
                    }
                }
                return true;
            }
        });

        // Visibility is set on the UI handler from isStbCheck: false hides the clear button
        // layout, true shows it.
        mUiHandler.post(new Runnable () {
            @Override
            public void run() {
                boolean isStbCheck = mProgramManager.isStbCheck();
                mIsStick = !isStbCheck;
                if (mIsStick) {
                    mFrameLayoutClear.setVisibility(View.INVISIBLE);
                } else {
                    mFrameLayoutClear.setVisibility(View.VISIBLE);
                }
            }
        });
        //連携状態監視リスナ登録
        mUid = mProgramManager.requestCooperationConnectStatusListener(InputTextHelpView.this);
    }

    /**
     * Inflates the layout, binds the text box and prepares the mic button; the starting text comes
     * from the model's getSendWord, not from this class's own getSendWord.
     */
    protected void createView(Context context, Handler uiHandler) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.fs_input_text_help, null);
        mUiHandler = uiHandler;
        //テキストボックス生成
        mTextbox = (EditText) mView.findViewById(R.id.tex_edit);
        mUiHandler.post(new Runnable() {
            public void run() {
                mTextbox.setText(mModel.getSendWord());
            }
        });
        
        View voiceButton = mView.findViewById(R.id.imgc_seach_mic);
        initVoiceButton(voiceButton);
    }

    /**
     * Reads a stored voice result from SharedPreferences and posts it into the text box with the
     * cursor at the end, then clears the stored value so it is applied only once. An empty stored
     * value leaves the box as it is.
     */
    @Override
    public View getView() {
        SharedPreferences pref = mContext.getSharedPreferences(mContext.getString(R.string.voice_result), Context.MODE_PRIVATE);
        mResult = pref.getString(mContext.getString(R.string.voice_result_name), "");
        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // mResult is read when the runnable runs, not when it was posted,
                                // so a later getView call can change what this one sets.
                                if(!mResult.equals("")) {
                                    mTextbox.setText(mResult);
                                    mTextbox.setSelection(mResult.length());
                                }
                            }
                        }
        );

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mContext.getString(R.string.voice_result_name), "");
        editor.apply();
        return mView;
    }


    /**
     * Attaches the text watcher and focus listener; addTextChangedListener adds a watcher each
     * time, so repeated calls stack duplicates.
     */
    @Override
    public void setListener() {
        setTextboxListener();

    }

    protected void setTextboxListener() {
        setTextChangedListener(mTextbox);

        setTextFocusChangeListener(mTextbox);
    }

    protected void setTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                Editable editable = editText.getText();
                // Every change refreshes mInputText so sendText always sees the latest text.
                mInputText = editable.toString();

                if (trimSpace(mInputText).length() == 0) {// スペース以外の文字列が1つも無かったら
                    bufferClear();

                    mUiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                } else {
                    // getComposingSpanStart returns -1 when the editable has no IME composing
                    // span.
                    int startComposition = BaseInputConnection.getComposingSpanStart(editable);

                    if (startComposition == -1) { // 未確定文字列が無い場合
                        mMikakuteiText = "";
                    } else {
                        int endComposition = BaseInputConnection.getComposingSpanEnd(editable);

                        String buff = mInputText.substring(startComposition, endComposition);

                        // The composing text is only replaced when its length is within one of the
                        // previous value. For example, if the previous text has length 2, new
                        // spans of length 1 to 3 are accepted and a span of length 5 keeps the old
                        // value; from empty, only lengths 0 and 1 are accepted.
                        if ((mMikakuteiText.length() - 1) <= buff.length()
                                && (mMikakuteiText.length() + 1) >= buff.length()) { // フリック中
                            // は消さない
                            mMikakuteiText = buff;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    protected void setTextFocusChangeListener(final EditText editText) {
        // Gaining focus moves the cursor to the end of the text; losing focus hides the soft
        // keyboard. Both are posted to the UI handler.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mUiHandler.post(new Runnable() {
                    public void run() {
                        if (editText.isFocused()) {
                            editText.setSelection(editText.getText().length());
                        } else {
                            hiddenKeyboard();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void keyRight() {
        // Only a key-down is dispatched, which moves the cursor one step right, and only when the
        // box has focus.
        mUiHandler.post(new Runnable() {
            public void run() {
                if (mTextbox.isFocused()) {
                    mTextbox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_RIGHT));
                }
            }
        });
    }

    @Override
    public void keyLeft() {
        mUiHandler.post(new Runnable() {
            public void run() {
                if (mTextbox.isFocused()) {
                    mTextbox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_LEFT));
                }
            }
        });
    }

    @Override
    public int keyCenter() {
        showKeyboard();
        return mTextbox.getId();
    }

    @Override
    public void keyDel() {
        // Deletes one character before the cursor through a DEL key-down, only while the box is
        // focused.
        mUiHandler.post(new Runnable() {
            public void run() {
                if (mTextbox.isFocused()) {
                    mTextbox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
                }
            }
        });
    }

    @Override
    public void keyDown() {
    }

    @Override
    public void keyUp() {
    }

    /**
     * When disconnected, clears mClearTochFlg so the action after connecting is a text send; when
     * connected, sends at once.
     */
    @Override
    public void keyEnter() {

        if (mProgramManager.isCooperationConnecting() == false) {
            //未連携の場合はEnter押下で連携接続を行う、デモ画面を除く
            mClearTochFlg = false;
            if (mProgramManager.isDemoMode() == false) {
                //デモ画面以外
                mConnectRequest = true;
                mProgramManager.requestCooperationConnect();
            }
        } else {
            //連携済の場合はEnter押下でText送信を行う
            sendText();
        }
    }

    // フォーカスの移動
    @Override
    public void setFocus(int viewId) {
        // The view lookup is posted, and defaultMove posts again, so the focus change happens on a
        // later handler pass; an id that is not found is ignored.
        final int focusId = viewId;
        mUiHandler.post(new Runnable() {
            public void run() {
                View setF =  mView.findViewById(focusId);
                defaultMove(setF);
            }
        });
    }

    protected void defaultMove(final View nextView) {
        mUiHandler.post(new Runnable() {
            public void run() {
                if (nextView != null) {
                    nextView.requestFocus();
                }
            }
        });
    }

    @Override
    public int getNowViewId() {
        // Falls back to the text box id when nothing inside mView has focus.
        int id = mTextbox.getId();
        View focusedView = mView.findFocus();
        if (focusedView != null) {
            id = mView.findFocus().getId();
        }
        return id;
    }

    protected void bufferClear() {
        this.mMikakuteiText = "";
    }

    @Override
    public void hiddenKeyboard() {
        try {
            // The window token is read when the runnable runs, so the hide uses the text box's
            // current window.
            final InputMethodManager inputMethodManager = (InputMethodManager) mTextbox.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mUiHandler.post(new Runnable() {
                public void run() {
                    inputMethodManager.hideSoftInputFromWindow(mTextbox.getWindowToken(), 0);
                }
            });
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) mTextbox.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before SHOW_FORCED, so the keyboard attaches to the text box.
        mUiHandler.post(new Runnable() {
            public void run() {
                mTextbox.requestFocus();
                inputMethodManager.showSoftInput(mTextbox, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    // 前後の半角・全角スペースと制御文字を取り除く
    protected String trimSpace(String line) {
        int s = 0;
        int e = line.length() - 1;

        while (s <= e) {
            char c = line.charAt(s);
            if (c > '\u0020' && c != '\u3000') {
                break;
            }

            s++;
        }

        while (s <= e) {
            char c = line.charAt(e);
            if (c > '\u0020' && c != '\u3000') {
                break;
            }
            e--;
        }

        if (e < s) {
            return "";
        }

        return line.substring(s, e + 1);
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void setTouchListener(InputTextHelpVCListener listener) {
        mVCListener = listener;
    }

    @Override
    public void notifyTouchListener(int mode) {
        // Does nothing until setTouchListener has supplied a listener.
        if (null != mVCListener) {
            mVCListener.onGetTouch(mode);
        }
    }

    protected void initVoiceButton(View inputMicButton) {
        // The mic button is wired only if some installed activity handles ACTION_RECOGNIZE_SPEECH;
        // otherwise it is disabled.
        PackageManager pm = mView.getContext().getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        List<ResolveInfo> intentList = pm.queryIntentActivities(intent, 0);
        if (intentList.size() != 0) {
            inputMicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GASingleton.getInstance().sendUserEvent(UserEvent.TextInput_Microphone);
                    startRecognize(MainActivity.getMainActivity());
                }
            });
        } else {
            inputMicButton.setEnabled(false);
        }
    }

    public void startRecognize(MainActivity activity) {
        // REC is reported before the recognizer opens. The intent asks for free-form Japanese
        // recognition, and MainActivity.callActivity returns the result through HandlerCallback.
        notifyTouchListener(REC);
        final MainActivity activity2 = activity;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity2.getClass().getPackage().getName());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "音声を入力して下さい");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP");
                activity2.callActivity(intent, new HandlerCallback<Intent>() {
                    @Override
                    public void onSuccess(Intent data, Handler ui) {
                        ArrayList<String> recognitionResult = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // The recognized candidates are copied into a new list, which is
                        // Serializable, and passed on as VOICE_INPUT content.
                        ArrayList<String> targets = new ArrayList<String>(recognitionResult);
                        callContent(ScreenIdType.CODE.VOICE_INPUT, targets);
                    }

                    @Override
                    public void onFailure(Throwable e, Handler ui) {
                        // On failure the stack trace is logged and the keyboard reopens so typing
                        // can go on.
                        error(e);
                        showKeyboard();
                    }
                });
            }

        });

    }

    public void callContent(ScreenIdType.CODE code, Serializable targets) {
        // With no screen set, nothing happens, and the keyboard is not hidden either.
        if (mScreen != null) {
            hiddenKeyboard();
            mScreen.callContent(code, targets);
        }
    }


    protected void hideIme(View view) {
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void error(String format, Object... args) {
        String message;
        // String.format is used only when arguments are given, so a lone message containing '%' is
        // logged as is.
        if (args == null || args.length == 0) {
            message = format;
        } else {
            message = String.format(format, args);
        }
        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, message);
    }

    protected void error(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // The writer is flushed before the buffer is read, so the whole stack trace is in the
        // message.
        pw.flush();
        String message = sw.toString();
        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, message);
    }

    @Override
    public String getSendWord() {
        // Returns null here; the starting text comes from the model instead.
        return null;
    }

    protected String getYomi(String word) {
        return null;
    }

    public ScreenContentAbstract getScreen() {
        return this.mScreen;
    }

    @Override
    public void onDisconnect() {
    }

    public void setScreen(ScreenContentAbstract screen) {
        this.mScreen = screen;
    }

    @Override
    public void onUpdateConnectionStatus(CooperationStatus notifyCooperationStatus) {
        // Acts only on the first status after this view's own request. The flag is cleared before
        // the state check, so a first status other than CONNECTING drops the pending action.
        if (mConnectRequest == true) {
            mConnectRequest = false;//一度のみ実行

            if (notifyCooperationStatus.getCooperationState() == CooperationCode.CODE.CONNECTING.encode().intValue()) {
                {
                    // The stored operator id is compared with the one reported. An empty or null
                    // reported id, or a match, carries out the pending clear or send; a different
                    // id goes to the listener with its name.
                    final String operatorId = mSettingModel.getValue(mContext.getString(R.string.operator_id));
                    mProgramManager.getOperatorId(new CooperationOperatorIdListener() {

                        @Override
                        public void onNotifyOperatorId(String aOperatorId, String aOperatorNm) {

                            if ((aOperatorId == null) || aOperatorId.equals("")) {
                                //マスタデータ未受信の場合
                                if (mClearTochFlg == true) {
                                    //クリアボタンが押下された場合は1文字クリア
                                    mClearTochFlg = false;
                                    mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_DOWN);
                                    mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_UP);
                                    try {
                                        Header.getInstance().requestSlotFlash();
                                    } catch (StbRemoteException e) {
                                    }
                                } else {
                                    //Enterが押下された場合はデータ送信
                                    sendText();
                                }
                            } else {
                                if (operatorId.equals(aOperatorId)) {
                                    //一致
                                    if (mClearTochFlg == true) {
                                        //クリアボタンが押下された場合は1文字クリア
                                        mClearTochFlg = false;
                                        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_DOWN);
                                        mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_UP);
                                        try {
                                            Header.getInstance().requestSlotFlash();
                                        } catch (StbRemoteException e) {
                                        }
                                    } else {
                                        //Enterが押下された場合はデータ送信
                                        sendText();
                                    }
                                } else {
                                    //異なる
                                    notifyTouchListener(aOperatorId, aOperatorNm);
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Hides the keyboard, then measures the UTF-8 bytes. For example, 300 three-byte Japanese
     * characters make 900 bytes and are sent, followed by a red key down and up; 400 make 1200
     * bytes and only POPUP is reported.
     */
    private void sendText() {

        hiddenKeyboard();
        try {
            mLength = mInputText.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
        }
        if (mLength < KBYTE) {
            mProgramManager.sendText(mInputText);
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_RED, KeyEvent.ACTION_DOWN);
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_RED, KeyEvent.ACTION_UP);
            try {
                Header.getInstance().requestSlotFlash();
            } catch (StbRemoteException e) {
            }
            notifyTouchListener(GESTURE);
        } else {
            notifyTouchListener(POPUP);
        }
    }

    @Override
    public void cancelListener() {
        // Unregisters only if registration returned an id.
        if (mUid != null) {
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
    }

    @Override
    public void notifyTouchListener(String mOperatorId, String mOperatorName) {
        if (null != mVCListener) {
            mVCListener.onGetTouch(mOperatorId, mOperatorName);
        }
    }

    @Override
    public void operatorAccord(boolean accord) {
        // Carries out the same pending action as onUpdateConnectionStatus: a clear reopens the
        // keyboard and sends one yellow key press, otherwise the text is sent.
        if (mClearTochFlg == true) {
            //クリアボタンが押下された場合は1文字クリア
            showKeyboard();
            mClearTochFlg = false;
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_DOWN);
            mProgramManager.sendKeyEvent(KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.ACTION_UP);
            try {
                Header.getInstance().requestSlotFlash();
            } catch (StbRemoteException e) {
            }
        } else {
            //Enterが押下された場合はデータ送信
            sendText();
        }
    }


    @Override
    public void numberKey(final int number) {
        // The digit is inserted on the UI handler through ViewUtility, as its decimal string.
        mUiHandler.post(new Runnable() {
            public void run() {
                ViewUtility.insertEditTextString(mTextbox, Integer.toString(number));
            }
        });
    }
}
