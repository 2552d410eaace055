/*
 * Builds the genre search screen from the fs_search_genre layout and recolours its back button and
 * title for the white skin. The view is bound to this screen and its launch key only when it is an
 * AbstractFrame. The screen consumes no keys itself, keeps touch enabled, and uses the shared main
 * appear and disappear animations on the same view.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import java.io.Serializable;

/**
 * 画面：(検索=)ジャンル検索
 *
 */
public class SearchGenre extends ScreenContentAbstract implements CommonVCListener {

    /**
     * Inflated once in the constructor and returned by getView; it is also the target of both
     * animations.
     */
    private View mView;         // 画面のView
    /**
     * コンストラクタ
     *
     * @param context context
     * @param handler Handler メインメッセージング
     * @param setContentData SetContentData
     * @param runStateObservable RunStateObservable
     */
    public SearchGenre(Context context, Handler handler, SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, handler, setContentData, runStateObservable);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.fs_search_genre, null);
        // Must run after mView is assigned, because it looks up the back button and the title
        // inside it.
        setSkinColor(context);
        // If the root view is not an AbstractFrame, it gets neither the screen reference nor the
        // launch parameters.
        if (mView instanceof AbstractFrame) {
            AbstractFrame abstractFrame = (AbstractFrame)mView;
            abstractFrame .setScreen(this);
            abstractFrame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null);
        }
    }

    /**
     * Only the white skin changes anything here: a black back button and black title text. On any
     * other skin, or when ProgramManager throws StbRemoteException, the layout's colours are left
     * as they are.
     */
    private void setSkinColor(Context context) {
        Resources res = context.getResources();
        try {
            if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                Button backButton = (Button) mView.findViewById(R.id.btn_search_genre_back);
                TextView titleText = (TextView) mView.findViewById(R.id.txt_search_genre_title);
                backButton.setBackgroundResource(R.drawable.com_bt_back_black);
                titleText.setTextColor(res.getColor(R.color.blackColor));
            }
        } catch (StbRemoteException e) {
            // 既定の配色のまま
        }
    }

    /**
     * 実装画面IDの取得
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.SEARCH_GENRE;
    }

    /**
     * 入力したキーコード処理
     */
    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // Always returns false, so no key is consumed by this screen.
        return false;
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
        return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
                    ScreenSettingType.CODE.VALIDATE_TOUCH, R.string.fsName_Epg, false);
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
        // Both animations use mView, the same view that getView returns.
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
     * Touch callbacks are ignored on this screen.
     */
    @Override
    public void onGetTouch(int resourceId) {

    }
}
