/*
 * Checks the arguments of each cooperation request and rejects bad ones. Each method tests its
 * arguments one at a time in a fixed order. At the first failure it writes the error through
 * LogManager.setLogError and then throws StbRemoteException, both with code
 * PM05002_CONSTRAINT_CONFLICTS and the same text, so later checks are not reached. On success a
 * method simply returns, and since the class holds no fields nothing has changed. The class
 * extends the constant class, though none of those constants are read here.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DefaultRecordingSettingEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DuplicationScheduleListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.LocalDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.NetworkDeviceListEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SchedulesRegistrationCompleteListener;

import java.util.Date;

/**
 * KDDI連携パラメータチェッククラス.
 * <p>
 * KDDI連携におけるパラメータチェックを実行する.
 *
 */
public class CooperationManagerParameterCheckFunction extends CooperationManagerConstantData {

    /**
     * 番組情報一覧取得.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener プログラム情報リクエスト時コールバックリスナ
     * @param channel チャンネル情報
     * @param startTime 取得開始時間
     * @param endTime 取得終了時間
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void requestProgramList(ProgramListInfoEventListener listener,
                            ChannelInterface channel,
                            Date startTime,
                            Date endTime) throws StbRemoteException {
        // The listener is tested first, so when both the listener and the channel are null, only
        // the listener error is reported. Logging comes before the throw so the error is recorded
        // even if the caller catches and discards the exception.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : listenerClass is null");
            // The exception carries the same code and text as the log entry just written, so a
            // caller's error can be matched one to one with its log line.
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : listenerClass is null");
        }

        // This check must stay ahead of the URI check below, which calls channel.getUri(); with
        // the order reversed, a null channel would raise NullPointerException instead of the
        // PM05002 exception.
        if (channel == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS, "requestProgramList() : channel is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : channel is null");
        }

        // Only null is rejected, so an empty URI string passes. Because the channel was already
        // checked for null above, this call cannot fail on a null reference.
        if (channel.getUri() == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : channel.getUri() is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : channel.getUri() is null");
        }

        // Each time is tested for null alone; this method does not compare the two times with each
        // other.
        if (startTime == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : startDate is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : startDate is null");
        }

        // endTime is checked after startTime, so if both are null the message names startDate
        // only.
        if (endTime == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : endDate is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestProgramList() : endDate is null");
        }
    }


    /**
     * サブジャンル一覧取得.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param mainGenreName メインジャンル情報
     * @throws StbRemoteException 問題の場合、StbRemoteException（PM05002）をスロー
     */
    void getSubGenreList(GenreInterface mainGenreName) throws StbRemoteException {
        //メインジャンル情報チェック
        if (mainGenreName == null) {
            // A null genre must be caught here because both later checks call getGenreType() on
            // it.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenreName is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenreName is null");
        }

        // Without this check a null type would still fail the G_GUIDE test below, since null
        // differs from G_GUIDE, but the message would not say the type was missing; this check
        // gives that case its own text.
        if (mainGenreName.getGenreType() == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenre.getGenreType() is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenre.getGenreType() is null");
        }

        // Only G_GUIDE passes; the type is compared by reference with !=, and any other type
        // fails. The genre's toString() is appended to both texts so the rejected value shows in
        // the log and in the exception.
        if (GenreType.CODE.G_GUIDE != mainGenreName.getGenreType()) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenreName not G_GUIDE :"
                            + mainGenreName.toString());
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getSubGenreList() : mainGenreName not G_GUIDE :"
                            + mainGenreName.toString());
        }
    }

    /**
     * TVアプリ起動.
     * <p>
     * 入力パラメータのチェックを行う。
     *
     * @param channel UIに表示するチャンネル
     * @throws StbRemoteException 入力パラメータが問題の場合
     * (エラー種別：PM05002)
     */
    void startDtvActivity(ChannelInterface channel) throws StbRemoteException {
        // The log and exception text name startDtvActivityLastChannel(), not this method, so
        // search for that name when tracing this failure in the logs.
        if (channel == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "startDtvActivityLastChannel() : channel is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "startDtvActivityLastChannel() : channel is null");
        }

        //URIチェック
        if (null == channel.getUri()) {
            // The null channel check above must come first because this line calls getUri() on the
            // channel; an empty URI still passes.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "startDtvActivityLastChannel() : channel.getUri() is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "startDtvActivityLastChannel() : channel.getUri() is null");
        }
    }

    /**
     * 予約情報一覧取得.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener スケジュールリスト情報通知コールバックリスナ
     * @param type スケジュールリスト種別
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    public void requestScheduleList(
            ScheduleListCompleteListener listener,
            ScheduleListType.CODE type) throws StbRemoteException {

        // This text is the same as the one in setScheduleListInfoEventListener, so a log line with
        // it can come from either method. The listener is checked before the type, so with both
        // null only this message appears.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setScheduleListInfoEventListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setScheduleListInfoEventListener() : listenerClass is null");
        }

        // Any non-null list type is accepted; the message names getScheduleList() rather than this
        // method.
        if (type == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getScheduleList() : type is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "getScheduleList() : type is null");
        }
    }

    /**
     * 予約一覧取得コールバックリスナー登録.
     *
     * @param listener 予約一覧取得コールバックリスナー
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void setScheduleListInfoEventListener(ScheduleListInfoEventListener listener) throws StbRemoteException {
        // The only check here: a null listener is rejected with the same code and text that the
        // null-listener case in requestScheduleList uses.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setScheduleListInfoEventListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setScheduleListInfoEventListener() : listenerClass is null");
        }
    }

    /**
     * 予約群削除.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param schedules    スケジュール
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void requestRemoveScheduleList(SchedulesInterface schedules) throws StbRemoteException {
        // The null test must precede the size test below, which calls schedules.size() on this
        // object.
        if (schedules == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRemoveScheduleList() : schedules is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRemoveScheduleList() : schedules is null");
        }

        // Only a size of exactly 0 is rejected. The schedules inside are not inspected, so for
        // example a collection of one schedule passes whatever that schedule's fields hold.
        if (schedules.size() == 0) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRemoveScheduleList() : schedules.size() is 0");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRemoveScheduleList() : schedules.size() is 0");
        }
    }

    /**
     * 予約削除取消.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param uid           予約UID
     * @throws StbRemoteException  入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void cancelRemoveScheduleList(String uid) throws StbRemoteException {
        // Only null is rejected, so an empty UID passes. Both the log and the exception text name
        // cancelRemovingScheduleList(), not this method.
        if (uid == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "cancelRemovingScheduleList() : uid is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "cancelRemovingScheduleList() : uid is null");
        }
    }

    /**
     * 重複予約情報取得.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param schedules         スケジュール
     * @param listener          重複予約取得コールバックリスナー
     * @throws StbRemoteException      入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void requestDuplicationScheduleList(SchedulesInterface schedules, DuplicationScheduleListEventListener listener)
                                                                                 throws StbRemoteException {
        // コールバックリスナー
        if (listener == null) {
            // The checks run listener, then schedules, then size, so a null listener is reported
            // even when schedules is also null or empty.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : listenerClass is null");

        }

        // 予約情報群
        if (schedules == null) {
            // Must run before the size check below, which calls schedules.size() on this object.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : schedules is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : schedules is null");
        }

        // 予約情報群の数
        if (schedules.size() == 0) {
            // A collection with no schedules is rejected; one schedule or more passes, whatever
            // the schedules contain.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : schedules.size() is 0");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDuplicationScheduleList() : schedules.size() is 0");
        }
    }

    /**
     * 規定録画設定取得.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener 規定録画設定取得コールバックリスナー
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void requestDefaultRecordingSetting(DefaultRecordingSettingEventListener listener)
            throws StbRemoteException {
        // This method has no other argument to check, so any non-null listener passes.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDefaultRecordingSetting() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestDefaultRecordingSetting() : listenerClass is null");
        }
    }

    /**
     * 予約登録.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener        予約登録コールバックリスナー
     * @param schedules       スケジュール
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void requestRegistrationSchedules(
            SchedulesRegistrationCompleteListener listener, SchedulesInterface schedules)
                    throws StbRemoteException {

        // Same order as requestDuplicationScheduleList: listener first, then the schedules
        // reference, then its size. Only the first failing check produces a message.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : listenerClass is null");

        }

        // Catching null here keeps the size() call below from throwing NullPointerException.
        if (schedules == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : schedules is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : schedules is null");
        }

        // For example, a non-null empty collection passes the two checks above and stops here with
        // the size message.
        if (schedules.size() == 0) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : schedules.size() is 0");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "requestRegistrationSchedules() : schedules.size() is 0");
        }
    }

    /**
     * 予約登録取消.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param uid           スケジュールUID
     * @throws StbRemoteException  入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void cancelRegistrationScheduleList(String uid) throws StbRemoteException {
        // Only null is rejected; any non-null UID string, including an empty one, passes.
        if (uid == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "cancelRegistrationScheduleList() : uid is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "cancelRegistrationScheduleList() : uid is null");
        }
    }

    /**
     * 録画停止.
     * <p>
     * 入力パラメータのチェックを行う。<br>
     * 入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param schedule スケジュールオブジェクト
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void stopRecording(ScheduleInterface schedule) throws StbRemoteException {
        //スケジュール存在チェック
        if (schedule == null) {
            // The null test must come first because the status test below calls
            // schedule.getScheduleStatus().
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "stopRecording() : schedule is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "stopRecording() : schedule is null");

        }

        //予約ステータスチェック(録画中じゃない場合)
        if (ScheduleStatusType.CODE.RECORD
                                    != schedule.getScheduleStatus()) {
            // Only a schedule whose status is RECORD passes; any other status fails, including a
            // null returned by getScheduleStatus(). String concatenation turns a null status into
            // the text null in the message.
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "stopRecording() : schedule.getScheduleStatus() is not RECORD : "
                    + schedule.getScheduleStatus());
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "stopRecording() : schedule.getScheduleStatus() is not RECORD : "
                    + schedule.getScheduleStatus());
        }
    }

    /**
     * ローカルデバイスリスト要求.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener
     *            ローカルデバイスリスト情報通知コールバックリスナ
     * @throws StbRemoteException
     *             入力パラメータが問題の場合StbRemoteException（PM05002）をスロー
     */
    void getLocalDeviceList(
            LocalDeviceListEventListener listener)
                    throws StbRemoteException {

        // The message names setLocalDeviceListListener(), not this method, so search for that name
        // when tracing this failure.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setLocalDeviceListListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setLocalDeviceListListener() : listenerClass is null");
        }
    }


    /**
     * ローカルデバイスリスト購読削除.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener ローカルデバイスリスト情報通知コールバックリスナ
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void deleteLocalDeviceListListener(
            LocalDeviceListEventListener listener)
                    throws StbRemoteException {
        // A null listener is the only input rejected; unlike the request check above, this message
        // carries this method's own name.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "deleteLocalDeviceListListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "deleteLocalDeviceListListener() : listenerClass is null");
        }
    }

    /**
     * ネットワークデバイスリスト要求.
     * <p>
     * 入力パラメータのチェックを行う。<br>
     * 入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。<br>
     *
     * @param listener ネットワークデバイスリスト情報通知コールバックリスナ
     * @throws StbRemoteException 入力パラメータが問題の場合StbRemoteException（PM05002）をスロー
     */
    void getNetworkDeviceList(NetworkDeviceListEventListener listener)
                                                                                throws StbRemoteException {

        // The message names setNetworkDeviceListListener(), not this method, so search for that
        // name when tracing this failure.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setNetworkDeviceListListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "setNetworkDeviceListListener() : listenerClass is null");
        }
    }

    /**
     * ネットワークデバイスリスト購読削除.
     * <p>
     * 入力パラメータのチェックを行う。入力パラメータが問題の場合、StbRemoteException（PM05002）をスローする。<br>
     * LogManagerオブジェクトにエラー内容を出力する。
     *
     * @param listener ネットワークデバイスリスト情報通知コールバックリスナ
     * @throws StbRemoteException 入力パラメータが問題の場合 (エラー種別：PM05002)
     */
    void deleteNetworkDeviceListListener(
            NetworkDeviceListEventListener listener)
                    throws StbRemoteException {
        // Mirrors deleteLocalDeviceListListener: a null listener is the only input rejected, and
        // the message carries this method's own name.
        if (listener == null) {
            LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "deleteNetworkDeviceListListener() : listenerClass is null");
            throw new StbRemoteException(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS,
                    "deleteNetworkDeviceListListener() : listenerClass is null");
        }
    }
}
