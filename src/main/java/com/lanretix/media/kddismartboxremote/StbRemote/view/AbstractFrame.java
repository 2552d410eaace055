/*
 * Provides the base FrameLayout that each screen's view group extends. It holds the
 * ScreenContentAbstract that owns the screen, and forwards navigation requests to it after closing
 * the soft keyboard: call, jump, return, change, external app or external service. It stores
 * launch and return parameters and passes each one to the onLoad or onReload hook. It also checks
 * a favorite against the saved list before adding it through ProgramManager, and shows a
 * one-button popup when the favorite is a duplicate or the add fails. It logs errors through
 * LogManager, keeps at most one progress dialog referenced at a time, and gives empty key hooks
 * that subclasses override.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * 全画面毎に用意するView群クラスのスーパークラス
 *
 */
public abstract class AbstractFrame extends FrameLayout {
    /** 表示先画面の画面content */
    private ScreenContentAbstract mScreen;

    /** 呼び出し元から渡された引数格納用領域 */
    private Serializable mLaunchParams;

    /** ReturnContent時のオプション */
    private Serializable mReturnParams;

    protected boolean mSuggestFlg = false;

    /** メインスレッドのハンドラ */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /** 処理中に表示するダイアログ */
    private ProgressDialog mTheProgress = null;

    public ScreenContentAbstract getScreen() {
        return mScreen;
    }

    /**
     * 表示先画面のscreenContent設定
     *
     * @param content 表示先画面のscreenContent
     */
    public void setScreen(final ScreenContentAbstract content) {
        // Set this before any navigation call, because each of those methods returns silently
        // while mScreen is null.
        mScreen = content;
    }

    /**
     * 画面ID(呼び出し元)を取得
     *
     * @return 画面ID(呼び出し元)
     */
    public ScreenIdType.CODE getBackScreenIdSource() {
        // This reads mScreen directly, so calling it before setScreen throws a
        // NullPointerException.
        return mScreen.getBackScreenIdSource();
    }

    /**
     * setLaunchParamsから呼び出されるメソッド
     *
     * @param params テンプレート画面のComponentsにLaunchParamsとして設定したいデータ
     */
    protected void onLoad(final Serializable params) {
    }

    /**
     * 引数セット
     *
     * @param params 引数
     */
    public void setLaunchParams(final Serializable params) {
        mLaunchParams = params;

        // The value is stored first, so an onLoad override that calls getLaunchParams sees the new
        // value; a null params is stored and passed on unchanged.
        onLoad(mLaunchParams);
    }

    /**
     * 引数を取得
     *
     * @return 引数
     */
    public Serializable getLaunchParams() {
        return mLaunchParams;
    }

    /**
     * setReturnParamsから呼び出されるメソッド
     *
     * @param params テンプレート画面のComponentsにReturnParamsとして設定したいデータ
     */
    protected void onReload(final Serializable params) {
    }

    /**
     * 引数セット(ReturnContent時)
     *
     * @param params 引数
     */
    public void setReturnParams(final Serializable params) {
        mReturnParams = params;

        // Uses the same order as setLaunchParams: store the value, then let the onReload override
        // react to the data handed back when a later screen returns to this one.
        onReload(mReturnParams);
    }

    /**
     * 引数を取得(ReturnContent時)
     *
     * @return 引数
     */
    public Serializable getReturnParams() {
        return mReturnParams;
    }

