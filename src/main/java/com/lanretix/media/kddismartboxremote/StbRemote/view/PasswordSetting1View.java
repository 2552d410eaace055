/*
 * First step of setting a new password, built on AbstractPasswordView. It shows a one-line prompt
 * and, after input, asks for PASSWORD_SETTING_2 paired with PARENTAL_CONFIRMATION; on cancel it
 * hides the keyboard and returns toward PARENTAL_CONFIRMATION.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;

/**
 * 暗証番号設定
 */

public class PasswordSetting1View extends AbstractPasswordView {
    /** タイトル(1行目) */
    private String mText1;

    public PasswordSetting1View(final Context context, final Handler uiHandler, final SettingDbMVInterface settingModel) {
        super(context, uiHandler, settingModel);

        mText1 = context.getString(R.string.textNewPassword);
        
        setText();
    }

    @Override
    protected void setText() {
        // The two-line title is cleared and hidden, so only the single-line prompt is visible.
        setTitleTwoLines("", "", false);
        setTitle(mText1, true);
    }

    @Override
    protected void afterInput() {
        // Nothing is validated or saved here; afterInput only requests the next screen.
        notifyTouchListener(ScreenIdType.CODE.PASSWORD_SETTING_2, ScreenIdType.CODE.PARENTAL_CONFIRMATION);
    }

    @Override
    protected void cancel() {
        hideIme();
        notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.PARENTAL_CONFIRMATION);
    }

}
