/*
 * Registers an auID entry. It returns 1 when an ExpUtil service connection already exists.
 * Otherwise it takes the lock through ExpConnection2 and, only when that returns 0, sets up an
 * ExpBase method call bound to the current thread.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.zennolor.avc.stbnwbu.nxstb.ExpBase;
import com.zennolor.avc.stbnwbu.nxstb.ExpUtil;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

public class RegisterAuId2 extends ExpBase {

    public int settingRegisterAuId(Context context) throws StbFatalException, Error {

        final String METHOD_NAME_SETTING_REGISTER_AUID = "settingRegisterAuId";

        // サービス接続が既に存在する場合は重複登録としてエラー
        if (ExpUtil.getExpServiceConnection() != null) {
            Logger.e("auID Entry overlap ERROR");
            return 1;
        }

        // 戻り値
        int ret = new ExpConnection2().expLock(context);

        // Any non-zero lock result skips the setup and is returned to the caller unchanged.
        if (ret == 0) {

            // expLock に成功している場合
            Thread thread = Thread.currentThread();
            setObjectClassName("");
            createExpMethod(METHOD_NAME_SETTING_REGISTER_AUID, thread, 100001, 110001);
        }

        Logger.d("End");
        return ret;
    }
}
