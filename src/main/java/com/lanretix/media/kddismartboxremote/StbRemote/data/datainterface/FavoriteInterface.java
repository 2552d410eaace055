package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.FavoriteActionType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;

import java.io.Serializable;

/**
 * One favorites entry. Which getters are meaningful depends on getFavoriteAction, whether it is a
 * URL, an app package or activity, a channel or a key code. setUrl is the only setter, so only the
 * URL can change after creation.
 */
public interface FavoriteInterface extends Serializable {

    /**
     * アクション種別を取得します。
     *
     * @return アクション種別
     */
    public FavoriteActionType.CODE getFavoriteAction();

    /**
     * 画面種別を取得します。
     *
     * @return 画面種別
     */
    public ScreenIdType.CODE getScreenId();

    /**
     * 画像URLを取得します。
     *
     * @return 画像URL
     */
    public String getImageUrl();

    /**
     * アクセス先URIを取得します。
     *
     * @return アクセス先URI
     */
    public String getUrl();

    /**
     * アクセス先URIをセットします。
     *
     * @param url アクセス先URI
     */
    public void setUrl(String url);

    /**
     * リソース を取得します。
     *
     * @return リソース
     */
    public String getResource();

    /**
     * 検索キー を取得します。
     *
     * @return 検索キー
     */
    public String getSearchString();

    /**
     * 選択されたアプリケーションのパッケージ名を取得します。
     *
     * @return アプリケーションのパッケージ名
     */
    public String getPackageName();

    /**
     * マーケットID を取得します。
     *
     * @return マーケットID
     */
    public String getMarketId();

    /**
     * アクティビティー名を取得します。
     *
     * @return アクティビティー名
     */
    public String getActivityName();

    /**
     * チャンネル を取得します。
     *
     * @return チャンネル
     */
    public ChannelInterface getChannel();

    /**
     * keycode を取得します。
     *
     * @return keycode
     */
    public int getKeyCode();

}
