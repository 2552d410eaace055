/*
 * Backs the program-reservation dialog by holding one working schedule. That schedule is either a
 * fresh timer recording built from the first available channel or a serialized copy of a schedule
 * being edited. The view and controller read and change it through the getter and setter pairs.
 * The constructor asks ProgramManager for device information, passing this object as all three
 * listeners. The resulting callbacks store the local and network device lists, re-match the
 * schedule's device against them and tell the view listener once both lists exist.
 * registScheduleCheck then normalizes the times and returns a string resource id for the first
 * problem found, or 0.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.util.Log;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DefaultRecordingSettingEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.LocalDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.NetworkDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveDateMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveDateMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DateUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDaoImpl;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveDateVMListner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * 番組予約ダイアログ処理
 *
 */
public class PopupReserveDateModel implements
        PopupReserveDateMCInterface,
        PopupReserveDateMVInterface,
        LocalDeviceListEventListener,
        NetworkDeviceListEventListener,
        DefaultRecordingSettingEventListener {
    /** 予約日時区分：新規 */
    private static final boolean RESEVE_DATE_NEW = true;
    /** 予約日時区分：変更 */
    private static final boolean RESEVE_DATE_UPDATE = false;
    /** 予約日時区分 */
    private boolean mUpdateMode;
    /** リスナーインスタンス */
    private PopupReserveDateVMListner mPopupReserveDateVMListner = null;
    /**
     * Singleton from ProgramManager.getInstance(); it stays null if that call threw in the
     * constructor.
     */
    protected ProgramManager mProgramManager;
    private Context mContext;
    /**
     * The schedule every getter and setter works on; each device callback may replace its device.
     */
    private ScheduleInterface mSchedule;
    /**
     * Null until onLocalDeviceListUpdateComplete runs or getLocalDeviceDevices creates an empty
     * list; notifyDeviceUpdate treats non-null as "received".
     */
    private LocalDevicesInterface mLocalDevices;
    /**
     * Holds only recording-capable devices once the network callback has filtered them; null means
     * not yet received.
     */
    private NetworkDevicesInterface mNetworkDevices;
    /** デフォルト録画デバイス */
    private DeviceInterface mDefaultDevice;


    /**
     * String resource id of an error message, with 0 meaning none; clearErrorMessageId resets it
     * to 0.
     */
    private int mErrMessageId = 0;

    /**
     * コンストラクタ
     * @param context   アプリケーション
     */
    public PopupReserveDateModel(Context context, ScheduleInterface schedule) {
        super();
        // mContext must be set before initializeScduleDate runs, because that method reads the
        // corrected clock through NictDifferenceTime with this context.
        try {
            mContext = context;
            // プログラムマネージャーをインスタンス
            mProgramManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
        }

        // A null schedule means a new reservation, so mUpdateMode becomes true and defaults are
        // built; initializeScduleDate can still return null when no channel is found outside demo
        // mode.
        if (schedule == null) {
            mUpdateMode = RESEVE_DATE_NEW;
            mSchedule = initializeScduleDate();
        }
        else {
            // Editing mode; the setters below change the deserialized copy rather than the
            // schedule object the caller passed in.
            mUpdateMode = RESEVE_DATE_UPDATE;
            // シリアライズを経由して複製する
            mSchedule = SerializeConverter.deserialize(Schedule.class, SerializeConverter.serialize(schedule));
        }
        // Demo mode never requests devices, so no device callbacks arrive and the lists stay null
        // until a getter substitutes an empty one.
        if (mProgramManager.isDemoMode()) {
            return;
        }

        // mSchedule is assigned before this request so the device and default-setting callbacks
        // can reconcile its device when they fire.
        requestDevice();
    }

    public void clearErrorMessageId() {
        mErrMessageId = 0;
    }

    public int getErrorMessageId() {
        return mErrMessageId;
    }

    @Override
    public LocalDevicesInterface getLocalDeviceDevices() {
        // Creating an empty list here also makes mLocalDevices non-null, so a later network
        // callback alone is then enough for notifyDeviceUpdate to fire.
        if (mLocalDevices == null) {
            Log.e("RESERVE_DATE", "mLocalDevices == null");
            mLocalDevices = new LocalDevices();
        }
        return mLocalDevices;
    }

    @Override
    public NetworkDevicesInterface getNetworkDevices() {
        // Same lazy fallback as the local getter; a later local callback alone will then trigger
        // notifyDeviceUpdate.
        if (mNetworkDevices == null) {
            Log.e("RESERVE_DATE", "mNetworkDevices == null");
            mNetworkDevices = new NetworkDevices();
        }
        return mNetworkDevices;
    }

    /**
     *　ネットワーク・ローカルデバイス取得
     */
    private boolean requestDevice() {
        // This object is passed as the local-list, network-list and default-setting listener; the
        // method returns true only when the result code is GET_START or UPDATE.
        StringResult strResult = mProgramManager.getInformationForReservationUi(this, this, this);
        if ((strResult.getResult() == ProgramManagerResult.CODE.GET_START.encode())
                || (strResult.getResult() == ProgramManagerResult.CODE.UPDATE.encode())) {
            return true;
        }
        return false;
    }

    /**
     * 予約日時情報初期化
     */
    public ScheduleInterface initializeScduleDate() {
        ScheduleInterface schedule = new Schedule(-1);
        // Without a ProgramManager no channel or default recording mode can be read, so the caller
        // gets null.
        if (mProgramManager == null) {
            return null;
        }

        // 開始日時を現在時刻にする。
        ChannelInterface chInfo = getInitChannelData();
        if (chInfo == null) {
            // Demo mode has no channel data, so a fixed terrestrial TV channel, a fixed local
            // device and times three days after the corrected current time are used; otherwise
            // null is returned.
            if (mProgramManager.isDemoMode()) {
                Channel mChannel = new Channel(
                        BroadcastingType.CODE.TERRESTRIAL,
                        ServiceType.CODE.TV,
                        11,
                        0,
                        "地001",
                        "NHK/総合・東京",
                        1,
                        false,
                        32767,
                        1,
                        1,
                        "");
                schedule.setChannel(mChannel);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(NictDifferenceTime.getInstance(mContext).getCorrectionTime());
                calendar.add(Calendar.DATE, 3);
                calendar.set(Calendar.HOUR, 20);
                calendar.set(Calendar.MINUTE, 0);
                Date date = new Date(calendar.getTimeInMillis());
                schedule.setStartTime(date);

                // The end time is three hours after the start time set just above.
                calendar.add(Calendar.HOUR, 3);
                date = new Date(calendar.getTimeInMillis());
                schedule.setEndTime(date);

                ScheduleOption option = new ScheduleOption();
                option.setRepeatDay(0);
                schedule.setScheduleAction(ScheduleActionType.CODE.RECORDING);
                Device device = new Device("USB_HDD1", 1.0, 1000L, "ID1",
                        DeviceType.CODE.LOCAL, "UUID0001", "DMS_NAME1", true, true);
                schedule.setDevice(device);
                try {
                    option.setRecordingMode(ProgramManager.getInstance().getStrDefaultRecordingMode());
                } catch (StbRemoteException e) {
                    option.setRecordingMode(RecordingModeType.CODE.HG);
                    e.printStackTrace();
                }
                schedule.setScheduleOption(option);
                // setProtect still reaches the schedule because the option object was attached by
                // reference on the previous line.
                option.setProtect(false);
                return schedule;
            }
            return null;
        }

        // データ取得後チャンネルを選択
        schedule.setChannel(chInfo);

        // Start is the corrected current time rather than the device clock returned by new Date().
        Date date = NictDifferenceTime.getInstance(mContext).getCorrectionTime();
        schedule.setStartTime(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // End is one minute after start; the lenient Calendar rolls over, so 10:59 gives an end of
        // 11:00.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
        schedule.setEndTime(calendar.getTime());

        ScheduleOptionInterface option = new ScheduleOption();
        option.setRepeatDay(0);
        option.setProtect(false);
        // Uses the ProgramManager default recording mode and falls back to HG when the singleton
        // cannot be obtained.
        try {
            option.setRecordingMode(ProgramManager.getInstance().getStrDefaultRecordingMode());
        } catch (StbRemoteException e) {
            option.setRecordingMode(RecordingModeType.CODE.HG);
            e.printStackTrace();
        }
        schedule.setScheduleOption(option);
        schedule.setScheduleAction(ScheduleActionType.CODE.RECORDING);
        schedule.setType(ScheduleType.CODE.TIME);
        schedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        return schedule;
    }

    /**
     * チャンネル取得.
     * @return チャンネル情報
     */
    private ChannelInterface getInitChannelData() {
        // Picks the first channel of the first broadcasting type ProgramManager reports; it
        // returns null when there are no types or that type has no channels.
        ArrayList<BroadcastingType.CODE> arrNetwork = mProgramManager.getBroadcastingType().getBroadcastingTypeList();
        ChannelsInterface channelList = null;
        if (arrNetwork.size() > 0) {
            BroadcastingType.CODE initNetWork = arrNetwork.get(0);
            channelList = mProgramManager.getChannelList(EnumSet.of(initNetWork));
            if (mProgramManager.getChannelList(EnumSet.of(initNetWork)).size() > 0) {
                channelList.addAll(mProgramManager.getChannelList(EnumSet.of(initNetWork)));
                return channelList.get(0);
            }
        }
        return null;
    }

    /**
     * 現在時刻取得
     */
    public Date getNowDate() {
        // Reads the time from a new EpgDaoImpl, unlike initializeScduleDate, which uses the
        // NictDifferenceTime-corrected clock.
        EpgDaoImpl epgDao = new EpgDaoImpl();
        return epgDao.getTotTime();
    }

    /** ネットワーク種別取得 */
    @Override
    public BroadcastingType.CODE getNetworkType() {
        // Throws if the schedule has no channel, which can happen when initializeScduleDate
        // returned null.
        return mSchedule.getChannel().getBroadcastingType();
    }

    @Override
    public ScheduleInterface getSchedule() {
        return mSchedule;
    }


    /** ネットワーク名取得 */
    @Override
    public String getNetworkName() {

        return BroadcastingType.getNetworkName(mContext, mSchedule.getChannel().getBroadcastingType());
    }

    /** チャンネル取得 */
    @Override
    public ChannelInterface getCnannel() {
        return mSchedule.getChannel();
    }

    /** 保護設定取得 */
    @Override
    public boolean getProtect() {
        return mSchedule.getScheduleOption().isProtect();
    }

    /** ネットワーク種別設定 */
    @Override
    public void setNetwork(BroadcastingType.CODE broadcastingType) {
        // Always selects the first channel of the new type, replacing whatever channel was set
        // before.
        ChannelsInterface channelList = getChannelList(broadcastingType);
        mSchedule.setChannel(channelList.get(0));
    }

    /** チャンネル設定 */
    @Override
    public void setCnannel(ChannelInterface channel) {
        mSchedule.setChannel(channel);
    }

    @Override
    public Date getStartDate() {
        // Returns the same start time as getStartTime; date and time share one field of the
        // schedule.
        return mSchedule.getStartTime();
    }

    /** 開始日時取得 */
    @Override
    public Date getStartTime() {

        return mSchedule.getStartTime();
    }

    /** 終了日時取得 */
    @Override
    public Date getEndTime() {

        return mSchedule.getEndTime();
    }

    /**  繰り返し指定取得 */
    @Override
    public int getRepeatDay() {

        return mSchedule.getScheduleOption().getRepeatDay();
    }

    /** スケジュールアクション種別取得 */
    @Override
    public ScheduleActionType.CODE getScheduleAction() {

        return mSchedule.getScheduleAction();
    }

    /** 録画デバイス取得 */
    @Override
    public DeviceInterface getDevice() {

        return mSchedule.getDevice();
    }

    /** 開始日設定 */
    @Override
    public void setStartDate(Date startDate) {
        // Same field as setStartTime, so whichever of the two setters is called last wins.
        mSchedule.setStartTime(startDate);
    }

    /** 開始日時設定 */
    @Override
    public void setStartTime(Date startTime) {

        mSchedule.setStartTime(startTime);
    }

    /** 終了日時設定 */
    @Override
    public void setEndTime(Date endTime) {

        mSchedule.setEndTime(endTime);
    }

    /** 繰り返し設定 */
    @Override
    public void setRepeatDay(int repeat) {
        mSchedule.getScheduleOption().setRepeatDay(repeat);

        // A repeat value of 0 means one-off (NORMAL); any other value marks the schedule as
        // REPEAT.
        if (repeat == 0) {
            mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.NORMAL);
        }
        else {
            mSchedule.setScheduleRecordingType(ScheduleRecordingType.CODE.REPEAT);
        }
    }

    /** スケジュールアクション種別設定 */
    @Override
    public void setScheduleAction(ScheduleActionType.CODE action) {

        mSchedule.setScheduleAction(action);
    }

    /** 録画デバイス設定 */
    @Override
    public void setDevice(DeviceInterface device) {

        mSchedule.setDevice(device);
    }

    /** 保護設定設定 */
    @Override
    public void setProtect(boolean protect) {

        mSchedule.getScheduleOption().setProtect(protect);
    }

    /** リスナー */
    @Override
    public void setResultListener(PopupReserveDateVMListner listener) {
        this.mPopupReserveDateVMListner = listener;
    }

    /** 録画モード取得 */
    @Override
    public RecordingModeType.CODE getRecordingModeType() {
        return mSchedule.getScheduleOption().getRecordingMode();
    }

    /** 録画モード設定 */
    @Override
    public void setRecordingModeType(RecordingModeType.CODE recordingModeType) {
        mSchedule.getScheduleOption().setRecordingMode(recordingModeType);
    }

    /** チャンネル一覧取得 */
    @Override
    public ChannelsInterface getChannelList(BroadcastingType.CODE broadcastingType) {
        // Copies the channels into a new list; if the ProgramManager singleton cannot be obtained,
        // an empty list is returned.
        ChannelsInterface channels = new Channels();
        try {
            channels.addAll(ProgramManager.getInstance().getChannelList(EnumSet.of(broadcastingType)));
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return channels;
    }

    @Override
    public void onDefaultRecordingSettingComplete(ProgramManagerResult.CODE result, DefaultRecordingSettingInterface defaultRecordingSetting) {
        // With no view listener yet, the whole result is dropped, including mDefaultDevice, so
        // setResultListener must come before this callback for a default to be recorded.
        if (mPopupReserveDateVMListner == null) {
            return;
        }
        // Error results leave the schedule and mDefaultDevice untouched.
        switch (result) {
            case STATUS_ERROR:
            case PARAMETER_ERROR:
            case EXCEPTION_EXTERNAL_API:
                return;
            default:
                // no execute
        }
        // No default device is known; a placeholder is assigned only when the schedule has no
        // device at all.
        if (defaultRecordingSetting == null || defaultRecordingSetting.getDevice() == null) {
            if (mSchedule != null && mSchedule.getDevice() == null) {
                // Its deviceId is empty, so registScheduleCheck rejects a recording that still
                // uses this placeholder with the device-not-connected message.
                final Device dummyDevice = new Device("--", 0.0, 0L, "", DeviceType.CODE.LOCAL, null,
                        "", false, false);
                mSchedule.setDevice(dummyDevice);
                mPopupReserveDateVMListner.onGetDefaultDevice(dummyDevice);
            }
        }
        else {
            mDefaultDevice = defaultRecordingSetting.getDevice();
            // The default replaces the current device only when that device has no UUID (null or
            // empty); an edited schedule keeps its device.
            if (mSchedule.getDevice() == null || mSchedule.getDevice().getUuId() == null || mSchedule.getDevice().getUuId().equals("")) {
                mSchedule.setDevice(mDefaultDevice);
            }
            mPopupReserveDateVMListner.onGetDefaultDevice(defaultRecordingSetting.getDevice());
        }
    }

    @Override
    public void onNetworkDeviceListUpdateComplete(NetworkDevicesInterface networkDevices) {
        // Works on a clone so removing devices that cannot record does not change the list passed
        // in.
        NetworkDevices newNetworkDevices = (NetworkDevices) networkDevices.clone();
        Iterator<DeviceInterface> iterator = newNetworkDevices.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isPossibleToRecording() == false) {
                iterator.remove();
            }
        }
        mNetworkDevices = newNetworkDevices;

        if (mSchedule != null) {

            // A missing device counts as unassigned; a local device counts as assigned here,
            // because only the local callback re-matches it.
            boolean assigned = false;
            DeviceInterface recordingDevice = mSchedule.getDevice();
            if (recordingDevice != null) {
                assigned = true;
                if (recordingDevice.getDeviceType() == DeviceType.CODE.NETWORK) {
                    // 一覧に見つからなければデフォルトデバイスにする
                    assigned = false;
                    for (int i = 0; i < newNetworkDevices.size(); i++) {
                        // A network device is matched on both UUID and deviceId, and the list's
                        // own instance replaces it in the schedule.
                        if (recordingDevice.getUuId().equals(newNetworkDevices.get(i).getUuId())
                                && recordingDevice.getDeviceId().equals(newNetworkDevices.get(i).getDeviceId())) {
                            mSchedule.setDevice(newNetworkDevices.get(i));
                            assigned = true;
                            break;
                        }
                    }
                }
            }

            // An unmatched or missing device falls back to the default; if no default has arrived
            // yet, the current device is kept.
            if ((! assigned) && (mDefaultDevice != null)) {
                mSchedule.setDevice(mDefaultDevice);
            }
        }
        notifyDeviceUpdate();
    }

    @Override
    public void onLocalDeviceListUpdateComplete(LocalDevicesInterface localDevices) {
        // Unlike the network list, this list is stored as given, without cloning or filtering.
        mLocalDevices = localDevices;

        if (mSchedule != null) {

            boolean assigned = false;
            DeviceInterface recordingDevice = mSchedule.getDevice();
            if (recordingDevice != null) {
                assigned = true;
                if (recordingDevice.getDeviceType() == DeviceType.CODE.LOCAL) {
                    // 一覧に見つからなければデフォルトデバイスにする
                    assigned = false;
                    for (int i = 0; i < localDevices.size(); i++) {
                        // Local devices are matched on deviceId alone.
                        if (recordingDevice.getDeviceId().equals(localDevices.get(i).getDeviceId())) {
                            mSchedule.setDevice(localDevices.get(i));
                            assigned = true;
                            break;
                        }
                    }
                }
            }

            // Same fallback as the network callback: use the default device when one is known,
            // otherwise keep the current device.
            if ((! assigned) && (mDefaultDevice != null)) {
                mSchedule.setDevice(mDefaultDevice);
            }
        }
        notifyDeviceUpdate();
    }

    /**
     * デバイスの取得が完了したら通知する。
     */
    private void notifyDeviceUpdate() {
        // Fires only once both lists exist and a listener is set; after that, every later list
        // update fires it again.
        if ((mLocalDevices != null) && (mNetworkDevices != null)) {
            if (mPopupReserveDateVMListner != null) {
                mPopupReserveDateVMListner.onGetDeviceList();
            }
        }
    }

    /**
     * スケジュール登録前のチェック.
     *
     */
    public int registScheduleCheck(ScheduleInterface schedule) {
        int checkCode = 0;
        // This method changes the schedule passed in, and the caller registers that same object
        // afterwards.
        schedule.setType(ScheduleType.CODE.TIME);

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(schedule.getStartTime());
        // Seconds and milliseconds are cleared so the equality and order checks compare whole
        // minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        schedule.setStartTime(calendar.getTime());

        calendar.setTime(new Date());
        calendar.setTime(schedule.getEndTime());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        schedule.setEndTime(calendar.getTime());

        // The time checks form one else-if chain, followed by the device check. A viewing
        // schedule skips every other check, including the equal-time and device checks; it always
        // returns 0.
        if (ScheduleActionType.CODE.VIEW == schedule.getScheduleAction()) {
            calendar.setTime(schedule.getStartTime());
            // A viewing schedule gets a one-second span and no device, and its recording mode is
            // reset to the default.
            calendar.add(Calendar.SECOND, 1);
            schedule.setEndTime(calendar.getTime());
            schedule.setDevice(null);
            try {
                schedule.getScheduleOption().setRecordingMode(ProgramManager.getInstance().getStrDefaultRecordingMode());
            } catch (StbRemoteException e) {
                schedule.getScheduleOption().setRecordingMode(RecordingModeType.CODE.HG);
                e.printStackTrace();
            }
        }
        else if (schedule.getStartTime().getTime() == schedule.getEndTime().getTime()) {
            // Equal start and end minutes, such as 21:00 to 21:00, give the date-time error.
            checkCode = R.string.txt_ErrReserveDateTime;
        }
        else if (schedule.getStartTime().getTime() > schedule.getEndTime().getTime()) {
            // An end before the start is taken as the next day; for example, 23:00 to 01:00 on the
            // same date becomes 01:00 the following day.
            schedule.setEndTime(DateUtility.addDay(schedule.getEndTime(), 1));
        }
        // Runs only when no time error was found; a recording needs a device with a non-empty
        // deviceId, which rules out the "--" placeholder.
        if (checkCode == 0 && ScheduleActionType.CODE.VIEW != schedule.getScheduleAction()
                && ((schedule.getDevice() == null) || ("".equals(schedule.getDevice().getDeviceId())))) {

            checkCode = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorFourth;
        }
        return checkCode;
    }
}
