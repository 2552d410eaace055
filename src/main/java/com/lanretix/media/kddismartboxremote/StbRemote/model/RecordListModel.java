/*
 * Drives the recording list screen: it picks which media server to browse from the discovered DLNA
 * servers, requests content pages from the shared ProgramManager, merges the page callbacks into
 * one master list, filters that list by genre and passes the result to the view-model listener.
 * Initialization takes one of several paths: the set-top box HDD list, NAS browsing, a single
 * locally built server entry, or a no-pairing message. Each path ends in a request whose answer
 * comes back through the listener callbacks implemented here. Each of the four content request
 * methods first cancels all four kinds of outstanding request, which are tracked by the ids they
 * return. Folder navigation is a stack of container entries whose last element is the current
 * folder, and callbacks for another folder or page are dropped. Selections (HDD, genre, sort
 * order, page) can be exported as create data and restored by a constructor.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genre;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ContentsCacheListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingMovedByteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ReturnInformation;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.GenresResult;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVMListner;

import java.util.ArrayList;
import java.util.List;

public class RecordListModel implements RecordListMCInterface, RecordListMVInterface,
        RequestContentsResponseListener, ContentsCacheListener, CommonDmcRebootListener,
        DubbingMovedByteListener, DubbingStatusListener {

    /**
     * Index of the all-genre entry that getMainGenre inserts at the front of the genre list; a
     * selected genre position above this value means a real genre is chosen.
     */
    private static final int sFirstGenreNumber = 0;// ジャンルの先頭の要素番号
    /**
     * Initial HDD position; the HDD lists built locally in this class hold one entry, so the
     * selection stays at this index for them.
     */
    private static final int sFirstHddNumber = 0;// HDD選択の初期値
    /**
     * Page size: one page holds up to 200 items, used both for the item offset sent with a request
     * and for the page count derived from the total match count.
     */
    private static final int sMaxContentCount = 200;// 一画面の表示数

    /**
     * Label of the all-genre entry; refinerGenre treats a selected genre equal to this string as
     * no filter, and the header text replaces it with a longer wording.
     */
    private static final String sAllGenre = "すべて";

    /**
     * Name and container id of the folder opened first when browsing the self DMS; other servers
     * start at the empty container id.
     */
    private static final String SELF_DMS_FIRST_VIEW_FOLDER_NAME = "すべてのビデオ";
    private static final String SELF_DMS_FIRST_VIEW_FOLDER_CONTAINER_ID = "UPLOADED-0";

    /**
     * 録画リスト表示用複合データ（画面表示用データ）
     */
    protected DlnaRecordingsInterface mRefineeredContents;

    /**
     * HDDリスト
     */
    protected DlnaRecordingsInterface mHddList;

    /**
     * ViewModelへのINterface
     */
    protected RecordListVMListner mVMListener = null;

    /**
     * HDD選択Position
     */
    protected int mSelectedHddPosition = sFirstHddNumber;
    /**
     * メインジャンル選択Position
     */
    protected int mSelectedGenre = sFirstGenreNumber;
    /**
     * 並び順
     */
    protected SortOrderType.CODE mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;

    /**
     * メイン情報管理
     */
    protected ProgramManager mProgramManager;

    /**
     * ジャンル情報
     */
    protected GenresInterface mMainGenreList;

    /**
     * リスト表示(録画データ全体)
     */
    protected DlnaRecordingsInterface mDlnaRecodrdings = new DlnaRecordings(null);


    /**
     * Ids returned by ProgramManager for the four kinds of outstanding request (STB content list,
     * NAS browse, STB cache, NAS cache); a non-null id means a request may still be running, and
     * the matching cancel method clears it.
     */
    protected String mUuid = null;
    protected String mNasUuid = null;
    protected String mUuidCache = null;
    protected String mNasUuidCache = null;

    /**
     * 本体設定
     */
    protected ConfigManager mConfigManager;

    /**
     *  グリッド表示
     */
    protected Boolean mGridViewSetting = true;

    /**
     *  DMS UUID
     */
    protected String mDmsUuid = "";
    /**
     * ViewModelからの表示Index
     */
    protected int mListRecordingPosition;

    /**
     * Total match count from the last accepted callback and the page count derived from it in
     * updateContentsInformation; mSelectPage is 1-based, while requests and callbacks use the
     * 0-based index mSelectPage - 1.
     */
    private int mTotalMaches = 0;
    private int mTotalPageCount = 0;
    protected int mSelectPage = 1;

    /**
     * Folder navigation stack: the last element is the current container and the first is the
     * server root; reads and writes are synchronized on the list itself.
     */
    protected ArrayList<RecordListModelContainerData> mContainerHistoryList = new ArrayList<>();
    private RecordListMCListener mMCListener;
    /**
     * Fixed at construction: when true, getDmsUdnList offers only the self DMS UDN instead of the
     * full server list from ProgramManager.
     */
    private final boolean mIsSelfDmsOnly;
    private Context mContext = null;
    private long mDubbingStartTime = 0;

    public RecordListModel(Context context) {
        // Fresh start: triggers an SSDP search, loads the saved grid flag and DMS UUID, and
        // derives the self-DMS-only flag from whether that saved UUID is the self DMS.
        mProgramManager = ProgramManager.getSharedInstance();
        mProgramManager.ssdpSearch();

        mConfigManager = ConfigManager.getInstance(context);
        mContext = context;
        mDmsUuid = readGridViewSetting();
        mIsSelfDmsOnly = mProgramManager.isSelfDms(mDmsUuid);
        Logger.d("isSelfDmsOnly:" + mIsSelfDmsOnly + " mDmsUuid:" + mDmsUuid);
    }

    public RecordListModel(Context context, PopupRecordListOrderCreateData data) {
        // Rebuild from popup create data: restores the HDD list, genre list, both selections, sort
        // order, list position, folder stack and page; no new SSDP search is started on this path.
        mProgramManager = ProgramManager.getSharedInstance();
        mConfigManager = ConfigManager.getInstance(context);
        mContext = context;

        mHddList = data.getHddList();
        mSelectedHddPosition = data.getSelectedHddPosition();
        mMainGenreList = data.getGenreList();
        mSelectedGenre = data.getSelectedGenrePosition();
        mSortOrder = data.getSortOrder();
        mListRecordingPosition = data.getListRecordingPosition();
        mContainerHistoryList.clear();
        // The history is replaced by whatever list the create data returns; the clear before it
        // only empties the initial empty list.
        mContainerHistoryList = data.getContainerHistoryList();
        mSelectPage = data.getSelectPage();
        mDmsUuid = readGridViewSetting();
        mIsSelfDmsOnly = mProgramManager.isSelfDms(mDmsUuid);
        Logger.d("isSelfDmsOnly:" + mIsSelfDmsOnly + " mDmsUuid:" + mDmsUuid);
    }

    public RecordListModel(Context context, RecordListCreateData data) {
        mContext = context;
        mProgramManager = ProgramManager.getSharedInstance();
        mProgramManager.ssdpSearch();
        mConfigManager = ConfigManager.getInstance(context);
        mIsSelfDmsOnly = data.isSelfDmsOnly();
        // In self-DMS-only mode, unless ProgramManager reports an STB check, the self DMS UDN is
        // saved as the record-list DMS before readGridViewSetting reads it back, so mDmsUuid ends
        // up pointing at the self DMS; a failed write is only printed.
        if(mIsSelfDmsOnly
                && !mProgramManager.isStbCheck()) {
            String selfDmsUuid = mProgramManager.getSelfDmsUdn();
            if(!TextUtils.isEmpty(selfDmsUuid)) {
                try {
                    mConfigManager.getSettingDBAccess().setSetting(
                            SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID),
                            selfDmsUuid);
                } catch (StbRemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        mDmsUuid = readGridViewSetting();
    }

    /**
     * Despite its name this returns the saved record-list DMS UUID (null when unset or on a
     * settings error); as a side effect it loads the saved grid flag into mGridViewSetting, which
     * stays true when nothing was saved.
     */
    public String readGridViewSetting() {
        String dmsUuid = null;
        String dmsUuidKey = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID);
        try {
            String gridViewSettingString = mConfigManager.getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_GRID_SETTING));
            if (gridViewSettingString != null) {
                mGridViewSetting = Boolean.valueOf(gridViewSettingString);
            }
            dmsUuid = mConfigManager.getSettingDBAccess().getSetting(dmsUuidKey);
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return dmsUuid;
    }

    /**
     * セルフDMSのみ表示かどうか.
     * @return　true:セルフDMSのみ表示
     */
    @Override
    public boolean isSelfDmsOnly() {
        return mIsSelfDmsOnly;
    }

    private List<String> getDmsUdnList() {
        // In self-DMS-only mode the result holds at most the self DMS UDN and is empty when none
        // is known; otherwise ProgramManager is asked, passing the negated STB-check flag.
        if (mIsSelfDmsOnly) {
            ArrayList<String> udnList = new ArrayList<>();
            String selfDmsUdn = mProgramManager.getSelfDmsUdn();
            if (selfDmsUdn != null) {
                udnList.add(selfDmsUdn);
            }
            return udnList;
        }
        return mProgramManager.getDmsUdnList(!mProgramManager.isStbCheck());
    }

    /**
     * リスト表示を初期化する。
     */
    @Override
    public void initializeRecordingList() {
        // Decision order: no server, or self-DMS-only mode inside an emulator, gives the
        // no-pairing message with only the genre header; an STB among the servers takes the STB
        // path; without an STB only self-DMS-only or demo mode goes on to
        // initializeRecordingListInner, and anything else gives no-pairing.
        if (mProgramManager != null) {
            //接続DMS確認
            if (getDmsUdnList().isEmpty()
                || (mIsSelfDmsOnly && ProgramManager.isInEmulator())) {
                // no paired
                initializeRecordingListOptions();
                displayAttentionMessage(R.string.textRecordListNoPairing);
            } else {
                // STBが存在するかどうか
                if (getFirstSTBDmsUuid() != null) {
                    initializeRecordingListSTB();
                } else {
                    // STBが見つからない場合
                    if(mIsSelfDmsOnly || mProgramManager.isDemoMode()) {
                        initializeRecordingListInner();
                    } else {
                        initializeRecordingListOptions();
                        displayAttentionMessage(R.string.textRecordListNoPairing);
                    }
                }
            }
        } else {
            // no connect
            initializeRecordingListOptions();
            displayAttentionMessage(R.string.textRecordListNoPairing);
        }
    }

    /**
     * 録画リスト（アジャイル用Demo用）一覧初期化処理
     */
    public void initializeRecordingListInner() {
        //ペアリンクフラグ確認
        List<String> dmsUdns = getDmsUdnList();
        // If the saved DMS UUID is not among the listed servers it is replaced by the first STB,
        // else the first self DMS, else the first server; with servers [N, S] where S is the self
        // DMS and there is no STB, mDmsUuid becomes S. Reached from initializeRecordingList, the
        // list is non-empty.
        boolean isPairingDms = dmsUdns.contains(mDmsUuid);
        if (!isPairingDms) {
            boolean not_find = true;
            for (String udn : dmsUdns) {
                // STVB が見つかったか確認
                if (mProgramManager.isSTVB(udn)) {
                    not_find = false;
                    mDmsUuid = udn;
                    break;
                }
            }

            //STVB が見つからなかったらセルフDMSを探す
            if (not_find) {
                for (String udn : dmsUdns) {
                    if (mProgramManager.isSelfDms(udn)) {
                        mDmsUuid = udn;
                        not_find = false;
                        break;
                    }
                }
            }

            // どちらも見つからない場合は先頭のDMSを使用する
            if (not_find) {
                mDmsUuid = dmsUdns.get(0);
            }
        }

        // isPairingDms still reflects the originally saved UUID: a server that was saved and
        // listed takes the NAS path, which keeps any existing folder stack, while a newly chosen
        // one is set up from scratch below.
        if (isLastConectDmsSmartBox() == true) {
            // SmartBoxを接続した場合の処理
            initializeRecordingListSTB();
        } else {
            // DMSを接続した場合の処理
            if (isPairingDms) {
                initializeRecordingListNAS();
            } else {
                //DemoなDMSとして対応
                String friendlyName = mProgramManager.getFriendlyName(mDmsUuid);
                DlnaRecordingsInterface list = new DlnaRecordings(null);
                // Builds a one-element HDD list holding the server UDN and friendly name, so
                // getCountainerDmsUdn, the header and saveGridViewSetting can read the server at
                // position 0; the folder stack is then reset to that server's root.
                DlnaRecording hdd = new DlnaRecording("", "", "", "", "", "", "", "", "", "", "", mDmsUuid, "", 0, 0, "", "", friendlyName, ProgramManagerResult.CODE.NOT_DTCP_IP,
                        ProgramManagerResult.CODE.NOT_RESTRICTED, ProgramManagerResult.CODE.PARENTAL_RATE_RG, "");
                list.add(hdd);
                setHddList(list);
                setSelectedHddPosition(sFirstHddNumber);
                clearCountainerMap();

                String objectId = "";
                if (mProgramManager.isSelfDms(mDmsUuid)) {
                    objectId = SELF_DMS_FIRST_VIEW_FOLDER_CONTAINER_ID;
                    setCountainerMap(objectId, SELF_DMS_FIRST_VIEW_FOLDER_NAME);
                } else {
                    setCountainerMap(objectId, mProgramManager.getFriendlyName(mDmsUuid));
                }

                //メインジャンル一覧を取得する。
                if (!getMainGenre()) {
                    notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
                }

                if (mVMListener != null) {
                    mVMListener.onDisplayMenu();
                }
                // Self-DMS-only mode reads the cached NAS listing and keeps the current page;
                // otherwise a direct browse request is sent, which resets the page to 1.
                if (mIsSelfDmsOnly) {
                    requestCacheBrowseContentList(mDmsUuid, objectId);
                } else {
                    requestBrowseContentList(mDmsUuid, objectId);
                }
            }
        }
    }

    /**
     * 録画リスト一覧初期化処理
     */
    private void initializeRecordingListOptions() {
        //メインジャンル一覧を取得する。
        if (!getMainGenre()) {
            // Used when there is nothing to list: a failed genre lookup is reported but setup goes
            // on with only the all-genre entry, then the genre header is updated and the menu
            // shown without any content request.
            notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
        }

        // ジャンル表示を反映する。
        updateGenreText();

        //メニュー表示する。(初回のみ表示される。)
        if (mVMListener != null) {
            mVMListener.onDisplayMenu();
        }
    }

    /**
     * 最終接続確認
     *
     * @return true : SmartBox
     * <p>
     * false : DMS
     */
    private boolean isLastConectDmsSmartBox() {
        // A missing or empty DMS UUID counts as SmartBox, so the STB path is the default.
        if (mDmsUuid != null && !mDmsUuid.isEmpty()) {
            return mProgramManager.isSTVB(mDmsUuid);
        }
        return true;
    }

    /**
     * 録画リスト一覧初期化処理
     */

    private void initializeRecordingListSTB() {
        //HDD一覧を取得する
        if (mHddList == null) {
            //問い合わせ
            if (!requestHddList()) {
                //DLNA要求を失敗した場合は再要求を実施する。
                requestRebootDmc();
            }
        } else {
            //メニュー表示する。(初回のみ表示される。)
            if (mVMListener != null) {
                // With an HDD list already held, the menu is shown and the cached STB listing of
                // the selected HDD is requested; with no list it is requested first and
                // onRequestHddListResponse continues. Either failure asks for a DMC reboot, whose
                // completion reruns the request through reconnectionDmc.
                mVMListener.onDisplayMenu();
            }

            //リスト表示する。
            if (!requestCacheInformation()) {
                //DLNA要求を失敗した場合は
                //再要求を実施する。
                requestRebootDmc();
            }
        }
    }

    /**
     * 録画リスト一覧初期化処理 (NAS)
     */
    protected void initializeRecordingListNAS() {

        //メインジャンル一覧を取得する。
        if (!getMainGenre()) {
            notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
        }

        //list
        List<String> dmsUdns = getDmsUdnList();
        // A saved server that is still listed is browsed through the cached listing of the current
        // folder; the root entry is rebuilt only when the folder stack is empty, so a restored
        // stack resumes where it was. A server no longer listed falls back to the STB path.
        boolean isPairingDms = (dmsUdns != null) ? dmsUdns.contains(mDmsUuid) : false;
        if (isPairingDms) {
            // コンテナ履歴が無ければDMSのトップを初期化
            if (mContainerHistoryList.size() == 0) {
                //Set dms name
                String friendlyName = mProgramManager.getFriendlyName(mDmsUuid);
                DlnaRecordingsInterface list = new DlnaRecordings(null);
                DlnaRecording hdd = new DlnaRecording("", "", "", "", "", "", "", "", "", "", "", mDmsUuid, "", 0, 0, "", "", friendlyName, ProgramManagerResult.CODE.NOT_DTCP_IP,
                        ProgramManagerResult.CODE.NOT_RESTRICTED, ProgramManagerResult.CODE.PARENTAL_RATE_RG, "");
                list.add(hdd);
                setHddList(list);
                setSelectedHddPosition(sFirstHddNumber);
                clearCountainerMap();
                if (mProgramManager.isSelfDms(mDmsUuid)) {
                    setCountainerMap(SELF_DMS_FIRST_VIEW_FOLDER_CONTAINER_ID, SELF_DMS_FIRST_VIEW_FOLDER_NAME);
                } else {
                    setCountainerMap("", friendlyName);
                }
            }
            // リスト表示する。
            requestCacheBrowseContentList(getCountainerDmsUdn(), getCountainerId());

            //メニュー表示する。(初回のみ表示される。)
            if (mVMListener != null) {
                mVMListener.onDisplayMenu();
            }

        } else {
            //STBの問い合わせをそのまま発行する。
            initializeRecordingListSTB();
        }
    }

    /**
     * DMS内コンテンツのリクエスト
     */
    private boolean requestDmsContents() {
        //内部データペアリングデータ取得
        List<String> dmsUdns = getDmsUdnList();
        // The target is the last self DMS in the list, or the first server when there is none. An
        // STB target goes through the HDD list request; any other server gets a one-entry HDD list
        // and a root folder when the stack is empty, then a cached browse of the current folder.
        // Returns false when no server is listed.
        if (dmsUdns != null && dmsUdns.size() > 0) {
            // 最後に見つかったセルフDMS、無ければ先頭のDMSを対象とする
            String targetUdn = dmsUdns.get(0);
            for (String udn : dmsUdns) {
                if (mProgramManager.isSelfDms(udn)) {
                    targetUdn = udn;
                }
            }
            if (mProgramManager.isSTVB(targetUdn)) {
                //STBの問い合わせ
                return requestHddList();
            }
            //STBでない場合は本体名を設定
            if (mContainerHistoryList.size() == 0) {
                //Set dms name
                String friendlyName = mProgramManager.getFriendlyName(targetUdn);
                DlnaRecordingsInterface list = new DlnaRecordings(null);
                DlnaRecording hdd = new DlnaRecording("", "", "", "", "", "", "", "", "", "", "", targetUdn, "", 0, 0, "", "", friendlyName, ProgramManagerResult.CODE.NOT_DTCP_IP,
                        ProgramManagerResult.CODE.NOT_RESTRICTED, ProgramManagerResult.CODE.PARENTAL_RATE_RG, "");
                list.add(hdd);
                setHddList(list);
                setSelectedHddPosition(sFirstHddNumber);
                clearCountainerMap();
                setCountainerMap("", friendlyName);
            }
            //問い合わせ
            boolean reqResult = requestCacheBrowseContentList(getCountainerDmsUdn(), getCountainerId());
            if (mVMListener != null) {
                mVMListener.onDisplayMenu();
            }
            return reqResult;
        }
        return false;
    }

    /**
     * DLNA再要求
     */
    private void requestRebootDmc() {
        // Inside an emulator no reboot is requested. Otherwise ProgramManager later calls
        // onCommonDmcRebootFinished, and reconnectionDmc retries with the current state: the HDD
        // list request when no list is held (no-HDD message on failure), else the cached listing
        // (contents error on failure).
        if (!ProgramManager.isInEmulator()) {
            mProgramManager.commonDmcRebootRequest(this);
        }
    }


    /**
     * DMC再起動結果
     */
    @Override
    public void onCommonDmcRebootFinished() {
        //現状のデータ状況で再要求実施する。
        reconnectionDmc();
    }

    /**
     * DMC再起動結果
     */
    public void reconnectionDmc() {
        //STB選択されている。
        if (mHddList == null) {
            //HDD一覧を取得されていない。
            if (!requestHddList()) {
                //HDD一覧が存在しない。
                displayAttentionMessage(R.string.textRecordListNoHDD);
            }
        } else {
            //リスト表示する。
            if (!requestCacheInformation()) {
                //問い合わせに失敗した場合はエラーメッセージ表示する。
                notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
            }
        }
    }

    /**
     * HDD一覧を要求する。
     *
     * @return 要求に成功した場合true
     */
    private boolean requestHddList() {
        // Uses the preferred STB from getFirstSTBDmsUuid; returns false without a message when
        // there is no STB, and reports a contents error when ProgramManager rejects the request.
        // An accepted request is answered in onRequestHddListResponse.
        String stbUdn = getFirstSTBDmsUuid();
        if (stbUdn != null && !stbUdn.isEmpty()) {
            if (mProgramManager.requestHddList(stbUdn, this) == ProgramManagerResult.CODE.SUCCESS) {
                return true;
            }
            notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_INFORMATION);
        }
        return false;
    }

    /**
     * STBのUDNを取得する。最終接続DMSがSTBであればそれを優先する。
     *
     * @return STBのUDN（存在しない場合はnull）
     */
    private String getFirstSTBDmsUuid() {
        // Returns the STB whose UDN equals mDmsUuid, else the first STB in list order, or null
        // when there is none. Example: STBs A then B with mDmsUuid B gives B; with mDmsUuid C
        // gives A; with an empty mDmsUuid the first STB, A, is returned at once.
        List<String> dmsUdns = getDmsUdnList();
        String firstUdn = null;
        if (dmsUdns != null && dmsUdns.size() != 0) {
            for (String udn : dmsUdns) {
                if (mProgramManager.isSTVB(udn)) {
                    if (firstUdn == null) {
                        firstUdn = udn;
                    }
                    if (mDmsUuid == null || mDmsUuid.isEmpty()) {
                        return firstUdn;
                    }
                    if (mDmsUuid.equals(udn)) {
                        return udn;
                    }
                }
            }
        }
        return firstUdn;
    }

    /* DLNAリクエスト・制御関係 - DLNA validate */

    /**
     * HDDリスト要求結果
     *
     * @param resultCode 実行結果コード
     * @param list       HDDリスト
     */
    @Override
    public void onRequestHddListResponse(ProgramManagerResult.CODE resultCode, DlnaRecordingsInterface list) {

        //メニュー表示する。(初回のみ表示される。)
        if (mVMListener != null) {
            // The menu and genre list are set up before the result code is checked, so the header
            // can be filled even when the HDD list is missing.
            mVMListener.onDisplayMenu();
        }

        //メインジャンル一覧を取得する。
        if (!getMainGenre()) {
            notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
        }

        //問い合わせに成功した場合
        if (resultCode.equals(ProgramManagerResult.CODE.SUCCESS)) {
            // 結果が存在する場合
            if (list != null) {
                //選択したコード存在する場合
                if (list.size() > 0 && list.size() > mSelectedHddPosition) {
                    // Accepted only when the list is non-empty and covers the saved HDD position
                    // (position 1 needs at least two entries); it is stored as a copy made by
                    // serializing and deserializing. If the cache request then fails, nothing more
                    // is done here, and a successful call with a null list also does nothing
                    // further.
                    mHddList = (DlnaRecordingsInterface) SerializeConverter.deserialize(DlnaRecording.class, SerializeConverter.serialize(list)); //deep copy
                    //問い合わせを実施する。
                    if (requestCacheInformation()) {
                        //問い合わせ成功する。
                        return;
                    }
                } else {
                    //Contents Information if not exist
                    displayAttentionMessage(R.string.textRecordListNoContents);
                    //ジャンル追加表示
                    initializeRecordingListOptions();
                }
            }
        } else {
            //HDD一覧が存在しない。
            displayAttentionMessage(R.string.textRecordListNoHDD);
            //ジャンル追加表示
            initializeRecordingListOptions();
        }
    }

    /**
     * 全リクエスト停止（キャンセル）
     */
    @Override
    public void cancelAllRequest() {
        // Cancels all four tracked content requests and any pending DMC reboot, then saves the
        // grid flag and the selected server.
        cancelContentsInformation();
        cancelBrowseContentsInformation();
        cancelCacheInformation();
        cancelCacheBrowseContentList();
        mProgramManager.cancelCommonDmcRebootRequest();
        saveGridViewSetting();
    }

    @Override
    public void saveGridViewSetting() {
        // The grid flag is written first, then the UDN of the selected HDD. getHddList turns a
        // null list into an empty one, so afterwards mHddList is non-null; an empty list or bad
        // position only skips the UDN write.
        try {
            mConfigManager.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_GRID_SETTING), mGridViewSetting.toString());
            DlnaRecordingInterface hdd = getHddList().get(getSelectedHddPosition());
            mConfigManager.getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RECORD_LIST_DMS_UUID), hdd.getUdn());
        } catch (NullPointerException | IndexOutOfBoundsException | StbRemoteException e) {
            //ignore
        }
    }

    /***********
     * View表示 - contents view
     ********/
    /**
     * ジャンル表示を設定する。
     */
    private void updateGenreText() {
        // An empty genre string is sent when the genre list is missing or the position is out of
        // range.
        if (mVMListener != null) {
            //ジャンル取得
            String genre = "";
            try {
                genre = mMainGenreList.get(mSelectedGenre).getGenre();
                if (genre.equals(sAllGenre)) {
                    //オールジャンルの場合は文言補正する。
                    genre = "すべてのジャンル";
                }
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                //ignore
            }
            mVMListener.onGetpairingGenre(genre);
        }
    }

    /**
     * HDD・ジャンル表示を設定する。
     */
    private void updateHddGenreText() {
        // Genre and HDD title share one try block, so when the genre lookup fails the HDD title is
        // not read either and both go out as empty strings.
        if (mVMListener != null) {
            //ジャンル取得
            String hdd = "";
            String genre = "";
            try {
                genre = mMainGenreList.get(mSelectedGenre).getGenre();
                if (genre.equals(sAllGenre)) {
                    //オールジャンルの場合は文言補正する。
                    genre = "すべてのジャンル";
                }
                hdd = mHddList.get(mSelectedHddPosition).getTitle();
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                //ignore
            }
            mVMListener.onGetpairingHdd(hdd, genre);
        }
    }

    /* DLNAリクエスト・制御関係 - DLNA function */

    /**
     * コンテンツリスト、持続時間情報要求<br>
     */
    @Override
    public boolean requestContentsInformation() {

        // Resets to page 1 and clears both lists before cancelling outstanding requests, so the
        // view shows no stale rows while the new STB content list loads.
        boolean ret = true;

        //テーブル初期化する。
        mTotalMaches = 0;
        mTotalPageCount = 0;
        mSelectPage = 1;

        try {
            //初期表示時はリストを全て０件にする。
            mDlnaRecodrdings.clear();
            mRefineeredContents.clear();
        } catch (NullPointerException e) {
            //ignore
        }

        if (mVMListener != null) {
            mVMListener.notifyClearList();
        }

        //ヘッダーテキストを更新する。
        updateHddGenreText();

        cancelContentsInformation();
        cancelBrowseContentsInformation();
        cancelCacheInformation();
        cancelCacheBrowseContentList();

        //メニュー表示する。(初回のみ表示される。)
        if (mVMListener != null) {
            mVMListener.onDisplayMenu();
        }

        // Sends page index mSelectPage - 1 and item offset (mSelectPage - 1) * 200; the page was
        // just reset to 1, so this is index 0 and offset 0. The returned id goes to mUuid for
        // cancelling; an empty HDD list only shows the no-contents message and still returns true.
        if (mHddList.size() > 0) {
            //全リスト取得
            ReturnInformation info = mProgramManager.requestContentList(
                    mHddList.get(mSelectedHddPosition).getUdn(),
                    mHddList.get(mSelectedHddPosition).getId(),
                    mSelectPage - 1,
                    (mSelectPage - 1) * sMaxContentCount,
                    this
            );

            //全リスト問い合わせ結果確認
            if (info.getExecutionResult() == ProgramManagerResult.CODE.SUCCESS) {
                mUuid = info.getReturnParameter();
            } else {
                ret = false;
            }
        } else {
            //Contents Information if not exist
            displayAttentionMessage(R.string.textRecordListNoContents);
        }

        return ret;
    }

    /**
     * コンテンツ情報キャンセル<br>
     */
    public void cancelContentsInformation() {
        // Each cancel method does nothing when no id is held and clears the id after cancelling,
        // so calling it again has no further effect.
        if (mUuid != null) {
            mProgramManager.cancelRequestContentsInformation(mUuid);
            mUuid = null;
        }
    }

    @Override
    public boolean requestCacheInformation() {
        // Unlike requestContentsInformation this keeps mSelectPage, which lets setSelectPage and
        // the empty-page retry request a specific page: for page 3 the index is 2 and the offset
        // 400.
        try {
            //初期表示時はリストを全て０件にする。
            mDlnaRecodrdings.clear();
            mRefineeredContents.clear();
        } catch (NullPointerException e) {
            //ignore
        }
        if (mVMListener != null) {
            mVMListener.notifyClearList();
        }
        //ヘッダーテキストを更新する。
        updateHddGenreText();

        cancelContentsInformation();
        cancelBrowseContentsInformation();
        cancelCacheInformation();
        cancelCacheBrowseContentList();

        // Returns false only when ProgramManager rejects the cache request; an empty HDD list
        // shows the no-contents message and returns true.
        if (mHddList.size() > 0) {
            //全リスト取得
            ReturnInformation info = mProgramManager.getCacheSmartTvContents(
                    mHddList.get(mSelectedHddPosition).getUdn(),
                    mHddList.get(mSelectedHddPosition).getId(),
                    mSelectPage - 1,
                    (mSelectPage - 1) * sMaxContentCount,
                    this
            );

            //全リスト問い合わせ結果確認
            if (info.getExecutionResult() != ProgramManagerResult.CODE.SUCCESS) {
                return false;
            }
            mUuidCache = info.getReturnParameter();
        } else {
            //Contents Information if not exist
            displayAttentionMessage(R.string.textRecordListNoContents);
        }
        return true;
    }

    public void cancelCacheInformation() {
        if (mUuidCache != null) {
            mProgramManager.cancelGetCacheContent(mUuidCache);
            mUuidCache = null;
        }
    }

    /**
     * NASコンテンツリスト情報要求<br>
     * protected method
     */
    @Override
    public boolean requestBrowseContentList(String dmsUdn, String objectId) {
        // Direct browse of a container: resets paging to page 1, clears the lists and cancels
        // outstanding requests; the id is stored in mNasUuid and true returned only when
        // ProgramManager accepts the request.
        boolean ret = false;
        mTotalMaches = 0;
        mTotalPageCount = 0;
        mSelectPage = 1;

        try {
            //初期表示時はリストを全て０件にする。
            mDlnaRecodrdings.clear();
            mRefineeredContents.clear();
        } catch (NullPointerException e) {
            //ignore
        }
        if (mVMListener != null) {
            mVMListener.notifyClearList();
        }

        //ヘッダーテキストを更新する。
        updateHddGenreText();
        cancelContentsInformation();
        cancelBrowseContentsInformation();
        cancelCacheInformation();
        cancelCacheBrowseContentList();

        ReturnInformation info = mProgramManager.requestBrowseContentList(
                dmsUdn,
                objectId,
                this
        );

        if (info.getExecutionResult() == ProgramManagerResult.CODE.SUCCESS) {
            mNasUuid = info.getReturnParameter();
            ret = true;
        }
        return ret;
    }

    /**
     * 指定DMSのトップからコンテンツリストを要求する。
     */
    @Override
    public boolean requestBrowseContentListNAS(String dmsUuid, String dmsName) {
        //Set dms name
        DlnaRecordingsInterface list = new DlnaRecordings(null);
        // Switches to another server: the HDD list becomes a single entry for it, the folder stack
        // is reset to its root (the all-videos folder for the self DMS, the empty id otherwise),
        // and that root is browsed directly.
        DlnaRecording hdd = new DlnaRecording("", "", "", "", "", "", "", "", "", "", "", dmsUuid, "", 0, 0, "", "", dmsName, ProgramManagerResult.CODE.NOT_DTCP_IP,
                ProgramManagerResult.CODE.NOT_RESTRICTED, ProgramManagerResult.CODE.PARENTAL_RATE_RG, "");
        list.add(hdd);
        setHddList(list);
        setSelectedHddPosition(sFirstHddNumber);
        clearCountainerMap();
        String objectId = "";
        if (mProgramManager.isSelfDms(dmsUuid)) {
            objectId = SELF_DMS_FIRST_VIEW_FOLDER_CONTAINER_ID;
            setCountainerMap(objectId, SELF_DMS_FIRST_VIEW_FOLDER_NAME);
        } else {
            setCountainerMap("", dmsName);
        }
        //メニュー表示する。(初回のみ表示される。)
        if (mVMListener != null) {
            mVMListener.onDisplayMenu();
        }
        //リスト表示する。
        return requestBrowseContentList(dmsUuid, objectId);
    }

    /**
     * NASコンテンツリスト情報要求<br>
     * protected method
     */
    @Override
    public boolean requestCacheBrowseContentList(String dmsUdn, String objectId) {
        // Cached browse keeps the current page and sends mSelectPage - 1 as the page index;
        // onContentsCacheListenerInterface drops answers carrying any other index.
        try {
            //初期表示時はリストを全て０件にする。
            mDlnaRecodrdings.clear();
            mRefineeredContents.clear();
        } catch (NullPointerException e) {
            //ignore
        }
        if (mVMListener != null) {
            mVMListener.notifyClearList();
        }

        //ヘッダーテキストを更新する。
        updateHddGenreText();

        cancelContentsInformation();
        cancelBrowseContentsInformation();
        cancelCacheInformation();
        cancelCacheBrowseContentList();

        ReturnInformation info = mProgramManager.getCacheNasContents(
                dmsUdn,
                objectId,
                mSelectPage - 1,
                this
        );

        // mNasUuidCache takes the returned parameter whatever the outcome, while the method
        // returns true only on SUCCESS.
        mNasUuidCache = info.getReturnParameter();
        if (info.getExecutionResult() == ProgramManagerResult.CODE.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * NASコンテンツリスト情報キャンセル<br>
     */
    public void cancelBrowseContentsInformation() {
        if (mNasUuid != null) {
            mProgramManager.cancelRequestBrowseContentList(mNasUuid);
            mNasUuid = null;
        }
    }

    /**
     * NASコンテンツリスト情報キャンセル<br>
     */
    public void cancelCacheBrowseContentList() {
        if (mNasUuidCache != null) {
            mProgramManager.cancelRequestBrowseContentList(mNasUuidCache);
            mNasUuidCache = null;
        }
    }

    /**
     * メインジャンル一覧を取得する。
     */
    @Override
    public boolean getMainGenre() {
        // On result code 0 with a non-empty list a clone of it is kept, otherwise an empty Genres
        // is used; either way the all-genre entry is then inserted at index 0, so position 0
        // selects everything and real genres start at 1. Returns true only in the first case.
        boolean ret = false;
        //すべてのジャンルを格納する。
        GenreInterface genre = new Genre(0, 0, null, false);
        genre.setGenre(sAllGenre);

        GenresResult result = mProgramManager.getMainGenreList();
        //取得に失敗した場合を想定する。
        if (result.getResult() == 0) {
            GenresInterface list = result.getGenres();
            if (list != null && list.size() > 0) {
                mMainGenreList = (GenresInterface) list.clone();
                ret = true;
            }
        }
        if (!ret) {
            mMainGenreList = new Genres();
        }
        //先頭に「すべて」を追加する。
        mMainGenreList.add(sFirstHddNumber, genre);
        return ret;
    }

    /***********
     * コンテンツ情報更新<br>
     * すべてのコンテンツ情報を受信完了し統合した情報が生成された際に実行される。
     *
     * @param result
     ********/
    private synchronized void updateContentsInformation(
            DlnaRecordingsInterface result) {

        // A null result is ignored; the method is synchronized so overlapping callbacks merge,
        // filter and publish one at a time.
        if (result != null) {
            margeDlnaRecordings(result);

            //ジャンル絞り込み
            mRefineeredContents = refinerGenre();

            // Sorting waits until the listing is complete, so partial results are shown in arrival
            // order.
            if (mRefineeredContents.isComplete()) {
                mRefineeredContents.sort(mSortOrder);
            }

            // The page count rounds up: 450 matches give 450 / 200 = 2 plus one for the remainder
            // 50, so 3 pages; 400 give exactly 2; a count of zero or less gives 1.
            if (mTotalMaches > 0) {
                if ((mTotalMaches % sMaxContentCount) > 0) {
                    mTotalPageCount = (mTotalMaches / sMaxContentCount) + 1;
                } else {
                    mTotalPageCount = (mTotalMaches / sMaxContentCount);
                }
            } else {
                mTotalPageCount = 1;
            }

            //コンテンツリストを更新する。
            if (mVMListener != null) {
                mVMListener.onGetDlnaProgramList(
                        getPageContentsWithSort()
                );
            }
        }
    }

    /**
     * Treats result as a cumulative list whose first entries are already held and copies in only
     * items from the held size onward. Example: with 200 held and a result of 350, items 200 to
     * 349 are appended; a result no longer than the held list adds nothing but still updates the
     * flags.
     */
    private void margeDlnaRecordings(DlnaRecordingsInterface result) {

        DlnaRecordingsInterface addList = new DlnaRecordings(null);

        if (result.size() > mDlnaRecodrdings.size()) {

            for (int i = mDlnaRecodrdings.size(); i < result.size(); i++) {
                addList.add(result.get(i));
            }

            if (addList.size() > 0) {
                DlnaRecordingsInterface clonelist = (DlnaRecordingsInterface) SerializeConverter.deserialize(DlnaRecording.class, SerializeConverter.serialize(addList)); //deep copy

                // 上限(200000件)を超える分は追加しない
                if (mDlnaRecodrdings.size() + clonelist.size() > 200000) {
                    // Caps the master list at 200000 items: with 199900 held and 300 new, the sum
                    // 200200 leaves a remainder of 200, so only the first 100 new items are added,
                    // giving exactly 200000.
                    int current_add_size = (mDlnaRecodrdings.size() + clonelist.size()) % 200000;
                    List<DlnaRecordingInterface> freelistsub = clonelist.subList(0, clonelist.size() - current_add_size);
                    for (DlnaRecordingInterface data : freelistsub) {
                        mDlnaRecodrdings.add(data);
                    }
                } else {
                    mDlnaRecodrdings.addAll(clonelist);
                }
            }
        }

        // The complete and overflow flags always follow the latest result.
        mDlnaRecodrdings.setCompleteFlag(result.isComplete());
        mDlnaRecodrdings.setOverflowFlag(result.isOverflow());
    }

    /* DLNAリクエスト・制御関係 - DLNA callback */

    /**
     * NASコンテンツ情報要求結果
     *
     * @param uuid
     * @param list
     * @param totalMatches
     * @param totalReturnedPages   1画面分の取得件数
     * @param globalUpdateId「全体」IDに相当
     */
    @Override
    public void onRequestContentsResponse(String uuid,
                                          DlnaRecordingsInterface list, int totalMatches, int totalReturnedPages,
                                          String globalUpdateId) {

        //現在選択されていないHDDの情報の場合は処理しない。
        String containerId = getCountainerId();
        // The callback's uuid is a container id; the root folder's empty id is matched as "0", and
        // answers for any other folder are dropped.
        if (containerId.isEmpty()) {
            containerId = "0";
        }
        if (!uuid.equals(containerId)) {
            return;
        }

        // 件数-1が返却された場合コンテンツ情報取得失敗とみなし処理を行う。
        if (totalMatches == -1) {
            // A total of -1 means the listing failed: only the no-contents message is shown and
            // the held list is left as it is.
            displayAttentionMessage(R.string.textRecordListNoContents);
        } else {
            mTotalMaches = totalMatches;
            updateContentsInformation(list);
        }
    }

    /* DLNAリクエスト・制御関係 - DLNA DMC callback */

    /**
     * ProgramManagerからのコンテンツ情報受信完了通知<br>
     *
     * @param uuid
     * @param pageIndex      ページ番号
     * @param totalMatches   1画面の取得件数
     * @param list
     */
    @Override
    public void onContentsCacheListenerInterface(String uuid,
                                                 int pageIndex, int totalMatches,
                                                 DlnaRecordingsInterface list) {
        //現在選択されていないHDDの情報の場合は処理しない。
        String containerId = getCountainerId();
        if (containerId.isEmpty()) {
            containerId = "0";
        }
        // Besides the folder, the page index must equal mSelectPage - 1, so late answers for a
        // page the user has left are dropped.
        if (mSelectPage - 1 != pageIndex
                || !uuid.equals(containerId)) {
            return;
        }
        // 取得結果が空の場合は前のページを再要求する。
        if (list.isEmpty()
                && mSelectPage > 1
                && mDlnaRecodrdings.isEmpty()) {
            // An empty page beyond the first while nothing is held means the requested page has no
            // data; the page steps back by one and is requested again, and because the condition
            // needs mSelectPage > 1 the stepping stops at page 1 or at a page with data.
            mSelectPage--;
            LogManager.setLogDebug(InformationState.CODE.REC05001_UNDEFINED, "onContentsCacheListenerInterface Page Fault. retry page:" + mSelectPage);
            requestCacheBrowseContentList(getContainerDmsUdn(), getContainerId());
        } else {
            // 件数-1が返却された場合コンテンツ情報取得失敗とみなし処理を行う。
            if (totalMatches == -1) {
                displayAttentionMessage(R.string.textRecordListNoContents);
            } else {
                mTotalMaches = totalMatches;
                updateContentsInformation(list);
            }
        }
    }

    /**
     * Same lookup as getCountainerDmsUdn: the UDN of the selected HDD entry.
     */
    private String getContainerDmsUdn() {
        // 選択中のDMS
        return mHddList.get(mSelectedHddPosition).getUdn();
    }

    /**
     * Same result as getCountainerId: the object id at the top of the folder stack, or an empty
     * string when the stack is empty or missing.
     */
    public String getContainerId() {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                //現在のコンテナ位置
                int nowContainerPos = mContainerHistoryList.size() - 1;
                try {
                    if (nowContainerPos < 0) {
                        return "";
                    }
                    return mContainerHistoryList.get(nowContainerPos).getContainerObjectId();
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /***********
     * 絞り込み<br>
     * protected method
     *
     * @return
     ********/
    private DlnaRecordingsInterface refinerGenre() {

        // The result copies the master list's complete and overflow flags, so sorting and the
        // complete check treat it like the master list.
        DlnaRecordingsInterface results = new DlnaRecordings(null);
        results.setCompleteFlag(mDlnaRecodrdings.isComplete());
        results.setOverflowFlag(mDlnaRecodrdings.isOverflow());

        String selectedGenre = sAllGenre;
        try {
            selectedGenre = mMainGenreList.get(mSelectedGenre).getGenre();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            //ignore
        }
        // With the all-genre entry selected, or when the genre lookup fails, the master list
        // object itself is returned, so mRefineeredContents and mDlnaRecodrdings then refer to the
        // same list.
        if (selectedGenre.equals(sAllGenre)) {
            //全ジャンル選択時
            return mDlnaRecodrdings;
        }

        // Containers always pass so folders stay reachable under a genre filter; other items pass
        // only when their genre string equals the selected one exactly.
        for (int i = 0; i < mDlnaRecodrdings.size(); i++) {

            DlnaRecordingInterface rec = mDlnaRecodrdings.get(i);

            // Containerは無条件でリストに追加する
            if (rec.isContainer()) {
                results.add(rec);
            } else {
                // 一致するGenreの番組のみResultに追加
                if (selectedGenre.equals(rec.getGenre())) {
                    results.add(rec);
                }
            }
        }


        return results;
    }

    /********
     * VMからのアクセス
     ********/
    /* mVMListener interface implement */
    @Override
    public void setResultListener(RecordListVMListner vm) {
        // Until this is set, every view update guarded by a null check on mVMListener is skipped.
        mVMListener = vm;
    }

    @Override
    public int getSelectedHddPosition() {
        return mSelectedHddPosition;
    }

    @Override
    public boolean checkParental(int menuID) {

        // Returns false only when the item exists and is not restricted for the current parental
        // rate; a restricted item triggers onParentalCheck and returns true, and an out-of-range
        // menuID or missing data also returns true.
        boolean ret = true;
        String parentalRate = null;

        try {
            //保護者制限確認
            parentalRate = mProgramManager.getParentalRate().getString();
            if (mRefineeredContents.get(menuID).isParentalRated(parentalRate)) {
                //ペアレンタル制限があるので、確認ダイアログを表示する。
                if (mMCListener != null) {
                    mMCListener.onParentalCheck();
                }
            } else {
                //ペアレンタル制限なし
                ret = false;
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            //ignore
        }
        return ret;
    }

    /**
     * コンテンツ再生先を取得する。
     *
     * @return 再生先選択結果.
     */
    @Override
    public boolean checkPlaybackPlayer() {
        boolean result;
        try {
            String settingPlayer = ConfigManager.getInstance().getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            // True means a player other than the app's own is configured: any saved player setting
            // other than PLAYBACK_OWN_PLAYER. A settings error reports a playback error and
            // returns false.
            result = (!settingPlayer.equals("PLAYBACK_OWN_PLAYER"));
        } catch (StbRemoteException e) {
            notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);
            result = false;
        }
        return result;
    }

    @Override
    public boolean requestContentsStart(int menuID) {
        //コンテンツステータスの確認

        // コンテンツ情報リストが存在する場合
        if (mRefineeredContents == null
                || menuID >= mRefineeredContents.size()) {
            // A missing list or an index past its end returns true without starting anything.
            return true;
        }

        try {
            String settingPlayer = ConfigManager.getInstance().getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            //選択されたコンテンツ情報を取得する。
            DlnaRecordingInterface rec = getPageContentsWithSort().get(menuID);
            String udn = rec.getUdn();
            String id = rec.getId();
            // Playback starts on the item at menuID of the displayed list with the saved player
            // setting. A synchronous rejection reports a playback error and returns false;
            // failures reported later through the callback map errcode 1 to the contents-not-found
            // error and every other code to the generic playback error.
            ProgramManagerResult.CODE result = mProgramManager.startContents(udn, id, settingPlayer, (success, errcode) -> {
                if (!success) {
                    // 1: 再生対象コンテンツが見つからない
                    if (errcode == 1) {
                        notifyManagerError(RecordListType.ERR_CODE.ERROR_PLAYBACK_CONTENTS_NOT_FOUND);
                    } else {
                        notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);//externalPlayback Stat error(Invalid)
                    }
                }
            });
            if (result != ProgramManagerResult.CODE.SUCCESS) {
                notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);//externalPlayback
                return false;
            }
        } catch (StbRemoteException e) {
            notifyManagerError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);//externalPlayback
            return false;
        }
        return true;
    }

    /**
     * Show Alert Dialog
     *
     * @param attentionID Error message text ID
     */
    private void displayAttentionMessage(final int attentionID) {
        // The id is a string resource; nothing is shown while no view-model listener is attached.
        if (mVMListener != null) {
            mVMListener.onTextAttention(attentionID);
        }
    }

    /**
     * 並び替え条件を設定する。
     *
     * @param order 並び替え条件
     */
    @Override
    public void setSortOrder(SortOrderType.CODE order) {
        mSortOrder = order;
    }

    /**
     * 並び替え条件を取得する。
     */
    @Override
    public SortOrderType.CODE getSortOrder() {
        return mSortOrder;
    }

    /**
     * HDDリストを設定する。
     */
    @Override
    public void setHddList(DlnaRecordingsInterface list) {
        mHddList = list;
    }

    /**
     * HDDリストを取得する。
     */
    @Override
    public DlnaRecordingsInterface getHddList() {
        //list is empty
        if (mHddList == null) {
            // Never returns null: a missing list is replaced by an empty one and stored, which
            // also changes later null checks on mHddList such as the one in
            // initializeRecordingListSTB.
            mHddList = new DlnaRecordings(null);
        }
        return mHddList;
    }

    /**
     * HDD選択位置を指示する。
     */
    @Override
    public void setSelectedHddPosition(int position) {
        mSelectedHddPosition = position;
    }


    /**
     * ジャンルの階層構造を取得する。
     */
    @Override
    public GenresInterface getGenreList() {
        return mMainGenreList;
    }

    /**
     * ジャンルの選択位置を取得する。
     */
    @Override
    public int getSelectedGenrePosition() {
        return mSelectedGenre;
    }

    /**
     * ジャンルの選択位置を設定する。
     */
    @Override
    public void setSelectedGenrePosition(int position) {
        mSelectedGenre = position;
    }


    /**
     * コンテンツの取得が完了したかどうかを判断する。
     */
    @Override
    public boolean isComplete() {
        // False while no master list exists; otherwise the complete flag copied from the latest
        // merged result.
        return mDlnaRecodrdings != null ? mDlnaRecodrdings.isComplete() : false;
    }

    /********
     * Viewからのアクセス
     ********/
    @Override
    public DlnaRecordingsInterface getRefineeredContents() {
        if (mRefineeredContents == null) {
            mRefineeredContents = new DlnaRecordings(null);
        }
        return mRefineeredContents;
    }

    @Override
    public DlnaRecordingsInterface getPageContents() {
        // When no filtered list exists, getRefineeredContents first stores an empty one and a
        // further new list built with its device is returned; otherwise the filtered list itself
        // is returned with no page slicing, since each request fetches one page.
        if (mRefineeredContents == null)
            return new DlnaRecordings(getRefineeredContents().getDevice());

        return mRefineeredContents;
    }

    @Override
    public DlnaRecordingsInterface getPageContentsWithSort() {
        // Only delegates; sorting is applied in updateContentsInformation once the listing is
        // complete.
        return getPageContents();
    }


    @Override
    public Boolean getGridViewSetting() {
        return mGridViewSetting;
    }

    /**
     * クリエイトデータの生成
     *
     * @return クリエイトデータ
     */
    @Override
    public PopupRecordListOrderCreateData getCreateData() {
        // Packs the state read back by the popup constructor: sort order, HDD and genre lists with
        // their positions, list position, folder stack and page, along with the four request ids.
        return new PopupRecordListOrderCreateData(
                getSortOrder(),
                getHddList(),
                getSelectedHddPosition(),
                getGenreList(),
                getSelectedGenrePosition(),
                isComplete(),
                getPageContents().getVideoSize(),
                getGridViewSetting(),
                getListRecordingPosition(),
                getContainerHistoryList(),
                getSelectPage(),
                mUuid, mNasUuid, mUuidCache, mNasUuidCache);
    }

    @Override
    public void setGridViewSetting(Boolean gridViewSetting) {
        // Stores the flag and tells the model-controller listener; it is written to settings only
        // by saveGridViewSetting.
        mGridViewSetting = gridViewSetting;
        if (mMCListener != null) {
            mMCListener.onGridViewSettingChanged(gridViewSetting);
        }
    }

    @Override
    public void setListRecordingPosition(int position) {
        mListRecordingPosition = position;
    }

    @Override
    public int getListRecordingPosition() {
        return mListRecordingPosition;
    }

    /********
     * MCからのアクセス
     ********/
    /* mMCListener interface implement */
    @Override
    public void setModelListener(RecordListMCListener mc) {
        mMCListener = mc;
    }

    @Override
    public int getTotalMaches() {
        return mTotalMaches;
    }

    @Override
    public int getTotalPageCount() {
        return mTotalPageCount;
    }

    @Override
    public int getSelectPage() {
        return mSelectPage;
    }

    @Override
    public void setSelectPage(int select) {
        // Changing page resets the sort order and reloads: the cached STB listing when the
        // selected HDD is an STB, otherwise the cached listing of the current folder; both keep
        // the new page number.
        mSelectPage = select;
        mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;
        if (isSelectSTB()) {
            requestCacheInformation();
        } else {
            requestCacheBrowseContentList(getCountainerDmsUdn(), getCountainerId());
        }
    }

    /**
     * 選択中のHDDがSmartBoxかどうかを判断する。
     *
     * @return true：SmartBox
     */
    @Override
    public boolean isSelectSTB() {
        // Defaults to true when there is no HDD list or the position is out of range.
        if (mHddList != null) {
            try {
                String udn = mHddList.get(mSelectedHddPosition).getUdn();
                return mProgramManager.isSTVB(udn);
            } catch (IndexOutOfBoundsException e) {
                //ignore
            }
        }
        return true;
    }

    /**
     * コンテナリストをクリアする。
     */
    @Override
    public void clearCountainerMap() {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                mContainerHistoryList.clear();
            }
        }
    }

    /**
     * コンテナを選択する。
     */
    @Override
    public void setCountainerMap(
            String spaceKey,
            String spaceValue) {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {

                // Entering a folder resets the sort order and pushes the folder; no request is
                // sent here, so the caller issues the listing request.
                mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;

                mContainerHistoryList.add(new RecordListModelContainerData(spaceKey, spaceValue));
            }
        }
    }

    //現在選択中のコンテナIDを取得する
    @Override
    public String getCountainerId() {
        // The top of the stack is the current folder; an empty stack yields an empty id, which the
        // callbacks match as "0".
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                //現在のコンテナ位置
                int nowContainerPos = mContainerHistoryList.size() - 1;
                try {
                    if (nowContainerPos < 0) {
                        return "";
                    }
                    return mContainerHistoryList.get(nowContainerPos).getContainerObjectId();
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    @Override
    public String getCountainerName() {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                //現在のコンテナ位置
                int nowContainerPos = mContainerHistoryList.size() - 1;
                try {
                    // With an empty stack the index is -1, which ArrayList rejects with
                    // IndexOutOfBoundsException, so an empty name comes back.
                    return mContainerHistoryList.get(nowContainerPos).getContainerName();
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    @Override
    public String getCountainerDmsUdn() {
        // Needs a non-null HDD list with an entry at the selected position.
        return mHddList.get(mSelectedHddPosition).getUdn();
    }

    @Override
    public boolean isRootContainer() {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                // An empty stack also counts as root; a missing stack does not.
                return mContainerHistoryList.size() <= 1;
            }
        } else {
            return false;
        }
    }

    /**
     * 現在のコンテナをコンテナマップから削除する。
     */
    @Override
    public void removeContainerMap() {
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                int nowContainerPos = mContainerHistoryList.size() - 1;
                // The root entry at index 0 is never removed, so repeated back steps stop at the
                // server root; removing a folder also resets the sort order.
                if (nowContainerPos > 0) {//ルートフォルダ以外のフォルダ
                    try {
                        mSortOrder = SortOrderType.CODE.UNSETUP_ORDER;
                        mContainerHistoryList.remove(nowContainerPos);
                    } catch (IndexOutOfBoundsException e) {
                        //ignore
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<RecordListModelContainerData> getContainerHistoryList() {
        ArrayList<RecordListModelContainerData> object = null;
        if (mContainerHistoryList != null) {
            synchronized (mContainerHistoryList) {
                // Returns the live list, so changes made by the caller affect navigation here.
                object = mContainerHistoryList;
            }
        }
        return object;
    }

    @Override
    public void onStbContentsCacheListenerInterface(String uuid, int index, int matches, DlnaRecordingsInterface result) {
        // STB cache answers are matched by page index only, not by folder; an empty later page
        // with nothing held steps back one page and reissues requestCacheInformation, as in the
        // NAS case.
        if (mSelectPage - 1 != index) {
            return;
        }

        // 取得結果が空の場合は前のページを再要求する。
        if (result.isEmpty()
                && mSelectPage > 1
                && mDlnaRecodrdings.isEmpty()) {
            mSelectPage--;
            LogManager.setLogDebug(InformationState.CODE.REC05001_UNDEFINED, "onStbContentsCacheListenerInterface Page Fault. retry page:" + mSelectPage);
            requestCacheInformation();
        } else {
            mTotalMaches = matches;
            updateContentsInformation(result);
        }
    }

    @Override
    public void onRequestStbContentsResponse(String uuid,
                                             DlnaRecordingsInterface list, int matches, int result,
                                             String updateID) {

        // The int parameter named result is compared as the page index; for a matching page a
        // count of -1 shows the no-contents message, otherwise the list is merged.
        if (mSelectPage - 1 == result) {
            // matches が -1のときはコンテンツ情報取得失敗とみなす
            if (matches == -1) {
                displayAttentionMessage(R.string.textRecordListNoContents);
            } else {
                mTotalMaches = matches;
                updateContentsInformation(list);
            }

        }
    }

    /**
     * 選択されたページを初期化
     */
    @Override
    public void initializeSelectPage() {
        // Resets to page 1 with no totals; no request is sent.
        mSelectPage = 1;
        mTotalMaches = 0;
        mTotalPageCount = 0;
    }

    @Override
    public String getNoContentsString(String message) {
        // With a real genre selected (position above 0) the given message is replaced by one
        // naming that genre; with the all-genre entry or a failed lookup it is returned unchanged.
        String msg = message;
        // ジャンルを取得
        if (mSelectedGenre > sFirstGenreNumber) {
            try {
                msg = mMainGenreList.get(mSelectedGenre).getGenre() + "の\nコンテンツが見つかりません。";
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                //ignore
            }
        }
        return msg;
    }

    @Override
    public int getCountPerPage() {
        return sMaxContentCount;
    }

    @Override
    public void onContentsCacheListenerOverFlowInterface(String uuid, int matches) {

        //現在選択されていないHDDの情報の場合は処理しない。
        String containerId = getCountainerId();
        if (containerId.isEmpty()) {
            containerId = "0";
        }
        if (!uuid.equals(containerId)) {
            return;
        }

        mTotalMaches = matches;
        // An overflow notice keeps the held items and only updates the total: passing the master
        // list to updateContentsInformation appends nothing, then reapplies the genre filter and
        // page count and republishes the list.
        updateContentsInformation(mDlnaRecodrdings);
    }

    @Override
    public void refreshRecordinglist() {
        String udn = "";
        try {
            // Asks ProgramManager to refresh the listing of the selected HDD's server; a null
            // entry or bad position is ignored.
            udn = getHddList().get(getSelectedHddPosition()).getUdn();
            mProgramManager.refreshRecordingList(udn);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            //ignore
        }
    }

    @Override
    public boolean haveContents() {
        try {
            // True when the master list, not the filtered one, holds any item.
            return mDlnaRecodrdings.size() > 0;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onNotifyDubbingMovedByte(QueryRecordingInterface query, DlnaRecordingInterface content, long movedByte) {
        if (mVMListener != null) {
            mVMListener.notifyDubbingMovedByte(query, content, movedByte);
        }
    }

    @Override
    public DlnaRecordingInterface isDubbing() {
        return mProgramManager.isDuringDubbing();
    }

    @Override
    public void startNotifyDubbingMovedByte() {
        // Registration happens only while ProgramManager reports a dubbing in progress (a non-null
        // recording); progress then arrives in onNotifyDubbingMovedByte and is forwarded to the
        // view model.
        if (isDubbing() != null) {
            mProgramManager.startNotifyDubbingMovedByte(this, 1000);
        }
    }

    @Override
    public void cancelNotifyDubbingMovedByte() {
        mProgramManager.cancelNotifyDubbingMovedByte();
    }

    @Override
    public void registerDubbingStatusListener() {
        // Like the progress notification, the status listener is registered only while a dubbing
        // is in progress; its notice arrives in onNotifyDubbingStatus.
        if (isDubbing() != null) {
            mProgramManager.registerDubbingStatusListener(this);
        }
    }

    @Override
    public void removeDubbingStatusListener() {
        mProgramManager.removeDubbingStatusListener();
    }

    @Override
    public void onNotifyDubbingStatus(boolean isFinal, ProgramManagerResult.CODE result, DlnaRecordingInterface record) {
        MainActivity activity = MainActivity.getMainActivity();
        // Only a final SUCCESS notice shows the completion toast; any other notice, including a
        // non-final one, shows the error toast.
        if (isFinal && result == ProgramManagerResult.CODE.SUCCESS) {
            activity.showToast(mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingComplete));
        } else {
            activity.showToast(mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingError));
        }
        // After either toast, progress notification stops and the status listener is removed
        // before the status is forwarded, so one notice ends the tracking.
        cancelNotifyDubbingMovedByte();
        removeDubbingStatusListener();
        mVMListener.notifyDubbingStatus(result, record);
    }

    /**
     * 録画詳細一覧を初期化する。
     */
    @Override
    public void initializeRecordDetail() {

        //メインジャンル一覧を取得する。
        if (!getMainGenre()) {
            notifyManagerError(RecordListType.ERR_CODE.ERROR_GENRE_INFORMATION);
        }
        //メニュー表示する。(初回のみ表示される。)
        if (mVMListener != null) {
            mVMListener.onDisplayMenu();
        }
        // Same sequence as the STB branch with a known HDD list: genres, menu, cached STB listing,
        // and a DMC reboot request if that listing is rejected.
        if (!requestCacheInformation()) {
            //DLNA要求を失敗した場合は再要求を実施する。
            requestRebootDmc();
        }

    }

    /* mMCListenerinterface  implement */
    /**
     * ManagerからのError Notification
     *
     * @param errCode
     */
    public void notifyManagerError(RecordListType.ERR_CODE errCode) {
        // Errors go to the model-controller listener, not the view model, and are dropped when
        // none is set.
        if (mMCListener != null) {
            mMCListener.onGetManagerRequestError(errCode);
        }
    }

    @Override
    public boolean isLayoutOrientationPortrait() {
        // Any orientation value other than 1 counts as portrait.
        return mProgramManager.getLayoutOrientation() != 1;
    }

}
