/*
 * Runs a popup screen for editing the favorites list. The constructor builds a model from the
 * favorites carried in the launch data, builds a view over that same model and registers this
 * screen as the view's touch listener. When the screen is shown, terminalUpdateScreen hides the
 * header button and changes the footer according to the layout orientation, and destroyScreen
 * makes the reverse change using the same orientation test. Tapping the complete button wraps the
 * model's edited result and passes it to changeContent with mScreenIdSource. A delete error
 * reported by the view opens a one-button popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupFavoriteListEditModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupFavoriteListEditMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FavoriteListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.FavoriteListReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupFavoriteListEditVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupFavoriteListEditVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupFavoriteListEditView;

import java.io.Serializable;

public class PopupFavoriteListEdit extends ScreenContentAbstract
        implements PopupFavoriteListEditVCListener {

    /**
     * Model built from the launch favorites; it is read for the return data when complete is
     * tapped and cleared in destroyScreen.
     */
    private PopupFavoriteListEditMCInterface mModel;

    /**
     * View over the same model object, seen through its view-facing interface; touches come back
     * through this class's onGetTouch methods.
     */
    private PopupFavoriteListEditVCInterface mView;

    public PopupFavoriteListEdit(Context context, Handler handle, SetContentData launchData,
            RunStateObservable runState)  {
        super(context, handle, launchData, runState);
        // Only launch data whose key is a FavoriteListCreateData supplies favorites to build the
        // model.
        if(launchData.getScreenKey() instanceof FavoriteListCreateData) {
            FavoriteListCreateData data = (FavoriteListCreateData) launchData.getScreenKey();
            mModel = new PopupFavoriteListEditModel(context, data.getFavorites());
        }
        // The view takes the model in its constructor, so this line must follow the model creation
        // above.
        mView = new PopupFavoriteListEditView(context, handle, (PopupFavoriteListEditMVInterface) mModel);
        mView.setTouchListener(this);
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.FAVORITE_LIST_EDIT;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    protected void terminalUpdateScreen(SetContentData launchData) {
        super.terminalUpdateScreen(launchData);
        try {
            // The header button stays hidden while the editor is open; destroyScreen makes it
            // visible again.
            Header.getInstance().setHeaderButtonVisibility(View.INVISIBLE);
            // Orientation 0 takes the slide-animation path and any other value takes the
            // button-visibility path; destroyScreen repeats this test to choose the matching
            // restore call.
            if(ProgramManager.getInstance().getLayoutOrientation() == 0) {
                Footer.getInstance().setFooterSlideAnimation(false);
            } else {
                Footer.getInstance().setFooterButtonVisibility(View.INVISIBLE);
            }
        } catch (StbRemoteException e) {

        }
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // Uses the same touch-setting pair as the other popups here, but passes true as the last
        // flag, where the footer-tool and favorite-register screens pass false.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_RecordingList, true);
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // Returning false leaves every key event unhandled by this screen.
        return false;
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void onGetTouch(int viewId) {
        // Only the complete button is acted on; any other view id is ignored.
        if (viewId == OnTouchIdType.CODE.FAVORITE_LIST_BUTTON_COMPLETE.encode()) {
            //返回数据
            FavoriteListReturnData returnData = new FavoriteListReturnData(
                    mModel.getReturnData());

            // Passes NOT_LINK as the target, with mScreenIdSource and the wrapped model result.
            // The footer-tool editor uses the same form for its complete and cancel buttons.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, returnData);
        }
    }

    @Override
    public void onGetTouch(FavoriteInterface favorite) {
        //do nothing

    }

    @Override
    public void destroyScreen() {
        super.destroyScreen();
        try {
            // Undoes terminalUpdateScreen: the header button becomes visible again, and the footer
            // change is chosen again by orientation.
            Header.getInstance().setHeaderButtonVisibility(View.VISIBLE);
            if(ProgramManager.getInstance().getLayoutOrientation() == 0) {
                Footer.getInstance().setFooterSlideAnimation(true);
            } else {
                Footer.getInstance().setFooterButtonVisibility(View.VISIBLE);
            }
        } catch (StbRemoteException e) {

        }
        // The view is destroyed before both references are dropped. After this call both fields
        // are null, so the screen must not be used again.
        mView.destroyView();
        mModel = null;
        mView = null;
    }

    @Override
    public void onRegistFavoriteDeleteError() {
        // ポップアップ表示
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
        // The popup reports that deleting a favorite failed. Its single button's go target is
        // NOT_LINK and its back target is this editor's mScreenIdSource.
        data.intTitleId       = R.string.popName_FavoriteRegisterDelete;
        data.intMessageId     = R.string.textFavoritesDeleteError;
        data.intPosiBtnTxtId  = R.string.textGoBack;
        data.codePosiGoBtnId  = ScreenIdType.CODE.NOT_LINK;
        data.codePosiBackBtnId = mScreenIdSource;

        CommonPopUpScreen1buttonCreateData commonPopUpData =
                new CommonPopUpScreen1buttonCreateData(
                        data);

        // Switches to the common one-button popup screen, passing NOT_LINK as the second argument
        // instead of mScreenIdSource.
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                ScreenIdType.CODE.NOT_LINK, commonPopUpData);
    }
}
