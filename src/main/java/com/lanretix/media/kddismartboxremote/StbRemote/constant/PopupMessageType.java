/*
 * Holds the fixed text and button setup for every popup dialog the app can show, as a lookup table
 * keyed by the CODE enum. The static block fills STRING_MAP once, when the class is first used,
 * with one 11-slot int array per code: a title string resource, three guidance-line resources, a
 * default button number, three button-label resources, and three forward screen codes. Callers
 * never touch the arrays directly; they pass a CODE to a getter, which indexes the stored row at a
 * fixed slot. Two rows are picked between variants by asking ProgramManager's isStbCheck during
 * that same static initialisation, so the table's contents depend on that answer at load time.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Only statics and a private constructor, so the class is a namespace. Its one piece of state is
 * the table that the static block builds as the class loads.
 */
public final class PopupMessageType {
    /**
     * Goes in slot 4 in place of a button number 1–3. The STB warning, dubbing, server-select and
     * access-select rows use it. Whatever it triggers is decided by the code that reads
     * getDefaultButton, not here. It shares the value 0 with NO_RESOURCE_DATA, but the two sit in
     * different slots.
     */
    public static final int BUTTON_AUTO = 0;
    /**
     * Button numbers map onto label slots as index 4 plus the number. For example, BUTTON_SELECT_2
     * is 2, so its label is at index 6. The same arithmetic links slot 4 to the label a row marks
     * as default.
     */
    public static final int BUTTON_SELECT_1 = 1;
    public static final int BUTTON_SELECT_2 = 2;
    public static final int BUTTON_SELECT_3 = 3;
    /**
     * Fills a text or button slot that has no string. Android never gives a resource ID of 0, so a
     * 0 there cannot clash with a real R.string value. This constant is private, so callers that
     * need to test for it must compare with 0 themselves.
     */
    private static final int NO_RESOURCE_DATA = 0;

    /**
     * Each constant keys exactly one row of STRING_MAP. All 43 constants get a row in the static
     * block, so any non-null code finds one. A new constant needs a matching put below. Without
     * it, get returns null and every getter throws NullPointerException on the array index.
     */
    public enum CODE {
        MSG_COFIRM_RESERVE_DEL,
        MSG_COFIRM_RECORD_DEL,
        MSG_RESERVE_ADD,
        MSG_CONFIRM_RESERVE_PPV_ERROR,
        MSG_CONFIRM_RESERVED_FEE,
        MSG_CONFIRM_RECORDING_DEVICE_NOT_CONNECTED_ERROR,
        MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR,
        MSG_CONFIRM_RESERVE_OTHER_ERROR,
        MSG_CONFIRM_RESERVE_STOP,
        MSG_CONFIRM_RESERVE_STOP_ERROR,
        MSG_CONFIRM_RESERVE_DELETE_ERROR,
        MSG_CONFIRM_RESERVE_STOP_EXTERNAL_ERROR,
        MSG_NOTIFY_SCHEDULING_RECURSIVE_SUCCESS,
        MSG_CONFIRM_SCHEDULING_RECURSIVE_PPV_ERROR,
        MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR,
        MSG_CONFIRM_EXT_APP_START_ERROR,
        MSG_NOTIFY_RESERVE_ERROR_GENERIC,
        MSG_NOTIFY_RESERVE_COMPLETE_GENERIC,
        MSG_CONFIRM_FAVORITE_ADD,
        MSG_RECOMMEND_NETWORK_ERROR,
        MSG_EPG_CHANNEL_ERROR,
        MSG_EPG_TUNE_ERROR,
        MSG_CONFIRM_PPV_CHECK,
        MSG_HEADER_NOTIFY_RESTART,
        MSG_HEADER_NOTIFY_DISCONNECT,
        MSG_VOD_PLAYER_SELECT,
        MSG_RESERVE_LIST_STB_WARNING,
        MSG_RESERVE_EVENT_STB_WARNING,
        MSG_PROGRAM_DETAIL_UI_STB_WARNING,
        MSG_CONFIRM_RESERVE_STOP_ERROR_STB_WARNING,
        MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING,
        MSG_HEADER_NOTIFY_DISCONNECT_STICK,
        MSG_SERVER_SELECT,
        MSG_ACCESS_SELECT,
        MSG_RECORDINFO_STB_WARNING,
        MSG_LOCATIONINFO_STB_WARNING,
        MSG_DUBBINGSTART_STB_WARNING,
        MSG_DUBBINGSTOP_STB_WARNING,
        MSG_DUBBING_RECMODE_ADVICE,
        MSG_RECMODE_ADVICE,
        MSG_DUBBING_LOCATIONSPACE_SIZE_WARNING,
        MSG_DUBBING_STVB_CONNECTPLAY_VER_ERROR,
        MSG_NONE
    }

    /**
     * A public, mutable HashMap. The getters read it on every call, so a row replaced through this
     * field shows up in all later lookups. Each value follows one layout: 0 is the title, 1–3 are
     * the guidance lines, 4 is the default button, 5–7 are the button labels, and 8–10 are the
     * screen codes for buttons 1–3. The getters below hard-code those indices.
     */
    public static final Map<CODE, int[]> STRING_MAP = new HashMap<>();

    static {
        // 予約キャンセルダイアログ
        int[] cofirmReserveDelParams = new int[11];
        // Every row below repeats this 11-slot layout in the same order. A new int[11] starts as
        // all zeros, so an unset slot would already read as NO_RESOURCE_DATA. Even so, each row
        // assigns all eleven slots explicitly.
        cofirmReserveDelParams[0] = R.string.txt_ConfirmReserveDelTitle;    // タイトル
        cofirmReserveDelParams[1] = R.string.txt_ConfirmReserveDelFirst;    // ガイダンス文 1行目
        cofirmReserveDelParams[2] = R.string.txt_ConfirmReserveDelSecond;    // ガイダンス文 2行目
        cofirmReserveDelParams[3] = R.string.txt_ConfirmReserveDelThird;    // ガイダンス文 3行目
        // The default is button 2, which is at index 4+2=6 and holds textNo. The
        // cancel-reservation prompt therefore starts with No selected even though Yes is listed
        // first.
        cofirmReserveDelParams[4] = BUTTON_SELECT_2;    // デフォルトボタン番号
        cofirmReserveDelParams[5] = R.string.textYes;    // ボタン1
        cofirmReserveDelParams[6] = R.string.textNo;    // ボタン2
        cofirmReserveDelParams[7] = NO_RESOURCE_DATA;    // ボタン3
        // The screen code is computed once by encode() during class initialisation and stored as a
        // plain int. Every row in this table puts this same value in slots 8–10, including slots
        // whose button has no label.
        cofirmReserveDelParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        cofirmReserveDelParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        cofirmReserveDelParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        // HashMap keeps only the last value put for a key, so a second put for
        // MSG_COFIRM_RESERVE_DEL later in this block would silently replace this row.
        STRING_MAP.put(CODE.MSG_COFIRM_RESERVE_DEL, cofirmReserveDelParams);

        // 録画削除ダイアログ
        int[] cofirmRecordDelParams = new int[11];
        // This row shares its three-line shape with the reservation-delete row above but uses its
        // own title and line resources.
        cofirmRecordDelParams[0] = R.string.txt_ConfirmRecordDeleteTitle;    // タイトル
        cofirmRecordDelParams[1] = R.string.txt_ConfirmRecordDeleteFirst;    // ガイダンス文 1行目
        cofirmRecordDelParams[2] = R.string.txt_ConfirmRecordDeleteSecond;    // ガイダンス文 2行目
        cofirmRecordDelParams[3] = R.string.txt_ConfirmRecordDeleteThird;    // ガイダンス文 3行目
        // The labels are in the opposite order to the reservation-delete row: No is button 1 and
        // Yes is button 2. With default 1 the index is 4+1=5, which holds textNo, so this prompt
        // also starts on No. A swap that changes the label order must move the default too.
        cofirmRecordDelParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        cofirmRecordDelParams[5] = R.string.textNo;    // ボタン1
        cofirmRecordDelParams[6] = R.string.textYes;    // ボタン2
        cofirmRecordDelParams[7] = NO_RESOURCE_DATA;    // ボタン3
        cofirmRecordDelParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        cofirmRecordDelParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        cofirmRecordDelParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_COFIRM_RECORD_DEL, cofirmRecordDelParams);

