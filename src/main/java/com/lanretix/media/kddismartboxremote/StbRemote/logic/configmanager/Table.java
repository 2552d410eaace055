/*
 * Holds the schema of the app's local SQLite database: the file name and version, and seven
 * tables. Each table is a nested interface with column-name constants, a CREATE TABLE IF NOT
 * EXISTS and a DROP TABLE IF EXISTS statement, and a column-position map. CREATE_QUERY_MAP and
 * DROP_QUERY_MAP use the same keys 0 to 6 for the same tables, so one key yields both of a table's
 * statements. Three tables add DEFAULT_DATA seed rows. PURGE_QUERY is a String.format template;
 * SQLite reads LIMIT -1 as no limit, so with ordering TIMESTAMP DESC and 20 it keeps the 20
 * largest timestamps and deletes the rest.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import android.provider.BaseColumns;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.GenreColorType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * データベースに関する設定値を格納したクラス
 */
public final class Table {
	// データベース名
	public static final String DB_NAME = "stbremote.db"; //$NON-NLS-1$
	// データベースバーション
	public static final int DB_VERSION = 1;
	// 最大レコード超過時の削除用統合クエリ
	static final String PURGE_QUERY = "DELETE FROM %s WHERE _ID IN (SELECT _ID FROM %s ORDER BY %s LIMIT -1 OFFSET %d)"; //$NON-NLS-1$
	
	// 作成クエリマップ
	static final HashMap<Integer, String> CREATE_QUERY_MAP = new HashMap<Integer, String>();
	static {
		// 検索履歴
		CREATE_QUERY_MAP.put(0, SearchHistory.CREATE_QUERY);
		// お気に入り
		CREATE_QUERY_MAP.put(1, Favorite.CREATE_QUERY);
		// 遷移履歴
		CREATE_QUERY_MAP.put(2, TransitionHistory.CREATE_QUERY);
		// キーワードチェック項目色設定
		CREATE_QUERY_MAP.put(3, GenreColor.CREATE_QUERY);
		// アプリ設定項目
		CREATE_QUERY_MAP.put(4, Setting.CREATE_QUERY);
		// キャリア・スキン設定
		CREATE_QUERY_MAP.put(5, CarrierSkin.CREATE_QUERY);
		// オブジェクトデータ保存テーブル
		CREATE_QUERY_MAP.put(6, ObjectData.CREATE_QUERY);

	}
	// 削除クエリマップ
	static final HashMap<Integer, String> DROP_QUERY_MAP = new HashMap<Integer, String>();
	static {
		// 検索履歴
		DROP_QUERY_MAP.put(0, SearchHistory.DROP_QUERY);
		// お気に入り
		DROP_QUERY_MAP.put(1, Favorite.DROP_QUERY);
		// 遷移履歴
		DROP_QUERY_MAP.put(2, TransitionHistory.DROP_QUERY);
		// キーワードチェック項目色設定
		DROP_QUERY_MAP.put(3, GenreColor.DROP_QUERY);
		// アプリ設定項目
		DROP_QUERY_MAP.put(4, Setting.DROP_QUERY);
		// キャリア・スキン設定
		DROP_QUERY_MAP.put(5, CarrierSkin.DROP_QUERY);
		// オブジェクトデータ保存テーブル
		DROP_QUERY_MAP.put(6, ObjectData.DROP_QUERY);
	}

