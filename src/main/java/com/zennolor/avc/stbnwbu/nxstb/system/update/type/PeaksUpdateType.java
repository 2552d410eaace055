/*
 * Status codes for the PEAKS update: updating 0, normal 1, other 2.
 */
package com.zennolor.avc.stbnwbu.nxstb.system.update.type;

public interface PeaksUpdateType {
    public static final int PEAKS_UPDATE = 0; //peaksアップデート中
    public static final int PEAKS_NORMAL = 1; //peaksは通常状態
    public static final int PEAKS_OTHER = 2; //peaks　その他
}
