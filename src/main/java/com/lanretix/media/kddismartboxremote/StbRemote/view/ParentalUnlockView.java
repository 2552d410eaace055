/*
 * Password entry screen for unlocking parental restrictions, built on AbstractPasswordView. It
 * sets the title text; after input it reports 1 when isCheckPassword succeeds, or clears the field
 * and reports 2 when it fails. Cancel hides the keyboard and reports 0.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;

/**
 * ロック解除暗証番号入力
 */

public class ParentalUnlockView extends AbstractPasswordView {
    /** タイトル(1行目) */
    private String mText1;
    /** タイトル(2行目) */
    private String mText2;

    public ParentalUnlockView(final Context context, final Handler uiHandler, final SettingDbMVInterface settingModel) {
        super(context, uiHandler, settingModel);

        mText1 = context.getString(R.string.textInputPass);
        mText2 = context.getString(R.string.textDefaultPass);

        // Called last, since setText reads both strings assigned above.
        setText();
    }

    @Override
    protected void setText() {
        // A non-empty second line selects the two-line title and blanks the single title;
        // otherwise only the single title shows, holding the first string.
        if (!Strings.isEmpty(mText2)) {
            setTitleTwoLines(mText1, mText2, true);
            setTitle("", false);

        } else {
            setTitleTwoLines("", "", false);
            setTitle(mText1, true);
        }
    }

    @Override
    protected void afterInput() {
        if (isCheckPassword()) {
            notifyTouchListener(1);
        } else {
            clearEdit();
            notifyTouchListener(2);
        }
    }

    @Override
    protected void cancel() {
        hideIme();
        notifyTouchListener(0);
    }

}
