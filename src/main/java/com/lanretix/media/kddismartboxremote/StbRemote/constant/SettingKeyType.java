package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

/**
 * Every stored setting has a default text on its CODE constant and a storage key in STRING_MAP.
 * Both must be kept in step when a setting is added.
 */
public class SettingKeyType {

    /**
     * Every default is held as a String, even for flags and numbers such as "true", "50" or "0". A
     * reader has to parse the value back into the type it needs.
     */
    public enum CODE {
        DB_ACCESS_CHECK("Success"),
        /*データベースアクセス確認フラグ*/
        SR08_ACCESS_ID(""),
        /*  SR08KDDIアクセスID　*/
        EPG_VIEW_CHANNEL_NUM("7"),
        /* 表示チャンネル数 */
        EPG_DISPLAY_CHANNEL_NUM("8"),
        /* 1ページに一度に表示可能なチャンネル数 */
        EPG_VIEW_CHANNEL_TYPE(EpgViewChannelType.DEFAULT.encode()),
        /* 放送種別 */
        SR08_INIT_INFO_EXPIRE_DATE(""),
        /*SR08KDDI初期化情報 前回取得日 */
        SR08_SEED_INFO_EXPIRE_DATE(""),
        /*SR08KDDIシード情報 前回取得日 */
        SR08_GCN_OTD_GETTING_DATE(""),
        /* SR08 GCN OTD リモコン情報 前回取得日*/
        SR08_GCN_BSD_GETTING_DATE(""),
        /* SR08 GCN BSD リモコン情報 前回取得日*/
        SR08_GCN_CS1_GETTING_DATE(""),
        /* SR08 GCN CS1 リモコン情報 前回取得日*/
        SR08_GCN_CS2_GETTING_DATE(""),
        /* SR08 GCN CS2 リモコン情報 前回取得日*/
        SR08_GCN_JCN_GETTING_DATE(""),
        /* SR08 GCN JCN リモコン情報 前回取得日*/
        SR08_CATVPF_STATION_COURSE_LIST_DATE(""),
        /* SR08 CATV PF 局・コースリスト情報 前回取得日*/
        SR08_CATVPF_CHANNEL_LIST_DATE(""),
        /* SR08 CATV PF CATVチャンネルリスト情報 前回取得日*/
        SR08_SEED(""),
        /* SR08 シード */
        SR08_VCODE(""),
        /* SR08 ベンダーコード */
        SR08_GCN_CMC_GETTING_DATE(""),
        /* SR08 GCN CMC リモコン情報 前回取得日*/
        REMOTE_MODE(""),
        /* SR08取得リモコン位置(Unknown,Portrait,Landscape)*/
        REMOTE_SENSITIVITY("50"),
        /* リモコン感度(stickのみ)(0-100)*/
        CARRIER_COURSE("0"),
        /* コース選択フラグ */
        CARRIER_SKIN("0"),
        /* 事業者メニュースキン識別子 */
        STB_CONNECT("0"),
        /*  STB接続フラグ */
        PARENTAL("1"),
        /* ペアレンタルロックフラグ */
        PARENTAL_PASSWORD("1234"),
        /* ペアレンタルロックパスワード */
        OPERATOR_ID(""),
        /* 事業者ID */
        SUB_OPERATOR_ID(""),
        /* 中継事業者ID */
        OPERATOR_NAME(""),
        /* 事業者名 */
        OPERATOR_URL(""),
        /* 事業者URL */
        OPERATOR_ID_STICK("000"),
        /* 事業者ID (STICK) */
        SUB_OPERATOR_ID_STICK(""),
        /* 中継事業者ID (STICK)*/
        OPERATOR_NAME_STICK(""),
        /* 事業者名(STICK)*/
        OPERATOR_URL_STICK(""),
        /* 事業者URL(STICK) */
        APP_LIST_MENU("0"),
        /* 注目コンテンツ */
        PLAYER_SETTING("PLAYBACK_OWN_PLAYER"),
        /* プレイヤー設定 */
        NICT_VALUE(""),
        /* NICT時刻取得URL */
        SUB_CHANNEL("0"),
        /* 特別放送表示   */
        VIBRATION("0"),
        /* リモコンバイブレーション実行を許可するか否かの設定 */
        STB_POWER("0"),
        /* メイン画面の実行状態 */
        RE_CONNECT_NOTIFY("1"),
        /* 再接続の有無 */
        CARRIER_ID(""),
        /* 契約事業者ID */
        CARRIER_NAME(""),
        /* 契約事業者名 */
        COURSE_ID(""),
        /* 契約コースID */
        COURSE_NAME(""),
        /* 契約コース名 */
        STB_CONNECT_STATUS(""),
        /* STB接続状態(KEEP_CONNECT,CONNECTING,) */
        AP_CONNECT_SETTING("0"),
        /* アクセスポイントの接続設定(ON:0,OFF:1)*/
        VIDEO_SITE("0"),
        /* 設定サイト */

