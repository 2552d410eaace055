package com.zennolor.avc.stbnwbu.nxstb.media.type;

/**
 * <br>
 * interface DiscInfoType. <br>
 * インターフェース DiscInfoType の定義.
 */
public interface DiscInfoType {

    /** HDD */
    public static final int LOCAL_STORAGE = 0; // ローカルストレージ(HDD)
    /**
     * Values are not contiguous, so never derive one from another by arithmetic.
     */
    public static final int VIEWING_RESERVATION = 1; // 視聴予約
    public static final int DLNA_STORAGE = 9; // DLNA

}
