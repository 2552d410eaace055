/*
 * Gives each error constant in CODE a numeric code through the shared static MAP, which a static
 * initializer fills once when the class is first initialized. Callers choose a CODE constant and
 * read its number with MAP.get; nothing here maps a number back to a constant. Nearly every number
 * is 100000 plus the five digits after the constant's letter prefix: the first two digits act as a
 * group and the last three as a serial within it. Three constants have no entry, and some numbers
 * are shared by two constants, as noted where they occur.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import java.util.EnumMap;

/**
 * Holder with no instances; its public members are the CODE enum and MAP.
 */
public final class ErrorState {
    /**
     * A private constructor stops code outside the class from calling new ErrorState(), so the
     * class is used only through its static members.
     */
    private ErrorState() {}

    /**
     * Each constant name is a letter prefix, five digits and an optional descriptive suffix. The
     * name carries no number at run time; MAP supplies it.
     */
    public enum CODE {
        /**
         * Most groups open with an _UNDEFINED member at serial 001 (HD uses serial 101). The next
         * four AP members carry only their digits, with no suffix.
         */
        AP00001_UNDEFINED,
        AP00002,
        AP00003,
        AP00004,
        AP00005,
        NW03001_UNDEFINED,
        NW03002_REQUEST_FAILUER,
        DB04001_UNDEFINED,
        DB04002_DATABASE_CORRUPT,
        DB04003_UPDATE_FAILURE,
        DB04004_SELECT_FAILURE,
        /**
         * The _CONSTRAINT_CONFLICTS members of PM, SR, AD, TH11 and OG sit at serial 002, but DB's
         * is at serial 005.
         */
        DB04005_CONSTRAINT_CONFLICTS,
        /**
         * DL04901_UNDEFINED has no MAP entry, so MAP.get returns null for it, and unboxing that
         * result to int throws NullPointerException.
         */
        DL04901_UNDEFINED,
        PM05001_UNDEFINED,
        PM05002_CONSTRAINT_CONFLICTS,
        PM05003_CONSTRAINT_PEAKS,
        PM05004_CONSTRAINT_PEAKS_GENRE,
        PM05005_CONSTRAINT_PEAKS_RECOMMEND_CATEGORY,
        PM05006_CONSTRAINT_PEAKS_RECOMMEND_PROGRAM,
        PM05007_CONSTRAINT_PEAKS_FEATURE_GROUP,
        PM05008_CONSTRAINT_PEAKS_FEATURE_CATEGORY,
        PM05009_CONSTRAINT_PEAKS_FEATURE_PROGRAM,
        PM05010_CONSTRAINT_PEAKS_GGUIDE_HOSTINFORMATION,
        PM05011_CONSTRAINT_PEAKS_CHANNEL_LIST,
        PM05012_CONSTRAINT_PEAKS_MY_CHANNEL_LIST,
        PM05013_CONSTRAINT_PEAKS_PROGRAM_LIST,
        PM05014_CONSTRAINT_PEAKS_RECORDING_LIST,
        PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST,
        PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,
        PM05017_CONSTRAINT_PEAKS_PARENTAL_DIALOG,
        PM05018_CONSTRAINT_PEAKS_PARENTAL_DIALOG_CANCEL,
        PM05019_CONSTRAINT_PEAKS_PARENTAL_DIALOG_LISTENER,
        PM05020_CONSTRAINT_PEAKS_JCL_INFORMATION,
        PM05021_CONSTRAINT_PEAKS_DEFAULT_RECORDING,
        PM05022_CONSTRAINT_PEAKS_SYSTEM_CONFIG,
        PM05023_CONSTRAINT_PEAKS_PARENTAL_RATING,
        PM05024_CONSTRAINT_PEAKS_FAVORITE_STATUS,
        PM05025_CONSTRAINT_PEAKS_CHANNEL_SKIP_STATUS,
        PM05026_CONSTRAINT_PEAKS_PARENTAL_CONTROL_STATUS,
        PM05027_CONSTRAINT_PEAKS_PLAY_CONTENT,
        PM05028_CONSTRAINT_PEAKS_STOP_CONTENT,
        PM05029_CONSTRAINT_PEAKS_LONG_DESCRIPTION,
        PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL,
        /**
         * PM05031 and PM05010 differ only by the underscore in HOST_INFORMATION. They are separate
         * constants mapped to 105031 and 105010, so choose by the digits.
         */
        PM05031_CONSTRAINT_PEAKS_GGUIDE_HOST_INFORMATION,
        PM05032_CONSTRAINT_PEAKS_GET_PICTURE,
        PM05033_CONSTRAINT_PEAKS_GET_RECORDING_THUMBNAIL,
        PM05034_CONSTRAINT_PEAKS_RECORDING_REMOVE,
        PM05035_CONSTRAINT_PEAKS_RECORDING_PROTECT,
        PM05036_CONSTRAINT_PEAKS_RECORDING_TRANSCODE,
        PM05037_CONSTRAINT_PEAKS_RECORDING_COPY,
        PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE,
        PM05039_CONSTRAINT_PEAKS_RESERVE,
        PM05040_CONSTRAINT_PEAKS_RESERVE_REMOVE,
        PM05041_CONSTRAINT_PEAKS_RESERVE_AT,
        PM05042_CONSTRAINT_PEAKS_RESERVE_NETWORK,
        PM05043_CONSTRAINT_PEAKS_PLAY_PREVIEW_CONTENT,
        PM05044_CONSTRAINT_PEAKS_STOP_PREVIEW_CONTENT,
        PM05045_CONSTRAINT_PEAKS_GET_REMOTE_STRAGE,
        PM05046_CONSTRAINT_PEAKS_SET_EVENT_DELIVERY_MODE,
        /**
         * PM05045 and PM05047 have the same suffix but are distinct constants, with numbers 105045
         * and 105047.
         */
        PM05047_CONSTRAINT_PEAKS_GET_REMOTE_STRAGE,
        RM06001_UNDEFINED,
        RM06002_CHANGE_MODE_FAILURE,
        SR08001_UNDEFINED,
        SR08002_CONSTRAINT_CONFLICTS,
        AD09001_UNDEFINED,
        AD09002_CONSTRAINT_CONFLICTS,
        TH11001_UNDEFINED,
        TH11002_CONSTRAINT_CONFLICTS,
        TH11003_DATABASE_FAILURE,
        TH11004_DATABASE_REFRESH_FAILURE,
        TH11005_DATABASE_POP_FAILURE,
        TH11006_DATABASE_PUSH_FAILURE,
        TH11007_DATABASE_DELETE_FAILURE,
        OG12001_UNDEFINED,
        OG12002_CONSTRAINT_CONFLICTS,
        /**
         * EP uses group digits 12, the same as OG above, so their serials 001 and 002 collide in
         * MAP. HD12101 also uses 12 but serial 101, giving 112101, which lies outside the EP
         * serials 001–008.
         */
        EP12001_UNDEFINED,
        EP12002_MANAGER_ABEND,
        EP12003_PEAKS_DISABLE,
        EP12004_INIT_FAILURE,
        EP12005_CHANNEL_LIST_AWAIT_FAILURE,
        EP12006_CHANNEL_LIST_EMPTY,
        EP12007_CHANNEL_LIST_AWAIT_INTERRUPTED,
        EP12008_INIT_STATE_FAILURE,
        HD12101_UNDEFINED,
        /**
         * TH13 is a separate group from TH11 despite the same letters; its numbers fall in 113xxx
         * rather than 111xxx.
         */
        TH13001_UNDEFINED,
        TH13002_MANAGER_ABEND,
        CP24001_UNDEFINED,
        CP24002_READ_FAILURE,
        ST25001_UNDEFINED,
        /**
         * DATA has four letters before the digits, and group 99 gives the 199xxx range; for
         * example DATA99024_GENRE maps to 199024.
         */
        DATA99001_CHANNEL,
        DATA99002_PROGRAM,
        DATA99003_PROGRAMS,
        DATA99004_PROGRAMS_OF_RANGE,
        DATA99005_PROGRAM_REQUEST,
        DATA99006_PROGRAM_DETAIL,
        DATA99007_DEFAULT_TUNE_SETTING,
        DATA99008_JCL_INFORMATION,
        DATA99009_DEFAULT_RECORDING,
        DATA99010_GGUIDE_HOST_INFORMATION,
        DATA99011_SCHEDULE,
        DATA99012_SCHEDULE_OPTION,
        DATA99013_RECORDING,
        DATA99014_RECORDINGS,
        DATA99015_DLNA_RECORDING,
        DATA99016_DLNA_RECORDINGS,
        DATA99017_DEVICE,
        DATA99018_FEATURE_GROUP,
        DATA99019_FEATURE_CATEGORY,
        DATA99020_FEATURE_CATEGORIES,
        DATA99021_FEATURE_PROGRAM,
        DATA99022_FEATURE_PROGRAMS,
        DATA99023_RECOMMEND_CATEGORY,
        DATA99024_GENRE,
        DATA99025_RECOMMEND_PROGRAM,
        DATA99026_RECOMMEND_PROGRAMS,
        DATA99027_FAVORITE_KEYWORD,
        DATA99028_SEARCH_HISTORY,
        DATA99029_RELATION_VOD,
        DATA99030_RELATION_VODS,
        DATA99031_TALENT,
        DATA99032_PERSON,
        DATA99033_PERSONS,
        DATA99034_TRANSITION_HISTORY,
        DATA99035_TRANSITION_HISTORY_SERIALIZE,
        DATA99036_GCN,
        DATA99037_AD_TOP,
        DATA99038_AD_DETAIL,
        DATA99039_AD_ANIMATION,
        /**
         * DATA99040 and DATA99041 have no MAP entry because the puts stop at DATA99039. MAP.get
         * returns null for both.
         */
        DATA99040_FOOTER_TOOL,
        DATA99041_FOOTER_TOOL_SERIALIZE,
        /**
         * RSV and PGD have three-letter prefixes and group digits 00, the same group digits as AP,
         * so their numbers land in AP's 100xxx range.
         */
        RSV00001_GET_RSVINFO_ERROR,
        PGD00001_GET_INFO_ERROR,
    }

