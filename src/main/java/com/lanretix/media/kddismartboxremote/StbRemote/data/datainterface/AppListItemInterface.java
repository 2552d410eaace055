package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import java.io.Serializable;

/**
 * インストールアプリケーション情報インターフェース
 */
public interface AppListItemInterface extends Serializable {

    /**
     * アプリケーションのタイトルを取得します。
     *
     * @return アプリケーションのタイトル
     */
    String getAppTitle();

    /**
     * アプリケーションパッケージ名を取得します。
     *
     * @return アプリケーションパッケージ名
     */
    String getAppPackage();

    /**
     * アプリケーションクラス名を取得します。
     *
     * @return アプリケーションクラス名
     */
    String getAppClass();

    /**
     * アプリケーションアイコンURLを取得します。
     *
     * @return アプリケーションアイコンURL
     */
    String getAppIcon();

    /**
     * アプリケーション名を取得します。
     *
     * @return アプリケーション名
     */
    String getAppName();

    /**
     * アプリケーションショートカットの有無を取得します。
     *
     * @return アプリケーションショートカットの有無
     */
    String getAppShortcut();

    /**
     * マーケットIDを取得します。
     *
     * @return マーケットID
     */
    String getMarketId();
}
