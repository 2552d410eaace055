/*
 * Translates broadcast-type enum codes to and from three other forms: a numeric value, a network
 * ID and a display string resource. A static block fills the three lookup tables when the class
 * loads. getNetworkCode resolves a network ID to a type and falls back to terrestrial, while
 * getNetworkName turns a type into localized text through the string-resource table.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumDecoder;
import com.lanretix.media.kddismartboxremote.StbRemote.util.EnumEncodable;

import java.util.EnumMap;
import java.util.HashMap;

public final class BroadcastingType {
    public enum CODE implements EnumEncodable<Integer> {
        /** 地上波 */
        TERRESTRIAL(0),
        /** BS */
        BS(1),
        /** CS1（旧CS） */
        CS1(2),
        /** CS2（新CS） */
        CS2(3),
        /** jcite hits */
        JHITS(4),
        /** ケーブル */
        CABLE(5),
        /** 全波 */
        ALL(255)
        ;

        /**
         * Built from all seven constants, ALL included; decode only delegates to it.
         */
        private static final EnumDecoder<Integer, CODE> sDecoder
            = EnumDecoder.create(values());

        private final Integer mNumber;

        CODE(final int number)
        {
            mNumber = number;
        }

        @Override
        public Integer encode()
        {
            return mNumber;
        }

        public static CODE decode(final int number)
        {
            return sDecoder.decode(number);
        }
    }

    /** コードと値の対応リスト */
    public static final EnumMap<CODE, Integer> VALUE_MAP
        = new EnumMap<CODE, Integer>(CODE.class);
    
    /**
     * NetworkIDとの対応リスト
     */
    private static final HashMap<Integer, CODE> VALUE_NETWORK_MAP;

    /** 表示用文字列IDとの対応 */
    public static final EnumMap<CODE, Integer> STRINGID_MAP;

    static {
        // Each value is the constant's own code plus one; for example, CS2 has code 3 and value 4.
        // ALL gets no entry, so VALUE_MAP.get(CODE.ALL) returns null.
        VALUE_MAP.put(CODE.TERRESTRIAL, 1);
        VALUE_MAP.put(CODE.BS, 2);
        VALUE_MAP.put(CODE.CS1, 3);
        VALUE_MAP.put(CODE.CS2, 4);
        VALUE_MAP.put(CODE.JHITS, 5);
        VALUE_MAP.put(CODE.CABLE, 6);

        VALUE_NETWORK_MAP = new HashMap<Integer, BroadcastingType.CODE>();
        // Network IDs are the keys here; ALL has no network ID, so getNetworkCode never returns
        // it.
        VALUE_NETWORK_MAP.put(1, CODE.TERRESTRIAL);
        VALUE_NETWORK_MAP.put(4, CODE.BS);
        VALUE_NETWORK_MAP.put(6, CODE.CS1);
        VALUE_NETWORK_MAP.put(7, CODE.CS2);
        VALUE_NETWORK_MAP.put(65533, CODE.JHITS);
        VALUE_NETWORK_MAP.put(65534, CODE.CABLE);

        STRINGID_MAP = new EnumMap<CODE, Integer>(CODE.class);
        // ALL has no string resource, so getNetworkName returns an empty string for it.
        STRINGID_MAP.put(CODE.TERRESTRIAL, R.string.textEpgNetworkTrDetail);
        STRINGID_MAP.put(CODE.CABLE, R.string.textEpgNetworkCatv);
        STRINGID_MAP.put(CODE.JHITS, R.string.textEpgNetworkJchits);
        STRINGID_MAP.put(CODE.BS, R.string.textEpgNetworkBs);
        STRINGID_MAP.put(CODE.CS1, R.string.textEpgNetworkCs1);
        STRINGID_MAP.put(CODE.CS2, R.string.textEpgNetworkCs2);
    }

    /**
     * インスタンス化禁止のためprivate化
     */
    private BroadcastingType() {}

    /**
     * 表示用の放送種別名の取得
     * @param context コンテキスト
     * @param code コード
     * @return 表示用放送種別名
     */
    public static String getNetworkName(final Context context,
                                        final CODE code)
    {
        // Defaults to the empty string, so any code without a resource ID yields "" rather than a
        // resource lookup. This includes a null code, because EnumMap.get(null) returns null.
        String detail = "";
        Integer resourceId = STRINGID_MAP.get(code);
        if (resourceId != null) {
            detail = context.getResources().getString(resourceId.intValue());
        }
        return detail;
    }
    
    /**
     * NetworkIDに対応する放送種別を返却（未登録時は地上波）
     */
    public static CODE getNetworkCode(int networkID) {
    	// An unregistered ID such as 2 or 5 gets null here and becomes TERRESTRIAL, while 4 maps
    	// to BS.
    	CODE nw = VALUE_NETWORK_MAP.get(networkID);
    	if(null == nw){
    		nw = CODE.TERRESTRIAL;
    	}
    	return nw;
    }
    
    
}
