/*
 * Shows search candidates as a popup by placing the pop_search_by_voice_candidate content inside
 * the main area of the shared pop_common_text frame. The title text is set through a runnable
 * posted to the handler. The content view is bound to this screen and its launch key only when it
 * is an AbstractFrame. The popup turns touch off in both setting slots, consumes no keys, and
 * gives the outer frame to the screen controller.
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

import java.io.Serializable;

/**
 * 画面:検索候補popupウィンドウ
 */
public class SearchByVoiceCandidate extends ScreenContentAbstract implements CommonVCListener {

    /**
     * The outer popup frame; getView returns this view, not the content view.
     */
    private View mPopView;              // 画面のView：pop_common_textを利用する
    /**
     * The inner content view, added as a child of the popup's main area.
     */
    private View mView;     // 画面のView

    /**
     * コンストラクタ
     *
     * @param context context
     * @param handler メインメッセージング
     * @param setContentData SetContentData
     * @param runStateObservable RunStateObservable
     */
    public SearchByVoiceCandidate(Context context, Handler handler, SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, handler, setContentData, runStateObservable);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //pop_common_textにタイトル追加
        mPopView = inflater.inflate(R.layout.pop_common_text, null);
        // The title is set later, when the handler runs the posted runnable, not during the
        // constructor.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((TextView) mPopView.findViewById(R.id.txt_PopCommonTxt_Message)).setText("検索候補");
            }
        });
        //中身
        mView = inflater.inflate(R.layout.pop_search_by_voice_candidate, null);
        ((ViewGroup) mPopView.findViewById(R.id.lay_PopCommonTxt_MainArea)).addView(mView);
        // If the inflated content is not an AbstractFrame, it gets neither the screen reference
        // nor the launch parameters.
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
        return ScreenIdType.CODE.SEARCH_BY_VOICE_CANDIDATE;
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
        // Returns the outer frame so that the title and the content are shown together.
        return mPopView;
    }

    /**
     * Touch callbacks are ignored on this popup.
     */
    @Override
    public void onGetTouch(int resourceId) {
    }
}
