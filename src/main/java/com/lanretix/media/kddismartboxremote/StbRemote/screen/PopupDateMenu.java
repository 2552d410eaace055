/*
 * Date-picker popup: reads the currently selected date from DateMenuCreateData and shows it in a
 * PopupDateMenuView, with this screen as the view's listener. Both view callbacks close the popup
 * by calling changeContent with NOT_LINK and the inherited mScreenIdSource. Picking a date returns
 * it wrapped in DateMenuRturndata; any other button touch returns with no data. The view and date
 * are set up only when the screen key has the expected type.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DateMenuCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DateMenuRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupDateMenuVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupDateMenuView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupDateMenuVCInterface;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日付選択メニューポップアップ
 *
 */
public class PopupDateMenu extends ScreenContentAbstract implements PopupDateMenuVCListener{
    /** View Controllerインターフェース */
    private PopupDateMenuVCInterface mView;

    /** 選択状態日付 */
    private Calendar mNowDate;

    /**
     * コンストラクタ
     * @param context
     * @param handler
     * @param data
     * @param ois
     */
    public PopupDateMenu( Context context, Handler handler, SetContentData data, RunStateObservable ois ) {
        super(context, handler, data, ois);

        // 画面作成データ
        if( data.getScreenKey() instanceof DateMenuCreateData ){
            // Only when the screen key is DateMenuCreateData are the date and the view set up;
            // otherwise both fields stay null.
            DateMenuCreateData menuCreateData = (DateMenuCreateData)data.getScreenKey();
            // This date is passed to the view as the date shown as selected when the popup opens.
            mNowDate = menuCreateData.getmNowDate();

            // View
            mView = new PopupDateMenuView( context, handler, mNowDate );

            // View　セット
            mView.setTouchListener(this);
        }
    }

    /**
     * 画面ID取得
     */
    @Override
    public CODE getScreenId() {
        return CODE.POPUP_DATE_MENU;
    }


    /**
     * 画面設定取得
     */
    @Override
    public ScreenSettingData getScreenSetting() {
        // Both setting slots use INVALIDATE_TOUCH, together with the no-title string resource and
        // a false flag.
        return new ScreenSettingData( ScreenSettingType.CODE.INVALIDATE_TOUCH,  ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_NoTtitle, false);
    }

    /**
     * 生成データ取得
     */
    @Override
    protected Serializable getCreateKey() {
        // Returns null, so no create key is kept for this popup.
        return null;
    }

    /**
     *
     * 押下キー処理
     */
    @Override
    protected boolean pressKey(KeyEvent event) {
        // Returns false for every key event; keys are not consumed here.
        return false;
    }

    /**
     *
     * View取得
     */
    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    public void onGetTouch(int buttonId) {
        // Any button touch closes the popup, whatever buttonId is. It returns to the source screen
        // with null return data, so the caller gets no date.
        super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
    }

    /**
     * The picked date goes back to the source screen inside DateMenuRturndata, through the same
     * NOT_LINK change used for a plain touch.
     */
    @Override
    public void onGetTouch(Calendar date) {
        // 返却データ
        DateMenuRturndata rturndata = new DateMenuRturndata(date);

        // 画面遷移
        super.changeContent(CODE.NOT_LINK, mScreenIdSource, rturndata);
    }
}
