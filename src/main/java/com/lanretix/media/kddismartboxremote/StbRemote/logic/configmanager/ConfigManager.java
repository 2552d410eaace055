/*
 * Gives the application one entry point to the settings database: it hands out the per-table
 * access singletons and tracks whether the database is usable. Construction probes access through
 * the setting table and then registers a listener on five access objects. Any failure those
 * objects report flips the validity flag that isAlive returns, and nothing in this class sets it
 * back to true afterwards. destroy drops every access singleton and this one, so the next
 * getInstance(Context) rebuilds them and registers the listeners again. A one-shot flag decides
 * whether the operator notification popup may be shown.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;

/**
 * コンフィグマネージャ.<br>
 * 設定DBへのアクセスを一元化する.
 */
public final class ConfigManager implements ManagerInterface {

    /**
     * singletonなインスタンス.<br>
     */
    private static ConfigManager mInstance = null;

    /** コンテキスト */
    private Context mContext = null;

    // バックグランドとなったフラグ
    // ※バックグランドからのResumeでは通知ポップアップを表示しない
    private boolean mIsShowNotificationPopup = true;

    /** DB初期化結果 */
    private boolean mIsValid = false;

    /**
     * コンストラクタ.<br>
     */
    private ConfigManager(Context context) {
    	mContext = context;
        // Validity starts from this probe and can afterwards only be lowered by the listeners
        // below.
        mIsValid = initCheck();
        // Each listener ignores success and clears mIsValid on the first false result, so a single
        // failed access on any of these tables makes isAlive return false for the rest of this
        // instance's life.
        getTransitionHistoryDBAccess().setOnDBAccessResultListener(result -> {
            if ( !result ) {
                mIsValid = false;
            }
        });
        getGenreColorDBAccess().setOnDBAccessResultListener(result -> {
            if ( !result ) {
                mIsValid = false;
            }
        });
        getSettingDBAccess().setOnDBAccessResultListener(result -> {
            if ( !result ) {
                mIsValid = false;
            }
        });
        getSearchHistoryDBAccess().setOnDBAccessResultListener(result -> {
            if ( !result ) {
                mIsValid = false;
            }
        });
        getObjectDataDBAccess().setOnDBAccessResultListener(result -> {
            if ( !result ) {
                mIsValid = false;
            }
        });
    }

    @Override
    public void create() {
        // 未使用
    }

    @Override
    public void start() {
        // 未使用
    }

    @Override
    public void restart() {
        // 未使用
    }

    @Override
    public void resume() {
        // 未使用
    }

    @Override
    public void pause() {
        // 未使用
    }

    @Override
    public void stop() {
        // 未使用
    }

    @Override
    public void destroy() {
        // Each onDestroy only clears that class's static instance, and the next accessor call
        // creates a new one that has no listener.
        getTransitionHistoryDBAccess().onDestroy();
        getSettingDBAccess().onDestroy();
        getGenreColorDBAccess().onDestroy();
        getSearchHistoryDBAccess().onDestroy();
        getObjectDataDBAccess().onDestroy();
        if(mInstance != null) {
            // Cleared after the access objects, so a later getInstance(Context) runs the
            // constructor again, repeating initCheck and the listener registration.
            mInstance = null;
        }
    }

    @Override
    public boolean isAlive() {
        return mIsValid;
    }

    // =========================================================================
    // ConfigManagerインスタンス取得/解放
    // =========================================================================
    /**
     * インスタンスを取得する.
     *
     * @return インスタンス
     */
    public static synchronized ConfigManager getInstance(Context context) {
        // The context is used only on first creation; later calls return the existing instance
        // whatever context is passed.
        if(mInstance == null) {
            mInstance = new ConfigManager(context);
        }
        return mInstance;
    }

    /**
     * インスタンスを取得する.生成時にContextが必須.<br>
     *
     * @return インスタンス
     * @exception StbRemoteException
     */
    public static ConfigManager getInstance() throws StbRemoteException {
        // Context-free access for code that runs after getInstance(Context). Before that, or after
        // destroy, it throws instead of creating an instance.
        if (mInstance == null) {
            throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
        }
        return mInstance;
    }

    // =========================================================================
    // 初期化処理
    // =========================================================================
    private boolean initCheck() {

        // Only the setting table's access is probed here; the other tables affect validity only
        // later, through their listeners.
        if (!getSettingDBAccess().checkDBAccess()
        		) {
            return false;
        }
        return true;
    }

    // =========================================================================
    // DBアクセスインスタンス取得
    // =========================================================================

    /**
     * 視聴歴DBアクセスクラスのインスタンスを取得する.
     *
     * @return 視聴歴DBアクセスクラスのインスタンス
     */
    public TransitionHistoryConfig getTransitionHistoryDBAccess() {
        // Each accessor forwards to that table class's own singleton, creating it with this
        // manager's context if it was destroyed.
        return TransitionHistoryConfig.getInstance(mContext);
    }

    /**
     * 選択色設定DBアクセスクラスのインスタンスを取得する.<br>
     * @return 選択色設定DBアクセスクラスのインスタンス
     */
    public GenreColorConfig getGenreColorDBAccess() {
        return GenreColorConfig.getInstance(mContext);
    }

    /**
     * リモコン設定、アプリ設定DBアクセスクラスのインスタンスを取得する.
     *
     * @return リモコン設定DBアクセスクラスのインスタンス
     */
    public SettingConfig getSettingDBAccess() {
        return SettingConfig.getInstance(mContext);
    }

    /**
     * 検索履歴DBアクセスクラスのインスタンスを取得する.
     *
     * @return 検索履歴DBアクセスクラスのインスタンス
     */
    public SearchHistoryConfig getSearchHistoryDBAccess() {
        return SearchHistoryConfig.getInstance(mContext);
    }

    /**
     * オブジェクトデータDBアクセスクラスのインスタンスを取得する.
     *
     * @return オブジェクトデータDBアクセスクラスのインスタンス
     */
    public ObjectDataConfig getObjectDataDBAccess() {
        return ObjectDataConfig.getInstance(mContext);
    }


    /**
     * オペレータ通知ポップアップ表示状態取得
     */
    public boolean checkShowNotificationPopup(){
        // One-shot: the first call returns true and disarms the flag, and every later call returns
        // false. Example: first check returns true and the popup shows; the next check returns
        // false.
        if(mIsShowNotificationPopup){
            mIsShowNotificationPopup = false;
            return true;
        }else{
            return false;
        }
    }

    /**
     * オペレータ通知ポップアップ表示状態をfalseにする
     */
    public void setOperatorNotificationPopupTransitionDisable(){
        // Disarms the flag without reading it, so the next checkShowNotificationPopup returns
        // false.
        mIsShowNotificationPopup = false;
    }
}
