/*
 * Shows license information on the shared simple settings screen base, which holds mView and
 * changeScreen. The constructor builds, refreshes and registers the view. A correct parental
 * unlock that returns to this screen moves on to parental confirmation.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.LicenseInfoView;

// 【外館】ライセンス情報画面。
public class LicenseInfo extends SettingsSimpleScreenBase {

    // コンストラクタ
    public LicenseInfo(Context context, Handler handler, SetContentData setContent, RunStateObservable subjects) {
        // The base constructor runs first; mView is assigned only after it returns.
        super(context, handler, setContent, subjects);

        // Viewインスタンスの生成
        this.mView = new LicenseInfoView(context, handler);
        this.mView.viewUpdate();
        this.mView.setTouchListener(this);
    }

    // 画面情報提供(Controllerよりコール)
    @Override
    public ScreenIdType.CODE getScreenId() {

        return ScreenIdType.CODE.SETTING_LICENSE;
    }

    // ダイアログ終了通知
    @Override
    public void terminalUpdateScreen(SetContentData setContent) {

        // A different source, a key of another type or a failed check leaves the screen as it is.
        if (setContent.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK &&
                setContent.getScreenKey() instanceof ParentalUnlockReturnData) {

            ParentalUnlockReturnData mdata = (ParentalUnlockReturnData) setContent.getScreenKey();

            if (mdata.getCheck()) {
                //親パス正解の場合、親パス確認画面へ遷移
                this.changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
            }
        }

    }

}
