/*
 * Maps reservation error codes from the set-top box to result codes for display, and builds the
 * data for reservation result popups. The two public getCode overloads collect the broadcasting
 * type, device kind, repeat flag and new-versus-edit state from program or schedule objects. Both
 * hand these to one private getCode, which switches on the error code and calls
 * getInvalidTimeEndErrorDetail, getCasErrorDetail or the genre checks for finer results. getString
 * and getPopupMessageCreateData turn a result code into resource strings and a message popup,
 * while the two completion builders derive HDD, start-soon, rapid-start and parental flags from a
 * schedule. Every member is static and no state is kept between calls.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Context;
import android.util.Log;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PpvControlType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveResultType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleRecordingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramDetailInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupNotifyReserveCompleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReservationCompleteMessageCreateData;

import java.util.Date;
import java.util.Iterator;

/**
 * 予約実行結果ダイアログ 表示内容取得ユーティリティクラス。
 */
public final class ReserveResultUtility {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private ReserveResultUtility() {
    }

    /**
     * 予約実行結果の表示情報を取得します.
     *
     * @param errorCode ERROR時のコード
     * @param programDetailInterface 番組詳細情報(任意)。
     * @param broadcastingTypeCode 放送種別(任意)。未設定の場合は番組詳細情報から取得。
     * @param isNewReservation 新規予約の場合true
     * @param scheduleInterface スケジュール情報(任意)。デバイス種別、繰り返し判定に使用。
     * @return 条件に合った予約実行結果の表示内容
     */
    public static ReserveResultType.CODE getCode(int errorCode, ProgramDetailInterface programDetailInterface,
            BroadcastingType.CODE broadcastingTypeCode, boolean isNewReservation,
            ScheduleInterface scheduleInterface) {
        // BroadcastingTypeCode未設定の場合、PrgramDetailから取得します。
        if (programDetailInterface != null && null == broadcastingTypeCode) {
            // Any level of the program and channel chain may be null; a null anywhere leaves the
            // broadcasting type null, which the CAS branches treat as not B-CAS.
            ProgramInterface program = programDetailInterface.getProgram();
            if (program != null) {
                ChannelInterface channel = program.getChannel();
                if (channel != null) {
                    // This fallback runs only when the caller gave no broadcasting type; a type
                    // passed in is never overridden by the channel's.
                    broadcastingTypeCode = channel.getBroadcastingType();
                }
            }
        }

        // Stays false unless the schedule's device is LOCAL, so only local-device reservations get
        // the maximum duration check on an end-time error.
        boolean isLocalDevice = false;    // デバイス種別 DLNAの場合はfalse
        // Set only for a REPEAT schedule; it chooses between the recursive and the plain
        // over-limit result.
        boolean isRecursive = false;      // 繰り返し

        // ScheduleInterfaceよりデバイス種別、繰り返しを取得します。(予約編集時に使用)
        if (scheduleInterface != null) {
            DeviceInterface device = scheduleInterface.getDevice();
            // デバイス種別
            if (device != null && DeviceType.CODE.LOCAL == device.getDeviceType()) {
                // A null device counts as non-local.
                isLocalDevice = true;
            }
            // 繰り返し判定
            if (ScheduleRecordingType.CODE.REPEAT == scheduleInterface.getScheduleRecordingType()) {
                isRecursive = true;
            }
        }

        // Null start and end dates with PROGRAM type mean that an end-time error measures the
        // program's own broadcast dates, not schedule times.
        return ReserveResultUtility.getCode(errorCode, programDetailInterface, null, null,
                broadcastingTypeCode, ScheduleType.CODE.PROGRAM, isNewReservation, isLocalDevice, isRecursive);
    }

