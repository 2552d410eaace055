/*
 * Carries the settings for one HTML Web API use: the tab it opens, the request API and base
 * strings, a base URL, a WebView size, a browser kind, sort strings keyed by integer and a list of
 * operations. Every field is a plain property that is set and read through accessors, with no
 * validation and no cross-field checks. The search site group and site type start as OTHER, and
 * the sort map and operation list start empty rather than null.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiOperationInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Web API処理単位のHtml Web API情報
 */
public class HtmlApiInformation implements HtmlApiInformationInterface {
    private static final long serialVersionUID = -2111836265248393374L;
    // タブ位置
    private int mTabIndex;
    // 接続するタブ文字列
    private String mRequestTabString;
    // Web APIのリクエストAPI文字列
    private String mRequestApi;
    // Web APIのリクエストベース文字列
    private String mRequestBase;
    // ソートリスト
    private Map<Integer, String> mSortStrings = new HashMap<>();
    // 検索用サイトグループタイプ
    private SearchSiteGroupType.CODE mSearchSiteGroupType;
    // 検索用サイトタイプ
    private SearchSiteType.CODE mSearchSiteType;
    // HTML API接続先URL
    private String mHtmlAPIBaseUrl;
    // 接続WebView表示サイズ
    private int mHtmlWebViewSize;
    // 操作リスト
    private ArrayList<HtmlApiOperationInterface> mOperations = new ArrayList<>();
    // HTMLブラウザ種別
    private int mHtmlBrowserKind;

    /**
     * Only the two search-site codes get defaults here; the strings stay null and the int fields
     * stay 0 until they are set.
     */
    public HtmlApiInformation() {
        this.mSearchSiteGroupType = SearchSiteGroupType.CODE.OTHER;
        this.mSearchSiteType = SearchSiteType.CODE.OTHER;
    }

    public SearchSiteType.CODE getSearchSiteType() {
        return mSearchSiteType;
    }

    public void setSearchSiteType(SearchSiteType.CODE searchSiteType) {
        this.mSearchSiteType = searchSiteType;
    }

    public SearchSiteGroupType.CODE getSearchSiteGroupType() {
        return mSearchSiteGroupType;
    }

    public void setSearchSiteGroupType(SearchSiteGroupType.CODE searchSiteCategory) {
        this.mSearchSiteGroupType = searchSiteCategory;
    }

    /**
     * The browser kind is a bare int, and no range or meaning is enforced here.
     */
    public int getHtmlBrowserKind() {
        return mHtmlBrowserKind;
    }
    public void setHtmlBrowserKind(int mHtmlBrowserKind) {
        this.mHtmlBrowserKind = mHtmlBrowserKind;
    }

    /**
     * The tab index and the request tab string are stored independently, and nothing keeps them
     * consistent with each other.
     */
    public int getTabIndex() {
        return mTabIndex;
    }
    public void setTabIndex(int mTabIndex) {this.mTabIndex = mTabIndex;}
    public String getRequestTabString() {
        return mRequestTabString;
    }
    public void setRequestTabString(String mRequestTabString) {this.mRequestTabString = mRequestTabString;}
    public String getHtmlAPIBaseUrl() {
        return mHtmlAPIBaseUrl;
    }
    public void setHtmlAPIBaseUrl(String mHtmlAPIBaseUrl) { this.mHtmlAPIBaseUrl = mHtmlAPIBaseUrl; }

    public String getRequestApi() {
        return mRequestApi;
    }

    public void setRequestApi(String mRequestApi) {
        this.mRequestApi = mRequestApi;
    }

    public String getRequestBase() {
        return mRequestBase;
    }

    public void setRequestBase(String mRequestBase) {
        this.mRequestBase = mRequestBase;
    }

    /**
     * Returns the stored map itself, so changes the caller makes show up in this object and in
     * toString.
     */
    public Map<Integer, String> getSortStrings() {
        return mSortStrings;
    }

    /**
     * Keeps the caller's map reference. Passing null replaces the empty default, and later
     * getSortStrings calls then return null.
     */
    public void setSortStrings(Map<Integer, String> mSortStrings) {
        this.mSortStrings = mSortStrings;
    }

    public int getHtmlWebViewSize() {
        return mHtmlWebViewSize;
    }

    public void setHtmlWebViewSize(int mHtmlWebViewSize) {
        this.mHtmlWebViewSize = mHtmlWebViewSize;
    }

    /**
     * Like the sort map, the live list is returned, so callers can add operations in place.
     */
    public ArrayList<HtmlApiOperationInterface> getOperations() {
        return mOperations;
    }

    /**
     * Stores the given list reference in place of the initial empty list.
     */
    public void setOperations(ArrayList<HtmlApiOperationInterface> mOperations) {
        this.mOperations = mOperations;
    }

    /**
     * Writes the tab, the request strings, the sort map, the WebView size, the operations and the
     * browser kind. The base URL and both search-site codes are not written out.
     */
    @Override
    public String toString() {
        StringBuilder log_message = new StringBuilder();
        log_message.append("{HtmlApiInformation(");
        log_message.append("mTabIndex=");
        log_message.append(String.valueOf(this.mTabIndex));
        log_message.append(",");
        log_message.append("mRequestTabString=");
        log_message.append(this.mRequestTabString);
        log_message.append(",");
        log_message.append("mRequestApi=");
        log_message.append(this.mRequestApi);
        log_message.append(",");
        log_message.append("mRequestBase=");
        log_message.append(this.mRequestBase);
        log_message.append(",");
        log_message.append("mSortStrings=");
        log_message.append(this.mSortStrings);
        log_message.append(",");
        log_message.append("mHtmlWebViewSize=");
        log_message.append(this.mHtmlWebViewSize);
        log_message.append(",");
        log_message.append("mOperations=");
        log_message.append(this.mOperations);
        log_message.append(",");
        log_message.append("mHtmlBrowserKind=");
        log_message.append(this.mHtmlBrowserKind);
        log_message.append(")}");
        return log_message.toString();
    }
}
