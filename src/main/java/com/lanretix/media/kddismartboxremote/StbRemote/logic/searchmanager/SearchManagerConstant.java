/*
 * Holds, as compile-time constants, the strings this search manager package uses to talk to its
 * servers: HTTP header names, request paths, query-parameter names and values, JSON and response
 * key names, date patterns and cache file names, plus two integer timings. Nearly every field is
 * package-private, so only classes in this package can read them; NOTIFICATION_NUMBER alone is
 * public. The one method, checkGetResponse, decides whether a result code and a body together
 * count as a usable reply. Nothing changes at run time: every field is static final and the class
 * keeps no instance data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import org.apache.commons.lang3.StringUtils;

/**
 * No constructor is declared, so the implicit public no-argument one applies; an instance is
 * needed only to call the protected checkGetResponse, since every field is static. Each field is a
 * static final String or int set from a literal, so Java inlines its value into every class that
 * reads it, and a change here reaches those classes only after they are recompiled too.
 */
public class SearchManagerConstant {
	
	// HTTP Headers Name
	static final String USER_AGENT_NAME = "User-Agent";
	/**
	 * Standard HTTP conditional-request header; a server may answer it with 304 Not Modified and
	 * no body, and an empty body like that fails checkGetResponse.
	 */
	static final String MODIFY_SINCE_NAME = "If-Modified-Since";
	/**
	 * Names starting with X- are extension headers defined by the server side, not by HTTP itself,
	 * so their spelling has to match what that server reads.
	 */
	static final String USER_KEY_NAME = "X-KTN-KEY";
	static final String USER_ID_NAME = "X-KTN-USER-ID";
	static final String VCODE_NAME = "X-KTN-VCODE";
	static final String ACCEPT_ENCODING_NAME = "Accept-Encoding";
	static final String RESPONSE_COUNT_ALL_NAME = "X-RESPONSE-COUNT-ALL";
	static final String RESPONSE_COUNT_NAME = "X-RESPONSE-COUNT";

	/**
	 * Paging can be sent either through these request headers or through the limit and offset
	 * query parameters further down; they are separate constants with their own texts.
	 */
	static final String COUNT_NAME = "X-REQUEST-COUNT";
	static final String SORT_NAME = "X-REQUEST-SORT";
	static final String OFFSET_NAME = "X-REQUEST-OFFSET";
	/**
	 * From here to the CATV titles the values are key names, not URLs or display text;
	 * REQUEST_GET_HTML is the exception, a path that starts with a slash.
	 */
	static final String HTML_REQUEST_BASE_NAME = "htmlRequestBase";
	static final String HTML_REQUEST_API_NAME = "htmlRequestApi";
	static final String HTML_REQUEST_TAB_STRING_NAME = "htmlRequestTabString";
	static final String REQUEST_GET_HTML		= "/gethtml";
	static final String HTML_SORT_STRING_NAME = "htmlSortString";
	static final String HTML_TAB_INDEX_NAME = "htmlTabIndex";
	static final String HTML_BROWSER_KIND_NAME = "htmlBrowserKind";
	static final String HTML_WEBVIEW_SIZE_NAME = "htmlWebviewSize";
	static final String ROVI_API_BASE_URL_NAME = "roviAPIBaseURL";
	static final String HTML_API_BASE_URL_NAME = "htmlAPIBaseURL";
	static final String GLOBESTB_API_BASE_URL_NAME = "globeSTBAPIBaseURL";
	static final String CATV_WEB_PAGE = "catvWebPage";
	static final String CATV_CHANNEL_INFO_URL = "catvChannelInfoURL";
	static final String CATV_OPERATOR_INFO_URL = "catvOperatorInfoURL";
	static final String CATV_REMOTERESERVE_URL = "remoteReserveURL";
	static final String CATV_REMOTERESERVEDLIST_URL = "remoteReservedListURL";
	static final String CATV_SETTINGMENU_URL = "settingMenuURL";
	static final String CATV_REMOTERESERVE_TITLE = "remoteReserveTitle";
	static final String CATV_REMOTERESERVEDLIST_TITLE = "remoteReservedListTitle";
	static final String CATV_SETTINGMENU_TITLE = "settingMenuTitle";
	static final String HTML_RMT_CNTL_KEY_NAME = "htmlRmtCntlKey";
	static final String HTML_RMT_CNTL_KEY_KEYNO_NAME = "keyno";
	static final String HTML_RMT_CNTL_KEY_ORDER_NAME = "order";
	static final String HTML_RMT_CNTL_KEY_STRING_NAME = "string";
	static final String HTML_RMT_CNTL_KEY_ENABLE_NAME = "enable";