    /**
     * 予約実行結果の表示情報を取得します.(指定時間範囲)
     *
     * @param errorCode ERROR時のコード
     * @param scheduleInterface スケジュール情報(指定時間を含む)
     * @return 条件に合った予約実行結果の表示内容
     */
    public static ReserveResultType.CODE getCode(int errorCode, ScheduleInterface scheduleInterface) {

        // These defaults apply when scheduleInterface is null: a new reservation on a non-local
        // device, with no times and no broadcasting type.
        Date startTime = null;
        Date endTime = null;
        boolean isNewReservation = true;
        boolean isLocalDevice = false;
        BroadcastingType.CODE broadcastingTypeCode = null;

        if (scheduleInterface != null) {
            ChannelInterface channelInterface = scheduleInterface.getChannel();
            if (channelInterface != null) {
                broadcastingTypeCode = channelInterface.getBroadcastingType();
            }
            startTime = scheduleInterface.getStartTime();
            endTime = scheduleInterface.getEndTime();
            // A schedule ID of -1 marks a schedule not yet registered; any other ID means an edit,
            // which changes the duplicate-reservation message.
            if (scheduleInterface.getScheduleId() != -1)
                isNewReservation = false;
            DeviceInterface device = scheduleInterface.getDevice();
            if (device != null) {
                // A null device leaves isLocalDevice false, which skips the duration check.
                if (device.getDeviceType() == DeviceType.CODE.LOCAL)
                    isLocalDevice = true;
            }
        }

        // programDetail is null and the type is TIME, so CAS errors skip the return-code lookup;
        // repeat is always false, so the max-count error gives ERROR_OVER_LIMIT.
        return ReserveResultUtility.getCode(errorCode, null, startTime, endTime, broadcastingTypeCode,
                ScheduleType.CODE.TIME, isNewReservation, isLocalDevice, false);
    }

    /**
     * 予約実行結果の表示情報を取得します.
     *
     * @param errorCode ERROR時のコード
     * @param programDetail 番組詳細情報(任意)
     * @param startDate 予約開始時間
     * @param endDate 予約終了時間
     * @param broadcastingTypeCode 放送種別
     * @param scheduleType 予約種別
     * @param isNewReservation 新規予約の場合true
     * @param isLocalDevice Localデバイスの場合true
     * @param isRecursive 繰り返し予約の場合true
     * @return 条件に合った予約実行結果の表示内容
     */
    private static ReserveResultType.CODE getCode(int errorCode, ProgramDetailInterface programDetail, Date startDate,
            Date endDate, BroadcastingType.CODE broadcastingTypeCode, ScheduleType.CODE scheduleType,
            boolean isNewReservation, boolean isLocalDevice, boolean isRecursive) {

        Log.d("RsvMsg", "ReserveResultUtility#getCode() : errorCode=0x" + Integer.toHexString(errorCode)
                + ", programDetail=" + programDetail + ", broadcastingType=" + broadcastingTypeCode);

        // デフォルトはエラー
        ReserveResultType.CODE retCode = ReserveResultType.CODE.ERROR_GENERIC_PEAKS;

        // 予約登録/編集エラー時のError Codeとエラーメッセージの対応を定義
        switch (errorCode) {
        // 予約可能な最大数が完了しています。
        case CODE_ERROR_MAX:
            // Repeat reservations have their own over-limit message.
            if (isRecursive) {
                retCode = ReserveResultType.CODE.ERROR_RECURSIVE_OVER_LIMIT;
            } else {
                retCode = ReserveResultType.CODE.ERROR_OVER_LIMIT;
            }
            break;

        // 番組開始済みまたは既に終了です。
        case CODE_ERROR_INVALID_TIME_START:
            retCode = ReserveResultType.CODE.ERROR_PROGRAM_START;
            break;

        // 番組終了時刻切れまたはHDDSの録画可能残量不足
        case CODE_ERROR_INVALID_TIME_END:
            // Chooses between the generic end-time error and the long-duration error, using dates
            // or program times depending on scheduleType.
            retCode = getInvalidTimeEndErrorDetail(scheduleType, programDetail, startDate, endDate, isLocalDevice);
            break;

        // 未定義番組
        case CODE_ERROR_UNDEFINED_PROGRAM:
            // Only a program whose genres carry the undefined-program user nibble gets the
            // specific message; otherwise the result stays ERROR_GENERIC_PEAKS.
            if (isUndefinedProgram(programDetail)) {
                retCode = ReserveResultType.CODE.ERROR_UNDEFINED_PROGRAM;
            }
            break;

        // 未契約.
        case CODE_ERROR_CAS_NONE:
            // A missing programDetail is treated like an invalid PPV control value. With a null
            // broadcasting type the branch is always entered and the C-CAS message is chosen.
            if (programDetail == null || PpvControlType.CODE.INVALID_VALUE == programDetail.getPpvControl()
                    || broadcastingTypeCode == null) {
                if (isBroadcastingTypeBCas(broadcastingTypeCode)) {
                    retCode = ReserveResultType.CODE.ERROR_CAS_NONE;
                } else {
                    retCode = ReserveResultType.CODE.ERROR_CAS_NONE_CCAS;
                }
            }
            // When programDetail has a valid PPV control value and the broadcasting type is known,
            // the branch is skipped and the result remains ERROR_GENERIC_PEAKS.
            break;

        // その他CASエラー
        case CODE_ERROR_CAS:
            // With forceNone false, a TIME schedule or a null programDetail yields ERROR_CAS_CARD
            // rather than null.
            retCode = getCasErrorDetail(programDetail, broadcastingTypeCode, scheduleType, false);
            break;

        // 予約重複
        case CODE_ERROR_SAME_PROGRAM:
            // isNewReservation comes from the caller or, for time ranges, from a schedule ID of
            // -1.
            if (isNewReservation) {
                retCode = ReserveResultType.CODE.ERROR_ALREADY_RESERVED_AFTER;
            } else {
                retCode = ReserveResultType.CODE.ERROR_ALREADY_RESERVED_AFTER_EDIT;
            }
            break;

        // ネットワークデバイス予約重複
        case CODE_ERROR_RESERVE_DUPLICATION:
            retCode = ReserveResultType.CODE.ERROR_NETWORK_DEVICE_DUPLICATION;
            break;

        // 無効なサービス
        case CODE_ERROR_INVALID_SERVICE_ID:
            retCode = ReserveResultType.CODE.ERROR_INVALID_SERVICE_TYPE;
            break;

        // Any error code not listed keeps the ERROR_GENERIC_PEAKS default.
        default:
            break;
        }
        Log.d("RsvMsg", "retCode=" + retCode);
        return retCode;
    }

