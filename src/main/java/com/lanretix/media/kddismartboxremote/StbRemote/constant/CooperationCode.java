/*
 * Collects the codes used when cooperating with the set-top box: one enum of power,
 * connection-status and connection-mode numbers, two device-type strings, and an enum of
 * no-operation timer settings. The timer enum is paired with three static maps filled when the
 * class loads. One map gives display labels in a fixed order, and the other two convert between
 * each timer constant and a string key. The enum and all three maps list the same six timers, and
 * they stay consistent only if they change together.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CooperationCode {

    /**
     * The numbers fall into ranges: power status is 0 to 2 plus 255, connection status is 10 to 16
     * plus 65535, connection mode is 21 to 24, and NOP is -1. Unlike the timer enum, it has no
     * decoder or decode method; only encode is offered.
     */
    public enum CODE{
    	/*####################################################*/
    	/* constants for power status							*/
    	/*####################################################*/

        /** Power Status : on	*/
    	POWER_STATUS_ON				(0),
        /** Power Status : waiting	*/
    	POWER_STATUS_WAITING			(1),
        /** Power Status : booting		*/
    	POWER_STATUS_BOOTING			(2),
        /** Power Status : no response - response timeout */
        POWER_STATUS_RESPONSE_TIMEOUT	(0xff),

    	/*##################################################*/
    	/*    constants for connect (to STB Server) status	*/
    	/*##################################################*/

        /** Connect Status : Connecting:	*/
    	CONNECTING 					(10),
        /** Connect Status : Error WiFi no connection */
    	ERROR_WIFI_NO_CONNECTION		(11),
        /** Connect Status : Error device not found */
    	ERROR_DEVICE_NOT_FOUND		(12),
        /** Connect Status : Error user cancel*/
    	ERROR_USER_CANCEL			(13),
        /** Connect Status : Error other reason	but response was established	*/
		ERROR_OTHER_REASON			(14),
        /** Connect Status : Error STB established connection to other Smartphone	*/
		ERROR_OVER_CONNECTION		(15),
		/** Connect Status : サービス利用未/同意 (契約ユーザ未確認) */
		ERROR_NO_USER_PERMISSION	(16),
        /** Connect Status : Error - no response */
        ERROR_RESPONSE_TIMEOUT		(0xffff),

    	/*#################################################*/
    	/*    			constants for connect mode		*/
    	/*#################################################*/
        /** Connect Mode : Pointing Device Mode	*/
    	POINTING_DEVICE_MODE			(21),
        /** Connect Mode : Media Play Mode		*/
    	MEDIA_PLAY_MODE				(22),
        /** Connect Mode : Text Input Mode		*/
    	TEXT_INPUT_MODE				(23),
        /** Connect Mode : Key Emulation Mode	*/
    	KEY_EMULATION_MODE			(24),
    	/** NOP                */
        NOP                         (-1),
        ;

		private final Integer mNumber;

		CODE(final int number)
		{
			mNumber = number;
		}

		/**
		 * Returns the boxed number; this is not an interface override, since this enum implements
		 * no interface.
		 */
		public Integer encode()
		{
			return mNumber;
		}
    }

    public static final String DEVICE_TYPE_STICK	= "com.lanretix.stb.smartTVstick";
    public static final String DEVICE_TYPE_STB		= "com.lanretix.stb.smartTVbox";

    /**
     * Each string key equals the name of the matching timer constant; for example, "TIMER_1HOUR"
     * equals NO_OPE_TIMER_CODE.TIMER_1HOUR.name().
     */
    private static final String TIMER_10MINUTE	= "TIMER_10MINUTE";
    private static final String TIMER_30MINUTE	= "TIMER_30MINUTE";
    private static final String TIMER_1HOUR		= "TIMER_1HOUR";
    private static final String TIMER_2HOUR		= "TIMER_2HOUR";
    private static final String TIMER_3HOUR		= "TIMER_3HOUR";
    private static final String TIMER_UNLIMITED	= "TIMER_UNLIMITED";

    /***********************************************************
     * 無操作状態からの連携を実施するための時刻名称のマッピング
     ***********************************************************/
	public static enum NO_OPE_TIMER_CODE implements EnumEncodable<Integer>{
    	/**
    	 * Codes run from 0 to 5 in declaration order, from the shortest timer to unlimited.
    	 */
    	TIMER_10MINUTE	(0),
    	TIMER_30MINUTE	(1),
    	TIMER_1HOUR		(2),
    	TIMER_2HOUR		(3),
    	TIMER_3HOUR		(4),
    	TIMER_UNLIMITED	(5),
    	;

		/**
		 * Built from all six timer constants; decode only delegates to it.
		 */
		private static final EnumDecoder<Integer, NO_OPE_TIMER_CODE> sDecoder
	    	= EnumDecoder.create(values());

		private final Integer mNoOpeNumber;

		NO_OPE_TIMER_CODE(final int number)
		{
			mNoOpeNumber = number;
		}

		@Override
		public Integer encode()
		{
			return mNoOpeNumber;
		}

		public static NO_OPE_TIMER_CODE decode(final int number)
		{
			return sDecoder.decode(number);
		}
    }
    ;
    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields the labels from ten minutes to
     * unlimited, in the order they are put below; a plain HashMap would not guarantee that order.
     */
    public static final LinkedHashMap<NO_OPE_TIMER_CODE, String> NO_OPE_TIMER_CODE_VALUE_MAP = new LinkedHashMap<CooperationCode.NO_OPE_TIMER_CODE, String>();
    static {
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_10MINUTE, "10分");
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_30MINUTE, "30分");
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_1HOUR, "1時間");
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_2HOUR, "2時間");
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_3HOUR, "3時間");
    	NO_OPE_TIMER_CODE_VALUE_MAP.put(NO_OPE_TIMER_CODE.TIMER_UNLIMITED, "無制限");
    }

    public static final Map<NO_OPE_TIMER_CODE, String> NO_OPE_TIMER_CODE_TO_STRING_MAP;
    static {
            // The map is filled as a local and assigned at the end, so the final field is set
            // exactly once; the field then holds that mutable HashMap itself.
            HashMap<NO_OPE_TIMER_CODE, String> hashMap = new HashMap<NO_OPE_TIMER_CODE, String>();
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_10MINUTE,
                        TIMER_10MINUTE);
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_30MINUTE,
                        TIMER_30MINUTE);
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_1HOUR,
                        TIMER_1HOUR);
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_2HOUR,
                        TIMER_2HOUR);
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_3HOUR,
                        TIMER_3HOUR);
            hashMap.put(NO_OPE_TIMER_CODE.TIMER_UNLIMITED,
                        TIMER_UNLIMITED);
            NO_OPE_TIMER_CODE_TO_STRING_MAP = hashMap;
    }

    public static final Map<String, NO_OPE_TIMER_CODE> NO_OPE_TIMER_STRING_TO_CODE_MAP;
    static {
        // This is the inverse of NO_OPE_TIMER_CODE_TO_STRING_MAP; a string outside the six keys,
        // or null, gives null from get.
        HashMap<String, NO_OPE_TIMER_CODE> hashMap = new HashMap<String, NO_OPE_TIMER_CODE>();
        hashMap.put(TIMER_10MINUTE,
                    NO_OPE_TIMER_CODE.TIMER_10MINUTE);
        hashMap.put(TIMER_30MINUTE,
                    NO_OPE_TIMER_CODE.TIMER_30MINUTE);
        hashMap.put(TIMER_1HOUR,
                    NO_OPE_TIMER_CODE.TIMER_1HOUR);
        hashMap.put(TIMER_2HOUR,
                    NO_OPE_TIMER_CODE.TIMER_2HOUR);
        hashMap.put(TIMER_3HOUR,
                    NO_OPE_TIMER_CODE.TIMER_3HOUR);
        hashMap.put(TIMER_UNLIMITED,
                    NO_OPE_TIMER_CODE.TIMER_UNLIMITED);
        NO_OPE_TIMER_STRING_TO_CODE_MAP = hashMap;
    }

	/**
	 * インスタンス化禁止
	 */
	private CooperationCode(){
	}
}