	static final String FORCE_DOWNLOAD = "forceDownLoad";
	static final String FORCE_DOWNLOAD_ANDROID = "forceDownLoadForAndroid";
	static final String FORCE_DOWNLOAD_IOS = "forceDownLoadForiOS";
	/**
	 * A value rather than a key: it is the string "1", so it must be compared with String
	 * equality, and text such as "01" or " 1" will not match it.
	 */
	static final String FORCE_DOWNLOAD_GET = "1";
	static final String FORCE_DOWNLOAD_APP_NAME = "applicationName";
	static final String FORCE_DOWNLOAD_PACKAGE_NAME = "applicationPackageName";
	static final String FORCE_DOWNLOAD_PACKAGE_NAME_FOR_GOOGLEPLAY = "applicationPackageNameForGooglePlay";
	static final String FORCE_DOWNLOAD_VERSION = "applicationVersionNumber";
	static final String FORCE_DOWNLOAD_VERSION_FOR_GOOGLEPLAY = "applicationPackageNumberForGooglePlay";
	static final String FORCE_DOWNLOAD_MUST_FLAG_STICK = "downloadForStick";
	static final String FORCE_DOWNLOAD_MUST_FLAG_STVB = "downloadForSTVB";
	static final String FORCE_DOWNLOAD_MARKET_ID = "auMarketID";
	
  /**
   * The only public field, so code outside this package can read it; like the rest it is inlined
   * into those callers when they are compiled.
   */
  public static final String NOTIFICATION_NUMBER = "notificationNumber";
  /**
   * Same string "1" as FORCE_DOWNLOAD_GET but a separate constant, so changing one leaves the
   * other as it is.
   */
  static final String NOTIFICATION_GET = "1";
  static final String NOTIFICATION_NUMBER_ANDROID = "android";
  static final String PARAM_NOTIFICATION = "notification";

	/**
	 * Kept exactly as written; nothing in this class decodes or otherwise uses these two values.
	 */
	static final String USER_KEY_SEED_STB_TABLET = "U21hcnRUdkJveFJlbW90ZQ==";
	static final String USER_KEY_SEED_STB_MOBILE = "U21hcnRUdkJveFJlbW90ZSBNb2JpbGU=";
	/**
	 * Offers both codings in HTTP's comma-separated list form, so a server may answer with a gzip
	 * or deflate compressed body.
	 */
	static final String ACCEPT_ENCODING_VALUE = "gzip, deflate";

	// HTTP Get API
	static final String URL_KATANA_IMAGE_LOGO = "/channel/logos/46x46";
	/**
	 * Each path in this and the EPG group starts with a slash and holds no scheme or host.
	 */
	static final String URL_KATANA = "/katana";
	static final String URL_GET_ID = "/katana/getid";
	static final String URL_GET_SEED = "/katana/getseed";