    /**
     * 番組終了時刻切れの詳細値を取得します.
     *
     * @param scheduleType 予約種別 ( 番組 or 時間 )
     * @param programDetail 番組詳細情報(任意)。
     * @param startDate 予約開始時間（無い場合はnull可能）
     * @param endDate 予約終了時間(無い場合はnull可能）
     * @param isLocalDevice Local Device予約ならtrue.（録画最大時間超過判定は、Local Device予約の場合のみ行う）
     * @return 詳細情報
     */
    private static ReserveResultType.CODE getInvalidTimeEndErrorDetail(ScheduleType.CODE scheduleType,
            ProgramDetailInterface programDetail, Date startDate, Date endDate, boolean isLocalDevice) {
        // Stays false for non-local devices, so they always get ERROR_PROGRAM_END.
        boolean isOverRecordDuration = false; // 録画最大時間超過

        // local Deviceの場合
        if (isLocalDevice) {

            // 時間指定の場合、時間でチェック
            if (scheduleType == ScheduleType.CODE.TIME) {
                // TIME schedules measure their own start and end; for example 00:00 to 24:00 next
                // day is 86,400,000 ms, above the 86,340,000 ms limit, so ERROR_LONG_DURATION
                // results.
                if (isOverRecordDuration(startDate, endDate)) { // 録画最大時間超過
                    isOverRecordDuration = true;
                }
            } else {
                // 番組指定の場合
                if (programDetail != null) {
                    ProgramInterface program = programDetail.getProgram();
                    if (program != null) {
                        // Program schedules measure the broadcast start and end dates; a null
                        // programDetail or program falls through to ERROR_PROGRAM_END.
                        if (isOverRecordDuration(program.getBroadcastingDate(), program.getBroadcastingEndDate())) {
                            // 録画最大時間超過
                            isOverRecordDuration = true;
                        }
                    }
                }
            }
        }

        if (isOverRecordDuration) {
            return ReserveResultType.CODE.ERROR_LONG_DURATION;
        }

        // Reached for non-local devices, missing dates, and durations within the limit.
        return ReserveResultType.CODE.ERROR_PROGRAM_END;
    }

