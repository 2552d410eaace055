/*
 * Popup where a keyword is edited before it is stored as a favorite. onLoad fills the single
 * EditText from a LaunchParam; OK registers a Favorite built from the current text and closes,
 * Cancel just closes. Remote-control key callbacks are posted to mHandler and applied to the same
 * EditText: delete and left/right act only while it has focus, number keys insert digits, and
 * enter hides the soft keyboard. A text watcher keeps the OK button disabled while the field is
 * empty.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Favorite;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

import java.io.Serializable;

public class FavoriteStringEditFrame extends AbstractFrame {
    
    /**
     * mText is a CharSequence, so serializing this param succeeds only when the stored object is
     * itself serializable, as a String is.
     */
    public static class LaunchParam implements Serializable {
        
        private static final long serialVersionUID = 8833895058648753621L;
        
        private CharSequence mText;
        
        public LaunchParam(CharSequence text) {
            mText = text;
        }
        
        public CharSequence getText() {
            return mText;
        }
    }
    
    public FavoriteStringEditFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public FavoriteStringEditFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FavoriteStringEditFrame(Context context) {
        super(context);
    }
    
    /**
     * Listeners are wired here because the child views can be found only after inflation has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.btn_favorite_string_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk(v);
            }
        });
        findViewById(R.id.btn_favorite_string_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(v);
            }
        });
        EditText edit = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Since count can never exceed s.length(), this is true exactly when the field is
                // empty; deleting the last character gives length 0 and count 0 and disables OK,
                // while any change that leaves text enables it.
                if (count == 0 && s.length() == 0) {
                    findViewById(R.id.btn_favorite_string_edit_ok).setEnabled(false);
                } else {
                    findViewById(R.id.btn_favorite_string_edit_ok).setEnabled(true);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
    }

    private void onOk(View v) {
        TextView tv = ((TextView)findViewById(R.id.txt_favorite_string_edit_text));
        // The text is used as typed, with no trimming.
        String keyword = tv.getText().toString();
        registerFavorite(new Favorite(keyword));
        returnContent();
    }

    private void onCancel(View v) {
        returnContent();
    }

    @Override
    public void onLoad(Serializable param) {
        if (param instanceof LaunchParam) {
            LaunchParam lp = (LaunchParam)param;
            TextView tv = ((TextView)findViewById(R.id.txt_favorite_string_edit_text));
            tv.setText((lp.getText()));
            tv.setTextColor(getContext().getResources().getColor(R.color.whiteColor));
            EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
            // Puts the cursor after the pre-filled text so inserted digits and key moves start
            // from the end.
            et.setSelection(et.length());
        }
    }

    @Override
    public void deleteKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
                if (et.isFocused()) {
                    // The original event is forwarded unchanged, and only while the field has
                    // focus.
                    et.dispatchKeyEvent(event);
                }
            }
        });
    }

    @Override
    public void enterKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Enter only hides the keyboard; saving still requires the OK button.
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void leftKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
                if (et.isFocused()) {
                    // A fresh ACTION_DOWN with the same key code is sent, so the cursor moves
                    // whatever action the incoming event had.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
                    et.dispatchKeyEvent(keyEvent);
                }
            }
        });
    }

    @Override
    public void rightKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
                if (et.isFocused()) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
                    et.dispatchKeyEvent(keyEvent);
                }
            }
        });
    }

    @Override
    public void numberKey(final int number) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
                // Inserts the digit as text whether or not the field has focus.
                ViewUtility.insertEditTextString(et, Integer.toString(number));
            }
        });
    }
    
    /**
     * The input manager is looked up at once, while focusing and the forced keyboard show are
     * posted to run later on mHandler.
     */
    public void showKeyboard() {
        final EditText et = (EditText)findViewById(R.id.txt_favorite_string_edit_text);
        final InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            }
        });
    }
    
}
