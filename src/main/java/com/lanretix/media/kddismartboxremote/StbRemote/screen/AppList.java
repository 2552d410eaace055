/*
 * Shows the app list screen and turns its taps into screen changes. Which view it builds is
 * decided once, in the constructor, from the box check and portrait layout; getScreenSetting
 * repeats the same test so that the settings variant gets INVALIDATE_TOUCH. A request for an error
 * popup can arrive while another screen is in front. In that case it is held in mIsPopupSuspended
 * and shown after the next screen transition ends. When the user confirms that popup, the list is
 * fetched again through viewUpdate.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.AppListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AppListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SettingsAppListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.AppListVCInterface;

import java.io.Serializable;

public class AppList extends ScreenContentAbstract implements AppListVCListener {
    private AppListVCInterface  mView;
    /**
     * Set after the first completed transition so the first viewUpdate runs once, on first
     * display, and not on every later transition.
     */
    private boolean mIsShow = false;
    /**
     * True while an error popup is waiting for this screen to come to the front.
     */
    private boolean mIsPopupSuspended = false;

    public AppList(Context context, Handler handler, SetContentData data,
                   RunStateObservable observer) {
        super(context, handler, data, observer);



        /* Viewの作成 */
        if (ProgramManager.getSharedInstance().isStbCheck() && SettingUtility.isLayoutPortrait()){
             // The settings variant is used only when both the box check and portrait layout hold;
             // otherwise AppListView is used. isFrontScreen treats the two variants differently.
             mView = new SettingsAppListView(context, handler);
        } else {
             mView = new AppListView(context, handler);
        }
        /* リスナーセット */
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.APP_CONTENTS;
    }

    @Override
    public void terminalUpdateScreen(SetContentData data) {
        // Only a COMMON_POPUP result carrying CommonPopReturnData with a true check leads to a new
        // viewUpdate; other sources and a false check leave the list unchanged.
        if(data.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP) {
            if (data.getScreenKey() instanceof CommonPopReturnData) {
                boolean result = ((CommonPopReturnData)data.getScreenKey()).getCheck();

                if (result) {
                    mView.viewUpdate();
                }
            }
        }
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    @Override
    protected Serializable getCreateKey() {
        return new CommonCreateData();
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        ScreenSettingType.CODE settingType = ScreenSettingType.CODE.VALIDATE_TOUCH;

        // Mirrors the view choice in the constructor: touch is turned off only for the
        // SettingsAppListView case.
        if (ProgramManager.getSharedInstance().isStbCheck() && SettingUtility.isLayoutPortrait()){
            settingType = ScreenSettingType.CODE.INVALIDATE_TOUCH;
        }

        return new ScreenSettingData(settingType, settingType, R.string.fsName_Top, false);
    }

    @Override
    public void onGetTouch(CODE linkCode, CODE nextCode) {
        changeScreen(linkCode, nextCode);
    }

    /**
     * Handles three routes: a COMMON_POPUP request shows or defers the error popup, a
     * NOT_LINK/NOT_LINK pair goes back, and any other pair changes content with no key.
     */
    private void changeScreen(CODE linkCode, CODE nextCode) {
        if(linkCode == CODE.COMMON_POPUP){

            // Defers only the first request made while hidden. A replay from
            // notifiedEndScreenTransition finds the flag already true and shows the popup even if
            // this screen is still not in front.
            if (!isFrontScreen() && !mIsPopupSuspended) {
                mIsPopupSuspended = true;
            } else {
                mIsPopupSuspended = false;

                CommonPopData data = new CommonPopData();

                data.intMessageId = R.string.popName_AppListGetErrMsg;
                data.intNegaBtnTxtId = R.string.popName_BtnNo;
                data.intPosiBtnTxtId = R.string.popName_BtnYes;
                data.codeNegaGoBtnId = CODE.NOT_LINK;
                // Both buttons link nowhere and return to APP_CONTENTS, so answering Yes or No
                // comes back here and terminalUpdateScreen sees the check value.
                data.codeNegaBackBtnId = getScreenId();
                data.codePosiGoBtnId = CODE.NOT_LINK;
                data.codePosiBackBtnId = getScreenId();

                super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, new CommonPopCreateData(data));
            }
        }else if(linkCode == CODE.NOT_LINK && nextCode == CODE.NOT_LINK){
            super.returnContent();
        }else{
            super.changeContent(linkCode, nextCode, null);
        }
    }

    @Override
    public void onGetTouch(View view, FavoriteInterface favoriteData) {
        // The favorite popup is anchored to the touched view with both offsets set to 0.
        popupFavorite(view, 0,0, favoriteData);
    }

    @Override
    public ObjectAnimator getStartAnimation() {
        // Portrait layout returns null, so no appear or disappear animation is given; other
        // layouts use the shared main-screen animations.
        if (SettingUtility.isLayoutPortrait()){
            return null;
        }

        return ViewUtility.getAnimationMainAppear(mContext, getView());
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        if (SettingUtility.isLayoutPortrait()) {
            return null;
        }

        return ViewUtility.getAnimationMainDisappear(mContext, getView());
    }

    @Override
    public void onGetTouch(int operationId) {
    }

    @Override
    public void notifiedEndScreenTransition() {
        // Calls the base class first, then loads the list on first display. A deferred popup is
        // shown only after that load has been requested.
        super.notifiedEndScreenTransition();
        if (!mIsShow) {
            mIsShow = true;
            mView.viewUpdate();
        }
        if (mIsPopupSuspended) {
            changeScreen(CODE.COMMON_POPUP, CODE.NOT_LINK);
        }
    }

    /**
     * Only AppListView asks the Footer singleton which screen is in front. If Footer has not been
     * created, the exception is swallowed and the own id is kept, so the result is true.
     * SettingsAppListView always counts as the front screen.
     */
    private boolean isFrontScreen() {
        ScreenIdType.CODE vcFrontsScreen = getScreenId();

        if (mView instanceof AppListView) {
            try {
                vcFrontsScreen = Footer.getInstance().getScreenId();
            } catch (StbRemoteException stbRemoteException) {

            }
        }

        return (vcFrontsScreen == getScreenId());
    }
}
