/*
 * Runs the popup that edits one date-based recording reservation, holding the schedule in
 * PopupReserveDateModel and drawing it through PopupReserveDateView. Touching a row opens a
 * sub-popup through changeContent, passing that popup's create data built from the current
 * schedule. The chosen value comes back through terminalUpdateScreen, which writes it into the
 * model and refreshes only the matching row of the view. The decision button asks the model to
 * check the schedule. If the check passes, the edited and starting schedules go to the
 * easy-reservation screen; otherwise a one-button error popup opens. mStartDate is set when the
 * date menu opens and read when its result returns, so that menu must be opened from here first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopSettingTimeScreenType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupReserveDateItemIndex;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SchedulesRegistrationCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveDateModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveDateMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.DateMenuCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupEasyDateReservationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordHddListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordModeSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveDateCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveEveryweekCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveMethodSelectCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveSettingTimeCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectNetworkCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.DateMenuRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordHddListViewReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordModeSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveEveryweekRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveInputChannelReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveMethodSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveSettingTimeRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupSelectNetworkRturndata;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveDateView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveDateVCInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives view touches through CommonVCListener. It also implements the program-manager and
 * schedule-registration callbacks, but leaves those empty.
 */
public class PopupReserveDate extends ScreenContentAbstract implements CommonVCListener,
        SchedulesRegistrationCompleteListener ,PopupReserveDateMCListener{


    private PopupReserveDateVCInterface mView;
    private PopupReserveDateModel mModel;
    /**
     * Start time remembered at the moment the date menu is opened. It is the base whose hour and
     * minute survive when a new day is picked.
     */
    private Date mStartDate;
    /**
     * Working schedule, refreshed from the model on each row touch and on the decision button.
     */
    private ScheduleInterface mSchedule;
    /**
     * Schedule the model reported right after construction. It is sent next to the edited schedule
     * at registration.
     */
    private ScheduleInterface mScheduleOriginal;


    public PopupReserveDate(Context context, Handler handler,
                            SetContentData createData, RunStateObservable observable) {

        super(context, handler, createData, observable);
        // A screen key of any other type leaves the schedule null, and the model is built from
        // null.
        if (createData.getScreenKey() instanceof PopupReserveDateCreateData) {
            mSchedule = ((PopupReserveDateCreateData) createData.getScreenKey())
                    .getmScheduleData();
        } else {
            mSchedule = null;
        }
        mModel = new PopupReserveDateModel(context, mSchedule);
        // Read once, before any edit can reach the model.
        mScheduleOriginal = mModel.getSchedule();
        mView = new PopupReserveDateView(context, handler, mModel);
        // Routes every touch in the view to onGetTouch.
        mView.setTouchListener(this);


    }


    /**
     * Intentionally empty, as are the next two manager callbacks; their events cause no change on
     * this screen.
     */
    @Override
    public void onGetManagerError(ProgramManagerResult.CODE code) {

    }

    @Override
    public void onGetManagerNotify() {

    }

    @Override
    public void onGetManagerRequestError() {

    }

    /**
     * The view is destroyed before its reference is dropped. Afterwards changeScreen sees a null
     * model and clears mSchedule instead of reading it.
     */
    @Override
    public void destroyScreen() {
        super.destroyScreen();

        mView.destroyView();
        mModel = null;
        mView = null;
        mSchedule = null;
        mScheduleOriginal = null;

    }

    /**
     * Each block tests both the source screen id and the key type, and no two blocks share a
     * source id, so at most one block acts per call. Each acting block updates one model field and
     * then asks the view to redraw that item.
     */
    @Override
    public void terminalUpdateScreen(SetContentData createData) {
        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_DATE_MENU
                && createData.getScreenKey() instanceof DateMenuRturndata) {
            DateMenuRturndata date = (DateMenuRturndata) createData
                    .getScreenKey();

            // The picked day replaces the year, month and day of both times while their hour and
            // minute stay. Example: start 21:30 and end 22:00, day X picked, gives X 21:30:00 and
            // X 22:00:00.
            Date startDate = setEventDate(mStartDate, date.getmNowDate());
            mModel.setStartTime(startDate);
            Date endDate = setEventDate(mModel.getEndTime(), date.getmNowDate());
            mModel.setEndTime(endDate);
            mView.viewUpdate(ScreenIdType.CODE.POPUP_DATE_MENU);

        }

        // The tree-input popup and the channel popup below return the same data type and are
        // handled the same way.
        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT
                && createData.getScreenKey() instanceof PopupReserveInputChannelReturnData) {
            PopupReserveInputChannelReturnData chennel = (PopupReserveInputChannelReturnData) createData
                    .getScreenKey();
            mModel.setCnannel(chennel.getInputNum());
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_CHANNEL);
        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_SELECTED_NETWORK
                && createData.getScreenKey() instanceof PopupSelectNetworkRturndata) {
            PopupSelectNetworkRturndata network = (PopupSelectNetworkRturndata) createData
                    .getScreenKey();
            mModel.setNetwork(network.getBroadcast());
            // Refreshes the network row only; the channel already in the model is left as it is.
            mView.viewUpdate(ScreenIdType.CODE.POPUP_SELECTED_NETWORK);
        }


        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_CHANNEL
                && createData.getScreenKey() instanceof PopupReserveInputChannelReturnData) {
            PopupReserveInputChannelReturnData chennel = (PopupReserveInputChannelReturnData) createData
                    .getScreenKey();
            mModel.setCnannel(chennel.getInputNum());
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_CHANNEL);
        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME
                && createData.getScreenKey() instanceof PopupReserveSettingTimeRturndata) {
            PopupReserveSettingTimeRturndata time = (PopupReserveSettingTimeRturndata) createData
                    .getScreenKey();

            // This initial value is replaced in both branches below.
            Date start = new Date();

            // With no repeat day, the edited times stay on the reservation's own day. With a
            // repeat day set, they are rebuilt onto the model's current date.
            if (mModel.getRepeatDay() == 0) {
                start = mModel.getStartTime();
            } else {
                start = mModel.getNowDate();
            }
            // The time from the popup goes to the side that was edited, and the other side keeps
            // its hour and minute on the same base day. Example: start 20:00, end 21:00, end popup
            // returns 22:15, base day D gives start D 20:00:00 and end D 22:15:00.
            if (time.getSetTimeScreenType() == PopSettingTimeScreenType.CODE.POPUP_TIME_SET_START_TIME
                    .encode().intValue()) {
                Date startTime = setEventTime(start, time.getPopSettingTime());
                mModel.setStartTime(startTime);

                Date endTime = setEventTime(start, mModel.getEndTime());
                mModel.setEndTime(endTime);
            } else {

                Date startTime = setEventTime(start, mModel.getStartTime());

                mModel.setStartTime(startTime);

                Date endTime = setEventTime(start, time.getPopSettingTime());
                mModel.setEndTime(endTime);

            }

            // The screen type is passed on so the view knows whether the start or the end row
            // changed.
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME,
                    time.getSetTimeScreenType());
        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_WEEK
                && createData.getScreenKey() instanceof PopupReserveEveryweekRturndata) {
            PopupReserveEveryweekRturndata week = (PopupReserveEveryweekRturndata) createData
                    .getScreenKey();
            // Stored as given; a non-zero value switches later time edits to the model's current
            // date.
            int day = week.getSettingWeek();
            mModel.setRepeatDay(day);

            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_WEEK);
        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_METHOD
                && createData.getScreenKey() instanceof PopupReserveMethodSelectReturnData) {
            PopupReserveMethodSelectReturnData action = (PopupReserveMethodSelectReturnData) createData
                    .getScreenKey();

            // Only the reservation method changes here; the view redraws its row afterwards.
            mModel.setScheduleAction(action.getMethodTypes());
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_METHOD);

        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_HDD
                && createData.getScreenKey() instanceof PopupRecordHddListViewReturnData) {
            PopupRecordHddListViewReturnData device = (PopupRecordHddListViewReturnData) createData
                    .getScreenKey();

            // The device chosen in the list popup replaces the schedule's device.
            mModel.setDevice(device.getmDevice());
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_HDD);

        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE
                && createData.getScreenKey() instanceof PopupRecordModeSelectReturnData) {
            PopupRecordModeSelectReturnData mode = (PopupRecordModeSelectReturnData) createData
                    .getScreenKey();

            // The mode chosen in the popup replaces the schedule's recording mode.
            mModel.setRecordingModeType(mode.getRecordModeTypes());
            mView.viewUpdate(ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE);
        }

        if (createData.getScreenIdSource() == ScreenIdType.CODE.POPUP_EASY_DATE_RESERVATION
                && createData.getScreenKey() instanceof PopupEasyReservationReturnData) {
            PopupEasyReservationReturnData schedule = (PopupEasyReservationReturnData) createData
                    .getScreenKey();

            // Only a successful registration closes this popup. It returns to the screen that
            // opened it and passes the registration result data along. A failed registration
            // leaves the popup open for further edits.
            if (schedule.isResult()) {

                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource,
                        schedule);
            }

        }

        // Runs after any matching block above, and also when no block matched.
        super.terminalUpdateScreen(createData);
    }

    @Override
    protected Serializable getCreateKey() {

        // Sends a plain CommonCreateData as this screen's create key; no schedule data goes with
        // it.
        return new CommonCreateData();
    }

    @Override
    public void resume() {

    }

    @Override
    public ScreenSettingData getScreenSetting() {

        ScreenSettingData settingData = new ScreenSettingData(
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                ScreenSettingType.CODE.INVALIDATE_TOUCH,
                R.string.fsName_ReserveDelete, true);
        return settingData;

    }

    @Override
    protected boolean pressKey(KeyEvent event) {

        // Returns false, so this screen handles no hardware key event itself.
        return false;
    }

    @Override
    public ScreenIdType.CODE getScreenId() {

        return ScreenIdType.CODE.POPUP_RESERVE_DATE;
    }

    @Override
    public View getView() {

        return mView.getView();

    }

    /**
     * Left empty; registration is run by the easy-reservation screen, and its outcome returns
     * through terminalUpdateScreen.
     */
    @Override
    public void onSchedulesRegistrationComplete(ProgramManagerResult.CODE result,
                                                RegistrationResultType.CODE registrationResult, int registeredCount,
                                                String responseMessage, int errorReservationId, int errorReservationNumber) {

    }

    /**
     * The raw touch id is tested against the two button ids first. Any other id is handled through
     * the decoded row index.
     */
    @Override
    public void onGetTouch(int touchId) {
        PopupReserveDateItemIndex.CODE index = PopupReserveDateItemIndex.CODE.decode(touchId);

        if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_DATE_BUTTON_CANCEL.encode()) {
            changeScreen(PopupReserveDateItemIndex.CODE.BACK_SCREEN);
        } else if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_DATE_BUTTON_DECISION.encode()) {
            // Reads the latest edits from the model so that the check and the registration use the
            // same object.
            mSchedule = mModel.getSchedule();
            // Zero means the check passed. Any other value is used as the message string resource
            // of the error popup.
            int messageId = mModel.registScheduleCheck(mSchedule);

            if (messageId == 0) {
                registSchedule(mSchedule, mScheduleOriginal);
            } else {
                CommonPopUpScreen1buttonData data = new CommonPopUpScreen1buttonData();
                data.intTitleId = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorTitle;
                data.intMessageId = messageId;
                data.intPosiBtnTxtId = R.string.textYes;
                // The positive button opens no new screen, and going back returns to this popup,
                // so the user can correct the schedule.
                data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                data.codePosiBackBtnId = ScreenIdType.CODE.POPUP_RESERVE_DATE;

                CommonPopUpScreen1buttonCreateData createData = new CommonPopUpScreen1buttonCreateData(data);
                super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
                        ScreenIdType.CODE.NOT_LINK, createData);
            }
        } else {
            changeScreen(index);
        }
    }

    /**
     * Reloads mSchedule and then opens the sub-popup for the touched row, seeding its create data
     * from the current schedule. Each opened popup is given NOT_LINK as its second screen code.
     */
    private void changeScreen(PopupReserveDateItemIndex.CODE index) {

        // After destroyScreen the model is null. The LINE_ cases then have no schedule to read,
        // and only BACK_SCREEN and the default case work without one.
        if (mModel == null) {
            mSchedule = null;

        } else {
            mSchedule = mModel.getSchedule();
        }

        switch (index) {
            case LINE_DATE:
                Calendar date = Calendar.getInstance();
                // Saved so terminalUpdateScreen can put this hour and minute onto the day the menu
                // returns.
                mStartDate = mSchedule.getStartTime();
                Date newDate = new Date();
                date.setTime(mSchedule.getStartTime());
                DateMenuCreateData data = new DateMenuCreateData(date);
                super.changeContent(ScreenIdType.CODE.POPUP_DATE_MENU,
                        ScreenIdType.CODE.NOT_LINK, data);
                break;

            case LINE_NETWORK:
                // Can be null when the program manager throws. The popup then gets a null list
                // along with the current network.
                ArrayList<BroadcastingType.CODE> network = getNetworkList();

                PopupSelectNetworkCreateData createData = new PopupSelectNetworkCreateData(
                        network, mSchedule.getChannel().getBroadcastingType());
                super.changeContent(ScreenIdType.CODE.POPUP_SELECTED_NETWORK,
                        ScreenIdType.CODE.NOT_LINK, createData);

                break;

            case LINE_CHANNEL:
                // Channels are fetched for the schedule's current network, so a network change
                // alters the list offered here.
                ChannelsInterface channel = mModel.getChannelList(mSchedule
                        .getChannel().getBroadcastingType());
                PopupReserveChannelCreateData popChannelData = new PopupReserveChannelCreateData(
                        channel, mSchedule.getChannel());
                super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_CHANNEL,
                        ScreenIdType.CODE.NOT_LINK, popChannelData);
                break;

            // One case serves both rows. It starts from the start time and start type, and the end
            // row swaps in the end time and end type. The returned screen type later tells
            // terminalUpdateScreen which field the result belongs to.
            case LINE_START_TIME:
            case LINE_END_TIME:
                int screenType = PopSettingTimeScreenType.CODE.POPUP_TIME_SET_START_TIME
                        .encode();
                Date startTime = mSchedule.getStartTime();
                if (index == PopupReserveDateItemIndex.CODE.LINE_END_TIME) {

                    startTime = mSchedule.getEndTime();
                    screenType = PopSettingTimeScreenType.CODE.POPUP_TIME_SET_END_TIME
                            .encode();

                }

                PopupReserveSettingTimeCreateData time = new PopupReserveSettingTimeCreateData(
                        startTime, screenType);

                super.changeContent(
                        ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME,
                        ScreenIdType.CODE.NOT_LINK,
                        time);

                break;

            case LINE_WEEK_RESERVE:
                // Passes the current repeat day, this screen's id and the start time to the weekly
                // popup.
                PopupReserveEveryweekCreateData week = new PopupReserveEveryweekCreateData(
                        mSchedule.getScheduleOption().getRepeatDay(),
                        ScreenIdType.CODE.POPUP_RESERVE_DATE,
                        mSchedule.getStartTime());
                super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_WEEK,
                        ScreenIdType.CODE.NOT_LINK, week);

                break;

            case LINE_RESERVE_METHOD:
                PopupReserveMethodSelectCreateData action = new PopupReserveMethodSelectCreateData(
                        mSchedule.getScheduleAction());
                super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_METHOD,
                        ScreenIdType.CODE.NOT_LINK, action);
                break;

            case LINE_RESERVE_HDD:
                // Offers the current device together with the local and the network device lists
                // the model provides.
                PopupRecordHddListCreateData device = new PopupRecordHddListCreateData(
                        mSchedule.getDevice(), mModel.getLocalDeviceDevices(),
                        mModel.getNetworkDevices());
                super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_HDD,
                        ScreenIdType.CODE.NOT_LINK, device);

                break;

            case LINE_RESERVE_RECORDMODE:
                PopupRecordModeSelectCreateData mode = new PopupRecordModeSelectCreateData(
                        mSchedule.getScheduleOption().getRecordingMode());
                super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE,
                        ScreenIdType.CODE.NOT_LINK, mode);
                break;

            // Returns to the source screen with no data, dropping the edits made on this popup.
            case BACK_SCREEN:

                super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource,
                        null);
                break;
            default:
                break;

        }

    }

    /**
     * Returns null when the program manager throws StbRemoteException; the exception is only
     * printed.
     */
    private ArrayList<BroadcastingType.CODE> getNetworkList() {
        ArrayList<BroadcastingType.CODE> networkList = null;
        try {
            networkList = ProgramManager.getInstance().getBroadcastingType()
                    .getBroadcastingTypeList();
        } catch (StbRemoteException e) {

            e.printStackTrace();
        }

        return networkList;
    }

    /**
     * Wraps the edited and the original schedule for the easy-reservation screen. That screen
     * reports back through terminalUpdateScreen.
     */
    private void registSchedule(ScheduleInterface schedule,
                                ScheduleInterface originalSchedule) {

        PopupEasyDateReservationCreateData registSchedule = new PopupEasyDateReservationCreateData(
                schedule, originalSchedule);
        super.changeContent(ScreenIdType.CODE.POPUP_EASY_DATE_RESERVATION,
                ScreenIdType.CODE.NOT_LINK, registSchedule);
    }

    /**
     * Keeps the year, month and day of eventDate, takes the hour and minute of eventTime, and sets
     * seconds to zero. Milliseconds come from eventDate. Example: eventDate D 08:10:45 and
     * eventTime 19:30 give D 19:30:00. Both calendars use the default time zone.
     */
    private Date setEventTime(Date eventDate, Date eventTime) {

        Calendar calEvent = Calendar.getInstance();
        calEvent.setTime(eventDate);

        Calendar calTime = Calendar.getInstance();
        calTime.setTime(eventTime);

        calEvent.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
        calEvent.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
        calEvent.set(Calendar.SECOND, 0);
        Date newDate = new Date();

        return calEvent.getTime();
    }

    /**
     * Does the reverse of setEventTime: the year, month and day come from calTime, and the hour
     * and minute stay from eventDate. Example: eventDate 21:30:15 on one day, calTime on day X,
     * gives X 21:30:00.
     */
    private Date setEventDate(Date eventDate, Calendar calTime) {

        Calendar calEvent = Calendar.getInstance();
        calEvent.setTime(eventDate);

        Calendar.getInstance();

        // Calendar recomputes fields only when getTime is called. Setting year, month and day one
        // after another therefore reaches the target date even if an in-between month and day pair
        // does not exist.
        calEvent.set(Calendar.YEAR, calTime.get(Calendar.YEAR));
        calEvent.set(Calendar.MONTH, calTime.get(Calendar.MONTH));
        calEvent.set(Calendar.DATE, calTime.get(Calendar.DATE));
        calEvent.set(Calendar.SECOND, 0);
        Date newDate = new Date();

        return calEvent.getTime();
    }
}
