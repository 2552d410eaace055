/*
 * Shows the menu list in portrait layout, and in any other layout sends the user straight on to
 * another screen. In portrait the constructor hides the header and footer, gets the ProgramManager
 * singleton, builds a MenuListView and registers this screen as a cooperation-connection listener.
 * It keeps the returned id in mUid, and destroyScreen hands that id back before the base class
 * tears the screen down. Connection updates switch the view's pairing indicator on only while the
 * state equals CONNECTING. Outside portrait the constructor jumps to HELP in demo mode, to
 * START_SETTING_MENU when the STB check fails, and to CARRIER_COURSE when it passes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.GetTitleModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.MenuListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.MenuListVCInterface;

import java.io.Serializable;

/**
 * メニューリスト画面
 */
public class MenuList extends ScreenContentAbstract
        implements VCListener, CooperationConnectStatusListener {

    /**
     * Viewのinterface
     */
    private MenuListVCInterface mView;

    /**
     * 表示向き
     */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();

    /**
     * プログラムマネージャ
     */
    private ProgramManager mProgramManager;

    /**
     * Uid
     */
    private String mUid = null;

    /**
     * スティックかどうかの判定
     */
    private boolean mIsStick = false;

    /**
     * コンストラクタ
     *
     * @param context
     * @param observable 画像読み込み終了監視機能
     * @param handler    UIハンドラ
     */
    public MenuList(Context context, Handler handler, SetContentData params,
            RunStateObservable observable) {
        super(context, handler, params, observable);
        // mOrientation is read once, when the instance is created, so the branch taken here is
        // fixed for the life of the screen.
        if (mOrientation) {
            SettingUtility.invisibleHeaderFooter();
            GetTitleModel title = new GetTitleModel(context);
            // If getInstance throws, mProgramManager, mView and mUid all stay null; the error is
            // only logged.
            try {
                mProgramManager = ProgramManager.getInstance();
                mView = new MenuListView(context, handler, title, mProgramManager);
                // The returned id is the handle that destroyScreen needs later to cancel this
                // registration.
                mUid = mProgramManager.requestCooperationConnectStatusListener(this);
            } catch (StbRemoteException e) {
                Log.e("MenuList", e.toString());
            }
            // This guard keeps a failed setup from calling into a view that was never built.
            if (mView != null) {
                mView.viewUpdate();
                mView.setTouchListener(this);
            }
        } else {
            boolean demoMode = false;
            try {
                // If getInstance throws, demoMode stays false and the non-demo path runs.
                demoMode = ProgramManager.getInstance().isDemoMode();
            } catch (StbRemoteException e) {
                Log.e("MenuList", e.toString());
            }
            if (demoMode) {
                // デモモードの場合はHelp画面を表示する.
                super.jumpContent(ScreenIdType.CODE.HELP, null);
            } else {
                // スティックかどうか判定
                try {
                    // mIsStick is true when isStbCheck returns false; if getInstance throws it
                    // stays false, so CARRIER_COURSE is chosen.
                    mIsStick = !ProgramManager.getInstance().isStbCheck();
                } catch (StbRemoteException e) {
                    // 何もしない
                }
                if (mIsStick) {
                    // 初期設定メニューに遷移
                    super.jumpContent(ScreenIdType.CODE.START_SETTING_MENU, null);
                } else {
                    // キャリア選択画面に遷移
                    super.jumpContent(ScreenIdType.CODE.CARRIER_COURSE, null);
                }
            }
        }
    }

    /**
     * 画面IDの取得
     *
     * @return ScreenIdType.MENU_LIST
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.MENU_LIST;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Serializable getCreateKey() {
        // Unlike the other screens in this package, MenuList returns a fresh CommonCreateData as
        // its creation key.
        return new CommonCreateData();
    }

    /**
     * 画面設定を返す
     *
     * @return null返却
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // null means this screen supplies no screen settings.
        return null;
    }

    /**
     * キー押下処理
     *
     * @param event{@link KeyEvent}
     * @return false
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        return false;
    }

    /**
     * 遷移した時のViewの変更処理
     *
     * @return mView.getView()
     */
    @Override
    public View getView() {
        // Returns null when no view was built, for example outside portrait or after getInstance
        // failed.
        if (mView != null) {
            return mView.getView();
        }
        return null;
    }

    /**
     * VCからの押下通知
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE start, ScreenIdType.CODE end) {

        // Both ids are passed to changeContent unchanged.
        changeScreen(start, end);
    }

    /**
     * 画面遷移
     *
     * @param start ScreenID
     * @param end   ScreenID
     */
    private void changeScreen(ScreenIdType.CODE start, ScreenIdType.CODE end) {
        super.changeContent(start, end, null);
    }

    /**
     * VCからの押下通知
     *
     * @param result 表示項目
     */
    @Override
    public void onGetTouch(int result) {
        // Index 0 returns to the previous screen, 1 changes from NOT_LINK to HOME, and every other
        // index is ignored.
        switch (result) {
            case 0:
                super.returnContent();
                break;
            case 1:
                super.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME, null);
                break;
            default:
                // 何もしない
                break;
        }
    }

    /**
     * 端末情報更新
     *
     * @param data SetContentData
     */
    @Override
    public void terminalUpdateScreen(SetContentData data) {
        //何もしない
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdateConnectionStatus(CooperationStatus cooperationStatus) {

        // The raw int state is compared with the encoded value of CONNECTING; any other state
        // clears the pairing indicator.
        if (cooperationStatus.getCooperationState()
                == CooperationCode.CODE.CONNECTING.encode().intValue()) {
            mView.setPairing(true);
        } else {
            mView.setPairing(false);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDisconnect() {
        // A disconnect always clears the pairing indicator, whatever the last state was.
        mView.setPairing(false);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyScreen() {
        // mProgramManager is non-null only after getInstance succeeded on the portrait path, so
        // instances built outside portrait skip cancelling the listener.
        if (mProgramManager != null) {
            mProgramManager.cancelCooperationConnectStatusListener(mUid);
        }
        // The listener is cancelled before the base teardown, so no status update arrives for a
        // destroyed screen.
        super.destroyScreen();
    }

}
