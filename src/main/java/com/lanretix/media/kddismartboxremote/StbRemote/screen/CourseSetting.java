/*
 * Runs the course-setting screen in one of two modes chosen by CarrierCourseCreateData. In the
 * normal selection flow, the view shows either Next alone or Back and Next. In app-setting mode,
 * only Cancel is shown and the old operator course is passed to the view. The view is built over a
 * SettingDbModel and reports numbered selections through onGetTouch(int). changeScreen maps these
 * to base-class changeContent calls, or opens a CommonPopup error pop-up for selection 4. When a
 * CommonPopup returns, terminalUpdateScreen clears the parental lock and ends the app, redraws the
 * view, or moves to the course screen. Every back key press is consumed.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.SettingDbMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.CourseSettingView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CarrierCourseVCInterface;

import java.io.Serializable;

public class CourseSetting extends ScreenContentAbstract implements VCListener{
    private SettingDbMCInterface    mSettingModel;  // 設定DBアクセスModel部
    private CarrierCourseCreateData mCreateData;    // 構築用データの保持
    private CarrierCourseVCInterface mView;         // View部


    /*
    コンストラクタ
    */
    public CourseSetting(Context context, Handler screenHandler, SetContentData data,
                         RunStateObservable obser){
        super(context, screenHandler, data, obser);

        // 設定データ構築
        if(data.getScreenKey() instanceof CarrierCourseCreateData){
            mCreateData =(CarrierCourseCreateData)data.getScreenKey();
        } else {
            // Without a CarrierCourseCreateData key, defaults are built from the inherited
            // mScreenIdSource and two fixed flags. This means mCreateData is never null afterward,
            // and later methods read it without a check.
            mCreateData = new CarrierCourseCreateData(mScreenIdSource ,false, true);
        }
        boolean isAppSetting = mCreateData.isAppSetting();
        // 設定/各部初期化
        mSettingModel = new SettingDbModel(context);
        // The view receives the same SettingDbModel instance held in mSettingModel, cast back to
        // its concrete class.
        mView         = new CourseSettingView(context, screenHandler,
                (SettingDbModel) mSettingModel);

        // App-setting mode gets Cancel only; otherwise isAuto chooses between Next alone and Back
        // and Next.
        if(!isAppSetting){
            // 画面遷移ボタンタイプ選択が要
            if (mCreateData.isAuto()) {
                mView.setScreenType(CarrierCourseVCInterface.TYPE.BUTTON_NEXT);
            } else {
                mView.setScreenType(CarrierCourseVCInterface.TYPE.BUTTON_BACK_NEXT);
            }
        } else {
            // 画面遷移ボタンは"キャンセル"のみで操作
            mView.setScreenType(CarrierCourseVCInterface.TYPE.BUTTON_CANCEL);
            // The old operator course is passed to the view only in app-setting mode.
            mView.setOldOperatorCourse(mCreateData.getOldOperatorCourse());
        }
        mView.setTouchListener( this );
        mView.viewUpdate();
    }


    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.COURSE_SETTING;
    }


    @Override
    public void terminalUpdateScreen( SetContentData returnData ){
        // Only returns from COMMON_POPUP are handled; returns from any other screen change
        // nothing.
        if(returnData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP){
            if(returnData.getScreenKey() instanceof CommonPopReturnData ){
                // If getCheck is true, the parental lock is cleared through ProgramManager and the
                // app is ended. A StbRemoteException from the lock call is caught with no action,
                // so callAppFinish runs either way. If getCheck is false, the view is redrawn.
                if(((CommonPopReturnData)returnData.getScreenKey()).getCheck()){
                    try {
                        ProgramManager.getInstance().setParentalLockState(false);
                    } catch (StbRemoteException e) {
                    }
                    callAppFinish();        // アプリ終了
                }else {
                    mView.viewUpdate();
                }
            } else {
                // ポップアップ画面からの遷移
                if(mCreateData.isAppSetting()) {
                    // A pop-up return without a CommonPopReturnData moves to CARRIER_COURSE, but
                    // only in app-setting mode; in normal mode it does nothing.
                    changeScreen( ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.CARRIER_COURSE );
                }
            }
        }
    }


    @Override
    public View getView(){
        return mView.getView();
    }


    @Override
    protected boolean pressKey( KeyEvent event ){

        // Non-back keys are left unhandled.
        if( event.getKeyCode() != KeyEvent.KEYCODE_BACK ){
            return false;
        }

        // システムバック走査
        if( !mCreateData.isAppSetting() ){
            // キャリア選択の場合、画面戻る動作のみ
            if( !mCreateData.isAuto() ) {
                // In normal, non-auto mode, back passes CARRIER_SEARCH_PROVINCE as the back id,
                // targets the create data's screen id, and hands the create data on. In auto mode
                // nothing moves.
                super.changeContent( ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, mCreateData.getScreenId(),
                        mCreateData );
            }
        } else {
            // 設定モードではViewのデータを戻す
            mView.dataRollback( 1 );
        }
        // True in every branch, so back is consumed even in auto mode where no transition happens.
        return true;
    }


    /*
    タッチイベント受付
     */
    @Override
    public void onGetTouch(ScreenIdType.CODE backScreenId, ScreenIdType.CODE changeScreenId) {
        changeScreen(backScreenId, changeScreenId);
    }
    @Override
    public void onGetTouch(int selected10) {
        // Numbered selections from the view are resolved by the int overload of changeScreen.
        changeScreen(selected10);
    }


    /*
    【内部処理】画面遷移要求
     __ in backScreenId      戻り先画面ID
     __ in changeScreenId    遷移先画面ID
     */
    private void changeScreen(ScreenIdType.CODE backScreenId, ScreenIdType.CODE changeScreenId) {
        super.changeContent(backScreenId, changeScreenId, null);
    }
    private void changeScreen(int selected10) {
        // Each selection number means something different in each mode. For example, 2 and 3 act
        // only in normal mode, and 0 and 1 only in setting mode; any unlisted number does nothing.
        if( !mCreateData.isAppSetting() ){
            // 通常の選択モード
            switch( selected10 ){
                case 2:
                    // 戻る
                    super.changeContent( ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, mCreateData.getScreenId(), mCreateData );
                    break;
                case 3:
                    // 次へ
                    super.changeContent( ScreenIdType.CODE.NOT_LINK, mCreateData.getScreenId(), null );
                    break;
                case 4:
                    // システムエラー時共通処理
                    CommonPopData commonPopData = new CommonPopData();

                    commonPopData.intMessageId = R.string.popName_dataGetErrMsg;

                    commonPopData.intNegaBtnTxtId = R.string.popName_BtnRetry;
                    // The Retry button brings the pop-up back to this screen's own id.
                    commonPopData.codeNegaBackBtnId = getScreenId();
                    commonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    // The positive button becomes app-end when this screen was reached from
                    // LAUNCH, either directly through the inherited mScreenIdSource or as recorded
                    // in the create data. Back is then disabled on the pop-up. Otherwise the
                    // button is Back, aimed at the create data's screen id.
                    if( mScreenIdSource == ScreenIdType.CODE.LAUNCH
                            || (mCreateData.getScreenIdSource() != null
                                    && mCreateData.getScreenIdSource() == ScreenIdType.CODE.LAUNCH) ){
                        commonPopData.intPosiBtnTxtId = R.string.popName_BtnAplEnd;
                        commonPopData.codePosiBackBtnId = getScreenId();
                        commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                        // 終了ボタン時のみ、無操作
                        commonPopData.backInvalidFlg = true;
                    } else {
                        commonPopData.intPosiBtnTxtId = R.string.popName_BtnBack;
                        commonPopData.codePosiBackBtnId = mCreateData.getScreenId();
                        commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                    }

                    // COMMON_POPUP is passed as the back id, which matches the source id that
                    // terminalUpdateScreen checks for.
                    super.changeContent( ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK, new CommonPopCreateData( commonPopData ) );
                    break;

            }
        } else {
            // 設定モード
            switch( selected10 ){
                // Selections 0 and 1 both return to CARRIER_COURSE with no data.
                case 0:
                    // コース画面へ戻る
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.CARRIER_COURSE, null);
                    break;
                case 1:
                    // コース画面へ戻る
                    super.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.CARRIER_COURSE, null);
                    break;
                case 4:
                    // システムエラー時共通処理
                    CommonPopData commonPopData = new CommonPopData();

                    commonPopData.intMessageId = R.string.popName_dataGetErrMsg;

                    commonPopData.intNegaBtnTxtId = R.string.popName_BtnRetry;
                    commonPopData.codeNegaBackBtnId = getScreenId();
                    commonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;

                    // In setting mode the positive button is always Back to CARRIER_COURSE, and no
                    // app-end choice is offered.
                    commonPopData.intPosiBtnTxtId = R.string.popName_BtnBack;
                    commonPopData.codePosiBackBtnId = ScreenIdType.CODE.CARRIER_COURSE;
                    commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

                    // The pop-up data is wrapped in CommonPopCreateData, the type that CommonPopup
                    // reads from its screen key.
                    super.changeContent( ScreenIdType.CODE.COMMON_POPUP, ScreenIdType.CODE.NOT_LINK, new CommonPopCreateData( commonPopData ) );
            }
        }
    }


    @Override
    protected Serializable getCreateKey(){
        // No create key is supplied for this screen, unlike the pop-ups, which return their build
        // data.
        return null;
    }


    @Override
    public ScreenSettingData getScreenSetting() {
        return null;
    }
}
