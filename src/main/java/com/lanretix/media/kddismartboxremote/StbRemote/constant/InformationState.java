package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

/**
 * Maps each information code to the numeric code that is shown. Several codes share one number,
 * for example 203001 and 209001.
 */
public final class InformationState {

	// CODEとエラーコードを紐付けるMap
	public static final EnumMap<InformationState.CODE, Integer> MAP = new EnumMap<>(CODE.class);
	
	static {
		// Codes with no entry here get null from MAP.get. These include DB02101_DATA_STATUS,
		// NW03002_HTTP_RESPONSE, EPG04002_MSG, RSV00000_DELETE_EASY and PROGRAM_DETAIL.
		MAP.put(CODE.AP00001_UNDEFINED 					, 200001);
		MAP.put(CODE.AP00002_FONT_NOT_FOUND 			, 200002);
		MAP.put(CODE.PRG_MGR_UNDEFINED  				, 203001);
		MAP.put(CODE.CP01001_UNDEFINED 					, 203001);
		MAP.put(CODE.DB02001_UNDEFINED 					, 203001);
		MAP.put(CODE.NW03001_UNDEFINED 					, 203001);
		MAP.put(CODE.DL04001_UNDEFINED 					, 203001);
		MAP.put(CODE.CF05001_UNDEFINED 					, 203001);
		MAP.put(CODE.RM06001_UNDEFINED 					, 206001);
		MAP.put(CODE.SR08001_UNDEFINED 					, 208001);
		MAP.put(CODE.AD09001_UNDEFINED 					, 209001);
		MAP.put(CODE.MA10001_UNDEFINED 					, 210001);
		MAP.put(CODE.EPG04001_UNDEFINED					, 209001);
		MAP.put(CODE.REC05001_UNDEFINED				    , 205001);
		MAP.put(CODE.HDR05011_UNDEFINED				    , 205011);
		// RSV00000_LIST shares 210001 with MA10001_UNDEFINED, and the DATE and EVENT codes share
		// 210003, so the number alone cannot tell these constants apart.
		MAP.put(CODE.RSV00000_LIST						, 210001);
		MAP.put(CODE.RSV00000_DELETE_LIST				, 210002);
		MAP.put(CODE.RSV00000_DATE						, 210003);
		MAP.put(CODE.RSV00000_EVENT						, 210003);
		MAP.put(CODE.RSV00000_DATE_EASY					, 210004);
		MAP.put(CODE.RSV00000_EVENT_EASY				, 210005);
		MAP.put(CODE.CTL08001_UNDEFINED					, 209001);
		MAP.put(CODE.SRH09001_UNDEFINED					, 209001);

		// 時計画面で使用
		MAP.put(CODE.CV26001_UNDEFINED					, 226001);
		MAP.put(CODE.CV26002_CLOCK_VIEW_NEVER_UPDATE	, 226002);
	}

	private InformationState() {

	}

	/**
	 * The constants have no explicit numbers; their display number comes only from MAP.
	 */
	public enum CODE {
		// Application (AP)
		AP00001_UNDEFINED,          		// アプリケーションレベル 未定義エラー
		AP00002_FONT_NOT_FOUND,     		// フォントが見つからないエラー
        // Program Manager (PRG_MGR)
        PRG_MGR_UNDEFINED,          		// プログラムマネージャレベル 未定義エラー
        // Control Plane (CP)
        CP01001_UNDEFINED,          		// コントロールプレーンレベル 未定義エラー
        // Database (DB)
        DB02001_UNDEFINED,          		// データベースレベル 未定義エラー
        DB02101_DATA_STATUS,          		// データベースレベル ステータス
        DB02102_DATA_CHANNEL,          		// データベースレベル
        DB02102_DATA_PROGRAM,          		// データベースレベル
        // Network (NW)
        NW03001_UNDEFINED,          		// ネットワークレベル 未定義エラー
        NW03002_HTTP_RESPONSE,      		// Response エラーメッセージ表示用
        NW03003_HTTP_REQUEST,			// Request エラーメッセージ表示用
        // Definition Layer (DL)
        DL04001_UNDEFINED,          		// 規約定義レベル 未定義エラー
        // Conformance Layer (CF)
        CF05001_UNDEFINED,          		// 規約適合性レベル 未定義エラー
        // Remote Layer (RM)
        RM06001_UNDEFINED,          		// リモートレベル 未定義エラー
        // SettingRemote Service (SR)
        SR08001_UNDEFINED,          		// セッティングリモートレベル 未定義エラー
        // Authentification
        AD09001_UNDEFINED,         	 		// 認証レベル 未定義エラー
        MA10001_UNDEFINED,					// 予約件数
        //EPG
        EPG04001_UNDEFINED,					// EPGレベル 未定義エラー
        EPG04002_MSG,						// EPG情報画面：エラーメッセージ
        //REC
		REC05001_UNDEFINED,					// 録画レベル　未定義エラー
		HDR05011_UNDEFINED,					// ヘッダー情報変更失敗
		RSV00000_LIST,						// 予約リスト(予約表示),
		RSV00000_DELETE_LIST,				// 予約一覧メッセージ(削除)
		RSV00000_DATE,						// 予約不可のメッセージ(日時指定)
		RSV00000_EVENT,						// 予約不可のメッセージ(イベント定)
		RSV00000_DATE_EASY,					// 予約不可のメッセージ(日時指定簡単)
		RSV00000_EVENT_EASY,				// 予約不可のメッセージ(イベント指定簡単)
		RSV00000_DELETE_EASY,				// 予約一覧メッセージ(削除)
		PROGRAM_DETAIL,						// プログラム詳細画面
		CTL08001_UNDEFINED,					// マニュアル録画詳細 未定義エラー
		SRH09001_UNDEFINED, 				// 検索画面
		CV26001_UNDEFINED, 					// 時計画面 詳細画面
		CV26002_CLOCK_VIEW_NEVER_UPDATE; 	// 時計画面 一度も更新されていない


        /**
         * An empty trailing constant list after the semicolon; Java accepts this as-is.
         */
        ;
	}
}
