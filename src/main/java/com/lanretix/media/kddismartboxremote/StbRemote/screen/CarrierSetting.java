/*
 * Drives the carrier choice step after prefecture selection, working on the same carrier data
 * object that CarrierSearchProvince hands over. The constructor fills the view with the prefecture
 * and list kept in that data. Each numeric touch first stores the view's list back into the data,
 * then moves on to confirmation or back to prefecture selection. Whether the flow began in
 * first-time setup or from app settings decides the cancel screen of each move and whether the
 * back key is handled.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CarrierSettingView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.io.Serializable;

/**
 * キャリア選択画面(キャリア選択) Class.
 *
 * @see ScreenContentAbstract
 */
public class CarrierSetting extends ScreenContentAbstract implements VCListener {

    /** 画面情報 */
    private CarrierCourseCreateData mCreateData = null;

    /** 画面 */
    private CarrierCourseVCInterface mView;

    /**
     * constructor.
     *
     * @param context  Context
     * @param handler  Handler
     * @param info     create data
     * @param observer run state observer
     */
    public CarrierSetting(Context context, Handler handler, SetContentData info,
                          RunStateObservable observer) {
        super(context, handler, info, observer);

        // 画面情報取得
        if (info.getScreenKey() instanceof CarrierCourseCreateData) {
            // Reusing the passed object lets the prefecture chosen on the previous screen be shown
            // here and carried on to confirmation.
            mCreateData = (CarrierCourseCreateData) info.getScreenKey();
        } else {
            mCreateData = new CarrierCourseCreateData(mScreenIdSource, false);
        }

        mCreateData.isAppSetting();

        // 画面
        mView = new CarrierSettingView(context, handler);
        // The saved prefecture and list must reach the view before viewUpdate draws it.
        mView.setPrefecture(mCreateData.getPrefecture());
        mView.setPrefectureLists(mCreateData.getPrefectureLists());
        mView.setTouchListener(this);
        mView.viewUpdate();
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.CARRIER_SETTING;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        return null;
    }

    /**
     * Returns from child screens need no handling here, because this screen opens none.
     */
    @Override
    public void terminalUpdateScreen(SetContentData info) {
        // nothing to do.
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        boolean result = false;

        switch (event.getKeyCode()) {
            // Back goes to prefecture selection only in first-time setup and passes the data back
            // so the choice is kept. In the settings flow, result stays false.
            case KeyEvent.KEYCODE_BACK:
                // 画面遷移（都道府県選択へ）
                if (!mCreateData.isAppSetting()) {
                    result = true;
                    super.changeContent(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE,
                            mCreateData.getScreenId(), mCreateData);
                }
                break;
        }

        return result;
    }

    @Override
    public void onGetTouch(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {
        // View touches that already name a target screen are forwarded unchanged, with no data
        // attached.
        changeScreen(code, cancelCode);
    }

    /**
     * 画面遷移実行.
     *
     * @param code
     * @param cancelCode
     */
    private void changeScreen(ScreenIdType.CODE code, ScreenIdType.CODE cancelCode) {
        super.changeContent(code, cancelCode, null);
    }

    @Override
    public void onGetTouch(int objId) {
        // 画面情報設定
        mCreateData.setPrefectureList(mView.getPrefectureList());

        // First-time setup: 0 goes to confirmation and 1 back to prefecture selection. Both use
        // the screen id held in the data as the cancel screen and pass the data along.
        if (!mCreateData.isAppSetting()) {
            switch (objId) {
                case 0:
                    // 画面遷移(次へ)
                    super.changeContent(ScreenIdType.CODE.CARRIER_CONFIRMATION,
                            mCreateData.getScreenId(), mCreateData);
                    break;
                case 1:
                    // 画面遷移(戻る)
                    super.changeContent(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE,
                            mCreateData.getScreenId(), mCreateData);
                    break;
                default:
                    break;
            }
        } else {
            // Settings flow: 0 goes to confirmation and 1 cancels. Both name CARRIER_COURSE as the
            // cancel screen, and cancel still passes the data along.
            switch (objId) {
                case 0:
                    // 画面遷移(進む)
                    super.changeContent(ScreenIdType.CODE.CARRIER_CONFIRMATION,
                            ScreenIdType.CODE.CARRIER_COURSE, mCreateData);
                    break;
                case 1:
                    // 画面遷移(キャンセル（コース選択へ）)
                    super.changeContent(ScreenIdType.CODE.NOT_LINK,
                            ScreenIdType.CODE.CARRIER_COURSE, mCreateData);
                    break;
                default:
                    break;
            }
        }
    }
}
