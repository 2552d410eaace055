/*
 * Drives a four-digit password popup inflated from pop_password. Each digit has its own EditText;
 * filling one moves focus to the next and masks the earlier digits, and once all four hold a
 * character the keyboard closes and the subclass's afterInput runs. The entry can be checked
 * against the stored parental password, read from the settings model, or against an earlier entry
 * given through setFirstPassword, and setPassword saves it. Every view change is posted to the
 * handler passed in, and touch and number events are forwarded to an optional VCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface;

/**
 * Subclasses supply cancel, afterInput and setText; this class handles input, focus and masking
 * across the four digit fields.
 */
public abstract class AbstractPasswordView implements PasswordVCInterface, View.OnClickListener {

    private Context mContext;

    private InputMethodManager mInputMethodManager;

    private SettingDbMVInterface mSettingModel;

    private View mView;

    private LayoutInflater mLayoutInflater;

    /** キャンセルボタン */
    private Button mBtnCancel;

    /** EditText左上1桁目 */
    private EditText mEdit1;

    /** EditText左上2桁目 */
    private EditText mEdit2;

    /** EditText左上3桁目 */
    private EditText mEdit3;

    /** EditText左上4桁目 */
    private EditText mEdit4;

    /** テキスト内容左上 */
    private TextView mText1;

    /** テキスト内容左中 */
    private TextView mText2;

    /** テキスト内容左下 */
    private TextView mText3;

    /** ビューコンポーネント左上 */
    private LinearLayout mLayout1;

    /** ビューコンポーネント左中 */
    private LinearLayout mLayout2;

    /** ビューコンポーネント左下 */
    private LinearLayout mLayout3;

    /**
     * Receives screen-change and number notifications; both forms of notifyTouchListener do
     * nothing while it is null.
     */
    private VCListener mVCListner;

    /**
     * True from viewUpdate until all four digits are filled; the delayed masking after a field
     * loses focus happens only while it is true.
     */
    private boolean mInputStatus = false;

    /**
     * Cached stored password, read in the constructor and replaced by setPassword.
     */
    private String mPassword;

    /**
     * First entry, set by the caller through setFirstPassword, used to compare a second entry
     * against.
     */
    private String mFirstPassword;

    /**
     * Every view change is posted to this handler, so listeners and the background masking thread
     * reach the widgets through it.
     */
    private Handler mUiHandler;

    public AbstractPasswordView(Context context, Handler handler, SettingDbMVInterface model) {
        mContext = context;
        mUiHandler = handler;
        mSettingModel = model;
        // viewインスタンス取得
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; callers get it through getView.
        mView = mLayoutInflater.inflate(R.layout.pop_password, null);
        mInputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        mEdit1 = (EditText) mView.findViewById(R.id.txt_edit1);
        mEdit2 = (EditText) mView.findViewById(R.id.txt_edit2);
        mEdit3 = (EditText) mView.findViewById(R.id.txt_edit3);
        mEdit4 = (EditText) mView.findViewById(R.id.txt_edit4);
        mText1 = (TextView) mView.findViewById(R.id.txt_text1);
        mText2 = (TextView) mView.findViewById(R.id.txt_text2);
        mText3 = (TextView) mView.findViewById(R.id.txt_text3);
        mLayout1 = (LinearLayout) mView.findViewById(R.id.lay_text1);
        mLayout2 = (LinearLayout) mView.findViewById(R.id.lay_text2);
        mLayout3 = (LinearLayout) mView.findViewById(R.id.lay_text3);
        // イベント登録
        mBtnCancel.setOnClickListener(this);
        // Each digit field gets the same two listeners, and the text listener acts on whichever
        // field has focus, not only on the field it is attached to.
        setTextChangedListener(mEdit1);
        setTextChangedListener(mEdit2);
        setTextChangedListener(mEdit3);
        setTextChangedListener(mEdit4);
        setTextFocusChangeListener(mEdit1);
        setTextFocusChangeListener(mEdit2);
        setTextFocusChangeListener(mEdit3);
        setTextFocusChangeListener(mEdit4);
        // The stored password is read only once; later edits to the setting that bypass
        // setPassword are not reflected in mPassword.
        mPassword = mSettingModel.getValue(context.getString(R.string.parental_password));
    }

    /*
     * （非 Javadoc）
     * 
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#getView()
     */
    @Override
    public View getView() {
        return mView;
    }

