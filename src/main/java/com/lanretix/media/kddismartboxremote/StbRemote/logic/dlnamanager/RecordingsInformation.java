package com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA情報のパラメータセットクラス
 */
class RecordingsInformation {
    /** RequestMethod */
    private int mRequestMethod = 0;
    // トップ録画タブ
    /** ジャンル */
    private String mGenre = null;
    /** キーワードリスト */
    private List<String> mKeywordList = new ArrayList<>();
    // 検索画面
    /** 検索条件 */
    private String mSearchCriteria = null;
    // ホームネットワークからUIへ
    /** UIのUUID */
    private String mHomeUuidForUi = null;
    // 詳細・フォルダ画面
    /** サーバーのUDN */
    private String mUdn = null;
    /** コンテナID */
    private String mContainerId = null;
    /** 検索済みコンテナID */
    private String mSearchingContainerId = null;
    /** 検索件数 */
    private int mSearchingNumber = 0;

    /**
     * RequestMethod取得
     *
     * @return RequestMethod
     */
    int getRequestMethod() {
        return mRequestMethod;
    }

    /**
     * RequestMethod設定
     *
     * @param requestMethod RequestMethod
     */
    void setRequestMethod(int requestMethod) {
        mRequestMethod = requestMethod;
    }

    /**
     * キーワードリスト設定
     *
     * @param keywordList キーワードリスト
     */
    void setKeywordList(List<String> keywordList) {
        // The caller's list is stored without copying, so later changes to it by the caller show
        // up here.
        mKeywordList = keywordList;
    }

    /**
     * キーワードリスト取得
     *
     * @return キーワードリスト
     */
    List<String> getKeywordList() {
        return mKeywordList;
    }

    /**
     * ジャンル取得
     *
     * @return ジャンル
     */
    protected String getGenre() {
        return mGenre;
    }

    /**
     * ジャンル設定
     *
     * @param genre ジャンル
     */
    protected void setGenre(String genre) {
        mGenre = genre;
    }

    /**
     * 検索条件取得
     *
     * @return 検索条件
     */
    String getSearchCriteria() {
        return mSearchCriteria;
    }

    /**
     * 検索条件設定
     *
     * @param searchCriteria 検索条件
     */
    void setSearchCriteria(String searchCriteria) {
        mSearchCriteria = searchCriteria;
    }

    /**
     * ホームネットワークからUIへのUUID取得
     *
     * @return ホームネットワークからUIへのUUID
     */
    String getHomeNetWorkUuidForUi() {
        return mHomeUuidForUi;
    }

    /**
     * ホームネットワークからUIへのUUID設定
     *
     * @param uuid ホームネットワークからUIへのUUID
     */
    void setHomeNetWorkUuidForUi(String uuid) {
        mHomeUuidForUi = uuid;
    }

    /**
     * 詳細・フォルダ画面のUUID取得
     * @return 詳細・フォルダ画面のUUID
     */
    String getRecordingUuidForUi() {
        // Shares mHomeUuidForUi with the home-network accessors, so setting one UUID overwrites
        // the other.
        return mHomeUuidForUi;
    }

    /**
     * 詳細・フォルダ画面のUUID設定
     * @param uuid 詳細・フォルダ画面のUUID
     */
    void setRecordingUuidForUi(String uuid){
        // Writes the same field as setHomeNetWorkUuidForUi; the last call wins.
        mHomeUuidForUi = uuid;
    }

    /**
     * UDN取得
     *
     * @return UDN
     */
    protected String getUdn() {
        return mUdn;
    }

    /**
     * UDN設定
     *
     * @param udn UDN
     */
    protected void setUdn(String udn) {
        mUdn = udn;
    }

    /**
     * コンテナID取得
     *
     * @return コンテナID
     */
    protected String getContainerId() {
        return mContainerId;
    }

    /**
     * コンテナID設定
     *
     * @param containerId コンテナID
     */
    protected void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    /**
     * 検索済みコンテナID設定
     *
     * @param containerId 検索済みコンテナId設定
     */
    void setSearchingContainerId(String containerId){
        // Write-only here: no getter reads mSearchingContainerId.
        mSearchingContainerId = containerId;
    }

    /**
     * 検索件数取得
     * @return 検索件数
     */
    int getSearchingNumber() {
        return mSearchingNumber;
    }

    /**
     * 検索件数設定
     * @param searchingNumber 検索件数
     */
    void setSearchingNumber(int searchingNumber){
        mSearchingNumber = searchingNumber;
    }
}