        // 予約追加ダイアログ
        int[] reserveAddParams = new int[11];
        // The reservation-add dialog has two live buttons and an empty third slot, like the delete
        // confirmations, but its labels are an action and a cancel rather than yes and no.
        reserveAddParams[0] = R.string.txt_ReserveAddTitle;    // タイトル
        reserveAddParams[1] = R.string.txt_ReserveAddFirst;    // ガイダンス文 1行目
        reserveAddParams[2] = R.string.txt_ReserveAddSecond;    // ガイダンス文 2行目
        reserveAddParams[3] = R.string.txt_ReserveAddThird;    // ガイダンス文 3行目
        // Default 1 resolves to index 5, textReserveAddByDate, so the action button is preselected
        // rather than Cancel.
        reserveAddParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        reserveAddParams[5] = R.string.textReserveAddByDate;    // ボタン1
        reserveAddParams[6] = R.string.textCancel;    // ボタン2
        reserveAddParams[7] = NO_RESOURCE_DATA;    // ボタン3
        reserveAddParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        reserveAddParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        reserveAddParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_RESERVE_ADD, reserveAddParams);

        // 外部ApiError
        int[] confirmReserveExternalApiErrorParams = new int[11];
        // The reservation external API error row starts a run of single-button rows that follow
        // one pattern: default 1, one label in slot 5, and zeros in slots 6 and 7.
        confirmReserveExternalApiErrorParams[0] = R.string.txt_ConfirmReserveExternalErrorTitle;    // タイトル
        confirmReserveExternalApiErrorParams[1] = R.string.txt_ConfirmReserveExternalErrorFirst;    // ガイダンス文 1行目
        confirmReserveExternalApiErrorParams[2] = R.string.txt_ConfirmReserveExternalErrorSecond;    // ガイダンス文 2行目
        confirmReserveExternalApiErrorParams[3] = R.string.txt_ConfirmReserveExternalErrorThird;    // ガイダンス文 3行目
        confirmReserveExternalApiErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveExternalApiErrorParams[5] = R.string.textYes;    // ボタン1
        // Only slot 5 carries text, so a caller that skips zero label slots ends up with a
        // one-button dialog. The default of 1 points at that single button.
        confirmReserveExternalApiErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveExternalApiErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveExternalApiErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveExternalApiErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveExternalApiErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_EXTERNAL_API_ERROR, confirmReserveExternalApiErrorParams);

        // その他のError
        int[] confirmReserveOtherErrorParams = new int[11];
        // This has the same single-button shape as the external API error row; only the title and
        // guidance resources differ.
        confirmReserveOtherErrorParams[0] = R.string.txt_ConfirmReserveOtherErrorTitle;    // タイトル
        confirmReserveOtherErrorParams[1] = R.string.txt_ConfirmReserveOtherErrorFirst;    // ガイダンス文 1行目
        confirmReserveOtherErrorParams[2] = R.string.txt_ConfirmReserveOtherErrorSecond;    // ガイダンス文 2行目
        confirmReserveOtherErrorParams[3] = R.string.txt_ConfirmReserveOtherErrorThird;    // ガイダンス文 3行目
        confirmReserveOtherErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveOtherErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReserveOtherErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveOtherErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveOtherErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveOtherErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveOtherErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_OTHER_ERROR, confirmReserveOtherErrorParams);

        // 予約停止ダイアログ
        int[] confirmReserveStopParams = new int[11];
        // The reservation-stop confirmation follows the reservation-delete row exactly: Yes at
        // slot 5, No at slot 6, empty slot 7.
        confirmReserveStopParams[0] = R.string.txt_ConfirmReserveStopTitle;    // タイトル
        confirmReserveStopParams[1] = R.string.txt_ConfirmReserveStopFirst;    // ガイダンス文 1行目
        confirmReserveStopParams[2] = R.string.txt_ConfirmReserveStopSecond;    // ガイダンス文 2行目
        confirmReserveStopParams[3] = R.string.txt_ConfirmReserveStopThird;    // ガイダンス文 3行目
        // Default 2 again lands on index 6, textNo, so stopping a reservation also starts with No
        // selected.
        confirmReserveStopParams[4] = BUTTON_SELECT_2;    // デフォルトボタン番号
        confirmReserveStopParams[5] = R.string.textYes;    // ボタン1
        confirmReserveStopParams[6] = R.string.textNo;    // ボタン2
        confirmReserveStopParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveStopParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveStopParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveStopParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP, confirmReserveStopParams);

        // 予約停止エラーダイアログ
        int[] confirmReserveStopErrorParams = new int[11];
        // This is the error counterpart of the stop confirmation: one Yes button and no choice to
        // make.
        confirmReserveStopErrorParams[0] = R.string.txt_ConfirmReserveStopErrorTitle;    // タイトル
        confirmReserveStopErrorParams[1] = R.string.txt_ConfirmReserveStopErrorFirst;    // ガイダンス文 1行目
        confirmReserveStopErrorParams[2] = R.string.txt_ConfirmReserveStopErrorSecond;    // ガイダンス文 2行目
        confirmReserveStopErrorParams[3] = R.string.txt_ConfirmReserveStopErrorThird;    // ガイダンス文 3行目
        confirmReserveStopErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveStopErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReserveStopErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveStopErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveStopErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveStopErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveStopErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP_ERROR, confirmReserveStopErrorParams);

        // 予約削除エラーダイアログ
        int[] confirmReserveDelErrorParams = new int[11];
        // The delete error row has the same single-button layout as the stop error row above, with
        // its own text resources.
        confirmReserveDelErrorParams[0] = R.string.txt_ConfirmReserveDelErrorTitle;    // タイトル
        confirmReserveDelErrorParams[1] = R.string.txt_ConfirmReserveDelErrorFirst;    // ガイダンス文 1行目
        confirmReserveDelErrorParams[2] = R.string.txt_ConfirmReserveDelErrorSecond;    // ガイダンス文 2行目
        confirmReserveDelErrorParams[3] = R.string.txt_ConfirmReserveDelErrorThird;    // ガイダンス文 3行目
        confirmReserveDelErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveDelErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReserveDelErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveDelErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveDelErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveDelErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveDelErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_DELETE_ERROR, confirmReserveDelErrorParams);

        // 外部APIエラー(予約停止)ダイアログ
        int[] confirmReserveStopExternalErrorParams = new int[11];
        // The stop variant of the external error has the same single textYes button as the
        // reservation external API error row.
        confirmReserveStopExternalErrorParams[0] = R.string.txt_ConfirmReserveStopExternalErrorTitle;    // タイトル
        confirmReserveStopExternalErrorParams[1] = R.string.txt_ConfirmReserveStopExternalErrorFirst;    // ガイダンス文 1行目
        confirmReserveStopExternalErrorParams[2] = R.string.txt_ConfirmReserveStopExternalErrorSecond;    // ガイダンス文 2行目
        confirmReserveStopExternalErrorParams[3] = R.string.txt_ConfirmReserveStopExternalErrorThird;    // ガイダンス文 3行目
        confirmReserveStopExternalErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveStopExternalErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReserveStopExternalErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveStopExternalErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveStopExternalErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveStopExternalErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveStopExternalErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP_EXTERNAL_ERROR, confirmReserveStopExternalErrorParams);

        // 予約完了ダイアログ(有料予約)
        int[] confirmReservedFeeParams = new int[11];
        // The paid-reservation completion row uses textOk instead of textYes as its only label.
        confirmReservedFeeParams[0] = R.string.txt_ConfirmReserveFeeTitle;    // タイトル
        confirmReservedFeeParams[1] = R.string.txt_ConfirmReserveFeeFirst;    // ガイダンス文 1行目
        confirmReservedFeeParams[2] = R.string.txt_ConfirmReserveFeeSecond;    // ガイダンス文 2行目
        confirmReservedFeeParams[3] = R.string.txt_ConfirmReserveFeeThird;    // ガイダンス文 3行目
        confirmReservedFeeParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        // With slots 6 and 7 set to 0 and the default at 1, this OK button is the only one a
        // caller that hides empty slots would show.
        confirmReservedFeeParams[5] = R.string.textOk;    // ボタン1
        confirmReservedFeeParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReservedFeeParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReservedFeeParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReservedFeeParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReservedFeeParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVED_FEE, confirmReservedFeeParams);

        // 予約録画デバイス未接続エラーダイアログ
        int[] confirmRecordingDeviceNotConnectedErrorParams = new int[11];
        // The recording-device-not-connected error uses the standard single-button error layout.
        confirmRecordingDeviceNotConnectedErrorParams[0] = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorTitle;    // タイトル
        confirmRecordingDeviceNotConnectedErrorParams[1] = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorFirst;    // ガイダンス文 1行目
        confirmRecordingDeviceNotConnectedErrorParams[2] = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorSecond;    // ガイダンス文 2行目
        confirmRecordingDeviceNotConnectedErrorParams[3] = R.string.txt_ConfirmRecordingDeviceNotConnectedErrorThird;    // ガイダンス文 3行目
        confirmRecordingDeviceNotConnectedErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmRecordingDeviceNotConnectedErrorParams[5] = R.string.textYes;    // ボタン1
        confirmRecordingDeviceNotConnectedErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmRecordingDeviceNotConnectedErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmRecordingDeviceNotConnectedErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmRecordingDeviceNotConnectedErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmRecordingDeviceNotConnectedErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RECORDING_DEVICE_NOT_CONNECTED_ERROR, confirmRecordingDeviceNotConnectedErrorParams);

        // ＰＰＶ予約エラーダイアログ
        int[] confirmReservePpvErrorParams = new int[11];
        // The PPV reservation error uses the standard single-button error layout with a textYes
        // label.
        confirmReservePpvErrorParams[0] = R.string.txt_ConfirmReservePpvErrorTitle;    // タイトル
        confirmReservePpvErrorParams[1] = R.string.txt_ConfirmReservePpvErrorFirst;    // ガイダンス文 1行目
        confirmReservePpvErrorParams[2] = R.string.txt_ConfirmReservePpvErrorSecond;    // ガイダンス文 2行目
        confirmReservePpvErrorParams[3] = R.string.txt_ConfirmReservePpvErrorThird;    // ガイダンス文 3行目
        confirmReservePpvErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReservePpvErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReservePpvErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReservePpvErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReservePpvErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReservePpvErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReservePpvErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_PPV_ERROR, confirmReservePpvErrorParams);


        // 反復予約成功通知
        int[] notifySchedulingRecursiveSuccessParams = new int[11];
        // This recurring-reservation success notice is laid out like the paid-reservation notice,
        // with a single textOk button.
        notifySchedulingRecursiveSuccessParams[0] = R.string.txt_NotifySchedulingRecursiveReserveSuccessTitle;    // タイトル
        notifySchedulingRecursiveSuccessParams[1] = R.string.txt_NotifySchedulingRecursiveReserveSuccessFirst;    // ガイダンス文 1行目
        notifySchedulingRecursiveSuccessParams[2] = R.string.txt_NotifySchedulingRecursiveReserveSuccessSecond;    // ガイダンス文 2行目
        notifySchedulingRecursiveSuccessParams[3] = R.string.txt_NotifySchedulingRecursiveReserveSuccessThird;    // ガイダンス文 3行目
        notifySchedulingRecursiveSuccessParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        notifySchedulingRecursiveSuccessParams[5] = R.string.textOk;    // ボタン1
        notifySchedulingRecursiveSuccessParams[6] = NO_RESOURCE_DATA;    // ボタン2
        notifySchedulingRecursiveSuccessParams[7] = NO_RESOURCE_DATA;    // ボタン3
        notifySchedulingRecursiveSuccessParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        notifySchedulingRecursiveSuccessParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        notifySchedulingRecursiveSuccessParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_NOTIFY_SCHEDULING_RECURSIVE_SUCCESS, notifySchedulingRecursiveSuccessParams);

        // 反復ＰＰＶエラー通知
        int[] confirmSchedulingRecursivePpvErrorParams = new int[11];
        // The recurring PPV error row mirrors the single PPV reservation error, with separate
        // title and line resources.
        confirmSchedulingRecursivePpvErrorParams[0] = R.string.txt_ConfirmSchedulingRecursiveReservePpvErrorTitle;    // タイトル
        confirmSchedulingRecursivePpvErrorParams[1] = R.string.txt_ConfirmSchedulingRecursiveReservePpvErrorFirst;    // ガイダンス文 1行目
        confirmSchedulingRecursivePpvErrorParams[2] = R.string.txt_ConfirmSchedulingRecursiveReservePpvErrorSecond;    // ガイダンス文 2行目
        confirmSchedulingRecursivePpvErrorParams[3] = R.string.txt_ConfirmSchedulingRecursiveReservePpvErrorThird;    // ガイダンス文 3行目
        confirmSchedulingRecursivePpvErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmSchedulingRecursivePpvErrorParams[5] = R.string.textYes;    // ボタン1
        confirmSchedulingRecursivePpvErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmSchedulingRecursivePpvErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmSchedulingRecursivePpvErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmSchedulingRecursivePpvErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmSchedulingRecursivePpvErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_SCHEDULING_RECURSIVE_PPV_ERROR, confirmSchedulingRecursivePpvErrorParams);

        // 予約停止重複エラーダイアログ
        int[] confirmReserveStopConflictErrorParams = new int[11];
        // This row's title resource is reused as the title of
        // MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING further down, so editing that string
        // changes both dialogs.
        confirmReserveStopConflictErrorParams[0] = R.string.txt_ConfirmReserveStopConflictErrorTitle;    // タイトル
        confirmReserveStopConflictErrorParams[1] = R.string.txt_ConfirmReserveStopConflictErrorFirst;    // ガイダンス文 1行目
        confirmReserveStopConflictErrorParams[2] = R.string.txt_ConfirmReserveStopConflictErrorSecond;    // ガイダンス文 2行目
        confirmReserveStopConflictErrorParams[3] = R.string.txt_ConfirmReserveStopConflictErrorThird;    // ガイダンス文 3行目
        confirmReserveStopConflictErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        confirmReserveStopConflictErrorParams[5] = R.string.textYes;    // ボタン1
        confirmReserveStopConflictErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmReserveStopConflictErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmReserveStopConflictErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmReserveStopConflictErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmReserveStopConflictErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR, confirmReserveStopConflictErrorParams);

        // 外部アプリ起動エラーダイアログ
        int[] confirmExtAppStartErrorParams = new int[11];
        // The external-app start error row is single-button but labelled textGoBack rather than
        // textYes or textOk.
        confirmExtAppStartErrorParams[0] = R.string.txt_ConfirmExternalAppStartErrorTitle;    // タイトル
        confirmExtAppStartErrorParams[1] = R.string.txt_ConfirmExternalAppStartErrorFirst;    // ガイダンス文 1行目
        confirmExtAppStartErrorParams[2] = R.string.txt_ConfirmExternalAppStartErrorSecond;    // ガイダンス文 2行目
        confirmExtAppStartErrorParams[3] = R.string.txt_ConfirmExternalAppStartErrorThird;    // ガイダンス文 3行目
        confirmExtAppStartErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        // The only label is at slot 5, so default 1 always picks textGoBack for this code.
        confirmExtAppStartErrorParams[5] = R.string.textGoBack;    // ボタン1
        confirmExtAppStartErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        confirmExtAppStartErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        confirmExtAppStartErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmExtAppStartErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmExtAppStartErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_EXT_APP_START_ERROR, confirmExtAppStartErrorParams);

        // 予約エラー通知(Generic)ダイアログ
        int[] notifyReserveErrorGenericParams = new int[11];
        // The generic reservation error row uses the single textYes layout shared by the other
        // error rows.
        notifyReserveErrorGenericParams[0] = R.string.txt_NotifyReserveErrorTitle;    // タイトル
        notifyReserveErrorGenericParams[1] = R.string.txt_NotifyReserveErrorFirst;    // ガイダンス文 1行目
        notifyReserveErrorGenericParams[2] = R.string.txt_NotifyReserveErrorSecond;    // ガイダンス文 2行目
        notifyReserveErrorGenericParams[3] = R.string.txt_NotifyReserveErrorThird;    // ガイダンス文 3行目
        notifyReserveErrorGenericParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        notifyReserveErrorGenericParams[5] = R.string.textYes;    // ボタン1
        notifyReserveErrorGenericParams[6] = NO_RESOURCE_DATA;    // ボタン2
        notifyReserveErrorGenericParams[7] = NO_RESOURCE_DATA;    // ボタン3
        notifyReserveErrorGenericParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        notifyReserveErrorGenericParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        notifyReserveErrorGenericParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_NOTIFY_RESERVE_ERROR_GENERIC, notifyReserveErrorGenericParams);

        // 予約完了通知(Generic)ダイアログ
        int[] notifyReserveCompleteGenericParams = new int[11];
        // The generic reservation-complete row uses textGoBack as its only label, like the
        // external-app start error, rather than the textOk used by the paid-reservation notice.
        notifyReserveCompleteGenericParams[0] = R.string.txt_NotifyReserveCompleteTitle;    // タイトル
        notifyReserveCompleteGenericParams[1] = R.string.txt_NotifyReserveCompleteFirst;    // ガイダンス文 1行目
        notifyReserveCompleteGenericParams[2] = R.string.txt_NotifyReserveCompleteSecond;    // ガイダンス文 2行目
        notifyReserveCompleteGenericParams[3] = R.string.txt_NotifyReserveCompleteThird;    // ガイダンス文 3行目
        notifyReserveCompleteGenericParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        notifyReserveCompleteGenericParams[5] = R.string.textGoBack;    // ボタン1
        notifyReserveCompleteGenericParams[6] = NO_RESOURCE_DATA;    // ボタン2
        notifyReserveCompleteGenericParams[7] = NO_RESOURCE_DATA;    // ボタン3
        notifyReserveCompleteGenericParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        notifyReserveCompleteGenericParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        notifyReserveCompleteGenericParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_NOTIFY_RESERVE_COMPLETE_GENERIC, notifyReserveCompleteGenericParams);

        // お気に入り追加ダイアログ
        int[] confirmFavoriteAddParams = new int[11];
        // The title comes from a popName_ resource rather than a txt_…Title one, as it does for
        // the PPV check row.
        confirmFavoriteAddParams[0] = R.string.popName_FavoriteRegister;    // タイトル
        confirmFavoriteAddParams[1] = R.string.txt_ConfirmFavoriteAddFirst;    // ガイダンス文 1行目
        confirmFavoriteAddParams[2] = R.string.txt_ConfirmFavoriteAddSecond;    // ガイダンス文 2行目
        confirmFavoriteAddParams[3] = R.string.txt_ConfirmFavoriteAddThird;    // ガイダンス文 3行目
        // This is the only row that defaults to button 3. Index 4+3=7 holds textCancel, so the
        // favourite prompt starts on Cancel while two add choices sit in slots 5 and 6.
        confirmFavoriteAddParams[4] = BUTTON_SELECT_3;    // デフォルトボタン番号
        confirmFavoriteAddParams[5] = R.string.textProgramChannel;    // ボタン1
        confirmFavoriteAddParams[6] = R.string.textProgramTitle;    // ボタン2
        confirmFavoriteAddParams[7] = R.string.textCancel;    // ボタン3
        confirmFavoriteAddParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        confirmFavoriteAddParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        confirmFavoriteAddParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_FAVORITE_ADD, confirmFavoriteAddParams);

        // おすすめネットワークエラーダイアログ
        int[] recommendNetworkErrorParams = new int[11];
        // The recommendation network error row is single-button with textYes.
        recommendNetworkErrorParams[0] = R.string.txt_ConfirmRecommendErrorTitle;    // タイトル
        recommendNetworkErrorParams[1] = R.string.txt_ConfirmRecommendErrorFirst;    // ガイダンス文 1行目
        recommendNetworkErrorParams[2] = R.string.txt_ConfirmRecommendErrorSecond;    // ガイダンス文 2行目
        recommendNetworkErrorParams[3] = R.string.txt_ConfirmRecommendErrorThird;    // ガイダンス文 3行目
        recommendNetworkErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        recommendNetworkErrorParams[5] = R.string.textYes;    // ボタン1
        recommendNetworkErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        recommendNetworkErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        recommendNetworkErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        recommendNetworkErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        recommendNetworkErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_RECOMMEND_NETWORK_ERROR, recommendNetworkErrorParams);

        // EPGチャンネルエラーダイアログ
        int[] epgChannelErrorParams = new int[11];
        // The EPG channel error row is single-button and uses textOk like the paid-reservation
        // notice.
        epgChannelErrorParams[0] = R.string.txt_ConfirmEpgChannelErrorTitle;    // タイトル
        epgChannelErrorParams[1] = R.string.txt_ConfirmEpgChannelErrorFirst;    // ガイダンス文 1行目
        epgChannelErrorParams[2] = R.string.txt_ConfirmEpgChannelErrorSecond;    // ガイダンス文 2行目
        epgChannelErrorParams[3] = R.string.txt_ConfirmEpgChannelErrorThird;    // ガイダンス文 3行目
        epgChannelErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        epgChannelErrorParams[5] = R.string.textOk;    // ボタン1
        epgChannelErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        epgChannelErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        epgChannelErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        epgChannelErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        epgChannelErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_EPG_CHANNEL_ERROR, epgChannelErrorParams);

        // EPG選曲エラーダイアログ
        int[] epgTuneErrorParams = new int[11];
        // The EPG tune error row has the same single textOk layout as the channel error row.
        epgTuneErrorParams[0] = R.string.txt_ConfirmEpgTuneErrorTitle;    // タイトル
        epgTuneErrorParams[1] = R.string.txt_ConfirmEpgTuneErrorFirst;    // ガイダンス文 1行目
        epgTuneErrorParams[2] = R.string.txt_ConfirmEpgTuneErrorSecond;    // ガイダンス文 2行目
        epgTuneErrorParams[3] = R.string.txt_ConfirmEpgTuneErrorThird;    // ガイダンス文 3行目
        epgTuneErrorParams[4] = BUTTON_SELECT_1;    // デフォルトボタン番号
        epgTuneErrorParams[5] = R.string.textOk;    // ボタン1
        epgTuneErrorParams[6] = NO_RESOURCE_DATA;    // ボタン2
        epgTuneErrorParams[7] = NO_RESOURCE_DATA;    // ボタン3
        epgTuneErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン1選択時遷移先
        epgTuneErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン2選択時遷移先
        epgTuneErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();    // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_EPG_TUNE_ERROR, epgTuneErrorParams);

        // PPVチェックダイアログ
        int[] confirmPpvCheckParams = new int[11];
        // The PPV check title also comes from a popName_ resource rather than a txt_…Title one.
        confirmPpvCheckParams[0] = R.string.popName_PpvCheck;                    // タイトル
        confirmPpvCheckParams[1] = R.string.txt_ConfirmPpvCheckFirst;           // ガイダンス文 1行目
        confirmPpvCheckParams[2] = R.string.txt_ConfirmPpvCheckSecond;          // ガイダンス文 2行目
        confirmPpvCheckParams[3] = R.string.txt_ConfirmPpvCheckThird;           // ガイダンス文 3行目
        // Default 1 resolves to index 5, textPayOut, so the paying action is preselected, while
        // Cancel waits at slot 6. This is the reverse of the delete prompts, which default to the
        // negative choice.
        confirmPpvCheckParams[4] = BUTTON_SELECT_1;                             // デフォルトボタン番号
        confirmPpvCheckParams[5] = R.string.textPayOut;                         // ボタン1
        confirmPpvCheckParams[6] = R.string.textCancel;                         // ボタン2
        confirmPpvCheckParams[7] = NO_RESOURCE_DATA;                            // ボタン3
        confirmPpvCheckParams[8] = ScreenIdType.CODE.NOT_LINK.encode();         // ボタン1選択時遷移先
        confirmPpvCheckParams[9] = ScreenIdType.CODE.NOT_LINK.encode();         // ボタン2選択時遷移先
        confirmPpvCheckParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_PPV_CHECK, confirmPpvCheckParams);

        // ヘッダー機能メッセージ
        // 再起動通知ダイアログ
        int[] headerNotifyRestartParams = new int[11];
        // The restart notice is listed under header messages but has the same single textYes
        // layout as the error rows.
        headerNotifyRestartParams[0] = R.string.txt_ConfirmNotifyRestartTitle;        // タイトル
        headerNotifyRestartParams[1] = R.string.txt_ConfirmNotifyRestartFirst;        // ガイダンス文 1行目
        headerNotifyRestartParams[2] = R.string.txt_ConfirmNotifyRestartSecond;       // ガイダンス文 2行目
        headerNotifyRestartParams[3] = R.string.txt_ConfirmNotifyRestartThird;        // ガイダンス文 3行目
        headerNotifyRestartParams[4] = BUTTON_SELECT_1;                                // デフォルトボタン番号
        headerNotifyRestartParams[5] = R.string.textYes;                              // ボタン1
        headerNotifyRestartParams[6] = NO_RESOURCE_DATA;                              // ボタン2
        headerNotifyRestartParams[7] = NO_RESOURCE_DATA;                              // ボタン3
        headerNotifyRestartParams[8] = ScreenIdType.CODE.NOT_LINK.encode();           // ボタン1選択時遷移先
        headerNotifyRestartParams[9] = ScreenIdType.CODE.NOT_LINK.encode();           // ボタン2選択時遷移先
        headerNotifyRestartParams[10] = ScreenIdType.CODE.NOT_LINK.encode();          // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_HEADER_NOTIFY_RESTART, headerNotifyRestartParams);

        // VODプレイヤー選択ダイアログ
        int[] vodPlayerSelectParams = new int[11];
        // The VOD player select row holds three guidance lines and three labelled button slots.
        vodPlayerSelectParams[0] = R.string.txt_ConfirmVodPlayerSelectTitle;       // タイトル
        vodPlayerSelectParams[1] = R.string.txt_ConfirmVodPlayerSelectFirst;       // ガイダンス文 1行目
        vodPlayerSelectParams[2] = R.string.txt_ConfirmVodPlayerSelectSecond;      // ガイダンス文 2行目
        vodPlayerSelectParams[3] = R.string.txt_ConfirmVodPlayerSelectThird;       // ガイダンス文 3行目
        vodPlayerSelectParams[4] = BUTTON_SELECT_1;                                 // デフォルトボタン番号
        // Buttons 1 and 2 point at R.string.textEmpty, a real non-zero resource ID, not
        // NO_RESOURCE_DATA. A caller that tests label slots against 0 treats them as present.
        // Default 1 selects slot 5.
        vodPlayerSelectParams[5] = R.string.textEmpty;                             // ボタン1
        vodPlayerSelectParams[6] = R.string.textEmpty;                             // ボタン2
        // Only button 3 carries a fixed choice here. It is Cancel, but unlike the favourite row
        // the default is 1, not 3.
        vodPlayerSelectParams[7] = R.string.textCancel;                            // ボタン3
        vodPlayerSelectParams[8] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン1選択時遷移先
        vodPlayerSelectParams[9] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン2選択時遷移先
        vodPlayerSelectParams[10] = ScreenIdType.CODE.NOT_LINK.encode();           // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_VOD_PLAYER_SELECT, vodPlayerSelectParams);

        // 切断通知ダイアログ
        int[] headerNotifyDisconnectParams = new int[11];
        // The disconnect notice puts Cancel first and Reconnect second.
        headerNotifyDisconnectParams[0] = R.string.txt_DisconnectReconnectTitle;      // タイトル
        headerNotifyDisconnectParams[1] = R.string.txt_DisconnectReconnectFirst;      // ガイダンス文 1行目
        headerNotifyDisconnectParams[2] = R.string.txt_DisconnectReconnectSecond;     // ガイダンス文 2行目
        headerNotifyDisconnectParams[3] = R.string.txt_DisconnectReconnectThird;      // ガイダンス文 3行目
        // Default 1 resolves to index 5, textCancel, so the dialog opens with Cancel selected, not
        // Reconnect.
        headerNotifyDisconnectParams[4] = BUTTON_SELECT_1;                            // デフォルトボタン番号
        headerNotifyDisconnectParams[5] = R.string.textCancel;                        // ボタン1
        headerNotifyDisconnectParams[6] = R.string.textReconnect;                     // ボタン2
        // Slot 7 uses textEmpty rather than NO_RESOURCE_DATA, so a zero test would report this
        // third button as present.
        headerNotifyDisconnectParams[7] = R.string.textEmpty;                         // ボタン3
        headerNotifyDisconnectParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        headerNotifyDisconnectParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        headerNotifyDisconnectParams[10] = ScreenIdType.CODE.NOT_LINK.encode();       // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_HEADER_NOTIFY_DISCONNECT, headerNotifyDisconnectParams);

        // STB競合警告ダイアログ
        int[] reserveListStbWarningParams = new int[11];
        reserveListStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        // Only slot 1 tells the STB warning rows apart. Slot 2, the HomeGuideMsg line, is the same
        // resource in all five rows.
        reserveListStbWarningParams[1] = R.string.txt_ReserveConflictError_ReserveInfo;
        reserveListStbWarningParams[2] = R.string.txt_ReserveConflictError_HomeGuideMsg;
        reserveListStbWarningParams[3] = R.string.textEmpty;
        // BUTTON_AUTO stores 0 in the default slot. No label index follows from it the way 4 plus
        // N does for BUTTON_SELECT_N.
        reserveListStbWarningParams[4] = BUTTON_AUTO;
        reserveListStbWarningParams[5] = R.string.textNo;
        reserveListStbWarningParams[6] = R.string.textYes;
        reserveListStbWarningParams[7] = R.string.textEmpty;
        reserveListStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        reserveListStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        reserveListStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_RESERVE_LIST_STB_WARNING, reserveListStbWarningParams);

        // The event STB warning row uses the ProgramInfo line in place of the ReserveInfo line
        // used by the reservation-list row.
        int[] reserveEventStbWarningParams = new int[11];
        reserveEventStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        // This is the same resource as slot 1 of the program-detail row. Editing it changes both
        // warnings.
        reserveEventStbWarningParams[1] = R.string.txt_ReserveConflictError_ProgramInfo;
        reserveEventStbWarningParams[2] = R.string.txt_ReserveConflictError_HomeGuideMsg;
        reserveEventStbWarningParams[3] = R.string.textEmpty;
        reserveEventStbWarningParams[4] = BUTTON_AUTO;
        reserveEventStbWarningParams[5] = R.string.textNo;
        reserveEventStbWarningParams[6] = R.string.textYes;
        reserveEventStbWarningParams[7] = R.string.textEmpty;
        reserveEventStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        reserveEventStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        reserveEventStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_RESERVE_EVENT_STB_WARNING, reserveEventStbWarningParams);

        // Every value here matches the event warning row. It is still a separate array under its
        // own key, so changing one row does not alter the other.
        int[] programDetailUiStbWarningParams = new int[11];
        programDetailUiStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        programDetailUiStbWarningParams[1] = R.string.txt_ReserveConflictError_ProgramInfo;
        programDetailUiStbWarningParams[2] = R.string.txt_ReserveConflictError_HomeGuideMsg;
        programDetailUiStbWarningParams[3] = R.string.textEmpty;
        programDetailUiStbWarningParams[4] = BUTTON_AUTO;
        programDetailUiStbWarningParams[5] = R.string.textNo;
        programDetailUiStbWarningParams[6] = R.string.textYes;
        programDetailUiStbWarningParams[7] = R.string.textEmpty;
        programDetailUiStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        programDetailUiStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        programDetailUiStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_PROGRAM_DETAIL_UI_STB_WARNING, programDetailUiStbWarningParams);

        // The stop-error STB warning uses the Delete conflict line but otherwise keeps the shared
        // STB warning values.
        int[] confirmReserveStopErrorStbWarningParams = new int[11];
        confirmReserveStopErrorStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        confirmReserveStopErrorStbWarningParams[1] = R.string.txt_ReserveConflictError_Delete;
        confirmReserveStopErrorStbWarningParams[2] = R.string.txt_ReserveConflictError_HomeGuideMsg;
        confirmReserveStopErrorStbWarningParams[3] = R.string.textEmpty;
        confirmReserveStopErrorStbWarningParams[4] = BUTTON_AUTO;
        confirmReserveStopErrorStbWarningParams[5] = R.string.textNo;
        confirmReserveStopErrorStbWarningParams[6] = R.string.textYes;
        confirmReserveStopErrorStbWarningParams[7] = R.string.textEmpty;
        confirmReserveStopErrorStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        confirmReserveStopErrorStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        confirmReserveStopErrorStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP_ERROR_STB_WARNING, confirmReserveStopErrorStbWarningParams);

        // This row uses a real title resource, the one from the reservation-stop conflict error
        // row at the top, instead of txt_ConfirmNoTitle.
        int[] confirmReserveStopConflictErrorStbWarningParams = new int[11];
        confirmReserveStopConflictErrorStbWarningParams[0] = R.string.txt_ConfirmReserveStopConflictErrorTitle;
        // The Info conflict line appears only in this row. The shared HomeGuideMsg line in slot 2
        // stays the same as in the other STB warnings.
        confirmReserveStopConflictErrorStbWarningParams[1] = R.string.txt_ReserveConflictError_Info;
        confirmReserveStopConflictErrorStbWarningParams[2] = R.string.txt_ReserveConflictError_HomeGuideMsg;
        confirmReserveStopConflictErrorStbWarningParams[3] = R.string.textEmpty;
        confirmReserveStopConflictErrorStbWarningParams[4] = BUTTON_AUTO;
        confirmReserveStopConflictErrorStbWarningParams[5] = R.string.textNo;
        confirmReserveStopConflictErrorStbWarningParams[6] = R.string.textYes;
        confirmReserveStopConflictErrorStbWarningParams[7] = R.string.textEmpty;
        confirmReserveStopConflictErrorStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        confirmReserveStopConflictErrorStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        confirmReserveStopConflictErrorStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_CONFIRM_RESERVE_STOP_CONFLICT_ERROR_STB_WARNING, confirmReserveStopConflictErrorStbWarningParams);

        // 切断通知ダイアログ(スティック)
        int[] headerNotifyDisconnectStickParams = new int[11];
        // The stick disconnect notice copies the button layout of the header disconnect notice:
        // Cancel, then Reconnect, then textEmpty.
        headerNotifyDisconnectStickParams[0] = R.string.txt_DisconnectStickReconnectTitle;      // タイトル
        headerNotifyDisconnectStickParams[1] = R.string.txt_DisconnectStickReconnectFirst;      // ガイダンス文 1行目
        headerNotifyDisconnectStickParams[2] = R.string.txt_DisconnectStickReconnectSecond;     // ガイダンス文 2行目
        headerNotifyDisconnectStickParams[3] = R.string.txt_DisconnectStickReconnectThird;      // ガイダンス文 3行目
        // Default 1 again lands on index 5, textCancel, as in the header disconnect notice.
        headerNotifyDisconnectStickParams[4] = BUTTON_SELECT_1;                            // デフォルトボタン番号
        headerNotifyDisconnectStickParams[5] = R.string.textCancel;                        // ボタン1
        headerNotifyDisconnectStickParams[6] = R.string.textReconnect;                     // ボタン2
        headerNotifyDisconnectStickParams[7] = R.string.textEmpty;                         // ボタン3
        headerNotifyDisconnectStickParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        headerNotifyDisconnectStickParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        headerNotifyDisconnectStickParams[10] = ScreenIdType.CODE.NOT_LINK.encode();       // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_HEADER_NOTIFY_DISCONNECT_STICK, headerNotifyDisconnectStickParams);

        // ダビング
        // サーバ選択ダイアログ
        int[] serverSelectParams = new int[11];
        // The server select row has no title (txt_ConfirmNoTitle) and three server-select guidance
        // lines, with the No/Yes/textEmpty buttons used by the STB warnings.
        serverSelectParams[0] = R.string.txt_ConfirmNoTitle;       // タイトル
        serverSelectParams[1] = R.string.txt_ConfirmServerSelectFirst;       // ガイダンス文 1行目
        serverSelectParams[2] = R.string.txt_ConfirmServerSelectSecond;      // ガイダンス文 2行目
        serverSelectParams[3] = R.string.txt_ConfirmServerSelectThird;       // ガイダンス文 3行目
        // The default is BUTTON_AUTO rather than a numbered button, as in the STB warnings, so it
        // does not name a label slot the way 4 plus N would.
        serverSelectParams[4] = BUTTON_AUTO;                                 // デフォルトボタン番号
        serverSelectParams[5] = R.string.textNo;                             // ボタン1
        serverSelectParams[6] = R.string.textYes;                             // ボタン2
        serverSelectParams[7] = R.string.textEmpty;                            // ボタン3
        serverSelectParams[8] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン1選択時遷移先
        serverSelectParams[9] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン2選択時遷移先
        serverSelectParams[10] = ScreenIdType.CODE.NOT_LINK.encode();           // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_SERVER_SELECT, serverSelectParams);

        // アクセス選択ダイアログ
        int[] accessSelectParams = new int[11];
        // The access select row is laid out like server select, with its own guidance lines.
        accessSelectParams[0] = R.string.txt_ConfirmNoTitle;       // タイトル
        accessSelectParams[1] = R.string.txt_ConfirmAccessSelectFirst;       // ガイダンス文 1行目
        accessSelectParams[2] = R.string.txt_ConfirmAccessSelectSecond;      // ガイダンス文 2行目
        accessSelectParams[3] = R.string.txt_ConfirmAccessSelectThird;       // ガイダンス文 3行目
        // The default is again BUTTON_AUTO, with the No/Yes pair and textEmpty in slot 7.
        accessSelectParams[4] = BUTTON_AUTO;                                 // デフォルトボタン番号
        accessSelectParams[5] = R.string.textNo;                             // ボタン1
        accessSelectParams[6] = R.string.textYes;                             // ボタン2
        accessSelectParams[7] = R.string.textEmpty;                            // ボタン3
        accessSelectParams[8] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン1選択時遷移先
        accessSelectParams[9] = ScreenIdType.CODE.NOT_LINK.encode();            // ボタン2選択時遷移先
        accessSelectParams[10] = ScreenIdType.CODE.NOT_LINK.encode();           // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_ACCESS_SELECT, accessSelectParams);

        // 録画警告
        int[] recordInfoStbWarningParams = new int[11];
        // The dubbing conflict warnings start here. They share one
        // DubbingConflictError_HomeGuideMsg line in slot 2 and differ only in slot 1.
        recordInfoStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        recordInfoStbWarningParams[1] = R.string.txt_DubbingConflictError_RecordInfo;
        recordInfoStbWarningParams[2] = R.string.txt_DubbingConflictError_HomeGuideMsg;
        recordInfoStbWarningParams[3] = R.string.textEmpty;
        // These rows keep the STB warning convention: a BUTTON_AUTO default, No before Yes, and
        // textEmpty in the unused line and button slots.
        recordInfoStbWarningParams[4] = BUTTON_AUTO;
        recordInfoStbWarningParams[5] = R.string.textNo;
        recordInfoStbWarningParams[6] = R.string.textYes;
        recordInfoStbWarningParams[7] = R.string.textEmpty;
        recordInfoStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        recordInfoStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        recordInfoStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_RECORDINFO_STB_WARNING, recordInfoStbWarningParams);

        // ロケーション警告
        int[] locationInfoStbWarningParams = new int[11];
        // The location warning row differs from the record warning only in its LocationInfo line
        // in slot 1.
        locationInfoStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        locationInfoStbWarningParams[1] = R.string.txt_DubbingConflictError_LocationInfo;
        locationInfoStbWarningParams[2] = R.string.txt_DubbingConflictError_HomeGuideMsg;
        locationInfoStbWarningParams[3] = R.string.textEmpty;
        locationInfoStbWarningParams[4] = BUTTON_AUTO;
        locationInfoStbWarningParams[5] = R.string.textNo;
        locationInfoStbWarningParams[6] = R.string.textYes;
        locationInfoStbWarningParams[7] = R.string.textEmpty;
        locationInfoStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        locationInfoStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        locationInfoStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_LOCATIONINFO_STB_WARNING, locationInfoStbWarningParams);

        // 開始警告
        int[] dubbingStartStbWarningParams = new int[11];
        // The dubbing-start warning row differs only in its DubbingStart line in slot 1.
        dubbingStartStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        dubbingStartStbWarningParams[1] = R.string.txt_DubbingConflictError_DubbingStart;
        dubbingStartStbWarningParams[2] = R.string.txt_DubbingConflictError_HomeGuideMsg;
        dubbingStartStbWarningParams[3] = R.string.textEmpty;
        dubbingStartStbWarningParams[4] = BUTTON_AUTO;
        dubbingStartStbWarningParams[5] = R.string.textNo;
        dubbingStartStbWarningParams[6] = R.string.textYes;
        dubbingStartStbWarningParams[7] = R.string.textEmpty;
        dubbingStartStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        dubbingStartStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        dubbingStartStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_DUBBINGSTART_STB_WARNING, dubbingStartStbWarningParams);

        // 停止警告
        int[] dubbingStopStbWarningParams = new int[11];
        // The dubbing-stop warning row differs only in its DubbingStop line in slot 1.
        dubbingStopStbWarningParams[0] = R.string.txt_ConfirmNoTitle;
        dubbingStopStbWarningParams[1] = R.string.txt_DubbingConflictError_DubbingStop;
        dubbingStopStbWarningParams[2] = R.string.txt_DubbingConflictError_HomeGuideMsg;
        dubbingStopStbWarningParams[3] = R.string.textEmpty;
        dubbingStopStbWarningParams[4] = BUTTON_AUTO;
        dubbingStopStbWarningParams[5] = R.string.textNo;
        dubbingStopStbWarningParams[6] = R.string.textYes;
        dubbingStopStbWarningParams[7] = R.string.textEmpty;
        dubbingStopStbWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        dubbingStopStbWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        dubbingStopStbWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_DUBBINGSTOP_STB_WARNING, dubbingStopStbWarningParams);

        // ダビング警告メッセージ
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            int[] dubbingRecmodeAdviceParams = new int[11];
            dubbingRecmodeAdviceParams[0] = R.string.txt_DubbingRecmodeAdviceTitle;
            dubbingRecmodeAdviceParams[1] = R.string.txt_DubbingRecmodeAdviceFirst;
            // Slot 2 is the only slot where the two branches differ; here it takes the _Box
            // variant of the second line.
            dubbingRecmodeAdviceParams[2] = R.string.txt_DubbingRecmodeAdviceSecond_Box;
            dubbingRecmodeAdviceParams[3] = R.string.txt_DubbingRecmodeAdviceThird;
            dubbingRecmodeAdviceParams[4] = BUTTON_AUTO;
            // The advice dialogs label button 1 textClose and button 2 textNo. They are the only
            // rows in the table that use textClose.
            dubbingRecmodeAdviceParams[5] = R.string.textClose;
            dubbingRecmodeAdviceParams[6] = R.string.textNo;
            dubbingRecmodeAdviceParams[7] = R.string.textEmpty;
            dubbingRecmodeAdviceParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
            dubbingRecmodeAdviceParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
            dubbingRecmodeAdviceParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
            STRING_MAP.put(CODE.MSG_DUBBING_RECMODE_ADVICE, dubbingRecmodeAdviceParams);
        } else {
            // The slot values match the branch above except for slot 2.
            int[] dubbingRecmodeAdviceParams = new int[11];
            dubbingRecmodeAdviceParams[0] = R.string.txt_DubbingRecmodeAdviceTitle;
            dubbingRecmodeAdviceParams[1] = R.string.txt_DubbingRecmodeAdviceFirst;
            // The plain second line is stored when isStbCheck returns false.
            dubbingRecmodeAdviceParams[2] = R.string.txt_DubbingRecmodeAdviceSecond;
            dubbingRecmodeAdviceParams[3] = R.string.txt_DubbingRecmodeAdviceThird;
            dubbingRecmodeAdviceParams[4] = BUTTON_AUTO;
            dubbingRecmodeAdviceParams[5] = R.string.textClose;
            dubbingRecmodeAdviceParams[6] = R.string.textNo;
            dubbingRecmodeAdviceParams[7] = R.string.textEmpty;
            dubbingRecmodeAdviceParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
            dubbingRecmodeAdviceParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
            dubbingRecmodeAdviceParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
            STRING_MAP.put(CODE.MSG_DUBBING_RECMODE_ADVICE, dubbingRecmodeAdviceParams);
        }

        // 画質切替警告メッセージ
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            int[] recmodeAdviceParams = new int[11];
            recmodeAdviceParams[0] = R.string.txt_RecmodeAdviceTitle;
            recmodeAdviceParams[1] = R.string.txt_RecmodeAdviceFirst;
            // The _Box variant of the second line is chosen when the check passes; every other
            // slot matches the else branch.
            recmodeAdviceParams[2] = R.string.txt_RecmodeAdviceSecond_Box;
            recmodeAdviceParams[3] = R.string.txt_RecmodeAdviceThird;
            recmodeAdviceParams[4] = BUTTON_AUTO;
            recmodeAdviceParams[5] = R.string.textClose;
            recmodeAdviceParams[6] = R.string.textNo;
            recmodeAdviceParams[7] = R.string.textEmpty;
            recmodeAdviceParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
            recmodeAdviceParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
            recmodeAdviceParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
            STRING_MAP.put(CODE.MSG_RECMODE_ADVICE, recmodeAdviceParams);
        } else {
            int[] recmodeAdviceParams = new int[11];
            recmodeAdviceParams[0] = R.string.txt_RecmodeAdviceTitle;
            recmodeAdviceParams[1] = R.string.txt_RecmodeAdviceFirst;
            // The plain second line is stored when the check fails. The title, the other lines and
            // the Close/No buttons match the other branch.
            recmodeAdviceParams[2] = R.string.txt_RecmodeAdviceSecond;
            recmodeAdviceParams[3] = R.string.txt_RecmodeAdviceThird;
            recmodeAdviceParams[4] = BUTTON_AUTO;
            recmodeAdviceParams[5] = R.string.textClose;
            recmodeAdviceParams[6] = R.string.textNo;
            recmodeAdviceParams[7] = R.string.textEmpty;
            recmodeAdviceParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
            recmodeAdviceParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
            recmodeAdviceParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
            STRING_MAP.put(CODE.MSG_RECMODE_ADVICE, recmodeAdviceParams);
        }

        // ロケーション空き容量警告メッセージ
        int[] dubbingLocationSpaceSizeWarningParams = new int[11];
        // The location space warning has a real title and three lines, unlike the other dubbing
        // warnings, but keeps their BUTTON_AUTO default and No/Yes buttons.
        dubbingLocationSpaceSizeWarningParams[0] = R.string.txt_DubbingLocationSpaceSizeWarningTitle;
        dubbingLocationSpaceSizeWarningParams[1] = R.string.txt_DubbingLocationSpaceSizeWarningFirst;
        dubbingLocationSpaceSizeWarningParams[2] = R.string.txt_DubbingLocationSpaceSizeWarningSecond;
        dubbingLocationSpaceSizeWarningParams[3] = R.string.txt_DubbingLocationSpaceSizeWarningThird;
        dubbingLocationSpaceSizeWarningParams[4] = BUTTON_AUTO;
        dubbingLocationSpaceSizeWarningParams[5] = R.string.textNo;
        dubbingLocationSpaceSizeWarningParams[6] = R.string.textYes;
        dubbingLocationSpaceSizeWarningParams[7] = R.string.textEmpty;
        dubbingLocationSpaceSizeWarningParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        dubbingLocationSpaceSizeWarningParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        dubbingLocationSpaceSizeWarningParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_DUBBING_LOCATIONSPACE_SIZE_WARNING, dubbingLocationSpaceSizeWarningParams);

        // STVBバージョンエラー警告メッセージ
        int[] dubbingStvbConnectPlayVerErrorParams = new int[11];
        // The STVB version error row has its own title and three lines with the same
        // No/Yes/textEmpty buttons and BUTTON_AUTO default.
        dubbingStvbConnectPlayVerErrorParams[0] = R.string.txt_DubbingStvbConnectPlayErrorTitle;
        dubbingStvbConnectPlayVerErrorParams[1] = R.string.txt_DubbingStvbConnectPlayErrorFirst;
        dubbingStvbConnectPlayVerErrorParams[2] = R.string.txt_DubbingStvbConnectPlayErrorSecond;
        dubbingStvbConnectPlayVerErrorParams[3] = R.string.txt_DubbingStvbConnectPlayErrorThird;
        dubbingStvbConnectPlayVerErrorParams[4] = BUTTON_AUTO;
        dubbingStvbConnectPlayVerErrorParams[5] = R.string.textNo;
        dubbingStvbConnectPlayVerErrorParams[6] = R.string.textYes;
        dubbingStvbConnectPlayVerErrorParams[7] = R.string.textEmpty;
        dubbingStvbConnectPlayVerErrorParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        dubbingStvbConnectPlayVerErrorParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        dubbingStvbConnectPlayVerErrorParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_DUBBING_STVB_CONNECTPLAY_VER_ERROR, dubbingStvbConnectPlayVerErrorParams);

        //ポップアップメッセージ非表示
        int[] noneParams = new int[11];
        // MSG_NONE stores 0 in every text and label slot, but its default and screen-code slots
        // are still filled. Each getter therefore returns a number for it: for example,
        // getTitleTextResourceId returns 0 and getDefaultButton returns 1.
        noneParams[0] = NO_RESOURCE_DATA;
        noneParams[1] = NO_RESOURCE_DATA;
        noneParams[2] = NO_RESOURCE_DATA;
        noneParams[3] = NO_RESOURCE_DATA;
        noneParams[4] = BUTTON_SELECT_1;
        noneParams[5] = NO_RESOURCE_DATA;
        noneParams[6] = NO_RESOURCE_DATA;
        noneParams[7] = NO_RESOURCE_DATA;
        noneParams[8] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン1選択時遷移先
        noneParams[9] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン2選択時遷移先
        noneParams[10] = ScreenIdType.CODE.NOT_LINK.encode();        // ボタン3選択時遷移先
        STRING_MAP.put(CODE.MSG_NONE, noneParams);
    }

    /**
     * Looks up the row for the code and returns slot 0. HashMap.get(null) returns null, so a null
     * code makes the [0] access throw NullPointerException. Example: MSG_RESERVE_LIST_STB_WARNING
     * returns R.string.txt_ConfirmNoTitle.
     */
    public static int getTitleTextResourceId(CODE code) {
        return STRING_MAP.get(code)[0];
    }

    /**
     * Returns slot 1 of the code's row. The value is 0 only for MSG_NONE; every other row puts a
     * line resource here.
     */
    public static int getLine1ResourceId(CODE code) {
        return STRING_MAP.get(code)[1];
    }

    /**
     * Returns slot 2. For MSG_DUBBING_RECMODE_ADVICE this is the _Box or plain second line,
     * depending on the isStbCheck result taken when the class loaded.
     */
    public static int getLine2ResourceId(CODE code) {
        return STRING_MAP.get(code)[2];
    }

    /**
     * Returns slot 3. This is 0 for MSG_NONE, R.string.textEmpty for the STB and dubbing conflict
     * warnings, and a real line resource elsewhere.
     */
    public static int getLine3ResourceId(CODE code) {
        return STRING_MAP.get(code)[3];
    }

    /**
     * Returns slot 4: BUTTON_AUTO (0) or a button number from 1 to 3. Example:
     * MSG_CONFIRM_FAVORITE_ADD returns 3, which points at the textCancel label in slot 7.
     */
    public static int getDefaultButton(CODE code) {
        return STRING_MAP.get(code)[4];
    }

    /**
     * Returns slot 5, the first button label. It is 0 only for MSG_NONE in the current table.
     */
    public static int getButton1ResourceId(CODE code) {
        return STRING_MAP.get(code)[5];
    }

    /**
     * Returns slot 6. For the single-button rows this is NO_RESOURCE_DATA, so 0 marks that a row
     * has no second button.
     */
    public static int getButton2ResourceId(CODE code) {
        return STRING_MAP.get(code)[6];
    }

    /**
     * Returns slot 7. This holds 0, textEmpty or a real label, so callers that test against 0
     * alone will treat textEmpty slots as present.
     */
    public static int getButton3ResourceId(CODE code) {
        return STRING_MAP.get(code)[7];
    }

    /**
     * Returns slot 8. Every row stores ScreenIdType.CODE.NOT_LINK.encode() here, so as the table
     * stands this returns that same value for every code.
     */
    public static int getButton1ForwardScreenCode(CODE code) {
        return STRING_MAP.get(code)[8];
    }

    /**
     * Returns slot 9. Like button 1, every row holds the NOT_LINK encoding here, whether or not
     * button 2 has a label.
     */
    public static int getButton2ForwardScreenCode(CODE code) {
        return STRING_MAP.get(code)[9];
    }

    /**
     * Returns slot 10. Like the other two screen-code slots, every row holds the NOT_LINK
     * encoding, including rows whose third label is 0.
     */
    public static int getButton3ForwardScreenCode(CODE code) {
        return STRING_MAP.get(code)[10];
    }

    /**
     * Private and empty, so the class cannot be instantiated and is used only through its static
     * members.
     */
    private PopupMessageType() {
    }
}
