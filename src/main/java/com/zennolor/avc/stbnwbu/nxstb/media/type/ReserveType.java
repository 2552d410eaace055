package com.zennolor.avc.stbnwbu.nxstb.media.type;

/**
 * 予約種別定義
 */
public interface ReserveType {
	
    //** 単一予約 **/
    public static final int SCHEDULING_PROGRAM = 0;

    //** 定期間予約 **/
    public static final int SCHEDULING_RECURSIVE = 1;

    // *** 録画中予約 **/
    public static final int RECORDING_PROGRAM = 2;

}
