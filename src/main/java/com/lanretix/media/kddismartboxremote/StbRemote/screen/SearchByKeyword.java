/*
 * Builds the keyword search screen by inflating fs_search_by_keyword as an AbstractFrame, binding
 * it to this screen and its launch key, and recolouring it for the white skin. Hardware keys and
 * the keyboard's Next/Done actions are turned into the frame's key handlers. The constructor
 * registers this screen with RunStateObservable, and destroyScreen removes it again. The soft
 * keyboard is shown when the transition ends and on resume. Results returned from the common popup
 * are posted to the frame on the UI handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchByKeywordFrame;

import java.io.Serializable;

/**
 * 画面：(検索=)キーワード検索
 *
 */
public class SearchByKeyword extends ScreenContentAbstract implements CommonVCListener {

    /**
     * Kept so that destroyScreen can unregister this observer; it is cleared to null after that.
     */
    private RunStateObservable mRunStateObservable;
    /**
     * Stays null when the system returns no LayoutInflater, because then nothing is inflated.
     */
    private AbstractFrame mView;        // 画面

    /**
     * コンストラクタ
     *
     * @param context context
     * @param handler Handler メインメッセージング
     * @param setContentData SetContentData
     * @param runStateObservable RunStateObservable
     */
    public SearchByKeyword(Context context, Handler handler, SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, handler, setContentData, runStateObservable);
        mRunStateObservable = runStateObservable;
        // Paired with deleteObserver in destroyScreen; without that call the observable keeps a
        // reference to this screen.
        mRunStateObservable.addObserver(this);
        EpgDao.INSTANCE.setContext(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated with no parent and cast directly, so the layout's root view must be an
            // AbstractFrame subclass or the cast throws.
            mView = (AbstractFrame) inflater.inflate(R.layout.fs_search_by_keyword, null);
            // Must run after mView is assigned, because setSkinColor looks up child views inside
            // it.
            setSkinColor(context);
            mView.setScreen(this);
            // Without SetContentData the frame gets null launch parameters.
            mView.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null);
            EditText editText = (EditText) mView.findViewById(R.id.txt_search_by_keyword_keyword);
            // 「次へ」「完了」はEnterキーとして扱う
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // Masking drops the option flag bits, so only the action id is compared; a Done
                // action that carries extra flags still matches.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // Builds a synthetic Enter key-down event and sends it through the same
                        // frame handler that pressKey uses for a hardware Enter.
                        mView.enterKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        break;
                    default:
                        break;
                }
                // Returns false so the action is not consumed, which leaves the editor's default
                // handling for the action in place.
                return false;
            });
        }
    }

    /**
     * With the white skin, the back image, the keyword field and both buttons switch to black
     * variants; otherwise the default back image is used. If ProgramManager throws, the default
     * back image is set and the genre button keeps its layout visibility.
     */
    private void setSkinColor(Context context) {
        Resources res = context.getResources();
        try {
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                ImageView backImage = (ImageView) mView.findViewById(R.id.btn_search_by_keyword_back);
                backImage.setBackgroundResource(R.drawable.com_bt_back_black);

                EditText editText = (EditText) mView.findViewById(R.id.txt_search_by_keyword_keyword);
                // The padding is saved first because setBackgroundResource can replace it with the
                // new drawable's padding; it is restored right after.
                int paddingLeft = editText.getPaddingLeft();
                int paddingTop = editText.getPaddingTop();
                int paddingRight = editText.getPaddingRight();
                int paddingBottom = editText.getPaddingBottom();
                editText.setBackgroundResource(R.drawable.bg_btn_main_search_black);
                editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                editText.setTextColor(res.getColor(R.color.blackColor));

                Button deleteButton = (Button) mView.findViewById(R.id.btn_search_by_keyword_delete);
                deleteButton.setBackgroundResource(R.drawable.bg_btn_menu_popup_delete_black);
                deleteButton.setPadding(0, 0, 0, 0);
                deleteButton.setTextColor(res.getColorStateList(R.drawable.txt_search_by_keyword_btn_black));

                Button genreButton = (Button) mView.findViewById(R.id.btn_search_by_keyword_genre);
                genreButton.setBackgroundResource(R.drawable.bg_btn_menu_popup_delete_black);
                genreButton.setPadding(0, 0, 0, 0);
                genreButton.setTextColor(res.getColor(R.color.blackColor));
                // When the build is not for the AU destination and isStbCheck is false, the genre
                // button is hidden. The check after the if/else applies the same rule to both
                // skins.
                if(!BuildConfig.IS_AU_DEST) {
                    if (!ProgramManager.getInstance().isStbCheck()) {
                        genreButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                ImageView backImage = (ImageView) mView.findViewById(R.id.btn_search_by_keyword_back);
                backImage.setBackgroundResource(R.drawable.com_bt_back);
            }
            // Runs for both skins, so the genre button is hidden on the default skin as well.
            if(!BuildConfig.IS_AU_DEST) {
                Button genreButton = (Button) mView.findViewById(R.id.btn_search_by_keyword_genre);
                if (!ProgramManager.getInstance().isStbCheck()) {
                    genreButton.setVisibility(View.INVISIBLE);
                }
            }
        } catch (StbRemoteException e) {
            ImageView backImage = (ImageView) mView.findViewById(R.id.btn_search_by_keyword_back);
            backImage.setBackgroundResource(R.drawable.com_bt_back);
        }
    }

    /**
     * 実装画面IDの取得
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.SEARCH_BY_KEYWORD;
    }

    /**
     * 入力したキーコード処理
     */
    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // Returns true when the key was handled. Back returns the frame's own result. Left, right,
        // Enter, Delete and the number keys always count as handled.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return mView.backKey();
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mView.leftKey(keyEvent);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mView.rightKey(keyEvent);
                break;
            case KeyEvent.KEYCODE_ENTER:
                mView.enterKey(keyEvent);
                break;
            case KeyEvent.KEYCODE_DEL:
                mView.deleteKey(keyEvent);
                break;
            default: {
                int keyCode = keyEvent.getKeyCode();
                // A number key counts as handled only when convertNumberKey gives 0 or more; a
                // negative value falls through to return false.
                if (ViewUtility.isNumberKey(keyCode)) {
                    int number = ViewUtility.convertNumberKey(keyCode);
                    if (number >= 0) {
                        mView.numberKey(number);
                        break;
                    }
                }
                // Keys that are not recognised are reported as not consumed, so the caller can
                // handle them.
                return false;
            }
        }
        return true;
    }

    /**
     * 共通ポップアップからの戻り値を画面に反映する
     */
    @Override
    protected void terminalUpdateScreen(SetContentData setContentData) {
        // Only results coming from COMMON_POPUP with a non-null key are passed on to the frame;
        // all others go only to the superclass.
        super.terminalUpdateScreen(setContentData);
        if ((setContentData.getScreenKey() != null) && (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP)) {
            Serializable resultKey = setContentData.getScreenKey();
            // The key is copied into a local first so the lambda can capture it, and it is posted
            // so the frame is updated on the UI handler's thread.
            mUiHandler.post(() -> mView.setReturnParams(resultKey));
        }
    }

    /**
     * Shows the keyboard only after the transition has finished. The cast here has no instanceof
     * check, unlike the one in resume.
     */
    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        ((SearchByKeywordFrame) mView).showKeyboard();
    }

    /**
     * 画面作成時のデータ取得 継承クラスでオーバーライド
     */
    @Override
    protected Serializable getCreateKey() {
        // Returns a new CommonCreateData on every call.
        return new CommonCreateData();
    }

    /**
     * 画面表示に関するクラスの設定
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // Touch is enabled in both setting slots, and the title resource is fsName_Epg.
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH, ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_Epg, false);
    }

    /**
     * 画面のViewを取得する
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     * 画面表示アニメーションを取得する
     */
    @Override
    public ObjectAnimator getStartAnimation() {
        // Both animations work on mView, so they depend on the frame having been inflated.
        return ViewUtility.getAnimationMainAppear(mContext, mView);
    }

    /**
     * 画面非表示アニメーションを取得する
     */
    @Override
    public ObjectAnimator getEndAnimation() {
        return ViewUtility.getAnimationMainDisappear(mContext, mView);
    }

    /**
     * 画面終了時の処理
     */
    @Override
    public void destroyScreen() {
        // The null check and the reset to null make a second call skip the unregister step.
        super.destroyScreen();
        if (mRunStateObservable != null) {
            mRunStateObservable.deleteObserver(this);
        }
        mRunStateObservable = null;
    }

    /**
     * 復帰時にキーボードを表示する
     */
    @Override
    public void resume() {
        super.resume();
        if (mView instanceof SearchByKeywordFrame) {
            ((SearchByKeywordFrame) mView).showKeyboard();
        }
    }

    /**
     * Touch callbacks are ignored on this screen.
     */
    @Override
    public void onGetTouch(int resouceId) {
    }
}
