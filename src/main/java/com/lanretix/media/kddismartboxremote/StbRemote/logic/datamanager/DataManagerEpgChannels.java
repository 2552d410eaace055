/*
 * Builds and holds the channel list, grouped into one ChannelInfo per broadcasting type, from
 * three sources: the lineup received through SearchManager, the GCN community channels, and the
 * channels reported by the STB. Each rebuild goes through setChannels. addAllChannels merges and
 * sorts the sources, setChannelSplit groups them by type into mChannelFamilies,
 * requestGcnSelection rebuilds each group from GCN data and branch numbers while collecting hosts,
 * deleteDuplicateChannel drops repeated URIs, and setChannelLogo starts asynchronous logo loads. A
 * non-empty merge replaces the T_CHANNELLIST table, and an empty one falls back to reading that
 * table. resetData clears mChannelFamilies, mHost and mPriorityHost before each rebuild, and the
 * getters read whatever the last rebuild left.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ServiceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channel;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Channels;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GcnInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.BroadcastingTypeListResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to manage ChannelList.<br>
 * [Class Abstract]<br>
 * Manages the channel list made of LineUpList, GCN community channels and the channels included in the STB,<br>
 * split by broadcasting type.<br>
 */
public class DataManagerEpgChannels extends SQLiteEngineBroadcast implements TableBroadcast.ChannelList {
    //上位から要求された際のコンテキスト
    private Context mContext = null;
    // 外部クラスとのデータ受渡し
    private ChannelsInterface mStbChannels = null;
    /**
     * Lineup delivered by the requestCatvChannel callback; addAllChannels puts it first, ahead of
     * the GCN community channels and the STB channels.
     */
    private ChannelsInterface mNetChannels = null;

    /**
     * Reads and writes channel logos in the DB; setChannelLogo uses the boolean that getDBLogo
     * returns to decide whether a channel still needs a network fetch.
     */
    private DataManagerEpgChannelsLogoConfig mLogoConfig;
    private DataManagerImages mDataManagerImages;
    /**
     * Receives the result of each DB read or write made by setDBChannelList and getDBChannelList.
     */
    private ConfigResultListener mListener = null;
    /**
     * Id of the pending CATV channel request; while it is non-null, requestCatvChannelControl
     * refuses new requests until the callback clears it.
     */
    private String mChannelListUid;
    /**
     * One entry per broadcasting type; a TreeSet with no comparator, so ChannelInfo's natural
     * ordering sets the iteration order of every getter and decides which entries count as equal.
     */
    private SortedSet<ChannelInfo> mChannelFamilies;
    /**
     * Distinct GCN host values in the order requestGcnSelection first meets them.
     */
    private List<Integer> mHost; //放送局情報リスト
    // RemoteControlシステムでEPG画面表示に使用されるホスト
    private Integer mPriorityHost;

    // 地上、BS、CS別チャンネルリスト比較用１
    private static final Comparator<ChannelInterface> ORDER_BY_CHINDEX = (f, s) -> {
        // A null first argument sorts before anything, and a null second argument compares as
        // equal; otherwise the broadcasting type code is compared first, then the three-digit
        // number.
        if (f == null) {
            return -1;
        } else if (s == null) {
            return 0;
        } else if (f == s) {
            return 0;
        } else if (f.getBroadcastingType() != s.getBroadcastingType()) {
            // Example: type codes 1 and 2 give -1 here without looking at the three-digit numbers;
            // equal types fall through to the three-digit comparison.
            if (f.getBroadcastingType().encode() < s.getBroadcastingType().encode()) {
                return -1;
            } else if (f.getBroadcastingType().encode() > s.getBroadcastingType().encode()) {
                return 1;
            }
        }
        // Within one type, 101 sorts before 151, so each type runs in three-digit order.
        if (f.getThreeDigit() < s.getThreeDigit()) {
            return -1;
        } else if (f.getThreeDigit() > s.getThreeDigit()) {
            return 1;
        }
        return 0;
    };

    // 地上、BS、CS別チャンネルリスト比較用2
    private static final Comparator<ChannelInterface> ORDER_BY_SERVICETYPE = (f, s) -> {
        // Only service type codes are compared, so channels of the same service type compare equal
        // and, since Collections.sort is stable, keep their earlier relative order.
        if (f == null) {
            return -1;
        } else if (s == null) {
            return 0;
        } else if (f == s) {
            return 0;
        } else if (!f.getServiceType().encode().equals(s.getServiceType().encode())) {
            if (f.getServiceType().encode() < s.getServiceType().encode()) {
                return -1;
            } else if (f.getServiceType().encode() > s.getServiceType().encode()) {
                return 1;
            }
        }
        return 0;
    };
    /**
     * Constructor<br>
     * [Method Abstract]<br>
     * Constructor<br>
     * [Information to acquire/change]<br>
     * mContext           = context<br>
     * mDataManagerImages = dataManagerImages<br>
     * mLogoConfig        = new DataManagerEpgChannelsLogoConfig(context)<br>
     *
     * @param context           Context<br>Context<br>
     * @param name              String<br>Name of the database file.<br>
     * @param factory           SQLiteDatabase#CursorFactory<br>
     *                          Class to instantiate cursor objects.<br>
     * @param version           int<br>Database version number.<br>
     * @param dataManagerImages DataManagerImages<br>Image loader used for channel logos.<br>
     */
    private DataManagerEpgChannels(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DataManagerImages dataManagerImages) {
        // The superclass is given the DB file name, cursor factory and version; this class's own
        // fields are set afterwards.
        super(context, name, factory, version);
        mContext = context;
        mDataManagerImages = dataManagerImages;
        mLogoConfig = new DataManagerEpgChannelsLogoConfig(context);
        // Creating the family set and host list here lets the getters answer with the placeholder
        // channel before any list has arrived.
        resetData();
    }