	// HTTP GET EPG API
	static final String URL_TALENT_KEYWORD = "/talent/searchKeyword";
	static final String URL_TALENT_DETAIL = "/talent/detail";
	static final String URL_TALENT_RELATED = "/talent/relatedTalent";
	static final String URL_EPG_TALENT_ID = "/epg/searchTalentId";
	static final String URL_EPG_LISTING = "/epg/searchListing";
	static final String URL_EPG_GENRE = "/epg/searchGenre";
	static final String URL_EPG_KEYWORD = "/epg/searchKeyword";
	static final String URL_EPG_OPENIMAGEWINDOW = "/epg/openimagewindow";
	static final String URL_EPG_RECOMMEND = "/epg/recommendation";
	static final String URL_EPG_RECOMMEND_GROUP = "/epg/recommendationgroup";
	static final String URL_VOD_KEYWORD = "/vod/searchKeyword";
	static final String URL_VOD_TALENT_ID = "/vod/searchTalentId";
	static final String URL_VOD_GENRE = "/vod/searchGenre";
	static final String URL_RECOMMENDVOD_KEYWORD = "/recommendvod/searchKeyword";
	static final String URL_OPERATOR_PREFECTURE_LIST = "/operator/prefectureList";
	static final String URL_GCN_TABLE = "/epg/channelList";
	static final String URL_SUGGEST_ALL = "/suggest/all";
	static final String URL_SUGGEST_TALENT = "/suggest/talent";
	static final String URL_MARKUP_TALENT = "/epg/markupTalent";

	// HTTP GET K2_API
	static final String STB_VIDEOSITEDETAIL = "videositeDetail";
	/**
	 * Unlike the EPG paths above, the K2 names here and in the K2_URL group carry no leading
	 * slash, so the two groups cannot be swapped when a URL is put together.
	 */
	static final String STB_VIDEOSITESEARCH = "videositeSearch";
	static final String STB_INTERNETSEARCH = "internetSearch";
	static final String STB_VODHTMLSEARCH = "vodHtmlSearch";

	// K2_URL
	static final String GENRE_VIDEOPASS = "genreVodRemote";
	static final String KEYWORD_VIDEOPASS = "keywordVodRemote";
	static final String KEYWORD_MINPOUVOD = "keywordMinpouVodRemote";
	static final String KEYWORD_DOUGASITE = "keywordSiteRemote";
	static final String KEYWORD_INTERNET = "keywordInternetRemote";
	static final String TALENT_VIDEOPASS = "talentVodRemote";
	static final String TALENT_DOUGASITE = "talentSiteRemote";
	static final String TALENT_INTERNET = "talentInternetRemote";

	// HTTP Get KATANA API
	static final String PARAM_GCN_NAME = "gcn";
	static final String PARAM_GCNS_NAME = "gcns";
	/**
	 * Name and value are kept as two constants; the parameter is sent only if some caller pairs
	 * them.
	 */
	static final String PARAM_CT_NAME = "ct";
	static final String PARAM_CT_VALUE = "kddi";
	static final String PARAM_TSTATION_ID = "stationId";
	
	// HTTP Get EPG API
	static final String PARAM_TALENT_KEYWORD_NAME = "keyword";
	static final String PARAM_TALENT_KEYWORD_KANA_NAME = "keywordKana";
	static final String PARAM_TALENT_COUNTONLY_NAME = "countOnly";
	/**
	 * A string, not an int, so it goes into a query string unchanged and compares only by String
	 * equality.
	 */
	static final String PARAM_TALENT_COUNTONLY_VALUE = "1";

	/**
	 * Differs from PARAM_TALENT_TALENTID_NAME only in the case of its last letter; a server that
	 * compares names case-sensitively treats them as two different parameters, and
	 * JSON_TALENT_TALENTID_NAME matches the lower-case form.
	 */
	static final String PARAM_TALENT_ID_NAME = "talentID";
	static final String PARAM_TALENT_TALENTID_NAME = "talentId";

