package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;
import java.util.Date;

/**
 * サービストップお知らせインターフェース
 */
public interface AdTopInterface extends Serializable {

    /**
     * 広告IDを取得します。
     *
     * @return 広告ID
     */
    int getAdId();

    /**
     * 広告のタイプを取得します。
     *
     * @return タイプ
     */
    int getType();

    /**
     * 広告された番組のGCNを取得します。
     *
     * @return GCN
     */
    int getGcn();

    /**
     * 広告された番組のプログラムIDを取得します。
     *
     * @return プログラムID
     */
    int getProgramId();

    /**
     * お知らせURLを取得します。
     *
     * @return お知らせURL
     */
    String getLink();

    /**
     * 表示URLを取得します。
     *
     * @return 表示URL
     */
    String getUrl();

    /**
     * お知らせの有効期限を取得します。
     *
     * @return お知らせの有効期限
     */
    Date getExpiration();

    /**
     * 広告の秒数を取得します。
     *
     * @return 広告の秒数（秒）
     */
    int getDuration();

    /**
     * 広告表示のアクション指定を取得します。
     *
     * @return アクション指定
     */
    int getAction();

    /**
     * チャンネル情報を取得します。
     *
     * @return チャンネル情報
     */
    ChannelInterface getChannel();
}
