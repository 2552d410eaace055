/*
 * Defines the schema of the app's broadcast SQLite database as constants: each nested interface
 * describes one table with its name, column names, CREATE and DROP statements, a row cap and a map
 * from column name to its position in the CREATE statement. The outer class gathers every table's
 * CREATE and DROP statement into two maps under the same integer key, so code that builds or
 * rebuilds the database can loop over them. It also offers a PURGE_QUERY template for trimming a
 * table. GenreList also carries default rows for the genre table. Nothing here runs queries; it
 * only supplies strings and numbers.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * テーブル関連
 *
 */
public final class TableBroadcast {
	public final static String DB_NAME = "stbremote_broadcast.db";
	public static final int DB_VERSION = 5;
	/**
	 * Keys 0 to 9 each hold one table's CREATE statement, and the same key in DROP_QUERY_MAP holds
	 * the matching DROP, so a new table must go into both maps under one unused key. Every
	 * statement uses IF NOT EXISTS, so rerunning them on an existing database creates only the
	 * missing tables and leaves an existing table's columns as they are.
	 */
	public static final HashMap<Integer, String> CREATE_QUERY_MAP = new HashMap<Integer, String>();
	public static final HashMap<Integer, String> DROP_QUERY_MAP;

	static {
		// The nested CREATE_QUERY fields are compile-time constant strings built only from other
		// constants, so reading them here copies the text in without running the nested
		// interfaces' initializers.
		CREATE_QUERY_MAP.put(0, ProgramTime.CREATE_QUERY);
		CREATE_QUERY_MAP.put(1, FavoriteList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(2, RecommendGroupList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(3, RecommendList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(4, ChannelLogoList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(5, GenreList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(6, ChannelList.CREATE_QUERY);
		CREATE_QUERY_MAP.put(7, FavoriteListStick.CREATE_QUERY);
		CREATE_QUERY_MAP.put(8, OperatorCode.CREATE_QUERY);
		CREATE_QUERY_MAP.put(9, StbBranchChannelList.CREATE_QUERY);

		// Filled under the same keys as the create map; each DROP uses IF EXISTS, so running all
		// ten on a database that lacks some tables does not fail.
		DROP_QUERY_MAP = new HashMap<Integer, String>();
		DROP_QUERY_MAP.put(0, ProgramTime.DROP_QUERY);
		DROP_QUERY_MAP.put(1, FavoriteList.DROP_QUERY);
		DROP_QUERY_MAP.put(2, RecommendGroupList.DROP_QUERY);
		DROP_QUERY_MAP.put(3, RecommendList.DROP_QUERY);
		DROP_QUERY_MAP.put(4, ChannelLogoList.DROP_QUERY);
		DROP_QUERY_MAP.put(5, GenreList.DROP_QUERY);
		DROP_QUERY_MAP.put(6, ChannelList.DROP_QUERY);
		DROP_QUERY_MAP.put(7, FavoriteListStick.DROP_QUERY);
		DROP_QUERY_MAP.put(8, OperatorCode.DROP_QUERY);
		DROP_QUERY_MAP.put(9, StbBranchChannelList.DROP_QUERY);
	}

	/**
	 * Format with String.format as (table, table, order column, keep count). SQLite reads LIMIT -1
	 * as no limit, so the subquery picks every row after the first keep-count rows in that order,
	 * and those rows are deleted. For example, with 1005 rows and %d = 1000, the five rows sorted
	 * last are removed; with %d at or above the row count nothing is deleted. The order text can
	 * include DESC to reverse which rows are kept. _ID here matches each table's COLUMN1.
	 */
	public static final String PURGE_QUERY = "DELETE FROM %s "
			+ "WHERE _ID IN (SELECT _ID FROM %s ORDER BY %s LIMIT -1 OFFSET %d)";

	/** 番組表 */
	public interface ProgramTime extends BaseColumns {
		String TABLE_NAME = "T_PROGRAMTIME";
		/**
		 * Spelled like BaseColumns._ID in upper case; SQLite compares column names without regard
		 * to case, so both name the same column.
		 */
		String COLUMN1 = "_ID";
		String COLUMN2 = "DATECHANNEL";
		String COLUMN3 = "EXPIRYDATE";
		String COLUMN4 = "TIMESTAMP";
		String COLUMN5 = "CONTENT";
		/**
		 * A row cap held as a constant only; the table definition sets no limit, so staying within
		 * it is up to the code that writes or purges the table.
		 */
		int MAX_RECORDS = 10000;
		int COLUMN2_LENGTH = 40;

		/**
		 * INTEGER PRIMARY KEY makes _ID an alias of SQLite's rowid, so inserting a row without _ID
		 * gets a number assigned automatically.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT DEFAULT NULL, " + COLUMN3 + " INTEGER, "
				+ COLUMN4 + " INTEGER, " + COLUMN5 + " BOLB )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		/**
		 * Maps each column name to its zero-based position in CREATE_QUERY, e.g. EXPIRYDATE to 2,
		 * which is also its index when a query selects all columns in table order. The
		 * double-brace form creates an anonymous HashMap subclass filled by its instance
		 * initializer, and the serialVersionUID settles the serializable-class warning that
		 * subclass would raise. The map is a shared mutable interface field, so a put or remove
		 * anywhere changes it for every user.
		 */
		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
			}
		};
	}

	/** お気に入りリスト */
	public interface FavoriteList extends BaseColumns {
		String TABLE_NAME = "T_FAVORITELIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "FAVORITEACTION";
		String COLUMN3 = "REMOTECONTROLKEY";
		String COLUMN4 = "CHANNELURL";
		String COLUMN5 = "PACKAGENAME";
		String COLUMN6 = "ACTIVITYNAME";
		String COLUMN7 = "MARKETID";
		String COLUMN8 = "IMAGEURL";
		String COLUMN9 = "KEYWORD";
		String COLUMN10 = "RESOURCEID";

		int MAX_RECORDS = 1000;
		int INDEX_TOP = 1;

		/**
		 * Ten columns; apart from _ID and the integer REMOTECONTROLKEY every column is text with a
		 * NULL default, so a value never written reads back as null.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT DEFAULT NULL, " + COLUMN3 + " INTEGER, "
				+ COLUMN4 + " TEXT DEFAULT NULL, " + COLUMN5
				+ " TEXT DEFAULT NULL, " + COLUMN6 + " TEXT DEFAULT NULL, "
				+ COLUMN7 + " TEXT DEFAULT NULL, " + COLUMN8
				+ " TEXT DEFAULT NULL, " + COLUMN9 + " TEXT DEFAULT NULL, "
				+ COLUMN10 + " TEXT DEFAULT NULL )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		/**
		 * Same name-to-position scheme as ProgramTime's map, here 0 to 9 in CREATE order.
		 */
		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				put(COLUMN6, 5);
				put(COLUMN7, 6);
				put(COLUMN8, 7);
				put(COLUMN9, 8);
				put(COLUMN10, 9);
			}
		};
	}

	/** おすすめgroup */
	public interface RecommendGroupList extends BaseColumns {
		String TABLE_NAME = "T_RECOMMENTDGROUPLIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "HOST";
		String COLUMN3 = "EXPIRYDATE";
		String COLUMN4 = "TIMESTAMP";
		String COLUMN5 = "CONTENT";
		int MAX_RECORDS = 10000;
		int COLUMN2_LENGTH = 40;

		/**
		 * Unlike ProgramTime, column 2 (HOST) is typed INTEGER and CONTENT is text with a NULL
		 * default; the other three columns follow the same pattern.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " INTEGER, " + COLUMN3 + " INTEGER, " + COLUMN4
				+ " INTEGER, " + COLUMN5 + " TEXT DEFAULT NULL )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
			}
		};
	}

	/** おすすめ */
	public interface RecommendList extends BaseColumns {
		String TABLE_NAME = "T_RECOMMENDLIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "GROUPCODE";
		String COLUMN3 = "EXPIRYDATE";
		String COLUMN4 = "TIMESTAMP";
		String COLUMN5 = "CONTENT";
		int MAX_RECORDS = 10000;
		int COLUMN2_LENGTH = 40;

		/**
		 * Same layout and types as RecommendGroupList, except that column 2 is GROUPCODE.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " INTEGER, " + COLUMN3 + " INTEGER, " + COLUMN4
				+ " INTEGER, " + COLUMN5 + " TEXT DEFAULT NULL )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
			}
		};
	}

	/** チャンネルロゴリスト */
	public interface ChannelLogoList extends BaseColumns {
		String TABLE_NAME = "T_CHANNELLOGOLIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "URI";
		String COLUMN3 = "EXPIRYDATE";
		String COLUMN4 = "TIMESTAMP";
		String COLUMN5 = "LOGO";

		int MAX_RECORDS = 1000;
		int INDEX_TOP = 1;

		/**
		 * Same five-column shape as ProgramTime, with URI as nullable text in column 2 and LOGO in
		 * column 5.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT DEFAULT NULL, " + COLUMN3 + " INTEGER, "
				+ COLUMN4 + " INTEGER, " + COLUMN5 + " BOLB )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
			}
		};
	}

	/** ジャンルリスト */
	public interface GenreList extends BaseColumns {
		String TABLE_NAME = "T_GENRELIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "GENREID";
		String COLUMN3 = "SUBGENREID";
		String COLUMN4 = "GENRE";
		String COLUMN5 = "SUBGENRE";
		String COLUMN6 = "GENRETYPE";
		String COLUMN7 = "GENREFLAG";

		/**
		 * Sub-genre id that marks a main-genre-only entry; each DEFAULT_DATA row whose second
		 * value is "0" is one of these.
		 */
		int INDEX_SUB_MAINONLY = 0;
		int INDEX_TOP = 1;
		/**
		 * The same value as text, for places that take arguments as strings; it equals the "0"
		 * written in DEFAULT_DATA.
		 */
		String INDEX_SUB_MAINONLY_STRING = String.valueOf(INDEX_SUB_MAINONLY);

		int MAX_RECORDS = 1000;

		/**
		 * Seven columns, but DEFAULT_DATA rows carry only four values, so _ID is assigned by
		 * SQLite and GENRETYPE and GENREFLAG stay NULL unless the inserting code supplies them.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " INTEGER, " + COLUMN3 + " INTEGER, " + COLUMN4
				+ " TEXT DEFAULT NULL, " + COLUMN5 + " TEXT DEFAULT NULL, "
				+ COLUMN6 + " INTEGER, " + COLUMN7 + " TEXT DEFAULT NULL )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

	    /**
	     * 115 rows of four strings: main genre id, sub-genre id, main genre name and sub-genre
	     * name, in the same order as the columns GENREID, SUBGENREID, GENRE and SUBGENRE. Being a
	     * shared mutable list, any change made through it is seen by every user.
	     */
	    List<String[]> DEFAULT_DATA = new LinkedList<String[]>() {
            private static final long serialVersionUID = 1L;
            {
                // The first twelve rows are main-only entries with sub id 0 and a single
                // full-width space as sub name instead of an empty string.
                add(new String[]{"1", "0", "映画", "　"});
                add(new String[]{"2", "0", "ドラマ", "　"});
                add(new String[]{"3", "0", "スポーツ", "　"});
                add(new String[]{"4", "0", "音楽", "　"});
                add(new String[]{"5", "0", "バラエティ", "　"});
                add(new String[]{"6", "0", "情報／ワイドショー", "　"});
                add(new String[]{"7", "0", "ニュース／報道", "　"});
                add(new String[]{"8", "0", "アニメ／特撮", "　"});
                add(new String[]{"9", "0", "ドキュメンタリー／教養", "　"});
                add(new String[]{"10", "0", "劇場／公演", "　"});
                add(new String[]{"11", "0", "趣味／教育", "　"});
                add(new String[]{"12", "0", "福祉", "　"});

                // Sub-genre rows follow, grouped by main id 1 to 12. Sub ids have gaps and each
                // group ends with id 15; for example main id 3 uses 1 to 4 and then 8 to 15, so
                // code must not assume sub ids are contiguous.
                add(new String[]{"1", "1", "映画", "邦画"});
                add(new String[]{"1", "2", "映画", "洋画"});
                add(new String[]{"1", "3", "映画", "アニメ"});
                add(new String[]{"1", "15", "映画", "その他"});
                add(new String[]{"2", "1", "ドラマ", "国内ドラマ"});
                add(new String[]{"2", "2", "ドラマ", "時代劇"});
                add(new String[]{"2", "3", "ドラマ", "海外ドラマ"});
                add(new String[]{"2", "15", "ドラマ", "その他"});
                add(new String[]{"3", "1", "スポーツ", "スポーツニュース"});
                add(new String[]{"3", "2", "スポーツ", "野球"});
                add(new String[]{"3", "3", "スポーツ", "サッカー"});
                add(new String[]{"3", "4", "スポーツ", "ゴルフ"});
                add(new String[]{"3", "8", "スポーツ", "その他の球技"});
                add(new String[]{"3", "9", "スポーツ", "競馬・公営競技"});
                add(new String[]{"3", "10", "スポーツ", "相撲・格闘技"});
                add(new String[]{"3", "11", "スポーツ", "オリンピック・国際大会"});
                add(new String[]{"3", "12", "スポーツ", "マラソン・陸上・水泳"});
                add(new String[]{"3", "13", "スポーツ", "モータースポーツ"});
                add(new String[]{"3", "14", "スポーツ", "マリン・ウィンタースポーツ"});
                add(new String[]{"3", "15", "スポーツ", "その他"});
                add(new String[]{"4", "1", "音楽", "国内ロック・ポップス"});
                add(new String[]{"4", "2", "音楽", "海外ロック・ポップス"});
                add(new String[]{"4", "3", "音楽", "クラシック・オペラ"});
                add(new String[]{"4", "4", "音楽", "ジャズ・フュージョン"});
                add(new String[]{"4", "5", "音楽", "歌謡曲・演歌"});
                add(new String[]{"4", "6", "音楽", "ライブ・コンサート"});
                add(new String[]{"4", "7", "音楽", "ランキング・リクエスト"});
                add(new String[]{"4", "8", "音楽", "カラオケ・のど自慢"});
                add(new String[]{"4", "9", "音楽", "民謡・邦楽"});
                add(new String[]{"4", "10", "音楽", "童謡・キッズ"});
                add(new String[]{"4", "11", "音楽", "民族音楽・ワールドミュージック"});
                add(new String[]{"4", "15", "音楽", "その他"});
                add(new String[]{"5", "1", "バラエティ", "ゲーム"});
                add(new String[]{"5", "2", "バラエティ", "お笑い・コメディ"});
                add(new String[]{"5", "3", "バラエティ", "音楽バラエティ"});
                add(new String[]{"5", "4", "バラエティ", "旅バラエティ"});
                add(new String[]{"5", "5", "バラエティ", "料理バラエティ"});
                add(new String[]{"5", "6", "バラエティ", "クイズ"});
                add(new String[]{"5", "7", "バラエティ", "トークバラエティ"});
                add(new String[]{"5", "15", "バラエティ", "その他"});
                add(new String[]{"6", "1", "情報／ワイドショー", "芸能・ワイドショー"});
                add(new String[]{"6", "2", "情報／ワイドショー", "イベント"});
                add(new String[]{"6", "3", "情報／ワイドショー", "番組紹介・お知らせ"});
                add(new String[]{"6", "4", "情報／ワイドショー", "ファッション"});
                add(new String[]{"6", "5", "情報／ワイドショー", "ショッピング・通販"});
                add(new String[]{"6", "6", "情報／ワイドショー", "暮らし・住まい"});
                add(new String[]{"6", "7", "情報／ワイドショー", "健康・医療"});
                add(new String[]{"6", "8", "情報／ワイドショー", "グルメ・料理"});
                add(new String[]{"6", "15", "情報／ワイドショー", "その他"});
                add(new String[]{"7", "1", "ニュース／報道", "定時・総合"});
                add(new String[]{"7", "2", "ニュース／報道", "天気"});
                add(new String[]{"7", "3", "ニュース／報道", "海外・国際"});
                add(new String[]{"7", "4", "ニュース／報道", "解説"});
                add(new String[]{"7", "5", "ニュース／報道", "報道特番"});
                add(new String[]{"7", "6", "ニュース／報道", "ローカル・地域"});
                add(new String[]{"7", "7", "ニュース／報道", "交通"});
                add(new String[]{"7", "8", "ニュース／報道", "政治・国会"});
                add(new String[]{"7", "9", "ニュース／報道", "経済・市況"});
                add(new String[]{"7", "10", "ニュース／報道", "特集・ドキュメント"});
                add(new String[]{"7", "11", "ニュース／報道", "討論・会談"});
                add(new String[]{"7", "15", "ニュース／報道", "その他"});
                add(new String[]{"8", "1", "アニメ／特撮", "国内アニメ"});
                add(new String[]{"8", "2", "アニメ／特撮", "海外アニメ"});
                add(new String[]{"8", "3", "アニメ／特撮", "特撮"});
                add(new String[]{"8", "15", "アニメ／特撮", "その他"});
                add(new String[]{"9", "1", "ドキュメンタリー／教養", "社会・時事"});
                add(new String[]{"9", "2", "ドキュメンタリー／教養", "ドキュメンタリー全般"});
                add(new String[]{"9", "3", "ドキュメンタリー／教養", "歴史・紀行"});
                add(new String[]{"9", "4", "ドキュメンタリー／教養", "自然・動物・環境"});
                add(new String[]{"9", "5", "ドキュメンタリー／教養", "宇宙・科学・医学"});
                add(new String[]{"9", "6", "ドキュメンタリー／教養", "カルチャー・伝統文化"});
                add(new String[]{"9", "7", "ドキュメンタリー／教養", "文学・文芸"});
                add(new String[]{"9", "8", "ドキュメンタリー／教養", "インタビュー・討論"});
                add(new String[]{"9", "9", "ドキュメンタリー／教養", "スポーツ"});
                add(new String[]{"9", "15", "ドキュメンタリー／教養", "その他"});
                add(new String[]{"10", "1", "劇場／公演", "現代劇・新劇"});
                add(new String[]{"10", "2", "劇場／公演", "ミュージカル"});
                add(new String[]{"10", "3", "劇場／公演", "ダンス・バレエ"});
                add(new String[]{"10", "4", "劇場／公演", "落語・演芸"});
                add(new String[]{"10", "5", "劇場／公演", "歌舞伎・古典"});
                add(new String[]{"10", "15", "劇場／公演", "その他"});
                add(new String[]{"11", "1", "趣味／教育", "旅・釣り・アウトドア"});
                add(new String[]{"11", "2", "趣味／教育", "園芸・ペット・手芸"});
                add(new String[]{"11", "3", "趣味／教育", "音楽・美術・工芸"});
                add(new String[]{"11", "4", "趣味／教育", "囲碁・将棋"});
                add(new String[]{"11", "5", "趣味／教育", "麻雀・パチンコ"});
                add(new String[]{"11", "6", "趣味／教育", "車・オートバイ"});
                add(new String[]{"11", "7", "趣味／教育", "コンピュータ・TVゲーム"});
                add(new String[]{"11", "8", "趣味／教育", "会話・語学"});
                add(new String[]{"11", "9", "趣味／教育", "幼児・小学生"});
                add(new String[]{"11", "10", "趣味／教育", "中学生・高校生"});
                add(new String[]{"11", "11", "趣味／教育", "大学生・受験"});
                add(new String[]{"11", "12", "趣味／教育", "生涯教育・資格"});
                add(new String[]{"11", "13", "趣味／教育", "教育問題"});
                add(new String[]{"11", "15", "趣味／教育", "その他"});
                add(new String[]{"12", "1", "福祉", "社会福祉"});
                add(new String[]{"12", "2", "福祉", "ボランティア"});
                add(new String[]{"12", "3", "福祉", "高齢者"});
                add(new String[]{"12", "4", "福祉", "障害者"});
                add(new String[]{"12", "5", "福祉", "手話"});
                add(new String[]{"12", "6", "福祉", "文字（字幕）"});
                add(new String[]{"12", "7", "福祉", "音声解説"});
                add(new String[]{"12", "15", "福祉", "その他"});
            }
        };
		/**
		 * Positions 0 to 6 follow CREATE order, so GENRE maps to 3 while it is at index 2 in a
		 * DEFAULT_DATA row; the two index schemes differ by one because the rows omit _ID.
		 */
		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				put(COLUMN6, 5);
				put(COLUMN7, 6);
			}
		};
	}

	/** チャンネルリスト */
	public interface ChannelList extends BaseColumns {
		String TABLE_NAME = "T_CHANNELLIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "BROADCASTINGTYPE";
		String COLUMN3 = "SERVICETYPE";
		String COLUMN4 = "THREEDIGIT";
		String COLUMN5 = "BRANCHNUMBER";
		String COLUMN6 = "CHANNELNUMBER";
		String COLUMN7 = "CHANNELNAME";
		String COLUMN8 = "KEYNUMBER";
		String COLUMN9 = "CHANNEMCHARGE";
		String COLUMN10 = "NETWORKID";
		String COLUMN11 = "SERVICENETWORKID";
		String COLUMN12 = "TSID";
		String COLUMN13 = "CHANNELLOGOURL";

		int INDEX_TOP = 1;

		int MAX_RECORDS = 1000;

		/**
		 * Thirteen columns; CHANNELNUMBER is text while the other number-like fields are INTEGER,
		 * so its values keep their exact text and compare as text, e.g. "011" and "11" stay
		 * distinct.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " INTEGER, " + COLUMN3 + " INTEGER, " + COLUMN4
				+ " INTEGER, " + COLUMN5 + " INTEGER, " + COLUMN6
				+ " TEXT DEFAULT NULL, " + COLUMN7 + " TEXT DEFAULT NULL, "
				+ COLUMN8 + " INTEGER, " + COLUMN9 + " TEXT DEFAULT NULL, "
				+ COLUMN10 + " INTEGER, " + COLUMN11 + " INTEGER, " + COLUMN12
				+ " INTEGER, " + COLUMN13 + " TEXT DEFAULT NULL)";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		/**
		 * Positions 0 to 12 in CREATE order; StbBranchChannelList uses the same names and
		 * positions.
		 */
		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				put(COLUMN6, 5);
				put(COLUMN7, 6);
				put(COLUMN8, 7);
				put(COLUMN9, 8);
				put(COLUMN10, 9);
				put(COLUMN11, 10);
				put(COLUMN12, 11);
				put(COLUMN13, 12);
			}
		};
	}

