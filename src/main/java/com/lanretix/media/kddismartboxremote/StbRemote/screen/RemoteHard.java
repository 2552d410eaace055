/*
 * Drives the hybrid remote screen. It builds a RemoteHardView around the shared ProgramManager and
 * a SettingDbModel, registers itself as that view's touch listener, and turns the view's callbacks
 * into screen changes. A channel touch opens the DIFFERENT_OPERATOR_CONFIRMATION screen. When that
 * screen reports back, terminalUpdateScreen hands its check result to the view. The resume and
 * pause calls run the base class step first and then the view's, and the end animation destroys
 * the view before it is built.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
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
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HardRemoteVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RemoteHardView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HardRemoteVCInterface;

import java.io.Serializable;

/**
 * リモート(ハイブリット)クラス
 * 
 */
public class RemoteHard extends ScreenContentAbstract implements HardRemoteVCListener {
    
    /** view */
    private HardRemoteVCInterface mView;
    /** 番組管理 */
    private ProgramManager mProgramManager;
    /** context */
    private Context mContext;
    /**
     * Created in the constructor from the context and passed to the view when the view is built.
     */
    private SettingDbModel mSettingDbModel;

    /**
     * Constructor
     * 
     * @param context {@link android.content.Context Context}
     * @param notifyHandler {@link Handler}
     * @param sendObj {@link SetContentData}
     * @param obsAppState {@link RunStateObservable}
     */
    public RemoteHard(Context context, Handler notifyHandler, SetContentData sendObj, RunStateObservable obsAppState) {
        super(context, notifyHandler, sendObj, obsAppState);
        mContext = context;
        // The settings model and the program manager must exist before the view is constructed,
        // because both are passed into its constructor.
        mSettingDbModel = new SettingDbModel(mContext);
        try {
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            // FIXME インスタンスが生成されていない場合を想定して例外処理をした方がよい
        }

        mView = new RemoteHardView(context, notifyHandler, mSettingDbModel, mProgramManager);
        mView.setTouchListener(this);

        // resume() runs last because it calls mView.resume(), which needs mView to be assigned. As
        // a result the screen starts in the resumed state without waiting for an outside resume
        // call.
        resume();
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        // 自画面ID
        return ScreenIdType.CODE.REMOTE_HARD;
    }

    @Override
    protected Serializable getCreateKey() {
        // A new CommonCreateData is returned on every call, so this screen never reports null
        // here.
        return new CommonCreateData();

    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH,
                R.string.fsName_Top, false);
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // This always returns false, so this screen handles no hardware key itself.
        return false;
    }

    @Override
    public void terminalUpdateScreen(SetContentData recvData) {
        // Only results coming back from the operator confirmation screen are handled. The
        // instanceof check also skips a null or differently typed key, so the view is left
        // untouched in those cases.
        if (recvData.getScreenIdSource() == ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION) {
            if (recvData.getScreenKey() instanceof DifferentOperatorReturnData) {
                DifferentOperatorReturnData recvKey = (DifferentOperatorReturnData) recvData.getScreenKey();
                mView.operatorAccord(recvKey.getCheck());
            }
        }
    }

    @Override
    public void onGetTouch(int id) {
    }

    @Override
    public void onGetTouch(View selectedView, FavoriteInterface selectedFavorite) {
        // The favorite popup is anchored to the touched view with both offsets set to 0.
        popupFavorite(selectedView, 0, 0, selectedFavorite);
    }

    @Override
    public void onGetTouch(String channelName, String channelCode) {
        // Opens the confirmation screen with the channel name and code as its creation data. Its
        // answer arrives later through terminalUpdateScreen, which passes the check value to
        // mView.operatorAccord.
        super.changeContent(ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION, ScreenIdType.CODE.NOT_LINK,
                new DifferentOperatorCreateData(channelName, channelCode));
    }

    @Override
    public void shouldGoBack() {
        // Goes back to whichever screen is recorded in mScreenIdSource and passes no data.
        super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, null);
    }

    @Override
    public ObjectAnimator getStartAnimation() {
        return ViewUtility.getAnimationFooterAppear(mContext, getView());
    }

    @Override
    public ObjectAnimator getEndAnimation() {
        // The view is destroyed first, and getView() is still read afterwards as the target of the
        // disappear animation.
        mView.destroyView();
        return ViewUtility.getAnimationFooterDisappear(mContext, getView());
    }

    @Override
    public void resume() {
        super.resume();
        // Base class state is updated before the view resumes, and pause below uses the same
        // order.
        mView.resume();
    }

    @Override
    public void pause() {
        super.pause();
        mView.pause();
    }

}
