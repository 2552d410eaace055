/*
 * Holds the result codes returned by program-viewing operations, together with two
 * screen-orientation numbers that are unrelated to those results. CODE groups its results by
 * numeric range: 0 to 11 general, 20s copy-protection, 30s DMC, 40 failure, 50s fetch state, 70s
 * device capability, 103 to 121 parental rating, and 255 no-op. CODE offers only encode(), with no
 * decode(int).
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

/**
 * それぞれの局（物理TV、CPST）からきた結果コードから、結果定数を返す為のクラス。 番組視聴系イベントメソッドはすべてこのクラス結果定数を返す。
 */
public final class ProgramManagerResult {

    /**
     * Private so the class serves only as a holder for constants and CODE.
     */
    private ProgramManagerResult() {
    }

    /**
     * The orientation values 0 and 1 overlap CODE numbers such as SUCCESS(0), so the two sets must
     * not be mixed.
     */
    public final static int SCREEN_ORIENTATION_PORTRAIT = 0;
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;

    /**
     * Does not implement EnumEncodable and has no decoder. A number can be produced from a result
     * but not turned back into one here.
     */
    public enum CODE {
        SUCCESS(0),
        STATUS_ERROR(1),
        PARAMETER_ERROR(2),
        DELETE_FAILED(3),
        CHANNEL_NOT_FOUND_ERROR(4),
        /**
         * Listed among 0 to 4 but numbered 11, so the declaration order does not match the
         * numbers. Use encode() rather than ordinal().
         */
        NOW_GETTING_CHANNEL_PROGRAM(11),
        
        /**
         * 5 to 9 continue the general range after 4, although they are declared after 11.
         */
        EXCEPTION_EXTERNAL_API(5),
        FAIL_EXTERNAL_API(6),
        FAIL_EXTERNAL_CONFLICT(7),
        FAIL_NOT_PAIRING(8),
        OTHER_FATAL_EXCEPTION(9),
        
        /**
         * The 20s hold failures for copy-protection on a move.
         */
        DUBBING_FAIL_CP_COPYING (20),
        DUBBING_FAIL_CP_SECURITY(21),
        DUBBING_FAIL_CP_LAN_REC(22),
        DUBBING_FAIL_CP_SPEC020_NONCONFORMITY(23)  ,
        
        /**
         * The 30s hold the DMC results of a move, including cancel outcomes and unknown errors.
         */
        DUBBING_FAIL_DMC_USER_CANCEL (30),
        DUBBING_FAIL_DMC_CONTENTS_NOT_FOUND(31),
        DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_BEFORE(32),
        DUBBING_FAIL_DMC_CAPACITY_SHORTAGE_AFTER(33),
        DUBBING_FAIL_DMC_CANCEL_OK(34) ,
        DUBBING_FAIL_DMC_CANCEL_ERROR(35) ,
        DUBBING_FAIL_DMC_UNKNOWN_ERROR(36) ,
        
        /**
         * 40 is a plain failure, separate from the detailed 20s and 30s.
         */
        FAILED(40) ,
        
        GET_START(50) ,
        UPDATE(51) ,
        
        /**
         * The 70s come in yes/no pairs (even numbers yes, odd numbers no), for example STB as 70
         * and NOT_STB as 71.
         */
        STB(70) ,
        NOT_STB(71) ,
        DTCP_IP(72) ,
        NOT_DTCP_IP(73) ,
        RESTRICTED(74) ,
        NOT_RESTRICTED(75) ,
        SEARCH_ENABLE(76) ,
        SEARCH_NOT_ENABLE(77) ,
        
        /**
         * For R4 to R20, the number after R equals the value minus 100. For example, R12 is 112.
         * BASE is 103 and RG is 121.
         */
        PARENTAL_RATE_BASE(103) ,
        PARENTAL_RATE_R4(104) ,
        PARENTAL_RATE_R5(105) ,
        PARENTAL_RATE_R6(106) ,
        PARENTAL_RATE_R7(107) ,
        PARENTAL_RATE_R8(108) ,
        PARENTAL_RATE_R9(109) ,
        PARENTAL_RATE_R10(110) ,
        PARENTAL_RATE_R11(111) ,
        PARENTAL_RATE_R12(112) ,
        PARENTAL_RATE_R13(113) ,
        PARENTAL_RATE_R14(114) ,
        PARENTAL_RATE_R15(115) ,
        PARENTAL_RATE_R16(116) ,
        PARENTAL_RATE_R17(117) ,
        PARENTAL_RATE_R18(118) ,
        PARENTAL_RATE_R19(119) ,
        PARENTAL_RATE_R20(120) ,
        PARENTAL_RATE_RG(121) ,
        
        /**
         * 255 is the highest code and stands for no operation.
         */
        NOP(255)
        ;
        /**
         * Holds the result number. Several numbers (10 to 19, 24 to 29, 37 to 39) are unused.
         */
        private final Integer mNumber;
        
        CODE(int number) {
            this.mNumber = number;
        }
        
        public Integer encode() {
            return this.mNumber;
        }
    }


}