    /**
     * CASエラーの詳細値を取得します.
     *
     * @param programDetail 番組詳細情報
     * @param broadcastingType 放送種別
     * @param scheduleType 予約種別
     * @param forceNone 判定を行わない場合の戻り値をnullにする場合true
     * @return 詳細情報
     */
    public static ReserveResultType.CODE getCasErrorDetail(ProgramDetailInterface programDetail,
            BroadcastingType.CODE broadcastingType, ScheduleType.CODE scheduleType, boolean forceNone) {
        ReserveResultType.CODE retCode = ReserveResultType.CODE.ERROR_CAS_CARD; // 番組見れません(判定を行わない場合のデフォルト)
        // forceNone only affects the path with no judgment: once the return-code switch runs, the
        // result is replaced by ERROR_GENERIC_PEAKS or a specific code and is never null.
        if (forceNone) {
            retCode = null;
        }

        // 時間指定予約、番組詳細情報なしの場合は判定しない
        if (programDetail != null && scheduleType != ScheduleType.CODE.TIME) {
            Log.d("RsvMsg", "ReserveResultUtility#getCode(): casRetCode=0x"
                    + Integer.toHexString(programDetail.getCasReturnCode()) + ", casRecCntl="
                    + programDetail.getPpvControl());

            // 該当なし
            retCode = ReserveResultType.CODE.ERROR_GENERIC_PEAKS;

            // CASリターンコードによる分岐.
            switch (programDetail.getCasReturnCode()) {
            // 未契約
            case 0x6400:
            // The CAS return code is matched as a plain int, and several codes share one result
            // through case fall-through.
            case 0x6581:
            case 0x6700:
            case 0x6800:
            case 0x6a86:
            case 0x6d00:
            case 0x6e00:
            case 0xa1fe:
            case 0xa1ff:
                retCode = ReserveResultType.CODE.ERROR_CAS_NONE;
                break;

            // ICカードエラー
            case 0x8108:
                retCode = ReserveResultType.CODE.ERROR_CAS_CARD;
                break;

            // 現在契約しているICカードでは、本番組は視聴できません。
            case 0x8301:
            case 0x8501:
            case 0xa103:
                retCode = ReserveResultType.CODE.ERROR_CAS_CONTRACT_PROGRAM;
                break;

            // 契約の有効期限が切れています。契約更新をお願い致します。
            case 0x8302:
            case 0x8502:
            case 0x8902:
                retCode = ReserveResultType.CODE.ERROR_CAS_CONTRACT_EXPIRED;
                break;

            // ご使用のICカードは有料番組を視聴出来ません。
            case 0x8303:
            case 0x8503:
                retCode = ReserveResultType.CODE.ERROR_CAS_VIEW_PROGRAM;
                break;

            // このチャンネルを見るには、「契約チャンネル」のご契約が必要です。
            case 0x8901:
                retCode = ReserveResultType.CODE.ERROR_CAS_CONTRACT_CHANNEL;
                break;

            // このチャンネルを見るには、有料チャンネルのご契約が必要です。
            case 0x8903:
                retCode = ReserveResultType.CODE.ERROR_CAS_VIEW_CHANNEL;
                break;

            // 無効なICカード
            case 0xa104:
                retCode = ReserveResultType.CODE.ERROR_CAS_INVALID_IC_CARD;
                break;

            // 変更が必要
            case 0xa102:
                // Only this return code depends on the broadcasting type: B-CAS types get
                // ERROR_CAS_NEED_CHANGE, and any other type, including null, gets the C-CAS
                // variant.
                if (isBroadcastingTypeBCas(broadcastingType)) {
                    retCode = ReserveResultType.CODE.ERROR_CAS_NEED_CHANGE;
                } else {
                    // C-CAS
                    retCode = ReserveResultType.CODE.ERROR_CAS_NEED_CHANGE_CCAS;
                }
                break;

            // A return code not listed leaves ERROR_GENERIC_PEAKS from the line above the switch.
            default: {
            }
                break;
            }
            Log.d("RsvMsg", "ReserveResultUtility#getCode() : retCode=" + retCode);

            return retCode;
        }
        // Reached for TIME schedules or a null programDetail, returning ERROR_CAS_CARD, or null
        // when forceNone is set.
        Log.d("RsvMsg", "ReserveResultUtility#getCode() : retCode=" + retCode);

        return retCode;
    }

