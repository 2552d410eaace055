/*
 * Holds the settings for one HTML-based search site. These are its SearchSiteType and
 * SearchSiteGroupType codes, a base URL, request API, base and tab strings, a tab index, sort
 * strings keyed by Integer, a list of operations, and browser-kind and web-view-size ints. Each
 * value has a paired getter and setter.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public interface HtmlApiInformationInterface extends Serializable {
    SearchSiteType.CODE getSearchSiteType();

    void setSearchSiteType(SearchSiteType.CODE value);

    String getHtmlAPIBaseUrl();

    void setHtmlAPIBaseUrl(String value);

    int getTabIndex();

    void setTabIndex(int value);

    Map<Integer, String> getSortStrings();

    void setSortStrings(Map<Integer, String> value);

    String getRequestApi();

    void setRequestApi(String value);

    String getRequestBase();

    void setRequestBase(String value);

    String getRequestTabString();

    void setRequestTabString(String value);

    /**
     * Operations are typed as a concrete ArrayList rather than a List, so setOperations accepts
     * only an ArrayList.
     */
    ArrayList<HtmlApiOperationInterface> getOperations();

    void setOperations(ArrayList<HtmlApiOperationInterface> value);

    int getHtmlBrowserKind();

    void setHtmlBrowserKind(int value);

    SearchSiteGroupType.CODE getSearchSiteGroupType();

    void setSearchSiteGroupType(SearchSiteGroupType.CODE value);

    int getHtmlWebViewSize();

    void setHtmlWebViewSize(int value);
}
