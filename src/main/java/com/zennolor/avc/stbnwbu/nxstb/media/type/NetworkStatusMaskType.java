package com.zennolor.avc.stbnwbu.nxstb.media.type;

/**
 * <p>
 * ネットワーク共通定義
 */
public interface NetworkStatusMaskType {
	/** DTT */
	public static final int DTT_MASK = 0x01;
	/** BS */
	public static final int BS_MASK = 0x01 << 1;
	/** CS1 */
	public static final int CS1_MASK = 0x01 << 2;
	/** CS2 */
	public static final int CS2_MASK = 0x01 << 3;
	/** JT_HITS */
	public static final int JHITS_MASK = 0X01 << 4;
	/** CATV(ISDB-C) */
	public static final int CATV_MASK = 0x01 << 5;
}
