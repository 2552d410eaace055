/*
 * Runs the reservation list screen: it builds a list model and a portrait or landscape view, takes
 * touches from the view and notifications from the model, and moves to popups, program detail or
 * home through changeContent. When another screen closes, terminalUpdateScreen checks which screen
 * it came from and either reloads the list with a progress indicator, only redraws it, shows the
 * disconnect popup or leaves. The model and view are created once in the constructor and shared by
 * every handler until destroyScreen releases them. mAfterDelete carries state from a return from
 * the delete screen to the next manager error report.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.ReserveListModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveDateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEventCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ReserveCSPCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ParentalUnlockReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDisconnectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReconnectRetryReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveGenreReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveListOrderReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveListUpdateReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.ReserveDeleteReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ReserveListLandView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.ReserveListView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVCInterface;

import java.io.Serializable;

/**
 * Implements both the view listener and the model listener, so touches from the view and results
 * from the model both come back to this one object.
 */
public class ReserveList extends ScreenContentAbstract implements ReserveListVCListener
																										, ReserveListMCListener {

	/**
	 * Chosen once in the constructor by the model's orientation: ReserveListView for portrait,
	 * ReserveListLandView otherwise. It is not rebuilt if the orientation changes later.
	 */
	private ReserveListVCInterface	mView;
	/**
	 * Stays true when the model is rebuilt from create data, because initializeReserveList is only
	 * called on the other constructor path. False hides the list and sends the screen on to
	 * RESERVE_CSP.
	 */
	private boolean mInitializeStatus = true;
	/**
	 * Set when returning from RESERVE_DELETE so that a FAIL_EXTERNAL_CONFLICT error reported after
	 * that is not shown as a popup. onGetManagerError clears it on that case.
	 */
	private boolean mAfterDelete = false;

	/*
	 * 指定された画面IDを返します。
	 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.RESERVE_LIST;
	}

	/**
	 * Assigned in the constructor and set to null by destroyScreen, so no handler may run after
	 * the screen is destroyed.
	 */
	private ReserveListMCInterface	mModel;

	/**
	 * Reports the grid page only when the layout is landscape and the grid setting is on. For
	 * example, portrait with the grid setting on still reports ReservationList.
	 */
	private void sendPageView() {
		boolean isGrid = false;
		if(!mModel.isLayoutOrientationPortrait()) {
			if(mModel.getGridViewSetting()) {
				isGrid = true;
			}
		}
		GASingleton gs = GASingleton.getInstance();
		gs.sendPageView(isGrid ? ScreenName.ReservationGrid : ScreenName.ReservationList);
	}

	/**
	 * The else-if chain is ordered. Returns from the disconnect and reconnect-retry popups are
	 * checked first. Next, when there is no connection and demo mode is off, a return from any
	 * other screen shows the disconnect popup instead of updating the list.
	 */
	@Override
	public void terminalUpdateScreen(SetContentData contentData) {
		sendPageView();
		// These defaults apply if ProgramManager throws: the screen then behaves as connected and
		// not in demo mode, so the return data is still handled.
		boolean isCooperationConnecting = true;
		boolean isDemoMode = false;
		try {
			ProgramManager pm = ProgramManager.getInstance();
			isCooperationConnecting = pm.isCooperationConnecting();
			isDemoMode = pm.isDemoMode();
		} catch (StbRemoteException error) {
			error.printStackTrace();
		}

		if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_DISCONNECT) {
			// 未接続ポップアップから帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupDisconnectReturnData) {
				PopupDisconnectReturnData data = (PopupDisconnectReturnData)contentData.getScreenKey();
				// Choosing position 1 shows the disconnect popup again. Any other position ends
				// the method without redrawing.
				if( data.getSelectPos() == 1 ){
					displayDisconnectPopup();
					return;
				}
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RECONNECT_RETRY) {
			// 再接続リトライから帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupReconnectRetryReturnData) {
				PopupReconnectRetryReturnData data = (PopupReconnectRetryReturnData)contentData.getScreenKey();
				// A false check shows the disconnect popup again. A true check does nothing
				// further here.
				if(!data.getCheck() ) {
					displayDisconnectPopup();
				}
			}
		} else if(!isDemoMode && !isCooperationConnecting) {
			displayDisconnectPopup();	// 未接続ポップアップを表示
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_GENRE) {
			// ジャンル条件から帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupReserveGenreReturnData) {
				PopupReserveGenreReturnData data = (PopupReserveGenreReturnData)contentData.getScreenKey();
				// Stores the chosen genre position and redraws from data already loaded, without
				// asking for the list again.
				mModel.setSelectedGenrePosition(data.getSelectedGenrePosition());
				mModel.viewUpdate();
			}
		}else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER) {
			// 並び順条件から帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupReserveListOrderReturnData) {
				PopupReserveListOrderReturnData data = (PopupReserveListOrderReturnData)contentData.getScreenKey();
				// The sort order is stored whatever the result. Only a true result reloads the
				// whole list behind the progress indicator.
				mModel.setSortOrder(data.getSortOrder());
				if(data.isResult() ) {
					// 更新した、反映
					mView.startProgress();
					mModel.initializeReserveList();
				} else {
					mModel.viewUpdate();
				}
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.RESERVE_DELETE) {
			// 削除後から帰ってきた場合
			if(contentData.getScreenKey() instanceof ReserveDeleteReturnData) {
				ReserveDeleteReturnData data = (ReserveDeleteReturnData)contentData.getScreenKey();
				// Set before the model is told about the deletions, so that a conflict error
				// reported for this reload shows no warning.
				mAfterDelete = true;
				mModel.notifyReserveDelete(data.getDeleteList());
			} else {
				// Without delete data, nothing was removed, so only a redraw is needed.
				mModel.viewUpdate();
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.PARENTAL_UNLOCK) {
			// パレンタル解除画面から帰ってきた場合
			if(contentData.getScreenKey() instanceof ParentalUnlockReturnData) {
				ParentalUnlockReturnData data = (ParentalUnlockReturnData)contentData.getScreenKey();
				// The list is only redrawn after a successful unlock. A false check leaves the
				// screen as it is.
				if(data.getCheck()) {
					mModel.viewUpdate();
				}
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.PROGRAM_DETAIL) {
			// The detail event is sent on every return from program detail, whatever data comes
			// back.
			GASingleton gs = GASingleton.getInstance();
			gs.sendUserEvent(UserEvent.ReserveList_Detail);
			if(contentData.getScreenKey() instanceof PopupReserveListUpdateReturnData) {
				// リスト更新可能
				PopupReserveListUpdateReturnData data = (PopupReserveListUpdateReturnData)contentData.getScreenKey();
				if(data.isUpdate()) {
					mView.startProgress();
					mModel.initializeReserveList();
				} else {
					// 未更新、状態変化のみなので余計なことはしない
					mModel.viewUpdate();
				}
			} else {
				// 未更新
				mModel.viewUpdate();
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_EVENT) {
			// 予約操作から帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupEasyReservationReturnData) {
				PopupEasyReservationReturnData data = (PopupEasyReservationReturnData)contentData.getScreenKey();
				if(data.isResult() ) {
					// リスト更新可能
					mView.startProgress();
					mModel.initializeReserveList();
				} else {
					// 未更新、状態変化のみなので余計なことはしない
					mModel.viewUpdate();
				}
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_DATE) {
			// 日時指定予約から帰ってきた場合
			if(contentData.getScreenKey() instanceof PopupEasyReservationReturnData) {
				PopupEasyReservationReturnData data = (PopupEasyReservationReturnData)contentData.getScreenKey();
				if(data.isResult() ) {
					// リスト更新可能
					mView.startProgress();
					mModel.initializeReserveList();
				} else {
					// 未更新、状態変化のみなので余計なことはしない
					mModel.viewUpdate();
				}
			}
		} else if(contentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME) {
			// Returning from the two-button message popup leaves this screen instead of redrawing
			// it.
			super.returnContent();
		}else {
			// その他の画面から帰ってきた場合
			mModel.viewUpdate();
		}
	}

	/**
	 * The screen key decides the path. PopupReserveListOrderCreateData, the same type getCreateKey
	 * returns, rebuilds the model from saved state with no new request. Any other key creates an
	 * empty model and requests the list. setNotifyListener is called before initializeReserveList
	 * so the model can report back to this screen.
	 */
	public ReserveList(Context appContext, Handler mainHandler,
			SetContentData contentData, RunStateObservable appPauseObservable) {
		super(appContext, mainHandler, contentData, appPauseObservable);

		if(contentData.getScreenKey() instanceof PopupReserveListOrderCreateData) {
			mModel = new ReserveListModel((PopupReserveListOrderCreateData)contentData.getScreenKey());
			mModel.setNotifyListener(this);
			// The cast requires the model object to implement ReserveListMVInterface as well as
			// ReserveListMCInterface. The view reads its data through that interface.
			if(mModel.isLayoutOrientationPortrait()) {
				mView = new ReserveListView(appContext, mainHandler, (ReserveListMVInterface)mModel);
			} else {
				mView = new ReserveListLandView(appContext, mainHandler, (ReserveListMVInterface)mModel);
			}
		} else {
			mModel = new ReserveListModel();
			mModel.setNotifyListener(this);
			if(mModel.isLayoutOrientationPortrait()) {
				mView = new ReserveListView(appContext, mainHandler, (ReserveListMVInterface)mModel);
			} else {
				mView = new ReserveListLandView(appContext, mainHandler, (ReserveListMVInterface)mModel);
			}
			// A false result hides the list at once. The jump to RESERVE_CSP follows at the end of
			// the constructor.
			mInitializeStatus = mModel.initializeReserveList();
			if(!mInitializeStatus) {
				mView.setReserveListVisibility(View.INVISIBLE);
			}
		}
		// Reset on both paths, so a screen rebuilt from create data never keeps the suppression
		// from before.
		mAfterDelete = false;
		mView.setTouchListener(this);
		if(!mInitializeStatus) {
			ReserveCSPCreateData csp = new ReserveCSPCreateData(1);
			// Runs after the touch listener is set and passes the inherited mScreenIdSource on as
			// the source of the transition.
			super.changeContent(ScreenIdType.CODE.RESERVE_CSP, mScreenIdSource, csp);
		}
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected boolean pressKey(KeyEvent e) {
		// No hardware key is handled here, so every key event is reported as not consumed.
		return false;
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		// Touch is enabled in both setting positions, and the screen title comes from the
		// fsName_ReserveList resource.
		return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
				ScreenSettingType.CODE.VALIDATE_TOUCH,  R.string.fsName_ReserveList, false);
	}

	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	protected Serializable getCreateKey() {
		// Saves the sort order, genre position, genre refiner, all loaded schedules and the grid
		// setting. The constructor's first branch uses this data to rebuild the screen without
		// asking for the list again.
		return new PopupReserveListOrderCreateData(mModel.getSortOrder(),
																															mModel.getSelectedGenrePosition(),
																															mModel.getSchedulesRefinerGenre(),
																															mModel.getAllSchedules(),
																															mModel.getGridViewSetting());
	}

	@Override
	public void onGetTouch(int touch) {
		changeScreen(touch);
	}

	/**
	 * Only the sort-order and genre touch ids lead anywhere, and any other id is ignored. Both
	 * popups get the same snapshot of model state so they can show the current selection.
	 */
	private void changeScreen(int touch) {
		if(touch == OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_ORDER.encode()) {
			// 並び順ボタン
			PopupReserveListOrderCreateData data = new PopupReserveListOrderCreateData(mModel.getSortOrder(),
																																								mModel.getSelectedGenrePosition(),
																																								mModel.getSchedulesRefinerGenre(),
																																								mModel.getAllSchedules(),
																																								mModel.getGridViewSetting());
			super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER, ScreenIdType.CODE.NOT_LINK, data);
		} else if(touch == OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_GENRE.encode()) {
			// ジャンルボタン
			PopupReserveListOrderCreateData data = new PopupReserveListOrderCreateData(mModel.getSortOrder(),
																																								mModel.getSelectedGenrePosition(),
																																								mModel.getSchedulesRefinerGenre(),
																																								mModel.getAllSchedules(),
																																								mModel.getGridViewSetting());
			super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_GENRE, ScreenIdType.CODE.NOT_LINK, data);
		}
	}

	@Override
	public void onGetTouch(int touch, ScheduleInterface schedule) {
		// A null parental rate is logged as a database error and nothing opens. A rated schedule
		// goes to the unlock screen with no data. The PARENTAL_UNLOCK return branch then only
		// redraws and does not open the detail.
		if(touch == OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_PROGRAM_DETAIL.encode()) {
			// 番組詳細ボタン
			if(mModel.getParentalRate() != null) {
				if(schedule.isParentalRated(mModel.getParentalRate())) {
					super.changeContent(ScreenIdType.CODE.PARENTAL_UNLOCK, ScreenIdType.CODE.NOT_LINK, null);
				} else {
					ProgramDetailUICreateData data = new ProgramDetailUICreateData(
						schedule,
						mModel.getSchedulesRefinerGenre());
					super.changeContent(ScreenIdType.CODE.PROGRAM_DETAIL, ScreenIdType.CODE.NOT_LINK,
						data);
				}
			} else {
				Log.e("RSV00000_LIST", "F-0-0 onGetTouch() parental DB error");
			}
		}
	}

	@Override
	public void onGetTouch(ScheduleInterface schedule) {
		// displayEditErrPopup has already shown its popup when it returns false, so there is
		// nothing more to do here.
		if(!displayEditErrPopup(schedule)) {
			return;
		}
		// TIME schedules go straight to the date popup and skip the parental check that other
		// schedule types get.
		if(schedule.getType().equals(ScheduleType.CODE.TIME)) { //通常予約
			PopupReserveDateCreateData data = new PopupReserveDateCreateData(schedule);
			super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_DATE, ScreenIdType.CODE.NOT_LINK, data);
		} else {
			if(mModel.getParentalRate() != null) {
				if(schedule.isParentalRated(mModel.getParentalRate())) {
					super.changeContent(ScreenIdType.CODE.PARENTAL_UNLOCK, ScreenIdType.CODE.NOT_LINK, null);
				} else {
					// A result of 0 means the channel cannot be tuned and shows an error popup.
					// Any other value opens the event popup, and its flag is true only for -1. For
					// example, 1 opens it with false.
					int ret = mModel.isReserveChannel(schedule);
					if(ret == 0) {
						CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
						data.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
						data.intMessageId	= R.string.textProgramDetailErrorCantTuneChannel;
						data.intPosiBtnTxtId	= R.string.textYes;
						data.codePosiGoBtnId	= ScreenIdType.CODE.NOT_LINK;
						// The popup's back button returns to this screen and not to home.
						data.codePosiBackBtnId = getScreenId();
						super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK,
								new CommonPopUpScreen1buttonCreateData(data));
					} else {
						PopupReserveEventCreateData data = new PopupReserveEventCreateData(schedule,
							mModel.getSchedulesRefinerGenre(), (ret==-1));
						super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_EVENT, ScreenIdType.CODE.NOT_LINK, data);
					}
				}
			} else {
				Log.e("RSV00000_LIST", "F-0-0 onGetTouch() parental DB error");
			}
		}
	}

	/**
	 * Schedules with RECORD or COMPLETE status cannot be edited. For these it shows an error popup
	 * that returns to the list and gives false. Every other status gives true so the caller can go
	 * on.
	 */
	private boolean displayEditErrPopup(ScheduleInterface schedule){
		if(schedule.getScheduleStatus().equals(ScheduleStatusType.CODE.RECORD)
			||	schedule.getScheduleStatus().equals(ScheduleStatusType.CODE.COMPLETE)) {
			CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
			data.intTitleId = R.string.txt_NotifyReserveErrorTitle;
			data.intMessageId	= R.string.txt_NotifyErrorGenericEditSecond;
			data.intPosiBtnTxtId	= R.string.textYes;
			data.codePosiGoBtnId	= ScreenIdType.CODE.NOT_LINK;
			data.codePosiBackBtnId = ScreenIdType.CODE.RESERVE_LIST;
			CommonPopUpScreen1buttonCreateData tmp = new CommonPopUpScreen1buttonCreateData(data);
			super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, tmp);
			return false;
		}
		return true;
	}

	@Override
	public void onGetManagerNotify() {
		try {
			ConfigManager	cm = ConfigManager.getInstance(mContext);
			// Reads the reconnect notify setting through the key mapped in
			// SettingKeyType.STRING_MAP.
			String reconnect = cm.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RE_CONNECT_NOTIFY));
			// Only the value "0" shows the disconnect popup. Any other value leaves the screen as
			// it is. A thrown StbRemoteException is only printed.
			if(reconnect.equals("0")) {
				// 再接続しない場合
				displayDisconnectPopup();
			} // 再接続する場合は何もしない
		} catch (StbRemoteException error) {
			error.printStackTrace();
		}
	}

	@Override
	public void onGetRemoveSchedule() {
		// nothing
	}

	@Override
	public void onGetManagerRequestError() {
		// Both buttons of this popup lead home, so a failed request leaves the reservation list.
		Log.e("RSV00000_LIST", "F-0-0 onGetManagerRequestError()");
		// request自体のエラー
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_DisconnectTitle;
		data.intMessageId	= R.string.txt_ReserveListFirst;
		data.intPosiBtnTxtId	= R.string.textYes;
		data.codePosiGoBtnId	= ScreenIdType.CODE.HOME;
		data.codePosiBackBtnId = ScreenIdType.CODE.HOME;
		CommonPopUpScreen1buttonCreateData tmp = new CommonPopUpScreen1buttonCreateData(data);
		super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, tmp);
	}

	@Override
	public void onGetManagerError(ProgramManagerResult.CODE errorType) {
		Log.e("RSV00000_LIST", "F-0-0 onGetManagerError() param is " + errorType);

		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_DisconnectTitle;

		// Every error type except FAIL_EXTERNAL_CONFLICT gets the same message and a popup whose
		// buttons lead home. The conflict case returns early and never reaches the shared popup
		// code below.
		switch(errorType) {
			// 予約失敗の種類で変えない
			case STATUS_ERROR: // 状態異常
				data.intMessageId	= R.string.txt_ReserveListSecond;
			break;
			case PARAMETER_ERROR: // 引数エラー
				data.intMessageId	= R.string.txt_ReserveListSecond;
			break;
			case EXCEPTION_EXTERNAL_API: // 外部エラー
				data.intMessageId	= R.string.txt_ReserveListSecond;
			break;
			case FAILED:					// 失敗
				data.intMessageId	= R.string.txt_ReserveListSecond;
			break;
			case FAIL_EXTERNAL_CONFLICT: // 録画とかち合い失敗
				// 削除後は何もしない
				if(!mAfterDelete) {
					PopupMessageCreateData msgCreate = new PopupMessageCreateData(PopupMessageType.CODE.MSG_RESERVE_LIST_STB_WARNING);
					super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK, msgCreate);
				}
				// Cleared whether or not the warning was shown, so only the first conflict after a
				// delete is silent.
				mAfterDelete = false;
				return;
			default:
				data.intMessageId	= R.string.txt_ReserveListSecond;
			break;
		}
		data.intPosiBtnTxtId	= R.string.textYes;
		data.codePosiGoBtnId	= ScreenIdType.CODE.HOME;
		data.codePosiBackBtnId = ScreenIdType.CODE.HOME;
		CommonPopUpScreen1buttonCreateData tmp = new CommonPopUpScreen1buttonCreateData(data);
		super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, tmp);
	}

	@Override
	public void onGridViewSettingChanged(boolean isGrid) {
		// Sends the page view again so the analytics screen name follows the layout currently
		// shown.
		sendPageView();
	}

	@Override
	public ObjectAnimator getStartAnimation() {
		// Both animations are built on the current view, so they must not be requested after
		// destroyScreen.
		return ViewUtility.getAnimationMainAppear(mContext, getView());
	}

	@Override
	public ObjectAnimator getEndAnimation() {
		return ViewUtility.getAnimationMainDisappear(mContext, getView());
	}

	@Override
	public void destroyScreen() {
		// The base class is torn down first, then the view and model. The fields are nulled last,
		// so any later call that uses them fails.
		super.destroyScreen();
		mView.destroyView();
		mModel.destroyModel();
		mModel = null;
		mView = null;
	}

	/**
	 * 未接続ポップアップを表示するメソッド
	 */
	private void displayDisconnectPopup() {
		// Both buttons lead home, so the disconnect popup always ends this screen's flow.
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.txt_DisconnectTitle;
		data.intMessageId	= R.string.txt_DisconnectFirst;
		data.intPosiBtnTxtId	= R.string.textYes;
		data.codePosiGoBtnId	= ScreenIdType.CODE.HOME;
		data.codePosiBackBtnId = ScreenIdType.CODE.HOME;
		CommonPopUpScreen1buttonCreateData tmp = new CommonPopUpScreen1buttonCreateData(data);
		super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, tmp);
	}

	@Override
	public void resume() {
		/* 処理無し */
	}
}
