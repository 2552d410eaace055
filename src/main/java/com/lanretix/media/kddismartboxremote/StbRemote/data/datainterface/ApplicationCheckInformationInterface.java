package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ApplicationCheckType;

import java.io.Serializable;

/**
 * アプリケーションのチェック情報インターフェース。
 */
public interface ApplicationCheckInformationInterface extends Serializable {
    /**
     * @return アプリケーションのパッケージ名を返します。
     */
    String getApplicationPackageName();

    /**
     * @return アプリケーションのバージョンコードを返します。
     */
    int getApplicationVersionCode();

    /**
     * @return アプリケーションのマーケットIDを返します。
     */
    String getApplicationAuMarketId();

    /**
     * @return アプリケーションの名前を返します。
     */
    String getApplicationName();

    /**
     * スティック用のアプリケーションチェック種別を取得します。
     * @return アプリケーションチェック種別
     */
    ApplicationCheckType.CODE getApplicationCheckTypeStick();

    /**
     * スマートボックス用のアプリケーションチェック種別を取得します。
     * @return アプリケーションチェック種別
     */
    ApplicationCheckType.CODE getApplicationCheckTypeStvb();
}
