/*
 * Picks one playable resource for a content item. It parses the item's resource entries out of its
 * DIDL-Lite XML and sorts them with a comparator built from the context and the requested
 * resolution setting. The top entry is then wrapped in a MediaResInfo. Seek, size and bitrate
 * values come from that entry, while live mode, the remote flag and the content format come from
 * the item itself.
 */
package com.belrobex.dixim.android.sdk;

import android.content.Context;
import android.net.Uri;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.TimeUtil;

import java.util.Collections;
import java.util.List;

/**
 * 自動解像度選択クラス。
 * DIDL-Liteを解析して得られるResInfoから、最適な再生リソースを選択する。
 */
public class AutoResSelector {

    /**
     * 自動選択された解像度情報を返す。取得した、DLNAプロファイルの中から最適なものを選択する。
     */
    public static MediaResInfo createAutoSelectedResInfo(Context context, DidlObjectInfo didlObjectInfo, int resDef) {
        List<ResInfo> catalog = ResInfo.parseResInfoList(didlObjectInfo.getDidlXml(), didlObjectInfo.getIndexInXml(),
                didlObjectInfo.getUpnpClass(), didlObjectInfo.isSmartTVBox(), didlObjectInfo.isRemote());
        // An empty list or a null first entry gives null, so callers must be ready for no result.
        if (catalog.size() == 0)
            return null;
        if (catalog.get(0) == null)
            return null;

        // Only index 0 is read after this sort, so the comparator alone decides which resource
        // wins.
        Collections.sort(catalog, Helper.getComparatorResInfo(context, resDef));

        // ソート後の1番目のResInfoの情報を参照して、動画ファイルのURLを決定する。
        String res = catalog.get(0).getDuration();
        Long duration = new Long(TimeUtil.getDurationMsec(res));
        Uri videoUri = Uri.parse(catalog.get(0).getResourceUrl());
        if (videoUri == null) {
            // 無効なURLは受け付けない。
            return null;
        }

        boolean isTimeSeekStop = false;

        // For a Smart TV box outside live mode, time seek is forced on whatever the chosen entry
        // reports.
        if (didlObjectInfo.isSmartTVBox()) {
            if (!didlObjectInfo.isLiveMode()) {
                // SmartTV Boxの場合（ライブ以外）は、SeekStopを実行で固定
                isTimeSeekStop = true;
            }
        }

        // A missing size or bitrate becomes 0, and a missing seek or stalling flag becomes false,
        // so none of these fields is passed as null.
        MediaResInfo resInfo = new MediaResInfo(videoUri,
                catalog.get(0).getAdditionalInfo(),
                catalog.get(0).getResourceMimetype(),
                catalog.get(0).getSize() != null ? catalog.get(0).getSize() : 0,
                duration,
                catalog.get(0).getBitrate() != null ? catalog.get(0).getBitrate() : 0,
                catalog.get(0).getIsSupportedByteSeek() != null ? catalog.get(0).getIsSupportedByteSeek() : false,
                isTimeSeekStop ? true : (catalog.get(0).getIsSupportedTimeSeek() != null ? catalog.get(0).getIsSupportedTimeSeek() : false),
                catalog.get(0).getIsAvailableConnectionStalling() != null ? catalog.get(0).getIsAvailableConnectionStalling() : false,
                didlObjectInfo.isLiveMode(),
                didlObjectInfo.isRemote(),
                didlObjectInfo.getContentFormat());
        return resInfo;
    }

}
