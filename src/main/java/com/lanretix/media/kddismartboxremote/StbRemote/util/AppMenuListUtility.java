/*
 * Defines the ordered settings-menu rows, each tied to the screen id it opens, together with int
 * positions for the list arrays. getMenuWithPosition turns a list position into a row by enum
 * ordinal, and getMenuWithScreenId goes the other way by linear search. The int constants index
 * separate arrays of 14 and 5 items and are not enum ordinals: SETTING_WIFI is 3 as an int but has
 * ordinal 13 in the enum.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

/**
 * アプリケーションメニューリストの表示内容制御クラス
 */
public final class AppMenuListUtility {
    /**
     * Declaration order is the list order, so position n maps to the n-th constant. The
     * section-title rows and SETTING_WIFI all carry MENU_LIST, so that id does not identify a
     * single row.
     */
    public enum SettingsMenuListBox {
        /**
         * Ordinal 0, the first of five section-title rows; the titles sit at ordinals 0, 3, 5, 8
         * and 10.
         */
        SETTING_SECTION_TITLE_FIRST(ScreenIdType.CODE.MENU_LIST),
        SETTING_CARRIER_COURCE_BOX(ScreenIdType.CODE.CARRIER_COURSE),
        SETTING_MENU_BOX(ScreenIdType.CODE.START_SETTING_MENU),

        SETTING_SECTION_TITLE_SECOND(ScreenIdType.CODE.MENU_LIST),
        /** イベント_ピンコード設定画面 */
        SETTING_PARENTAL_BOX(ScreenIdType.CODE.PARENTAL_CONFIRMATION),

        SETTING_SECTION_TITLE_THIRD(ScreenIdType.CODE.MENU_LIST),
        SETTING_MODE_BOX(ScreenIdType.CODE.MODE_CHANGE),
        SETTING_SUB_CHANNEL_BOX(ScreenIdType.CODE.SUB_CHANNEL),

        SETTING_SECTION_TITLE_FOURTH(ScreenIdType.CODE.MENU_LIST),
        SETTING_REC_DUBBING_BOX(ScreenIdType.CODE.REC_DUBBING_SETTING),

        SETTING_SECTION_TITLE_FIFTH(ScreenIdType.CODE.MENU_LIST),
        GUIDANCE_HISTORY_BOX(ScreenIdType.CODE.STARTUP_GUIDANCE_HISTORY),
        APP_CONTENTS_BOX(ScreenIdType.CODE.APP_CONTENTS),

        /**
         * Ordinal 13; it shares MENU_LIST with the section titles, so getMenuWithScreenId can
         * never return it.
         */
        SETTING_WIFI(ScreenIdType.CODE.MENU_LIST),

        HELP_BOX(ScreenIdType.CODE.HELP),

        SETTING_LICENSE(ScreenIdType.CODE.SETTING_LICENSE),
        SETTING_VERSION(ScreenIdType.CODE.SETTING_VERSION),

        SETTING_GENRE_COLOR(ScreenIdType.CODE.GENRE_COLOR),
        //スキン切り替え
        SETTING_SKIN(ScreenIdType.CODE.CARRIER_SKIN_CHANGE),
        //バイブレーション設定
        SETTING_VIBRATION(ScreenIdType.CODE.VIBRATION),

        //ホームネットワーク設定
        SETTING_HOME_NETWORK(ScreenIdType.CODE.HOMENETWORK_SETTING),
        /**
         * Inserting a constant above this terminator shifts the ordinal of every later constant,
         * which changes what getMenuWithPosition returns for those positions.
         */
        ;

        /**
         * Set once by the constructor and read through getScreenId.
         */
        ScreenIdType.CODE mScreenId;

        SettingsMenuListBox(ScreenIdType.CODE id){
            mScreenId = id;
        }

        public ScreenIdType.CODE getScreenId(){
            return mScreenId;
        }

        public static SettingsMenuListBox getMenuWithPosition(int position) {
            // values() returns a fresh array of the 21 constants on each call; a position below 0
            // or above 20 throws ArrayIndexOutOfBoundsException. For example, position 4 gives
            // SETTING_PARENTAL_BOX.
            return SettingsMenuListBox.values()[position];
        }

        public static SettingsMenuListBox getMenuWithScreenId(final ScreenIdType.CODE screenId) {

            // Compares by identity, which is exact for enum constants, and returns the first match
            // in declaration order; for MENU_LIST that is SETTING_SECTION_TITLE_FIRST.
            for (SettingsMenuListBox sb : SettingsMenuListBox.values()) {
                if (screenId == sb.getScreenId()) {
                    return sb;
                }
            }

            // Reached when no constant carries screenId, including a null argument, so callers
            // must handle null.
            return null;
        }
    }


    /** 設定メニュー一覧の項目数 */
    public static final int MENU_LIST_NUMBER = 14;
    /** 設定メニュー一覧の項目数(スティック非装着時) */
    public static final int STICK_MENU_LIST_NUMBER = 5;

    /** 持ち主設定 */
    @Deprecated
    public static final int REGIST_AUID = 2;

    /** 配列上でのポジション指定 >> carrier_course */
    public static final int SETTING_CARRIER_COURCE = 0;
    /** 配列上でのポジション指定 >> setting_menu */
    public static final int SETTING_MENU = 1;
    /** 配列上でのポジション指定 >> 無線LAN設定 */
    public static final int SETTING_WIFI = 3;
    /** 配列上でのポジション指定 >> ピンコード設定 */
    public static final int SETTING_PARENTAL = 4;
    /** 配列上でのポジション指定 >> ジャンルカラー設定 */
    public static final int SETTING_GENRE_COLOR = 5;
    /** 配列上でのポジション指定 >> 動作モード設定 */
    public static final int SETTING_MODE = 6;
    /** 配列上でのポジション指定 >> 録画ダビング設定 */
    public static final int SETTING_REC_DUBBING = 7;
    /** 配列上でのポジション指定 >> スキン変更設定 */
    public static final int SETTING_SKIN = 8;
    /** 配列上でのポジション指定 >> バイブレーション設定 */
    public static final int SETTING_VIBRATION = 9;
    /** 配列上でのポジション指定 >> 副チャンネル設定 */
    public static final int SETTING_SUB_CHANNEL = 10;
    /** 配列上でのポジション指定 >> ホームネットワーク設定 */
    public static final int SETTING_HOME_NETWORK = 11;
    /** 配列上でのポジション指定 >> 起動時案内履歴表示 */
    public static final int GUIDANCE_HISTORY = 12;
    /** 配列上でのポジション指定 >> ヘルプ */
    public static final int HELP = 13;

    //スティック非装着時の配列
    /** 配列上でのポジション指定 >> スティック非装着時設定メニュー */
    public static final int STICK_SETTING_MENU = 0;
    /** 配列上でのポジション指定 >> 無線LAN設定(スティック非装着) */
    public static final int STICK_SETTING_WIFI = 1;
    /** 配列上でのポジション指定 >> スキン変更設定(スティック非装着) */
    public static final int STICK_SETTING_SKIN = 2;
    /** 配列上でのポジション指定 >> バイブレーション設定(スティック非装着) */
    public static final int STICK_SETTING_VIBRATION = 3;
    /** 配列上でのポジション指定 >> ヘルプ(スティック非装着) */
    public static final int STICK_HELP = 4;
}