    /**
     * ソフトキーボードを非表示にする
     *
     * @param view ウィンドウトークンを取得するView
     */
    protected void hideIme(final View view) {
        // Closes the keyboard attached to the given view's window; flags 0 sets neither
        // HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * ソフトキーボードを閉じてから表示先画面を呼び出す
     *
     * @param createData 表示先画面のLaunchParams相当のデータ
     * @param screenId   表示先画面のscreenID
     */
    public void callContent(final ScreenIdType.CODE screenId,
                            final Serializable createData) {
        // Without a screen the request is dropped and the keyboard stays open; with one, the
        // keyboard is hidden through this frame's window token before the next screen is
        // requested.
        if (mScreen != null) {
            hideIme(this);
            mScreen.callContent(screenId, createData);
        }
    }

    /**
     * 遷移先画面を戻り先プライオリティの設定をせずに追加する。
     * 
     * @param screenId
     * @param createData
     */
    public void jumpContent(final ScreenIdType.CODE screenId, final Serializable createData) {
        // Uses the same guard and keyboard handling as callContent; only the ScreenContentAbstract
        // method that is called differs.
        if (mScreen != null) {
            hideIme(this);
            mScreen.jumpContent(screenId, createData);
        }
    }

    /**
     * 表示されている画面を消去して1枚前の画面を再度表示させる
     */
    public void returnContent() {
        // The keyboard is hidden before the current screen is removed, so it does not stay open
        // over the screen shown next.
        if (mScreen != null) {
            hideIme(this);
            mScreen.returnContent();
        }
    }

    /**
     * 外部アプリ呼び出し
     * 
     * @param externalIntent
     * */
    public void callExternalApp(Intent externalIntent) {
        // External launches also close the keyboard first, and they are skipped when no screen is
        // set; callExternalService below follows the same pattern.
        if (mScreen != null) {
            hideIme(this);
            mScreen.callExternalApp(externalIntent);
        }
    }

    /**
     * 外部サービス呼び出し
     * 
     * @param externalIntent
     * */
    public void callExternalService(Intent externalIntent) {
        if (mScreen != null) {
            hideIme(this);
            mScreen.callExternalService(externalIntent);
        }
    }

    /**
     * ソフトキーボードを閉じてから画面を切り替える
     * 
     * @param nextScreenId
     * @param returnScreenId
     * @param createData
     */
    public void changeContent(final ScreenIdType.CODE nextScreenId,
                              final ScreenIdType.CODE returnScreenId, final Serializable createData) {

        if (mScreen != null) {
            hideIme(this);

            // 戻り先が現在の画面と同じ場合はリンクなしにする
            ScreenIdType.CODE backId = returnScreenId;
            // Example: on screen A, changeContent(B, A, data) passes NOT_LINK as the back id, so B
            // gets no link back to the screen it replaces; any other returnScreenId is passed on
            // unchanged.
            if (returnScreenId == mScreen.getScreenId()) {
                backId = ScreenIdType.CODE.NOT_LINK;
            }

            mScreen.changeContent(nextScreenId, backId, createData);
        }
    }

    /**
     * Viewの後始末をする
     */
    public void destroyView() {}

    /**
     * デバッグ用メゾット
     *
     * @param msg 表示したい文字列
     */
    protected void debug(final String msg, Object... format) {
    }

    /**
     * 番組に対してお気に入り登録のポップアップを表示する為にcallContentを呼び出す
     * 
     * @param dragSrc
     *            Dragの起点となったView
     * @param viewX
     *            Dragの起点となったViewのX座標
     * @param viewY
     *            Dragの起点となったViewのY座標
     * @param program
     *            ProgramInterface
     */
    public void popupFavorite(final View dragSrc, final int viewX, final int viewY,
                              final ProgramInterface program) {
        // お気に入り操作禁止（即リターン）
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            // When ProgramManager's shared instance reports isStbCheck as true, no shadow builder
            // or popup is created.
            return;
        }

        // back画面へ、表示画面とターゲットデータセットして呼び出す
        CorrectShadowBuilder shadowBuilder = new CorrectShadowBuilder(dragSrc, viewX, viewY);
        // The touch point inside dragSrc goes to the shadow builder, and the view, the shadow and
        // the program are bundled as one DndParam that becomes the popup's launch data.
        FavoriteRegisterFrame.DndParam launchParams = new FavoriteRegisterFrame.DndParam(dragSrc,
                shadowBuilder, program);
        // This goes through this frame's callContent, so the keyboard is hidden first and nothing
        // opens when mScreen is null.
        callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, launchParams);
    }

    /**
     * 人/グループに対してお気に入り登録のポップアップを表示する為にcallContentを呼び出す
     * 
     * @param dragSrc
     *            Dragの起点となったView
     * @param viewX
     *            Dragの起点となったViewのX座標
     * @param viewY
     *            Dragの起点となったViewのY座標
     * @param talent
     *            TalentInterface
     */
    public void popupFavorite(final View dragSrc, final int viewX, final int viewY,
                              final TalentInterface talent) {
        // お気に入り操作禁止（即リターン）
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            // Follows the same flow as the program overload; only the target stored in DndParam is
            // a TalentInterface.
            return;
        }

        // back画面へ、表示画面とターゲットデータセットして呼び出す
        CorrectShadowBuilder shadowBuilder = new CorrectShadowBuilder(dragSrc, viewX, viewY);
        FavoriteRegisterFrame.DndParam launchParams = new FavoriteRegisterFrame.DndParam(dragSrc,
                shadowBuilder, talent);
        callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, launchParams);
    }

    /**
     * タイトルに対してお気に入り登録のポップアップを表示する為にcallContentを呼び出す
     * 
     * @param dragSrc
     *            Dragの起点となったView
     * @param viewX
     *            Dragの起点となったViewのX座標
     * @param viewY
     *            Dragの起点となったViewのY座標
     * @param title
     *            PersonInterface
     */
    public void popupFavorite(final View dragSrc, final int viewX, final int viewY,
                              final PersonInterface title) {
        // お気に入り操作禁止（即リターン）
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            // Follows the same flow as the program overload, with a PersonInterface as the target.
            return;
        }

        // back画面へ、表示画面とターゲットデータセットして呼び出す
        CorrectShadowBuilder shadowBuilder = new CorrectShadowBuilder(dragSrc, viewX, viewY);
        FavoriteRegisterFrame.DndParam launchParams = new FavoriteRegisterFrame.DndParam(dragSrc,
                shadowBuilder, title);
        callContent(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, launchParams);
    }

    /**
     * 指定のお気に入りを登録する.
     * 
     * @param favorite　
     *            登録するお気に入り
     */
    protected void registerFavorite(FavoriteInterface favorite) {
        // The new favorite is compared with every saved entry, using the rule for that saved
        // entry's action. It is added only when no entry matches, and a failed add shows a
        // different popup.
        try {
            // A null favorite throws a NullPointerException here, which the StbRemoteException
            // catch does not handle.
            Log.d("EPG", String.format("registerFavorite(%s)", favorite.toString()));
            ProgramManager aPM = ProgramManager.getInstance();

            // A null list means nothing is saved, so the loop is skipped and the favorite goes
            // straight to addFavoriteList.
            FavoritesInterface favoriteList = aPM.getFavoriteList();
            boolean duplication = false;
            if (favoriteList != null) {
                for (FavoriteInterface favoriteItem : favoriteList) {
                    switch (favoriteItem.getFavoriteAction()) {
                        case TUNING:
                            // TUNING counts as a duplicate only when both channels exist and their
                            // URIs are equal; a missing channel on either side never counts.
                            if ((favoriteItem.getChannel() != null)
                                    && (favorite.getChannel() != null)
                                    && (favoriteItem.getChannel().getUri().equals(favorite
                                            .getChannel().getUri()))) {
                                registFavoriteDuplicationError();
                                duplication = true;
                            }
                            break;
                        case SEND_KEY_EVENT:
                            // SEND_KEY_EVENT compares key codes with ==; the saved entry's action
                            // picks the rule, not the new favorite's action.
                            if (favoriteItem.getKeyCode() == favorite.getKeyCode()) {
                                registFavoriteDuplicationError();
                                duplication = true;
                            }
                            break;
                        case APPLICATION:
                            // APPLICATION needs a saved package name, and equals against a null
                            // new name is false. For example, a saved "x" and a new null name are
                            // not duplicates.
                            if ((favoriteItem.getPackageName() != null)
                                    && (favoriteItem.getPackageName().equals(favorite
                                            .getPackageName()))) {
                                registFavoriteDuplicationError();
                                duplication = true;
                            }
                            break;
                        case KEYWORD:
                            // KEYWORD uses the same null-tolerant equals check, applied to the
                            // search strings.
                            if ((favoriteItem.getSearchString() != null)
                                    && (favoriteItem.getSearchString().equals(favorite
                                            .getSearchString()))) {
                                registFavoriteDuplicationError();
                                duplication = true;
                            }
                            break;
                        // Any other action is never treated as a duplicate.
                        default:
                            break;
                    }
                }
            }
            if (duplication == false) {
                // Any result code other than the encoded SUCCESS value counts as a failure and
                // shows the add-error popup; a successful add shows nothing here.
                if (aPM.addFavoriteList(favorite).getResult() != ProgramManagerResult.CODE.SUCCESS
                        .encode()) {
                    registFavoriteAddError();
                }
            }
        } catch (StbRemoteException e) {
            // ProgramManager failures are only logged; the user sees no popup.
            Log.e("EPG", "registerFavorite error", e);
        }
    }

    /**
     * The popup replaces the current content with NOT_LINK as its back id, and its button returns
     * to the screen this one was opened from. mScreen must be set, or this method throws.
     */
    private void registFavoriteAddError() {
        CommonPopUpScreen1buttonData dialogData = new CommonPopUpScreen1buttonData();
        dialogData.intTitleId = R.string.popName_FavoriteRegisterAdd;
        dialogData.intMessageId = R.string.textFavoritesAddError;
        dialogData.intPosiBtnTxtId = R.string.textYes;
        dialogData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        dialogData.codePosiBackBtnId = mScreen.getBackScreenIdSource();
        CommonPopUpScreen1buttonCreateData data =
                new CommonPopUpScreen1buttonCreateData(dialogData);
        mScreen.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                ScreenIdType.CODE.NOT_LINK, data);
    }

    /**
     * Differs from registFavoriteAddError only in its message resource.
     */
    private void registFavoriteDuplicationError() {
        CommonPopUpScreen1buttonData dialogData = new CommonPopUpScreen1buttonData();
        dialogData.intTitleId = R.string.popName_FavoriteRegisterAdd;
        dialogData.intMessageId = R.string.textFavoriteRegisterDuplication;
        dialogData.intPosiBtnTxtId = R.string.textYes;
        dialogData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        dialogData.codePosiBackBtnId = mScreen.getBackScreenIdSource();
        CommonPopUpScreen1buttonCreateData data =
                new CommonPopUpScreen1buttonCreateData(dialogData);
        mScreen.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                ScreenIdType.CODE.NOT_LINK, data);
    }

    /**
     * エラーを記録する。
     * 
     * @param format 書式文字列
     * @param args 引数
     */
    protected void error(String format, Object... args) {
        String message = null;

        // With no args the format is logged as is, so error("100%") logs "100%". With args it is
        // formatted, so error("%d items", 3) logs "3 items".
        if ((args == null) || (args.length == 0)) {
            message = format;
        } else {
            message = String.format(format, args);
        }
        // Every message is logged under the single code AP00001_UNDEFINED.
        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, message);

    }

    protected void error(Throwable error) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The full stack trace, causes included, becomes the logged message; the flush pushes
        // buffered output into the StringWriter before it is read.
        error.printStackTrace(pw);
        pw.flush();
        String message = sw.toString();
        LogManager.setLogError(ErrorState.CODE.AP00001_UNDEFINED, message);
    }

    /**
     * 処理中に使用するダイアログを作成してsetする.
     * 
     * @param msg
     */
    protected void createProgress(String msg) {
        // Any earlier dialog is dismissed first, so only one is referenced and no dialog is left
        // showing without a reference.
        deleteProgress();
        MainActivity activity = MainActivity.getMainActivity();
        // The dialog is built on the activity returned by MainActivity.getMainActivity, not on
        // this view's context.
        mTheProgress = new ProgressDialog(activity);
        // Touches outside the dialog do not cancel it; back-key cancelling is left at the dialog's
        // default.
        mTheProgress.setCanceledOnTouchOutside(false);
        mTheProgress.setMessage(msg);
        mTheProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mTheProgress.show();
    }

    /**
     * 処理中に使用するダイアログを消す.
     */
    protected void deleteProgress() {
        // With no dialog this does nothing; clearing the field tells createProgress and later
        // calls that no dialog is held.
        if (mTheProgress != null) {
            mTheProgress.dismiss();
            mTheProgress = null;
        }
    }

    /**
     * 決定キー押下
     *
     */
    public void enterKey(KeyEvent event) {
    }

    /**
     * 削除キー押下
     *
     * @param event
     */
    public void deleteKey(KeyEvent event) {
    }

    /**
     * バックキー押下
     *
     * @return true: 処理済、false: Androidに処理させる
     */
    public boolean backKey() {
        // Returning false lets Android handle the back key; a subclass returns true when it
        // consumes the key.
        return false;
    }

    /**
     * 右キー押下
     *
     * @param event
     */
    public void rightKey(KeyEvent event) {
    }

    /**
     * 左キー押下
     *
     * @param event
     */
    public void leftKey(KeyEvent event) {
    }

    /**
     * 数字キー押下
     *
     * @param itemNo
     */
    public void numberKey(int itemNo) {
    }

    /**
     * コンストラクタ
     *
     * @param context
     */
    public AbstractFrame(Context context) {
        // The three constructors mirror FrameLayout's, covering creation from code and inflation
        // from XML with attributes and a default style.
        super(context);

    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public AbstractFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public AbstractFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
