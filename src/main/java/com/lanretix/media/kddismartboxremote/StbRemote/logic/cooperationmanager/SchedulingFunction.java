/*
 * Runs the set-top box schedule operations for the cooperation manager: listing schedules,
 * removing and registering them, stopping a recording and reading the default recording settings.
 * Most long-running entry points start a worker thread and report through the
 * CooperationManagerResultListener given to the constructor. Calls into SchedulingManager or
 * SystemConfig are made between cooperationExpApiLock() and cooperationExpApiUnlock(), and several
 * StbFatalException and StbCompetitionError paths clear the lock counter with
 * clearExpLockCounter() instead of unlocking. Schedules being removed are kept in
 * mDeleteScheduleList so that list fetches running meanwhile leave them out. Per-uid flags in
 * mRegistrationThreadEnable let a caller cancel a registration run.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RegistrationResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SubtitleLanguageType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DefaultRecordingSetting;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.LocalDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.NetworkDevices;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedule;
import com.lanretix.media.kddismartboxremote.StbRemote.data.ScheduleOption;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleOptionInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListCompleteListener;
import com.zennolor.avc.stbnwbu.nxstb.SchedulingManagerQuery;
import com.zennolor.avc.stbnwbu.nxstb.ServiceNotReadyException;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;
import com.zennolor.avc.stbnwbu.nxstb.config.DefaultRecordingSettings;
import com.zennolor.avc.stbnwbu.nxstb.config.SystemConfig;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaError;
import com.zennolor.avc.stbnwbu.nxstb.media.MediaException;
import com.zennolor.avc.stbnwbu.nxstb.media.OptionalReserveSettings;
import com.zennolor.avc.stbnwbu.nxstb.media.Program;
import com.zennolor.avc.stbnwbu.nxstb.media.Scheduling;
import com.zennolor.avc.stbnwbu.nxstb.media.SchedulingManager;
import com.zennolor.avc.stbnwbu.nxstb.media.SchedulingResults;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *CooperationManagerのスケジュール関連の処理
 *(予約系)
 */
public class SchedulingFunction extends CooperationManagerConstantData {

    /**
     * スケジュール削除処理を継続するか判定するフラグ
     */
    private boolean mScheduleRemoveEnable = true;
    /**
     * スケジュール登録関連の処理が実行中か判定するフラグ
     */
    private HashMap<String, Boolean> mRegistrationThreadEnable = new HashMap<String, Boolean>();
    /**
     * 非同期処理の結果を通知するlistener
     */
    private CooperationManagerResultListener mListener;

    /**
     * 削除済みスケジュールリスト(一覧更新時に削除済みだが取得されたものは除外する)
     */
    private final SchedulesInterface mDeleteScheduleList = new Schedules();

    /**
     * コンストラクタ
     * @param listener 非同期処理の結果を通知するlistener
     */
    SchedulingFunction(final CooperationManagerResultListener listener) {
        // The listener is the only channel for asynchronous results; onDestroy() sets it to null,
        // after which worker threads that check it skip their work or notifications.
        mListener = listener;
    }

    /**
     * Wrapperのインスタンスを破棄するときの処理
     */
    public void onDestroy(){
        // Worker threads test mListener for null at their start, so runs begun after this return
        // early.
        mListener = null;
        mRegistrationThreadEnable = null;
    }

    /**
     * スケジュールリスト設定タイプからリストを取得する(非同期)
     * 　※取得結果はCooperationManagerResultListener#onSchedulingListComplete()で通知する
     * @param uid 　要求元Activityと紐づけるためのID
     * @param type　リスト設定タイプ
     * @param dataManager データを保持するAdapterクラス
     */
    public void getScheduleList(final String uid, final ScheduleListType.CODE type, final DataManager dataManager) {
        Logger.d("uid:" + uid + " type:" + type);
        // The fetch runs on its own thread; when a listener is set at the start, one
        // onSchedulingListComplete() carries the gathered schedules, and the list is empty when
        // the cooperation check or the query fails.
        new Thread(() -> {
            if (mListener != null) {

                // SUCCESS stays unless the cooperation check fails or one of the catches below
                // replaces it.
                ProgramManagerResult.CODE resultScheduling = ProgramManagerResult.CODE.SUCCESS;
                SchedulesInterface schedules = new Schedules();
                try {
                    boolean isCooperation = CooperationManager.getInstanceForPackage().checkCooperation();//cooperation状態の判定
                    if (isCooperation) {
                        // Each list type maps to one search method below; they differ only in
                        // their selection string and arguments. A type with no case leaves the
                        // list empty but still reports SUCCESS.
                        switch (type) {
                            case ALL_WITH_INSTANTLY:
                                schedules.addAll(searchScheduleListTypeInstantly(dataManager));
                                break;
                            case ALL_WITH_REPEAT:
                                schedules.addAll(searchScheduleListTypeRepeat(dataManager));
                                break;
                            case DUPLICATION:
                                schedules.addAll(searchScheduleListTypeDuplication(dataManager));
                                break;
                            case ALL:
                                schedules.addAll(searchScheduleListTypeAll(dataManager));
                                break;
                            default:
                                break;
                        }
                        //データの補正(削除済みスケジュールを除外する)
                        for (ScheduleInterface deleteSchedule : mDeleteScheduleList) {
                            // Schedules are matched by id, not by object, and only the first match
                            // is removed for each pending entry. For example, if
                            // mDeleteScheduleList holds id 7 and the fetched ids are 5, 7, 9, the
                            // loop stops at index 1 and id 7 is dropped.
                            boolean find = false;
                            int index = 0;
                            for (index = 0; index < schedules.size(); index++) {
                                if (deleteSchedule.getScheduleId() == schedules.get(index).getScheduleId()) {
                                    find = true;
                                    break;
                                }
                            }

                            // find guards the removal because index equals schedules.size() when
                            // the loop ran to the end without a match.
                            if (find) {
                                schedules.remove(index);
                            }
                        }

                    } else {
                        // When not cooperating, no query runs and STATUS_ERROR goes out with an
                        // empty list.
                        resultScheduling = ProgramManagerResult.CODE.STATUS_ERROR;
                    }
                } catch (StbRemoteException stbRmoteException) {
                    Logger.w("StbRemoteException:" + stbRmoteException.getMessage());
                    resultScheduling = ProgramManagerResult.CODE.FAILED;
                } catch (StbCompetitionError e) {
                    Logger.w("StbCompetitionError:" + e.getMessage());
                    resultScheduling = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
                } catch (Exception | Error e) {
                    Logger.w("other:" + e.getMessage());
                    resultScheduling = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                }
                Logger.d("type:" + ScheduleListType.STRING_MAP.get(type) + " size:" +  schedules.size());
                // The uid ties this result back to the requesting screen.
                mListener.onSchedulingListComplete(resultScheduling, uid, schedules);
            }
        }).start();
    }

    /**
     * スケジュールリストタイプＡＬＬからスケジュールリストを取得する
     * @param dataManager タイトルやサムネイルをチャンネルやプログラム情報から設定するときに使用する
     * @return ２からすべて(２以下)のスケジュールリスト
     * @throws java.lang.Exception　スケジュール取得処理で例外が発生した場合
     */
    private Schedules searchScheduleListTypeAll(final DataManager dataManager) throws Exception {
        Logger.d("");
        // The five arguments fill the placeholders in order: RECORDING_STATE must differ from 4,
        // SCHEDULE_ID must lie outside 137 to 138 and outside 140 to 171, both ranges inclusive as
        // SQL BETWEEN is.
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(4));
        selectionArgs.add(String.valueOf(137));
        selectionArgs.add(String.valueOf(138));
        selectionArgs.add(String.valueOf(140));
        selectionArgs.add(String.valueOf(171));

