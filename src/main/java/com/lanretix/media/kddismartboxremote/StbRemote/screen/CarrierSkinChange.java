/*
 * Lets the user pick a skin for the current carrier. The first four positions are built-in skins
 * taken from string resources; later positions come from a carrier skin list fetched through
 * SearchManagerCarrierSkin, whose image files are downloaded when first chosen. The constructor
 * shows a progress dialog and starts the list request, and its callback stores the list in the
 * model and redraws the view. Choosing a skin either applies it at once or starts a file download
 * whose callback applies it. Each request raises a status flag that its callback, a 30-second
 * watchdog thread and destroyScreen share; each checks the flag before acting and clears it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.CarrierSkinListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CarrierSkinFileListenerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CarrierSkinListsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManagerCarrierSkin;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.CarrierSkinDbMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DefaultSkinUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.FileUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CarrierSkinChangeView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.ProgressDialogView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierSkinVCInterface;

import java.io.File;
import java.io.Serializable;

/**
 * ブランド・メニュー・スキン選択画面 Class.
 *
 * @see ScreenContentAbstract
 */
public class CarrierSkinChange extends ScreenContentAbstract implements VCListener {

    /** デフォルトスキン数 */
    private static final int DEFAULT_SKIN_NUMBER = 4;

    /** スキン画像ファイル（.png）名 */
    private static final String SKIN_IMAGE_NAME = "skin.png";

    /** ステータス：エラー */
    private static final int sStatusErr = 0;
    /** ステータス：OK */
    private static final int sStatusOK = 2;
    /** リクエストのタイムアウト時間 */
    private static final int sWaitTime = 30 * 1000;

    /** 画面 */
    private CarrierSkinVCInterface mView;

    /** モデルデータ */
    private CarrierSkinDbMCInterface mModel;

    /** 呼びかけAPI */
    private SearchManager mInstance;

    /** キャリアID */
    private String mOperatorId;

    /** キャリアパス（テンプレート名） */
    private String mCarrierPath;

    /** 縦横判定(true=縦) */
    private final boolean mOrientation = SettingUtility.isLayoutPortrait();

    /**
     * Raised while a skin file download is outstanding; cleared by its callback, its watchdog, a
     * failed start or destroyScreen. onGetTouch reads it to decide whether the progress dialog
     * stays up.
     */
    private Boolean mRequestCarrierSkinFileStatus = false;
    /**
     * Same role for the skin list request started by the constructor.
     */
    private Boolean mRequestCarrierSkinListsStatus = false;

    /** 進捗ダイアログ */
    private ProgressDialogView mDialog;

    /** ハンドラ */
    private Handler mUiHandler;

