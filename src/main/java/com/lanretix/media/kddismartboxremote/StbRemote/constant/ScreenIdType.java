/*
 * Catalogs the app's screens and popups as CODE constants. Each constant carries a numeric screen
 * id plus three flags: full-screen, front-layer popup, and history kept. encode and decode convert
 * between a constant and its id, and the getters expose the flags. PV_MAP links a subset of
 * screens to ScreenName values from the analytics package, and a lookup for any screen missing
 * from it returns null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ScreenIdType {
    private ScreenIdType() {
    }

    /**
     * Ids are grouped by area but not sorted: POPUP_RECORD_DMS_SELECT (123) comes before 120, and
     * CARRIER_COURSE (1124) sits among the 1200s. Each number appears once. decode resolves a
     * number through sDecoder, so a new constant needs an id that is not already in use.
     */
    public enum CODE implements EnumEncodable<Integer> {
        // プレイヤーコントローラー
        PLAYER_MENU(5, false, /*FrontLayer*/false),
        PLAYER_MENU_VIDEO_SITE(6, false, /*FrontLayer*/false),

        // フッター
        FOOTER_TOOL_LIST(10, false, false),
        /**
         * Uses the two-argument constructor, so unlike its footer neighbors it counts as a
         * front-layer popup.
         */
        FOOTER_TOOL_EDIT_LIST(11, false),
        FAVORITE_LIST(12, false, false),
        FAVORITE_LIST_EDIT(13, false, false),
        FOOTER_LINK(14, false, false),

        // 番組検索
        SEARCH_BY_KEYWORD(40, true),
        SEARCH_BY_VOICE_CANDIDATE(42, false),
        SEARCH_GENRE(43, true),
        SEARCH_SUB_GENRE(44, true),
        SEARCH_PERSON_CANDIDATE(45, false),
        SEARCH_RESULT(50, true),
        SEARCH_RESULT_ORDER(51, false),

        // 番組表
        EPG_MAIN(70, true),
        EPG_LIST_MENU(71, false),
        EPG_NETWORK_MENU(72, false),
        EPG_DATE_MENU(73, false),
        EPG_MAIN_PRE(74, true),
        EPG_MAIN_NOW_LIST(75, true),

        // 録画リスト
        FS_RECORDLIST(100, true),
        RECORDING_DELETE(101, true),
        POPUP_RECORD_LIST_ORDER(102, false),
        RECORDING_DETAIL(103, true),
        POPUP_RECORD_DMS_SELECT(123, false),
        POPUP_RECORD_DEVICE_SELECT(120, false),
        POPUP_RECORD_GENRE_SELECT(121, false),
        POPUP_RECORD_DELETE_PROGRESS(122, false),

        // 録画予約リスト
        RESERVE_LIST(130, true),
        /**
         * Ids in this group run from 130 to 212 and are out of order, for example
         * POPUP_RESERVE_EVENT (212) comes before POPUP_DATE_MENU (211).
         */
        RESERVE_DELETE(131, true),
        RESERVE_CSP(132, true),
        POPUP_RESERVE_LIST_ORDER(150, false),
        POPUP_RESERVE_ADD(151, false),
        POPUP_RESERVE_GENRE(152, false),
        POPUP_RESERVE_DATE(200, false),
        POPUP_RESERVE_EVENT(212, false),
        POPUP_DATE_MENU(211, false),
        POPUP_RESERVE_SETTING_TIME(201, false),
        POPUP_RESERVE_WEEK(202, false),
        POPUP_RESERVE_WEEKTEMPRATE(203, false),
        POPUP_SELECTED_NETWORK(204, false),
        POPUP_RESERVE_CHANNEL(205, false),
        POPUP_RESERVE_TREEINPUT(206, false),
        POPUP_RESERVE_METHOD(207, false),
        POPUP_RESERVE_HDD(208, false),
        POPUP_RESERVE_RECORDMODE(209, false),
        RESERVE_OVERLAP(210, true),

        // その他ダイアログ・ポップアップ、プレイヤーコントローラーへ遷移するもの
        POPUP_ERROR(300, false),
        POPUP_STATUS(301, false),
        PROGRAM_DETAIL(302, true),
        POPUP_SNS_CHECK(303, false),
        RESERVE_DELETE_CHECK(304, false),
        POPUP_CONTRACT_CHECK(306, false),
        /**
         * The only constant built with the four-argument constructor; its history and popup
         * arguments both equal the defaults, true.
         */
        POPUP_PICTURE_SHOW(307, false, /*history*/true, /*FrontLayer*/true),
        POPUP_CANCEL_DELETE(308, false),
        POPUP_FAVORITE_REGISTER(310, false),
        POPUP_FAVORITE_STRING_EDIT(311, false),
        RECOMMEND_VOD_LIST(312, true),

        // ToDo: GA対応
        POPUP_MESSAGE_ONE_BUTTON(330, false),
        POPUP_MESSAGE_TWO_BUTTON(331, false),
        POPUP_MESSAGE_THREE_BUTTON(332, false),
        POPUP_MESSAGE_NOTIFY_RESTART(333, false),
        POPUP_VOD_PLAYER_SELECT(334, false), // GA
        POPUP_EASY_RESERVATION(340, false),
        POPUP_DELETE_EASY_RESERVATION(341, false),
        POPUP_EASY_DATE_RESERVATION(342, false),
        POPUP_RESERVATION_COMPLETE_MESSAGE(343, false),
        POPUP_MESSAGE_TWO_BUTTON_TO_HOME(344, false),
        POPUP_CONNECT_PLAY_DOWNLOAD(350, false),
        POPUP_SELECT_CHANNEL(351, false), // GA

        APL_LIST(400, true), //アプリケーション一覧
        RECOMMEND_TOP(401, false), //おすすめトップ※GAではダイアログ
        RECOMMEND_DETAIL(402, true), //おすすめ詳細
        ADVERTISEMENT(403, true), //アドバタイメント  //GAではプレイヤーコントローラーだが現状の画面から遷移しないのでここに記載
        RESERVE_DETAIL(405, true), //録画予約の詳細情報
        RESERVE_DETAIL_OTHER(406, true), //録画予約の詳細情報(他機器)
        NOW_ON_AIR_EDIT(407, true), //今すぐオン編集画面
        RECORDING_DELETE_DONE(408, true), //録画リスト複数削除完了画面
        RESERVE_DELETE_DONE(409, true), //録画予約削除完了画面
        RECOMMEND_CATEGORY(410, true), //おすすめ個別カテゴリ
        RECOMMEND_LIST_THUMBNAIL(411, true), //おすすめリストサムネイル表示
        RECOMMEND_LIST_STRING(412, true), //おすすめリスト文字一覧表示
        RESERVE_OVERLAP_CHECK(413, false),  // 重複チェックメッセージボックス(録画リスト、おすすめ、アポまでのコントローラー用録画)

        // 広告詳細
        ADVERTISEMENT_DETAIL(500, true),

        /**
         * Ids from 501 to 523 skip 519.
         */
        DIFFERENT_OPERATOR_ID(501, false),
        RECORD_PLAYR(502, true),
        PROC_POWER_KEY(503, false),
        POPUP_DISCONNECT(504, false), //切断ダイアログ
        POPUP_RECONNECT_RETRY(505, false), //切断後の再接続リトライダイアログ
        POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX(506, false),
        POPUP_DUBBING_PREPARATION(507, false), //ダビング準備中ポップアップ
        POPUP_DUBBING_START(508, false), //ダビングを開始しますか？ポップアップ
        POPUP_DUBBING_START_STATUS(509, false), //ダビング開始中ポップアップ
        POPUP_DUBBING_STOP(510, false), //ダビングを中止しますか？ポップアップ
        POPUP_DUBBING_STOP_STATUS(511, false), //ダビング中止中ポップアップ
        POPUP_LOCATION_MESSAGE_TWO_BUTTON_CHECK_BOX(512, false),
        POPUP_PROTECT_SCREEN_2BUTTON(513, false),
        POPUP_MOVE_SCREEN_2BUTTON(514, false),
        POPUP_DEFAULT_DMS_SCREEN_2BUTTON(515, false),
        POPUP_NOTIFY_RESERVE_COMPLETE(516, false), // テレワール予約完了通知のダイアログ

        POPUP_DUBBING_COMMON_SCREEN_BUTTON(517, false), // ダビング関係で共通する２ボタンダイアログ（[決定]ボタン→[閉じる])
        POPUP_DUBBING_START_SCREEN_2BUTTON(518, false), // ダビング関係で共通する２ボタンダイアログ（[決定]ボタン→メイン処理)
        POPUP_LOCATIONSPACE_SIZEWARNING_SCREEN_2BUTTON(520, false), // 録画ダビング時の送り先空き容量注意喚起メッセージ（視聴中のみ）ダイアログ
        POPUP_DUBBING_STVB_CONNECTPLAY_VER_ERROR_SCREEN_2BUTTON(521, false), // ダビング機能が使用できなダイアログ(ST_VBのバージョンが低い等で通信できない場合、ダビングの受信機能制限設定が関係しているかを文言で分けていない)
        POPUP_OPERATOR_NOTIFICATION(522, false),
        POPUP_DUBBING_PREPARATION_FOR_RECORDLIST(523, false),

        // トップ
        TOP(900, true),

        // メニュー一覧
        MENU_LIST(1010, true),

        // キャリアコース
        CARRIER_SETTING(1020, false),
        CARRIER_SEARCH_PROVINCE(1021, false),
        CARRIER_SEARCH_CITY(1022, false),
        CARRIER_CONFIRMATION(1023, false),
        COURSE_SETTING(1030, false), //キャリアコースの都道府県選択画面

        // ホーム
        HOME(1050, true),

        // アプリ
        APP_CONTENTS(1060, true),

        // 設定 - リモコン
        REMOTE_GESTURE(1070, false, false),
        REMOTE_HARD(1080, false, false),

        //入力ヘルプ   //GAではgoogleフォームのためか履歴がなかったが同様の仕様に合わすことはできない。なので履歴がある仕様とする
        INPUT_TEXT_HELP(1090, false, false),
        VOICE_INPUT(1091, false),

        // 設定画面 - ペアレンタルコントロール
        PARENTAL_UNLOCK(1110, false),
        PARENTAL_CONFIRMATION(1111, true),
        PARENTAL_CONTROL(1112, false),
        PASSWORD_SETTING_1(1113, false),
        PASSWORD_SETTING_2(1114, false),

        //IDヘルプ
        AUID_INPUT_HELP(1120, true),

        // ジャンル色分け
        GENRE_COLOR(1130, true),

        // メイン画面設定
        MODE_CHANGE(1140, true),

        //録画・ダビング選択ダイアログ設定
        REC_DUBBING_SETTING(1141, true),
        MODE_SELECT(1142, false),
        MODE_REC_SELECT(1143, false),
        DEFAULT_LOCATION_SELECT(1144, false),
        DUBBING_RECEIVESETTING_SELECT(1145, false),
        DUBBING_PERMISSIONSETTING_SELECT(1146, false),
        PLAYER_SETTING_SELECT(1149, false),

        HELP(1150, true),
        HOMENETWORK_SETTING(1151, true),
        SETTING_LICENSE(1158, true),
        SETTING_VERSION(1159, true),
        COMMON_POPUP(1160, false),
        COMMON_POPUP_VARIABLE(1161, false),
        COMMON_POPUP_VIRTICAL(1170, false),
        VIBRATION(1190, true),
        SUB_CHANNEL(1200, true),

        // キャリア壁紙切替
        CARRIER_SKIN_CHANGE(1210, true),
        /**
         * Id 1124 falls in the 1120s range even though it is declared with the 1210 group;
         * decode(1124) returns this constant.
         */
        CARRIER_COURSE(1124, true),

        LAUNCH(1260 , true), // SDB Remoteの起動画面(ランチャー画面)

        // 汎用ポップアップ(1ボタン)
        COMMON_POPUP_SCREEN_1BUTTON(1211, false),

        // 起動設定画面
        START_SETTING_MENU(1220, true),
        // 予約可能画面
        CSP_SETTING_MENU(1221, true),
        // 最終操作からの通電時間設定
        POPUP_NO_OPERATION_TIMER_SETTIMG(1222, false),

        // アポレコ予約・重複予約時の異なるオペレーター通知用
        DIFFERENT_OPERATOR_CONFIRMATION(1230, false), //GAもvoid

        //汎用ポップアップ(2ボタン)
        COMMON_POPUP_SCREEN_2BUTTON(1240, false), //視聴開始用、視聴開始の成功を知らせる専用のhistoryを持つ

        // 基本ガイダンス遷移ヒストリ
        STARTUP_GUIDANCE_HISTORY(1241, true),

        // GA Agreementダイアログ
        GA_AGREEMENT(1242, false), //GAはPVとは関係のないコードとしている

        // DMSアクセス権限設定ダイアログ
        SETTING_DMS_ACCESS_PERMISSION(1243, true),
        // 不明瞭な項目用に使用する番号。
        // 必要であれば値をつけて履歴を保持してもらいたい。
        NOT_LINK(2000, false),

        // フルスクリーン -> 他の画面へ遷移時、同じ画面に戻らないようにするたのフラグ
        BEFORE_FULL_SCREEN(2001, false),

        // 次のPrivateModeに設定されたPVNumberをもつ画面に戻る
        BEFORE_SCREEN_BY_NUMBER(2002, false),

        // EPGアプリを終了して表示中の画面に戻る
        EPG_APP_STOP(2003, false),
        /**
         * This semicolon ends the constant list; the trailing comma after the last constant is
         * legal Java and lets entries be added without editing the line before.
         */
        ;

        /**
         * Screen id that encode returns and decode matches.
         */
        private final Integer mNumber;
        private final boolean mIsFullScreen;
        /**
         * True unless a three- or four-argument constructor passes false.
         */
        private final boolean mIsFrontLayerPopup;
        /**
         * Only the four-argument constructor can make this false, and its one user passes true, so
         * every declared constant keeps history.
         */
        private final boolean mEnableHistory;

        /**
         * Two-argument form: the popup and history flags are both true, so EPG_MAIN(70, true) is
         * full-screen, a front-layer popup and keeps history.
         */
        CODE(int number, boolean isFullScreen) {
            mNumber = number;
            mIsFullScreen = isFullScreen;
            mIsFrontLayerPopup = true;
            mEnableHistory = true; //デフォルトはヒストリは残す
        }
        /**
         * Three-argument form: the caller sets the popup flag and history stays true, so
         * PLAYER_MENU(5, false, false) is neither full-screen nor a popup.
         */
        CODE(int number, boolean isFullScreen, boolean isFrontLayerPopup) {
            mNumber = number;
            mIsFullScreen = isFullScreen;
            mIsFrontLayerPopup = isFrontLayerPopup;
            mEnableHistory = true; //デフォルトではヒストリは残す
        }
        /**
         * History comes before the popup flag in the arguments, the reverse of the order in which
         * the fields are declared.
         */
        CODE(int number, boolean isFullScreen, boolean enableHistory, boolean isFrontLayerPopup) {
            mNumber = number;
            mIsFullScreen = isFullScreen;
            mIsFrontLayerPopup = isFrontLayerPopup;
            mEnableHistory = enableHistory;
        }

        /*
         * return: Integer
         */
        @Override
        public Integer encode() {
            return mNumber;
        }

        /*
         * number: Integer
         * return: CODE
         */
        public static CODE decode(Integer number) {
            // Takes a boxed Integer, unlike the int parameter of the other CODE decoders in this
            // package; decode(900) returns TOP.
            return sDecoder.decode(number);
        }

        /*
         * Full画面かを返す
         */
        public boolean isFullScreen() {
            // Set from the second constructor argument in every form.
            return mIsFullScreen;
        }
        /*
         * ヒストリー保持を返す
         */
        public boolean isEnableHistory() {
            // Returns the four-argument constructor's value, or true from the shorter forms.
            return mEnableHistory;
        }
        /*
         * ポップアップかを返す
         */
        public boolean isFrontLayerPopup() {
            // True for constants built with two arguments; the nine three-argument constants, such
            // as FOOTER_LINK, all pass false.
            return mIsFrontLayerPopup;
        }

        /**
         * Declared after the constants, so values() already holds all of them when the decoder is
         * built during class initialization.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder = EnumDecoder.create(CODE.values());
    }

    /**
     * Assigned once in the static block; get on a code with no entry, such as TOP, returns null.
     */
    public static final Map<CODE, ScreenName> PV_MAP;
    static {
        // Filled as a local map first, so the public field only ever holds the wrapped view.
        Map<CODE, ScreenName> map = new HashMap<>();
        map.put(CODE.HOME,                    ScreenName.Home);
        // Codes can share one ScreenName: both player-menu codes map to RendererChange.
        map.put(CODE.PLAYER_MENU,             ScreenName.RendererChange);
        map.put(CODE.PLAYER_MENU_VIDEO_SITE,  ScreenName.RendererChange);
        map.put(CODE.EPG_MAIN,                ScreenName.Epg);
        map.put(CODE.PROGRAM_DETAIL,          ScreenName.ProgramDetail);
        map.put(CODE.POPUP_RESERVE_EVENT,     ScreenName.ReserveProgram);
        map.put(CODE.POPUP_RESERVE_DATE,      ScreenName.ReserveDatetime);
        map.put(CODE.RESERVE_DELETE,          ScreenName.DeleteReservation);
        map.put(CODE.RECORDING_DETAIL,        ScreenName.RecordDetail);
        map.put(CODE.RECORD_PLAYR,            ScreenName.RecordPlayerController);
        map.put(CODE.RECORDING_DELETE,        ScreenName.DeleteRecord);
        map.put(CODE.SEARCH_BY_KEYWORD,       ScreenName.SearchBykeyword);
        map.put(CODE.SEARCH_PERSON_CANDIDATE, ScreenName.SearchByPerson);
        map.put(CODE.SEARCH_GENRE,            ScreenName.SearchByMainGenre);
        map.put(CODE.SEARCH_SUB_GENRE,        ScreenName.SearchBySubGenre);
        map.put(CODE.REMOTE_GESTURE,          ScreenName.RemoteControllerPad);
        map.put(CODE.REMOTE_HARD,             ScreenName.RemoteControllerFullKey);
        map.put(CODE.INPUT_TEXT_HELP,         ScreenName.TextInput);
        map.put(CODE.FOOTER_LINK,             ScreenName.LinkList);
        map.put(CODE.APP_CONTENTS,            ScreenName.ApplicationList);
        map.put(CODE.FAVORITE_LIST,           ScreenName.FavoriteList);
        map.put(CODE.FOOTER_TOOL_LIST,        ScreenName.OtherTools);
        map.put(CODE.CARRIER_COURSE,          ScreenName.SettingOperatorCourse);
        map.put(CODE.START_SETTING_MENU,      ScreenName.SettingConnectPlay);
        map.put(CODE.PARENTAL_CONFIRMATION,   ScreenName.SettingParentalControl);
        map.put(CODE.GENRE_COLOR,             ScreenName.SettingGenreClassification);
        map.put(CODE.MODE_CHANGE,             ScreenName.SettingFirstScreen);
        map.put(CODE.CARRIER_SKIN_CHANGE,     ScreenName.SettingWallpaper);
        map.put(CODE.VIBRATION,               ScreenName.SettingVibration);
        map.put(CODE.SUB_CHANNEL,             ScreenName.SettingSubChannel);
        map.put(CODE.STARTUP_GUIDANCE_HISTORY,ScreenName.SettingIntroduction);
        map.put(CODE.HELP,                    ScreenName.SettingHelp);
        map.put(CODE.AUID_INPUT_HELP,         ScreenName.SettingAuIdInputAssist);
        map.put(CODE.REC_DUBBING_SETTING,     ScreenName.SettingRecordingDubbing);
        map.put(CODE.HOMENETWORK_SETTING,     ScreenName.SettingHomeNetwork);
        // The unmodifiable wrapper makes any put through PV_MAP throw
        // UnsupportedOperationException at run time.
        PV_MAP = Collections.unmodifiableMap(map);
    }
}