	/**
	 * PARAM_MEDIATYPE_NAME holds the same text "type"; the two are separate constants, so editing
	 * one does not change the other.
	 */
	static final String PARAM_TYPE_NAME = "type";
	static final String PARAM_CAST_NAME = "cast";
	static final String PARAM_EVENT_ID_NAME = "eid";
	static final String PARAM_LIMIT_NAME = "limit";
	static final String PARAM_OFFSET_NAME = "offset";
	static final String PARAM_SELECT_NAME = "select";
	static final String PARAM_SORTTYPE_NAME = "sorttype";
	static final String PARAM_GENRE_NAME = "genre";
	static final String PARAM_DATE_NAME = "date";
	static final String PARAM_MAJOR_GENRE_NAME = "majorGenreId";
	static final String PARAM_MINOR_GENRE_NAME = "minorGenreId";
	static final String PARAM_FMT_NAME = "fmt";
	/**
	 * Value meant to go with PARAM_FMT_NAME, giving the pair fmt=json in a query.
	 */
	static final String PARAM_FMT_FORMAT = "json";
	/**
	 * Pattern letters are case-sensitive: yyyy is the calendar year while YYYY would be the
	 * week-based year, and MM is the month while mm would be minutes; the result is eight digits
	 * with no separators.
	 */
	static final String PARAM_DATE_FORMAT = "yyyyMMdd";
	static final String PARAM_MEDIATYPE_NAME = "type";
	static final String PARAM_KEYWORD_AND_NAME = "qand";
	static final String PARAM_KEYWORD_AND_KANA_NAME = "qandKana";
	static final String PARAM_KEYWORD_SORT = "sort";
	static final String PARAM_KEYWORD_DEVICETYPE = "deviceType";
	static final String PARAM_KEYWORD_RATING = "rating";
	
	static final String PARAM_HOST = "host";
	static final String PARAM_RECOMMEND_PROGRAM_TITLE = "programtitle";
	static final String PARAM_RECOMMEND_NETWORK_ID = "networkId";
	static final String PARAM_RECOMMEND_SERVICE_ID = "serviceId";
	static final String PARAM_RECOMMEND_EVENT_ID = "eventId";
	static final String PARAM_GROUP = "group";
	static final String PARAM_COURSE_ID = "courseId";

	static final String PARAM_CATVPF_TSTATION_ID = "catvStationId";
	static final String PARAM_CATVPF_COURSE_ID = "catvCourseId";
	static final String PARAM_CATVPF_VERSION_CODE = "versionCode";
	
	// HTTP Get KATANA API
	static final String KATANA_LISTING = "Listing";
	static final String KATANA_LISTING_GCN = "@gcn";
	static final String KATANA_GETID_USER_ID = "userId";

	static final int THREAD_AWAIT_TIME = 10;
	/**
	 * The product is 600000, far below the int maximum of about 2.1 billion, so it cannot
	 * overflow.
	 */
	static final int DELAY_EXPIRE = 1000 * 60 * 10;	// 10min

	//Katana Search Response 
	static final String KATANA_SEARCH_GCN = "gcn";
	static final String KATANA_SEARCH_PROGRAM = "program";
	static final String KATANA_SEARCH_TOTAL = "@total";
	static final String KATANA_SEARCH_ID = "id";
	static final String KATANA_SEARCH_TITLE = "title";
	static final String KATANA_SEARCH_ATTRIB = "attrib";
	static final String KATANA_SEARCH_IMAGEURL = "imageurl";
	static final String KATANA_SEARCH_STARTDATE = "startdate";
	static final String KATANA_SEARCH_STARTTIME = "starttime";
	static final String KATANA_SEARCH_DURATION = "duration";
	static final String KATANA_SEARCH_GENRE = "genre";
	static final String KATANA_SEARCH_RATING = "rating";
	static final String KATANA_SEARCH_SHORTDESC = "shortDesc";
	static final String KATANA_SEARCH_IMAGEFILE = "imagefile";
	static final String KATANA_SEARCH_PPV = "ppv";
	/**
	 * Top-level names such as SearchResult, ChannelList, OpenImageWindow and Recommendation start
	 * with a capital letter while nested keys do not; JSON keys are case-sensitive, so that case
	 * has to be kept.
	 */
	static final String KATANA_SEARCH_SEARCHRESULT = "SearchResult";
	static final String KATANA_SEARCH_COPY = "copy";

