/*
 * Names protocol version numbers for each device family. NEO and STVB both use 3, so compare a
 * version only within one family.
 */
package com.lanretix.media.cooperation.mobile.protocol;

/**
 * プロトコルバージョンを定義
 */
public class ProtocolVersion {
	public static final int FOR_NEO_1				= 1;
	public static final int FOR_NEO_2				= 2;
	public static final int FOR_NEO_3				= 3;

	public static final int FOR_STVB_3				= 3;
	public static final int FOR_STVB_4				= 4;
	public static final int FOR_STVB_5				= 5;
}
