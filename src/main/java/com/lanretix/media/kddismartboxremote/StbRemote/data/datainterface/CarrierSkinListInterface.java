package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

/**
 * キャリアスキンリストインターフェース
 */
public interface CarrierSkinListInterface extends Serializable {

    /**
     * キャリアスキンIDを取得します。
     *
     * @return キャリアスキンID
     */
    String getSkinId();

    /**
     * キャリアスキン名を取得します。
     *
     * @return キャリアスキン名
     */
    String getSkinName();

    /**
     * アイコン色番号を取得します。
     *
     * @return アイコン色番号
     */
    String getIconColorNo();

    /**
     * スキンサムネイルファイル名を取得します。
     *
     * @return スキンサムネイルファイル名
     */
    String getThumbnailFileName();
}