	/** お気に入りリスト（スティック） */
	public interface FavoriteListStick extends BaseColumns {
		String TABLE_NAME = "T_FAVORITELIST_STICK";
		String COLUMN1 = "_ID";
		String COLUMN2 = "FAVORITEACTION";
		String COLUMN3 = "REMOTECONTROLKEY";
		String COLUMN4 = "CHANNELURL";
		String COLUMN5 = "PACKAGENAME";
		String COLUMN6 = "ACTIVITYNAME";
		String COLUMN7 = "MARKETID";
		String COLUMN8 = "IMAGEURL";
		String COLUMN9 = "KEYWORD";
		String COLUMN10 = "RESOURCEID";

		int MAX_RECORDS = 1000;
		int INDEX_TOP = 1;

		/**
		 * Same columns and types as FavoriteList under a separate table name, so one row layout
		 * and one set of COLUMN_MAP indices fits both tables.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT DEFAULT NULL, " + COLUMN3 + " INTEGER, "
				+ COLUMN4 + " TEXT DEFAULT NULL, " + COLUMN5
				+ " TEXT DEFAULT NULL, " + COLUMN6 + " TEXT DEFAULT NULL, "
				+ COLUMN7 + " TEXT DEFAULT NULL, " + COLUMN8
				+ " TEXT DEFAULT NULL, " + COLUMN9 + " TEXT DEFAULT NULL, "
				+ COLUMN10 + " TEXT DEFAULT NULL )";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				put(COLUMN6, 5);
				put(COLUMN7, 6);
				put(COLUMN8, 7);
				put(COLUMN9, 8);
				put(COLUMN10, 9);
			}
		};
	}

	/** 事業者コード */
	public interface OperatorCode extends BaseColumns {
		String TABLE_NAME = "T_OPERATORCODE";
		String COLUMN1 = "_ID";
		String COLUMN2 = "OPERATORCODE";
		/**
		 * A cap of one row; used as PURGE_QUERY's keep count, 1 would leave only the first row in
		 * the given order.
		 */
		int MAX_RECORDS = 1;
		int COLUMN2_LENGTH = 40;

