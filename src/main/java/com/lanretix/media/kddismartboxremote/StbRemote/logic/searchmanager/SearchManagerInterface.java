/*
 * Contract of the central search manager that helper classes such as the image-window and Nict
 * handlers use for URLs, HTTP headers, network access, the shared request-uid set and gcn/channel
 * mapping. As used here, network get calls return a uid that the caller adds to getUidSet, and the
 * response callback removes it again to check that the request is still live.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteGroupType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ApplicationCheckInformationsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.AccessNetwork;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.ParamNameValuePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface SearchManagerInterface {
    void updateOperator();
    String getUrlRemoteReserve();
    String getUrlRemoteReservedList();
    String getUrlOperatorInf();
    String getUrlSettingMenu();
    String getUrlGlobeStbApiBase();
    String getUrlRoviApiBase();
    String getUrlCatvChannelInfo();
    String getUserAgent();
    String getUserAgentSearchWebview();
    String getUserId();
    Date getTotTime();
    /**
     * Headers sent with API GET requests, such as the open-image-window call.
     */
    ArrayList<ParamNameValuePair> getDefaultHttpHeaders();
    AccessNetwork getNetwork();
    String getTitleSettingMenu();
    /**
     * Uids of requests still in flight; a uid absent from this set when its response arrives is
     * treated as cancelled.
     */
    Set<String> getUidSet();
    String getOperator();
    void setHistory(String searchList, String setData);
    List<HtmlApiInformationInterface> getHtmlApiInformationInfo(SearchSiteGroupType.CODE groupId);
    String getCatvPFSettingMenuUri();
    String getCatvPFRemoteReserveUri(ProgramInterface program);
    String getCatvPFRemoteReservedListUri();
    String getSearchUri(HtmlApiInformationInterface apiInformation, GenreInterface genre, String keyword, int season, String type);
    String getSearchUri(HtmlApiInformationInterface apiInformation, String partialServiceCode, String partialProgramCode, String serialProgramCode, int season, String type);
    ApplicationCheckInformationsInterface getApplicationCheckInformations();
    GcnInterface getGcn(final int ntId, final int svcId);
    /**
     * Resolves a gcn id to its network and service ids, which are then used to match channels.
     */
    GcnInterface getGcn(int gcnId);
    int getGcnId(ChannelInterface channel);
    int getGcnId(final int ntId, final int svcId);
    List<GcnInterface> getSubChannelGcn(GcnInterface gcnInterface);
}
