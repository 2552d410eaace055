package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.List;

/**
 * サービストップお知らせリストインターフェース
 */
public interface AdTopsInterface extends Serializable, List<AdTopInterface> {

    /**
     * サービストップお知らせリストを並び替えます。
     */
    void sort();
}
