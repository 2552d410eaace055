package com.zennolor.avc.stbnwbu.nxstb.media.type;

/**
 * トランスコード種別の定数定義
 */
public interface TranscodeType {
	
	/* ストリーミングタイプ */
	/** DR */
	public static final int DR = 0x00;
	/** 長時間1 */
	public static final int LONG_TIME1 = 0x01;
	/** 長時間2 */
	public static final int LONG_TIME2 = 0x02;
	/** 長時間3 */
	public static final int LONG_TIME3 = 0x03;
}
