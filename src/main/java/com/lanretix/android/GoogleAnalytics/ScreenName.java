package com.lanretix.android.GoogleAnalytics;

/**
 * Screen definition
 */
public enum ScreenName {
	// ホーム
	Home("A001_ホーム"),

	// 再生先切替
	RendererChange("A002_再生先切替"),

	// 現在放送中番組表 グリッド
	OnAirGrid("A003_現在放送中番組表_グリッド"),

	// 現在放送中番組表 リスト
	OnAirList("A004_現在放送中番組表_リスト"),

	// 番組表
	Epg("A005_番組表"),

	// 番組詳細
	ProgramDetail("A006_番組詳細"),

	// おすすめ番組
	RecommendProgram("A007_おすすめ番組"),

	// 特集番組
	FeatureProgram("A008_特集番組"),

	// 予約一覧 グリッド
	ReservationGrid("A009_予約一覧_グリッド"),

	// 予約一覧 リスト(通常)
	ReservationList("A010_予約一覧_リスト(通常)"),

	// 番組指定予約
	ReserveProgram("A012_番組指定予約"),

	// 日時指定予約
	ReserveDatetime("A013_日時指定予約"),

	// 予約削除
	DeleteReservation("A014_予約削除"),

	// 録画一覧 グリッド
	RecordGrid("A015_録画一覧_グリッド"),

	// 録画一覧 リスト(通常)
	RecordList("A016_録画一覧_リスト(通常)"),

	// 録画番組詳細
	RecordDetail("A018_録画番組詳細"),

	// 走行系リモコン
	RecordPlayerController("A019_走行系リモコン"),

	// 録画削除
	DeleteRecord("A020_録画削除"),

	// キーワード検索
	SearchBykeyword("A021_キーワード検索"),

	// 人物検索
	SearchByPerson("A022_人物検索"),

	// ジャンル検索
	SearchByMainGenre("A023_ジャンル検索"),

	// サブジャンル検索
	SearchBySubGenre("A024_サブジャンル検索"),

	// 放送検索結果 リスト(通常)
	SearchResultProgram("A025_放送検索結果_リスト(通常)"),

	// 録画検索結果 リスト(通常)
	SearchResultRecord("A027_録画検索結果_リスト(通常)"),

	// ホームネットワーク検索結果 リスト(通常)
	SearchResultHomeNetwork("A029_ホームネットワーク検索結果_リスト(通常)"),

	// 動画サイト検索結果
	SearchResultVideoSite("A031_動画サイト検索結果"),

	// ビデオパス検索結果
	SearchResultVideoPass("A032_ビデオパス検索結果"),

	// インターネット検索結果
	SearchResultInternet("A033_インターネット検索結果"),

	// パット画面
	RemoteControllerPad("A034_パット画面"),

	// フルキー画面
	RemoteControllerFullKey("A035_フルキー画面"),

	// ヘルプ
	Help("A036_ヘルプ"),

	// 文字入力
	TextInput("A037_文字入力"),

	// リンク
	LinkList("A038_リンク"),

	// 連携アプリ
	ApplicationList("A039_連携アプリ"),

	// お気に入り
	FavoriteList("A040_お気に入り"),

	// その他
	OtherTools("A041_その他"),

	// 事業者/コース設定
	SettingOperatorCourse("A042_事業者/コース設定"),

	// ConnectPlay機器設定
	SettingConnectPlay("A043_ConnectPlay機器設定"),

	// パレンタル設定
	SettingParentalControl("A044_パレンタル設定"),

	// ジャンル色分け設定
	SettingGenreClassification("A045_ジャンル色分け設定"),

	// 起動画面設定
	SettingFirstScreen("A046_起動画面設定"),

	// 背景画像設定
	SettingWallpaper("A047_背景画像設定"),

	// 振動設定
	SettingVibration("A048_振動設定"),

	// サブチャンネル設定
	SettingSubChannel("A049_サブチャンネル設定"),

	// 起動時のご案内履歴
	SettingIntroduction("A054_起動時のご案内履歴"),

	// ヘルプ
	SettingHelp("A055_ヘルプ"),

	// au ID入力支援
	SettingAuIdInputAssist("A070_au ID入力支援"),

	// Wi-Fi自動接続設定
	SettingWiFiAutoConnection("A071_Wi-Fi自動接続設定"),

	// 録画・ダビング設定
	SettingRecordingDubbing("A072_録画・ダビング設定"),

	// ホームネットワーク設定
	SettingHomeNetwork("A073_ホームネットワーク設定");

	/**
	 * Screen label with a code prefix, e.g. "A001_ホーム" for Home. Codes are not contiguous: A011,
	 * A017, A026 and others have no entry.
	 */
	public final String value;

	/**
	 * Each label is stored as given; no check keeps the prefixes unique or ordered.
	 */
	private ScreenName(String name) {
		value = name;
	}
}
