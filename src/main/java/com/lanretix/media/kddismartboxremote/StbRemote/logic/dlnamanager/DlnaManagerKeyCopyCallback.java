/*
 * Callback for an asynchronous Intent result. On plain success it uses EnvironmentUtil and the
 * DlnaManager's context to copy the device key into both the DMS and the DMP activation homes. A
 * failure that carries an Intent only logs a warning, and a Throwable failure is ignored.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import android.content.Intent;

import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;

class DlnaManagerKeyCopyCallback implements AsyncCallback<Intent> {

    final DlnaManager dlnaManager;

    DlnaManagerKeyCopyCallback(DlnaManager dlnaManager) {
        this.dlnaManager = dlnaManager;
    }

    /**
     * The variant that takes a notification id does nothing; only the plain onSuccess copies keys.
     */
    @Override
    public void onSuccess(Intent result, int notificationId) {
    }

    @Override
    public void onSuccess(Intent result) {
        // 成功時はDMS・DMP向けにデバイスキーをコピー
        Logger.d();

        EnvironmentUtil.copyDeviceKeyFromOtherCMWork(dlnaManager.mContext, EnvironmentUtil.ACTIVATE_DATA_HOME.DMS);
        EnvironmentUtil.copyDeviceKeyFromOtherCMWork(dlnaManager.mContext, EnvironmentUtil.ACTIVATE_DATA_HOME.DMP);
    }

    @Override
    public void onFailure(Intent result) {
        Logger.w("");
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
