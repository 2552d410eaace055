package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ProgramDetail;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DefaultRecordingSettingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;

/**
 * @brief CooperationManagerのリザルトリスナー
 */
public interface CooperationManagerResultListener {

    /**
     * @brief 取得したEPG等を送信するCooperationManager-ProgramManager間のリスナーメソッド
     * @param resultCode CODE
     * @param broadcastingType 放送種別
     * @param channelPlatform Channelsをプラットフォーム毎に抽出したもの
     */
    void onChannelListComplete(ProgramManagerResult.CODE resultCode
            , BroadcastingType.CODE broadcastingType, ChannelsInterface channelPlatform);

    /**
     * @brief 取得したEPG等を送信するCooperationManager-ProgramManager間のリスナーメソッド
     * @param resultCode CODE
     * @param requiredChannelId 取得要求が出されたサービスID
     * @param requiredProgramsPlatform 指定されたチャンネルに含まれる番組一覧
     */
    void onProgramListComplete(ProgramManagerResult.CODE resultCode, String requiredChannelId, Programs requiredProgramsPlatform);

    /**
     * @brief 番組詳細情報取得完了を送信するCooperationManager-ProgramManager間のリスナーメソッド
     * @param resultCode CODE
     * @param programId 番組ID
     * @param extendDetail 番組詳細情報
     */
    void onProgramBasicDetailComplete(ProgramManagerResult.CODE resultCode, String programId, ProgramDetail extendDetail);


    /**
     * @brief 録画クエリ状態通知を送信するCooperationManager-ScheduleManager間のリスナーメソッド
     * @param resultCode CODE
     * @param registrationResultType 登録後結果
     * @param requiredCount 要求数
     * @param recTaskId 録画タスク（スケジュール）ID
     * @param isForced 強制実行判定フラグ
     * @param registeredCount 録画機器に登録された本数
     * @param notRegisteredCount 録画機器に登録されなかった本数
     */
    void onSchedulesListRegistration(ProgramManagerResult.CODE resultCode, RegistrationResultType.CODE registrationResultType
            , int requiredCount, String recTaskId, boolean isForced, int registeredCount, int notRegisteredCount);

    /**
     * @brief 予約削除完了を送信するCooperationManager-ScheduleManager間のリスナーメソッド
     * @param resultCode CODE
     * @param result 処理結果（録画機器が保持する録画タスクからスケジュールの削除ができたか）
     * @param deletedRequiredScheduleId 削除リクエストが出されたtaskId
     * @param isForced 強制実行判定フラグ
     * @param removedCount スケジュールを除外して録画機器に登録された本数
     * @param notRemovedCount スケジュールを除外して録画機器に登録されなかった本数
     */
    void onSchedulesListRemove(ProgramManagerResult.CODE resultCode, boolean result, String deletedRequiredScheduleId, boolean isForced, int removedCount, int notRemovedCount);

    /**
     * @brief 録画予約リスト取得完了を送信するCooperationManager-ScheduleManager間のリスナーメソッド
     * @param resultCode CODE
     * @param requestedChannelId 取得リクエスト時に指定されたチャンネルID
     * @param schedules チャンネルID毎に生成された録画スケジュール
     */
    void onSchedulingListComplete(ProgramManagerResult.CODE resultCode, String requestedChannelId, SchedulesInterface schedules);

    /**
     * @brief 本体録画機器一覧の更新完了を送信するCooperationManager-DeviceSetter間のリスナーメソッド
     * @param resultCode CODE
     * @param notifiedLocalDevices 本体に中身のある機器のリスト
     */
    void onLocalDeviceListUpdateComplete(ProgramManagerResult.CODE resultCode, LocalDevicesInterface notifiedLocalDevices);

    /**
     * @brief リモート機器一覧の更新完了を送信するCooperationManager-DeviceSetter間のリスナーメソッド
     * @param resultCode CODE
     * @param notifiedNetworkDevices リモート機器一覧
     */
    void onNetworkDeviceListUpdateComplete(ProgramManagerResult.CODE resultCode, NetworkDevicesInterface notifiedNetworkDevices);

    /**
     * @brief デフォルト録画設定の取得完了を送信するCooperationManager-DeviceSetter間のリスナーメソッド
     * @param resultCode CODE
     * @param requestedLocalDeviceId リクエストされたローカル機器のUUID
     * @param networkDeviceSetting デフォルト録画設定
     */
    void onDefaultRecordingSettingComplete(ProgramManagerResult.CODE resultCode, String requestedLocalDeviceId, DefaultRecordingSettingInterface networkDeviceSetting);

    /**
     * @brief 既存の録画予約リストを送信するCooperationManager-Database間のリスナーメソッド
     * @param resultCode CODE
     * @param requestedLocalDeviceId リクエストされたローカル機器のUUID
     * @param schedulesInterface 録画予約リスト
     */
    void onDuplicationScheduleListComplete(ProgramManagerResult.CODE resultCode, String requestedLocalDeviceId, SchedulesInterface schedulesInterface);

    /**
     * @brief ダビング状態通知を送信するメソッドのリスナー（ScheduleManager-HomeFragment間)
     * @param queryRecording 録画スケジュール
     * @param dlnaRecording 対象DMS情報
     * @param movedByte 転送済みBYTE数
     */
    void onNotifyDubbingMovedByte(QueryRecordingInterface queryRecording, DlnaRecordingInterface dlnaRecording, long movedByte);

    /**
     * @brief ダビング状態通知を送信するメソッドのリスナー（ScheduleManager-HomeFragment間)
     * @param result ステータス
     * @param movedrate 転送済み率
     * @param dlnaRecording 対象DMS情報
     */
    void onNotifyDubbingStatus(boolean result, int movedrate, DlnaRecordingInterface dlnaRecording);

    /**
     * @brief ダビング状態通知を送信するメソッドのリスナー（ScheduleManager-HomeFragment間)
     * @param dlnaRecording 対象DMS情報
     * @param mediaId ダビングで録画したメディアID
     */
    void onNotifyDubbingStart(DlnaRecordingInterface dlnaRecording, String mediaId);


    /* 支線のリスナーメソッド */

    /**
     * @brief 支線のリザルトリスナーメソッド
     * @param resultCode CODE
     * @param channelPlatform 支線のチャンネル一覧
     */
    void onBranchChannelListComplete(ProgramManagerResult.CODE resultCode, ChannelsInterface channelPlatform);
}
