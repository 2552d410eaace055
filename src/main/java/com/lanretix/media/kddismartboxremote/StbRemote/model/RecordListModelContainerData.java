/*
 * Serializable pair of a container object id and a container name kept for the recording list;
 * both values are fixed at construction and only read afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import java.io.Serializable;

/**
 * 録画データ一覧の保持データクラス
 *
 */
public class RecordListModelContainerData implements Serializable {

    private static final long serialVersionUID = 1L;    /** シリアルバージョンUID */

    /**
     * Neither field is checked, so null ids or names are stored and returned as given.
     */
    private String mContainerObjectId;
    private String mContainerName;

    /**
     * コンストラクタ
     * @param containerObjectId 録画データのID
     * @param containerName 録画データのタイトル
     */
    public RecordListModelContainerData(String containerObjectId, String containerName) {
        mContainerObjectId = containerObjectId;
        mContainerName = containerName;
    }

    /**
     * 録画データのID
     * @return 録画データのID
     */
    public String getContainerObjectId() {
        return mContainerObjectId;
    }

    /**
     * 録画データのタイトル
     * @return タイトル
     */
    public String getContainerName() {
        return mContainerName;
    }

}