    /**
     * constructor.
     *
     * @param context  Context
     * @param handler  Handler
     * @param info     create data
     * @param observer run state observer
     */
    public CarrierSkinChange(Context context, Handler handler, SetContentData info,
                             RunStateObservable observer) {
        super(context, handler, info, observer);

        // ハンドラ取得
        mUiHandler = handler;

        // 進捗ダイアログ生成
        mDialog = new ProgressDialogView(context, handler);

        // モデル
        mModel = new CarrierSkinDbModel(context);

        // 呼びかけAPI取得
        try {
            // If the manager can't be obtained the exception is swallowed and mInstance stays
            // unset. mInstance is later passed to SearchManagerCarrierSkin.getInstance.
            mInstance = SearchManager.getInstance();
        } catch (StbRemoteException e) {
            // nothing to do.
        }

        // キャリア情報取得
        mOperatorId  = mModel.getCarrierId();
        // The operator id read above is sent with the list request and stored with every skin the
        // model saves.
        mCarrierPath = mModel.getCarrierPath();

        // 画面
        mView = new CarrierSkinChangeView(context, handler, (CarrierSkinDbMVInterface) mModel);
        // The view is given the model itself, so skin state changed in the model shows after
        // updateSkinStatus or viewUpdate.
        mView.setTouchListener(this);

        // 進捗ダイアログ表示
        mDialog.show();

        // スキンリストを取得し、スキンを表示する
        if (!setCarrierSkinList(mOperatorId)) {
            // 取得失敗時はダイアログ消去後、画面更新を行う
            mDialog.dismiss();
            // When the list request can't be started, no callback or watchdog will dismiss the
            // dialog, so that is done here along with the first draw.
            mView.viewUpdate();
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CARRIER_SKIN_CHANGE;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    @Override
    public void terminalUpdateScreen(SetContentData info) {

        ScreenIdType.CODE idCode = info.getScreenIdSource();
        Serializable key = info.getScreenKey();

        // 子画面からの帰りの場合
        if (idCode == ScreenIdType.CODE.PARENTAL_UNLOCK) {
            // Only a checked return from parental unlock is acted on. It leads to parental
            // confirmation by a jump with no cancel screen.
            if (key instanceof ParentalUnlockReturnData) {
                if (((ParentalUnlockReturnData) key).getCheck()) {
                    // ペアレンタル確認画面へ遷移
                    changeScreen(ScreenIdType.CODE.PARENTAL_CONFIRMATION, null);
                }
            }
        }
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * The progress dialog is dismissed before any transition so it does not stay shown over the
     * next screen.
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {
        // 進捗ダイアログ消去
        mDialog.dismiss();

        // 画面遷移
        changeScreen(code, cancelCode);
    }

    /**
     * 画面遷移実行.
     *
     * @param code
     * @param cancelCode
     */
    private void changeScreen(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {

        // Both codes null means return to the previous screen. A null cancel code alone means a
        // jump. Otherwise it is a normal change with a cancel screen.
        if ((code == null) && (cancelCode == null)) {
            super.returnContent();
        } else {
            if (cancelCode == null) {
                super.jumpContent(code, null);
            } else {
                super.changeContent(code, cancelCode, null);
            }
        }
    }

    /**
     * 画面遷移実行.
     *
     * @param objId タッチ検出結果
     */
    private void changeScreen(int objId) {

        // ダイアログの消去
        mDialog.dismiss();

        // 子画面へ渡す情報
        CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();

        // 0 shows the one-button skin error popup, whose button returns to this screen; 2 returns
        // to the previous screen. Any other value only dismisses the dialog above.
        switch (objId) {
            // エラーポップアップ
            case 0:
                data.intTitleId   = R.string.popName_SkinErrTitle;
                data.intMessageId = R.string.popName_SkinChangeErrMsg;
                data.intPosiBtnTxtId = R.string.popName_BtnYes;
                data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                data.codePosiBackBtnId = getScreenId();

                // エラーポップアップ
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK,
                        new CommonPopUpScreen1buttonCreateData(data));
                break;
            case 2:
                super.returnContent();
                break;
            default:
                break;
        }
    }

    /**
     * objId is the chosen skin position; a false result opens the error popup. The dialog stays
     * only while a download is outstanding, so it is dismissed for built-in skins, files already
     * present and requests that failed to start.
     */
    @Override
    public void onGetTouch(int objId) {

        // スキンID設定＆画面更新
        if (!setCarrierSkin(objId)) {
            // スキン設定失敗時はエラーメッセージ表示
            changeScreen(0);
        }

        // ダイアログの消去
        if (!mRequestCarrierSkinFileStatus) {
            mDialog.dismiss();
        }
    }

    /**
     * スキンリスト設定.
     *
     * @param operatorID
     * @return true:スキンリスト設定完了 / false:スキンリスト設定未完了
     */
    private boolean setCarrierSkinList(String operatorID) {

        // back_path is passed to the list request and, when the list comes back empty, created as
        // a directory.
        String back_path = mModel.getCarrierThumbnailPath();

        // The flag is raised before the request so that a callback arriving straight away already
        // finds it set.
        mRequestCarrierSkinListsStatus  = true;
        try {
            final String uid = SearchManagerCarrierSkin.getInstance(mInstance)
                .requestCarrierSkinLists(new CarrierSkinListsListener() {

                    @Override
                    public void onCarrierSkinListsReceived(String uid, CarrierSkinListsInterface carrierSkinLists) {
                        // Ignored once the watchdog or destroyScreen has cleared the flag.
                        if (!mRequestCarrierSkinListsStatus) {
                            return;
                        }
                        mRequestCarrierSkinListsStatus = false;

                        // An empty list is not stored, so the model keeps whatever list it held;
                        // the directory is created and the view redrawn as in the other branch.
                        if (0 == carrierSkinLists.size()) {
                            File file = new File(back_path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            // 進捗ダイアログ消去
                            mDialog.dismiss();

                            mView.viewUpdate();
                        } else {
                            // スキンリストをモデルに設置
                            mModel.setCarrierSkinLists(carrierSkinLists);

                            // 進捗ダイアログ消去
                            mDialog.dismiss();

                            mView.viewUpdate();
                        }
                    }
                }, operatorID, back_path);
            // An empty uid counts as failure. The flag is lowered, and false makes the constructor
            // dismiss the dialog and draw the view itself.
            if (TextUtils.isEmpty(uid)) {
                // 失敗時はリクエスト状態を解除する
                mRequestCarrierSkinListsStatus = false;
                return false;
            } else {
                // タイムアウト監視
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // After 30 000 ms (30 * 1000), a flag that is still raised means
                                // no result came. The request is cancelled by uid, and the dialog
                                // and view are handled as the callback would handle an empty list.
                                Thread.sleep(sWaitTime);
                                if (mRequestCarrierSkinListsStatus) {
                                    mRequestCarrierSkinListsStatus = false;
                                    try {
                                        SearchManager.getInstance().cancel(uid);
                                    } catch (StbRemoteException e) {
                                        // nothing to do.
                                    }

                                    // 進捗ダイアログ消去
                                    mDialog.dismiss();

                                    mView.viewUpdate();
                                }
                            } catch (InterruptedException e) {
                            }
                        }}).start();

                // true means the dialog stays up until the callback or the watchdog dismisses it.
                return true;
            }
        } catch (StbRemoteException e) {
            // 失敗時はリクエスト状態を解除する
            mRequestCarrierSkinListsStatus = false;
            return false;
        }
    }

