/*
 * Runs the reservation-edit popup for one broadcast program. It builds a new schedule or takes a
 * stored one, gives it to a model that the view reads, and turns view touches into moves to
 * selection sub-screens or to the easy-reservation screen. When a sub-screen closes, its return
 * data comes back through terminalUpdateScreen, keyed by the source screen ID. The value is
 * written into the model and only the matching view row is refreshed. A schedule ID of -1 marks a
 * reservation not yet stored; it decides whether a repeat confirmation is shown and whether repeat
 * information is passed on. The model reports PPV, connection-conflict and detail failures through
 * the listener callbacks, and each of them opens a popup.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleValue;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Program;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveEventModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveEventMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupEasyReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordHddListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordModeSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveDateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEventCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEveryweekCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveMethodSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordHddListViewReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordModeSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveEveryweekRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveMethodSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveEventView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveEventVCInterface;

import java.io.Serializable;

/**
 * @file PopupReserveEvent.java
 * @brief 予約確認画面のコントローラー処理を定義したクラス
 *
 */
public class PopupReserveEvent extends ScreenContentAbstract implements
		PopupReserveEventVCListener, PopupReserveEventMCListener {

	/**
	 * 予約編集画面のView処理 (コントローラーから見たインターフェース)
	 */
	private PopupReserveEventVCInterface mView;

	/**
	 * 予約編集画面のModel処理 (コントローラーから見たインターフェース)
	 */
	private PopupReserveEventMCInterface mModel;

	/**
	 * 番組情報
	 */
	private ProgramInterface mProgram;

	/**
	 * 予約既存情報一覧
	 */
	private SchedulesInterface mScheduleList = null;

	/**
	 * 予約既存情報
	 */
	private ScheduleInterface mSchedule;

	/**
	 * 番組詳細情報
	 */
	private ProgramDetailInterface mProgramDetail = null;

	/**
	 * 予約情報の保持、および取得用インタフェース。
	 */
	private ProgramManager mProgramManager;

	/**
	 * PPVエラー用
	 */
	private boolean mBackScreen = false;

	/**
	 * インスタンスの生成を行う
	 *
	 * @param context
	 *            コンテキスト
	 * @param uiHandler
	 *            UI処理ハンドラ
	 * @param createData
	 *            画面作成データ
	 * @param runStateObservable
	 *            動作状態管理
	 */
	public PopupReserveEvent(Context context, Handler uiHandler,
			SetContentData createData, RunStateObservable runStateObservable) {
		// The model and view are built from the screen key passed in. The view gets the same model
		// object, cast to its view-facing interface, so the view and this controller read one
		// schedule.
		super(context, uiHandler, createData, runStateObservable);

		// Tells the view whether the schedule was created here. It stays false when the key brings
		// a stored reservation.
		boolean newEvent = false;

		if (createData.getScreenKey() instanceof PopupReserveEventCreateData) {

			PopupReserveEventCreateData androidscreenKey = (PopupReserveEventCreateData) createData
					.getScreenKey();
			// This program is replaced below when the key brings an existing schedule, so it only
			// survives for a new reservation.
			this.mProgram = androidscreenKey.getProgram();
			this.mScheduleList = androidscreenKey.getScheduleList();

			PopupReserveEventCreateData createKey = (PopupReserveEventCreateData) createData
					.getScreenKey();
			// No schedule in the key means a new reservation. A schedule with ID -1 is built from
			// the program, and the program detail is kept so doReserveEvent can prefer it. For an
			// existing schedule, the program is rebuilt from that schedule and mProgramDetail
			// stays null.
			if (createKey.getSchedule() == null) {
				this.mSchedule = this.initializeSchedule(createKey);
				this.mProgramDetail = createKey.getProgramDetail();
				newEvent = true;
			} else {
				this.mSchedule = createKey.getSchedule();
				this.mProgram = new Program(mSchedule);
			}

			/* 予約既存情報を設定。 */
			this.mModel = new PopupReserveEventModel(this.mSchedule,
					createKey.isGetPpv());
			/* Model:外部通知先設定 */
			this.mModel.setScreenListener(PopupReserveEvent.this);
		}

		// The view also gets this screen's source ID. Touches registered next reach both
		// onGetTouch overloads.
		this.mView = new PopupReserveEventView(context, uiHandler,
				(PopupReserveEventMVInterface) this.mModel, this.mScreenIdSource, newEvent);

		// View:タッチ通知設定
		this.mView.setTouchListener(this);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// 画面遷移処理
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * 画面の終了処理
	 */
	@Override
	public void destroyScreen() {
		// Base teardown runs first, then the view is destroyed before the references it used are
		// cleared. mScheduleList and mBackScreen keep their values.
		super.destroyScreen();
		mView.destroyView();
		mModel = null;
		mProgram = null;
		mProgramDetail = null;
		mProgramManager = null;
		mRunStateObservable = null;
		mSchedule = null;
		mUiHandler = null;
		mView = null;
	}

	/**
	 * スケジュール情報を生成します
	 *
	 * @param data
	 *            予約編集画面生成用データ
	 * @return 生成したスケジュール情報
	 */
	private ScheduleInterface initializeSchedule(PopupReserveEventCreateData data) {

		// A failed lookup is only printed and leaves mProgramManager null. The null check below
		// then skips every option, action, type and recording-type default, so the schedule
		// carries only the fields copied from the program.
		try {
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		// 予約情報を生成
		ScheduleInterface scheduleInterface = new Schedule(-1);
		// The ID -1 given above is the marker for an unsaved reservation that doReserveEvent and
		// the decision button test. Channel, program ID, title, start and end times and parental
		// rating come from the key's program.
		scheduleInterface.setChannel(data.getProgram().getChannel());
		scheduleInterface.setProgramId(data.getProgram().getProgramId());
		scheduleInterface.setName(data.getProgram().getTitle());
		scheduleInterface.setStartTime(data.getProgram().getBroadcastingDate());
		scheduleInterface.setEndTime(data.getProgram()
				.getBroadcastingEndDate());
		scheduleInterface.setParentalRating(data.getProgram()
				.getParentalRating());

		/* 予約情報の保持、および取得用インタフェースのメソッドが使用される。 */
		if (null != mProgramManager) {
			// Defaults for a new reservation: repeat day 0 (no repeat), unprotected, no side cut,
			// recording action, program type and normal recording type.
			ScheduleOptionInterface schedopt = new ScheduleOption();
			schedopt.setRepeatDay(0); /* Set [No repeat]. */
			schedopt.setProtect(false); /* Set [Available]. */
			try {
				// The default recording mode is asked of ProgramManager again; if that call
				// throws, HG is used instead.
				schedopt.setRecordingMode(ProgramManager.getInstance()
						.getStrDefaultRecordingMode());
			} catch (StbRemoteException e) {
				schedopt.setRecordingMode(RecordingModeType.CODE.HG);
				e.printStackTrace();
			}
			schedopt.setSideCut(false); /* Set [No side]. */
			scheduleInterface.setScheduleOption(schedopt);
			scheduleInterface.setScheduleAction(ScheduleActionType.CODE.RECORDING);
			scheduleInterface.setType(ScheduleType.CODE.PROGRAM);
			scheduleInterface
					.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
		}
		return scheduleInterface;
	}

	/**
	 * The message pop-up, to confirm the contents of the reservation, this
	 * method is to display a process of all.
	 *
	 * @param popupndex
	 *            表示ポップアップ種別 (1:曜日予約確認, 2:予約日時変更確認)
	 */
	private void dispCheckPopUp(int popupndex) {
		// The index is stored in the model because the answer comes back later through
		// terminalUpdateScreen. That handler reads it: 1 reserves at once, 2 opens the date
		// screen. Any other index leaves the message ID unset.
		mModel.setPopupIndex(popupndex);
		CommonPopData data = new CommonPopData();
		switch (popupndex) {
		case 1:
			/** 曜日予約 */
			data.intMessageId = R.string.txt_ConfirmReserveRepeat;
			break;
		case 2:
			/** 予約日変更時 */
			data.intMessageId = R.string.txt_ConfirmReserveDate;
			break;
		default:
			break;
		}
		// Both Yes and No return to this screen. Which button was pressed arrives as
		// CommonPopReturnData.getCheck().
		data.intPosiBtnTxtId = R.string.textYes;
		data.intNegaBtnTxtId = R.string.textNo;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_EVENT;
		data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codeNegaBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_EVENT;
		CommonPopCreateData createData = new CommonPopCreateData(data);
		this.changeContent(ScreenIdType.CODE.COMMON_POPUP,
				ScreenIdType.CODE.NOT_LINK, createData);
	}

	/**
	 * The error pop-up, this method is to display a process of all.
	 *
	 * @param popupndex
	 *            表示ポップアップ種別
	 */
	private void dispErrPopUp(int popupndex) {
		// Only index 1 sets a message, while the title and single Yes button are the same for
		// every index. The button leads back to this screen, whose update handler ignores returns
		// from the one-button popup.
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		switch (popupndex) {
		case 1:
			/** 録画先が設定されていない場合 */
			data.intMessageId = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorFourth;
			break;
		default:
			break;
		}
		data.intTitleId = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorTitle;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_EVENT;

		CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
				data);
		this.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
				ScreenIdType.CODE.NOT_LINK, createData);
	}

	/**
	 * Event reservation.
	 */
	private void doReserveEvent() {
		// 簡単予約画面遷移データを作成
		PopupEasyReservationCreateData changeData = null;
		// The full program detail is used when it was supplied, which only happens for a new
		// reservation. Otherwise mProgram is used; when editing, that is the program rebuilt from
		// the schedule.
		if (mProgramDetail == null) {
			changeData = new PopupEasyReservationCreateData(mProgram,
					mScheduleList);
		} else {
			changeData = new PopupEasyReservationCreateData(mProgramDetail,
					mScheduleList);
		}

		// Every value is read from the model's schedule, so edits made on the sub-screens
		// (options, device, action) are what the easy-reservation screen receives.
		changeData.setScheduleOption(this.mModel.getSchedule()
				.getScheduleId(), this.mModel.getSchedule()
				.getScheduleOption(), this.mModel.getSchedule().getDevice(),
				this.mModel.getSchedule().getScheduleRecordingType(),
				this.mModel.getSchedule().getScheduleAction());

		// Repeat information is passed on only when editing a stored schedule with a nonzero
		// repeat day. For example, ID 5 with a repeat day set passes it, but a new schedule (ID
		// -1) with a repeat day does not.
		if (-1 != this.mModel.getSchedule().getScheduleId()) {
			// 既存予約データを編集する場合
			if (this.mModel.getSchedule().getScheduleOption()
					.getRepeatDay() != 0) {
				// 曜日予約だった場合
				changeData.setRepeatScheduleInfo(this.mModel.getSchedule());
			}
		}

		// 簡単予約画面に遷移
		this.changeContent(ScreenIdType.CODE.POPUP_EASY_RESERVATION,
				ScreenIdType.CODE.NOT_LINK, changeData);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// 画面データ更新処理
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * 画面の更新処理を行います
	 *
	 * @param setContentData
	 *            画面更新用データ
	 */
	@Override
	protected void terminalUpdateScreen(SetContentData setContentData) {
		// The branch is chosen by the screen that just closed. Each return value is type-checked
		// before it is written into the model, and then only the matching view row is redrawn. A
		// return of any other type is ignored and leaves the model unchanged.
		super.terminalUpdateScreen(setContentData);

		if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_WEEK) {
			if (setContentData.getScreenKey() instanceof PopupReserveEveryweekRturndata) {
				// 曜日予約からのデータ受け取り
				PopupReserveEveryweekRturndata screenKey = (PopupReserveEveryweekRturndata) setContentData
						.getScreenKey();
				mModel.setRepeatDay(screenKey.getSettingWeek());
				mView.viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_DOW);
			}

		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_METHOD) {
			if (setContentData.getScreenKey() instanceof PopupReserveMethodSelectReturnData) {
				// 予約方法からのデータ受け取り
				PopupReserveMethodSelectReturnData screenKey = (PopupReserveMethodSelectReturnData) setContentData
						.getScreenKey();
				mModel.setScheduleAction(screenKey.getMethodTypes());
				mView.viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_ACTION);
			}

		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_HDD) {
			if (setContentData.getScreenKey() instanceof PopupRecordHddListViewReturnData) {
				// 録画先からのデータ受け取り
				PopupRecordHddListViewReturnData screenKey = (PopupRecordHddListViewReturnData) setContentData
						.getScreenKey();
				mModel.setDevice(screenKey.getmDevice());
				mView.viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_HDD);
			}

		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE) {
			if (setContentData.getScreenKey() instanceof PopupRecordModeSelectReturnData) {
				// 録画モードからのデータ受け取り
				PopupRecordModeSelectReturnData screenKey = (PopupRecordModeSelectReturnData) setContentData
						.getScreenKey();
				mModel.setRecordingMode(screenKey.getRecordModeTypes());
				mView.viewUpdate(ScheduleValue.RESERVE_EVENT_CODE.RESERVE_EVENT_RECORDING_MODE);
			}

		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP) {
			if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
				CommonPopReturnData screenKey = (CommonPopReturnData) setContentData
						.getScreenKey();

				// getCheck() true means Yes; No does nothing and leaves this screen as it is.
				// Index 1 came from the repeat-reservation confirmation and reserves at once.
				// Index 2 came from the date-change confirmation and opens the date screen with
				// mSchedule, passing this screen's source ID instead of NOT_LINK.
				if (screenKey.getCheck() == true) {

					if (mModel.getPopupIndex() == 1) {
						doReserveEvent();
					} else if (mModel.getPopupIndex() == 2) {

						// 予約日時設定画面遷移データ作成
						PopupReserveDateCreateData changeData = new PopupReserveDateCreateData(
								mSchedule);

						// 予約日時設定画面へ遷移
						this.changeContent(
								ScreenIdType.CODE.POPUP_RESERVE_DATE,
								mScreenIdSource, changeData);
					}
				}
			}
		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.POPUP_EASY_RESERVATION) {
			if (setContentData.getScreenKey() instanceof PopupEasyReservationReturnData) {
				PopupEasyReservationReturnData data = (PopupEasyReservationReturnData) setContentData
						.getScreenKey();
				// Only a successful reservation closes this screen, handing the result to the
				// screen that opened it. On failure nothing happens and this screen stays open.
				if (data.isResult()) {
					// 予約成功時は結果を持って呼び出し元画面へ戻る
					this.changeContent(ScreenIdType.CODE.NOT_LINK,
							this.mScreenIdSource, data);
				}
			}

		} else if (setContentData.getScreenIdSource() == ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON) {
			// 1ボタンポップアップからの戻りでは何もしない
		}
	}

	/**
	 * 画面生成要求(通常はViewからのタッチ要求ですが、自らコールする事も可能です)
	 *
	 * @param touchId
	 *            タッチイベントID
	 *
	 */
	@Override
	public void onGetTouch(int touchId) {

		// Touch IDs that decode to anything other than the three buttons fall to default and are
		// ignored.
		OnTouchIdType.CODE btpopup1 = OnTouchIdType.CODE.decode(touchId);
		switch (btpopup1) {

		case POPUP_RESERVE_EVENTBUTTON_RESERVE_DATE:
			/** 予約日時ボタン(予約日時リスナー) */
			dispCheckPopUp(2);
			break;

		// Checks run in order. First, a recording action with no device, or a device with an empty
		// ID, shows the error popup and stops. Next, a new schedule (ID -1) with a nonzero repeat
		// day asks for confirmation and reserves only on Yes. Anything else reserves at once; for
		// example, an existing schedule with a repeat day skips the confirmation.
		case POPUP_RESERVE_EVENTBUTTON_DECISION:
			/* 決定ボタン(予約リスナー) */
			if ((this.mModel.getSchedule().getScheduleAction() == ScheduleActionType.CODE.RECORDING)
					&& (null == this.mModel.getSchedule().getDevice() || "".equals(this.mModel
							.getSchedule().getDevice().getDeviceId()))) {
				/* 録画先が空かどうかのエラーチェック */
				dispErrPopUp(1);
				return;
			}

			if (-1 == this.mModel.getSchedule().getScheduleId()) {
				// 新規に追加された場合

				if (this.mModel.getSchedule().getScheduleOption()
						.getRepeatDay() != 0) {
					// 曜日予約とした場合

					dispCheckPopUp(1);
					break;
				}
			}
			// 予約が実行される
			doReserveEvent();
			break;

		// Cancel returns to the source screen with null data, so nothing edited here is handed
		// back.
		case POPUP_RESERVE_EVENTBUTTON_CANCEL:
			/* キャンセルボタン(キャンセルリスナー) */
			this.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource,
					null);
			break;

		default:
			break;
		}
	}

	/**
	 * 画面生成要求(通常はViewからのタッチ要求ですが、自らコールする事も可能です)
	 *
	 * @param touchId
	 *            タッチイベントID
	 *
	 */
	@Override
	public void onGetTouch(ScheduleValue.RESERVE_EVENT_CODE touchId) {

		// Each row opens a selection screen seeded with the model's current value. The choice
		// returns through terminalUpdateScreen under that screen's ID. Unknown codes fall to
		// default and do nothing.
		switch (touchId) {

		// Sends an analytics event, then opens the week screen. Besides the current repeat day, it
		// gets this screen's ID and the schedule's start time.
		case RESERVE_EVENT_DOW:
			// 操作イベントを送信
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveProgram_AutomaticReserve);

			// 曜日予約画面遷移データ作成
			PopupReserveEveryweekCreateData changeData = new PopupReserveEveryweekCreateData(
					this.mModel.getSchedule().getScheduleOption()
							.getRepeatDay(),
					ScreenIdType.CODE.POPUP_RESERVE_EVENT, this.mModel
							.getSchedule().getStartTime());

			// 曜日予約画面に遷移
			this.changeContent(ScreenIdType.CODE.POPUP_RESERVE_WEEK,
					ScreenIdType.CODE.NOT_LINK, changeData);
			return;

		// The method screen starts from the schedule's current action. Its result replaces the
		// action in the model, which the decision button's device check depends on.
		case RESERVE_EVENT_ACTION:
			// 予約方法選択画面遷移データ作成
			PopupReserveMethodSelectCreateData repMSCD = new PopupReserveMethodSelectCreateData(
					this.mModel.getSchedule().getScheduleAction());
			// 予約方法選択画面に遷移
			this.changeContent(ScreenIdType.CODE.POPUP_RESERVE_METHOD,
					ScreenIdType.CODE.NOT_LINK, repMSCD);
			return;

		// The HDD list gets the currently chosen device together with the local and network device
		// lists held by the model.
		case RESERVE_EVENT_HDD:
			/* [録画先]のHDDを選択させるための、HDD一覧画面を作成。 */

			// HDD一覧画面遷移データ作成
			PopupRecordHddListCreateData repHLCD = new PopupRecordHddListCreateData(
					this.mModel.getSchedule().getDevice(),
					this.mModel.getLocalDeviceDevices(),
					this.mModel.getNetworkDevices());

			// HDD一覧画面に遷移
			this.changeContent(ScreenIdType.CODE.POPUP_RESERVE_HDD,
					ScreenIdType.CODE.NOT_LINK, repHLCD);
			return;

		// Sends an analytics event, then opens the recording-mode screen seeded with the mode from
		// the schedule options. For a new reservation, that mode is the default read from
		// ProgramManager, or HG.
		case RESERVE_EVENT_RECORDING_MODE:
			// 操作イベントを送信
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveProgram_RecordingMode);

			// 録画モード選択画面遷移データ作成
			PopupRecordModeSelectCreateData repMSCD2 = new PopupRecordModeSelectCreateData(
					this.mModel.getSchedule().getScheduleOption()
							.getRecordingMode());

			// 録画モード選択画面に遷移
			this.changeContent(ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE,
					ScreenIdType.CODE.NOT_LINK, repMSCD2);

			return;

		default:
			break;
		}
	}

	/**
	 * 画面IDの取得(キー入力、戻る処理、画面更新の制御で、自身の画面IDの取得が必要)処理を実装
	 *
	 * @return 画面ID
	 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		// The same ID is the return target for the popups opened by onNotifyPpv and
		// onNotifyGetBasicDetailFailed.
		return ScreenIdType.CODE.POPUP_RESERVE_EVENT;
	}

	/**
	 * 画面生成要求判定用キーの取得処理を実装
	 *
	 * @return 画面生成要求判定キー
	 */
	@Override
	protected Serializable getCreateKey() {
		// Wraps the model's current schedule, so the key reflects edits made so far rather than
		// the data the screen was created with.
		return new PopupReserveEventCreateData(
				this.mModel.getSchedule());
	}

	/**
	 * 画面の特殊設定によるデータを取得します
	 *
	 * @return 画面の特殊設定
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		// Both setting slots get INVALIDATE_TOUCH, together with the reservation-delete name
		// resource and true.
		return new ScreenSettingData(
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				R.string.fsName_ReserveDelete, true);
	}

	/**
	 * Viewの取得
	 *
	 * @return Viewのインスタンス
	 *
	 */
	@Override
	public View getView() {
		// Delegates to the view, so it must not be called after destroyScreen has cleared mView.
		return this.mView.getView();
	}

	// ////////////////////////////////////////////////////////////////////////////
	// 上位入力処理
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * キー入力処理
	 *
	 * @param keyEvent
	 *            入力キー
	 * @return 常にfalse
	 */
	@Override
	protected boolean pressKey(KeyEvent keyEvent) {
		// No key is handled by this screen; key input goes no further here.
		return false;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.
	 * PopupReserveEventMCListener#onNotifyPpv()
	 */
	@Override
	public void onNotifyPpv() {
		// mBackScreen records that the PPV error was shown. The popup's single Yes button leads
		// back to this screen, whose update handler does nothing on that return.
		mBackScreen = true;
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
		data.intMessageId = R.string.textProgramDetailErrorCantTuneChannel;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codePosiBackBtnId = this.getScreenId();
		CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
				data);
		this.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
				ScreenIdType.CODE.NOT_LINK, createData);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.
	 * PopupReserveEventMCListener#onNotifyConnectConflict()
	 */
	@Override
	public void onNotifyConnectConflict() {
		// Shows a two-button message popup of the STB-warning type, opened under the screen ID
		// that leads toward home, with no return link back here.
		PopupMessageCreateData data = new PopupMessageCreateData(
				PopupMessageType.CODE.MSG_RESERVE_EVENT_STB_WARNING);
		this.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME,
				ScreenIdType.CODE.NOT_LINK, data);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.
	 * PopupReserveEventMCListener#onNotifyGetBasicDetailFailed()
	 */
	@Override
	public void onNotifyGetBasicDetailFailed() {
		// Same one-button layout and return target as the PPV case, but with the
		// missing-program-info message and without setting mBackScreen.
		CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
		data.intTitleId = R.string.textProgramDetailErrorProgramInfoNoneTitle;
		data.intMessageId = R.string.textProgramDetailErrorProgramInfoNoneFirst;
		data.intPosiBtnTxtId = R.string.textYes;
		data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
		data.codePosiBackBtnId = this.getScreenId();
		CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(
				data);
		this.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
				ScreenIdType.CODE.NOT_LINK, createData);
	}

}