    DataManagerEpgChannels(Context context, DataManagerImages dataManagerImages) {
        // Package-visible entry point that fixes the DB file name and version and passes a null
        // cursor factory.
        this(context, "stbremote_broadcast.db", null, 5, dataManagerImages);
    }

    /**
     * データ初期化<br>
     */
    private void resetData() {
        // A TreeSet without a comparator requires ChannelInfo to be Comparable, otherwise the
        // first add throws ClassCastException.
        mChannelFamilies = new TreeSet<>();
        mHost = new ArrayList<>();
        // 0 stands for no priority host; requestGcnSelection leaves it at 0 when it finds no GCN
        // host.
        mPriorityHost = 0;

    }

    /**
     * Abstract: Request data of operator.<br>
     * Detailed Description: (1) Request operator data from SearchManager.<br>
     * (2) Notify the result to the listener.<br>
     *
     * @param resultListener DataManagerOperatorListener<br>{@see DataManagerOperatorListener}<br>
     * @return Returns the request ID, or an empty string on failure.<br>
     */
    String requestOperatorControl(DataManagerOperatorListener resultListener) {
        // Returned unchanged as the failure value when SearchManager throws; an empty reply from
        // SearchManager is also returned as is.
        String result = "";
        try {
            // The lambda passes the five operator fields unchanged to the caller's listener, so
            // resultListener must be non-null by the time the reply arrives.
            result = SearchManager.getInstance().requestOperator((operatorResult, operatorName, imageNetUrl, operatorImageType, imageEdid) ->
                    resultListener.onCatvPFOperatorReceived(operatorResult, operatorName, imageNetUrl, operatorImageType, imageEdid));
            if (TextUtils.isEmpty(result)) {
                // The failure is only logged; the caller still gets the empty string.
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestOperatorControl:GET OperatorControl Error");
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Abstract: Request the CATV channel list.<br>
     * Detailed Description: (1) Request the CATV channel list and rebuild the channel list on receipt.<br>
     *
     * @param resultListener DataManagerChannelListener<br>{@see DataManagerChannelListener}<br>
     * @return Returns the request ID.<br>
     */
    synchronized String requestCatvChannelControl(DataManagerChannelListener resultListener) {
        Logger.d("mChannelListUid:" + mChannelListUid);
        // A request is already in progress
        if (mChannelListUid != null) {
            // Null tells the caller a request is already pending; the current families are left
            // untouched.
            return null;
        }
        // Empties the families before sending the request, so until the reply arrives the getters
        // return the placeholder channel.
        resetData();
        try {
            // The callback clears mChannelListUid, which allows the next request, once this has set
            // it (a reply may come at once). While a request is pending, further calls return null
            // without resetting the channel data.
            mChannelListUid = SearchManager.getInstance().requestCatvChannel((channelListUid, netChannels) -> {
                // A null lineup skips the rebuild and leaves the families emptied before the
                // request; the listener is still told and the pending id is still cleared.
                mNetChannels = netChannels;
                if (mNetChannels != null) {
                    resetData();
                    try {
                        // Any exception from the rebuild is logged and swallowed, so the listener
                        // call and the clearing of the pending id below still run.
                        setChannels();
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                        e.printStackTrace();
                    }
                }
                if (resultListener != null) {
                    resultListener.onCatvPFChannelReceived(channelListUid);
                }
                // Clearing under the instance lock pairs with the synchronized pending check at
                // the top of requestCatvChannelControl.
                synchronized (DataManagerEpgChannels.this) {
                    mChannelListUid = null;
                }
            });
            // A null or empty id means SearchManager did not take the request: the pending marker
            // is dropped, the list is rebuilt with setChannels from the current sources or the DB,
            // and that id is returned.
            if (TextUtils.isEmpty(mChannelListUid)) {
                String failedUid = mChannelListUid;
                mChannelListUid = null;
                LogManager.setLogError(ErrorState.CODE.SR08001_UNDEFINED, "requestCatvChannelControl:GET ChannelList Error");
                setChannels();
                return failedUid;
            }
        } catch (StbRemoteException e) {
            // The field was null on entry and is never assigned when requestCatvChannel throws, so
            // the method returns null and the next call can try again.
            e.printStackTrace();
        }
        return mChannelListUid;
    }


    /**
     * Abstract: Load the channel logo.<br>
     * Detailed Description: (1) Read the logo of the given channel from the DB.<br>
     *
     * @param channel ChannelInterface<br>Channel whose logo is loaded.<br>
     */
    void setChannelLogoControl(ChannelInterface channel) {
        try {
            // Passes false, unlike setChannelLogo which passes true; the return value is ignored
            // and a failure is only printed.
            mLogoConfig.getDBLogo(channel, false);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Abstract: Setup STB channel information.<br>
     * Detailed Description: (1) Setup STB channel information.<br>
     *
     * @param stbChannels ChannelsInterface<br>Channels included in the STB.<br>
     */
    void addSTBChannels(ChannelsInterface stbChannels) {
        // A null argument is stored but the current families are kept; the next rebuild then runs
        // without STB channels.
        mStbChannels = stbChannels;
        if (mStbChannels != null) {
            //データ初期化
            resetData();
            //チャンネルリスト作成
            setChannels();
        }
    }

    private void setChannels() {
        // addAllChannels always returns a new list, never null.
        ChannelsInterface channelInterface = addAllChannels();
        //正常にMWからLineUpListが取得できなかった場合、RemoteControl SystemのSTB-Appからチャンネル情報を受け取れなかった場合
        if ((mNetChannels == null || mNetChannels.size() == 0) && (mStbChannels == null || mStbChannels.size() == 0)) {
            // With neither lineup nor STB channels, the GCN community channels alone are
            // discarded, which sends the rebuild down the DB fallback below.
            channelInterface.clear();
        }

        if (channelInterface == null || channelInterface.size() <= 0) {
            // Fall back to the channel list saved in the DB
            try {
                // Restores the last saved list, and that list is not written back, so the table
                // keeps its contents.
                channelInterface = getDBChannelList();

                // An empty table leaves the families empty, so the getters return the placeholder
                // channel.
                if (channelInterface != null && channelInterface.size() > 0) {
                    //チャンネルリスト分割
                    setChannelSplit(channelInterface);
                    //GCNテーブルから情報取得
                    requestGcnSelection();
                    //チャンネルリスト重複削除
                    deleteDuplicateChannel();
                    //チャンネルロゴの設定
                    setChannelLogo();
                }
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }
        } else if (channelInterface != null && channelInterface.size() > 0) {
            //チャンネルリスト分割
            setChannelSplit(channelInterface);
            //GCNテーブルから情報取得
            requestGcnSelection();
            //チャンネルリスト重複削除
            deleteDuplicateChannel();
            //チャンネルロゴの設定
            setChannelLogo();
            // Saves the merged list that was passed to setChannelSplit rather than the rebuilt
            // families, after the logo loads have been started.
            try {
                //DB作成
                deleteDBChannelList();
                // The table is emptied first, so if an insert fails partway the table holds only
                // the rows inserted before the failure.
                setDBChannelList(channelInterface);
            } catch (StbRemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Abstract: Acquire full channel information.<br>
     * Detailed Description: (1) Acquire the channels of all broadcasting types, sorted by service type.<br>
     *
     * @return Returns all channels.<br>
     */
    ChannelsInterface getChannelListAll() {
        ChannelsInterface channels;

        channels = new Channels();

        // Families are concatenated in the TreeSet's order.
        for (ChannelInfo channelInfo : mChannelFamilies) {
            channels.addAll(channelInfo.getChannels());
        }

        // With no channels, one placeholder terrestrial channel is returned, so callers always get
        // at least one entry.
        if (channels.size() == 0) {
            channels.add(getNonChannels(BroadcastingType.CODE.TERRESTRIAL));
        }

        try {
            // Stable sort by service type code: all channels of one service type end up together,
            // and within each service type the family and EPG order is kept.
            Collections.sort(channels, ORDER_BY_SERVICETYPE);
        } catch (IllegalArgumentException e) {
            // Collections.sort can throw IllegalArgumentException when its comparisons are
            // inconsistent; the error is logged and the list is returned in whatever order the
            // sort left it.
            Log.e("DataManagerEpgChannels", e.toString());
        }
        return channels;
    }

    /**
     * For each family, keeps the first channel of each URI in its original order; for example URIs
     * a, b, a become a, b. Two families may still share a URI.
     */
    private void deleteDuplicateChannel() {
        for (ChannelInfo channelInfo : mChannelFamilies) {
            Map<Object, ChannelInterface> retMap = new LinkedHashMap<>();
            ChannelsInterface channels = channelInfo.getChannels();

            for (ChannelInterface channel : channels) {
                if (!retMap.containsKey(channel.getUri())) {
                    retMap.put(channel.getUri(), channel);
                }
            }
            ChannelsInterface retChannelList = new Channels();
            retChannelList.addAll(retMap.values());
            // The family gets a new list rather than having its old one edited.
            channelInfo.setChannels(retChannelList);
        }
    }

    /**
     * electronic channel guide<br>
     * [Method Abstract]<br>
     * Abstract: Acquire the channels of the requested broadcasting type.<br>
     * [Detailed Description]<br>
     * (1) Collect the channels matching the broadcasting type<br>
     * @param kind BroadcastingType.CODE<br> Broadcasting type<br>
     */
    protected ChannelsInterface getChannelList(BroadcastingType.CODE kind) {
        ChannelsInterface channels;
        channels = new Channels();
        for (ChannelInfo channelInfo : mChannelFamilies) {
            if (channelInfo.getBroadcastingTypeCode() == kind) {
                channels.addAll(channelInfo.getChannels());
            }
        }

        // The placeholder is always terrestrial, even when another broadcasting type was
        // requested.
        if (channels.size() == 0) {
            channels.add(getNonChannels(BroadcastingType.CODE.TERRESTRIAL));
        }
        return channels;
    }

    /**
     * Holds the same instance lock as requestCatvChannelControl and the DB methods.
     */
    private synchronized void requestGcnSelection() {
        SearchManager searchManager;
        try {
            searchManager = SearchManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
            // Without SearchManager, the families keep the contents setChannelSplit gave them and
            // the hosts are not updated.
            return;
        }

        // Distinct hosts in the order first met while walking the families.
        List<Integer> retHost = new ArrayList<>();
        // For each broadcasting type, the first host that was new when that type's family was
        // walked. Example: if BS is walked first and host 3 appears in both BS and terrestrial,
        // only BS maps to 3.
        HashMap<BroadcastingType.CODE, Integer> priorityList = new LinkedHashMap<>(); //優先順位指定用
        ChannelsInterface catvChannels = new Channels();
        // GCN community channels, used only to keep terrestrial duplicates out of the host
        // collection.
        catvChannels.addAll(searchManager.getGcnCommunityCh());
        //現在の放送局リスト
        ChannelsInterface branchChannels = null;
        ProgramManager programManager = null;
        try {
            programManager = ProgramManager.getInstance();
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        if (programManager != null) {
            // A null branch list here triggers the request to the STB further down.
            branchChannels = programManager.getBranchChannelList();
        }

        for (ChannelInfo channelInfo : mChannelFamilies) {

            ChannelsInterface lstChannels;
            lstChannels = new Channels();

            for (ChannelInterface channel : channelInfo.getChannels()) {
                int nwkId = channel.getNetworkId();
                int svcId = channel.getServiceId();
                // Each channel is looked up in the GCN data by its network id and service id.
                GcnInterface gcnData = searchManager.getGcn(nwkId, svcId);
                if (gcnData != null) {
                    int gcnHost = gcnData.gethost();
                    // A host of 0 or less adds nothing to the host list, but the channel is still
                    // rebuilt below.
                    if (gcnHost > 0) {
                        //地上波のチャンネルがGCNコミュニティチャンネルと重複しているかをチェックする
                        boolean isDupChannel = false;
                        // Only terrestrial channels that also appear among the GCN community
                        // channels, matched on network and service id, are kept out of the host
                        // list.
                        if (channelInfo.getBroadcastingTypeCode() == BroadcastingType.CODE.TERRESTRIAL) {
                            for (ChannelInterface preferredChannel : catvChannels) {
                                if (channel.getNetworkId() == preferredChannel.getNetworkId()
                                        && channel.getServiceId() == preferredChannel.getServiceId()) {
                                    isDupChannel = true;
                                    break;
                                }
                            }
                        }

                        if (!isDupChannel) {
                            if (!retHost.contains(gcnHost)) {
                                retHost.add(gcnHost);
                                priorityList.put(channelInfo.getBroadcastingTypeCode(), gcnHost);
                            }
                        }

                    }
                    // A main GCN entry expands into itself at index 0 and its sub-channels at 1,
                    // 2, and so on. Example: sub-channel three-digit strings 012 and 011 are
                    // sorted numerically to 011 and 012 and get indexes 1 and 2.
                    if (gcnData.getGcn() == gcnData.getMainGcn()) {
                        // The service type is set on the source channel before each getNewInstance
                        // call, so each instance is built after its own GCN entry's type has been
                        // applied.
                        channel.setServiceType(convertServiceType(gcnData.getServiceType()));
                        lstChannels.add(channel.getNewInstance(gcnData, 0));
                        List<GcnInterface> gcnList = searchManager.getSubChannelGcn(gcnData);
                        if (gcnList != null) {
                            Collections.sort(gcnList, (first, second) ->
                                    Integer.parseInt(first.getThreeDigits()) < Integer.parseInt(second.getThreeDigits()) ? -1 : 1);
                            int limit = 1;
                            for (GcnInterface gcn : gcnList) {
                                channel.setServiceType(convertServiceType(gcn.getServiceType()));
                                // 1->2->3...
                                lstChannels.add(channel.getNewInstance(gcn, limit));
                                limit++;
                            }
                        }
                    } else {
                        // A GCN entry that is not the main one keeps the source channel object and
                        // only updates its service type.
                        channel.setServiceType(convertServiceType(gcnData.getServiceType()));
                        lstChannels.add(channel);
                    }
                } else {
                    //TS Channel Count
                    if (mStbChannels != null) {
                        // Without GCN data, the STB channels with the same type, network id and
                        // service id replace the source channel. If mStbChannels is null, the
                        // channel is dropped from its family. Counts are kept per TS id for this
                        // source channel only; for example, three matches on one TS get 0, 1 and
                        // 2.
                        Map<Integer, Integer> tsChannelCountList = new HashMap<>();
                        for (ChannelInterface stbChannel : mStbChannels) {
                            if (channelInfo.getBroadcastingTypeCode() == stbChannel.getBroadcastingType()) {
                                if (stbChannel.getNetworkId() == nwkId && stbChannel.getServiceId() == svcId) {
                                    int count;
                                    if (tsChannelCountList.containsKey(stbChannel.getTsId())) {
                                        count = tsChannelCountList.get(stbChannel.getTsId()) + 1;
                                        stbChannel.setMainChanneCount(count);
                                        tsChannelCountList.put(stbChannel.getTsId(), count);
                                    } else {
                                        tsChannelCountList.put(stbChannel.getTsId(), 0);
                                        stbChannel.setMainChanneCount(0);
                                    }
                                    // The STB channel object itself goes into the family, not the
                                    // source channel.
                                    lstChannels.add(stbChannel);
                                }
                            }
                        }
                    }
                }
            }
            if ((branchChannels != null)) {
                Logger.d("getBranchChannelList:" + branchChannels.size());
                // Applies the cached branch numbers before the EPG sort.
                rewriteBranchNumber(lstChannels, branchChannels);
            }
            //EPG表示順序に従ってチャンネルリストの並び替えをする
            lstChannels.sortEpgOrder();
            channelInfo.setChannels(lstChannels);
        }

        // Cleared and refilled in place, so a list obtained earlier from getHostList sees the new
        // hosts.
        mHost.clear();
        mHost.addAll(retHost);

        // No branch list available: request it from the STB
        if (branchChannels == null && programManager != null) {
            Logger.d("stbBranchChList == null");
            // The callback may run later. It copies each family's current list, rewrites the
            // branch numbers, sorts the copy and installs it. On SUCCESS with an empty list,
            // stbBranchChannels stays null, so both rewrite methods return without changing
            // anything.
            StringResult stbBranchResult = programManager.requestBranchChannelList((programManagerResult, channels) -> {
                Logger.d("programManagerResult:" + programManagerResult);
                ChannelsInterface stbBranchChannels = null;
                // On SUCCESS, channels must be non-null because isEmpty is called on it.
                if (programManagerResult == ProgramManagerResult.CODE.SUCCESS && !channels.isEmpty()) {
                    Logger.d("channels.size:" + channels.size());
                    stbBranchChannels = channels;
                } else if (programManagerResult != ProgramManagerResult.CODE.SUCCESS) {
                    try {
                        // On a failed request, DataManager's stored STB branch list is used
                        // instead.
                        stbBranchChannels = DataManager.getInstance().getStbBranchChannelList();
                    } catch (StbRemoteException e) {
                        e.printStackTrace();
                    }
                }

                for (ChannelInfo ci : mChannelFamilies) {

                    ChannelsInterface tmpChannels = new Channels();
                    tmpChannels.addAll(ci.getChannels());
                    rewriteBranchNumber(tmpChannels, stbBranchChannels);

                    // Also sets the number on matching channels whose isBranchNumber is false,
                    // which rewriteBranchNumber skips.
                    forceRewriteBranchNumber(tmpChannels, stbBranchChannels);

                    //EPG表示順序に従ってチャンネルリストの並び替えをする
                    tmpChannels.sortEpgOrder();
                    ci.setChannels(tmpChannels);
                }
            });

            // If the request itself fails at once, DataManager's stored branch list is applied
            // right away, using only rewriteBranchNumber.
            if (stbBranchResult.getResult() != ProgramManagerResult.CODE.SUCCESS.encode()) { //要求結果が成功以外の場合
                Logger.d("stbBranchResult:" + stbBranchResult.getResult());
                try {
                    branchChannels = DataManager.getInstance().getStbBranchChannelList();
                } catch (StbRemoteException e) {
                    e.printStackTrace();
                }
                for (ChannelInfo ci : mChannelFamilies) {
                    ChannelsInterface tmpChannels = new Channels();
                    tmpChannels.addAll(ci.getChannels());
                    rewriteBranchNumber(tmpChannels, branchChannels);
                    //EPG表示順序に従ってチャンネルリストの並び替えをする
                    tmpChannels.sortEpgOrder();
                    ci.setChannels(tmpChannels);
                }
            }
        }


        // Picks the only host, else the terrestrial family's host, else the first host collected.
        // Example: hosts [5, 7] with terrestrial mapped to 7 give 7. With no hosts, the value
        // stays as it was, 0 after resetData.
        if (mHost.size() == 1) {
            //1つのホストしかない場合
            mPriorityHost = mHost.get(0);
        } else if (mHost.size() > 1) {
            //地上波のホストを優先する
            mPriorityHost = priorityList.get(BroadcastingType.CODE.TERRESTRIAL);
            if (mPriorityHost == null) {
                //地上波のホストがない場合はとりあえず先頭のホストを採用
                mPriorityHost = mHost.get(0);
            }
        }
    }

    /**
     * Only channels flagged by isBranchNumber are touched. Each gets the raw branch number of a
     * branch entry with the same broadcasting type and URI, the last match winning, or -1 when
     * nothing matches.
     */
    private void rewriteBranchNumber(final ChannelsInterface channels, ChannelsInterface branchChannels) {
        Logger.d();
        if (channels != null && branchChannels != null) {
            for (ChannelInterface mCh : channels) {
                if (mCh.isBranchNumber()) {
                    boolean isBranchUpdate = false;
                    for (ChannelInterface branchCh : branchChannels) {
                        if ((mCh.getBroadcastingType() == branchCh.getBroadcastingType())
                                && mCh.getUri().equals(branchCh.getUri())) {
                            mCh.setBranchNumber(branchCh.getBranchRawNumber());
                            isBranchUpdate = true;
                        }
                    }
                    if (!isBranchUpdate) {
                        mCh.setBranchNumber(-1);
                    }
                }
            }
        }
    }

    // Overwrites the branch number of every matching channel, whether or not it has a branch number
    private void forceRewriteBranchNumber(final ChannelsInterface channels, ChannelsInterface branchChannels) {
        Logger.d();
        // A null list on either side leaves every channel unchanged.
        if (channels == null || branchChannels == null) {
            return;
        }

        for (ChannelInterface mCh : channels) {
            for (ChannelInterface branchCh : branchChannels) {
                if ((mCh.getBroadcastingType() == branchCh.getBroadcastingType())
                        && mCh.getUri().equals(branchCh.getUri())) {
                    // Channels without a match keep their number; unlike rewriteBranchNumber,
                    // nothing is reset to -1.
                    mCh.setBranchNumber(branchCh.getBranchRawNumber());
                }
            }
        }
    }


    private ServiceType.CODE convertServiceType(int serviceType) {
        ServiceType.CODE result;
        //TV:0x01
        //RADIO:0x02
        //BML:0xc0(192)
        //RECTV:0xA5(165)
        //RECRADIO:0xA6(166)
        //RECBML:0xA7(167)
        switch (serviceType) {
            case 0x01:
                result = ServiceType.CODE.TV;
                break;
            case 0x02:
                result = ServiceType.CODE.RADIO;
                break;
            case 0xc0:
                result = ServiceType.CODE.DATA;
                break;
            // The second group of codes maps onto the same three kinds as the first.
            case 0xa5:
                result = ServiceType.CODE.TV;
                break;
            case 0xa6:
                result = ServiceType.CODE.RADIO;
                break;
            case 0xa7:
                result = ServiceType.CODE.DATA;
                break;
            // Any other code, 0 included, maps to TV.
            default:
                result = ServiceType.CODE.TV;
                break;
        }
        return result;
    }

    /**
     * Returns the field itself: a caller sees the in-place refill done by requestGcnSelection, but
     * not the new list that resetData creates.
     */
    List<Integer> getHostList() {
        return mHost;
    }

    /**
     * Never null: a missing terrestrial entry falls back to the first host, and with no hosts it
     * stays 0.
     */
    Integer getPriorityHost() {
        return mPriorityHost;
    }

    /**
     * チャンネル情報を取得し、チャンネルリストを分割し、リストを作成する。
     * (メソッド単位説明)<br>
     * 取得した引数のチャンネル情報を放送種別ごとに分割する。
     *
     * @param channels ChannelsInterface チャンネルリスト
     */
    private void setChannelSplit(ChannelsInterface channels) {
        Logger.d("channels.size:" + channels.size());
        HashMap<BroadcastingType.CODE, ChannelsInterface> BroadcastingTypeList = new HashMap<>();

        for (ChannelInterface channel : channels) {
            BroadcastingType.CODE typeKey = channel.getBroadcastingType();
            // Channels whose broadcasting type has no network name are left out of every family.
            if (!BroadcastingType.getNetworkName(mContext, typeKey).isEmpty())
            {
                ChannelsInterface retChannels = BroadcastingTypeList.get(typeKey);
                if (retChannels == null) {
                    retChannels = new Channels();
                    if (BroadcastingTypeList.containsKey(typeKey)) {
                        BroadcastingTypeList.remove(typeKey);
                    }
                    BroadcastingTypeList.put(typeKey, retChannels);
                }
                retChannels.add(channel);
            }
        }
        // Each broadcasting type becomes one ChannelInfo; an entry comparing equal to one already
        // in the TreeSet is not added.
        for (Map.Entry<BroadcastingType.CODE, ChannelsInterface> entry : BroadcastingTypeList.entrySet()) {
            mChannelFamilies.add(new ChannelInfo(entry.getKey(), entry.getValue()));
        }

        BroadcastingTypeList.clear();
    }

    /**
     * (メソッド単位説明)<br>
     * 現在管理中のチャンネルの中のロゴURLから必要なURLを取り出す。
     * DBにロゴ情報が無い場合には、URLからリクエストをしてキャッシュを使いつつロゴを取得する。
     */
    private void setChannelLogo() {
        // Groups the channels that still need a logo by logo URL, so each URL is fetched only
        // once.
        Map<String, ChannelsInterface> mLogoUrls = new HashMap<>();
        for (ChannelInfo channelInfo : mChannelFamilies) {
            ChannelsInterface channelsInterface = channelInfo.getChannels();
            for (ChannelInterface channel : channelsInterface) {
                try {
                    // With true, getDBLogo's result is cast to boolean; a channel is queued when
                    // it has no logo yet or the DB lookup returned false.
                    Object obj = mLogoConfig.getDBLogo(channel, true);
                    if (channel.getLogo() == null || !(boolean) obj) {

                        String logoUrl = channel.getLogoUrl();

                        //ロゴURLがある場合
                        if (!TextUtils.isEmpty(logoUrl)) {

                            //同じロゴURLのチャンネルをまとめる
                            ChannelsInterface retChannels2 = mLogoUrls.get(channel.getLogoUrl());
                            if (retChannels2 == null) {
                                retChannels2 = new Channels();
                                retChannels2.add(channel);
                                mLogoUrls.put(channel.getLogoUrl(), retChannels2);
                            } else {
                                retChannels2.add(channel);
                            }
                        }
                    }
                } catch (StbRemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mLogoUrls.size() > 0) {
            // Decoded once and shared as the background by every fetch callback.
            Bitmap defaultLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_channel_bg);
            String mUrlRoviApi = "";
            // If SearchManager throws, the base stays empty and the logo URL is requested as
            // stored.
            try {
                mUrlRoviApi = SearchManager.getInstance().getUrlRoviApiBase();
            } catch (StbRemoteException e) {

            }
            for (Map.Entry<String, ChannelsInterface> entry : mLogoUrls.entrySet()) {
                ChannelsInterface retChannels = entry.getValue();
                final String key = entry.getKey();
                if (retChannels == null || retChannels.size() <= 0) {
                    continue;
                }
                // The request URL is the base plus the stored logo URL. A null image leaves those
                // channels with their current logo and writes nothing to the DB.
                mDataManagerImages.getBitmapImage(mUrlRoviApi + entry.getKey(), true, (result, drawableResult) -> {

                    if (drawableResult == null) {
                        return;
                    }

                    Bitmap bitmap = blendLogoBitmap(defaultLogo, drawableResult);

                    // The blended bitmap is set on a new ImageView and read back from its
                    // BitmapDrawable before being given to each channel.
                    ImageView drawableView = new ImageView(mContext);
                    drawableView.setImageBitmap(bitmap);

                    BitmapDrawable bd = (BitmapDrawable) drawableView.getDrawable();
                    Bitmap logo = bd.getBitmap();

                    for (ChannelInterface channel : retChannels) {
                        channel.setLogo(logo);
                    }
                    // The DB entry is keyed by the stored logo URL, not the full request URL.
                    setChannelLogoRetry(key, logo);
                });
            }
        }
    }

    /**
     * 背景画像と、チャンネルロゴを合成してロゴを作成する。
     * (メソッド単位説明)<br>
     * 取得したチャンネルロゴと表示用背景画像を合成し、チャンネルロゴを作成する。
     *
     * @param base Bitmap
     * @param rovi Bitmap
     * @return bitmap Bitmap
     */
    private Bitmap blendLogoBitmap(Bitmap base, Bitmap rovi) {

        int rw = rovi.getWidth();
        int rh = rovi.getHeight();
        int bw = base.getWidth();
        int bh = base.getHeight();

        // Set picture drawing area
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The result always has the background's size, with the background drawn first.
        canvas.drawBitmap(base, 0, 0, null);

        // ---- Merge the channel logo onto the background ----

        if ((rw - 5 <= bw) && (rh - 5 <= bh)) {     // In case it can be placed in the frame without forcibly resizing it

            // Logos at most 5 px larger than the background in each direction are drawn unscaled
            // and centred. Example: 90x50 on 100x60 gives rmw = rmh = 0 and position (5, 5);
            // 104x63 gives rmw = 4, rmh = 3 and position (-4, -3), so the overhang is cut off.
            int rmw = rw - bw;
            int rmh = rh - bh;
            if (rmw < 0) {
                rmw = 0;
            }
            if (rmh < 0) {
                rmh = 0;
            }
            int xPos = (bw - rw - rmw) / 2;
            int yPos = (bh - rh - rmh) / 2;

            canvas.drawBitmap(rovi, xPos, yPos, null);
        } else {                                    // In case of resizing it forcibly

            int xPos, yPos, xEnd, yEnd;

            int rmw = rw, rmh = rh;
            // A tall logo is scaled to the base height: 80x200 on 100x60 gives rmw=80*60/200=24
            // and xPos=38. A wide logo is scaled to the base width: 300x100 gives rmh=33 and
            // yPos=13. The integer product is divided in integer arithmetic.
            if (rw <= rh) {
                rmw = (rw * bh / rh);
                rmh = bh;
            } else {
                rmh = (rh * bw / rw);
                rmw = bw;
            }

            RectF mRectF = new RectF();

            // Centres the scaled rectangle; drawBitmap with a null source rectangle stretches the
            // whole logo into it. Example: a 200x200 logo on 100x60 becomes 60x60 at x = 20, y =
            // 0.
            xPos = (bw - rmw) / 2;
            xEnd = xPos + rmw;
            yPos = (bh - rmh) / 2;

            mRectF.left = (float) xPos;
            mRectF.top = (float) yPos;
            mRectF.right = (float) xEnd;
            mRectF.bottom = (float) (yPos + rmh);

            canvas.drawBitmap(rovi, null, mRectF, null);
        }
        return bitmap;
    }

    private void setChannelLogoRetry(final String mUrl, Bitmap bmp) {

        Logger.d("key:" + mUrl);

        boolean ret = false;
        int count = 0;

        // Tries setDBLogo up to six times and stops at the first success; only StbRemoteException
        // counts as a failure.
        while (count < 6) {
            try {
                mLogoConfig.setDBLogo(mUrl, bmp);
                ret = true;
                break;
            } catch (StbRemoteException e) {
                // The count rises only on failure, so the loop ends after the sixth failure.
                Logger.w("failed:" + mUrl + " count:" + ++count);
                e.printStackTrace();
            }
        }
        // The outcome is only logged; the caller gets nothing back.
        Logger.d("result:" + mUrl + (ret ? " ->Success" : " ->Failed"));


    }

    /**
     * Acquire the list of broadcasting types.<br>
     * [Method Abstract]<br>
     * Abstract: Acquire the list of broadcasting types.<br>
     * [Detailed Description]<br>
     * (1) Collect the broadcasting types of the managed channel families.<br>
     *
     * @return Returns STATUS_ERROR if there is no broadcasting type, otherwise SUCCESS.<br>
     */

    BroadcastingTypeListResult getBroadcastingTypeControl() {
        ArrayList<BroadcastingType.CODE> method = new ArrayList<>();
        // Starts as STATUS_ERROR and turns to SUCCESS as soon as any family exists; the type list
        // follows the TreeSet order.
        BroadcastingTypeListResult result = new BroadcastingTypeListResult(ProgramManagerResult.CODE.STATUS_ERROR.encode(), method);

        for (ChannelInfo channelInfo : mChannelFamilies) {
            method.add(channelInfo.getBroadcastingTypeCode());
            result.setResult(ProgramManagerResult.CODE.SUCCESS.encode());
        }

        result.setBroadcastingTypeList(method);
        return result;
    }

    /**
     * Acquire channel information.<br>
     * [Method Abstract]<br>
     * Abstract: Acquire channel information.<br>
     * [Detailed Description]<br>
     * (1) Acquire the channel matching the URI.<br>
     * @param param String<br>URI of the channel<br>
     */
    ChannelInterface getChannelByUriControl(final String param) {
        ChannelInterface retChannel = null;
        if (mChannelFamilies == null) {
            return null;
        }
        for (ChannelInfo channelInfo : mChannelFamilies) {
            // The first family in TreeSet order that holds the URI wins.
            retChannel = channelInfo.getChannelUli(param);
            if (retChannel != null) {
                break;
            }
        }
        if (retChannel == null) {
            // A URI not found returns the terrestrial placeholder rather than null.
            retChannel = getNonChannels(BroadcastingType.CODE.TERRESTRIAL);
        }
        return retChannel;
    }

    private ChannelInterface getNonChannels(BroadcastingType.CODE kind) {
        // Placeholder channel: TV service, three-digit number 0, branch number 0, channel number
        // "000", name a single space, charge flag true and an empty logo URL.
        return new Channel(kind, ServiceType.CODE.TV, 0, 0, "000", " ", 1, true, 1, 1, 1, "");
    }

    /**
     * Create STB Channels<br>
     * Create list of channels from LineUpList, GCN community channels and the channels of the STB.<br>
     * This method means include all of channels.
     */
    private ChannelsInterface addAllChannels() {
        ChannelsInterface channels = new Channels();
        //LineUpList
        if (mNetChannels != null) {
            channels.addAll(mNetChannels);
        }
        //GCN community channels
        try {
            // GCN community channels are added with no duplicate check against the lineup.
            channels.addAll(SearchManager.getInstance().getGcnCommunityCh());
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }

        if (mStbChannels != null) {
            for (ChannelInterface channel : mStbChannels) {
                //LineUpList & GCN community channelsの重複チェック
                if (isNewChannel(channels, channel)) {
                    channels.add(channel);
                }
            }
        }

        try {
            // Sorted by broadcasting type code and then three-digit number, the order
            // setChannelSplit and the DB save receive.
            Collections.sort(channels, ORDER_BY_CHINDEX);
        } catch (IllegalArgumentException e) {
            Log.e("DataManagerEpgChannels", e.toString());
        }
        return channels;
    }

    private boolean isNewChannel(ChannelsInterface channels, ChannelInterface channel) {
        boolean isNew = true;
        // Accepted STB channels are added to the list being scanned, so a repeated STB channel is
        // rejected too.
        for (ChannelInterface channelInterface : channels) {
            if (channelInterface.getNetworkId() == channel.getNetworkId()
                    && channelInterface.getServiceId() == channel.getServiceId()
                    && channelInterface.getTsId() == channel.getTsId()) {
                isNew = false;
            }
        }
        return isNew;
    }

    private void deleteDBChannelList() throws StbRemoteException {
        // Called with no selection and no arguments before each save of a rebuilt list.
        delete("T_CHANNELLIST", null, null);
    }

    private synchronized void setDBChannelList(ChannelsInterface channels) throws StbRemoteException {
        if (channels == null) {
            return;
        }
        for (ChannelInterface channel : channels) {
            try {

                ContentValues values = new ContentValues();
                values.put("BROADCASTINGTYPE", channel.getBroadcastingType().encode());
                values.put("SERVICETYPE", channel.getServiceType().encode());
                values.put("THREEDIGIT", channel.getThreeDigit());
                values.put("BRANCHNUMBER", channel.getBranchRawNumber());
                values.put("CHANNELNUMBER", channel.getShortName());
                values.put("CHANNELNAME", channel.getName());
                values.put("KEYNUMBER", channel.getKeyNumber());
                // The charge flag is stored as the text true or false, and getDBChannelList
                // restores it by comparing with "true".
                values.put("CHANNEMCHARGE", (channel.isChannelCharge() ? "true" : "false"));
                values.put("NETWORKID", channel.getNetworkId());
                values.put("SERVICENETWORKID", channel.getServiceId());
                values.put("TSID", channel.getTsId());
                String logoUrl = channel.getLogoUrl();
                // StringUtils.isEmpty covers both null and empty, so the column always gets a
                // string.
                if (StringUtils.isEmpty(logoUrl)) {
                    logoUrl = "";
                }
                values.put("CHANNELLOGOURL", logoUrl);
                // The values are staged on the engine first and then inserted, so these two calls
                // must stay in this order.
                setContentValues(values);
                insert("T_CHANNELLIST");
            } catch (StbRemoteException e) {
                // The first failing row reports false, logs and rethrows, leaving the rows already
                // inserted in the table.
                sendOnDBAccessResultListener(false);
                LogManager.setLogError(ErrorState.CODE.DB04003_UPDATE_FAILURE, "setPrograms Error");
                throw e;
            }
        }
        // Reports true only after every row has been inserted.
        sendOnDBAccessResultListener(true);
    }

    /**
     * チャンネル情報を取得
     * DBから取得したチャンネル情報を返送
     */
    private synchronized ChannelsInterface getDBChannelList() throws StbRemoteException {
        ChannelsInterface channels = new Channels();
        Cursor cursor = null;
        try {
            // Reads every row of the table with no selection or ordering, so channels come back in
            // the cursor's order.
            cursor = select("T_CHANNELLIST", null, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column positions come from COLUMN_MAP by the same names that
                    // setDBChannelList writes.
                    BroadcastingType.CODE broadcastingType = BroadcastingType.CODE.decode(cursor.getInt(COLUMN_MAP.get("BROADCASTINGTYPE")));
                    ServiceType.CODE serviceType = ServiceType.CODE.decode(cursor.getInt(COLUMN_MAP.get("SERVICETYPE")));
                    int threeDigit = cursor.getInt(COLUMN_MAP.get("THREEDIGIT"));
                    int branchNumber = cursor.getInt(COLUMN_MAP.get("BRANCHNUMBER"));
                    String channelNumber = cursor.getString(COLUMN_MAP.get("CHANNELNUMBER"));
                    String channelName = cursor.getString(COLUMN_MAP.get("CHANNELNAME"));
                    int keyNumber = cursor.getInt(COLUMN_MAP.get("KEYNUMBER"));
                    boolean isChannelCharge = cursor.getString(COLUMN_MAP.get("CHANNEMCHARGE")).equals("true");
                    int networkId = cursor.getInt(COLUMN_MAP.get("NETWORKID"));
                    int serviceId = cursor.getInt(COLUMN_MAP.get("SERVICENETWORKID"));
                    int tsId = cursor.getInt(COLUMN_MAP.get("TSID"));
                    String logoUrl = cursor.getString(COLUMN_MAP.get("CHANNELLOGOURL"));
                    // Rows become Channel objects built with the same constructor as the
                    // placeholder.
                    channels.add(new Channel(broadcastingType, serviceType, threeDigit, branchNumber, channelNumber, channelName, keyNumber, isChannelCharge, networkId, serviceId, tsId, logoUrl));
                }
                cursor.close();
            }
        } catch (StbRemoteException e) {
            sendOnDBAccessResultListener(false);
            LogManager.setLogError(ErrorState.CODE.DB04004_SELECT_FAILURE, "getSetting Error");
            // The caught exception is replaced by a new one carrying the select-failure code.
            throw new StbRemoteException(ErrorState.CODE.DB04004_SELECT_FAILURE, "Select Error : T_CHANNELLIST");
        } finally {
            // Closes the cursor here if the read loop exited early because of an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reports true only after the whole table has been read.
        sendOnDBAccessResultListener(true);
        return channels;
    }

    /**
     * Notification on reaching of change information.<br>
     * (1) Notification on reaching of change information.<br>
     *
     * @param listener ConfigResultListener<br>{@see ConfigResultListener}<br>
     */
    public void setOnDBAccessResultListener(ConfigResultListener listener) {
        // Replaces any earlier listener; passing null stops the notifications.
        mListener = listener;
    }

    /**
     * Notification of database access result.<br>
     *
     * @param result boolean<br>true:Success<br>false:Failed<br>
     */
    private void sendOnDBAccessResultListener(boolean result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }

    /**
     * Database access.<br>
     * [Method Abstract]<br>
     * Abstract: Database access.<br>
     * [Detailed Description]<br>
     * (1) Access to database.<br>
     */
    public boolean checkDBAccess() {
        // There is no false path: any failure shows up only as an exception from
        // getWritableDatabase.
        getWritableDatabase();
        return true;
    }

}