	//Katana getSeed Response 
	static final String KATANA_GETSEED_SEED = "seed";
	static final String KATANA_GETSEED_VCODE = "vcode";
	static final String KATANA_GETSEED_EXPIRES = "expires";
	/**
	 * Fourteen digits from year down to second; HH is the 24-hour hour, whereas hh would give a
	 * 12-hour value that cannot tell morning from afternoon.
	 */
	static final String KATANA_GETSEED_EXPIRES_FORMAT = "yyyyMMddHHmmss";

	static final String KATANA_CHANNELLIST_CHANNELLIST = "ChannelList";
	static final String KATANA_CHANNELLIST_CHANNEL = "channel";
	static final String KATANA_CHANNELLIST_NAME = "name";
	static final String KATANA_CHANNELLIST_HOST = "host";
	static final String KATANA_CHANNELLIST_MAIN = "main";
	static final String KATANA_CHANNELLIST_MAIN_IMAGE = "image";
	/**
	 * Same text "gcn" as KATANA_SEARCH_GCN, JSON_OIW_GCN and PARAM_GCN_NAME, yet each is its own
	 * constant; changing one key does not change the others.
	 */
	static final String KATANA_CHANNELLIST_GCN = "gcn";
	static final String KATANA_CHANNELLIST_SERVICETYPE = "serviceType";
	static final String KATANA_CHANNELLIST_SERVICEID = "serviceId";
	static final String KATANA_CHANNELLIST_NETWORKID = "networkId";
	static final String KATANA_CHANNELLIST_THREEDIGITS = "threeDigits";

	
	//Katana Search Response for TVSchedule
	static final String KATANA_EVENT_SHARED = "eventShared";
	static final String KATANA_MAIN_SHARED = "mainShared";
	static final String KATANA_CHANNELLIST_TYPE = "@type";
	
	//Katana Search Response for Talent
	static final String KATANA_MARKUP_CHUMOKU = "chumoku";
	static final String KATANA_MARKUP_TALENT_DETAIL = "Detail";
	static final String KATANA_MARKUP_TALENT_IMAGEURL = "imageurl";
	static final String KATANA_MARKUP_TALENT_SHORTDESC = "shortDesc";
	static final String KATANA_MARKUP_TALENT_LONGDESC = "longDesc";

	// HTTP ResultsCode
	static final int RET_CODE_SUCCESS = 0;

	// JSON Names: Image Window
	static final String JSON_OIW_OPENIMAGEWINDOW = "OpenImageWindow";
	/**
	 * Identical to JSON_RECOMMEND_HOST but held separately, so the image-window and recommendation
	 * readers can diverge if either is edited.
	 */
	static final String JSON_OIW_AHOST = "@host";
	static final String JSON_OIW_TYPE = "type";
	static final String JSON_OIW_GCN = "gcn";
	static final String JSON_OIW_LINK = "link";
	static final String JSON_OIW_DATE = "date";
	static final String JSON_OIW_TIME = "time";
	static final String JSON_OIW_ACTION = "action";
	static final String JSON_OIW_EVENT = "event";
	static final String JSON_OIW_ID = "id";
	static final String JSON_OIW_ENTRY = "entry";
	static final String JSON_OIW_URL = "url";
	static final String JSON_OIW_EXPIRATION = "expiration";
	static final String JSON_OIW_DURATION = "duration";

	// JSON Names: Recommendation
	static final String JSON_RECOMMEND_GROUP = "RecommendationGroup";
	static final String JSON_RECOMMEND_ATION = "Recommendation";
	static final String JSON_RECOMMEND_TOKUSHU = "tokushu";
	static final String JSON_RECOMMEND_NAME_NAME = "name";
	static final String JSON_RECOMMEND_HOST = "@host";
	static final String JSON_RECOMMEND_CATEGORY = "category";
	static final String JSON_RECOMMEND_KEEPOLD = "keepOld";

