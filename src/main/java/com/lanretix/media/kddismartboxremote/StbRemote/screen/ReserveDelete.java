/*
 * Runs the screen for deleting recording reservations. The constructor builds a model from the
 * creation data, picks a portrait or landscape view from it, and registers itself as the view's
 * touch listener and the model's notify listener. Pressing the complete button opens a yes/no
 * confirmation popup, and a yes answer comes back through terminalUpdateScreen, which asks the
 * model to remove the selected schedules. The model then reports through onGetRemoveSchedule,
 * which hands the selection back to the source screen, or through one of the error callbacks,
 * which open one-button popups. The header, and the footer in landscape, are hidden while this
 * screen is shown and made visible again before it leaves.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.ReserveDeleteModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDisconnectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReconnectRetryReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ReserveDeleteReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ReserveDeleteLandView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ReserveDeleteView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVCInterface;

import java.io.Serializable;

/**
 * 予約削除画面機能
 *
 */
public class ReserveDelete extends ScreenContentAbstract implements
		ReserveListVCListener, ReserveListMCListener {
	/** 予約削除Viewオブジェクト */
	private ReserveListVCInterface mView = null;

	/** 予約削除クラス */
	private ReserveDeleteMCInterface mModel = null;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *  activityのオブジェクト
	 * @param handler
	 *  Main画面のハンドラ
	 * @param data
	 *  {@link com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData SetContentData}
	 * @param runObserver
	 *  {@link com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable RunStateObservable}
	 */
	public ReserveDelete(
			Context context,
			Handler handler,
			SetContentData data,
			RunStateObservable runObserver) {
		// The base class receives the context, handler, data and observer before any field of this
		// class is set.
		super(context, handler, data, runObserver);

		// 中身の変数をキャストして設定する
		if (data.getScreenKey() instanceof PopupReserveListOrderCreateData) {

			// The cast happens only after the instanceof check, so a different screen-key type
			// never reaches it.
			PopupReserveListOrderCreateData createData =
					(PopupReserveListOrderCreateData) data.getScreenKey();

			// The sort order, genre position, schedule list and grid setting from the
			// reservation-list order popup are the model's whole starting state.
			mModel = new ReserveDeleteModel(
					createData.getSortOrder(),
					createData.getSelectedGenrePosition(),
					createData.getSchedules(),
					createData.getGridViewSetting());
		}
		else {
			// Only the branch above assigns mModel, so this branch just logs the tag and message.
			Log.e("RSV00000_DELETE_LIST", "F-0-1 ReserveDelete() CREATEDATA_ERROR");
		}

		// The model decides the orientation. Both view classes receive the model cast to
		// ReserveDeleteMVInterface, so the model object must implement that interface as well as
		// ReserveDeleteMCInterface.
		if (mModel.isLayoutOrientationPortrait()){
			mView = new ReserveDeleteView(context, handler, (ReserveDeleteMVInterface) mModel);
		} else {
			mView = new ReserveDeleteLandView(context, handler, (ReserveDeleteMVInterface) mModel);
		}
		//Initialize list
		mModel.initializeReserveList();
		// The list is initialized before viewUpdate so the first draw shows it. The listeners are
		// registered only after the view and model are fully set up.
		mView.viewUpdate();
		mView.setTouchListener(this);
		mModel.setNotifyListener(this);

    }

	/**
	 * Accepted from the listener interface and left empty.
	 */
	public void onGetTouch(int selectPos, ScheduleInterface schedule) {

	}

	/**
	 * 削除確認ポップアップに表示するメッセージIDを選択する
	 * 
	 * @return choosePopupID
	 */
	public int selectPopupMsg() {
		// Compares the schedules selected for deletion with the list after the genre filter, to
		// choose which confirmation text to show.
		SchedulesInterface preSchedules = mModel.getSelectedSchedules();
		SchedulesInterface newSchedules = mModel.getSchedulesRefinerGenre();
		
		// If the two collections are equal, the plain delete title is used without checking parent
		// and child schedules.
		if (preSchedules.equals(newSchedules)) {
			return R.string.txt_ConfirmReserveDelTitle;
		}
		
		// ID3 marks a parent schedule whose children are not all selected. ID4 marks a child whose
		// parent is not selected. If both occur, the method falls back to the plain title.
		int choosePopupID = R.string.txt_ConfirmReserveDelTitle;

		// Example: the selection holds parent P with two children, but the filtered list holds
		// three children of P, so the choice becomes ID3. If a later entry is a child whose parent
		// is missing from the selection, the ID3 already chosen forces a return of the plain
		// title.
		for (int i = 0; i < preSchedules.size(); i++) {
			SchedulesInterface preSch = null;
			SchedulesInterface newSch = null;

			// For a parent, the child lists come from searchChildScheduleList on each collection,
			// using the same selected entry as the key.
			if (preSchedules.get(i).isParentalSchedule()) {
				preSch = preSchedules.searchChildScheduleList(preSchedules
						.get(i));

				// A parent with no child list in the selection counts like a size mismatch and
				// also leads toward ID3.
				if (preSch != null) {
					newSch = newSchedules.searchChildScheduleList(preSchedules
							.get(i));

					// If the filtered list has no child list for this parent, the entry leaves the
					// choice unchanged.
					if (newSch != null) {
						if (preSch.size() != newSch.size()) {
							if (choosePopupID == R.string.txt_ConfirmSchedulingRecursiveID4) {
								return R.string.txt_ConfirmReserveDelTitle;
							} else {
								choosePopupID = R.string.txt_ConfirmSchedulingRecursiveID3;
							}
						}
					}
				} else {
					if (choosePopupID == R.string.txt_ConfirmSchedulingRecursiveID4) {
						return R.string.txt_ConfirmReserveDelTitle;
					} else {
						choosePopupID = R.string.txt_ConfirmSchedulingRecursiveID3;
					}
				}
			} else {
				// A parent id other than -1 marks the entry as a child. Entries that are neither
				// parent nor child never change the choice.
				if (preSchedules.get(i).getParentalScheduleId() != -1) {

					if (preSchedules.searchParentSchedule(preSchedules
							.get(i)) == null) {
						if (choosePopupID == R.string.txt_ConfirmSchedulingRecursiveID3) {
							return R.string.txt_ConfirmReserveDelTitle;
						} else {
							choosePopupID = R.string.txt_ConfirmSchedulingRecursiveID4;
						}
					}
				}
			}
		}

		// ID3 or ID4 is returned only when just one of the two kinds of mismatch was found.
		return choosePopupID;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #getScreenId()
	 */
	public CODE getScreenId() {
		// Used as the back-link id in this screen's popups, so their answers return here.
		return CODE.RESERVE_DELETE;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #terminalUpdateScreen(com.lanretix.media.kddismartboxremote.StbRemote.
	 * controller.SetContentData)
	 */
	@Override
	public void terminalUpdateScreen(SetContentData data) {
		
		// isConnect starts true, so an exception from ProgramManager never leads to the
		// not-connected branch. isDemoMode is set to false in that case.
		boolean isConnect = true;
		boolean isDemoMode;
		try {
			ProgramManager programManager = ProgramManager.getInstance();
			isConnect = programManager.isCooperationConnecting();
			isDemoMode = programManager.isDemoMode();
		} catch (StbRemoteException e) {
			e.printStackTrace();
			isDemoMode = false;
		}

		// Answers coming back from the disconnect and reconnect popups are handled before the live
		// connection state is checked. Selecting position 1 on the disconnect popup shows it
		// again.
		if (data.getScreenIdSource() == CODE.POPUP_DISCONNECT) {
			PopupDisconnectReturnData createData = null;
			if (data.getScreenKey() instanceof PopupDisconnectReturnData) {
				createData = (PopupDisconnectReturnData) data
						.getScreenKey();
				if (createData.getSelectPos() == 1) {
					displayDisconnectPopup();
				}
			}
		} else if (data.getScreenIdSource() == CODE.POPUP_RECONNECT_RETRY) {
			PopupReconnectRetryReturnData createData = null;
			if (data.getScreenKey() instanceof PopupReconnectRetryReturnData) {
				createData = (PopupReconnectRetryReturnData) data
						.getScreenKey();
				// A false check from the reconnect-retry popup also ends in the disconnect popup.
				if (!createData.getCheck()){
					displayDisconnectPopup();
				}
			}
		} else if (!isDemoMode && !isConnect) {
			// 強制切断をまだ処理していない
			displayDisconnectPopup();
		} else if (data.getScreenIdSource() == CODE.COMMON_POPUP) {
			// 選択 "本当に削除しますか"
			CommonPopReturnData createData = null;
			// Answer from the confirmation popup opened in onGetTouch. Only a positive answer
			// deletes, and the grid setting is saved before the removal request is sent.
			if (data.getScreenKey() instanceof CommonPopReturnData) {
				createData = (CommonPopReturnData) data.getScreenKey();
				//-許可
				if(createData.getCheck() == true) {
					mModel.saveGridViewSetting();
					SchedulesInterface removeList = mModel.getSelectedSchedules();
					mModel.requestRemoveScheduleList(removeList);
				}
			}
		}

		try {
			// Runs on every update, whichever branch was taken. The footer is hidden only in
			// landscape, and a StbRemoteException is ignored, leaving visibility unchanged.
			Header.getInstance().setHeaderViewVisibility(View.INVISIBLE);
			if(!mModel.isLayoutOrientationPortrait()){
				Footer.getInstance().setFooterViewVisibility(View.INVISIBLE);
			}
		} catch (StbRemoteException e) {
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #notifiedEndScreenTransition()
	 */
	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	// 一部の基底クラスメソッドの再実装
	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #pressKey(android.view.KeyEvent)
	 */
	protected boolean pressKey(KeyEvent event) {
		// Returns false for every key. Back additionally restores the header and footer and saves
		// the grid setting.
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			visibleHeaderFooter();
			mModel.saveGridViewSetting();
			result = false;
		}
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #getCreateKey()
	 */
	protected Serializable getCreateKey() {
		// この画面はcreatedataが存在しません
		CommonCreateData createData = new CommonCreateData();
		// This screen has no creation data of its own, so an empty CommonCreateData is returned.
		return createData;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract
	 * #getScreenSetting()
	 */
	public ScreenSettingData getScreenSetting() {
		// The two settings differ only in the second touch code: VALIDATE_TOUCH in portrait,
		// INVALIDATE_TOUCH in landscape.
		if (mModel.isLayoutOrientationPortrait()){
			return new ScreenSettingData(
					ScreenSettingType.CODE.INVALIDATE_TOUCH,
					ScreenSettingType.CODE.VALIDATE_TOUCH,
					R.string.fsName_ReserveDelete, false);
		} else {
			return new ScreenSettingData(
					ScreenSettingType.CODE.INVALIDATE_TOUCH,
					ScreenSettingType.CODE.INVALIDATE_TOUCH,
					R.string.fsName_ReserveDelete, false);
		}
	}

	public View getView() {

		// Delegates to whichever view the constructor chose. The start and end animations also
		// take their view from here.
		return mView.getView();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener
	 * #onGetTouch(int)
	 */
	public void onGetTouch(int arg0) {
		
		// The grid setting is saved before either button is handled.
		mModel.saveGridViewSetting();

		// arg0 is compared with the encoded integer of each button's touch id. Other ids are
		// ignored.
		if (OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode()
				.intValue() == arg0) {
			
			CommonPopData popupData = new CommonPopData();

			// ポップアップが表示する内容
			
			popupData.intMessageId = selectPopupMsg();
			popupData.intNegaBtnTxtId = R.string.textNo;
			popupData.intPosiBtnTxtId = R.string.textYes;
			// Both buttons link nowhere and return to RESERVE_DELETE, so terminalUpdateScreen
			// receives COMMON_POPUP as the source, with the check value giving the answer.
			popupData.codeNegaGoBtnId = CODE.NOT_LINK;
			popupData.codeNegaBackBtnId = CODE.RESERVE_DELETE;
			popupData.codePosiGoBtnId = CODE.NOT_LINK;
			popupData.codePosiBackBtnId = CODE.RESERVE_DELETE;
			CommonPopCreateData createData = new CommonPopCreateData(popupData);

			super.changeContent(CODE.COMMON_POPUP, CODE.NOT_LINK, createData);
			
		} else if (OnTouchIdType.CODE.RECORD_DELETE_BUTTON_BACK.encode()
				.intValue() == arg0) {

			// Restores the header and footer, then returns to the screen that opened this one,
			// passing null data, so nothing is deleted.
			visibleHeaderFooter();

			super.changeContent(CODE.NOT_LINK, this.mScreenIdSource, null);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener
	 * #onGetManagerNotify()
	 */
	public void onGetManagerNotify() {
		try {
			// Reads the RE_CONNECT_NOTIFY setting through the settings database. A value of "0"
			// opens the disconnect popup, and any other value does nothing.
			String isReConnect = ConfigManager
					.getInstance(mContext)
					.getSettingDBAccess()
					.getSetting(
							SettingKeyType.STRING_MAP
									.get(SettingKeyType.CODE.RE_CONNECT_NOTIFY));

			if (isReConnect.equals("0")) {
				displayDisconnectPopup();
			}

		} catch (StbRemoteException e) {
			// A StbRemoteException is only printed, and no popup is shown.
			e.printStackTrace();
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener
	 * #onGetManagerRequestError()
	 */
	public void onGetManagerRequestError() {
		// A failed removal request opens a one-button popup whose back link returns to this delete
		// screen, so the user can try again.
		Log.e("RSV00000_DELETE_LIST", "F-0-1 onGetManagerRequestError()");

		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_DeleteTitle;
		data.intMessageId = R.string.txt_DeleteFirst;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codePosiBackBtnId = ScreenIdType.CODE.RESERVE_DELETE;

		CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
				data);

		super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
				createData);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener
	 * #onGetManagerError(com.lanretix.media.kddismartboxremote.StbRemote.constant.
	 * ProgramManagerResult.CODE)
	 */
	public void onGetManagerError(ProgramManagerResult.CODE arg0) {

		// Only EXCEPTION_EXTERNAL_API and FAIL_EXTERNAL_CONFLICT open a popup. Any other code is
		// only logged.
		Log.e("RSV00000_DELETE_LIST", "F-0-1 onGetManagerError() param is " + arg0);
		if (arg0 == ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API) {
			CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
			data.intTitleId = R.string.txt_DeleteTitle;
			data.intMessageId = R.string.txt_DeleteFirst;
			data.intPosiBtnTxtId = R.string.textYes;
			data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			// Unlike the request error, the back link here leads to RESERVE_LIST.
			data.codePosiBackBtnId = ScreenIdType.CODE.RESERVE_LIST;

			CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
					data);

			super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON,
					CODE.NOT_LINK, createData);
		} else if (arg0 == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
			CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
			// A conflict uses its own title and second message, and also returns to RESERVE_LIST.
			data.intTitleId = R.string.txt_ConfirmNoTitle;
			data.intMessageId = R.string.txt_DeleteSecond;
			data.intPosiBtnTxtId = R.string.textYes;
			data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			data.codePosiBackBtnId = ScreenIdType.CODE.RESERVE_LIST;

			CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
					data);

			super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON,
					CODE.NOT_LINK, createData);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener
	 * #onGetRemoveSchedule()
	 */
	public void onGetRemoveSchedule() {
		// Restores the header and footer before leaving, as the back button does.
		visibleHeaderFooter();

		// The selected schedules are wrapped in ReserveDeleteReturnData, so the source screen
		// learns what was removed.
		ReserveDeleteReturnData returnData = new ReserveDeleteReturnData(mModel.getSelectedSchedules());
		super.changeContent(CODE.NOT_LINK, this.mScreenIdSource, returnData);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenInterface#
	 * destroyScreen()
	 */
	public void destroyScreen() {
		// Teardown order: base class first, then the view is destroyed, then the model cancels its
		// cooperation connection. Each field is cleared right after its cleanup call.
		super.destroyScreen();
		mView.destroyView();
		mView = null;
		mModel.cancelCooperationConnect();
		mModel = null;
	}

	/**
	 * Does nothing when resumed, so the list is not reloaded here.
	 */
	public void resume() {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenInterface#
	 * getStartAnimation()
	 */
	public ObjectAnimator getStartAnimation() {
		// Uses the shared main appear animation on the current view.
		return ViewUtility.getAnimationMainAppear(mContext, getView());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenInterface#
	 * getEndAnimation()
	 */
	public ObjectAnimator getEndAnimation() {
		// Uses the shared main disappear animation on the current view.
		return ViewUtility.getAnimationMainDisappear(mContext, getView());
	}

	/**
	 * Reverses the hiding done in terminalUpdateScreen. The footer is touched only in landscape,
	 * and exceptions are ignored.
	 */
	private void visibleHeaderFooter() {
		try {
			Header.getInstance().setHeaderViewVisibility(View.VISIBLE);
			if(!mModel.isLayoutOrientationPortrait()){
				Footer.getInstance().setFooterViewVisibility(View.VISIBLE);
			}
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * Opens the one-button disconnect popup. Its button both goes to and returns to HOME, so the
	 * user leaves this screen.
	 */
	private void displayDisconnectPopup(){
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_DisconnectTitle;
		data.intMessageId = R.string.txt_DisconnectFirst;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = ScreenIdType.CODE.HOME;
		data.codePosiBackBtnId = ScreenIdType.CODE.HOME;

			CommonPopUpScreen1buttonCreateData createData =
					new CommonPopUpScreen1buttonCreateData(data);


		// Opens the popup as a COMMON_POPUP_SCREEN_1BUTTON screen with no link, through the base
		// class's changeContent.
		super.changeContent(CODE.COMMON_POPUP_SCREEN_1BUTTON, CODE.NOT_LINK,
				createData);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener#onGetTouch
	 * (
	 * com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface
	 * )
	 */
	public void onGetTouch(ScheduleInterface schedule) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener#
	 * onGridViewSettingChanged(boolean)
	 */
	public void onGridViewSettingChanged(boolean isChecked) {
	}
}
