/*
 * Confirms a switch to another operator before moving to course setting. The constructor reads the
 * operator and sub-operator IDs from a DifferentOperatorCreateData key and asks the model to load
 * the prefecture lists. The model answers through onSetPrefectureLists, which returns early if the
 * ID is empty or unknown and otherwise draws the view and starts listening, or through onError,
 * which opens a retry popup. A confirmed touch stores the operator data, triggers a skin change
 * and opens course setting. When course setting comes back, this screen returns with reSetFlag
 * true, and mTerminateFlag repeats that for later updates from other sources.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.OperatorInformationModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CarrierCourseCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DifferentOperatorCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DifferentOperatorReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SkinChangeUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.DifferentOperatorConfirmationView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

import java.io.Serializable;

public class DifferentOperatorConfirmation extends ScreenContentAbstract implements
		CommonPopVCListner, OperatorInformationMCListener {

	
	private CommonPopVCInterface mView;
	
	/**
	 * Set once course setting has returned. After that, a terminal update from any source other
	 * than the popup or course setting returns with reSetFlag true again.
	 */
	private boolean mTerminateFlag = false;

	
	private OperatorInformationMCInterface mModel;

	
	/**
	 * Kept so that getCreateKey hands back the same key; it stays null when the screen key is of
	 * another type.
	 */
	private DifferentOperatorCreateData mPopCreateData = null;

	
	/**
	 * The empty default makes onSetPrefectureLists return at once when no create data was given;
	 * mSubOperatorId then stays null.
	 */
	private String mOperatorId = "";
	private String mSubOperatorId;
	
	
	
	public DifferentOperatorConfirmation(Context context, Handler uiHandler,
			SetContentData setContentData,
			RunStateObservable runStateObservable) {
		super(context, uiHandler, setContentData, runStateObservable);
		
		
		// The instanceof test also rejects a null key, leaving the defaults in place.
		if (setContentData.getScreenKey() instanceof DifferentOperatorCreateData) {
			mPopCreateData = (DifferentOperatorCreateData) setContentData
					.getScreenKey();
			// 既定のデータを取得する。
			mOperatorId = mPopCreateData.getOperatorId();
			mSubOperatorId = mPopCreateData.getSubOperatorId();
		}

		// モデルの取得
		mModel = new OperatorInformationModel(context);
		// The listener must be registered before setPrefectureLists, because the model reports its
		// result through onSetPrefectureLists or onError.
		mModel.setModelListener(this);

		// ビューの生成
		mView = new DifferentOperatorConfirmationView(mContext, mUiHandler);

		// MEMO： 事業者情報の取得
		// 事業者情報一覧を取得する。
		mModel.setPrefectureLists();
	}
	
	
	public ScreenSettingData getScreenSetting() {
		return null;
	}

	
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION;
	}

	
	public void terminalUpdateScreen(SetContentData setContentData) {
		// The answer from the common popup opened by displayPopup.
		if (setContentData.getScreenIdSource() == CODE.COMMON_POPUP) {
            if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
                // 変更の確認。
                if (((CommonPopReturnData) setContentData
                                .getScreenKey()).getCheck()) {
                    // If the source screen is LAUNCH, the positive button clears the parental lock
                    // and ends the app. A StbRemoteException from the lock reset is ignored, so
                    // the app still finishes.
                    if (mScreenIdSource == CODE.LAUNCH) {
                        try {
                            ProgramManager.getInstance().setParentalLockState(false);
                        } catch (StbRemoteException e) {
                        } 
                        callAppFinish();
                    }else {
                        // From any other source, the positive button returns without asking for a
                        // reset.
                        returnContent(false);
                    }
                } else {
					// The negative (retry) button loads the lists again, which starts another
					// onSetPrefectureLists or onError round.
					mModel.setPrefectureLists();
                }
            }
        } else if (setContentData.getScreenIdSource() == CODE.COURSE_SETTING) {
			// Course setting has finished, so this screen returns with reSetFlag true and
			// remembers that it has done so.
			returnContent(true);
			mTerminateFlag = true;
        } else {
			if (mTerminateFlag) {
				returnContent(true);
			}
		}

	}

	
	protected boolean pressKey(KeyEvent keyEvent) {
		
		// Returns true for the back key only, and false for every other key.
		return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK;
	}

	
	/**
	 * A true launchFlag commits the operator and opens course setting; a false one returns with
	 * reSetFlag false. The two codes are not used.
	 */
	public void onGetTouch(CODE returnCode, CODE sendCode, boolean launchFlag) {
		if (launchFlag) {
			// The operator data is saved and the skin change is triggered before course setting
			// opens.
			doOperatorSet();
			changeScreen(launchFlag);
		} else {
			returnContent(false);
		}
	}

	
	/**
	 * Redraws the view and then opens course setting, passing this screen's ID and the original
	 * source in CarrierCourseCreateData. launchFlag is not read here.
	 */
	private void changeScreen(boolean launchFlag) {
		mView.viewUpdate();
		// コース設定画面へ遷移
		super.changeContent(CODE.COURSE_SETTING, CODE.NOT_LINK,
				new CarrierCourseCreateData(getScreenId(), false, true,
						mScreenIdSource));
	}

	
	/**
	 * A failed load from the model shows the retry popup instead of the view.
	 */
	public void onError() {
		displayPopup();
	}

	
	/**
	 * The touch listener is attached only here, so touches are not delivered until the lists have
	 * loaded and the ID has matched.
	 */
	public void onSetPrefectureLists() {

		// 事業者IDが未設定の場合は戻る
		if (TextUtils.isEmpty(mOperatorId)) {
			returnContent(false);
			return;
		}

		// 取得した事業者情報からIDが一致する物が無い場合はエラーとする
		if (!mModel.checkOperatorId(mOperatorId)) {
			returnContent(false);
			return;
		}

		// ビューの更新
		mView.viewUpdate();
		mView.setTouchListener(this);
	}

	
	@Override
	public View getView() {
		// Guards against a missing view.
		if (mView != null) {
			return mView.getView();
		} else {
			return null;
		}
	}

	
	@Override
	protected Serializable getCreateKey() {
		return mPopCreateData;
	}

	
	/**
	 * Stores the operator and sub-operator IDs through the model. The SkinChangeUtility instance
	 * is created for its constructor's work and is not kept.
	 */
	private void doOperatorSet() {
		// 事業者情報の設定処理
		mModel.setOperatorData(mOperatorId, mSubOperatorId);

		// スキン変更＆切替通知処理の呼び出し
		new SkinChangeUtility(mContext, mUiHandler);
	}

	
	/**
	 * Builds a two-button popup whose buttons both come back to this screen. The negative button
	 * is labelled retry, and the positive button reads as app-end for a LAUNCH source and as back
	 * otherwise.
	 */
	private void displayPopup() {
		// パラメータの設定
		CommonPopData data = new CommonPopData();

		data.codeNegaGoBtnId = CODE.NOT_LINK;
		data.codeNegaBackBtnId = getScreenId();
		data.codePosiGoBtnId = CODE.NOT_LINK;
		data.codePosiBackBtnId = getScreenId();
		data.intMessageId = R.string.popName_dataGetErrMsg;
		data.intNegaBtnTxtId = R.string.popName_BtnRetry;
		if(mScreenIdSource == CODE.LAUNCH){
			data.intPosiBtnTxtId = R.string.popName_BtnAplEnd;
			data.backInvalidFlg = true;
		}else{
			data.intPosiBtnTxtId = R.string.popName_BtnBack;
		}
		data.backInvalidFlg = true;

		// ポップアップ画面に変更
		super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, new CommonPopCreateData(
				data));
	}

	
	/**
	 * Goes back to the screen that opened this one, reporting through DifferentOperatorReturnData
	 * whether a reset is wanted.
	 */
	private void returnContent(boolean reSetFlag) {
		super.changeContent(CODE.NOT_LINK, mScreenIdSource,
				new DifferentOperatorReturnData(reSetFlag));
	}


	/**
	 * Has no effect; this screen acts on touches only through the three-argument onGetTouch.
	 */
	@Override
	public void onGetTouch(int touchId) {
	}

}
