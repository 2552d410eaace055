/*
 * Shows a popup for choosing a person from search results by placing pop_search_person_candidate
 * inside the main area of pop_search_person_candidate_frame. The title and the thumbnail loading
 * are both posted to the stored handler. Thumbnails are requested only after the screen transition
 * has ended. destroyScreen destroys the content frame before the superclass runs its own cleanup.
 * getView returns the outer frame.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AbstractFrame;
import com.lanretix.media.kddismartboxremote.StbRemote.view.SearchPersonCandidateFrame;

import java.io.Serializable;

/**
 * 画面:人物選択popupウィンドウ
 */
public class SearchPersonCandidate extends ScreenContentAbstract implements CommonVCListener {

    /**
     * Kept so the thumbnail request in notifiedEndScreenTransition can be posted to the same
     * handler as the title.
     */
    private Handler mHandler;
    private View mPopView;           // 画面のView
    private View mView;              // 画面のView

    /**
     * コンストラクタ
     *
     * @param context context
     * @param handler メインメッセージング
     * @param setContentData SetContentData
     * @param runStateObservable RunStateObservable
     */
    public SearchPersonCandidate(Context context, Handler handler, SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, handler, setContentData, runStateObservable);
        mHandler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPopView = inflater.inflate(R.layout.pop_search_person_candidate_frame, null);

        mView = inflater.inflate(R.layout.pop_search_person_candidate, null);
        ((ViewGroup) mPopView.findViewById(R.id.lay_PopCommonTxt_MainArea)).addView(mView);
        // Posted after the content has been added, so the title text is set when the handler runs
        // the runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((TextView) mPopView.findViewById(R.id.txt_PopCommonTxt_Message)).setText("検索結果 人物選択");
            }
        });

        // If the content is not an AbstractFrame, it gets neither the screen reference nor the
        // launch parameters.
        if (mView instanceof AbstractFrame) {
            AbstractFrame abstractFrame = (AbstractFrame) mView;
            abstractFrame.setScreen(this);
            abstractFrame.setLaunchParams(setContentData != null ? setContentData.getScreenKey() : null);
        }
    }

    /**
     * 実装画面IDの取得
     */
    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.SEARCH_PERSON_CANDIDATE;
    }

    @Override
    protected boolean pressKey(KeyEvent keyEvent) {
        // No key is consumed, so every key event is left to the caller.
        return false;
    }

    /**
     * 画面作成時のデータ取得 継承クラスでオーバーライド
     */
    @Override
    protected Serializable getCreateKey() {
        return new CommonCreateData();
    }

    /**
     * 画面表示に関するクラスの設定
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // Touch is turned off in both setting slots, and the title resource is fsName_Epg.
        return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_Epg, false);
    }

    /**
     * 画面のViewを取得する
     */
    @Override
    public View getView() {
        // Returns the outer frame, which contains both the title and the content.
        return mPopView;
    }

    /**
     * 画面のViewを破棄する
     */
    @Override
    public void destroyScreen() {
        // The content frame's destroyView runs first, and the superclass's destroyScreen runs
        // after it.
        if (mView instanceof AbstractFrame) {
            ((AbstractFrame) mView).destroyView();
        }
        super.destroyScreen();
    }

    @Override
    public void notifiedEndScreenTransition() {
        super.notifiedEndScreenTransition();
        if (mView instanceof AbstractFrame) {
            // Posting the request puts the thumbnail loading on the handler after the transition
            // has finished, instead of running it inside this callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SearchPersonCandidateFrame) mView).getPersonThumbnail();
                }
            });
        }
    }

    /**
     * Touch callbacks are ignored on this popup.
     */
    @Override
    public void onGetTouch(int resourceId) {

    }
}