    /*
     * （非 Javadoc）
     * 
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#viewUpdate
     * ()
     */
    @Override
    public void viewUpdate() {
        // The flag is set before posting so masking threads see input as active; the focus change
        // and the forced keyboard run on the handler's thread.
        mInputStatus = true;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                setFocus(mEdit1);
                mInputMethodManager.showSoftInput(mEdit1, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#
     * setTouchListener( com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.
     * VCListener)
     */
    @Override
    public void setTouchListener(VCListener vcListner) {
        mVCListner = vcListner;
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#
     * notifyTouchListener (com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE,
     * com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE)
     */
    @Override
    public void notifyTouchListener(ScreenIdType.CODE code, ScreenIdType.CODE backCode) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(code, backCode);
        }
    }

    /**
     * キャンセルタップ時の処理
     */
    abstract protected void cancel();

    @Override
    public void onClick(View view) {
        // Only the cancel button registers this listener, so other ids are ignored.
        int ID = view.getId();
        if (ID == R.id.btn_cancel) {
            // キャンセルタップ処理
            cancel();
        }
    }

    /**
     * 全桁入力後の処理
     */
    abstract protected void afterInput();

    /*
     * （非 Javadoc）
     * 
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#
     * notifyTouchListener(int)
     */
    @Override
    public void notifyTouchListener(int number) {
        if (mVCListner != null) {
            mVCListner.onGetTouch(number);
        }
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#
     * getInputPassword()
     */
    @Override
    public String getInputPassword() {
        // Empty fields add nothing, so "1", "2", "", "4" gives "124"; a short result means input
        // is incomplete, and isCheckEdit tells the cases apart.
        StringBuilder sb = new StringBuilder();
        sb.append(mEdit1.getText()).append(mEdit2.getText()).append(mEdit3.getText())
                .append(mEdit4.getText());
        return sb.toString();
    }

    /**
     * テキスト項目をセットする(メッセージなし)
     */
    abstract protected void setText();

    /**
     * TextViewにテキストをセットする
     *
     * @param text テキストをセットするTextView
     * @param layout 表示を切替えるレイアウト
     * @param string セットする文字列
     * @param visibility 表示・非表示
     */
    private void setText(final TextView text, final LinearLayout layout, final String string,
            final boolean visibility) {
        // Text and visibility are set inside the post, so calls from any thread reach the views on
        // the handler's thread; GONE removes the row from the layout instead of leaving a gap.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                text.setText(string);
                if (visibility) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 指定されたタイトルをセットして表示/非表示を切替える(二行)
     *
     * @param string1 セットする文字列(上部)
     * @param string2 セットする文字列(中部)
     * @param visibility 表示・非表示
     */
    protected void setTitleTwoLines(String string1, String string2, boolean visibility) {
        // Both rows use the same visibility flag.
        setText(mText1, mLayout1, string1, visibility);
        setText(mText2, mLayout2, string2, visibility);
    }

    /**
     * 指定されたタイトルをセットして表示/非表示を切替える
     *
     * @param string セットする文字列
     * @param visibility 表示・非表示
     */
    protected void setTitle(String string, boolean visibility) {
        // Uses the bottom row.
        setText(mText3, mLayout3, string, visibility);
    }

    /**
     * Editにテキスト変更のリスナー処理をセットする
     *
     * @param editText 処理をセットするEdit
     */
    protected void setTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: a digit typed into field 2 while it has focus masks field 1 and moves
                // focus to field 3. Field 4 has no next step, and a deletion leaves focus where it
                // is because the length check fails.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEdit1.isFocused()) {
                            if (mEdit1.length() > 0) {
                                setFocus(mEdit2);
                            }
                        } else if (mEdit2.isFocused()) {
                            if (mEdit2.length() > 0) {
                                setInputTypePassword(mEdit1);
                                setFocus(mEdit3);
                            }
                        } else if (mEdit3.isFocused()) {
                            if (mEdit3.length() > 0) {
                                setInputTypePassword(mEdit2);
                                setFocus(mEdit4);
                            }
                        }
                        // When all four fields hold a character, the keyboard closes and input is
                        // marked finished, so waiting masking threads skip their change; then
                        // afterInput runs. clearEdit empties every field, so it never reaches this
                        // branch.
                        if (isCheckEdit()) {
                            mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                                    0);
                            mInputStatus = false;
                            afterInput();
                        }
                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Editにフォーカス変更リスナー処理をセットする
     *
     * @param editText 処理をセットするEdit
     */
    protected void setTextFocusChangeListener(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean b) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            // A field that loses focus is disabled at once; setFocus re-enables it
                            // when it becomes current again.
                            editText.setFocusable(false);
                            editText.setEnabled(false);
                            // The 3000 ms wait runs on a new thread so the handler's thread stays
                            // free. The mask is then posted back through setInputTypePassword, and
                            // an interrupt only ends the wait early.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                    }
                                    // If input finished in the meantime, the field keeps its
                                    // current input type.
                                    if (mInputStatus) {
                                        setInputTypePassword(editText);
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }

        });
    }

    /**
     * 入力をパスワード表示に切替える
     *
     * @param editText 切替えるEdit
     */
    protected void setInputTypePassword(final EditText editText) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The number class with the password variation shows each digit as a masked
                // character.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        });
    }

    /**
     * 入力を数字(パスワード)入力に切替える
     *
     * @param editText 切替えるEdit
     */
    protected void setInputTypeNumber(final EditText editText) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        });
    }

    /**
     * 入力チェック処理
     *
     * @return true：全て入力された/false：空が存在
     */
    protected boolean isCheckEdit() {
        // True only when every field has at least one character; any empty field makes it false.
        return !(mEdit1.getText().length() <= 0 || mEdit2.getText().length() <= 0
                || mEdit3.getText().length() <= 0 || mEdit4.getText().length() <= 0);
    }

    /**
     * 全てのEditをクリアする
     */
    protected void clearEdit() {
        // Each setText fires the text listener, which moves focus only for a non-empty field.
        mEdit1.setText("");
        mEdit2.setText("");
        mEdit3.setText("");
        mEdit4.setText("");
    }

    /**
     * フォーカスをセットする
     *
     * @param editText フォーカスをセットするEdit
     */
    protected void setFocus(EditText editText) {
        // Re-enables a field that was disabled when it lost focus, and makes it focusable in touch
        // mode so requestFocus also succeeds in touch mode.
        setInputTypeNumber(editText);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 入力されたパスワードを保存する
     */
    public void setPassword() {
        // Saves the current input under the parental_password key and updates the cached copy that
        // isCheckPassword reads.
        mPassword = getInputPassword();
        mSettingModel.setValue(mContext.getString(R.string.parental_password), mPassword);
    }

    /**
     * 保存されているパスワードを取得する
     *
     * @return パスワード
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * 入力されたパスワードが保存されているパスワードと一致するか
     *
     * @return 一致する場合true
     */
    public boolean isCheckPassword() {
        // Exact string match; a null stored password gives false.
        return getInputPassword().equals(mPassword);
    }

    /**
     * 入力されたパスワードが1回目の入力と一致するか
     *
     * @return 一致する場合true
     */
    public boolean isCheckFirstPassword() {
        // Returns false until setFirstPassword has supplied a non-null value.
        return getInputPassword().equals(mFirstPassword);
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#
     * setFirstPassword(java.lang.String)
     */
    @Override
    public void setFirstPassword(String password) {
        mFirstPassword = password;
    }

    /*
     * （非 Javadoc）
     * 
     * @see
     * com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PasswordVCInterface#hideIme()
     */
    @Override
    public void hideIme() {
        android.view.inputmethod.InputMethodManager mgr =
                (android.view.inputmethod.InputMethodManager) mView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Uses the inflated view's window token, so it has an effect only while that view is
        // attached to a window.
        mgr.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }

    @Override
    public void setMessage(int id) {
        // The message goes to the middle row and always makes it visible, overwriting any second
        // title line.
        String string = mContext.getString(id);
        setText(mText2, mLayout2, string, true);
    }

    @Override
    public void numberKey(int number) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText editText = null;
                // The digit goes into the focused field, or into field 4 when none of the first
                // three has focus; inserting it fires the text listener, which advances focus.
                if (mEdit1.isFocused()) {
                    editText = mEdit1;
                } else if (mEdit2.isFocused()) {
                    editText = mEdit2;
                } else if (mEdit3.isFocused()) {
                    editText = mEdit3;
                } else {
                    editText = mEdit4;
                }
                ViewUtility.insertEditTextString(editText, Integer.toString(number));
            }
        });
    }

    @Override
    public void destroyView() {}
}
