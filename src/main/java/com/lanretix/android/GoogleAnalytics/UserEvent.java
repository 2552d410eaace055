/*
 * Lists each tracked user action as a fixed triple of category, action and label strings. The
 * category repeats the code and title of a ScreenName value without any grid or list suffix. The
 * action names the tapped control, often with its button number, and the label names the flow it
 * leads to. GASingleton.sendUserEvent accepts these constants but logs only the constant name.
 */
package com.lanretix.android.GoogleAnalytics;

/**
 * User event definition
 */
public enum UserEvent {
	Home_StvbPower("A001_ホーム", "STVB電源ON/OFF(ボタン２)", "STVB本体電源ON/OFF切り替え"),

	OnAir_Select("A003_現在放送中番組表", "番組コンテンツ(放送番組リスト)", "番組視聴開始導線"),

	OnAir_Detail("A003_現在放送中番組表", "番組詳細(ボタン１)", "番組詳細画面遷移"),

	OnAir_Menu("A003_現在放送中番組表", "メニュー(ボタン２)", "メニュー画面遷移"),

	Epg_Select("A005_番組表", "番組コンテンツ(ラテ欄)", "番組詳細画面遷移"),

	Epg_Menu("A005_番組表", "メニュー(ボタン１)", "メニュー画面遷移"),

	ProgramDetail_ViewingReserve("A006_番組詳細", "視聴予約(ボタン１)", "視聴予約導線"),

	ProgramDetail_RecordingReserve("A006_番組詳細", "録画予約(ボタン２)", "録画予約導線"),

	ProgramDetail_ManualReserve("A006_番組詳細", "詳細予約(ボタン３)", "番組指定予約画面遷移"),

	/**
	 * Shares its category with ProgramDetail_ViewingReserve but has a different button 1 action
	 * and label. The two constants after it repeat the strings of ProgramDetail_RecordingReserve
	 * and ProgramDetail_ManualReserve, so only the constant name separates those pairs.
	 */
	ProgramDetail_OnAir_Viewing("A006_番組詳細", "見る(ボタン１)", "番組視聴開始導線"),

	ProgramDetail_OnAir_Recording("A006_番組詳細", "録画予約(ボタン２)", "録画予約導線"),

	ProgramDetail_OnAir_ManualReserve("A006_番組詳細", "詳細予約(ボタン３)", "番組指定予約画面遷移"),

	ProgramDetail_Favorite("A006_番組詳細", "お気に入り(ボタン４)", "お気に入り追加導線"),

	ReserveList_Detail("A009_予約一覧", "番組詳細(ボタン１)", "番組詳画面遷移"),

	ReserveList_DatetimeReserve("A009_予約一覧", "新規日時指定予約(ボタン２)", "日時指定予約画面遷移"),

	ReserveList_Remove("A009_予約一覧", "予約削除(ボタン３)", "予約削除画面遷移"),

	/**
	 * Both sort constants share the same label and a button 2 action, and differ only in the
	 * action text.
	 */
	ReserveList_SortByChannel("A009_予約一覧", "チャンネル昇順(ボタン２)", "予約一覧画面遷移"),

	ReserveList_SortByDatetime("A009_予約一覧", "日付昇順(ボタン２)", "予約一覧画面遷移"),

	ReserveProgram_Determine("A012_番組指定予約", "決定(ボタン１)", "視聴or録画登録導線"),

	ReserveProgram_Cancel("A012_番組指定予約", "キャンセル(ボタン２)", "視聴or録画登録キャンセル"),

	ReserveProgram_NewDatetimeReserve("A012_番組指定予約", "新規日時指定予約(ボタン２)", "日時指定予約画面遷移"),

	ReserveProgram_AutomaticReserve("A012_番組指定予約", "探して毎回予約(ボタン２)", "探して毎回予約"),

	ReserveProgram_RecordingMode("A012_番組指定予約", "録画モード(ボタン２)", "録画モード選択"),

	ReserveDatetime_Determine("A013_日時指定予約", "決定(ボタン１)", "視聴or録画登録導線"),

	ReserveDatetime_Cancel("A013_日時指定予約", "キャンセル(ボタン２)", "視聴or録画登録キャンセル"),

	RecordList_Menu("A015_録画一覧", "メニュー(ボタン４)", "メニュー画面遷移"),

	RecordList_Dubbing("A015_録画一覧", "ダビング(ボタン５)", "ダビング処理開始導線"),

	TapRecordingDetail_Watch("A018_録画番組詳細", "見る(ボタン１)", "番組視聴開始導線"),

	TapRecordingDetail_Dubbing("A018_録画番組詳細", "ダビング(ボタン２)", "ダビング処理開始導線"),

	TextInput_Microphone("A037_文字入力", "マイク(ボタン１)", "マイクによる入力の導線"),

	ApplicationList_Select("A039_連携アプリ", "アプリ01", "アプリ起動"),

	OtherTools_Sort("A041_その他", "並べ替え", null),

	SettingRecordingDubbing_RecordingMode("A072_録画・ダビング設定", "デフォルト録画モード", null),

	SettingRecordingDubbing_ReceiveDubbing("A072_録画・ダビング設定", "ダビング受信設定", null),

	SettingHomeNetwork_Player("A073_ホームネットワーク設定", "STRPlayer設定", null);

	public final String category;
	public final String action;
	/**
	 * Null for OtherTools_Sort and the three constants after it, so code reading label must allow
	 * for null.
	 */
	public final String label;

	private UserEvent(String cate, String act, String lab) {
		category = cate;
		action = act;
		label = lab;
	}
}
