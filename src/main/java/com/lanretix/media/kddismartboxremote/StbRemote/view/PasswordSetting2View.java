/*
 * Confirmation step of setting a new password. After input it calls setPassword only when
 * isCheckFirstPassword succeeds, then returns toward PARENTAL_CONFIRMATION; otherwise it requests
 * a one-button common pop-up paired with the same screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMVInterface;

/**
 * 暗証番号確認
 */

public class PasswordSetting2View extends AbstractPasswordView {
    /** タイトル(1行目) */
    private String mText1;

    public PasswordSetting2View(final Context context, final Handler uiHandler, final SettingDbMVInterface settingModel) {
        super(context, uiHandler, settingModel);

        mText1 = context.getString(R.string.textNewPasswordAgain);

        setText();
    }

    @Override
    protected void setText() {
        setTitleTwoLines("", "", false);
        setTitle(mText1, true);
    }

    @Override
    protected void afterInput() {
        if (isCheckFirstPassword()) {
            // setPassword runs before the listener is notified, so the save happens before any
            // screen change the listener triggers.
            setPassword();
            notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.PARENTAL_CONFIRMATION);
        } else {
            notifyTouchListener(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.PARENTAL_CONFIRMATION);
        }
    }

    @Override
    protected void cancel() {
        // Cancel saves nothing but reports the same pair as a successful save.
        hideIme();
        notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.PARENTAL_CONFIRMATION);
    }

}
