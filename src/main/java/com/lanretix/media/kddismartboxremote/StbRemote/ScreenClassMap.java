/*
 * Resolves a screen code to the fully qualified class name of the screen that shows it, such as
 * "com.lanretix.media.kddismartboxremote.StbRemote.screen.Top" for TOP. A single static map is
 * filled once when the class is initialized, and getClassName then only reads it. Each lookup
 * joins the package prefix to the simple name stored for the code. Only a name string is produced:
 * no class is loaded here, and nothing checks that a class of that name exists.
 */
package com.lanretix.media.kddismartboxremote.StbRemote;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.RemoteGesture;

import java.util.HashMap;

/**
 * Holds only static state and one static lookup method, so it is used without an instance.
 */
public class ScreenClassMap {
    /**
     * The private constructor stops any instance from being made, so getClassName is the only way
     * in.
     */
    private ScreenClassMap() {}
    /**
     * The prefix ends in a dot so it can be joined directly to a simple name. Without the dot,
     * "EpgMain" would give "...StbRemote.screenEpgMain", a name no class in that package has.
     */
    private static final String SCREEN_CLASS_PACKAGE_NAME = "com.lanretix.media.kddismartboxremote.StbRemote.screen.";
    /**
     * An anonymous HashMap subclass whose instance-initializer block runs every put once, when
     * ScreenClassMap is initialized. The field is final, but only the reference is fixed: the map
     * itself stays mutable, and because it is private only this class can reach it. Keys are enum
     * constants. If a key were put twice, the later value would replace the earlier one.
     */
    private static final HashMap<ScreenIdType.CODE, String> SCREEN_MAP = new HashMap<ScreenIdType.CODE, String>(){
        // HashMap is Serializable, so the anonymous subclass declares its own serial version id.
        // Without it, the compiler warns and a computed id would be used instead.
        private static final long serialVersionUID = 1L;
        {
            // screen
            put(ScreenIdType.CODE.EPG_MAIN, "EpgMain");
            // Each value is a simple class name in the screen package. It must match that class's
            // name exactly, case included, because the result is a class name string.
            put(ScreenIdType.CODE.EPG_MAIN_NOW_LIST, "EpgMainNowList");
            put(ScreenIdType.CODE.EPG_LIST_MENU, "EpgListMenu");
            put(ScreenIdType.CODE.EPG_NETWORK_MENU, "EpgNetworkMenu");
            put(ScreenIdType.CODE.EPG_DATE_MENU, "EpgDateMenu");
            put(ScreenIdType.CODE.EPG_MAIN_PRE, "EpgMainPre");
            put(ScreenIdType.CODE.APL_LIST, "AplList");
            put(ScreenIdType.CODE.RESERVE_LIST, "ReserveList");
            put(ScreenIdType.CODE.RECOMMEND_DETAIL, "RecommendDetail");
            put(ScreenIdType.CODE.ADVERTISEMENT, "Advertisement");
            put(ScreenIdType.CODE.RESERVE_DETAIL, "ReserveDetail");
            put(ScreenIdType.CODE.SEARCH_BY_KEYWORD, "SearchByKeyword");
            put(ScreenIdType.CODE.SEARCH_BY_VOICE_CANDIDATE, "SearchByVoiceCandidate");
            put(ScreenIdType.CODE.SEARCH_GENRE, "SearchGenre");
            put(ScreenIdType.CODE.SEARCH_SUB_GENRE, "SearchSubGenre");
            put(ScreenIdType.CODE.SEARCH_PERSON_CANDIDATE, "SearchPersonCandidate");
            put(ScreenIdType.CODE.SEARCH_RESULT, "SearchResult");
            put(ScreenIdType.CODE.SEARCH_RESULT_ORDER, "SearchResultOrder");
            // The value cannot be derived from the constant's name. PROGRAM_DETAIL resolves to
            // "...screen.ProgramDetailUI", not to a ProgramDetail class.
            put(ScreenIdType.CODE.PROGRAM_DETAIL, "ProgramDetailUI");
            put(ScreenIdType.CODE.RECOMMEND_VOD_LIST, "RecommendVodList");
            put(ScreenIdType.CODE.PLAYER_MENU, "PlayerMenu");
            put(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE, "PlayerMenuVideoSite");
            put(ScreenIdType.CODE.FOOTER_TOOL_LIST, "FooterToolList");
            // Another value that differs from its key: FOOTER_TOOL_EDIT_LIST maps to
            // "PopupFooterToolListEdit", while the key at the line above maps to "FooterToolList".
            put(ScreenIdType.CODE.FOOTER_TOOL_EDIT_LIST, "PopupFooterToolListEdit");
            // FOOTER_LINK resolves to "...screen.LinkList", so searching the screen package for a
            // FooterLink class finds nothing for this code.
            put(ScreenIdType.CODE.FOOTER_LINK, "LinkList");
            put(ScreenIdType.CODE.FAVORITE_LIST, "FavoriteList");
            put(ScreenIdType.CODE.FAVORITE_LIST_EDIT, "PopupFavoriteListEdit");
            put(ScreenIdType.CODE.RESERVE_DELETE, "ReserveDelete");
            put(ScreenIdType.CODE.RESERVE_DETAIL_OTHER, "ReserveDetailOther");
            put(ScreenIdType.CODE.RESERVE_DELETE_CHECK, "ReserveDeleteCheck");
            // RESERVE_OVERLAP_CHECK and RESERVE_OVERLAP, further down, are separate keys mapped to
            // different names: "ReserveOverlapCheck" and "PartsReserveOverlapCheck".
            put(ScreenIdType.CODE.RESERVE_OVERLAP_CHECK, "ReserveOverlapCheck");
            // popup
            put(ScreenIdType.CODE.POPUP_FAVORITE_REGISTER, "PopupFavoriteRegister");
            put(ScreenIdType.CODE.POPUP_FAVORITE_STRING_EDIT, "PopupFavoriteStringEdit");
            put(ScreenIdType.CODE.POPUP_MESSAGE_ONE_BUTTON, "PopupMessageOneButton");
            put(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON, "PopupMessageTwoButton");
            put(ScreenIdType.CODE.POPUP_MESSAGE_THREE_BUTTON, "PopupMessageThreeButton");
            put(ScreenIdType.CODE.POPUP_MESSAGE_NOTIFY_RESTART, "PopupMessageNotifyRestart");
            put(ScreenIdType.CODE.POPUP_VOD_PLAYER_SELECT, "PopupVodPlayerSelect");
            // FS_RECORDLIST maps to "RecordList". The key's spelling has no bearing on the class
            // that gets looked up.
            put(ScreenIdType.CODE.FS_RECORDLIST, "RecordList");
            put(ScreenIdType.CODE.RECORDING_DELETE, "RecordingDelete");
            // RECORDING_DETAIL maps to "RecordDetail", not "RecordingDetail", while
            // RECORDING_DELETE on the line above keeps "RecordingDelete".
            put(ScreenIdType.CODE.RECORDING_DETAIL, "RecordDetail");
            put(ScreenIdType.CODE.POPUP_RECORD_DELETE_PROGRESS, "PopupRecordDeleteProgress");
            put(ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER, "PopupRecordListOrder");
            put(ScreenIdType.CODE.POPUP_RECORD_DMS_SELECT, "PopupRecordDmsSelect");
            put(ScreenIdType.CODE.POPUP_RECORD_DEVICE_SELECT, "PopupRecordDeviceSelect");
            put(ScreenIdType.CODE.POPUP_RECORD_GENRE_SELECT, "PopupRecordGenreSelect");
            put(ScreenIdType.CODE.POPUP_RESERVE_DATE, "PopupReserveDate");
            put(ScreenIdType.CODE.POPUP_RESERVE_EVENT, "PopupReserveEvent");
            put(ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER, "PopupReserveListOrder");
            put(ScreenIdType.CODE.POPUP_RESERVE_ADD, "PopupReserveAdd");
            put(ScreenIdType.CODE.POPUP_RESERVE_GENRE, "PopupReserveGenre");
            put(ScreenIdType.CODE.RESERVE_CSP, "ReserveCSP");
            put(ScreenIdType.CODE.RECOMMEND_CATEGORY, "RecommendCategory");
            put(ScreenIdType.CODE.RECOMMEND_LIST_STRING, "RecommendList");
            put(ScreenIdType.CODE.RECOMMEND_TOP, "RecommendTop");
            // Listed under the popup heading, yet its value carries a "Parts" prefix. The value
            // alone decides the resolved name, whatever heading the line sits under.
            put(ScreenIdType.CODE.RESERVE_OVERLAP, "PartsReserveOverlapCheck");
            // Parts
            put(ScreenIdType.CODE.POPUP_DATE_MENU, "PopupDateMenu");
            put(ScreenIdType.CODE.POPUP_RESERVE_SETTING_TIME, "PopupReserveSettingTime");
            put(ScreenIdType.CODE.POPUP_RESERVE_CHANNEL, "PopupReserveChannel");
            // POPUP_SELECTED_NETWORK maps to "PopupSelectNetwork". The key and the value are
            // spelled differently.
            put(ScreenIdType.CODE.POPUP_SELECTED_NETWORK, "PopupSelectNetwork");
            // The value is kept exactly as written, "PopupReserveEveryweekTemplete". Changing its
            // spelling here, or changing the class's name alone, breaks the lookup for
            // POPUP_RESERVE_WEEKTEMPRATE.
            put(ScreenIdType.CODE.POPUP_RESERVE_WEEKTEMPRATE, "PopupReserveEveryweekTemplete");
            put(ScreenIdType.CODE.POPUP_RESERVE_WEEK, "PopupReserveEveryweek");
            put(ScreenIdType.CODE.POPUP_RESERVE_METHOD, "PopupReserveMethodSelect");
            put(ScreenIdType.CODE.POPUP_RESERVE_HDD, "PopupRecordHddList");
            put(ScreenIdType.CODE.POPUP_RESERVE_RECORDMODE, "PopupRecordModeSelect");
            put(ScreenIdType.CODE.POPUP_RESERVE_TREEINPUT, "PopupReserveInputChannel");
            put(ScreenIdType.CODE.POPUP_STATUS, "PopupStatus");
            // These two values start with "Pop", not "Popup", unlike most neighbouring entries.
            // Each must still match its class exactly.
            put(ScreenIdType.CODE.POPUP_SNS_CHECK, "PopSnsUpdate");
            put(ScreenIdType.CODE.POPUP_PICTURE_SHOW, "PopPictureZoom");
            put(ScreenIdType.CODE.POPUP_CANCEL_DELETE, "PopupCancelDelete");
            put(ScreenIdType.CODE.POPUP_EASY_RESERVATION, "PopupEasyReservation");
            put(ScreenIdType.CODE.POPUP_DELETE_EASY_RESERVATION, "PopupDeleteEasyReservation");
            put(ScreenIdType.CODE.POPUP_EASY_DATE_RESERVATION, "PopupEasyDateReservation");
            put(ScreenIdType.CODE.POPUP_RESERVATION_COMPLETE_MESSAGE, "PopupReservationCompleteMessage");

            //Slide
            put(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, "PopupMessageTwoButtonToHome");

            //Slide View Screen
            put(ScreenIdType.CODE.POPUP_CONNECT_PLAY_DOWNLOAD, "PopupConnectPlayDownLoad");
            put(ScreenIdType.CODE.POPUP_SELECT_CHANNEL, "PopupSelectChannel");
            put(ScreenIdType.CODE.DIFFERENT_OPERATOR_ID, "PopupDifferentOperatorId");
            put(ScreenIdType.CODE.ADVERTISEMENT_DETAIL, "AdvertisementDetail");
            // "RecordPlayr" is kept as written and resolves to "...screen.RecordPlayr".
            put(ScreenIdType.CODE.RECORD_PLAYR, "RecordPlayr");

            //op_normal
            put(ScreenIdType.CODE.PROC_POWER_KEY, "ProcPowerKey");
            put(ScreenIdType.CODE.POPUP_DISCONNECT, "PopupDisconnect");
            put(ScreenIdType.CODE.POPUP_RECONNECT_RETRY, "PopupReconnectRetry");
            put(ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION, "PopupOperatorNotification");
            put(ScreenIdType.CODE.TOP, "Top");

            //STVB
            put(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX, "PopupMessageTwoButtonCheckBox");
            put(ScreenIdType.CODE.POPUP_DUBBING_PREPARATION, "PopupDubbingPreparation");
            put(ScreenIdType.CODE.POPUP_DUBBING_START, "PopupDubbingStart");
            put(ScreenIdType.CODE.POPUP_DUBBING_START_STATUS, "PopupDubbingStartStatus");
            put(ScreenIdType.CODE.POPUP_DUBBING_STOP, "PopupDubbingStop");
            put(ScreenIdType.CODE.POPUP_DUBBING_STOP_STATUS, "PopupDubbingStopStatus");
            put(ScreenIdType.CODE.POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX, "PopupLocationMessageTwoButtonCheckBox");

            //common_popup
            put(ScreenIdType.CODE.POPUP_PROTECT_SCREEN_2BUTTON, "PopUpProtectScreen2button");
            put(ScreenIdType.CODE.POPUP_MOVE_SCREEN_2BUTTON, "PopUpMoveScreen2button");
            put(ScreenIdType.CODE.POPUP_DEFAULT_DMS_SCREEN_2BUTTON, "PopUpDefaultDmsScreen2button");
            put(ScreenIdType.CODE.POPUP_NOTIFY_RESERVE_COMPLETE, "PopupNotifyReserveComplete");

            //dubbing_popup
            put(ScreenIdType.CODE.POPUP_DUBBING_COMMON_SCREEN_BUTTON, "PopupDubbingCommonScreenbutton");
            put(ScreenIdType.CODE.POPUP_DUBBING_START_SCREEN_2BUTTON, "PopupDubbingStartScreen2button");
            put(ScreenIdType.CODE.POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON, "PopupLocationSpaceSizeWarningScreen2button");

            put(ScreenIdType.CODE.POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON, "PopupDubbingStvbConnectPlayVerErrorScreen2button");
            put(ScreenIdType.CODE.POPUP_DUBBING_PREPARATION_FOR_RECORDLIST, "PopupDubbingPreparationForRecordList");

            put(ScreenIdType.CODE.STARTUP_GUIDANCE_HISTORY, "StartupGuidanceHistory");
            put(ScreenIdType.CODE.SETTING_LICENSE, "LicenseInfo");
            put(ScreenIdType.CODE.SETTING_VERSION, "VersionInfo");
            // GA_AGREEMENT maps to a value with a longer, spelled-out name:
            // "PopupGoogleAnalyticsAgreement".
            put(ScreenIdType.CODE.GA_AGREEMENT, "PopupGoogleAnalyticsAgreement");
            put(ScreenIdType.CODE.COMMON_POPUP, "CommonPopup");
            put(ScreenIdType.CODE.COMMON_POPUP_VARIABLE, "CommonPopupVariable");
            put(ScreenIdType.CODE.COMMON_POPUP_VIRTICAL, "CommonPopupVirtical");
            put(ScreenIdType.CODE.MENU_LIST, "MenuList");
            put(ScreenIdType.CODE.AUID_INPUT_HELP, "AuidInputHelp");
            put(ScreenIdType.CODE.PARENTAL_CONTROL, "ParentalControl");
            put(ScreenIdType.CODE.CARRIER_COURSE, "CarrierCourse");
            put(ScreenIdType.CODE.HELP, "Help");
            put(ScreenIdType.CODE.MODE_SELECT, "ModeSelect");
            put(ScreenIdType.CODE.MODE_REC_SELECT, "ModeRecSelect");
            put(ScreenIdType.CODE.DEFAULT_LOCATION_SELECT, "DefaultLocationSelect");
            put(ScreenIdType.CODE.DUBBING_RECEIVESETTING_SELECT, "DubbingReceiveSetting");
            put(ScreenIdType.CODE.DUBBING_PERMISSIONSETTING_SELECT, "DubbingPermissionSetting");
            put(ScreenIdType.CODE.REC_DUBBING_SETTING, "RecDubbingSetting");
            put(ScreenIdType.CODE.PLAYER_SETTING_SELECT, "PlayerSetting");
            put(ScreenIdType.CODE.SETTING_DMS_ACCESS_PERMISSION, "SettingDmsAccessPermission");
            put(ScreenIdType.CODE.MODE_CHANGE, "ModeChange");
            // APP_CONTENTS resolves to "...screen.AppList". Here too the key and the value differ.
            put(ScreenIdType.CODE.APP_CONTENTS, "AppList");
            put(ScreenIdType.CODE.LAUNCH, "Launch");
            put(ScreenIdType.CODE.PARENTAL_CONFIRMATION, "ParentalConfirmation");
            put(ScreenIdType.CODE.PARENTAL_UNLOCK, "ParentalUnlock");
            put(ScreenIdType.CODE.PASSWORD_SETTING_1, "PasswordSetting1");
            put(ScreenIdType.CODE.PASSWORD_SETTING_2, "PasswordSetting2");
            put(ScreenIdType.CODE.CARRIER_SETTING, "CarrierSetting");
            put(ScreenIdType.CODE.CARRIER_SEARCH_PROVINCE, "CarrierSearchProvince");
            put(ScreenIdType.CODE.CARRIER_SEARCH_CITY, "CarrierSearchCity");
            put(ScreenIdType.CODE.CARRIER_CONFIRMATION, "CarrierConfirmation");
            put(ScreenIdType.CODE.COURSE_SETTING, "CourseSetting");
            // The only value taken from a class reference instead of a string literal, which is
            // why RemoteGesture is imported. Renaming that class keeps this entry in step, while
            // every other entry is a literal the compiler does not check.
            put(ScreenIdType.CODE.REMOTE_GESTURE, RemoteGesture.class.getSimpleName());
            put(ScreenIdType.CODE.REMOTE_HARD, "RemoteHard");
            put(ScreenIdType.CODE.INPUT_TEXT_HELP, "InputTextHelp");
            put(ScreenIdType.CODE.VOICE_INPUT, "VoiceInput");
            put(ScreenIdType.CODE.HOME, "Home");
            put(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, "CommonPopUpScreen1button");
            put(ScreenIdType.CODE.VIBRATION, "Vibration");
            put(ScreenIdType.CODE.SUB_CHANNEL, "SubChannel");
            put(ScreenIdType.CODE.CARRIER_SKIN_CHANGE, "CarrierSkinChange");
            put(ScreenIdType.CODE.START_SETTING_MENU, "StartSettingMenu");
            put(ScreenIdType.CODE.DIFFERENT_OPERATOR_CONFIRMATION, "DifferentOperatorConfirmation");
            put(ScreenIdType.CODE.COMMON_POPUP_SCREEN_2BUTTON, "CommonPopUpScreen2button");
            put(ScreenIdType.CODE.CSP_SETTING_MENU, "CspSettingMenu");
            // The last entry. The key ends in "SETTIMG" and the value in "Setting"; lookups go by
            // the enum constant, so the value's spelling only has to match the class.
            put(ScreenIdType.CODE.POPUP_NO_OPERATION_TIMER_SETTIMG, "PopupNoOperationTimerSetting");
        }
    };

    /**
     * Returns the prefix plus the mapped simple name. For example, EPG_MAIN gives
     * "com.lanretix.media.kddismartboxremote.StbRemote.screen.EpgMain". Returns null for any code with
     * no entry, and also for a null argument, since HashMap accepts a null key and none was put.
     * Callers must handle null before using the result as a class name.
     */
    public static String getClassName(ScreenIdType.CODE screen) {
        // A present key always yields a non-null result, because every value put above is a
        // non-null string. For example, HOME gives "...StbRemote.screen.Home".
        return SCREEN_MAP.containsKey(screen) ? SCREEN_CLASS_PACKAGE_NAME + SCREEN_MAP.get(screen) : null;
    }
}
