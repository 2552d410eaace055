/*
 * Wraps one password string for the password setting screen. The constructor stores it as given,
 * null included, and getPassword returns it unchanged.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata;

import java.io.Serializable;

/** パスワード設定画面へのデータクロージャ */
public class PasswordSettingCreateData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mPassword;

    public PasswordSettingCreateData(String password) {
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }
}
