/*
 * Shows one in-app web page for an advertisement. The URL comes from the String screen key that
 * Advertisement.changeWebView supplies when it switches to ADVERTISEMENT_DETAIL. The work is
 * delegated to an AdvertisementDetailView built from that URL, and the screen accepts touch while
 * ignoring key presses.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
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
import com.lanretix.media.kddismartboxremote.StbRemote.view.AdvertisementDetailView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.AdvertisementDetailVCInterface;

import java.io.Serializable;

public class AdvertisementDetail extends ScreenContentAbstract {
    private AdvertisementDetailVCInterface mView;
    private String mUrl;

    public AdvertisementDetail(Context context, Handler handler, SetContentData data,
                               RunStateObservable observer) {
        super(context, handler, data, observer);

        // The view is built only when the key is a String, so mView stays null when any other key
        // type is passed.
        if (data.getScreenKey() instanceof String) {
            mUrl = (String) data.getScreenKey();
            // The URL is handed to the view in the constructor, so a new AdvertisementDetail is
            // needed to show a different page.
            mView = new AdvertisementDetailView(context, handler, mUrl);
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.ADVERTISEMENT_DETAIL;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public View getView() {
        // Depends on the constructor having received a String key, because mView is assigned
        // nowhere else.
        return mView.getView();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Both touch settings are VALIDATE_TOUCH, the title is the fsName_RecommendDetail
        // resource, and the last flag is false.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
                                        ScreenSettingType.CODE.VALIDATE_TOUCH,
                                        R.string.fsName_RecommendDetail,
                                        false);
    }

    @Override
    public void onGetTouch(int operationId) {
    }

}