    /**
     * スキンID設定.
     *
     * @param objId 選択位置
     * @return true:スキンID設定完了 / false:スキンID設定未完了
     */
    private boolean setCarrierSkin(int objId) {
        // デフォルトスキンの場合.
        if (objId < DEFAULT_SKIN_NUMBER) {
            String skinId = null;

            // Positions 0 to 3 map in order to the four default_skin_id strings; for example,
            // objId 2 gives default_skin_id3.
            switch (objId) {
            case 0:
                skinId = mContext.getString(R.string.default_skin_id1);
                break;
            case 1:
                skinId = mContext.getString(R.string.default_skin_id2);
                break;
            case 2:
                skinId = mContext.getString(R.string.default_skin_id3);
                break;
            case 3:
                skinId = mContext.getString(R.string.default_skin_id4);
                break;
            default:
                return false;
            }

            // DefaultSkinUtility supplies the icon color id and background image resource for this
            // operator and skin. The model, the background and the view are then updated in that
            // order, and the result is immediate.
            DefaultSkinUtility defaultSkin = new DefaultSkinUtility(mOperatorId, skinId, mContext);
            String iconColorId = defaultSkin.getColorId();
            int id = defaultSkin.getImageResourceId();

            // デフォルトスキンID設定
            mModel.setValue(mOperatorId, skinId, iconColorId);

            // 背景設定
            SettingUtility.setBackground(mUiHandler, id);

            // スキンボタンの状態とブランド・メニュー・スキンの内容更新
            mView.updateSkinStatus();
            return true;
        } else {
            // Carrier Skinの場合
            if (mModel.getCarrierSkinLists() == null) {
                // Positions past the built-in four need the fetched list; without it, false brings
                // up the error popup.
                return false;
            }

            // SDカードの状態チェック
            if (!FileUtility.isSdMouted()) {
                // An unmounted SD card also counts as failure, before any dialog is shown.
                return false;
            }

            // 進捗ダイアログ表示
            mDialog.show();

            // キャリアスキンリスト取得
            CarrierSkinListsInterface carrierSkinLists = mModel.getCarrierSkinLists();
            // The list index is the position minus the four built-in skins; for example, objId 5
            // reads entry 1.
            int index = objId - DEFAULT_SKIN_NUMBER;

            final String skinId = carrierSkinLists.get(index).getSkinId();
            final String iconColorId = carrierSkinLists.get(index).getIconColorNo();

            // ローカル保存先パス取得
            String path = mModel.getCarrierSkinPath();
            // backupPath keeps the base directory for the download request, while path gets the
            // skin id and a slash appended, so the image is looked for at base + skinId +
            // "/skin.png".
            final String backupPath = path;
            path += skinId + "/";

            // ファイル存在チェック
            File skinFile = new File(path + SKIN_IMAGE_NAME);
            // A skin whose image is already on disk is applied at once. Unlike a built-in skin,
            // its background comes from the model's file path after setValue.
            if (skinFile.exists()) {
                // スキンIDと背景画像パス設定
                mModel.setValue(mOperatorId, skinId, iconColorId);

                // 背景設定
                SettingUtility.setBackground(mUiHandler, mModel.getBackgroundFilePath());

                // スキンボタンの状態とブランド・メニュー・スキンの内容更新
                mView.updateSkinStatus();
                return true;
            }

            // ダウンロード未済の場合、スキンファイルを要求する

            mRequestCarrierSkinFileStatus = true;
            // The flag is raised before the request; onGetTouch reads it right after this method
            // returns, which keeps the dialog shown during the download.
            try {
                final String uid = SearchManagerCarrierSkin.getInstance(mInstance)
                    .requestCarrierSkinFile(new CarrierSkinFileListenerInterface() {

                        @Override
                        public void onCarrierSkinFileListener(String uid, boolean result) {
                            // Skipped when the watchdog or destroyScreen has already cleared the
                            // flag.
                            if (!mRequestCarrierSkinFileStatus) {
                                return;
                            }
                            mRequestCarrierSkinFileStatus = false;

                            if (result) {
                                // スキンIDと背景画像パス設定
                                mModel.setValue(mOperatorId, skinId, iconColorId);

                                // 背景設定
                                SettingUtility.setBackground(mUiHandler, mModel.getBackgroundFilePath());
                                mView.updateSkinStatus();

                                // ダイアログの消去
                                mDialog.dismiss();
                                return;
                            } else {
                                // A failed download goes through changeScreen(0), which dismisses
                                // the dialog and shows the error popup.
                                changeScreen(0);
                            }
                        }
                    }, skinId, backupPath, mOrientation);
                // An empty uid fails at once; the caller then shows the error popup, and the
                // dialog is dismissed with it.
                if (TextUtils.isEmpty(uid)) {
                    // 失敗時はリクエスト状態を解除する
                    mRequestCarrierSkinFileStatus = false;
                    return false;
                } else {
                    // タイムアウト監視
                    new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A download still flagged after 30 seconds is cancelled by
                                    // uid and reported with the error popup.
                                    Thread.sleep(sWaitTime);
                                    if (mRequestCarrierSkinFileStatus) {
                                        mRequestCarrierSkinFileStatus = false;
                                        try {
                                            SearchManager.getInstance().cancel(uid);
                                        } catch (StbRemoteException e) {
                                            // nothing to do.
                                        }
                                        changeScreen(0);
                                    }
                                } catch (InterruptedException e) {
                                }
                            }}).start();
                }
            } catch (StbRemoteException e) {
                // 失敗時はリクエスト状態を解除する
                mRequestCarrierSkinFileStatus = false;
                return false;
            }
        }
        // The download was started; the dialog stays until the result or the timeout arrives.
        return true;
    }

    @Override
    public void destroyScreen() {
        // Lowering both flags before teardown makes any later callback or watchdog return without
        // touching the destroyed view.
        mRequestCarrierSkinFileStatus = false;
        mRequestCarrierSkinListsStatus = false;
        mView.destroyView();

        // 進捗ダイアログ解除
        mDialog.dismiss();

        // The view is destroyed and the dialog dismissed before the superclass teardown runs. Any
        // pending request is marked no longer outstanding, so its callback and watchdog do nothing.
        super.destroyScreen();
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // No key is handled here, back included; false reports every key as not handled by this
        // screen.
        return false;
    }
}
