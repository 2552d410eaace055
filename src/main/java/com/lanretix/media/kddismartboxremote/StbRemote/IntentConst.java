package com.lanretix.media.kddismartboxremote.StbRemote;

/**
 * Intent用変数定義クラス
 */
public final class IntentConst {
    /**
     * Private constructor; the class only holds constants and is never instantiated.
     */
    private IntentConst() {
    }

    /**
     * Intentの展開先
     */
	public static final String PACKAGE = "com.lanretix.media.gp.kddismartboxremote.StbRemote";

	/** インテント出発先指定(メイン) */
	public static final String KEY_MAIN = "main";

	/** インテント出発先指定(番組一覧) */
	public static final String KEY_EPG_MAIN = "RemoteEpgMain";
	/** インテント出発先指定(番組予約リスト) */
	public static final String KEY_RECORD_LIST = "RemoteRecordList";

	/** インテント出発先指定(再生) */
	public static final String KEY_PLAYBACK_SCREEN = "RemotePlayback";

	/** インテント出発先指定(トラック) */
	public static final String KEY_TRACK_SCREEN = "RemoteTrack";

	/** インテント出発先指定(チャンネル選択) */
	public static final String KEY_SELECT_CHANNEL_SCREEN = "RemoteSelectChannal";

	/** インテント出発先指定(フリック入力) */
	public static final String KEY_FLICK_SCREEN = "RemoteFlick";

	/**
	 * インテント出発先指定(テキスト入力)
	 */
	public static final String KEY_INPUT_TEXT_SCREEN = "InputTextHelp";

	/** インテント出発先指定(直前の表示画面) */
	public static final String KEY_PREVIOUS_SCREEN = "PreviousScreen";

	/** Intent KEY Favorite ID */
	public static final String FAVORITE_KEY = ".favorite";
	/** Intent KEY Favorite Extra ID */
	public static final String FAVORITE_EXTRA_KEY = "data";

	/** 番組予約リストで選択されたデータのキー */
	public static final String ENTRY_KEY = ".entry";
	/** intent key Event ID */
	public static final String EVENT_ID_KEY = ".event_id";
	/** intent key Start DateTime */
	public static final String START_DATETIME_KEY = ".start_datetime";
	/** intent key Service ID */
	public static final String SERVICE_ID_KEY = ".service_id";
	/** intent key Network ID */
	public static final String NETWORK_ID_KEY = ".network_id";
	/** save time format */
	public static final String START_DATETIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/** intent key Search Term */
	public static final String SEARCH_TERM_KEY = ".search_term";
}
