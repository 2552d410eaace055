package com.zennolor.avc.stbnwbu.nxstb.media.type;

/**
 * <p>
 * ネットワーク共通定義
 */
public interface NetworkType {
	/** DTT */
	public static final int DTT_NETWORK = 0;
	/** BS */
	public static final int BS_NETWORK = 1;
	/** CS1 */
	public static final int CS1_NETWORK = 2;
	/** CS2 */
	public static final int CS2_NETWORK = 3;
	/** JT_HITS */
	public static final int JHITS_NETWORK = 4;
	/** CATV(ISDB-C) */
	public static final int CATV_NETWORK = 5;
}