        Schedules schedules = new Schedules();

        schedules.addAll(selectScheduleList("RECORDING_STATE <> ? AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? ) AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? )",
                selectionArgs,
                dataManager));

        return schedules;
    }

    /**
     * スケジュールリストタイプＤＵＰＬＩＣＡＴＩＯＮ(重複)からスケジュールリストを取得する
     * @param dataManager タイトルやサムネイルをチャンネルやプログラム情報から設定するときに使用する
     * @return 重複のみのスケジュールリスト
     * @throws java.lang.Exception　スケジュール取得処理で例外が発生した場合
     */
    private Schedules searchScheduleListTypeDuplication(final DataManager dataManager) throws Exception {
        Logger.d("");
        ArrayList<String> selectionArgs = new ArrayList<>();
        // Same filter as the ALL query plus DUPLICATION <> 0, filled by the sixth argument, so
        // only rows with a non-zero duplication value come back.
        selectionArgs.add(String.valueOf(4));
        selectionArgs.add(String.valueOf(137));
        selectionArgs.add(String.valueOf(138));
        selectionArgs.add(String.valueOf(140));
        selectionArgs.add(String.valueOf(171));
        selectionArgs.add(String.valueOf(0));

        Schedules schedules = new Schedules();

        schedules.addAll(selectScheduleList("RECORDING_STATE <> ? AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? ) AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? ) AND DUPLICATION <> ?",
                selectionArgs,
                dataManager));

        return schedules;
    }

    /**
     * スケジュールリストタイプＩＮＳＴＡＮＴＬＹ(即時予約のみ)のスケジュールリストを取得する
     * @param dataManager タイトルやサムネイルをチャンネルやプログラム情報から設定するときに使用する
     * @return 即時予約のみのスケジュールリスト
     * @throws java.lang.Exception　スケジュール取得処理で例外が発生した場合
     */
    private Schedules searchScheduleListTypeInstantly(final DataManager dataManager) throws Exception{
        Logger.d("");
        ArrayList<String> selectionArgs = new ArrayList<>();
        // Only the 140 to 171 id range is excluded here, so ids 137 and 138 can appear, unlike in
        // the ALL query.
        selectionArgs.add(String.valueOf(4));
        selectionArgs.add(String.valueOf(140));
        selectionArgs.add(String.valueOf(171));

        Schedules schedules = new Schedules();

        schedules.addAll(selectScheduleList("RECORDING_STATE <> ? AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? )",
                selectionArgs,
                dataManager));

        return schedules;
    }

    /**
     * スケジュールリストタイプＲＥＰＥＡＴ(繰り返し予約のみ)のスケジュールリストを取得する
     * @param dataManager タイトルやサムネイルをチャンネルやプログラム情報から設定するときに使用する
     * @return リピート予約のみのスケジュールリスト
     * @throws java.lang.Exception　スケジュール取得処理で例外が発生した場合
     */
    private Schedules searchScheduleListTypeRepeat(final DataManager dataManager) throws Exception {
        Logger.d("");
        ArrayList<String> selectionArgs = new ArrayList<>();
        // Only the 137 to 138 id range is excluded here, so ids from 140 to 171 can appear, unlike
        // in the ALL query.
        selectionArgs.add(String.valueOf(4));
        selectionArgs.add(String.valueOf(137));
        selectionArgs.add(String.valueOf(138));

        Schedules schedules = new Schedules();

        schedules.addAll(selectScheduleList("RECORDING_STATE <> ? AND ( SCHEDULE_ID NOT BETWEEN  ? AND ? )",
                selectionArgs,
                dataManager));
        return schedules;
    }

    /**
     * スケジュールリストを取得する
     * @param selection 検索条件
     * @param selectionArgs 検索条件文字列(プレースホルダに当てはめる可変文字列)
     * @param dataManager　予約スケジュールのタイトル・チャンネル・サムネイル設定のために使用する
     * @return 条件にあったスケジュールリスト
     * @throws StbRemoteException ロックの取得またはスケジュールの取得に失敗した場合
     * @throws StbCompetitionError SchedulingManager#query()で発生した場合
     * @throws StbFatalException SchedulingManager#query()で発生した場合
     */
    private Schedules selectScheduleList(final String selection, final List<String> selectionArgs, final DataManager dataManager) throws StbRemoteException {
        Logger.d("selection:" + selection);

        Schedules schedules = new Schedules();
        CooperationManager cooperationManager = CooperationManager.getInstanceForPackage();
        try {
            // SchedulingManager is queried only while the cooperation lock is held; failing to
            // take the lock raises StbRemoteException.
            if (cooperationManager.cooperationExpApiLock()) {
                Logger.d("before SchedulingManager#query");
                // Projection and sort order are null; the argument list becomes the String array
                // the query expects, one element for each ? in selection.
                ArrayList<SchedulingManagerQuery> scheduleArray = (new SchedulingManager()).query(null, selection, selectionArgs.toArray(new String[0]), null);
                Logger.d("after SchedulingManager#query");
                // The lock is released as soon as the query returns; the row conversion below,
                // which calls into dataManager, runs unlocked.
                cooperationManager.cooperationExpApiUnlock();
                if (scheduleArray != null) {
                    Logger.d("scheduleArray.size:" + scheduleArray.size());
                    for (SchedulingManagerQuery query : scheduleArray) {
                        ScheduleInterface schedule = scheduleFromQuery(query, dataManager);
                        // Rows that scheduleFromQuery rejects, because a required code could not
                        // be decoded, are skipped instead of failing the whole list.
                        if (schedule != null) schedules.add(schedule);
                    }
                } else {
                    // A null result is logged and an empty list is returned, not an exception.
                    LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS, "selectScheduleList() : Record is not found");
                }
            } else {
                throw new StbRemoteException();
            }
        } catch (StbCompetitionError | StbFatalException e) {
            // The lock counter is cleared for these errors.
            Logger.w(e.getMessage());
            // The original error is rethrown unchanged, so getScheduleList can report
            // StbCompetitionError as FAIL_EXTERNAL_CONFLICT.
            cooperationManager.clearExpLockCounter();
            throw e;
        } catch (MediaError e) {
            Logger.w(e.getMessage());
            // MediaError releases the lock and is wrapped in StbRemoteException with the PM05015
            // code, which getScheduleList reports as FAILED.
            cooperationManager.cooperationExpApiUnlock();
            LogManager.setLogError(ErrorState.CODE.PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST, "(1)selectScheduleList() : " + e.toString());
            throw new StbRemoteException(ErrorState.CODE.PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST, e.toString());
        } catch (IllegalArgumentException | SecurityException | Error e) {
            Logger.w(e.getMessage());
            // These are released and rethrown as they are, so callers see the original type.
            cooperationManager.cooperationExpApiUnlock();
            throw e;
        } catch (Exception e) {
            //Notify this application of other error.
            Logger.w(e.getMessage());
            // Any other exception is logged and wrapped the same way as MediaError.
            cooperationManager.cooperationExpApiUnlock();
            LogManager.setLogError(ErrorState.CODE.PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST, "(2)selectScheduleList() : " + e.toString());
            throw new StbRemoteException(ErrorState.CODE.PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST, e.toString());
        }
        return schedules;
    }

    /**
     *  SchedulingManagerQuery からデータを読み出し ScheduleInterface に格納する
     * @param query AndroidPackageが持つ形式に基づいたデータ格納形式(スケジュールリスト)
     * @param dataManager サムネイルやアコーディオンメニュータイトルをサービスIDやprogramIdを元に取得する
     * @return CooperationManagerで統一した形式に変更された形式(スケジュールリスト)
     */
    private static ScheduleInterface scheduleFromQuery(final SchedulingManagerQuery query, final DataManager dataManager) {
        // The schedule is built step by step; a null from either helper ends the conversion and
        // the row is dropped.
        ScheduleInterface schedule = new Schedule(query.scheduleId);

        // A device type that does not decode leaves the schedule without a device instead of
        // rejecting it.
        DeviceType.CODE deviceType = DeviceType.CODE.decode(query.deviceType);

        if (deviceType != null) {
            if ((schedule = setScheduleDevice(schedule, query, deviceType)) == null) return null;
        }

        schedule = setScheduleInformation(schedule, query);
        if (schedule != null) {
            // The channel is looked up from the row's URI through dataManager.
            schedule.setChannel(dataManager.getChannelByUri(query.chanelUri));

            // 予約結果のビットごとに結果文字列を連結する
            int[] resultInt = {1, 2, 4, 8, 16, 32, 64, 268435456, 536870912};
            StringBuilder result = new StringBuilder();
            for(int n : resultInt){
                if(n == (n & query.result)) result.append(SCHEDULE_RESULT.get(n));
            }
            schedule.setResultString(result.toString());

            schedule.setParentalScheduleId(query.ParentalScheduleId);
            Logger.d("scheduleId:" + query.scheduleId + " parentalScheduleId:" + query.ParentalScheduleId);
        }

        return schedule;
    }

    /**
     * スケジュールのデバイス情報を解析・設定する
     * @param schedule スケジュール情報を設定するクラスのインスタンス
     * @param query AndroidPackageが持つ形式に基づいたデータ格納形式（スケジュールリスト）
     * @param deviceType スケジュールの録画場所
     * @return スケジュール情報を設定後のScheduleInterface
     */
    private static ScheduleInterface setScheduleDevice(ScheduleInterface schedule, final SchedulingManagerQuery query, DeviceType.CODE deviceType) {
        // Only VIEWING, LOCAL and NETWORK attach a device; any other decoded type returns the
        // schedule unchanged.
        switch (deviceType) {
            case VIEWING:
                // A viewing schedule gets a Device with an empty id and uuid.
                schedule.setDevice(new Device("", 0, 0, "", deviceType, "", "", false, false));
                break;

            case LOCAL:
                String deviceIdLocal = query.deviceId;
                // Local storage takes its id from query.deviceId and is the only case built with
                // the last flag set to true.
                schedule.setDevice(new Device("", 0, 0, deviceIdLocal, deviceType, "", "", false, true));
                break;

            case NETWORK:
                String uuid = query.uuid;
                String deviceIdNetwork = query.mediaId;
                // Network storage takes its id from query.mediaId rather than deviceId and keeps
                // the device uuid.
                schedule.setDevice(new Device("", 0, 0, deviceIdNetwork, deviceType, uuid, "", false, false));
                break;

            default:
                break;
        }

        return schedule;
    }

    /**
     * スケジュールの予約の詳細情報を設定する
     * @param schedule 完全なスケジュール情報になるクラスのインスタンス
     * @param query AndroidPackageが持つ形式に基づいたデータ格納形式（スケジュールリスト）
     * @return 完全なScheduleInterface
     */
    private static ScheduleInterface setScheduleInformation(ScheduleInterface schedule, final SchedulingManagerQuery query) {
        // Any non-zero duplication value counts as duplicated.
        schedule.setDuplication(query.duplication != 0);
        {//エラーの場合スケジュールリストには表示しない為情報の取得は全て行う
            // The recording state is stored even if it fails to decode; only the four codes
            // checked below reject the row.
            schedule.setScheduleStatus(ScheduleStatusType.CODE.decode(query.recordingState));
            schedule.setName(query.name);
            schedule.setProgramId(query.programId);
            schedule.setParentalRating(query.parentalRating);
            // Times arrive in seconds and become milliseconds; for example, 3600 becomes a Date
            // 3,600,000 ms after the epoch.
            schedule.setStartTime(new Date(query.scheduleStartTime * 1000L));
            long endTime = query.scheduleEndTime;
            // -1 marks an undecided end time: it is kept as -1 without multiplying and the
            // undecided flag is set, so the flag tells the end Date apart from a real time.
            if (-1 != endTime) {
                endTime *= 1000;
                schedule.setIsScheduleEndTimeUndecided(false);
            } else {
                schedule.setIsScheduleEndTimeUndecided(true);
            }
            schedule.setEndTime(new Date(endTime));

            ScheduleType.CODE type = ScheduleType.CODE.decode(query.type);
            // Type, recording type, action and recording mode are required: if any fails to
            // decode, the method returns null and selectScheduleList drops the row.
            if (type == null) return null;
            schedule.setType(type);
            ScheduleRecordingType.CODE recordingType = ScheduleRecordingType.CODE.decode(query.extRecType);
            if (recordingType == null) return null;
            schedule.setScheduleRecordingType(recordingType);
            ScheduleActionType.CODE action = ScheduleActionType.CODE.decode(query.action);
            if (action == null) return null;
            schedule.setScheduleAction(action);

            ScheduleOption option = new ScheduleOption();
            RecordingModeType.CODE recordingMode = RecordingModeType.CODE.decode(query.recMode);
            if (recordingMode == null) return null;
            option.setRecordingMode(recordingMode);
            // repeatDays is copied as the raw value; sideCut and protect are true only when the
            // column is exactly 1.
            option.setRepeatDay(query.repeatDays);
            option.setSideCut(query.sideCut == 1);
            option.setProtect(query.protect == 1);
            // 以下は固定値を設定する
            option.setVideoComponentTag(0);
            option.setAudioComponentTag(16);
            option.setSubTitleLanguage(SubtitleLanguageType.CODE.JAPANESE);

            option.setSubTitleValue(false);
            option.setComponentGroupId(0);
            schedule.setScheduleOption(option);
        }
        return schedule;
    }

    /**
     * スケジュールリストを削除する(非同期)
     * @param uid CooperationManagerCallerFacade内の管理を合わせるのに使用
     * @param schedules スケジュールリスト（複数）
     */
    void removeScheduleList(final String uid, final SchedulesInterface schedules) {
        Logger.d("size:" + schedules.size());
        // Reset before the thread starts so that a cancel from an earlier run does not stop this
        // one; cancelRemove() sets it to false and the loop checks it before each schedule.
        mScheduleRemoveEnable = true;
        new Thread(() -> {
            CooperationManager instance = CooperationManager.getInstanceForPackage();
            // With no listener, nothing is deleted and only the failure flag on CooperationManager
            // records the outcome.
            if(mListener == null) {
                instance.setRemoveScheduleFailedFlag();
                return;
            }

            if (!instance.checkCooperation()) {
                instance.setRemoveScheduleFailedFlag();
                // Arguments are result, status, uid, end flag, number done and total; here the run
                // ends at once with 0 done.
                mListener.onSchedulesListRemove(ProgramManagerResult.CODE.STATUS_ERROR, false, uid, true, 0, schedules.size());
                return;
            }
            // Keep the schedules being removed so that they are excluded from the schedule list.
            mListener.onSchedulesListRemove(ProgramManagerResult.CODE.SUCCESS, true, uid, false, 0, schedules.size());
            for (ScheduleInterface schedule : schedules) {
                // contains() keeps a schedule from being added twice when it is already pending.
                if (!mDeleteScheduleList.contains(schedule)) mDeleteScheduleList.add(schedule);
            }

            // The remove flag is set for the loop and set back to false on each return below and
            // after the loop.
            instance.setRemoveScheduleFlag(true);
            boolean failure = false;                                //failure flag.
            for (int index = 0; index < schedules.size(); index++) {
                if (!mScheduleRemoveEnable) {                       //Have you cancelled?
                    // A cancel drops all pending entries, so schedules not yet processed show up
                    // again in the next list fetch, and no closing notice with end true is sent.
                    mDeleteScheduleList.clear();
                    break;
                }
                boolean status = false;
                boolean endFlag = false;
                ProgramManagerResult.CODE result = ProgramManagerResult.CODE.SUCCESS;
                try {
                    // Each schedule takes and releases the lock on its own, so other API calls can
                    // interleave between deletions.
                    if (instance.cooperationExpApiLock()) {
                        SchedulingManager schedulingManager = new SchedulingManager();
                        schedulingManager.removeSchedule((schedules.get(index)).getScheduleId());
                        instance.cooperationExpApiUnlock();
                        status = true;
                    } else {
                        // Failing to take the lock aborts the whole run: pending entries are
                        // cleared and a FAILED notice with end true and 0 done is sent.
                        mDeleteScheduleList.clear();
                        instance.setRemoveScheduleFlag(false);
                        instance.setRemoveScheduleFailedFlag();
                        mListener.onSchedulesListRemove(ProgramManagerResult.CODE.FAILED, false, uid, true, 0, schedules.size());
                        return;
                    }
                } catch (ServiceNotReadyException serviceNotReadyException) {
                    // ServiceNotReadyException also aborts the run and reports the index reached
                    // as the number done; for example, a failure on the third schedule reports 2.
                    LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "removeScheduleList : " + serviceNotReadyException);
                    mDeleteScheduleList.clear();
                    instance.setRemoveScheduleFailedFlag();
                    mListener.onSchedulesListRemove(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, false, uid, true, index, schedules.size());
                    instance.setRemoveScheduleFlag(false);
                    instance.cooperationExpApiUnlock();
                    return;
                } catch (MediaException | Error | StbFatalException e) {
                    LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "removeScheduleList() : " + e);
                    result = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
                    failure = true;
                    instance.setRemoveScheduleFailedFlag();
                    // StbFatalException clears the lock counter, StbCompetitionError also sets the
                    // conflict failure flag before clearing it, and the other caught errors unlock
                    // normally.
                    if (e instanceof StbFatalException) {
                        instance.clearExpLockCounter();
                    } else if (e instanceof StbCompetitionError) {
                        instance.setRemoveScheduleFailedFlagConflict();
                        instance.clearExpLockCounter();
                    } else {
                        instance.cooperationExpApiUnlock();
                    }
                }
                // end is true only for the last schedule: with three schedules, index 2 gives 3 ==
                // 2 + 1.
                endFlag = schedules.size() == (index + 1);
                if (endFlag) {//Are you the last schedule list.
                    // Resetting the enable flag after the last item means a later cancelRemove()
                    // has nothing to stop.
                    mScheduleRemoveEnable = false;
                    if (failure) {
                        instance.setRemoveScheduleFailedFlag();
                    }
                }
                if(mListener != null) {
                    // The count passed is index + 1, so notices report 1, 2 and so on up to the
                    // total; status is true only when removeSchedule returned without throwing.
                    mListener.onSchedulesListRemove(result, status, uid, endFlag, index + 1, schedules.size());
                }
                int resultIndex = 0;
                boolean resultFlag = false;
                // Once a schedule has been tried, its pending entry is removed by id, so list
                // fetches include it again if the device still returns it.
                for (resultIndex = 0; resultIndex < mDeleteScheduleList.size(); resultIndex++) {
                    if (schedules.get(index).getScheduleId() == mDeleteScheduleList.get(resultIndex).getScheduleId()) {
                        resultFlag = true;
                        break;
                    }
                }
                if (resultFlag) {
                    mDeleteScheduleList.remove(resultIndex);
                }
            }
            Logger.d("end");
            instance.setRemoveScheduleFlag(false);
        }).start();
    }

    /**
     * スケジュールリストの削除をキャンセルする
     */
    void cancelRemove() {
        // Takes effect at the next loop check in removeScheduleList; a removeSchedule call already
        // running completes.
        mScheduleRemoveEnable = false;
    }

    /**
     * デフォルトの録画設定情報を取得する（予約機能内）★
     *
     * @param uid 要求元と紐づけるためのID
     */
    void getDefaultRecordingSetting(final String uid) {
        Logger.d("○○start");
        // Each return path below sends one onDefaultRecordingSettingComplete(), carrying
        // defaultRecordingSet filled as far as the run got.
        new Thread(() -> {

            if(mListener == null) {
                Logger.w("mListener is null. do nothing.");
                return;
            }

            CooperationManager instance = CooperationManager.getInstanceForPackage();
            DefaultRecordingSetting defaultRecordingSet = new DefaultRecordingSetting();

            if (!instance.checkCooperation()) {
                Logger.d("Failed end(StatusError)");
                mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.STATUS_ERROR, uid, defaultRecordingSet);
                return;
            }

            String storageId;
            try {
                if(instance.cooperationExpApiLock()) {
                    Logger.d("○○情報取得開始");
                    SystemConfig systemConfig = new SystemConfig();
                    // SystemConfig supplies the storage id; the recording mode is taken from
                    // ProgramManager below, not from these settings.
                    DefaultRecordingSettings settings = systemConfig.getInstance().getDefaultRecordingSettings();
                    Logger.d("○○情報取得完了");
                    if(settings == null){
                        // A null settings object releases the lock and returns.
                        instance.cooperationExpApiUnlock();
                        mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, uid, defaultRecordingSet);
                        return;
                    }

                    Logger.d("○○録画モード設定開始");
                    RecordingModeType.CODE recordingModeType = ProgramManager.getInstance().getStrDefaultRecordingMode();
                    if (recordingModeType != null) {
                        Logger.d("○○recordingModeType:" + recordingModeType);
                        defaultRecordingSet.setRecordingMode(recordingModeType);
                    } else {
                        LogManager.setLogError(ErrorState.CODE.PM05021_CONSTRAINT_PEAKS_DEFAULT_RECORDING, "(3)getDefaultRecordingSetting : RecordingModeType is out of range : " + settings.getMode());
                        // A mode that ProgramManager cannot give falls back to DR, and the raw
                        // mode from the settings is logged.
                        defaultRecordingSet.setRecordingMode(RecordingModeType.CODE.DR);
                    }
                    // storageId is read while the lock is held and matched against local storages
                    // only after the lock is released.
                    storageId = settings.getStorageId();
                    Logger.d("storageId:" + storageId);
                    instance.cooperationExpApiUnlock();
                }else{
                    // A failed lock sends FAIL_EXTERNAL_API without an unlock, because no lock was
                    // taken.
                    mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, uid, defaultRecordingSet);
                    return;
                }
            } catch (StbFatalException | Error | StbRemoteException e) {
            	LogManager.setLogError(ErrorState.CODE.PM05021_CONSTRAINT_PEAKS_DEFAULT_RECORDING, "(1)getDefaultRecordingSetting() : " + e.toString());
                mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, uid, defaultRecordingSet);
                // StbFatalException and StbCompetitionError clear the lock counter, other Errors
                // unlock, and StbRemoteException does neither.
                if (e instanceof StbFatalException || e instanceof StbCompetitionError) {
                    instance.clearExpLockCounter();
                } else if (e instanceof Error) {
                    instance.cooperationExpApiUnlock();
                }
                return;
            }

            // When no storage matches, the device stays unset but the result is still SUCCESS.
            DeviceInterface defaultDeviceInterface = getDefaultRecordingDevice(storageId);
            if (defaultDeviceInterface != null) {
                defaultRecordingSet.setDevice(defaultDeviceInterface);
            }

            mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.SUCCESS, uid, defaultRecordingSet);
        }).start();
    }

    /**
     * 設定済みデフォルトデバイスを取得する
     * @param storageId 　設定済みデフォルトデバイスID
     * @return　設定されていなかった場合null
     */

    private static DeviceInterface getDefaultRecordingDevice(final String storageId) {
        DeviceInterface deviceInterface = null;
        try {
            // Looks through the local storages for one whose id equals storageId; a null list or
            // null id yields null.
            LocalDevices localDevices = DeviceListFunction.getInstance().getLocalStorages();
            if (localDevices != null && storageId != null) {
                for (DeviceInterface device : localDevices) {
                    if (device.getDeviceId().equals(storageId)) {
                        deviceInterface = device;
                        break;
                    }
                }
            }
        } catch (StbRemoteException stbRemoteException) {
            Logger.w("failed to get LocalStorage Information.");
            deviceInterface = null;
        } catch (StbCompetitionError stbCompetitionError) {
            Logger.w("failed to get LocalStorage Information.");
            deviceInterface = null;
        }

        return deviceInterface;
    }

    /**
     * スケジュール登録を開始する(非同期)
     * @param uid スケジュールリスト登録を行いたいAdapterのuid
     * @param schedules スケジュールリスト　複数
     */
    void registrationScheduleList(final String uid, final SchedulesInterface schedules) {
        Logger.d("schedules.size:" + schedules.size());

        // Set before start(); the worker reads it at the top of its loop.
        mRegistrationThreadEnable.put(uid, true);
        // The thread is named after uid, and each worker reads its own uid's flag, so registration
        // runs for different uids can be cancelled separately.
        new Thread(() -> {
            if (mListener == null) {
                Logger.w("listener is null.");
                return;
            }
            CooperationManager instance = CooperationManager.getInstanceForPackage();

            if (!instance.checkCooperation()) {
                // STATUS_ERROR is reported with end true and zero counts, before any lock is
                // taken.
                mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.STATUS_ERROR, RegistrationResultType.CODE.FAIL, 0, uid, true, 0, 0);
                return;
            }

            // The outer loop takes the lock once for a whole inner pass; the inner loop sets this
            // uid's flag to false after the last schedule, which also ends this loop.
            while (mRegistrationThreadEnable.get(uid)) {
                ScheduleInterface schedule;
                try {
                    if (instance.cooperationExpApiLock()) {//UI thread lock

                        int index = 0;
                        // Checking the flag before each schedule lets cancelRegistration() stop
                        // the run between items; a reservation already in progress finishes.
                        while (index < schedules.size() && mRegistrationThreadEnable.get(uid)) {
                            schedule = schedules.get(index);
                            int error = 0;
                            SchedulingResults results = null;
                            RegistrationResultType.CODE registrationResult = RegistrationResultType.CODE.FAIL;
                            // AUTO schedules are not sent to SchedulingManager; they are logged
                            // and counted as SUCCESS.
                            if (ScheduleRecordingType.CODE.AUTO == schedule.getScheduleRecordingType()) {
                                LogManager.setLogError(ErrorState.CODE.PM05002_CONSTRAINT_CONFLICTS, "ScheduleRecordingType is Auto");
                                registrationResult = RegistrationResultType.CODE.SUCCESS;
                            } else {
                                DeviceInterface device = schedule.getDevice();
                                ScheduleType.CODE scheduleType = schedule.getType();

                                // Only a LOCAL or NETWORK device routes to the storage-specific
                                // calls; a null or VIEWING device uses the local calls, which take
                                // the device from the schedule only for recording actions.
                                if (device != null && device.getDeviceType() != DeviceType.CODE.VIEWING) {
                                    try {
                                        // A schedule type other than PROGRAM or TIME, or a device
                                        // type other than LOCAL or NETWORK, leaves results null,
                                        // and the item is reported as FAIL with error 0.
                                        if (scheduleType == ScheduleType.CODE.PROGRAM) {
                                            if (device.getDeviceType() == DeviceType.CODE.LOCAL) {
                                                results = reserveProgramLocalStorage(schedule);
                                            } else if (device.getDeviceType() == DeviceType.CODE.NETWORK) {
                                                results = reserveProgramRemoteStorage(schedule);
                                            }
                                        } else if (scheduleType == ScheduleType.CODE.TIME) {
                                            if (device.getDeviceType() == DeviceType.CODE.LOCAL) {
                                                results = reserveTimeLocalStorage(schedule);
                                            } else if (device.getDeviceType() == DeviceType.CODE.NETWORK) {
                                                results = reserveTimeRemoteStorage(schedule);
                                            }
                                        }
                                    } catch (StbRemoteException stbRemoteException) {
                                        // StbRemoteException stops the whole run: the listener
                                        // gets FAIL_EXCEPTION with end true, the uid entry is
                                        // removed and the lock released.
                                        mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, RegistrationResultType.CODE.FAIL_EXCEPTION, 0, uid, true, 0, 0);
                                        mRegistrationThreadEnable.remove(uid);
                                        instance.cooperationExpApiUnlock();
                                        return;
                                    } catch (StbCompetitionError stbCompetitionError) {
                                        // StbCompetitionError and StbFatalException end the run
                                        // and clear the lock counter through
                                        // exceptionAfterFunction.
                                        exceptionAfterFunction(uid, false, ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
                                        return;
                                    } catch (StbFatalException stbFatalException) {
                                        exceptionAfterFunction(uid, false, ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
                                        return;
                                    } catch (ServiceNotReadyException | MediaException | IllegalArgumentException | Error e) {
                                        // The remaining failures end the run and release the lock
                                        // normally through exceptionAfterFunction.
                                        exceptionAfterFunction(uid, true, ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
                                        return;
                                    }

                                } else {
                                    // Same dispatch by schedule type, always to the local-storage
                                    // calls.
                                    try {
                                        if (scheduleType == ScheduleType.CODE.PROGRAM) {
                                            results = reserveProgramLocalStorage(schedule);
                                        } else if (scheduleType == ScheduleType.CODE.TIME) {
                                            results = reserveTimeLocalStorage(schedule);
                                        }
                                    } catch (StbRemoteException stbRemoteException) {
                                        mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, RegistrationResultType.CODE.FAIL_EXCEPTION, 0, uid, true, 0, 0);
                                        mRegistrationThreadEnable.remove(uid);
                                        instance.cooperationExpApiUnlock();
                                        return;
                                    } catch (StbCompetitionError stbCompetitionError) {
                                        exceptionAfterFunction(uid, false, ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
                                        return;
                                    } catch (StbFatalException stbFatalException) {
                                        exceptionAfterFunction(uid, false, ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
                                        return;
                                    } catch (Error | ServiceNotReadyException | MediaException | IllegalArgumentException e) {
                                        exceptionAfterFunction(uid, true, ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API);
                                        return;
                                    }
                                }
                                if (results != null) {
                                    // The device's result is decoded into the per-item outcome,
                                    // and its error code is passed to the listener unchanged.
                                    registrationResult = RegistrationResultType.CODE.decode(results.getResult());
                                    error = results.getErrorCode();
                                }
                            }

                            // end is true only on the last item: with 4 schedules, index 3 gives
                            // end, and the listener sees counts 1 to 4.
                            boolean end = schedules.size() == index + 1;
                            if (end) {//Save the last schedule info
                                // Clearing the flag here ends both loops after this notice.
                                mRegistrationThreadEnable.put(uid, false);
                            }
                            mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.SUCCESS, registrationResult, error, uid, end, index + 1, schedules.size());
                            index++;
                        } // while
                    }else{
                        // Failing to take the lock ends the run with FAIL_EXTERNAL_API and zero
                        // counts.
                        mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, RegistrationResultType.CODE.FAIL, 0, uid, true, 0, 0);
                        return;
                    }
                } catch (Error error) {
                    Logger.w("e:" + error.getMessage());
                    mListener.onSchedulesListRegistration(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, RegistrationResultType.CODE.FAIL, 0, uid, true, 0, 0);
                    return;
                }
            } // while
            // After the last item or a cancel, the uid entry is dropped and the lock taken at the
            // top of the outer loop is released.
            mRegistrationThreadEnable.remove(uid);
            instance.cooperationExpApiUnlock();
        }, uid).start();
    }

    /**
     * スケジュール登録中に例外が発生した場合の後処理
     * @param uid スケジュールリスト登録を行いたいAdapterのuid
     * @param unlockFlag trueならロックを解除し、falseならロックカウンタをクリアする
     * @param resultCode リスナーに通知する結果コード
     */
    private void exceptionAfterFunction(final String uid, boolean unlockFlag, ProgramManagerResult.CODE resultCode) {
        Logger.d("uid:" + uid + " unlockFlag:" + unlockFlag + " resultCode:" + resultCode);
        // The notice always carries FAIL_EXCEPTION, end true and zero counts; only the result code
        // varies.
        if(mListener != null) {
            mListener.onSchedulesListRegistration(resultCode, RegistrationResultType.CODE.FAIL_EXCEPTION, 0, uid, true, 0, 0);
        }
        // unlockFlag chooses between a normal unlock and clearing the lock counter, matching the
        // kind of error the caller caught.
        if (unlockFlag) {
            CooperationManager.getInstanceForPackage().cooperationExpApiUnlock();
        } else {
            CooperationManager.getInstanceForPackage().clearExpLockCounter();
        }
    }

    /**
     * ローカルストレージに対して予約制御をする
     * 表示メディアスケジュール
     * @param schedule 予約制御をするスケジュール情報
     * @return 予約登録結果
     * @throws StbRemoteException 録画予約でデバイス情報が設定されていない場合
     */
    private SchedulingResults reserveProgramLocalStorage(final ScheduleInterface schedule) throws StbRemoteException {
       Logger.d("");
        // The program is identified by the channel's network, transport stream and service ids
        // plus the program id, so the schedule must have a channel.
        Program program = new Program(
                schedule.getChannel().getNetworkId(),
                schedule.getChannel().getTsId(),
                schedule.getChannel().getServiceId(),
                schedule.getProgramId());
        int extRecType = schedule.getScheduleRecordingType().encode();

        ScheduleOptionInterface scheduleOption = schedule.getScheduleOption();
        if (scheduleOption.getRecordingMode() == null) {
            scheduleOption.setRecordingMode(scheduleOption.getRecordingMode());
        }

        // Only the protect setting is carried in the optional settings.
        OptionalReserveSettings optionalReserveSettings = setOptionalReserveSettings(scheduleOption);
        // Non-recording actions are sent as VIEWING with a null device id.
        int deviceType = DeviceType.CODE.VIEWING.encode();
        String deviceId = null;

        // A recording action takes the device type and id from the schedule and throws
        // StbRemoteException when there is no device, which ends the registration run.
        if (ScheduleActionType.CODE.RECORDING == schedule.getScheduleAction()) {
            if (schedule.getDevice() != null) {
                deviceType = schedule.getDevice().getDeviceType().encode();
                deviceId = schedule.getDevice().getDeviceId();

            } else {
                LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramLocalStorage() : Device is null.");
                throw new StbRemoteException(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramLocalStorage() : Device is null.");
            }
        }
        int extRepDays = scheduleOption.getRepeatDay();
        SchedulingManager schedulingManager = new SchedulingManager();
        // The recording mode's encoded value is unboxed with intValue() for this reserve overload.
        SchedulingResults results = schedulingManager.reserve(schedule.getScheduleId(), extRecType, program, deviceType, optionalReserveSettings, deviceId, scheduleOption.getRecordingMode().encode().intValue(), extRepDays);
        Logger.d("result:" + (results == null ? "null" : results.getResult()));
        Logger.d("==== reserveProgam [END]==== ");

        return results;
    }

    /**
     * リモートストレージに対して予約制御をする
     * 表示メディアスケジュール
     * @param schedule 予約制御をするスケジュール情報
     * @return 予約登録結果
     * @throws StbRemoteException 録画予約でない場合、またはデバイス情報が設定されていない場合
     */
    private SchedulingResults reserveProgramRemoteStorage(final ScheduleInterface schedule) throws StbRemoteException {
        Logger.d("");
        Program program = new Program(
                schedule.getChannel().getNetworkId(),
                schedule.getChannel().getTsId(),
                schedule.getChannel().getServiceId(),
                schedule.getProgramId());
        int extRecType = schedule.getScheduleRecordingType().encode();

        ScheduleOptionInterface scheduleOption = schedule.getScheduleOption();
        if (scheduleOption.getRecordingMode() == null) {
            scheduleOption.setRecordingMode(null);
        }
        OptionalReserveSettings optionalReserveSettings = setOptionalReserveSettings(scheduleOption);
        int deviceType;
        ScheduleActionType.CODE action = schedule.getScheduleAction();
        DeviceInterface deviceInterface = schedule.getDevice();

        // Remote storage accepts only recording actions; any other action, or a missing device,
        // throws StbRemoteException.
        if (action == ScheduleActionType.CODE.RECORDING) {
            if (deviceInterface == null) {
                LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramRemoteStorage() : Device is null.");
                throw new StbRemoteException(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramRemoteStorage() : Device is null.");
            }
            deviceType = schedule.getDevice().getDeviceType().encode();
        } else {
            LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramRemoteStorage() : ScheduleAction is Error :" + action);
            throw new StbRemoteException(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveProgramRemoteStorage() : ScheduleAction is Error :" + action);
        }

        // The remote disc is described by the device's uuid, id, name, recordable size and
        // recordable time instead of a device id.
        RecordingRemoteDiscInfo info = new RecordingRemoteDiscInfo(
                deviceInterface.getUuId(),
                deviceInterface.getDeviceId(),
                deviceInterface.getDeviceName(),
                deviceInterface.getDeviceRecordableSize(),
                deviceInterface.getDeviceRecordableTime());

        int extRepDays = scheduleOption.getRepeatDay();
        SchedulingManager schedulingManager = new SchedulingManager();
        // This overload takes the disc info and no recording mode.
        SchedulingResults results = schedulingManager.reserve(schedule.getScheduleId(), extRecType, program, deviceType, optionalReserveSettings, info, extRepDays);
        Logger.d("result:" + (results != null ? results.getResult() : "null"));
        Logger.d("==== reserveProgramRemoteStorage [END]==== ");

        return results;
    }

    /**
     * ローカルストレージに対して予約制御をする
     * タイムスケジュール
     * @param schedule 予約制御をするスケジュール情報
     * @return 予約登録結果。 null(スケジュールオプションが無い場合)
     */
    private SchedulingResults reserveTimeLocalStorage(final ScheduleInterface schedule) {
        Logger.d("scheduleAction:" + schedule.getScheduleAction());

        ScheduleOptionInterface scheduleOption = schedule.getScheduleOption();
        // A missing option returns null without calling the device; the caller then reports FAIL
        // with error 0.
        if (scheduleOption == null) {
            Logger.w("scheduleOption is null.");
            return null;
        }

        // A time schedule is described by repeat days, start and end in seconds and the channel
        // ids instead of a program; for example, a start of 3,600,500 ms becomes 3600 s because
        // the division truncates.
        Scheduling scheduling = new Scheduling();

        // dow : 繰り返し指定
        scheduling.setDow(schedule.getScheduleOption().getRepeatDay());

        // startTime : 予約開始時刻
        scheduling.setStartTime(schedule.getStartTime().getTime() / 1000);
        // endTime : 予約終了時刻
        scheduling.setEndTime(schedule.getEndTime().getTime() / 1000);

        // networkId : ネットワークID
        scheduling.setNetworkId(schedule.getChannel().getNetworkId());
        // tsId : トランスポートストリームID
        scheduling.setTsId(schedule.getChannel().getTsId());
        // serviceId : サービスID
        scheduling.setServiceId(schedule.getChannel().getServiceId());


        // optionalReserveSettings : 拡張設定情報
        OptionalReserveSettings optionalReserveSettings = setOptionalReserveSettings(scheduleOption);
        // A failure while attaching the settings is logged, and the reservation still goes ahead.
        if (optionalReserveSettings != null) {
            try {
                scheduling.setOptionalReserveSettings(optionalReserveSettings);
            } catch (Exception e) {
                Logger.w(e.getMessage());
            }
        }

        int deviceType;// deviceType : デバイス種別（ Media Browser SDK）
        String deviceId = null;// deviceId : デバイスID


        if (ScheduleActionType.CODE.RECORDING == schedule.getScheduleAction()) {
            // A recording action requires a device; without one nothing is sent and null is
            // returned.
            if (schedule.getDevice() == null) {
                LogManager.setLogError(ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE, "reserveTimeLocalStorage() : Device is null.");
                return null;
            }
            deviceType = schedule.getDevice().getDeviceType().encode();
            deviceId = schedule.getDevice().getDeviceId();
        } else {
            // Non-recording actions are sent as VIEWING with no device id.
            deviceType = DeviceType.CODE.VIEWING.encode();
        }
        // Unlike the program path, the time path calls reserveAt with the filled Scheduling
        // object.
        SchedulingManager schedulingManager = new SchedulingManager();
        //reserveAt返り値
        return schedulingManager.reserveAt(schedule.getScheduleId(), scheduling, deviceType, deviceId, scheduleOption.getRecordingMode().encode());
    }

    /**
     * リモートストレージに対して予約制御をする
     * @param schedule 予約制御をするスケジュール情報
     * @return 予約登録結果。
     * @throws StbRemoteException 予約登録で発生した場合
     */
    private SchedulingResults reserveTimeRemoteStorage(final ScheduleInterface schedule) throws StbRemoteException {
        Logger.d("");
        // Fills the Scheduling the same way as the local time path, and always uses the NETWORK
        // device type.
        Scheduling scheduling = new Scheduling();

        // dow : 繰り返し指定
        scheduling.setDow(schedule.getScheduleOption().getRepeatDay());

        // startTime : 予約開始時刻
        scheduling.setStartTime(schedule.getStartTime().getTime() / 1000);
        // endTime : 予約終了時刻
        scheduling.setEndTime(schedule.getEndTime().getTime() / 1000);

        // networkId : ネットワークID
        scheduling.setNetworkId(schedule.getChannel().getNetworkId());
        // tsId : トランスポートストリームID
        scheduling.setTsId(schedule.getChannel().getTsId());
        // serviceId : サービスID
        scheduling.setServiceId(schedule.getChannel().getServiceId());

        // optionalReserveSettings : 拡張設定情報
        OptionalReserveSettings optionalReserveSettings = setOptionalReserveSettings(schedule.getScheduleOption());
        scheduling.setOptionalReserveSettings(optionalReserveSettings);

        int deviceType = DeviceType.CODE.NETWORK.encode();// deviceType : デバイス種別（ Media Browser SDK）
        DeviceInterface deviceInterface = schedule.getDevice();

        // The remote disc info takes the place of a device id, as in the remote program path.
        RecordingRemoteDiscInfo info = new RecordingRemoteDiscInfo(deviceInterface.getUuId(),
                deviceInterface.getDeviceId(),
                deviceInterface.getDeviceName(),
                deviceInterface.getDeviceRecordableSize(),
                deviceInterface.getDeviceRecordableTime());

        SchedulingManager schedulingManager = new SchedulingManager();
        return schedulingManager.reserveAt(schedule.getScheduleId(), scheduling, deviceType, info);
    }

    /**
     * スケジュールのオプションをOptionalReserveSettingsの形式で作成する
     * @param option スケジュールオプション（プロテクト情報）
     * @return OptionalReserveSettings形式のスケジュールオプション
     */
    private OptionalReserveSettings setOptionalReserveSettings(ScheduleOptionInterface option) {
        OptionalReserveSettings optionalReserveSettings = new OptionalReserveSettings();
        // protect is passed as 1 when set and 0 otherwise; no other option field is copied.
        if (option.isProtect()) {
            optionalReserveSettings.setProtect((1));
        } else {
            optionalReserveSettings.setProtect(0);
        }
        return optionalReserveSettings;
    }

    /**
     * スケジュール登録をキャンセルする<br/>
     * @param uid スケジュールリスト登録を行いたいAdapterのuid
     */
    void cancelRegistration(final String uid){
        // Only a uid already in the map is updated, so cancelling an unknown uid adds no entry;
        // the worker stops before its next schedule.
        if (mRegistrationThreadEnable.containsKey(uid)) {
            mRegistrationThreadEnable.put(uid, false);
        }
    }

    /**
     * 録画中の番組の録画を停止する
     * @param schedule 現在録画中の番組情報
     * @throws StbRemoteException 録画停止処理が失敗した場合
     */
    void stopRecording(final ScheduleInterface schedule) throws StbRemoteException {
        ErrorState.CODE errorState = ErrorState.CODE.PM05039_CONSTRAINT_PEAKS_RESERVE;
        final CooperationManager cooManager = CooperationManager.getInstanceForPackage();
        // Runs on the caller's thread; when not cooperating, or when the lock cannot be taken, it
        // returns without stopping anything or throwing.
        boolean isCooperationStatus = cooManager.checkCooperation();
        if (isCooperationStatus) {
            try {
                if(cooManager.cooperationExpApiLock()) {
                    SchedulingManager schedulingManager = new SchedulingManager();
                    schedulingManager.stopRecording(schedule.getScheduleId());
                    cooManager.cooperationExpApiUnlock();
                }
            } catch (StbFatalException | StbCompetitionError e) {
                // Failures are logged and rethrown as StbRemoteException with the PM05039 code;
                // fatal and competition errors clear the lock counter, and the others unlock.
                LogManager.setLogError(errorState, "stopRecording() : " + e.toString());
                cooManager.clearExpLockCounter();
                throw new StbRemoteException(errorState, e.toString());
            } catch (Exception | Error e) {
                LogManager.setLogError(errorState, "stopRecording() : " + e.toString());
                cooManager.cooperationExpApiUnlock();
                throw new StbRemoteException(errorState, e.toString());
            }
        }
    }

    /**
     * 表示中の番組の予約状態を確認し、リスナーに返す
     * @param listener 結果を通知するリスナー
     * @param programId 番組ID
     * @param channelUri チャンネルURI
     * @param dataManager 予約スケジュールのチャンネル設定のために使用する
     */
    void searchReservationProgram(final ScheduleListCompleteListener listener, final long programId, final String channelUri, final DataManager dataManager) {
        Logger.d("");
        new Thread(() -> {
            ProgramManagerResult.CODE resultCode = ProgramManagerResult.CODE.SUCCESS;
            Schedules schedules = null;

            // The arguments fill RECORDING_STATE <> 4, PROGRAM_ID = programId and CHANNEL_URI =
            // channelUri, giving the schedules of one program on one channel.
            ArrayList<String> selectionArgs = new ArrayList<>();

            selectionArgs.add(String.valueOf(4));
            selectionArgs.add(String.valueOf(programId));
            selectionArgs.add(channelUri);
            // No cooperation check is made here; the lock is taken inside selectScheduleList.
            try {
                schedules = selectScheduleList("RECORDING_STATE <> ? AND PROGRAM_ID = ? AND CHANNEL_URI = ?",
                        selectionArgs,
                        dataManager);
            } catch (StbCompetitionError stbCompetitionError) {
                resultCode = ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT;
            } catch (Exception | Error e) {
                resultCode = ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API;
            }
            Logger.d("※※searchReservationProgram notify");
            // On failure schedules is null rather than empty, with FAIL_EXTERNAL_CONFLICT for
            // StbCompetitionError and EXCEPTION_EXTERNAL_API otherwise; the listener comes from
            // the caller, not from mListener.
            listener.onScheduleListComplete(resultCode, schedules);
            Logger.d("※※searchReservationProgram end");
        }).start();
    }


    /**
     * 途中で処理が失敗した場合は空の情報をリスナーに通知する
     * @param code 通知する結果コード
     * @param uid 要求元と紐づけるためのID
     */
    private void abortOnGetInfoForReservationUI(ProgramManagerResult.CODE code, String uid) {
        if (mListener != null) {
            // Sends the same code on all three callbacks so the reservation screen gets a reply on
            // each: a null setting and empty local and network lists.
            mListener.onDefaultRecordingSettingComplete(code, uid, null);
            mListener.onLocalDeviceListUpdateComplete(code, new LocalDevices());
            mListener.onNetworkDeviceListUpdateComplete(code, new NetworkDevices());
        }
    }

    /**
     * 予約画面に必要な情報を一斉に取得する
     */
    void getInformationForReservationUi(String uid) {
        Logger.d();
        // Collects the default recording setting and the local device list in one run, then asks
        // DeviceListFunction for the remote list; an abort answers all three callbacks through
        // abortOnGetInfoForReservationUI.
        new Thread(() -> {

            if (mListener == null) {
                return;
            }

            CooperationManager instance = CooperationManager.getInstanceForPackage();
            DefaultRecordingSetting defaultRecordingSet = new DefaultRecordingSetting();

            if (!instance.checkCooperation()) {
                abortOnGetInfoForReservationUI(ProgramManagerResult.CODE.STATUS_ERROR, uid);
                return;
            }

            String storageId;

            try {
                if(instance.cooperationExpApiLock()) {
                    Logger.d("○○情報取得開始");
                    SystemConfig systemConfig = new SystemConfig();
                    DefaultRecordingSettings settings = systemConfig.getInstance().getDefaultRecordingSettings();
                    Logger.d("○○情報取得完了");

                    // A null settings object sends FAIL_EXTERNAL_API now and carries on with no
                    // storage id, so a SUCCESS default setting without a device follows below.
                    if (settings == null) {
                        mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, uid, defaultRecordingSet);
                        storageId = null;
                    } else {
                        storageId = settings.getStorageId();
                        Logger.d("storageId:" + storageId);
                    }

                    instance.cooperationExpApiUnlock();
                }else{
                    abortOnGetInfoForReservationUI(ProgramManagerResult.CODE.FAIL_EXTERNAL_API, uid);
                    return;
                }
            } catch (Error | RuntimeException e) {
                Logger.d(e.toString());
                LogManager.setLogError(ErrorState.CODE.PM05021_CONSTRAINT_PEAKS_DEFAULT_RECORDING, "getDefaultRecordingSetting() : " + e.toString());
                // RuntimeException and Error abort all three callbacks; StbCompetitionError is
                // reported as FAIL_EXTERNAL_CONFLICT.
                abortOnGetInfoForReservationUI((e instanceof StbCompetitionError) ? ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT : ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, uid);

                // Fatal and competition errors clear the lock counter, and the others release it.
                if (e instanceof StbFatalException || e instanceof StbCompetitionError) {
                    instance.clearExpLockCounter();
                } else {
                    instance.cooperationExpApiUnlock();
                }
                return;
            }

            LocalDevices localDevices = null;
            LocalDevices localStoragesCollation = null;

            Logger.d("○○ローカルストレージ情報の確認");
            boolean checkFlag = false;
            try {
                // Local storages are read after the lock is released; a read failure does not
                // abort the run.
                localStoragesCollation = DeviceListFunction.getInstance().getLocalStorages();
            } catch (StbRemoteException e) {
                Logger.w("Failed Get LocalStorage Information(StbRemoteException)");
                localStoragesCollation = null;
            } catch (StbCompetitionError e) {
                Logger.w("Failed Get LocalStorage Information(StbCompetitionError)");
                // checkFlag records a conflict so that both device lists are reported as
                // FAIL_EXTERNAL_CONFLICT below.
                checkFlag = true;
            }

            if (localStoragesCollation != null) {
                for (DeviceInterface deviceInterface : localStoragesCollation) {
                    // The matching storage becomes the default device; with a null storageId,
                    // equals() never matches and the device stays unset.
                    if (deviceInterface.getDeviceId().equals(storageId)) {
                        defaultRecordingSet.setDevice(deviceInterface);
                        break;
                    }
                }
            }

            localDevices = localStoragesCollation;

            if (mListener != null) {
                // The default setting is reported as SUCCESS even when the storage read failed.
                mListener.onDefaultRecordingSettingComplete(ProgramManagerResult.CODE.SUCCESS, uid, defaultRecordingSet);

                if (checkFlag) {
                    mListener.onLocalDeviceListUpdateComplete(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT, new LocalDevices());
                    mListener.onNetworkDeviceListUpdateComplete(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT, new NetworkDevices());
                } else {
                    // A null list here comes from StbRemoteException or a null result from
                    // getLocalStorages(), and both are reported as EXCEPTION_EXTERNAL_API.
                    if (localDevices == null) {
                        mListener.onLocalDeviceListUpdateComplete(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, new LocalDevices());
                        mListener.onNetworkDeviceListUpdateComplete(ProgramManagerResult.CODE.EXCEPTION_EXTERNAL_API, new NetworkDevices());
                    } else {
                        mListener.onLocalDeviceListUpdateComplete(ProgramManagerResult.CODE.SUCCESS, localDevices);
                        // On success only the local list is sent here; the remote list is
                        // requested from DeviceListFunction, and this method sends no network
                        // result itself.
                        DeviceListFunction.getInstance().getRemoteDeviceList();
                    }
                }
            }
        }).start();
    }
}