    /**
     * EnumMap stores its entries in an array indexed by ordinal. Iteration therefore follows the
     * enum's declaration order, not the order of the put calls, and get on a constant with no
     * entry returns null. The final modifier fixes only the reference; the static block below
     * fills the contents.
     */
    public static final EnumMap<CODE, Integer> MAP = new EnumMap<>(CODE.class);

    static {
        // AP00001_UNDEFINED gives 100000 + 00001 = 100001. Later lines follow the same rule unless
        // noted.
        MAP.put(CODE.AP00001_UNDEFINED,                                  100001);
        MAP.put(CODE.AP00002,                                            100002);
        MAP.put(CODE.AP00003,                                            100003);
        MAP.put(CODE.AP00004,                                            100004);
        MAP.put(CODE.AP00005,                                            100005);
        // NW03002 gives 100000 + 3002 = 103002; group 03 shows up as the thousands digits of the
        // number.
        MAP.put(CODE.NW03001_UNDEFINED,                                  103001);
        MAP.put(CODE.NW03002_REQUEST_FAILUER,                            103002);
        MAP.put(CODE.DB04001_UNDEFINED,                                  104001);
        MAP.put(CODE.DB04002_DATABASE_CORRUPT,                           104002);
        MAP.put(CODE.DB04003_UPDATE_FAILURE,                             104003);
        MAP.put(CODE.DB04004_SELECT_FAILURE,                             104004);
        MAP.put(CODE.DB04005_CONSTRAINT_CONFLICTS,                       104005);
        // The PM entries run without gaps from 105001 to 105047, one step per enum member, in the
        // same order as the enum.
        MAP.put(CODE.PM05001_UNDEFINED,                                  105001);
        MAP.put(CODE.PM05002_CONSTRAINT_CONFLICTS,                       105002);
        MAP.put(CODE.PM05003_CONSTRAINT_PEAKS,                           105003);
        MAP.put(CODE.PM05004_CONSTRAINT_PEAKS_GENRE,                     105004);
        MAP.put(CODE.PM05005_CONSTRAINT_PEAKS_RECOMMEND_CATEGORY,        105005);
        MAP.put(CODE.PM05006_CONSTRAINT_PEAKS_RECOMMEND_PROGRAM,         105006);
        MAP.put(CODE.PM05007_CONSTRAINT_PEAKS_FEATURE_GROUP,             105007);
        MAP.put(CODE.PM05008_CONSTRAINT_PEAKS_FEATURE_CATEGORY,          105008);
        MAP.put(CODE.PM05009_CONSTRAINT_PEAKS_FEATURE_PROGRAM,           105009);
        MAP.put(CODE.PM05010_CONSTRAINT_PEAKS_GGUIDE_HOSTINFORMATION,    105010);
        MAP.put(CODE.PM05011_CONSTRAINT_PEAKS_CHANNEL_LIST,              105011);
        MAP.put(CODE.PM05012_CONSTRAINT_PEAKS_MY_CHANNEL_LIST,           105012);
        MAP.put(CODE.PM05013_CONSTRAINT_PEAKS_PROGRAM_LIST,              105013);
        MAP.put(CODE.PM05014_CONSTRAINT_PEAKS_RECORDING_LIST,            105014);
        MAP.put(CODE.PM05015_CONSTRAINT_PEAKS_SCHEDULE_LIST,             105015);
        MAP.put(CODE.PM05016_CONSTRAINT_PEAKS_LAST_CHANNEL,              105016);
        MAP.put(CODE.PM05017_CONSTRAINT_PEAKS_PARENTAL_DIALOG,           105017);
        MAP.put(CODE.PM05018_CONSTRAINT_PEAKS_PARENTAL_DIALOG_CANCEL,    105018);
        MAP.put(CODE.PM05019_CONSTRAINT_PEAKS_PARENTAL_DIALOG_LISTENER,  105019);
        MAP.put(CODE.PM05020_CONSTRAINT_PEAKS_JCL_INFORMATION,           105020);
        MAP.put(CODE.PM05021_CONSTRAINT_PEAKS_DEFAULT_RECORDING,         105021);
        MAP.put(CODE.PM05022_CONSTRAINT_PEAKS_SYSTEM_CONFIG,             105022);
        MAP.put(CODE.PM05023_CONSTRAINT_PEAKS_PARENTAL_RATING,           105023);
        MAP.put(CODE.PM05024_CONSTRAINT_PEAKS_FAVORITE_STATUS,           105024);
        MAP.put(CODE.PM05025_CONSTRAINT_PEAKS_CHANNEL_SKIP_STATUS,       105025);
        MAP.put(CODE.PM05026_CONSTRAINT_PEAKS_PARENTAL_CONTROL_STATUS,   105026);
        MAP.put(CODE.PM05027_CONSTRAINT_PEAKS_PLAY_CONTENT,              105027);
        MAP.put(CODE.PM05028_CONSTRAINT_PEAKS_STOP_CONTENT,              105028);
        MAP.put(CODE.PM05029_CONSTRAINT_PEAKS_LONG_DESCRIPTION,          105029);
        MAP.put(CODE.PM05030_CONSTRAINT_PEAKS_BASIC_DETAIL,              105030);
        MAP.put(CODE.PM05031_CONSTRAINT_PEAKS_GGUIDE_HOST_INFORMATION,   105031);
        MAP.put(CODE.PM05032_CONSTRAINT_PEAKS_GET_PICTURE,               105032);
        MAP.put(CODE.PM05033_CONSTRAINT_PEAKS_GET_RECORDING_THUMBNAIL,   105033);
        MAP.put(CODE.PM05034_CONSTRAINT_PEAKS_RECORDING_REMOVE,          105034);
        MAP.put(CODE.PM05035_CONSTRAINT_PEAKS_RECORDING_PROTECT,         105035);
        MAP.put(CODE.PM05036_CONSTRAINT_PEAKS_RECORDING_TRANSCODE,       105036);
        MAP.put(CODE.PM05037_CONSTRAINT_PEAKS_RECORDING_COPY,            105037);
        MAP.put(CODE.PM05038_CONSTRAINT_PEAKS_GET_LOCAL_STRAGE,          105038);
        MAP.put(CODE.PM05039_CONSTRAINT_PEAKS_RESERVE,                   105039);
        MAP.put(CODE.PM05040_CONSTRAINT_PEAKS_RESERVE_REMOVE,            105040);
        MAP.put(CODE.PM05041_CONSTRAINT_PEAKS_RESERVE_AT,                105041);
        MAP.put(CODE.PM05042_CONSTRAINT_PEAKS_RESERVE_NETWORK,           105042);
        MAP.put(CODE.PM05043_CONSTRAINT_PEAKS_PLAY_PREVIEW_CONTENT,      105043);
        MAP.put(CODE.PM05044_CONSTRAINT_PEAKS_STOP_PREVIEW_CONTENT,      105044);
        MAP.put(CODE.PM05045_CONSTRAINT_PEAKS_GET_REMOTE_STRAGE,         105045);
        MAP.put(CODE.PM05046_CONSTRAINT_PEAKS_SET_EVENT_DELIVERY_MODE,   105046);
        MAP.put(CODE.PM05047_CONSTRAINT_PEAKS_GET_REMOTE_STRAGE,         105047);
        // Group 06 maps to 106xxx. Groups 07 and 10 have no constants, so 107xxx and 110xxx never
        // appear.
        MAP.put(CODE.RM06001_UNDEFINED,                                  106001);
        MAP.put(CODE.RM06002_CHANGE_MODE_FAILURE,                        106002);
        MAP.put(CODE.SR08001_UNDEFINED,                                  108001);
        MAP.put(CODE.SR08002_CONSTRAINT_CONFLICTS,                       108002);
        MAP.put(CODE.AD09001_UNDEFINED,                                  109001);
        MAP.put(CODE.AD09002_CONSTRAINT_CONFLICTS,                       109002);
        MAP.put(CODE.TH11001_UNDEFINED,                                  111001);
        MAP.put(CODE.TH11002_CONSTRAINT_CONFLICTS,                       111002);
        // TH11 numbers 111001 to 111007 follow the enum's serial order one for one.
        MAP.put(CODE.TH11003_DATABASE_FAILURE,                           111003);
        MAP.put(CODE.TH11004_DATABASE_REFRESH_FAILURE,                   111004);
        MAP.put(CODE.TH11005_DATABASE_POP_FAILURE,                       111005);
        MAP.put(CODE.TH11006_DATABASE_PUSH_FAILURE,                      111006);
        MAP.put(CODE.TH11007_DATABASE_DELETE_FAILURE,                    111007);
        // OG12001 and OG12002 map to 112001 and 112002, numbers that EP12001 and EP12002 also
        // receive below. Given 112001 alone, a caller cannot tell OG from EP.
        MAP.put(CODE.OG12001_UNDEFINED,                                  112001);
        MAP.put(CODE.OG12002_CONSTRAINT_CONFLICTS,                       112002);
        MAP.put(CODE.EP12001_UNDEFINED,                                  112001);
        MAP.put(CODE.EP12002_MANAGER_ABEND,                              112002);
        MAP.put(CODE.EP12003_PEAKS_DISABLE,                              112003);
        MAP.put(CODE.EP12004_INIT_FAILURE,                               112004);
        MAP.put(CODE.EP12005_CHANNEL_LIST_AWAIT_FAILURE,                 112005);
        MAP.put(CODE.EP12006_CHANNEL_LIST_EMPTY,                         112006);
        MAP.put(CODE.EP12007_CHANNEL_LIST_AWAIT_INTERRUPTED,             112007);
        MAP.put(CODE.EP12008_INIT_STATE_FAILURE,                         112008);
        MAP.put(CODE.HD12101_UNDEFINED,                                  112101);
        MAP.put(CODE.TH13001_UNDEFINED,                                  113001);
        MAP.put(CODE.TH13002_MANAGER_ABEND,                              113002);
        // CP uses group 24, so its two members map to 124001 and 124002.
        MAP.put(CODE.CP24001_UNDEFINED,                                  124001);
        MAP.put(CODE.CP24002_READ_FAILURE,                               124002);
        MAP.put(CODE.ST25001_UNDEFINED,                                  125001);
        // DATA99001_CHANNEL maps to 199001, and the entries then rise by one per line up to
        // 199039.
        MAP.put(CODE.DATA99001_CHANNEL,                                  199001);
        MAP.put(CODE.DATA99002_PROGRAM,                                  199002);
        MAP.put(CODE.DATA99003_PROGRAMS,                                 199003);
        MAP.put(CODE.DATA99004_PROGRAMS_OF_RANGE,                        199004);
        MAP.put(CODE.DATA99005_PROGRAM_REQUEST,                          199005);
        MAP.put(CODE.DATA99006_PROGRAM_DETAIL,                           199006);
        MAP.put(CODE.DATA99007_DEFAULT_TUNE_SETTING,                     199007);
        MAP.put(CODE.DATA99008_JCL_INFORMATION,                          199008);
        MAP.put(CODE.DATA99009_DEFAULT_RECORDING,                        199009);
        MAP.put(CODE.DATA99010_GGUIDE_HOST_INFORMATION,                  199010);
        MAP.put(CODE.DATA99011_SCHEDULE,                                 199011);
        MAP.put(CODE.DATA99012_SCHEDULE_OPTION,                          199012);
        MAP.put(CODE.DATA99013_RECORDING,                                199013);
        MAP.put(CODE.DATA99014_RECORDINGS,                               199014);
        MAP.put(CODE.DATA99015_DLNA_RECORDING,                           199015);
        MAP.put(CODE.DATA99016_DLNA_RECORDINGS,                          199016);
        MAP.put(CODE.DATA99017_DEVICE,                                   199017);
        MAP.put(CODE.DATA99018_FEATURE_GROUP,                            199018);
        MAP.put(CODE.DATA99019_FEATURE_CATEGORY,                         199019);
        MAP.put(CODE.DATA99020_FEATURE_CATEGORIES,                       199020);
        MAP.put(CODE.DATA99021_FEATURE_PROGRAM,                          199021);
        MAP.put(CODE.DATA99022_FEATURE_PROGRAMS,                         199022);
        MAP.put(CODE.DATA99023_RECOMMEND_CATEGORY,                       199023);
        MAP.put(CODE.DATA99024_GENRE,                                    199024);
        MAP.put(CODE.DATA99025_RECOMMEND_PROGRAM,                        199025);
        MAP.put(CODE.DATA99026_RECOMMEND_PROGRAMS,                       199026);
        MAP.put(CODE.DATA99027_FAVORITE_KEYWORD,                         199027);
        MAP.put(CODE.DATA99028_SEARCH_HISTORY,                           199028);
        MAP.put(CODE.DATA99029_RELATION_VOD,                             199029);
        MAP.put(CODE.DATA99030_RELATION_VODS,                            199030);
        MAP.put(CODE.DATA99031_TALENT,                                   199031);
        MAP.put(CODE.DATA99032_PERSON,                                   199032);
        MAP.put(CODE.DATA99033_PERSONS,                                  199033);
        MAP.put(CODE.DATA99034_TRANSITION_HISTORY,                       199034);
        MAP.put(CODE.DATA99035_TRANSITION_HISTORY_SERIALIZE,             199035);
        MAP.put(CODE.DATA99036_GCN,                                      199036);
        MAP.put(CODE.DATA99037_AD_TOP,                                   199037);
        MAP.put(CODE.DATA99038_AD_DETAIL,                                199038);
        MAP.put(CODE.DATA99039_AD_ANIMATION,                             199039);
        // RSV00001 gives 100000 + 00001 = 100001, the same number as AP00001_UNDEFINED. EnumMap
        // keys by constant, so both entries remain and each returns 100001.
        MAP.put(CODE.RSV00001_GET_RSVINFO_ERROR,                         100001);
        // PGD00001 maps to 100101 rather than the 100001 its digits would give, so its number is
        // distinct from those of RSV00001 and AP00001_UNDEFINED.
        MAP.put(CODE.PGD00001_GET_INFO_ERROR,                            100101);
    }
}