	// VOD JSON Names
	static final String JSON_VOD_TITLE_NAME = "title";
	static final String JSON_VOD_STAFF_NAME = "staff";
	static final String JSON_VOD_GENRE_NAME = "genre";
	static final String JSON_VOD_CAST_NAME = "cast";
	static final String JSON_VOD_PPV_NAME = "ppv";
	static final String JSON_VOD_SALESTYPE_NAME = "salesType";
	static final String JSON_VOD_SUBSCRIPT_NAME = "subscription";
	static final String JSON_VOD_HITWORD_NAME = "hitKeyword";
	static final String JSON_VOD_DURATION_NAME = "duration";
	static final String JSON_VOD_RATING_NAME = "rating";
	static final String JSON_VOD_SUBTITLE_NAME = "subtitle";
	static final String JSON_VOD_THUMBNAIL_NAME = "thumbnailImage";
	static final String JSON_VOD_DESC_NAME = "description";
	static final String JSON_VOD_ITEMID_NAME = "itemId";

	// JSON Names: CATV channel info
	static final String JSON_CATVPF_OPERATORNAME_NAME = "operatorName";
	static final String JSON_CATVPF_NETWORKID_NAME = "networkId";
	static final String JSON_CATVPF_CATVSTATIONID_NAME = "catvStationId";
	static final String JSON_CATVPF_CATVSTATIONNAME_NAME = "catvStationName";
	static final String JSON_CATVPF_CHANNELLOGOURL_NAME = "channelLogoUrl";
	static final String JSON_CATVPF_CATVCOURSEID_NAME = "catvCourseId";
	static final String JSON_CATVPF_CATVCOURSENAME_NAME = "catvCourseName";
	static final String JSON_CATVPF_THREEDIGITSSUBNUMBER_NAME = "threeDigitsSubNumber";
	static final String JSON_CATVPF_SERVICEID_NAME = "serviceId";
	static final String JSON_CATVPF_TRANSPORTSTREAMID_NAME = "transportStreamId";
	static final String JSON_CATVPF_CHANNELNAME_NAME = "channelName";
	static final String JSON_CATVPF_CHANNELNUMBER_NAME = "channelNumber";
	static final String JSON_CATVPF_CHANNELCHARGE_NAME = "channelCharge";
	static final String JSON_CATVPF_REMOTECONTROLLERKEY_NAME = "remoteControllerKey";
	static final String JSON_CATVPF_COURSES_NAME = "courses";
	static final String JSON_CATVPF_CHANNELS_NAME = "channels";
	static final String JSON_CATVPF_THREEDIGITS_NAME = "threeDigits";
	static final String JSON_CATVPF_TYPE_NAME = "type";

	// JSON Names: Operator
	static final String EXPIRE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	static final String EXPIRE_DATE_NAME = "expireDate";
	static final String JSON_OPERATOR_PREFECTURES_NAME = "prefectures";
	static final String JSON_OPERATOR_PREFECTURENAME_NAME = "prefectureName";
	static final String JSON_OPERATOR_PREFECTURECODE_NAME = "prefectureCode";
	static final String JSON_OPERATOR_OPERATORS_NAME = "operators";
	static final String JSON_OPERATOR_OPERATORNAME_NAME = "operatorName";
	static final String JSON_OPERATOR_OPERATORCODE_NAME = "operatorCode";
	static final String JSON_OPERATOR_CATVSTATIONNAME_NAME = "catvStationName";
	static final String JSON_OPERATOR_COMPANYNAME_NAME = "companyName";
	static final String JSON_OPERATOR_COMPANYSHORTNAME_NAME = "companyShortName";
	static final String JSON_OPERATOR_COMPANYID_NAME = "companyId";
	static final String JSON_OPERATOR_HOME_PAGE_URL = "homePageUrl";