		/**
		 * Only _ID and one text column with a NULL default.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " TEXT DEFAULT NULL)";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
			}
		};
	}

	/** チャンネルリスト(分岐チャンネル) */
	public interface StbBranchChannelList extends BaseColumns {
		String TABLE_NAME = "T_BRANCHCHANNELLIST";
		String COLUMN1 = "_ID";
		String COLUMN2 = "BROADCASTINGTYPE";
		String COLUMN3 = "SERVICETYPE";
		String COLUMN4 = "THREEDIGIT";
		String COLUMN5 = "BRANCHNUMBER";
		String COLUMN6 = "CHANNELNUMBER";
		String COLUMN7 = "CHANNELNAME";
		String COLUMN8 = "KEYNUMBER";
		String COLUMN9 = "CHANNEMCHARGE";
		String COLUMN10 = "NETWORKID";
		String COLUMN11 = "SERVICENETWORKID";
		String COLUMN12 = "TSID";
		String COLUMN13 = "CHANNELLOGOURL";

		int INDEX_TOP = 1;

		int MAX_RECORDS = 1000;

		/**
		 * Same definition as ChannelList's CREATE_QUERY apart from the table name, so rows can be
		 * copied between the two tables column for column.
		 */
		final static String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + COLUMN1 + " INTEGER PRIMARY KEY, "
				+ COLUMN2 + " INTEGER, " + COLUMN3 + " INTEGER, " + COLUMN4
				+ " INTEGER, " + COLUMN5 + " INTEGER, " + COLUMN6
				+ " TEXT DEFAULT NULL, " + COLUMN7 + " TEXT DEFAULT NULL, "
				+ COLUMN8 + " INTEGER, " + COLUMN9 + " TEXT DEFAULT NULL, "
				+ COLUMN10 + " INTEGER, " + COLUMN11 + " INTEGER, " + COLUMN12
				+ " INTEGER, " + COLUMN13 + " TEXT DEFAULT NULL)";
		final static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

		HashMap<String, Integer> COLUMN_MAP = new HashMap<String, Integer>() {
			private static final long serialVersionUID = 1L;
			{
				put(COLUMN1, 0);
				put(COLUMN2, 1);
				put(COLUMN3, 2);
				put(COLUMN4, 3);
				put(COLUMN5, 4);
				put(COLUMN6, 5);
				put(COLUMN7, 6);
				put(COLUMN8, 7);
				put(COLUMN9, 8);
				put(COLUMN10, 9);
				put(COLUMN11, 10);
				put(COLUMN12, 11);
				put(COLUMN13, 12);
			}
		};
	}
}