	/**
	 * 検索履歴テーブルインタフェース
	 */
	public interface SearchHistory extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_SEARCH_HISTORY"; //$NON-NLS-1$
		// 最大登録数
		public static final int MAX_RECORDS = 20;
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * SEARCH_WORD is NOT NULL UNIQUE, so it is the natural key of a history entry.
		 * COLUMN2_LENGTH below is not part of the SQL, so the table itself accepts longer words
		 * and any 40-character limit has to be applied before the insert.
		 */
		public static final String COLUMN2 = "SEARCH_WORD"; //$NON-NLS-1$
		/**
		 * KANA is optional and reads back as NULL when an insert leaves it out.
		 */
		public static final String COLUMN3 = "KANA"; //$NON-NLS-1$
		/**
		 * TIMESTAMP must be an integer above zero. An insert or update with 0 or a negative value
		 * fails the CHECK, so 0 cannot serve as a "never searched" marker.
		 */
		public static final String COLUMN4 = "TIMESTAMP"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " TEXT DEFAULT NULL, " + //$NON-NLS-1$
				// コラム2をユニークとすることにより、同一ワード（COLUMN2）の履歴は１つまでとなるよう設定
				// 既に同じCOLUMN2ワードが存在する場合は、Insertしても失敗する
				// うまく利用すれば、既存ワードの最新検索日時（COLUMN4）を、最新（current）日時で書き換えることもできる
				// (COLUMN2ワードを使って、同一レコードを調べ、既存なら更新する)
				COLUMN4 + " INTEGER NOT NULL CHECK(" + COLUMN4 + " > 0) " + //$NON-NLS-1$ //$NON-NLS-2$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// The double-brace initializer creates an anonymous HashMap subclass, which inherits
			// Serializable, so it declares its own serialVersionUID.
			private static final long serialVersionUID = 1L;
			{
				// Positions follow the column order in CREATE_QUERY, starting at 0 for _ID. They
				// therefore match cursor column indexes when a query returns all columns in table
				// order.
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				// TIMESTAMP is last, so the four columns take indexes 0 to 3. A column added to
				// CREATE_QUERY needs the next index here as well, or lookups by name will miss it.
				put(COLUMN4, 3);
			}
		};

		// その他
		// コラムレングス(キーワード)
		public static final int COLUMN2_LENGTH = 40;
	}

	/**
	 * お気に入りテーブルインタフェース
	 */
	public interface Favorite extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_FAVORITE"; //$NON-NLS-1$
		// 最大登録数
		public static final int MAX_RECORDS = 20;
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * KEYWORD is NOT NULL UNIQUE, so saving the same keyword twice fails on insert and a
		 * repeat has to become an update of the existing row. MAX_RECORDS above is not enforced by
		 * the schema; capping the row count is left to code such as PURGE_QUERY.
		 */
		public static final String COLUMN2 = "KEYWORD"; //$NON-NLS-1$
		/**
		 * Nullable with a NULL default, like KANA in the search history table.
		 */
		public static final String COLUMN3 = "KANA"; //$NON-NLS-1$
		/**
		 * CHECK_MARK has neither NOT NULL nor a default, so a row inserted without it holds NULL
		 * rather than 0, and readers should expect both.
		 */
		public static final String COLUMN4 = "CHECK_MARK"; //$NON-NLS-1$
		/**
		 * TIMESTAMP carries the same positive-only CHECK as in the search history table.
		 */
		public static final String COLUMN5 = "TIMESTAMP"; //$NON-NLS-1$
		/**
		 * INDEX_NUM is required but, unlike in T_TRANSITION_HISTORY, not UNIQUE, so the table does
		 * not stop two favourites from sharing a number. INDEX_TOP below gives 1 as the starting
		 * index.
		 */
		public static final String COLUMN6 = "INDEX_NUM"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " TEXT DEFAULT NULL, " + //$NON-NLS-1$
				COLUMN4 + " INTEGER, " + //$NON-NLS-1$
				COLUMN5 + " INTEGER NOT NULL CHECK(" + COLUMN5 + " > 0), " + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN6 + " INTEGER NOT NULL " + //$NON-NLS-1$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Needed for the same reason as in SearchHistory's map: the anonymous HashMap subclass
			// is Serializable.
			private static final long serialVersionUID = 1L;
			{
				// _ID, declared INTEGER PRIMARY KEY, aliases the SQLite rowid, so it gets a value
				// automatically when an insert omits it.
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				// CHECK_MARK at index 3 sits between KANA and TIMESTAMP. Indexes here therefore
				// differ from SearchHistory's map, where TIMESTAMP is 3.
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				// INDEX_NUM is the sixth and last column, at index 5.
				put(COLUMN6, 5);
			}
		};
		
		// その他
		// コラムレングス(キーワード)
		public static final int COLUMN2_LENGTH = 40;
		// 移動開始インデックス
		public static final int INDEX_TOP = 1;
	}

	/**
	 * 遷移履歴テーブルインタフェース
	 */
	public interface TransitionHistory extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_TRANSITION_HISTORY"; //$NON-NLS-1$
		// 遷移履歴画面インデックス
		public static final int INDEX_TOP = 1;
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * INDEX_NUM is NOT NULL UNIQUE, so each position in the history holds at most one row and
		 * an insert that reuses a position fails. INDEX_TOP above gives 1 as the first position.
		 */
		public static final String COLUMN2 = "INDEX_NUM"; //$NON-NLS-1$
		/**
		 * SCREEN_ID is nullable and has no default.
		 */
		public static final String COLUMN3 = "SCREEN_ID"; //$NON-NLS-1$
		/**
		 * SCREEN_IMAGE and KEY_OBJECT are both nullable, so a row can exist with only its index
		 * and screen ID filled.
		 */
		public static final String COLUMN4 = "SCREEN_IMAGE"; //$NON-NLS-1$
		public static final String COLUMN5 = "KEY_OBJECT"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " INTEGER NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " INTEGER, " + //$NON-NLS-1$
				COLUMN4 + " BOLB, " + //$NON-NLS-1$
				COLUMN5 + " BOLB" + //$NON-NLS-1$
				" )"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Same serialVersionUID reason as the other column maps.
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				// SCREEN_ID is index 2 here, while index 2 is KANA in the favourite and search
				// tables. Look up the map of the table actually being read.
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				// KEY_OBJECT is index 4, so the five columns run 0 to 4. No MAX_RECORDS constant
				// is declared for this table, so nothing here caps its size.
				put(COLUMN5, 4);
			}
		};
	}

	/**
	 * キーワードチェック項目色設定テーブルインタフェース
	 */
	public interface GenreColor extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_GENRE_COLOR"; //$NON-NLS-1$
		// 最大登録数
		public static final int MAX_RECORDS = 5;
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * GENRE_ID is TEXT NOT NULL UNIQUE, while DEFAULT_DATA supplies Integers. With TEXT
		 * affinity, SQLite stores a bound integer as its text form, so reads should expect a
		 * string. The five encoded defaults must all differ, or seeding fails on the duplicate.
		 */
		public static final String COLUMN2 = "GENRE_ID"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE" + //$NON-NLS-1$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String,Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Same serialVersionUID reason as the other anonymous collections.
			private static final long serialVersionUID = 1L;
			{
				// Only two columns, at indexes 0 and 1.
				put(COLUMN1, 0);
				put(COLUMN2, 1);
			}
		};
		// 初期データ
		public static final ArrayList<Integer> DEFAULT_DATA = new ArrayList<Integer>(){
			// Five entries, matching MAX_RECORDS = 5. Inserted in list order into an empty table,
			// _ID (the rowid) runs 1 to 5, so BROWN gets 1 and PINK gets 5, matching the ID order
			// the comments mark.
			private static final long serialVersionUID = 1L;
			{
				// ID順(ブラウン)
				add(GenreColorType.CODE.BROWN.encode());
				// ID順(紫)
				add(GenreColorType.CODE.PURPLE.encode());
				// ID順(黄緑)
				add(GenreColorType.CODE.GREEN.encode());
				// ID順(青)
				add(GenreColorType.CODE.BLUE.encode());
				// ID順(ピンク)
				add(GenreColorType.CODE.PINK.encode());			
			};
		};
	}

	/**
	 * アプリ設定項目テーブルインタフェース
	 */
	public interface Setting extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_SETTING"; //$NON-NLS-1$
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * KEY is NOT NULL UNIQUE, making the table a key/value store with one row per key.
		 * Changing a key that already exists needs an update, since a plain insert fails.
		 */
		public static final String COLUMN2 = "KEY"; //$NON-NLS-1$
		/**
		 * VALUE has no constraint and may be NULL.
		 */
		public static final String COLUMN3 = "VALUE"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " TEXT " + //$NON-NLS-1$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Same serialVersionUID reason as the other column maps.
			private static final long serialVersionUID = 1L;
			{
				// Three columns, at indexes 0 to 2, in CREATE_QUERY order.
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
			}
		};
		// 初期データ
		public static final ArrayList<SettingValue> DEFAULT_DATA = new ArrayList<SettingValue>(){
			// Each of the 62 seed rows pairs the key text SettingKeyType.STRING_MAP gives for a
			// code with that code's getDefaultText(). Because KEY is UNIQUE, two codes with the
			// same key text would make the second insert fail. Inserted in list order into an
			// empty table, DB_ACCESS_CHECK gets _ID 1 and STRS_DUBBING_PERMISSION_SETTINGMODE gets
			// 62. A new entry placed mid-list therefore shifts every later key's ID in a fresh
			// database, while an appended entry leaves them in place.
			private static final long serialVersionUID = 1L;
			{
				/////////////////////////////////////
				// DB関連
				/////////////////////////////////////
				// ID順(DB動作確認済みチェック)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DB_ACCESS_CHECK), SettingKeyType.CODE.DB_ACCESS_CHECK.getDefaultText()));
				
				/////////////////////////////////////
				// SR08関連
				/////////////////////////////////////
				// ID順(SR08アクセスID)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_ACCESS_ID), SettingKeyType.CODE.SR08_ACCESS_ID.getDefaultText()));
				// ID順(EPG表示チャンネル)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.EPG_VIEW_CHANNEL_NUM), SettingKeyType.CODE.EPG_VIEW_CHANNEL_NUM.getDefaultText()));
				// ID順(EPG表示チャンネル)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.EPG_DISPLAY_CHANNEL_NUM), SettingKeyType.CODE.EPG_DISPLAY_CHANNEL_NUM.getDefaultText()));
				// ID順(EPG表示チャンネル)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.EPG_VIEW_CHANNEL_TYPE), SettingKeyType.CODE.EPG_VIEW_CHANNEL_TYPE.getDefaultText()));
				// ID順(SR08初期化情報有効期限日)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_INIT_INFO_EXPIRE_DATE), SettingKeyType.CODE.SR08_INIT_INFO_EXPIRE_DATE.getDefaultText()));
				// ID順(SR08連携情報有効期限日)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED_INFO_EXPIRE_DATE), SettingKeyType.CODE.SR08_SEED_INFO_EXPIRE_DATE.getDefaultText()));
				// ID順(SR08_GCN_OTD_取得日時)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_OTD_GETTING_DATE), SettingKeyType.CODE.SR08_GCN_OTD_GETTING_DATE.getDefaultText()));
				// ID順(SR08_GCN_BSD_取得日時)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_BSD_GETTING_DATE), SettingKeyType.CODE.SR08_GCN_BSD_GETTING_DATE.getDefaultText()));
				// ID順(SR08_GCN_CS1_取得日時)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS1_GETTING_DATE), SettingKeyType.CODE.SR08_GCN_CS1_GETTING_DATE.getDefaultText()));
				// ID順(SR08_GCN_CS2_取得日時)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_CS2_GETTING_DATE), SettingKeyType.CODE.SR08_GCN_CS2_GETTING_DATE.getDefaultText()));
				// ID順(SR08_GCN_JCN_取得日時)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE), SettingKeyType.CODE.SR08_GCN_JCN_GETTING_DATE.getDefaultText()));
				// ID順(SR08_CATVPF_局・コース一覧_取得日)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_CATVPF_STATION_COURSE_LIST_DATE), SettingKeyType.CODE.SR08_CATVPF_STATION_COURSE_LIST_DATE.getDefaultText()));
				// ID順(SR08_CATVPF_チャンネル_取得日)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_CATVPF_CHANNEL_LIST_DATE), SettingKeyType.CODE.SR08_CATVPF_CHANNEL_LIST_DATE.getDefaultText()));
				// ID順(SR08用_Seed)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_SEED), SettingKeyType.CODE.SR08_SEED.getDefaultText()));
				// ID順(SR08用_VCODE)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SR08_VCODE), SettingKeyType.CODE.SR08_VCODE.getDefaultText()));
				
				/////////////////////////////////////
				// リモコン関連
				/////////////////////////////////////
				// ID順(リモコンモード)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.REMOTE_MODE), SettingKeyType.CODE.REMOTE_MODE.getDefaultText()));
				// ID順(リモコン感度)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.REMOTE_SENSITIVITY), SettingKeyType.CODE.REMOTE_SENSITIVITY.getDefaultText()));
				
				/////////////////////////////////////
				// キャリア/スキン/プロダクト関連
				/////////////////////////////////////
				// ID順(キャリアコース)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_COURSE), SettingKeyType.CODE.CARRIER_COURSE.getDefaultText()));
				// ID順(キャリアスキン)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_SKIN), SettingKeyType.CODE.CARRIER_SKIN.getDefaultText()));
				
				/////////////////////////////////////
				// STBサービス提供/連携アプリ
				/////////////////////////////////////
				// ID順(STB接続先)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_CONNECT), SettingKeyType.CODE.STB_CONNECT.getDefaultText()));
				// ID順(ペアレンタルロック)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PARENTAL), SettingKeyType.CODE.PARENTAL.getDefaultText()));
				// ID順(ペアレンタルロックパスワード)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PARENTAL_PASSWORD), SettingKeyType.CODE.PARENTAL_PASSWORD.getDefaultText()));
				// ID順(オペレータID)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_ID), SettingKeyType.CODE.OPERATOR_ID.getDefaultText()));
				// ID順(副オペレータID)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SUB_OPERATOR_ID), SettingKeyType.CODE.SUB_OPERATOR_ID.getDefaultText()));
				// ID順(オペレータ名)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_NAME), SettingKeyType.CODE.OPERATOR_NAME.getDefaultText()));
				// ID順(オペレータURL)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_URL), SettingKeyType.CODE.OPERATOR_URL.getDefaultText()));
				// ID順(オペレータID Stick-stb.con)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_ID_STICK), SettingKeyType.CODE.OPERATOR_ID_STICK.getDefaultText()));
				// ID順(副オペレータID Stick-stb.con)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SUB_OPERATOR_ID_STICK), SettingKeyType.CODE.SUB_OPERATOR_ID_STICK.getDefaultText()));
				// ID順(オペレータ名 Stick-stb.con)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_NAME_STICK), SettingKeyType.CODE.OPERATOR_NAME_STICK.getDefaultText()));
				// ID順(オペレータURL Stick-stb.con)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_URL_STICK), SettingKeyType.CODE.OPERATOR_URL_STICK.getDefaultText()));
				// ID順(ランチャーリストメニュー)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.APP_LIST_MENU), SettingKeyType.CODE.APP_LIST_MENU.getDefaultText()));
				// ID順(プレイヤー設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING), SettingKeyType.CODE.PLAYER_SETTING.getDefaultText()));
				// ID順(放送波と/と_の対応表)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.NICT_VALUE), SettingKeyType.CODE.NICT_VALUE.getDefaultText()));
				// ID順(サブチャンネル)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.SUB_CHANNEL), SettingKeyType.CODE.SUB_CHANNEL.getDefaultText()));
				
				/////////////////////////////////////
				// デバイス独自関連
				/////////////////////////////////////
				// ID順(バイブレーション設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIBRATION), SettingKeyType.CODE.VIBRATION.getDefaultText()));
				// ID順(STB電源設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_POWER), SettingKeyType.CODE.STB_POWER.getDefaultText()));
				// ID順(再接続通知)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RE_CONNECT_NOTIFY), SettingKeyType.CODE.RE_CONNECT_NOTIFY.getDefaultText()));
				
				/////////////////////////////////////
				// レコーダー連携関連
				/////////////////////////////////////
				// ID順(CarrierID)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_ID), SettingKeyType.CODE.CARRIER_ID.getDefaultText()));
				// ID順(キャリア名)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CARRIER_NAME), SettingKeyType.CODE.CARRIER_NAME.getDefaultText()));
				// ID順(Course)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.COURSE_ID), SettingKeyType.CODE.COURSE_ID.getDefaultText()));
				// ID順(コース名)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.COURSE_NAME), SettingKeyType.CODE.COURSE_NAME.getDefaultText()));
				// ID順(STB接続状態)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_CONNECT_STATUS), SettingKeyType.CODE.STB_CONNECT_STATUS.getDefaultText()));
				// ID順(AP接続先設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AP_CONNECT_SETTING), SettingKeyType.CODE.AP_CONNECT_SETTING.getDefaultText()));
				// ID順(動画サイト)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIDEO_SITE), SettingKeyType.CODE.VIDEO_SITE.getDefaultText()));
				// ID順(録画リストグリッド表示設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_GRID_SETTING), SettingKeyType.CODE.RECORD_LIST_GRID_SETTING.getDefaultText()));
				// ID順(録画リスト_DMS_UUID)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID), SettingKeyType.CODE.RECORD_LIST_DMS_UUID.getDefaultText()));
				// ID順(予約リストグリッド表示設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RESERVE_LIST_GRID_SETTING), SettingKeyType.CODE.RESERVE_LIST_GRID_SETTING.getDefaultText()));
				
				/////////////////////////////////////
				// 広告出し分け関連
				/////////////////////////////////////
				// ID順(検索タブ広告状態)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_SEARCH), SettingKeyType.CODE.AD_VISIBILITY_SEARCH.getDefaultText()));
				// ID順(おすすめタブ広告状態)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_RECOMMEND), SettingKeyType.CODE.AD_VISIBILITY_RECOMMEND.getDefaultText()));
				// ID順(番組表タブ広告状態)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_EPG), SettingKeyType.CODE.AD_VISIBILITY_EPG.getDefaultText()));
				
				/////////////////////////////////////
				// STBrソースコード移植変数
				/////////////////////////////////////
				// ID順(接続デバイスタイプ)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.CONNECTED_DEVICE_TYPE), SettingKeyType.CODE.CONNECTED_DEVICE_TYPE.getDefaultText()));
				// ID順(初回起動)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.INITIAL_STARTUP), SettingKeyType.CODE.INITIAL_STARTUP.getDefaultText()));

				// ID順(STRS初期化開始要求ポップアップ表示状態)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_POWERON_POPUP_DISPLAY_STATUS), SettingKeyType.CODE.STRS_POWERON_POPUP_DISPLAY_STATUS.getDefaultText()));
				// ID順(STRS電源ONの場合自動起動/しない)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_POWERON_AUTO_CTRL), SettingKeyType.CODE.STRS_POWERON_AUTO_CTRL.getDefaultText()));
				// ID順(プレイヤーで位置情報が拒否された時のポップアップを再表示する/しない)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.LOCATION_MESSAGE_REDISPLAY_STATUS), SettingKeyType.CODE.LOCATION_MESSAGE_REDISPLAY_STATUS.getDefaultText()));
				// ID順(ダビング種別)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STR_DEFAULT_RECORDINGMODE), SettingKeyType.CODE.STR_DEFAULT_RECORDINGMODE.getDefaultText()));
				// ID順(ダビング保存先)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DUBBING_DEFAULT_LOCATIONTYPE), SettingKeyType.CODE.DUBBING_DEFAULT_LOCATIONTYPE.getDefaultText()));
				// ID順(ダビング編集の場合編集権限ポップアップを表示する)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS), SettingKeyType.CODE.STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS.getDefaultText()));
				// ID順(ダビング編集権限自動取得設定)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_AUTO_CTRL), SettingKeyType.CODE.STRS_ACCESS_PERMISSION_AUTO_CTRL.getDefaultText()));
				/////////////////////////////////////
				// ステータス表示機能
				/////////////////////////////////////
				// ID順(ダビング予約登録画面の予約済み一覧表示設定を受信モード)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_DUBBING_RECEIVE_SETTINGMODE), SettingKeyType.CODE.STRS_DUBBING_RECEIVE_SETTINGMODE.getDefaultText()));
				// ID順(ダビング予約登録画面の予約済み一覧表示設定を実行権限者モード)
				add(new SettingValue(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_DUBBING_PERMISSION_SETTINGMODE), SettingKeyType.CODE.STRS_DUBBING_PERMISSION_SETTINGMODE.getDefaultText()));
			};
		};
	}

	/**
	 * キャリア・スキン設定テーブルインタフェース
	 */
	public interface CarrierSkin extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_CARRIER_SKIN"; //$NON-NLS-1$
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * CARRIER_ID is NOT NULL UNIQUE, giving one row per carrier. SKIN_ID and ICON_COLOR_ID
		 * below are required but not unique, so carriers may share them.
		 */
		public static final String COLUMN2 = "CARRIER_ID"; //$NON-NLS-1$
		public static final String COLUMN3 = "SKIN_ID"; //$NON-NLS-1$
		/**
		 * All three data columns are NOT NULL. This interface declares no DEFAULT_DATA, so nothing
		 * here seeds the table after CREATE_QUERY runs.
		 */
		public static final String COLUMN4 = "ICON_COLOR_ID"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " TEXT NOT NULL, " + //$NON-NLS-1$
				COLUMN4 + " TEXT NOT NULL" + //$NON-NLS-1$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Same serialVersionUID reason as the other column maps.
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				// Four columns, at indexes 0 to 3.
				put(COLUMN4, 3);
			}
		};
	}

	/**
	 * オブジェクトデータ保存テーブルインタフェース
	 */
	public interface ObjectData extends BaseColumns {
		// Create用
		// テーブル名
		public static final String TABLE_NAME = "T_OBJECTDATA"; //$NON-NLS-1$
		// コラムナンバー
		public static final String COLUMN1 = "_ID"; //$NON-NLS-1$
		/**
		 * KEY_ID is NOT NULL UNIQUE, so each key stores exactly one object row, and storing a key
		 * again needs an update.
		 */
		public static final String COLUMN2 = "KEY_ID"; //$NON-NLS-1$
		/**
		 * This column has no NOT NULL, so a key row can exist without a stored object.
		 */
		public static final String COLUMN3 = "SERIALIZED_ID"; //$NON-NLS-1$
		// テーブル作成クエリ
		static final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + //$NON-NLS-1$ //$NON-NLS-2$
				COLUMN1 + " INTEGER PRIMARY KEY, " + //$NON-NLS-1$
				COLUMN2 + " TEXT NOT NULL UNIQUE, " + //$NON-NLS-1$
				COLUMN3 + " BOLB" + //$NON-NLS-1$
				")"; //$NON-NLS-1$
		// クエリ
		public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME; //$NON-NLS-1$
		
		// コラムマップ
		public static final HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>(){
			// Same serialVersionUID reason as the other anonymous collections.
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				// Three columns, at indexes 0 to 2.
				put(COLUMN3, 2);
			}
		};
		// 初期データ
		public static final ArrayList<ObjectDataValue> DEFAULT_DATA = new ArrayList<ObjectDataValue>(){
			// Two seed rows, each pairing the key text SettingObjectKeyType.STRING_MAP gives for a
			// code with that code's getDefaultObject(). KEY_ID is UNIQUE, so the two keys must
			// differ. Inserted in list order into an empty table, FOOTER_TOOL gets _ID 1 and
			// FOOTER_TOOL_STICK gets 2.
			private static final long serialVersionUID = 1L;
			{
				// ID順(フッター)
				add(new ObjectDataValue(SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL), SettingObjectKeyType.CODE.FOOTER_TOOL.getDefaultObject()));
				// ID順(フッター Stick)
				add(new ObjectDataValue(SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL_STICK), SettingObjectKeyType.CODE.FOOTER_TOOL_STICK.getDefaultObject()));
			};
		};
	}
}
