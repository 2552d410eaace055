package com.zennolor.avc.stbnwbu.nxstb.system.power.type;

/**
 * <p>
 * 電源に関する共通定義
 */
public interface PowerType {
	/** 成功 */
    public static final int	MOBILE_POWER_SUCCESS = 0;
    /** 失敗 */
    public static final int MOBILE_POWER_FAILURE = -1;
    /** 電源ON状態 */
    public static final int	MOBILE_POWER_ON	= 0;
    /** 電源スタンバイ状態 */
    public static final int MOBILE_POWER_STANDBY = 1;
    /** その他 */
    public static final int MOBILE_POWER_OTHER = 2;
}
