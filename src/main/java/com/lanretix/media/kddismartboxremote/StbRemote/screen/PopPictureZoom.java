/*
 * Shows a bitmap in a pop-up, taking it from a PopPictureZoomCreateData key. If the key has
 * another type or holds no bitmap, the constructor leaves mView null and returns to the previous
 * content at once, and getView then returns null. Otherwise the view is built with the bitmap and
 * this object as its touch listener. Button 0 closes the pop-up by going back to the inherited
 * mScreenIdSource.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopPictureZoomCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopPictureZoomView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopPictrueZoomVCInterface;

import java.io.Serializable;

/**
 * 画像をポップアップ表示する画面
 */
public class PopPictureZoom extends ScreenContentAbstract implements CommonVCListener {

    /** 画面のビュー */
    private PopPictrueZoomVCInterface mView;

    public PopPictureZoom(final Context activity,
            final Handler handler,
            final SetContentData setContentData,
            final RunStateObservable runstateObservable) {
        super(activity, handler, setContentData, runstateObservable);

        // Stays null unless the key has the right type and carries a bitmap, so both failures take
        // the same path below.
        Bitmap bitmap = null;
        if (setContentData.getScreenKey() instanceof PopPictureZoomCreateData) {
            // 生成キー取得
            PopPictureZoomCreateData createKey =
                    (PopPictureZoomCreateData) setContentData.getScreenKey();
            bitmap = createKey.getBitmap();
        }

        if (bitmap == null) {
            // パラメータ不正は即返す
            mView = null;
            returnContent();
            // Returns before a listener is set, because there is no view to attach it to.
            return;
        }

        mView = new PopPictureZoomView(activity, handler, bitmap);
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.POPUP_PICTURE_SHOW;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Builds a new settings object on each call, with INVALIDATE_TOUCH for both setting codes
        // and the no-title string resource.
        return new
                ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                        ScreenSettingType.CODE.INVALIDATE_TOUCH,
                        R.string.fsName_NoTtitle, true);
    }

    @Override
    public View getView() {
        // The null check covers the case where the constructor found no bitmap.
        return mView != null ? mView.getView() : null;
    }

    @Override
    public void onGetTouch(int buttonId) {

        // 画面遷移
        changeScreen(buttonId);
    }

    private void changeScreen(int buttonId) {

        // Other ids are ignored; NOT_LINK with mScreenIdSource closes the pop-up without passing
        // data back.
        if (0 == buttonId) {
            //閉じるボタンからのみ
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
        }
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected boolean pressKey(final KeyEvent event) {
        // Returns false for every key, so this screen handles no keys.
        return false;
    }
}