        RECORD_LIST_GRID_SETTING("true"),
        /* 録画リストグリッド表示設定 */
        RECORD_LIST_DMS_UUID(""),
        /* 録画リストDMS_UUID */
        RESERVE_LIST_GRID_SETTING("true"),
        /* 予約したリストグリッド表示設定 */

        AD_VISIBILITY_SEARCH("4"),
        /* 検索部の広告部分の表示(0:PC版のみ表示、1:スマートtv版のみ表示、2:全体共通表示、3:全体非表示、他:全体表示) */
        AD_VISIBILITY_RECOMMEND("4"),
        /* おすすめタブの広告部分の表示(0:PC版のみ表示、1:スマートtv版のみ表示、2:全体共通表示、3:全体非表示、他:全体表示) */
        AD_VISIBILITY_EPG("4"),
        /* 番組表の広告部分の表示(0:PC版のみ表示、1:スマートtv版のみ表示、2:全体共通表示、3:全体非表示、他:全体表示) */

        CONNECTED_DEVICE_TYPE("com.lanretix.stb.smartTVbox"),
        /*接続先端末種別(DB上のSTB_XXX) */

        //画面表示用設定フラグ
        INITIAL_STARTUP("true"),
        /*  初回起動フラグ */
        //追加フラグ(STRSポップアップ)START
        STRS_POWERON_POPUP_DISPLAY_STATUS("true"),
        /*  STRS電源ON時ポップアップの再表示有無 */
        STRS_POWERON_AUTO_CTRL("false"),
        /*  STRSポップアップからのSTRS自動制御クエリ送信実行の可否状態 */
        LOCATION_MESSAGE_REDISPLAY_STATUS("true"),
        /*  位置ズレポップアップの再表示有無 */
        //追加フラグ(STRSポップアップ)END

        //追加フラグ（STRSツマミ）START
        STR_DEFAULT_RECORDINGMODE("1"),
        /*  STR録画・バックアップ録画の選択状態（画面遷移・ファイル読み込みシナリオ共通） */
        DUBBING_DEFAULT_LOCATIONTYPE("2"),
        /**ローカル保存/外部保存の選択状態（ファイル読み込みシナリオ、ダビング・ムーブシナリオ、バックアップシナリオ共通）
         *  0:未選択
         *  1::本機保存
         *  2::カスタムメディア保存
         *  3:： カスタムサーバー保存
         */
        //追加フラグ（STRSツマミ）END

        //追加フラグ(アクセス許可ポップアップ)START
        STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS("true"),
        /*  STRS電源ON時アクセス許可ポップアップの再表示有無*/
        STRS_ACCESS_PERMISSION_AUTO_CTRL("false"),
        /*  アクセス許可ポップアップからのSTRS_POWER自動制御クエリ送信実行の可否状態 */
        //追加フラグ(アクセス許可ポップアップ)END

        //追加フラグ（STRSシナリオ内ポップアップ）START
        STRS_DUBBING_RECEIVE_SETTINGMODE("2"),
        /*  STRSシナリオ内での「ダビング・ムーブ受信設定」ポップアップの再表示位置 *
         1：項目非表示　
         2：項目表示　　　*/
        STRS_DUBBING_PERMISSION_SETTINGMODE("1"),
        /*  STRSシナリオ内での「ダビング・ムーブアクセス許可」ポップアップの再表示位置
         1：項目非表示　
         2：項目表示　　　*/
        @Deprecated
        STRS_DUBBING_PERMISSION_LAST_MACADDRESS("");
        /*  挿入完了時の相手MACアドレスのlast6byte*/
        //追加フラグ（STRSシナリオ内ポップアップ）END