    /**
     * Local Device予約において録画最大可能時間 超過判定
     *
     * @param startDate 開始時間
     * @param endDate 終了時間
     * @return 録画最大可能時間 を超えていたらtrue.
     */
    private static boolean isOverRecordDuration(final Date startDate, final Date endDate) {
        // 開始時間、終了時間 が有効
        if (startDate == null || endDate == null) {
            // A missing start or end counts as within the limit, so the caller falls back to
            // ERROR_PROGRAM_END.
            return false;
        }

        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        // The difference is in milliseconds; an end before the start gives a negative value, which
        // is never over the limit.
        long diff = endTime - startTime;

        // The test is strictly greater: exactly 23 hours 59 minutes (86,340,000 ms) is allowed,
        // and one millisecond more is over.
        if (diff > RECORD_DURATION_LIMIT_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * HDD録画可能残量不足判定
     *
     * @param si 予約情報
     * @return 録画限界まで残り時間が2時間 以内だとtrue。
     */
    private static boolean isLowHddSpace(ScheduleInterface si) {
        // 予約情報が有効
        if (si == null) {
            return false;
        }

        // 録画予約でない場合は判定を行わない
        if (si.getScheduleAction() != ScheduleActionType.CODE.RECORDING) {
            // Any action other than recording, a null device or a non-local device returns false
            // without reading the recordable time.
            return false;
        }

        // デバイス情報有効
        DeviceInterface deviceInterface = si.getDevice();
        if (deviceInterface == null) {
            return false;
        }

        // Localデバイス以外は判定を行わない
        if (deviceInterface.getDeviceType() != DeviceType.CODE.LOCAL) {
            return false;
        }

        // HDD 録画可能残量不足判定.
        // 　純粋に「録画可能時間」だけで判定する。
        long recordableTime = deviceInterface.getDeviceRecordableTime();

        // The recordable time is compared with 7,200 (2 * 1 * 60 * 60), inclusive: a value of
        // 7,200 counts as low, 7,201 does not.
        if (recordableTime <= RECORD_LOW_HDDS_SPACE_THRESHOLD) {
            return true;
        }

        return false;
    }

    /**
     * 瞬時スタート番組判定
     *
     * @param programInterface 番組情報
     * @return 瞬時スタート番組の場合true。
     */
    private static boolean isStartRapid(ProgramInterface programInterface) {
        if (programInterface != null) {
            GenresInterface genresInterface = programInterface.getGenres();
            // Rapid-start programs are recognised by an extended ARIB genre with genre ID 0 and
            // sub-genre ID 5; a null program or genre list gives false.
            if (isMatchNibble(genresInterface, true, USER_NIBBLE_HIGH_ORDER_TERRESTRIAL_START_RAPID,
                    USER_NIBBLE_LOW_ORDER_TERRESTRIAL_START_RAPID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 未定義番組判定
     *
     * @param programDetail 番組詳細情報
     * @return 未定義番組の場合true。
     */
    private static boolean isUndefinedProgram(ProgramDetailInterface programDetail) {
        if (programDetail != null) {
            ProgramInterface programInterface = programDetail.getProgram();
            if (programInterface != null) {
                GenresInterface genresInterface = programInterface.getGenres();
                // Undefined programs are recognised by an extended ARIB genre with genre ID 0 and
                // sub-genre ID 4; a null detail, program or genre list gives false.
                if (isMatchNibble(genresInterface, true, USER_NIBBLE_HIGH_ORDER_UNDEFINED_PROGRAM,
                        USER_NIBBLE_LOW_ORDER_UNDEFINED_PROGRAM)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 番組のジャンル情報が、指定されたユーザーニブル情報と一致しているかを判定する
     *
     * @param genres 対象ジャンル情報
     * @param isExtendedGenre ユーザー定義ジャンル判定(trueの時：ユーザー定義、falseの時：ユーザー定義じゃない)
     * @param userNibbleHigh ユーザーニブル(ジャンルID)
     * @param userNibbleLow ユーザーニブル(サブジャンルID)
     * @return 一致すればtrue、そうでなければfalse
     */
    private static boolean isMatchNibble(GenresInterface genres, boolean isExtendedGenre, int userNibbleHigh,
            int userNibbleLow) {
        // ジャンル情報有効
        if (genres != null) {
            // Genres are scanned in iteration order, and non-ARIB genres are passed over without
            // checking their IDs.
            Iterator<GenreInterface> iterator = genres.iterator();
            while (iterator.hasNext()) {
                GenreInterface geneInterface = iterator.next();
                // ARIBジャンル かつ、引数で指定されたジャンル属性
                if (geneInterface.getGenreType() == GenreType.CODE.ARIB) {
                    // ユーザー定義と引数のユーザー定義判定が異なる場合、次のジャンルへ
                    if ((isExtendedGenre == true && geneInterface.getExtendedGenreFlag() == false)
                            || (isExtendedGenre == false && geneInterface.getExtendedGenreFlag() == true)) {
                        // The extended flag must equal isExtendedGenre; both callers pass true, so
                        // only user-defined genres can match.
                        continue;
                    }
                    // ジャンルID、サブジャンルIDが一致する
                    if (geneInterface.getGenreId() == userNibbleHigh && geneInterface.getSubGenreId() == userNibbleLow) {
                        // The first matching genre ends the search.
                        return true;
                    }
                }
            }
        }
        // A null or empty genre list never matches.
        return false;
    }

    /**
     * LAN録画 近接番組 判定.<br>
     * ・番組開始時刻 - 現在時刻（OS時刻）が5分以内<br>
     * ・繰返し予約の編集ではないこと
     *
     * @param si 予約情報
     * @return 近接番組判定のとき、true
     */
    private static boolean isLanRecStartSoon(final ScheduleInterface si) {
        // 予約情報有効
        if (si == null) {
            return false;
        }

        // デバイス/開始時刻（番組開始時刻）取得
        DeviceInterface device = si.getDevice();
        Date startTime = si.getStartTime();

        // An edit of an existing repeat schedule is never treated as starting soon, whatever its
        // device or start time.
        if (-1 != si.getScheduleId()
                && ScheduleRecordingType.CODE.REPEAT == si.getScheduleRecordingType()) {
            return false;
        }

        // ネットワークデバイスの場合のみ判定する
        if (device != null && DeviceType.CODE.NETWORK == device.getDeviceType()) {
            // Start minus current system time is compared with 300,000 ms (5 minutes). Because the
            // test is strictly less than, a start already in the past also gives true, while
            // exactly 5 minutes ahead gives false; a null start gives false.
            if (startTime != null) {
                // 現在時刻取得
                Date now = new Date();
                // 差 5分以内か
                if (startTime.getTime() - now.getTime() < RECORD_LAN_REC_START_THRESHOLD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for terrestrial, BS, CS1 and CS2; null or any other type counts as not B-CAS,
     * which callers map to the C-CAS messages.
     */
    private static boolean isBroadcastingTypeBCas(final BroadcastingType.CODE broadcastingType) {
        return broadcastingType == BroadcastingType.CODE.TERRESTRIAL
                || broadcastingType == BroadcastingType.CODE.BS
                || broadcastingType == BroadcastingType.CODE.CS1
                || broadcastingType == BroadcastingType.CODE.CS2;
    }

    /**
     * 予約実行結果に対応する文言をContextより取得します。
     *
     * @param context     Context
     * @param retCode     予約実行結果
     * @return 文言の配列。取得できない場合はnull
     */
    public static String[] getString(final Context context, final ReserveResultType.CODE retCode) {
        // A null context yields null, the same result as an unmapped code, so callers cannot tell
        // the two apart.
        if (context == null) {
            return null;
        }

        // RESOURCE_MAP holds the string resource IDs for each result code; a code with no entry
        // yields null.
        int[] ResourceIDs = ReserveResultType.RESOURCE_MAP.get(retCode);
        if (ResourceIDs == null) {
            return null;
        }

        String[] ret = new String[ResourceIDs.length];

        // 文字列取得
        for (int i = 0; i < ResourceIDs.length; ++i) {
            // Non-positive IDs mark unused slots and become empty strings, so every position of
            // the array is non-null.
            if (ResourceIDs[i] > 0) {
                ret[i] = context.getString(ResourceIDs[i]);
            } else {
                ret[i] = "";
            }
        }

        return ret;
    }

    /**
     * 予約実行結果からメッセージポップアップ用の情報を生成します。
     *
     * @param context     Context
     * @param code        予約実行結果
     * @return 情報。文言が取得できない場合はnull
     */
    public static PopupMessageCreateData getPopupMessageCreateData(Context context, ReserveResultType.CODE code) {
        // 文言を取得
        String[] strs = getString(context, code);
        // A null context or an unmapped code gives no popup data.
        if (strs == null) {
            return null;
        }

        PopupMessageType.CODE typcode;
        // The popup type follows the code's own error flag: error codes use the error popup, and
        // all others the completion popup.
        if (code.isError()) {
            typcode = PopupMessageType.CODE.MSG_NOTIFY_RESERVE_ERROR_GENERIC;
        } else {
            typcode = PopupMessageType.CODE.MSG_NOTIFY_RESERVE_COMPLETE_GENERIC;
        }

        // 戻り値のインスタンスを生成
        PopupMessageCreateData result = new PopupMessageCreateData(typcode, strs[0], strs[1], strs[2], 0,
                ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK);
        // The texts come from strs[0] to strs[2], so the code's resource entry must hold at least
        // three IDs; all three screen links are NOT_LINK.
        return result;
    }

	/**
     * <p>
     * 予約完了結果ダイアログ用の情報を生成します。
     * </p>
     *
     * @param si                           予約情報
     * @param pi                           番組情報
     * @param isExistLocalRecTimeMismatch  ローカル録画現在時刻不一致ありの場合true
     * @param isExistExternalPlusLongLimit 外出先ローカル録画用　録画予約制限（エラー）ありの場合true
     * @param isExistNwRecStartRapidNearby ネットワーク録画番組予約完了ありの場合true
     * @return 情報
     */
    public static PopupReservationCompleteMessageCreateData getPopupReservationCompleteMessageCreateData(
    		ScheduleInterface si,
            ProgramInterface pi,
            final boolean isExistLocalRecTimeMismatch,
            final boolean isExistExternalPlusLongLimit,
            final boolean isExistNwRecStartRapidNearby) {
        //メッセージ種別
        int msgCode = -1;
        //家内Local HDD録画可能残量不足フラグ
        boolean isLowHddSpace = false;
        //瞬時スタート番組フラグ
        boolean isStartRapid = false;
        //近接録画のフラグ
        boolean isLanRecStartSoon = false;
        //保護者マークのフラグ
        boolean parentalReservation = false;

        // With a null schedule every flag stays false and msgCode stays -1; pi is examined only
        // when si is present.
        if (si != null) {
            //予約編集フラグを生成
            if (si.getScheduleId() != -1) {
                // A registered schedule (ID other than -1) is an edit and gets the edit-success
                // string, while a new one keeps -1.
                msgCode = R.string.txt_NotifySuccessEdit;
            }

            //HDD録画可能残量のエラーチェック
            isLowHddSpace = isLowHddSpace(si);
            //瞬時スタート番組のチェック
            isStartRapid = isStartRapid(pi);
            //LAN録画近接番組のエラーチェック
            isLanRecStartSoon = isLanRecStartSoon(si);
            //保護者マークのフラグ
            if (si.getScheduleAction() == ScheduleActionType.CODE.RECORDING) {
                //録画予約なら保護者マークのフラグを設定
                if (si.getType() == ScheduleType.CODE.PROGRAM) {
                    // Program recordings take the schedule's own parental flag, and other
                    // recording types always set it; schedules that are not recordings leave it
                    // false.
                    parentalReservation = si.isParentalSchedule();
                } else {
                    parentalReservation = true;
                }
            }
        }

        //情報を生成
        PopupReservationCompleteMessageCreateData m = new PopupReservationCompleteMessageCreateData(
                msgCode,
                isLowHddSpace,
                isExistLocalRecTimeMismatch,
                isExistExternalPlusLongLimit,
                isStartRapid,
                isLanRecStartSoon,
                isExistNwRecStartRapidNearby,
                parentalReservation);

        return m;
    }

    /**
     * 一般的な予約完了結果ダイアログ用の情報を生成します。
     * @param si                           予約情報
     * @param pi                           番組情報
     * @param isExistLocalRecTimeMismatch  ローカル録画現在時刻不一致ありの場合true
     * @param isExistExternalPlusLongLimit 外出先ローカル録画用　録画予約制限（エラー）ありの場合true
     * @param isExistNwRecStartRapidNearby ネットワーク録画番組予約完了ありの場合true
     * @return 情報
     */
    public static PopupNotifyReserveCompleteCreateData getPopupNotifyReserveCompleteCreateData(
    		ScheduleInterface si,
            ProgramInterface pi,
            final boolean isExistLocalRecTimeMismatch,
            final boolean isExistExternalPlusLongLimit,
            final boolean isExistNwRecStartRapidNearby) {
        //家内Local HDD録画可能残量不足フラグ
        boolean isLowHddSpace = false;
        //瞬時スタート番組フラグ
        boolean isStartRapid = false;
        //近接録画のフラグ
        boolean isLanRecStartSoon = false;
        //保護者マークのフラグ
        boolean parentalReservation = false;

        // Uses the same flag derivation as getPopupReservationCompleteMessageCreateData, but
        // passes the schedule itself to the popup data instead of an edit message code.
        if (si != null) {
            si.getScheduleId();

            //HDD録画可能残量のエラーチェック
            isLowHddSpace = isLowHddSpace(si);
            //瞬時スタート番組のチェック
            isStartRapid = isStartRapid(pi);
            //LAN録画近接番組のエラーチェック
            isLanRecStartSoon = isLanRecStartSoon(si);
            //保護者マークのフラグ
            if (si.getScheduleAction() == ScheduleActionType.CODE.RECORDING) {
                //録画予約なら保護者マークのフラグを設定
                if (si.getType() == ScheduleType.CODE.PROGRAM) {
                    parentalReservation = si.isParentalSchedule();
                } else {
                    parentalReservation = true;
                }
            }
        }

        //情報を生成
        PopupNotifyReserveCompleteCreateData m = new PopupNotifyReserveCompleteCreateData(si,
                isLowHddSpace,
                isExistLocalRecTimeMismatch,
                isExistExternalPlusLongLimit,
                isStartRapid,
                isLanRecStartSoon,
                isExistNwRecStartRapidNearby,
                parentalReservation);

        return m;
    }

    /**
     * 24 * 60 * 60 * 1000 - 60 * 1000 = 86,400,000 - 60,000 = 86,340,000 ms, compared with end
     * minus start in isOverRecordDuration.
     */
    private static final long RECORD_DURATION_LIMIT_THRESHOLD = 24 * 60 * 60 * 1000 - 60 * 1000; /** 録画最大可能時間 24時間 - 1分() */
    /**
     * Evaluates to 7,200 and is compared inclusively with the device's recordable time in
     * isLowHddSpace.
     */
    private static final long RECORD_LOW_HDDS_SPACE_THRESHOLD = 2 * 1 * 60 * 60; /** 録画可能時間 残り2時間 ( HDD録画可能残量不足で有効) */
    /**
     * Evaluates to 300,000 ms, compared with start minus current time in isLanRecStartSoon.
     */
    private static final long RECORD_LAN_REC_START_THRESHOLD =  5 * 60 * 1000; /** 5分以内.(近接番組呼応) */

    // エラーコード関連
    private static final int CODE_ERROR_MAX = 0x30000300;
    /**
     * These error codes are the only ones the private getCode switch tells apart; any other code
     * gets ERROR_GENERIC_PEAKS.
     */
    private static final int CODE_ERROR_SAME_PROGRAM = 0x30000400;
    private static final int CODE_ERROR_UNDEFINED_PROGRAM = 0x30000700;
    private static final int CODE_ERROR_CAS = 0x40000103;
    private static final int CODE_ERROR_CAS_NONE = 0x40000101;
    private static final int CODE_ERROR_INVALID_TIME_START = 0x30000604;
    private static final int CODE_ERROR_INVALID_TIME_END = 0x30000605;

    private static final int CODE_ERROR_RESERVE_DUPLICATION = 0x40000104;
    private static final int CODE_ERROR_INVALID_SERVICE_ID = 0x30000602;

    // 番組ID関連
    private static final int USER_NIBBLE_HIGH_ORDER_UNDEFINED_PROGRAM = 0; /** 未定義番組ジャンル */
    /**
     * Each high and low pair is matched against an ARIB genre's genre ID and sub-genre ID in
     * isMatchNibble.
     */
    private static final int USER_NIBBLE_LOW_ORDER_UNDEFINED_PROGRAM = 4; /** 未定義番組ジャンル */
    private static final int USER_NIBBLE_HIGH_ORDER_TERRESTRIAL_START_RAPID = 0; /** 瞬時スタート番組のユーザーニブル（ジャンルID) */
    private static final int USER_NIBBLE_LOW_ORDER_TERRESTRIAL_START_RAPID = 5; /** 瞬時スタート番組のユーザーニブル（サブジャンルID) */
}
