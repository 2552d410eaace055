/*
 * Gives read access to a date-based reservation: recording mode, schedule action, repeat day,
 * channel, protect flag, schedule, start date, start and end times, network type and name, device,
 * and a channel list per broadcasting type. The protect flag is the only value that can be written
 * through it. setResultListener registers the PopupReserveDateVMListner that receives results.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveDateVMListner;

import java.util.Date;

public interface PopupReserveDateMVInterface {


    /**
     * 録画モードを取得
     */
    RecordingModeType.CODE getRecordingModeType();


    /**
     * 起動アクションを取得
     */
      ScheduleActionType.CODE getScheduleAction();


    /**
     * Uses the same int type as setRepeatDay on the date MC interface.
     */
    int getRepeatDay();

    ChannelInterface getCnannel();
    boolean getProtect();

    /**
     * This is the only setter in this interface, so every other reservation field here is
     * read-only.
     */
    void setProtect(boolean aFlag);
    /**
     * スケジュールを取得
     */
    ScheduleInterface getSchedule();


    /**
     * 終了時刻取得
     */
    Date getEndTime();


    /**
     * 開始時刻を取得
     */
    Date getStartTime();

    /**
     * 開始日を取得
     */
    Date getStartDate();

    /**
     * ネットワークの種類を取得
     */
    BroadcastingType.CODE getNetworkType();


    /**
     * ネットワーク名を取得
     * @return
     */
    String getNetworkName();


    DeviceInterface getDevice();


    /**
     * チャンネルリスト取得
     * @return
     */
    ChannelsInterface getChannelList(BroadcastingType.CODE aCode);


    /**
     * Viewの結果を取得するリスナーを登録
     *
     * @param aListener
     */
    void setResultListener(PopupReserveDateVMListner aListener);
}