        private final String mDefaultText;

        /**
         * Each default is fixed once, when the enum constant is created, and cannot change at
         * runtime.
         */
        private CODE(String defaultText) {
            this.mDefaultText = defaultText;
        }

        public String getDefaultText() {
            return this.mDefaultText;
        }
    }

    /**
     * An EnumMap holds only one key string per CODE. A CODE with no put here has no key, and get
     * returns null for it.
     */
    public static final EnumMap<CODE, String> STRING_MAP = new EnumMap<>(CODE.class);

    static {
        // The key strings are used exactly as written. Earlier ones are lower case and later ones
        // match the constant names, so changing any spelling means stored values are no longer
        // found under it. For example, SR08_CATVPF_STATION_COURSE_LIST_DATE is stored as
        // "sr08_cvtvpf_ope_getting_date", not as a spelling derived from its name.
        STRING_MAP.put(CODE.DB_ACCESS_CHECK, "db_access_check");
        /*データベースアクセス確認フラグ*/
        STRING_MAP.put(CODE.SR08_ACCESS_ID, "sr08_access_id");
        /*  SR08KDDIアクセスID　*/
        STRING_MAP.put(CODE.EPG_VIEW_CHANNEL_NUM, "epg_view_channel_num");
        /*EPG縦横軸表示時の表示チャンネル数*/
        STRING_MAP.put(CODE.EPG_DISPLAY_CHANNEL_NUM, "epg_display_channel_num");
        /*EPG表示時の1ページに一度に表示可能なチャンネル数*/
        STRING_MAP.put(CODE.EPG_VIEW_CHANNEL_TYPE, "epg_view_channel_type");
        /*EPG放送種別*/
        STRING_MAP.put(CODE.SR08_INIT_INFO_EXPIRE_DATE, "sr08_init_info_expire_date");
         /*SR08KDDI初期化情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_SEED_INFO_EXPIRE_DATE, "sr08_seed_info_expire_date");
        /*SR08KDDIシード情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_OTD_GETTING_DATE, "sr08_gcn_otd_getting_date");
        /* SR08 GCN OTD リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_BSD_GETTING_DATE, "sr08_gcn_bsd_getting_date");
        /* SR08 GCN BSD リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_CS1_GETTING_DATE, "sr08_gcn_cs1_getting_date");
        /* SR08 GCN CS1 リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_CS2_GETTING_DATE, "sr08_gcn_cs2_getting_date");
        /* SR08 GCN CS2 リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_CMC_GETTING_DATE, "sr08_gcn_cmc_getting_date");
        /*SR08 GCN CMC リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_GCN_JCN_GETTING_DATE, "sr08_gcn_jcn_getting_date");
        /* SR08 GCN JCN リモコン情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_CATVPF_STATION_COURSE_LIST_DATE, "sr08_cvtvpf_ope_getting_date");
        /* SR08 CATV PF 局・コースリスト情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_CATVPF_CHANNEL_LIST_DATE, "sr08_catvpf_channel_getting_date");
        /* SR08 CATV PF CATVチャンネルリスト情報 前回取得日*/
        STRING_MAP.put(CODE.SR08_SEED, "sr08_seed");
        /* SR08 シード */
        STRING_MAP.put(CODE.SR08_VCODE, "sr08_vcode");
        /* SR08 ベンダーコード */
        STRING_MAP.put(CODE.REMOTE_MODE, "REMOTE_MODE");
        /* SR08取得リモコン位置(Unknown,Portrait,Landscape)*/
        STRING_MAP.put(CODE.REMOTE_SENSITIVITY, "REMOTE_SENSITIVITY");
        /* リモコン感度(stickのみ)(0-100)*/
        STRING_MAP.put(CODE.CARRIER_COURSE, "CARRIER_COURSE");
        /* コース選択フラグ */
        STRING_MAP.put(CODE.CARRIER_SKIN, "CARRIER_SKIN");
        /* 事業者メニュースキン識別子 */
        STRING_MAP.put(CODE.STB_CONNECT, "STB_CONNECT");
        /*  STB接続フラグ */
        STRING_MAP.put(CODE.PARENTAL_PASSWORD, "PARENTAL_PASSWORD");
        /* ペアレンタルロックパスワード */
        STRING_MAP.put(CODE.PARENTAL, "PARENTAL");
        /* ペアレンタルロックフラグ */
        STRING_MAP.put(CODE.OPERATOR_ID, "OPERATOR_ID");
        /* 事業者ID */
        STRING_MAP.put(CODE.SUB_OPERATOR_ID, "SUB_OPERATOR_ID");
        /* 中継事業者ID */
        STRING_MAP.put(CODE.OPERATOR_NAME, "OPERATOR_NAME");
        /* 事業者名 */
        STRING_MAP.put(CODE.OPERATOR_URL, "OPERATOR_URL");
        /* 事業者URL */
        STRING_MAP.put(CODE.OPERATOR_ID_STICK, "OPERATOR_ID_STICK");
        /* 事業者ID (STICK) */
        STRING_MAP.put(CODE.SUB_OPERATOR_ID_STICK, "SUB_OPERATOR_ID_STICK");
        /* 中継事業者ID (STICK)*/
        STRING_MAP.put(CODE.OPERATOR_NAME_STICK, "OPERATOR_NAME_STICK");
        /* 事業者名(STICK)*/
        STRING_MAP.put(CODE.OPERATOR_URL_STICK, "OPERATOR_URL_STICK");
        /* 事業者URL(STICK) */
        STRING_MAP.put(CODE.APP_LIST_MENU, "APP_LIST_MENU");
        /* 注目コンテンツ */
        STRING_MAP.put(CODE.PLAYER_SETTING, "PLAYER_SETTING");
        /* プレイヤー設定 */
        STRING_MAP.put(CODE.NICT_VALUE, "NICT_VALUE");
        /* NICTからの差分情報格納 */
        STRING_MAP.put(CODE.SUB_CHANNEL, "SUB_CHANNEL");
        /* 特別放送表示 */
        STRING_MAP.put(CODE.VIBRATION, "VIBRATION");
        /* リモコンバイブレーションの実行を許可するか否かの設定 */
        STRING_MAP.put(CODE.STB_POWER, "STB_POWER");
        /* メイン画面の実行状態 */
        STRING_MAP.put(CODE.RE_CONNECT_NOTIFY, "RE_CONNECT_NOTIFY");
        /* 再接続の有無 */
        STRING_MAP.put(CODE.CARRIER_ID, "CARRIER_ID");
        /* 契約事業者ID */
        STRING_MAP.put(CODE.CARRIER_NAME, "CARRIER_NAME");
        /* 契約事業者名 */
        STRING_MAP.put(CODE.COURSE_ID, "COURSE_ID");
        /* 契約コースID */
        STRING_MAP.put(CODE.COURSE_NAME, "COURSE_NAME");
        /* 契約コース名 */
        STRING_MAP.put(CODE.STB_CONNECT_STATUS, "STB_CONNECT_STATUS");
        /* STB接続状態(KEEP_CONNECT,CONNECTING,) */
        STRING_MAP.put(CODE.AP_CONNECT_SETTING, "AP_CONNECT_SETTING");
        /* アクセスポイントの接続設定(ON:0,OFF:1)*/
        STRING_MAP.put(CODE.VIDEO_SITE, "VIDEO_SITE");
        /* 設定サイト */

        STRING_MAP.put(CODE.RECORD_LIST_GRID_SETTING, "RECORD_LIST_GRID_SETTING");
        /*  録画リストグリッド表示設定 */
        STRING_MAP.put(CODE.RECORD_LIST_DMS_UUID, "RECORD_LIST_DMS_UUID");
        /* 録画リストDMS_UUID */
        STRING_MAP.put(CODE.RESERVE_LIST_GRID_SETTING, "RESERVE_LIST_GRID_SETTING");
        /*  予約リストグリッド表示設定 */

        STRING_MAP.put(CODE.AD_VISIBILITY_SEARCH, "AD_VISIBILITY_SEARCH");
        /* 検索部の広告部分の表示 */
        STRING_MAP.put(CODE.AD_VISIBILITY_RECOMMEND, "AD_VISIBILITY_RECOMMEND");
        /* おすすめタブの広告部分の表示 */
        STRING_MAP.put(CODE.AD_VISIBILITY_EPG, "AD_VISIBILITY_EPG");
        /* 番組表の広告部分の表示 */

        STRING_MAP.put(CODE.CONNECTED_DEVICE_TYPE, "CONNECTED_DEVICE_TYPE");
        /*接続先端末種別 */

        //画面表示用設定フラグ
        STRING_MAP.put(CODE.INITIAL_STARTUP, "INITIAL_STARTUP");
        /* 初回起動フラグ */

        //追加フラグ(STRSポップアップ)
        STRING_MAP.put(CODE.STRS_POWERON_POPUP_DISPLAY_STATUS, "STRS_POWERON_POPUP_DISPLAY_STATUS");
        /* STRS電源ON時ポップアップの再表示有無 */
        STRING_MAP.put(CODE.STRS_POWERON_AUTO_CTRL, "STRS_POWERON_AUTO_CTRL");
        /* STRSポップアップからのSTRS自動制御クエリ送信実行の可否状態 */
        STRING_MAP.put(CODE.LOCATION_MESSAGE_REDISPLAY_STATUS, "LOCATION_MESSAGE_REDISPLAY_STATUS");
        /* 位置ズレポップアップの再表示有無 */

        //追加フラグ（STRSツマミ）
        STRING_MAP.put(CODE.STR_DEFAULT_RECORDINGMODE, "STR_DEFAULT_RECORDINGMODE");
        /*STR録画・バックアップ録画の選択状態（画面遷移・ファイル読み込みシナリオ共通） */
        STRING_MAP.put(CODE.DUBBING_DEFAULT_LOCATIONTYPE, "DUBBING_DEFAULT_LOCATIONTYPE");
        /*  ローカル保存/外部保存の選択状態（ファイル読み込みシナリオ、ダビング・ムーブシナリオ、バックアップシナリオ共通）
         *  0:未選択
         *  1::本機保存
         *  2::カスタムメディア保存
         *  3:： カスタムサーバー保存 */

        //追加フラグ(アクセス許可ポップアップ)
        STRING_MAP.put(CODE.STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS, "STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS");
        /* STRS電源ON時アクセス許可ポップアップの再表示有無 */
        STRING_MAP.put(CODE.STRS_ACCESS_PERMISSION_AUTO_CTRL, "STRS_ACCESS_PERMISSION_AUTO_CTRL");
        /* アクセス許可ポップアップからのSTRS_POWER自動制御クエリ送信実行の可否状態 */

        //追加フラグ（STRSシナリオ内ポップアップ）
        STRING_MAP.put(CODE.STRS_DUBBING_RECEIVE_SETTINGMODE, "STRS_DUBBING_RECEIVE_SETTINGMODE");
        /* STRSシナリオ内での「ダビング・ムーブ受信設定」ポップアップの再表示位置
         1：項目非表示　
         2：項目表示　　　*/
        STRING_MAP.put(CODE.STRS_DUBBING_PERMISSION_SETTINGMODE, "STRS_DUBBING_PERMISSION_SETTINGMODE");
        /*STRSシナリオ内での「ダビング・ムーブアクセス許可」ポップアップの再表示位置
         1：項目非表示　
         2：項目表示　　　*/
        STRING_MAP.put(CODE.STRS_DUBBING_PERMISSION_LAST_MACADDRESS, "STRS_DUBBING_PERMISSION_LAST_MACADDRESS");
        /* 挿入完了時の相手MACアドレスのlast6byte*/
    }

    /**
     * Not instantiable; only the nested enum and the static map are used.
     */
    private SettingKeyType() {

    }
}