	// JSON Names: Talent
	static final String JSON_TALENT_TALENTID_NAME = "talentId";
	static final String JSON_TALENT_NAME_NAME = "name";
	static final String JSON_TALENT_NAMEKANA_NAME = "nameKana";
	static final String JSON_TALENT_THUMBNAIL_NAME = "thumbnailImage";
	static final String JSON_TALENT_GROUP_NAME = "groupName";
	static final String JSON_TALENT_SKILL_NAME = "specialSkill";
	static final String JSON_TALENT_PICTUREPATH_NAME = "picturePath";
	static final String JSON_TALENT_SEX_NAME = "sex";
	static final String JSON_TALENT_BIRTHDAY_NAME = "birthDay";
	static final String JSON_TALENT_BLOODTYPE_NAME = "bloodType";
	static final String JSON_TALENT_BORNPLACE_NAME = "bornPlace";
	static final String JSON_TALENT_FORMATIONYEAR_NAME = "formationYear";
	static final String JSON_TALENT_NOTE_NAME = "note";
	static final String JSON_TALENT_HOBBY_NAME = "hobby";
	static final String JSON_TALENT_MEMO_NAME = "memo";
	static final String JSON_TALENT_MENBERS_NAME = "members";

	// JSON Names: KEYWORD
	static final String JSON_INDEX_DETAILSCREEN_SHOW_NAME = "showFlag";
	static final String JSON_INDEX_ADULT_WORD_NAME = "adultFlag";
	static final String JSON_INDEX_CONTENTS = "contents";

	// JSON Names: SUGGEST
	static final String JSON_SUGGEST_SUGGESTION_NAME = "suggestion";
	/**
	 * Same texts as PARAM_TALENT_KEYWORD_NAME and PARAM_TALENT_KEYWORD_KANA_NAME, but separate
	 * constants, so suggest and talent requests can be changed independently.
	 */
	static final String PARAM_SUGGEST_KEYWORD_NAME = "keyword";
	static final String PARAM_SUGGEST_KEYWORD_KANA_NAME = "keywordKana";
	static final String PARAM_SUGGEST_COUNT_NAME = "requestCount";

	// JSON Names: Genre
	static final String GENRE = "genre";
	static final String KEYWORD = "keyword";
	static final String OPERATOR_NAME = "operator";
	
	
	
	// GCN
	static final String MEDIA_TYPE_CHN = "CHN";
	/**
	 * Three-letter codes compared as exact strings; "chn" or "CHN " would not equal
	 * MEDIA_TYPE_CHN.
	 */
	static final String MEDIA_TYPE_CMC = "CMC";
	static final String MEDIA_TYPE_CS1 = "CS1";
	static final String MEDIA_TYPE_CS2 = "CS2";
	static final String MEDIA_TYPE_BSD = "BSD";
	static final String MEDIA_TYPE_OTD = "OTD";
	static final String MEDIA_TYPE_OPE = "OPE";
	static final String MEDIA_TYPE_NAME = "mediaType";
	/**
	 * File names follow no single pattern: the CHN and OPE files are not named sr08_gcn_ plus a
	 * code, and FILE_NAME_GCN_JCN has no MEDIA_TYPE constant beside it, so a name cannot be built
	 * from a media type code and the constant itself has to be used.
	 */
	static final String FILE_NAME_GCN_CHN = "sr08_channel_list.dat";
	static final String FILE_NAME_GCN_CMC = "sr08_gcn_cmc.dat";
	static final String FILE_NAME_GCN_CS1 = "sr08_gcn_cs1.dat";
	static final String FILE_NAME_GCN_CS2 = "sr08_gcn_cs2.dat";
	static final String FILE_NAME_GCN_BSD = "sr08_gcn_bsd.dat";
	static final String FILE_NAME_GCN_JCN = "sr08_gcn_jcn.dat";
	static final String FILE_NAME_GCN_OTD = "sr08_gcn_otd.dat";
	static final String FILE_NAME_GCN_OPE = "sr08_operator.dat";
	static final String FILE_NAME_INIT_INFO = "sr08_init_info.dat";

	// A response is usable only when the request succeeded and returned a body
	protected boolean checkGetResponse(int resultCode, String response) {
		// Success means exactly RET_CODE_SUCCESS, 0, not an HTTP 200; StringUtils.isNotEmpty is
		// false for both null and "", while a body of only spaces still passes. For example (0,
		// "{}") gives true, (200, "{}") false and (0, null) false. Because && short-circuits, the
		// body is not examined once the code has failed.
		return resultCode == RET_CODE_SUCCESS && StringUtils.isNotEmpty(response);
	}
}
