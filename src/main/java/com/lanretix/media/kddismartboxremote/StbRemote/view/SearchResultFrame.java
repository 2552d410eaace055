/*
 * Search-result screen that shows one search across several pages in a ViewFlipper: a talent
 * profile, a paged list of broadcast programs, locally recorded and home-network recordings, and
 * one WebView page per web search site. onLoad takes the search condition from its parameter, or
 * from the one kept in the SearchDao singleton, builds the pages and starts asynchronous queries.
 * HandlerCallback results and SearchDao.SearchListener events then fill the adapters, with UI work
 * posted to mHandler. Pages are switched through SearchTypeGroupView when mOrientation is 0 and
 * through a ListView of tabs otherwise, and onDisplayChanged then updates menus, ads and deferred
 * warnings. Remote-control keys and a JavaScript bridge route input into the keyword field or the
 * front WebView.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSiteType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Genres;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Persons;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Programs;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.HtmlApiInformationInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PersonsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SearchHistoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.TalentInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CommonDmcRebootListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ConnectPlayDownloadCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopPictureZoomCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupSelectChannelCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.ProgramDetailUICreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordDetailCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordPlayrCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchResultOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupDisconnectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReconnectRetryReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveListUpdateReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.HorizontalFlingRecognizer;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SortChange;
import com.lanretix.media.kddismartboxremote.StbRemote.util.Strings;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchProgramsListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchRelationPersonResultAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.SearchResultRecordListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Frame for the search-result screen. It listens to its own page switches, DLNA search progress
 * from SearchDao, list clicks, scrolls and long clicks, and the end of a DMC reboot. Most
 * callbacks can arrive off the UI thread, so anything that touches views is posted to mHandler,
 * which comes from the superclass chain like mRate, mLayoutOrientation and mSuggestFlg.
 */
public class SearchResultFrame extends AbstractSearchFrame implements SearchTypeGroupView.OnDispalyChangedListener, SearchDao.SearchListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, CommonDmcRebootListener {
    /**
     * Seconds of silence allowed from a recording or home-network search before a timeout toast is
     * shown. Each new batch of results restarts the timer, so the wait is measured from the last
     * batch, not from the start of the search.
     */
    private static final int sDlnaTimeOut = 10; // ﾀｲﾑｱｳﾄ時間(秒)

    /**
     * Bundled page loaded into a WebView by onReceivedError in place of whatever failed to load.
     */
    private static final String HTML_ERROR_FILE = "file:///android_asset/errorhtml.html";
    /**
     * Launch-parameter types that count as a new search condition. Any other parameter, such as
     * data returned from a detail or popup screen, makes onLoad reuse the condition already stored
     * in SearchDao, and isReturnedFromDetail report true.
     */
    private static final Class<?>[] PARAMETER_CLASSES = new Class<?>[] { PersonInterface.class, TalentInterface.class, ProgramInterface.class,
            DlnaRecordingInterface.class, GenreInterface.class,SearchHistoryInterface.class };

    /**
     * 0 selects the vertical layout (SearchTypeGroupView with arrows and fling). Any other value
     * selects the horizontal tab ListView. It is read from ProgramManager at the start of every
     * onLoad.
     */
    private int mOrientation = 0;
    private SearchTypeGroupView mVerticalGroupView;
    private ListView mHorizontalGroupView;
    private OnDisplayChangeListener mDisplayChangeListener;

    private View mBroadcastProgressBar;
    private View mBroadcastLastMargin;
    /**
     * Page currently shown in the flipper. It is compared by identity with the four fixed pages,
     * and any other non-null value is taken to be a web-site area view that is a key of the
     * mWebView* maps.
     */
    private View mShowView;
    private View mTalentView;
    private View mBroadcastView;
    private View mLocalView;
    private View mRemoteView;
    private View mBroadcastMenu;
    private View mLocalMenu;
    private View mRemoteMenu;
    private View mBroadcastTopCount;
    private View mLocalRecodeTopCount;
    private View mDlnaTopCount;
    private View mRecordProgressBar;
    private View mHomeNetworkProgressBar;

    /**
     * Start index of the next broadcast page request. Each request asks for 100 programs, and the
     * offset is advanced as soon as a request is sent.
     */
    private int mBroadcastOffset = 0;
    /**
     * Set by the first onLayout so the saved display index is restored only once.
     */
    private boolean mInitialized;

    private EditText mKeyword;
    private SearchProgramsListAdapter mBroadcastAdapter;
    private ListView mBroadcastListView;
    private ViewFlipper mViewFlipper;
    private CooperationManager mCooperationManager;
    /**
     * Set once the local search has ended with results or ended empty. The local sort menu is
     * shown only when this is true and the list has items; mRemoteCompleteFlg does the same for
     * the home-network page.
     */
    private boolean mLocalCompleteFlg = false;
    private boolean mRemoteCompleteFlg = false;

    private SchedulesInterface mSchedules;
    private boolean mScrollFlg = false;
    /**
     * Single worker thread used only to issue the schedule-list request off the calling thread.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * When true, reaching the bottom of the broadcast list does not request another page. It is
     * true while a request is in flight or after the last page, and false only after a full page
     * of 100 arrived.
     */
    private boolean mBroadcasterSearchFlag = true;
    /**
     * Set once the user scrolls the home-network list to its bottom; after that, new batches no
     * longer jump the list to the saved position. mLocalListScrollFlag does the same for the local
     * list.
     */
    private boolean mRemoteListFlg;
    private boolean mLocalListScrollFlag;
    private SearchRelationPersonResultAdapter mRelationPersonAdapter;
    private ListView mRelationPersonListView;
    private SearchResultRecordListAdapter mLocalAdapter;
    private SearchResultRecordListAdapter mRemoteAdapter;
    private DlnaRecordingsInterface mLocalRecordings;
    private ListView mLocalListView;
    private DlnaRecordingsInterface mRemoteRecordings;
    private ListView mRemoteListView;
    private GenreInterface mGenre;
    private GenresInterface mSubGenres;
    private SearchDao.SearchListener mListener;
    private ProgramInterface mTouchProgram;

    /**
     * The maps below are rebuilt by setWebSearchResult for each web search site. Area views
     * (flipper pages) and their WebViews are tied together by mWebViewMatingMap, while site info,
     * progress views, sort keys, menu views and menu/visit flags are keyed by whichever of the two
     * the lookup has at hand.
     */
    private Map<View, HtmlApiInformationInterface> mWebViewAreaMap;
    private Map<WebView, HtmlApiInformationInterface> mWebViewMap;
    private Map<View, WebView> mWebViewMatingMap;
    private Map<WebView, View> mWebViewProgressMap;
    private HashMap<WebView, Integer> mWebViewSortMap;
    private HashMap<WebView, Boolean> mWebViewMenuShowMap;
    private HashMap<View, Boolean> mWebViewShowFlgMap;
    private HashMap<View, View> mWebViewMenuMap;
    private Map<WebView, SearchSiteType.CODE> mWebViewSiteTypeMap;

    /**
     * One-shot timers for the two DLNA searches. When a timer fires while its page is hidden, the
     * matching timeout flag defers the warning until the page is shown.
     */
    private Timer mRecordListTimer;
    private Timer mHomeNetworkTimer;
    private boolean mRecordListTimeoutFlag = false;
    private boolean mHomeNetworkTimeoutFlag = false;

    /**
     * Handle and query parameters of the running local recordings search. updateRecordingView
     * compares the current condition against these to decide whether a new search is needed; the
     * mRemote* fields play the same role for the home-network search.
     */
    private Object mRecHandle;
    private GenreInterface mRecGenre;
    private String mRecKeyword;
    private String mRecPhonetic;
    private Object mRemoteHandle;
    private GenreInterface mRemoteGenre;
    private String mRemoteKeyword;
    /**
     * Guards getAdvertisementData so ads are requested at most once, until setAdvertisement clears
     * it.
     */
    private boolean mAdvertisement = false;
    /**
     * Ensures at most one timeout toast per local search. It is reset whenever a new search
     * starts; mDisplayHomeNetworkWarningMessageFlag does the same for the home-network search.
     */
    private boolean mDisplayRecordListWarningMessageFlag = false;
    private String mRemotePhonetic;
    private boolean mDisplayHomeNetworkWarningMessageFlag = false;

    /**
     * Notified from onDisplayChanged every time the shown page changes, after the new index has
     * been saved to SearchDao.
     */
    public interface OnDisplayChangeListener {
        void onDisplayChanged();
    }

    public SearchResultFrame(final Context context) {
        super(context);
        commonInitialize();
    }

    public SearchResultFrame(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        commonInitialize();
    }

    public SearchResultFrame(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        commonInitialize();
    }

    /**
     * Shared by all three constructors. It fetches the CooperationManager singleton used by the
     * playback hand-off methods, and a failure leaves the field null.
     */
    private void commonInitialize() {
        try {
            if (mCooperationManager == null) {
                mCooperationManager = CooperationManager.getInstance();
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    public void setOnDisplayChangeListener(final OnDisplayChangeListener listener) {
        mDisplayChangeListener = listener;
    }

    /**
     * Maps the shown page to an analytics screen name. The talent page and an unknown web site
     * type give null. For web pages the site type is found by going from area view to WebView to
     * SearchSiteType.
     */
    public ScreenName getCurrentPage() {
        if (mShowView == null) {
            return null;
        }
        if (mShowView == mTalentView) {
            return null;
        }
        if (mShowView == mBroadcastView) {
            return ScreenName.SearchResultProgram;
        }
        if (mShowView == mLocalView) {
            return ScreenName.SearchResultRecord;
        }
        if (mShowView == mRemoteView) {
            return ScreenName.SearchResultHomeNetwork;
        }
        WebView webView = mWebViewMatingMap.get(mShowView);
        SearchSiteType.CODE searchSiteType = mWebViewSiteTypeMap.get(webView);
        if (searchSiteType == null) {
            return null;
        }
        switch (searchSiteType) {
        case SITE:
            return ScreenName.SearchResultVideoSite;
        case VOD:
            return ScreenName.SearchResultVideoPass;
        case INTERNET:
            return ScreenName.SearchResultInternet;
        default:
            return null;
        }
    }

    /**
     * Wires the controls that exist before any search data is loaded: the keyword field, the back
     * button, the genre-search button and the history-delete button. The genre button is active
     * only for the IS_AU_DEST build or when ProgramManager reports a STB; otherwise it is hidden
     * but keeps its space. The NullPointerException catch covers getSharedInstance or a layout
     * lacking one of the views.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mKeyword = (EditText) findViewById(R.id.txt_search_result_keyword);
        mKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Masking with IME_MASK_ACTION strips the option flags so NEXT and DONE match
                // whatever flags the keyboard adds. A blank or whitespace-only keyword does not
                // search, and returning false leaves the editor's default handling in place.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                    if (null != mKeyword.getText() && mKeyword.getText().toString().trim().length() > 0) {
                        onExecute();
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search_result_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                returnContent();
            }
        });
        try {
            View button = findViewById(R.id.btn_search_by_keyword_genre);
            if (button != null) {
                if (BuildConfig.IS_AU_DEST || ProgramManager.getSharedInstance().isStbCheck()) {
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            callContent(ScreenIdType.CODE.SEARCH_GENRE, null);
                        }
                    });
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }

            View delete = findViewById(R.id.btn_search_by_keyword_delete);
            if (delete != null) {
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Asks for confirmation before clearing the history. Both answers come
                        // back to SEARCH_RESULT, and onReload handles them as CommonPopReturnData,
                        // deleting only when getCheck is true.
                        CommonPopData commonPopData = new CommonPopData();
                        commonPopData.intMessageId = R.string.textdeleteMessage;
                        commonPopData.intPosiBtnTxtId = R.string.textYes;
                        commonPopData.intNegaBtnTxtId = R.string.textNo;
                        commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                        commonPopData.codePosiBackBtnId = ScreenIdType.CODE.SEARCH_RESULT;
                        commonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                        commonPopData.codeNegaBackBtnId = ScreenIdType.CODE.SEARCH_RESULT;
                        callContent(ScreenIdType.CODE.COMMON_POPUP, new CommonPopCreateData(commonPopData));
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        initVoiceButton(findViewById(R.id.btn_search_result_voice));
    }

    /**
     * Sets the sort button of a fixed page. The broadcast icon follows its current order, DATE or
     * CHANNEL, while the local and home-network pages always show the date icon. The click opens
     * the order popup with the shown page's view id. In vertical mode the click is ignored unless
     * the group view reports isScroll. The work is posted, so it runs after onLoad finishes; by
     * then mVerticalGroupView has been assigned.
     */
    private void setSortMenu(final View view) {
        Button button = (Button) view.findViewById(R.id.btn_search_result_menu);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SearchDao searchDao = SearchDao.INSTANCE;
                if (view == mBroadcastView) {
                    if (searchDao.getBoradcastDefaultOrder() == SearchSortType.CODE.DATE) {
                        button.setBackgroundResource(R.drawable.bt_menu_sort_d_up);
                    } else if (searchDao.getBoradcastDefaultOrder() == SearchSortType.CODE.CHANNEL) {
                        button.setBackgroundResource(R.drawable.bt_menu_sort_c_up);
                    }
                } else if (view == mLocalView) {
                    button.setBackgroundResource(R.drawable.bt_menu_sort_d_up);
                } else if (view == mRemoteView) {
                    button.setBackgroundResource(R.drawable.bt_menu_sort_d_up);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mOrientation == 0) {
                            if (mVerticalGroupView.isScroll())
                                callContent(ScreenIdType.CODE.SEARCH_RESULT_ORDER, mShowView.getId());
                        } else {
                            callContent(ScreenIdType.CODE.SEARCH_RESULT_ORDER, mShowView.getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets a web page's sort button from the site's sort labels. The currently selected key, found
     * through area view to WebView to mWebViewSortMap, picks the label, and the label picks one of
     * four icons; two labels share the same icon. The click passes the key and the full label map
     * to the order popup. The chosen key returns to onReload as an Integer. Nothing is set when
     * the site has no sort labels.
     */
    private void setSortMenuFor(final View view) {
        final Map<Integer, String> map = mWebViewAreaMap.get(view).getSortStrings();
        Button button = (Button) view.findViewById(R.id.btn_search_result_menu);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != map && map.size() > 0) {
                    String orderName = map.get(mWebViewSortMap.get(mWebViewMatingMap.get(view)));
                    int sort_number = -1;
                    switch (orderName) {
                    case "人気順":
                        sort_number = 0;
                        break;
                    case "再生回数":
                        sort_number = 1;
                        break;
                    case "投稿日":
                        sort_number = 2;
                        break;
                    case "新着順":
                        sort_number = 3;
                        break;
                    }
                    switch (sort_number) {
                    case 0:
                        button.setBackgroundResource(R.drawable.bt_menu_sort_a_up);
                        break;
                    case 1:
                        button.setBackgroundResource(R.drawable.bt_menu_sort_e_up);
                        break;
                    case 2:
                        button.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                        break;
                    case 3:
                        button.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                        break;
                    }
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            int selected = mWebViewSortMap.get(mWebViewMatingMap.get(view));
                            if (mOrientation == 0) {
                                if (mVerticalGroupView.isScroll())
                                    callContent(ScreenIdType.CODE.SEARCH_RESULT_ORDER, new SearchResultOrderCreateData(selected, map));
                            } else {
                                callContent(ScreenIdType.CODE.SEARCH_RESULT_ORDER, new SearchResultOrderCreateData(selected, map));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Searches with the raw field text; the callers have already checked that the trimmed text is
     * not empty.
     */
    private void onExecute() {
        String keyword = mKeyword.getText().toString();
        doSearch(keyword);
    }

    /**
     * A null parameter matches no class, so it is never valid.
     */
    private boolean isValidParameter(final Serializable parameter) {
        for (final Class<?> clazz : PARAMETER_CLASSES) {
            if (clazz.isInstance(parameter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the frame was opened with something other than a search condition, for example on
     * return from a detail screen. updateBroadcastView then restores the saved list position
     * instead of starting at the top.
     */
    private boolean isReturnedFromDetail() {
        final Serializable launchParams = getLaunchParams();
        return !isValidParameter(launchParams);
    }

    /**
     * Builds every page for the current condition and starts the queries. The order matters: the
     * condition must be stored in SearchDao before setWebSearchResult, updateTalentView and
     * updateBroadcastView read it back, and the flipper must hold its final set of pages before it
     * is bound to the group view or tab list.
     */
    @SuppressLint("NewApi")
    @Override
    public void onLoad(final Serializable parameter) {
        super.onLoad(parameter);
        // Fresh, empty containers for this load. The schedule list is requested early so the
        // broadcast adapter can mark scheduled programs once the list arrives.
        mOrientation = ProgramManager.getSharedInstance().getLayoutOrientation();
        setParentalRate();
        mSchedules = new Schedules();
        mLocalRecordings = new DlnaRecordings(null);
        mRemoteRecordings = new DlnaRecordings(null);
        mSubGenres = new Genres();
        getScheduleList();

        SearchDao searchDao = SearchDao.INSTANCE;
        Serializable actual;
        // A new condition replaces the stored one. Any other parameter, such as a returned sort
        // code or popup result, keeps the previous search alive.
        if (isValidParameter(parameter)) {
            searchDao.setSearchCondition(parameter);
            actual = parameter;
        } else {
            actual = searchDao.getSearchCondition();
        }

        setSearchHistry(actual);

        // History, talent, person and genre conditions carry the page index and list position to
        // restore. Every other parameter, including null, stores 0 for both.
        int index = 0;
        int listPosition = 0;
        if (parameter instanceof SearchHistoryInterface) {
            SearchHistoryInterface searchHistory = (SearchHistoryInterface) parameter;
            index = searchHistory.getPos();
            listPosition = searchHistory.getListPos();
        } else if (parameter instanceof TalentInterface) {
            TalentInterface talent = (TalentInterface) parameter;
            index = talent.getPos();
            listPosition = talent.getListPos();
        } else if (parameter instanceof PersonInterface) {
            PersonInterface person = (PersonInterface) parameter;
            index = person.getPos();
            listPosition = person.getListPos();
        } else if (parameter instanceof GenreInterface) {
            GenreInterface genre = (GenreInterface) parameter;
            index = genre.getPos();
            listPosition = genre.getListPos();
        }
        searchDao.setDisplayIndex(index);
        searchDao.setListPosition(listPosition);

        // White skin needs dark text on all six "no result" messages.
        if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
            ((TextView) findViewById(R.id.txt_no_search_result_broadcast_keyword)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
            ((TextView) findViewById(R.id.txt_no_search_result_broadcast_genre)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
            ((TextView) findViewById(R.id.txt_no_search_result_recordings_keyword)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
            ((TextView) findViewById(R.id.txt_no_search_result_recordings_genre)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
            ((TextView) findViewById(R.id.txt_no_search_result_dlna_keyword)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
            ((TextView) findViewById(R.id.txt_no_search_result_dlna_genre)).setTextColor(getContext().getResources().getColor(
                    R.color.blackColor));
        }

        // Keyword-type conditions fill the field. A genre condition hides the keyword box (and, in
        // horizontal mode, the button row), shows the genre label, and limits mSubGenres to that
        // single genre for the broadcast query.
        Keyword keyword = new Keyword(actual);
        if (keyword.isValid()) {
            mKeyword.setText(keyword.getKeyword());
        } else if (actual instanceof GenreInterface) {
            mGenre = (GenreInterface) actual;
            updateGenreText();

            findViewById(R.id.fla_search_result_keyword).setVisibility(View.GONE);

            if (mOrientation == 1) {
                findViewById(R.id.lay_search_result_button).setVisibility(View.GONE);
            }

            GenresInterface genres = new Genres();
            genres.add(mGenre);
            mSubGenres = genres;
        }

        initSuggestListener(mKeyword);

        // All four fixed pages start as children of the flipper from the layout; the code below
        // removes the ones that do not apply.
        mViewFlipper = (ViewFlipper) findViewById(R.id.scr_search_result_flipper);
        mTalentView = findViewById(R.id.lay_search_result_talent);
        mLocalView = findViewById(R.id.lay_search_result_recordings);
        mLocalListView = (ListView) findViewById(R.id.cstv_search_result_recordings);
        mRemoteView = findViewById(R.id.lay_search_result_dlna);
        mRemoteListView = (ListView) findViewById(R.id.cstv_search_result_dlna);
        mBroadcastListView = (ListView) findViewById(R.id.cstv_search_result_broadcast);
        mBroadcastView = findViewById(R.id.lay_search_result_broadcast);
        mBroadcastMenu = mBroadcastView.findViewById(R.id.lay_search_result_menu);
        mLocalMenu = mLocalView.findViewById(R.id.lay_search_result_menu);
        mRemoteMenu = mRemoteView.findViewById(R.id.lay_search_result_menu);
        // Sort orders go back to their defaults on every load: date for broadcasts and no order
        // yet for both recording lists.
        searchDao.setBoradcastDefaultOrder(SearchSortType.CODE.DATE);
        searchDao.setLocalDefaultOrder(SearchSortType.CODE.UNSETUP_ORDER);
        searchDao.setRemoteDefaultOrder(SearchSortType.CODE.UNSETUP_ORDER);

        setSortMenu(mBroadcastView);
        setSortMenu(mLocalView);
        setSortMenu(mRemoteView);
        setWebSearchResult(actual);
        // Vertical mode only. With a STB the "Linear" arrows step with clamping through
        // changeDisplayIndex; otherwise they wrap around through flipViewLeft and flipViewRight.
        if (mOrientation == 0) {
            mVerticalGroupView = (SearchTypeGroupView) findViewById(R.id.cstv_search_result_type);
            mVerticalGroupView.setOnDispalyChangedListener(this);
            initArrowImgButton();
            findViewById(R.id.img_search_result_arrow_Linear_l).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (ProgramManager.getSharedInstance().isStbCheck()) {
                        changeDisplayIndex(false);
                    } else {
                        flipViewLeft();
                    }
                }
            });
            findViewById(R.id.img_search_result_arrow_Linear_r).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (ProgramManager.getSharedInstance().isStbCheck()) {
                        changeDisplayIndex(true);
                    } else {
                        flipViewRight();
                    }
                }
            });
            setAdPadding();
            // The fling direction is inverted before handleFling, which only moves pages when a
            // STB is connected.
            mBroadcastListView.setOnTouchListener(new HorizontalFlingRecognizer() {
                @Override
                public boolean onFling(final boolean direction) {
                    return handleFling(!direction);
                }
            });
        } else {
            mHorizontalGroupView = (ListView) findViewById(R.id.lst_search_result_type);
            mHorizontalGroupView.setOnItemClickListener(this);
        }

        // Progress footers are inflated detached and added later by updateRecordingView; each list
        // gets its own view because a view can have only one parent.
        mRecordProgressBar = inflate(getContext(), R.layout.parts_search_result_progressbar, null);
        mHomeNetworkProgressBar = inflate(getContext(), R.layout.parts_search_result_progressbar, null);
        // History and genre searches have no person to profile, so the talent page is dropped. The
        // non-short-circuit | gives the same result as || here.
        if((actual instanceof SearchHistoryInterface)|(actual instanceof GenreInterface)){
            mViewFlipper.removeView(mTalentView);
        }else {
            updateTalentView(mTalentView);
        }

        mBroadcastTopCount = inflate(getContext(), R.layout.parts_list_broadcast_top_count, null);
        mLocalRecodeTopCount = inflate(getContext(), R.layout.parts_list_local_top_count, null);
        mDlnaTopCount = inflate(getContext(), R.layout.parts_list_dlna_top_count, null);

        // Without a STB this removes the broadcast page and sends no query; with one it starts the
        // first page request.
        updateBroadcastView();
        // The local and home-network pages are always taken out of the flipper here, whatever the
        // connection type.
        if (mViewFlipper != null) {
            mViewFlipper.removeView(mLocalView);
            mViewFlipper.removeView(mRemoteView);
        }

        // A second call is made once the final page count is known; with a STB it only hides the
        // arrows again.
        if (mViewFlipper.getChildCount() > 1 && mOrientation == 0) {
            initArrowImgButton();
        }

        // With a STB and only one page left, the page label is shown full width and the group view
        // is never bound, so mShowView is set directly here.
        if (mOrientation == 0) {
            TextView txtSSType = (TextView) findViewById(R.id.search_type_single_stb);
            // STB接続で表示対象が一つだけの時はフレーム幅に表示
            if (searchDao.isConnectDeviceTypeSTB() && mViewFlipper.getChildCount() == 1) {
                txtSSType.setText((String) mViewFlipper.getChildAt(0).getTag());
                txtSSType.setVisibility(VISIBLE);
                mShowView = mViewFlipper.getChildAt(0);
            } else {
                txtSSType.setVisibility(GONE);
                mVerticalGroupView.bind(mViewFlipper);
            }
        } else {
            // Tab labels come from each page's tag in flipper order, so a tab's list position is
            // also the flipper index that onItemClick passes to selectHorizontalGroupView.
            mHorizontalGroupView = (ListView) findViewById(R.id.lst_search_result_type);
            List<String> tagList = new ArrayList<String>();
            for (int i = 0; i < mViewFlipper.getChildCount(); i++) {
                tagList.add((String) mViewFlipper.getChildAt(i).getTag());
            }
            int resourceId = R.layout.parts_result_groupview;
            if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
                resourceId = R.layout.parts_result_groupview_black;
            }
            mHorizontalGroupView.setAdapter(new ArrayAdapter<String>(getContext(), resourceId, tagList));
        }
    }

    /**
     * With a STB the plain arrows are hidden, since paging is done by fling and the "Linear"
     * arrows. Otherwise both arrows are shown and wired to the same STB-or-wrap logic as the
     * Linear arrows.
     */
    private void initArrowImgButton() {
        SearchDao searchDao = SearchDao.INSTANCE;
        View arrowLeftButton = findViewById(R.id.img_search_result_arrow_l);
        View arrowRightButton = findViewById(R.id.img_search_result_arrow_r);
        if (searchDao.isConnectDeviceTypeSTB()) {
            arrowLeftButton.setVisibility(View.GONE);
            arrowRightButton.setVisibility(View.GONE);
        } else {
            arrowLeftButton.setVisibility(View.VISIBLE);
            arrowLeftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (ProgramManager.getSharedInstance().isStbCheck()) {
                        changeDisplayIndex(false);
                    } else {
                        flipViewLeft();
                    }
                }
            });
            arrowRightButton.setVisibility(View.VISIBLE);
            arrowRightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (ProgramManager.getSharedInstance().isStbCheck()) {
                        changeDisplayIndex(true);
                    } else {
                        flipViewRight();
                    }
                }
            });
        }
    }

    /**
     * Wraps from the first page to the last. With 3 pages, index 0 becomes 2. An
     * IllegalArgumentException from the group view leaves the page unchanged.
     */
    private void flipViewLeft() {
        int next = mVerticalGroupView.getDisplayIndex() - 1;
        if (next < 0) {
            next = mViewFlipper.getChildCount() - 1;
        }

        try {
            mVerticalGroupView.setDisplayIndex(next);
        } catch (IllegalArgumentException e) {
            // move flip view unnecessary.
        }
    }

    /**
     * Wraps from the last page to the first. With 3 pages, index 2 gives 3, which is past the end,
     * so 0 is used.
     */
    private void flipViewRight() {
        int next = mVerticalGroupView.getDisplayIndex() + 1;
        if (mViewFlipper.getChildCount() - 1 < next)
            next = 0;

        try {
            mVerticalGroupView.setDisplayIndex(next);
        } catch (IllegalArgumentException e) {
            // move flip view unnecessary.
        }
    }

    /**
     * Creates one WebView page per configured web search site and adds it to the flipper, then
     * starts loading its search URI. The lookup maps are rebuilt on each call. With a STB the
     * method returns before mWebViewSortMap is created and before any web page is added.
     */
    private void setWebSearchResult(final Serializable condition) {
        mWebViewMap = new HashMap<>();
        mWebViewProgressMap = new HashMap<>();
        mWebViewAreaMap = new HashMap<>();
        mWebViewMatingMap = new HashMap<>();
        mWebViewMenuShowMap = new HashMap<>();
        mWebViewMenuMap = new HashMap<>();
        mWebViewShowFlgMap = new HashMap<>();
        mWebViewSiteTypeMap = new HashMap<>();
        SearchDao searchDao = SearchDao.INSTANCE;
        if (searchDao.isConnectDeviceTypeSTB()) {
            return;
        }
        List<HtmlApiInformationInterface> webSearchSites = null;
        // History and talent/person conditions use the keyword site list; only genre conditions
        // use the genre site list.
        if ((condition instanceof SearchHistoryInterface)) {
            webSearchSites = searchDao.getSearchSitesKeyword();

        } else if ((condition instanceof GenreInterface)) {
            webSearchSites = searchDao.getSearchSitesGenre();
        } else {
            webSearchSites = searchDao.getSearchSitesKeyword();
        }

        mWebViewSortMap = new HashMap<>();
        for (final HtmlApiInformationInterface webSearchSite : webSearchSites) {
            // VOD sites are dropped unless the build is IS_AU_DEST.
            if (!BuildConfig.IS_AU_DEST && webSearchSite.getSearchSiteType() == SearchSiteType.CODE.VOD) {
                continue;
            }
            final View areaView = inflate(getContext(), R.layout.parts_search_result_webview_area, null);
            // The tag becomes the page's tab label in both layouts.
            areaView.setTag(webSearchSite.getRequestTabString());
            FrameLayout webViewFrame = (FrameLayout) areaView.findViewById(R.id.fly_search_result_webview_area);
            webViewFrame.setPadding(0, 20, 0, 0);
            final WebView webView = (WebView) areaView.findViewById(R.id.web_search_result);
            // The WebView stays hidden behind its progress bar until setProgressRelease reveals
            // it. That happens from onPageFinished or from the page calling is_enable_webview.
            webView.setVisibility(View.INVISIBLE);

            View progressBar = areaView.findViewById(R.id.pro_search_result_webview_area);
            mWebViewProgressMap.put(webView, progressBar);
            webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

            // The transparent background set above needs software rendering to draw correctly.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // Exposes a BrowserCombination bound to this WebView to the page's scripts under the
            // name "epgsmart"; JavaScript must be enabled for the page to call it.
            webView.addJavascriptInterface(new BrowserCombination(webView, getContext()), "epgsmart");

            webView.getSettings().setJavaScriptEnabled(true);

            mWebViewMap.put(webView, webSearchSite);
            mWebViewAreaMap.put(areaView, webSearchSite);

            mWebViewMatingMap.put(areaView, webView);
            mWebViewMenuShowMap.put(webView, false);
            mWebViewShowFlgMap.put(areaView, false);
            mWebViewMenuMap.put(areaView, webViewFrame.findViewById(R.id.lay_search_result_menu));
            mWebViewSiteTypeMap.put(webView, webSearchSite.getSearchSiteType());
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // URLs under the site's API base, or matching its request pattern, load inside the
            // WebView because the default returns false. Anything else stops loading and is handed
            // on by site type: SITE to doPlaybackSite, VOD to doPlaybackVOD, and other sites to an
            // external viewer, except about:blank. Returning true keeps the WebView from loading
            // the URL itself.
            webView.setWebViewClient(new WebViewClient() {
                // URLが変わったとき
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    if (url.contains(webSearchSite.getHtmlAPIBaseUrl()) || url.matches(webSearchSite.getRequestBase())) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        view.stopLoading();
                        if (webSearchSite.getSearchSiteType() == SearchSiteType.CODE.SITE) {
                            doPlaybackSite(url);
                        } else if (webSearchSite.getSearchSiteType() == SearchSiteType.CODE.VOD) {
                            doPlaybackVOD(url);
                        } else {
                            if (!url.equals("about:blank")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                callExternalApp(intent);
                            }
                        }
                    }
                    return true;
                }

                @Override
                // 何らかのエラーが起きたとき
                public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                    // The progress bar is shown first, so the hidden WebView swaps to the error
                    // page; onPageFinished then reveals it because that URL is outside the site's
                    // base.
                    view.stopLoading();
                    setProgressRelease(0, view, "");
                    view.loadUrl(HTML_ERROR_FILE);
                }

                @Override
                // ページが読み込み終わったとき
                public void onPageFinished(final WebView view, final String url) {
                    // Pages inside the site's API base reveal themselves through
                    // is_enable_webview; only pages outside it, such as the error page, are
                    // revealed here.
                    if (!url.contains(webSearchSite.getHtmlAPIBaseUrl())) {
                        setProgressRelease(1, view, "");
                    }
                }
            });
            // The default sort is the smallest key in the site's sort labels. For keys {3, 1, 2},
            // sorting the key array gives 1. A site without labels stores null, and updateWebView
            // then sends no sort value.
            if ((null == webSearchSite.getSortStrings()) || (webSearchSite.getSortStrings().size() == 0)) {
                mWebViewSortMap.put(webView, null);
            } else {
                Object[] sortNum = webSearchSite.getSortStrings().keySet().toArray();
                Arrays.sort(sortNum);
                mWebViewSortMap.put(webView, (Integer) sortNum[0]);
            }
            // The sort entry must exist before setSortMenuFor reads it.
            setSortMenuFor(areaView);
            mViewFlipper.addView(areaView);
            updateWebView(webView);
        }
    }

    /**
     * Posted so both recording searches restart on the UI thread. updateRecordingView starts new
     * searches only when a handle is missing or the condition changed.
     */
    @Override
    public void onCommonDmcRebootFinished() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateRecordingView(mLocalView);
                updateRecordingView(mRemoteView);
            }
        });
    }

    /**
     * The footer padding of the ad banner becomes the bottom margin of the three fixed pages, and
     * 0 when ads are not visible. One LayoutParams instance is shared by all three views, so later
     * changes to it affect every page.
     */
    private void setAdPadding() {
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mBroadcastView.getLayoutParams();
        int padding = 0;
        try {
            if (ProgramManager.getSharedInstance().getSearchResultAdVisibility() == View.VISIBLE) {
                padding = AdManager.getInstance().getFooterPadding();
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        layout.setMargins(0, 0, 0, padding);
        mLocalView.setLayoutParams(layout);
        mRemoteView.setLayoutParams(layout);
        mBroadcastView.setLayoutParams(layout);
    }

    /**
     * Fling paging applies only with a STB. Otherwise it returns false and leaves the page where
     * it is.
     */
    final boolean handleFling(final boolean direction) {
        SearchDao searchMgr = SearchDao.INSTANCE;

        if (!searchMgr.isConnectDeviceTypeSTB()) {
            return false;
        }

        return changeDisplayIndex(direction);
    }

    /**
     * Steps one page with clamping, not wrapping. With 3 pages at index 2, moving forward gives 3,
     * which is clamped back to 2. It returns true even when the index did not change, and false
     * only if the group view rejects the index.
     */
    private boolean changeDisplayIndex(final boolean direction) {
        int next = mVerticalGroupView.getDisplayIndex();
        if (direction) {
            next += 1;
        } else {
            next -= 1;
        }

        if (mViewFlipper.getChildCount() - 1 < next) {
            next = mViewFlipper.getChildCount() - 1;
        } else if (next < 0) {
            next = 0;
        }

        try {
            mVerticalGroupView.setDisplayIndex(next);
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * When the video-site setting asks for external playback and a cooperation device is
     * connected, the URL is sent to the cooperation app as an intent carrying target package, app
     * id and movie id. Otherwise the URL opens in any app that handles ACTION_VIEW. Two URL
     * patterns get specific targets below; for any other URL, sourcePack and appId stay null.
     */
    private void doPlaybackSite(final String url) {
        String packageName = mCooperationManager.getCooperationAppPackageName();
        String classpath = mCooperationManager.getCooperationAppClassPath();
        if (!isSitePlaybackOwn() && isConnecting()) {
            /* 連携する場合 */
            String sourcePack = null, appId = null;
            /* 連携先アプリ起動 */
            Intent cooperation = new Intent();
            cooperation.setClassName(packageName, classpath);
            cooperation.setAction(packageName + ".ACTION_SEND_INTENT");
            cooperation.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
            cooperation.putExtra("KDDI_RemoteIntentUri", Uri.parse(url).toString());
            cooperation.putExtra("KDDI_RemoteIntentKickRemoCon", "");
            cooperation.putExtra("KDDI_RemoteIntentAnimation", "");
            cooperation.putExtra("KDDI_RemoteIntentRotation", "");

            if (url.matches("^http://www.nicovideo.jp/watch/.*$")) {
                sourcePack = "jp.nicovideo.android.stb";
                appId = "5183200000003";
                cooperation.putExtra("movieKind", "nico");
                cooperation.putExtra("movieId", url.replaceFirst("http://www.nicovideo.jp/watch/", ""));
                cooperation.putExtra("KDDI_RemoteIntentPackage", sourcePack);
                cooperation.putExtra("KDDI_RemoteIntentClassPath", "jp.nicovideo.android.stb.app.URLHandlerActivity");
            }

            // For this pattern the target also depends on whether the connected device is a STB:
            // with a STB the movie id is passed to a named activity, and without one only a VIEW
            // action is sent.
            if (url.matches("^http://www.youtube.com/watch\\?v=.*$")) {
                if (SearchDao.INSTANCE.isConnectDeviceTypeSTB()) {
                    sourcePack = "com.lanretix.media.kddismartboxepg.videorush";
                    appId = "4152800000004";
                    cooperation.putExtra("movieKind", "youtube");
                    cooperation.putExtra("movieId", url.replaceFirst("http://www.youtube.com/watch\\?v=", ""));
                    cooperation.putExtra("KDDI_RemoteIntentPackage", sourcePack);
                    cooperation.putExtra("KDDI_RemoteIntentClassPath", "com.lanretix.media.kddismartboxepg.videorush.WebOnlyActivity");
                } else {
                    sourcePack = "com.lanretix.media.gp.kddismartboxremote.StbRemote";
                    appId = "1";
                    cooperation.putExtra("KDDI_RemoteIntentAction", Intent.ACTION_VIEW);
                }
            }
            cooperation.putExtra("KDDI_RemoteIntentAppliId", appId);
            cooperation.putExtra("KDDI_SourcePackage", sourcePack);

            callExternalService(cooperation);
        } else {
            /* 連携しない場合 */
            callExternalApp(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Same hand-off as doPlaybackSite, with one fixed target package and app id for VOD pages.
     * Local playback uses a browsable VIEW intent. If no activity can take it, a popup offers to
     * download the player, and both of its answers return to this screen.
     */
    private void doPlaybackVOD(final String url) {
        String packageName = mCooperationManager.getCooperationAppPackageName();
        String classpath = mCooperationManager.getCooperationAppClassPath();
        if (!isSitePlaybackOwn() && isConnecting()) {
            /* 連携する場合 */
            /* 連携先アプリ起動 */
            Intent cooperation = new Intent();
            cooperation.setClassName(packageName, classpath);
            cooperation.setAction(packageName + ".ACTION_SEND_INTENT");
            cooperation.putExtra("KDDI_RemoteIntentIntentKind", "startActivity");
            cooperation.putExtra("KDDI_RemoteIntentUri", Uri.parse(url).toString());
            cooperation.putExtra("KDDI_RemoteIntentAppliId", "5767800000002");
            cooperation.putExtra("KDDI_RemoteIntentKickRemoCon", "");
            cooperation.putExtra("KDDI_RemoteIntentAnimation", "");
            cooperation.putExtra("KDDI_RemoteIntentRotation", "");
            cooperation.putExtra("KDDI_RemoteIntentPackage", "com.lanretix.android.videopassstb");
            cooperation.putExtra("KDDI_SourcePackage", "com.lanretix.android.videopassstb");
            callExternalService(cooperation);
        } else {
            /* 連携しない場合 */
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                MainActivity.getMainActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CommonPopData data = new CommonPopData();
                data.intMessageId = R.string.textFavoritesNotifyDownloadApplication;
                data.intPosiBtnTxtId = R.string.textYes;
                data.intNegaBtnTxtId = R.string.textNo;
                data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
                data.codePosiBackBtnId = super.getScreen().getScreenId();
                data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
                data.codeNegaBackBtnId = super.getScreen().getScreenId();
                ConnectPlayDownloadCreateData createData = new ConnectPlayDownloadCreateData(data, "5767800000002");
                super.changeContent(ScreenIdType.CODE.POPUP_CONNECT_PLAY_DOWNLOAD, ScreenIdType.CODE.NOT_LINK, createData);
            }
        }
    }

    /**
     * Reads the video-site player setting. An empty value or a settings failure means own-device
     * playback, and a non-empty value is parsed with Integer.decode, so decimal, 0x-hex and
     * leading-zero octal forms are accepted. Any other choice falls back to own playback when
     * ProgramManager reports no cooperation connection.
     */
    private boolean isSitePlaybackOwn() {
        int playerType;
        try {
            String playerTypeSetting = ConfigManager.getInstance().getSettingDBAccess()
                    .getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.VIDEO_SITE));
            if (playerTypeSetting.isEmpty()) {
                playerType = DlnaType.VIDEO_SITE_PLAYBACK_OWN; // 未設定の場合
            } else {
                playerType = Integer.decode(playerTypeSetting);
            }
        } catch (StbRemoteException e) {
            playerType = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
        }
        if ((playerType != DlnaType.VIDEO_SITE_PLAYBACK_OWN) && !ProgramManager.getSharedInstance().isCooperationConnecting()) {
            // 「家ｽﾃ対応設定」が他(STB)でも接続先が無き場合自端末再生に変更
            playerType = DlnaType.VIDEO_SITE_PLAYBACK_OWN;
        }

        return (playerType == DlnaType.VIDEO_SITE_PLAYBACK_OWN) ? true : false;
    }

    private boolean isConnecting() {
        ProgramManager manager = ProgramManager.getSharedInstance();
        return manager.isCooperationConnecting() ? true : false;
    }

    /**
     * A genre with a sub-genre id above 0 shows "genre／sub-genre", for example "A" and "B" give
     * "A／B". The recording pages show only the main genre. During onLoad mShowView is still null,
     * so the combined form is used.
     */
    private String getGenreText(final GenreInterface genre) {
        String text = "";
        if (genre != null) {
            if (genre.getSubGenreId() > 0) {
                if ((mShowView != null) && ((mShowView == mLocalView) || (mShowView == mRemoteView))) {
                    text = genre.getGenre();
                } else {
                    text = genre.getGenre() + "／" + genre.getSubGenre();
                }
            } else {
                text = genre.getGenre();
            }
        }
        return text;
    }

    private void updateGenreText() {
        TextView txtGenre = (TextView) findViewById(R.id.txt_search_result_genre);
        if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
            txtGenre.setTextColor(getContext().getResources().getColor(R.color.blackColor));
        }
        txtGenre.setText(getGenreText(mGenre));
        txtGenre.setVisibility(VISIBLE);
    }

    /**
     * Handles results from screens this frame opened. A history-delete confirmation clears all
     * search history and disables the delete button. Disconnect, reconnect and reserve-list popups
     * are ignored. Anything else is treated as a sort-order result: a SearchSortType.CODE for the
     * fixed pages, an Integer sort key for a web page, or null, which only reapplies the ad
     * padding.
     */
    @Override
    public void onReload(final Serializable parameter) {
        super.onReload(parameter);
        setParentalRate();
        SearchDao searchDao = SearchDao.INSTANCE;

        if (parameter instanceof CommonPopReturnData) {
            if (((CommonPopReturnData) parameter).getCheck()) {
                try {
                    ConfigManager.getInstance().getSearchHistoryDBAccess().deleteAllSearchHistory();
                    findViewById(R.id.btn_search_by_keyword_delete).setEnabled(false);

                } catch (StbRemoteException e) {
                    // do nothing
                }
            }

        } else if (parameter instanceof PopupDisconnectReturnData || parameter instanceof PopupReconnectRetryReturnData) {
            // do nothing

        } else if (parameter instanceof PopupReserveListUpdateReturnData) {
        } else {
            if (mOrientation == 0) {
                setAdPadding();
            }
            if (parameter == null)
                return;
            // A new broadcast order needs a new query, not a local sort. The adapter is emptied,
            // the list hidden behind the progress layout, and paging blocked; updateBroadcastView
            // then builds a fresh adapter and footer and requests from offset 0.
            if (mShowView == mBroadcastView) {
                if (searchDao.getBoradcastDefaultOrder() != parameter) {
                    searchDao.setBoradcastDefaultOrder((SearchSortType.CODE) parameter);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Button button = (Button) mBroadcastView.findViewById(R.id.btn_search_result_menu);
                            if (searchDao.getBoradcastDefaultOrder() == SearchSortType.CODE.DATE) {
                                button.setBackgroundResource(R.drawable.bt_menu_sort_d_up);
                            } else if (searchDao.getBoradcastDefaultOrder() == SearchSortType.CODE.CHANNEL) {
                                button.setBackgroundResource(R.drawable.bt_menu_sort_c_up);
                            }
                            mBroadcastAdapter.clear();
                            try {
                                mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            mBroadcastListView.setVisibility(View.INVISIBLE);
                            findViewById(R.id.lay_search_result_broadcast_progress).setVisibility(VISIBLE);
                            mBroadcasterSearchFlag = true;
                            updateBroadcastView();
                        }
                    });
                }
            } else if (mShowView == mLocalView) {
                // Recordings are already held in full in mLocalRecordings, so a new order re-sorts
                // them in memory and refills the adapter without searching again. The home-network
                // branch below does the same with mRemoteRecordings.
                if (searchDao.getLocalDefaultOrder() != parameter) {
                    searchDao.setLocalDefaultOrder((SearchSortType.CODE) parameter);
                    mLocalRecordings.sort(SortChange.getSort(searchDao.getLocalDefaultOrder()));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLocalAdapter.clear();
                            mLocalAdapter.addAll(mLocalRecordings);
                        }
                    });
                }
            } else if (mShowView == mRemoteView) {
                if (searchDao.getRemoteDefaultOrder() != parameter) {
                    searchDao.setRemoteDefaultOrder((SearchSortType.CODE) parameter);
                    mRemoteRecordings.sort(SortChange.getSort(searchDao.getRemoteDefaultOrder()));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRemoteAdapter.clear();
                            mRemoteAdapter.addAll(mRemoteRecordings);
                        }
                    });
                }
            } else {
                // Web pages get the chosen sort key as an Integer. sortWebView reloads the page
                // with it, and the progress bar hides the WebView until the new page reports
                // ready.
                if (parameter instanceof Integer) {
                    if (mWebViewSortMap.get(mWebViewMatingMap.get(mShowView)) != parameter) {
                        Integer selected = (Integer) parameter;
                        sortWebView(mWebViewMatingMap.get(mShowView), selected);
                        setProgressRelease(0, mWebViewMatingMap.get(mShowView), "");
                    }
                }
            }
        }
    }

    /**
     * Restoring the saved page must wait for the first layout, when the group view can accept an
     * index. The post defers it once more, and mInitialized keeps later layouts from resetting the
     * page the user picked.
     */
    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (mInitialized)
            return;
        mInitialized = true;
        final int displayIndex = SearchDao.INSTANCE.getDisplayIndex();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOrientation == 0) {
                    try {
                        mVerticalGroupView.setDisplayIndex(displayIndex);
                        mShowView = mViewFlipper.getChildAt(displayIndex);
                        onDisplayChanged(null, mShowView);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectHorizontalGroupView(displayIndex);
                }
            }
        });
    }

    /**
     * Requests ad data once; setAdvertisement(false) allows a new request.
     */
    public void getAdvertisementData() {
        try {
            if (!mAdvertisement) {
                AdManager.getInstance().getAdvertisementData();
                mAdvertisement = true;
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the group view on a page change, and directly, with a null parent, from onLayout
     * and selectHorizontalGroupView. It saves the new index to SearchDao, then sets ads, sort
     * menus and pending warnings for the page. Ads stay hidden on the talent and web pages. On the
     * fixed pages they are hidden only when the ad setting is INVISIBLE; any other value shows
     * them, and VISIBLE also triggers the one-time data request.
     */
    @Override
    public void onDisplayChanged(final ViewAnimator parent, final View child) {
        mShowView = child;
        SearchDao.INSTANCE.setDisplayIndex(mViewFlipper.getDisplayedChild());
        if (mDisplayChangeListener != null) {
            mDisplayChangeListener.onDisplayChanged();
        }
        int visibility;
        try {
            if (ProgramManager.getSharedInstance().getSearchResultAdVisibility() == View.INVISIBLE) {
                visibility = View.INVISIBLE;
            } else {
                if (ProgramManager.getSharedInstance().getSearchResultAdVisibility() == View.VISIBLE) {
                    getAdvertisementData();
                }
                visibility = View.VISIBLE;
            }
            setHeaderSearchResultWebViewStatus();
            if (mShowView == mTalentView) {
                AdManager.getInstance().setAdvertisementVisibility(View.INVISIBLE);
            } else if (mShowView == mBroadcastView) {
                AdManager.getInstance().setAdvertisementVisibility(visibility);
                if (mBroadcastAdapter == null || mBroadcastAdapter.getCount() == 0) {
                    mBroadcastMenu.setVisibility(INVISIBLE);
                } else {
                    mBroadcastMenu.setVisibility(VISIBLE);
                }
            } else if (mShowView == mLocalView) {
                AdManager.getInstance().setAdvertisementVisibility(visibility);
                if (mLocalAdapter == null || mLocalAdapter.getCount() == 0) {
                    mLocalMenu.setVisibility(INVISIBLE);
                } else {
                    if (mLocalCompleteFlg) {
                        mLocalMenu.setVisibility(VISIBLE);
                    } else {
                        mLocalMenu.setVisibility(INVISIBLE);
                    }
                }
                // A timeout that fired while this page was hidden is reported now that it is
                // shown.
                if (mRecordListTimeoutFlag) {
                    mRecordListTimeoutFlag = false;
                    displayRecordListWarningMessage();
                }
            } else if (mShowView == mRemoteView) {
                AdManager.getInstance().setAdvertisementVisibility(visibility);
                if (mRemoteAdapter == null || mRemoteAdapter.getCount() == 0) {
                    mRemoteMenu.setVisibility(INVISIBLE);
                } else {
                    if (mRemoteCompleteFlg) {
                        mRemoteMenu.setVisibility(VISIBLE);
                    } else {
                        mRemoteMenu.setVisibility(INVISIBLE);
                    }
                }
                if (mHomeNetworkTimeoutFlag) {
                    mHomeNetworkTimeoutFlag = false;
                    displayHomeNetworkWarningMessage();
                }
            } else {
                AdManager.getInstance().setAdvertisementVisibility(View.INVISIBLE);
                // Web pages show their sort menu only after the page's script enabled it through
                // is_enable_listmenu. The first visit to a page also records it in
                // mWebViewShowFlgMap.
                if (mShowView != null) {
                    if (mWebViewShowFlgMap.get(mShowView)) {
                        if (mWebViewMatingMap.containsKey(mShowView)) {
                            if (mWebViewMenuShowMap.get(mWebViewMatingMap.get(mShowView))) {
                                mWebViewMenuMap.get(mShowView).setVisibility(VISIBLE);
                            } else {
                                mWebViewMenuMap.get(mShowView).setVisibility(INVISIBLE);
                            }
                        } else {
                            mWebViewMenuMap.get(mShowView).setVisibility(INVISIBLE);
                        }
                    } else {
                        if (mWebViewMenuShowMap.get(mWebViewMatingMap.get(mShowView))) {
                            mWebViewMenuMap.get(mShowView).setVisibility(VISIBLE);
                        } else {
                            mWebViewMenuMap.get(mShowView).setVisibility(INVISIBLE);
                        }
                        mWebViewShowFlgMap.put(mShowView, true);
                    }
                }
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The header is told a web page is in front only for SITE and VOD sites; with a STB there are
     * no web pages, so the header is left unchanged.
     */
    private void setHeaderSearchResultWebViewStatus() {
        SearchDao searchDao = SearchDao.INSTANCE;
        if (searchDao.isConnectDeviceTypeSTB()) {
            return;
        }
        WebView webView = mWebViewMatingMap.get(mShowView);
        SearchSiteType.CODE siteType = mWebViewSiteTypeMap.get(webView);
        boolean flg = (siteType != null) ? (siteType.equals(SearchSiteType.CODE.SITE) || siteType.equals(SearchSiteType.CODE.VOD)) : false;
        setHeaderSearchResultWebViewStatus(flg);
    }

    /**
     * A missing Header instance is ignored, so the call has no effect.
     */
    private void setHeaderSearchResultWebViewStatus(final boolean flg) {
        try {
            Header.getInstance().setSearchResultWebViewStatus(flg);
        } catch (StbRemoteException e) {
        }
    }

    /**
     * Labels the talent page, with a different label depending on whether a STB is connected, and
     * fills it. A talent condition is used as it is; a person condition first fetches its talent
     * asynchronously. Other condition types leave the page unfilled.
     */
    private void updateTalentView(final View child) {
        SearchDao searchDao = SearchDao.INSTANCE;
        if (searchDao.isConnectDeviceTypeSTB()) {
            mTalentView.setTag(getContext().getString(R.string.search_type_talent));
        } else {
            mTalentView.setTag(getContext().getString(R.string.search_type_talent_stick));
        }

        Serializable searchCondition = searchDao.getSearchCondition();
        if (searchCondition instanceof TalentInterface) {
            mapItem(child, (TalentInterface) searchCondition);
        } else if (searchCondition instanceof PersonInterface) {
            searchDao.getTalent((PersonInterface) searchCondition, new HandlerCallback<TalentInterface>() {

                @Override
                public void onSuccess(final TalentInterface talent, final Handler handler) {
                    mapItem(child, talent);
                }

                @Override
                public void onFailure(final Throwable e, final Handler handler) {
                    error(e);
                    deleteProgress();
                }
            });
        }
    }

    /**
     * Turns the talent page into a list whose header is the profile, followed by related persons.
     * Listeners are set at once. The header and an empty adapter are built in a posted runnable,
     * and the related-persons result, posted later on the same handler, then replaces the adapter.
     * The header therefore exists before any adapter change.
     */
    private void mapItem(final View v, final TalentInterface ti) {
        SearchDao searchDao = SearchDao.INSTANCE;
        mRelationPersonListView = (ListView) v.findViewById(R.id.lst_search_result_talent_persons);
        mRelationPersonListView.setOnScrollListener(SearchResultFrame.this);
        mRelationPersonListView.setOnItemClickListener(this);
        mRelationPersonListView.setOnItemLongClickListener(this);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Collects every label so setTalentSkinColor can recolor them together for the
                // white skin.
                List<TextView> txvList = new ArrayList<TextView>();
                View infoView = inflate(getContext(), R.layout.parts_search_result_talent_detail, null);
                final TextView txvName = (TextView) infoView.findViewById(R.id.txt_search_result_talent_name);
                txvName.setText(ti.getName());
                txvList.add(txvName);

                final ImageView face = (ImageView) infoView.findViewById(R.id.img_search_result_talent_thumbnail);
                // The thumbnail loads asynchronously; both a missing bitmap and a failure fall
                // back to the placeholder image.
                searchDao.fillThumbnail(ti, new HandlerCallback<TalentInterface>() {

                    @Override
                    public void onSuccess(final TalentInterface talent, final Handler handler) {
                        Bitmap thumbnail = talent.getThumbnail();
                        if (thumbnail != null) {
                            face.setImageBitmap(thumbnail);
                        } else {
                            face.setImageResource(R.drawable.talent_photo_placefolder);
                        }
                    }

                    @Override
                    public void onFailure(final Throwable e, final Handler handler) {
                        face.setImageResource(R.drawable.talent_photo_placefolder);
                    }
                });

                TextView txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_sex);
                TextView txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_sex_title);
                txv_d.setText(ti.getSex());
                txvList.add(txv_d);
                txvList.add(txv_t);
                txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_birthday);
                txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_birthday_title);
                txv_d.setText(ti.getBirthday());
                txvList.add(txv_d);
                txvList.add(txv_t);
                txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_bloodType);
                txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_bloodType_title);
                txv_d.setText(ti.getBloodType());
                txvList.add(txv_d);
                txvList.add(txv_t);
                txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_hometown);
                txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_hometown_title);
                txv_d.setText(ti.getHometown());
                txvList.add(txv_d);
                txvList.add(txv_t);
                txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_skill);
                txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_skill_title);
                txv_d.setText(ti.getSpecialSkill());
                txvList.add(txv_d);
                txvList.add(txv_t);
                txv_d = (TextView) infoView.findViewById(R.id.txt_search_result_talent_hobby);
                txv_t = (TextView) infoView.findViewById(R.id.txt_search_result_talent_hobby_title);
                txv_d.setText(ti.getHobby());
                txvList.add(txv_d);
                txvList.add(txv_t);

                TextView txv_title = (TextView) infoView.findViewById(R.id.txt_search_result_talent_persons);
                txvList.add(txv_title);

                // The favorite popup by long press on the name is offered only when ProgramManager
                // reports no STB.
                if (!ProgramManager.getSharedInstance().isStbCheck()) {
                    txvName.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View arg0) {
                            popupFavorite(txvName, (int) txvName.getX(), (int) txvName.getY(), ti);
                            return false;
                        }
                    });
                }
                mRelationPersonAdapter = new SearchRelationPersonResultAdapter(getContext(), R.layout.parts_search_result_persons_item,
                        new Persons());
                // The header is added before setAdapter; replacing the adapter later keeps the
                // header in place.
                mRelationPersonListView.addHeaderView(infoView);
                mRelationPersonListView.setAdapter(mRelationPersonAdapter);

                if (mOrientation == 0) {
                    mRelationPersonListView.setOnTouchListener(new HorizontalFlingRecognizer() {
                        @Override
                        public boolean onFling(final boolean direction) {
                            return handleFling(!direction);
                        }
                    });
                }
                setTalentSkinColor(txvList, face);
            }
        });

        // Asks for the first 100 related persons. An empty result or a failure leaves the list
        // with only the profile header and keeps the "persons" title hidden.
        searchDao.getRelationPersons(ti, 0, 100, new HandlerCallback<PersonsInterface>() {
            @Override
            public void onSuccess(final PersonsInterface persons, final Handler handler) {
                if (persons.size() != 0) {
                    mRelationPersonAdapter = new SearchRelationPersonResultAdapter(getContext(), R.layout.parts_search_result_persons_item,
                            persons);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRelationPersonListView.setAdapter(mRelationPersonAdapter);
                            getRelationPersonThumbnail();
                            // Sizes the list to the height of all its rows before it is made
                            // visible.
                            ViewUtility.setListViewHeightBasedOnChildren(mRelationPersonListView);
                            mRelationPersonListView.setVisibility(View.VISIBLE);
                            v.findViewById(R.id.txt_search_result_talent_persons).setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final Throwable e, final Handler handler) {
                // nop
            }
        });
    }

    /**
     * White skin turns every collected label dark and uses the dark placeholder image; other skins
     * use the standard placeholder.
     */
    private void setTalentSkinColor(final List<TextView> txvList, final ImageView imageView) {
        if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
            if (txvList != null) {
                for (TextView textView : txvList) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.blackColor));
                }
            }
            imageView.setImageResource(R.drawable.talent_photo_placefolder_b);
        } else {
            imageView.setImageResource(R.drawable.talent_photo_placefolder);
        }
    }

    /**
     * Starts the broadcast search from the first page. Without a STB the broadcast page is removed
     * instead and no query runs. The method can run again after a sort change, so each list
     * decoration is reset first: the end margin is removed (or inflated once), a new progress
     * footer is added, and the count header is removed before being added again, so only one copy
     * exists.
     */
    private void updateBroadcastView() {
        SearchDao searchDao = SearchDao.INSTANCE;
        SearchSortType.CODE orderCode = searchDao.getBoradcastDefaultOrder();
        Serializable searchCondition = searchDao.getSearchCondition();
        if (searchDao.isConnectDeviceTypeSTB()) {
            mBroadcastView.setTag(getContext().getString(R.string.search_type_broadcast));
        } else {
            mBroadcastView.setTag(getContext().getString(R.string.search_type_broadcast_stick));
            if (mViewFlipper != null) {
                mViewFlipper.removeView(mBroadcastView);
                return;
            }
        }

        if (mBroadcastLastMargin != null) {
            mBroadcastListView.removeFooterView(mBroadcastLastMargin);
        } else {
            mBroadcastLastMargin = inflate(getContext(), R.layout.parts_list_broadcast_last_margin, null);
        }
        mBroadcastProgressBar = inflate(getContext(), R.layout.parts_search_result_progressbar, null);
        mBroadcastListView.addFooterView(mBroadcastProgressBar);
        mBroadcastAdapter = new SearchProgramsListAdapter(getContext(), R.layout.parts_list_broadcast, new Programs(), mSchedules);
        mBroadcastListView.removeHeaderView(mBroadcastTopCount);
        mBroadcastListView.addHeaderView(mBroadcastTopCount, null, false);
        mBroadcastListView.setAdapter(mBroadcastAdapter);

        // The progress layout is visible only on the first load or after a sort change. It hides
        // on the first answer, and the list reappears only if the total count is non-zero.
        HandlerCallback<ProgramsInterface> callback = new HandlerCallback<ProgramsInterface>() {
            @Override
            public void onSuccess(final ProgramsInterface programs, final int orderCount, final Handler handler) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.lay_search_result_broadcast_progress);
                if (layout.getVisibility() == VISIBLE) {
                    layout.setVisibility(INVISIBLE);
                    if (orderCount != 0) {
                        mBroadcastListView.setVisibility(VISIBLE);
                    }
                }
                updateBroadcastView(programs, orderCount);
                deleteProgress();
            }

            @Override
            public void onFailure(final Throwable e, final Handler handler) {
                error(e);
                deleteProgress();
            }
        };

        // Every condition type asks for programs 0 to 99, and the next page will start at 100.
        // Genre searches use mSubGenres, which onLoad limits to the selected genre.
        if (searchCondition instanceof SearchHistoryInterface) {
            SearchHistoryInterface searchHistory = (SearchHistoryInterface) searchCondition;
            searchDao.findPrograms(searchHistory.getSearchHistory(), searchHistory.getJapaneseSyllabary(), orderCode, 0,
                    100, callback);
            mBroadcastOffset = 100;
        } else if (searchCondition instanceof TalentInterface) {
            TalentInterface talentInterface = (TalentInterface) searchCondition;
            searchDao.findPrograms(talentInterface.getTalentId(), orderCode, 0, 100, callback);
            mBroadcastOffset = 100;
        } else if (searchCondition instanceof PersonInterface) {
            PersonInterface personInterface = (PersonInterface) searchCondition;
            searchDao.findPrograms(personInterface.getTalentId(), orderCode, 0, 100, callback);
            mBroadcastOffset = 100;
        } else if (searchCondition instanceof GenreInterface) {
            searchDao.findPrograms(mSubGenres, orderCode, 0, 100, callback);
            mBroadcastOffset = 100;
        } else {
            error("illegal parameter coming %s", searchCondition);
        }
    }

    /**
     * Requests the next 100 broadcast programs after a scroll to the bottom and advances the
     * offset at once. After the first load the offset is 100: this request covers 100 to 199, and
     * the offset becomes 200 before the answer arrives. onScroll has already set
     * mBroadcasterSearchFlag, so only one page request is ever in flight.
     */
    private void researchBroadcastView() {
        SearchDao searchDao = SearchDao.INSTANCE;
        Serializable searchCondition = searchDao.getSearchCondition();
        SearchSortType.CODE orderCode = searchDao.getBoradcastDefaultOrder();
        HandlerCallback<ProgramsInterface> callback = new HandlerCallback<ProgramsInterface>() {
            @Override
            public void onSuccess(final ProgramsInterface programsInterface, final int orderCount, final Handler handler) {

                if (programsInterface != null) {
                    mBroadcastAdapter.addAll(programsInterface);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getBroadcastThumbnail();
                        }
                    });
                    // A batch of fewer than 100 is the last page, so paging stops and the progress
                    // footer gives way to the end margin. A full batch clears the flag so the next
                    // scroll to the bottom loads more.
                    if (programsInterface.size() < 100) {
                        mBroadcasterSearchFlag = true;
                        try {
                            mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                            mBroadcastListView.addFooterView(mBroadcastLastMargin, null, false);
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mBroadcasterSearchFlag = false;
                    }
                } else {
                    mBroadcasterSearchFlag = true;

                    try {
                        mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                        mBroadcastListView.addFooterView(mBroadcastLastMargin, null, false);
                        if (0 == mBroadcastAdapter.getCount()) {
                            findViewById(R.id.txt_no_search_result_broadcast_keyword);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed page also ends paging, so the list does not keep retrying on every scroll
            // to the bottom.
            @Override
            public void onFailure(final Throwable e, final Handler handler) {
                mBroadcasterSearchFlag = true;
                try {
                    mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                    mBroadcastListView.addFooterView(mBroadcastLastMargin, null, false);
                } catch (ClassCastException ce) {
                    ce.printStackTrace();
                }
                error(e);
            }
        };

        if (searchCondition instanceof SearchHistoryInterface) {
            SearchHistoryInterface searchHistory = (SearchHistoryInterface) searchCondition;
            searchDao.findPrograms(searchHistory.getSearchHistory(), searchHistory.getJapaneseSyllabary(), orderCode, mBroadcastOffset,
                    100, callback);
            mBroadcastOffset += 100;
        } else if (searchCondition instanceof TalentInterface) {
            TalentInterface talentInterface = (TalentInterface) searchCondition;
            searchDao.findPrograms(talentInterface.getTalentId(), orderCode, mBroadcastOffset, 100,
                    callback);
            mBroadcastOffset += 100;
        } else if (searchCondition instanceof PersonInterface) {
            PersonInterface personInterface = (PersonInterface) searchCondition;
            searchDao.findPrograms(personInterface.getTalentId(), orderCode, mBroadcastOffset, 100,
                    callback);
            mBroadcastOffset += 100;
        } else if (searchCondition instanceof GenreInterface) {
            searchDao.findPrograms(mSubGenres, orderCode, mBroadcastOffset, 100, callback);
            mBroadcastOffset += 100;
        } else {
            error("illegal parameter coming %s", searchCondition);
        }
    }

    /**
     * Shows the first page of broadcast results. The list listeners are attached only now that
     * real data exists. An empty or null page shows the "no result" state. orderCount is the total
     * number of matches and fills the "件" count header, while the adapter holds only this page.
     */
    private void updateBroadcastView(final ProgramsInterface programs, final int orderCount) {
        mBroadcastListView.setOnItemClickListener(this);
        mBroadcastListView.setOnScrollListener(this);
        mBroadcastListView.setOnItemLongClickListener(this);
        if (null == programs || programs.size() == 0) {
            noBroadcast();
        }

        if (null != programs) {
            if (mShowView == mBroadcastView) {
                mBroadcastMenu.setVisibility(programs.size() > 0 ? VISIBLE : INVISIBLE);
            }
            ((TextView) mBroadcastTopCount.findViewById(R.id.txt_search_result_broadcast_TopCount)).setText(orderCount + "件");
            if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
                ((TextView) findViewById(R.id.txt_search_result_broadcast_TopCount)).setTextColor(getContext().getResources().getColor(
                        R.color.blackColor));
            }

            SearchDao searchDao = SearchDao.INSTANCE;

            mBroadcastAdapter = new SearchProgramsListAdapter(getContext(), R.layout.parts_list_broadcast, programs, mSchedules);

            mBroadcastListView.setAdapter(mBroadcastAdapter);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getBroadcastThumbnail();
                }
            });

            // Returning from a detail screen jumps back to the row saved before leaving.
            if (isReturnedFromDetail()) {
                mBroadcastListView.setSelectionFromTop(searchDao.getListPosition(), 0);
            }

            // A page of 1 to 99 programs is the whole result, so paging ends with the end margin.
            // A full page of 100 leaves mBroadcasterSearchFlag false, so reaching the bottom
            // fetches the next page.
            if (programs.size() != 0 && programs.size() < 100) {
                mBroadcasterSearchFlag = true;
                try {
                    mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                    mBroadcastListView.addFooterView(mBroadcastLastMargin, null, false);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (mShowView == mBroadcastView && programs.size() != 0) {
                    mBroadcastMenu.setVisibility(VISIBLE);
                }
            } else {
                mBroadcasterSearchFlag = false;
            }

        } else {
            try {
                mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                mBroadcastListView.addFooterView(mBroadcastLastMargin, null, false);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Starts, or restarts, the DLNA search behind the local or home-network page. Without a STB
     * the page is removed instead. A new search runs only when there is no handle yet, or when the
     * genre, keyword or phonetic differs from the one last searched. The first run builds the
     * adapter, progress footer and count header; later runs stop the old handle, which also
     * cancels its timer.
     */
    private void updateRecordingView(final View targetView) {
        SearchDao searchDao = SearchDao.INSTANCE;
        if (false == searchDao.isConnectDeviceTypeSTB() && mViewFlipper != null) {
            mViewFlipper.removeView(targetView);
            return;
        }

        mLocalListView.setOnItemClickListener(this);
        mRemoteListView.setOnItemClickListener(this);

        // The frame registers itself as SearchDao's listener once; destroyView unregisters it.
        if (mListener == null) {
            mListener = this;
            searchDao.setSearchListener(mListener);
        }

        Serializable serializable = searchDao.getSearchCondition();

        GenreInterface genre = null;
        if (serializable instanceof GenreInterface) {
            genre = (GenreInterface) serializable;
        }
        Keyword keyword = new Keyword(serializable);

        if (targetView == mLocalView) {
            if (mRecHandle == null || !equals(mRecGenre, genre) || !Strings.equals(mRecKeyword, keyword.getKeyword())
                    || !Strings.equals(mRecPhonetic, keyword.getPhonetic())) {
                mRecGenre = genre;
                mRecKeyword = keyword.getKeyword();
                mRecPhonetic = keyword.getPhonetic();

                if (mRecHandle == null) {
                    mLocalAdapter = new SearchResultRecordListAdapter(getContext(), R.layout.parts_list_recording, new DlnaRecordings(null));
                    mLocalListView.addFooterView(mRecordProgressBar);
                    mLocalListView.removeHeaderView(mLocalRecodeTopCount);
                    mLocalListView.addHeaderView(mLocalRecodeTopCount, null, false);
                    mLocalListView.setAdapter(mLocalAdapter);
                } else {
                    stopSearchDlna(mRecHandle);
                }
                mRecHandle = searchDao.startSearchRecordings(mRecGenre, mRecKeyword, mRecPhonetic);
                startRecordListTimer();
                mDisplayRecordListWarningMessageFlag = false;
            }
        } else if (targetView == mRemoteView) {
            if (mRemoteHandle == null || !equals(mRemoteGenre, genre) || !Strings.equals(mRemoteKeyword, keyword.getKeyword())
                    || !Strings.equals(mRemotePhonetic, keyword.getPhonetic())) {
                mRemoteGenre = genre;
                mRemoteKeyword = keyword.getKeyword();
                mRemotePhonetic = keyword.getPhonetic();
                if (mRemoteHandle == null) {
                    mRemoteAdapter = new SearchResultRecordListAdapter(getContext(), R.layout.parts_list_recording, new DlnaRecordings(null));
                    mRemoteListView.addFooterView(mHomeNetworkProgressBar);
                    mRemoteListView.removeHeaderView(mDlnaTopCount);
                    mRemoteListView.addHeaderView(mDlnaTopCount, null, false);
                    mRemoteListView.setAdapter(mRemoteAdapter);
                } else {
                    stopSearchDlna(mRemoteHandle);
                }
                mRemoteHandle = searchDao.startSearchHomeNetwork(mRemoteGenre, mRemoteKeyword, mRemotePhonetic);
                startHomeNetworkTimer();
                mDisplayHomeNetworkWarningMessageFlag = false;
            }
        }
    }

    /**
     * Restarts the one-shot local-search timeout. It fires on the Timer's own thread after
     * sDlnaTimeOut seconds: with the local page in front it warns at once, otherwise it sets
     * mRecordListTimeoutFlag for onDisplayChanged. Each new batch of results calls this again, so
     * the 10 seconds count from the last batch.
     */
    private void startRecordListTimer() {
        stopRecordListTimer();

        if (mRecordListTimer == null) {
            mRecordListTimer = new Timer();
            mRecordListTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mShowView == mLocalView) {
                        displayRecordListWarningMessage();
                    } else {
                        mRecordListTimeoutFlag = true;
                    }
                }
            }, TimeUnit.SECONDS.toMillis(sDlnaTimeOut));
        }
    }

    private void stopRecordListTimer() {
        if (mRecordListTimer != null) {
            mRecordListTimer.cancel();
        }
        mRecordListTimer = null;
    }

    /**
     * Home-network counterpart of startRecordListTimer, keyed to mRemoteView and
     * mHomeNetworkTimeoutFlag.
     */
    private void startHomeNetworkTimer() {
        stopHomeNetworkTimer();

        if (mHomeNetworkTimer == null) {
            mHomeNetworkTimer = new Timer();
            mHomeNetworkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mShowView == mRemoteView) {
                        displayHomeNetworkWarningMessage();
                    } else {
                        mHomeNetworkTimeoutFlag = true;
                    }
                }
            }, TimeUnit.SECONDS.toMillis(sDlnaTimeOut));
        }
    }

    private void stopHomeNetworkTimer() {
        if (mHomeNetworkTimer != null) {
            mHomeNetworkTimer.cancel();
        }
        mHomeNetworkTimer = null;
    }

    /**
     * Shows the timeout toast on the UI thread at most once per search; updateRecordingView clears
     * the flag when a new search starts.
     */
    private void displayRecordListWarningMessage() {
        if (mDisplayRecordListWarningMessageFlag == false) {
            mDisplayRecordListWarningMessageFlag = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    Toast.makeText(context, context.getResources().getString(R.string.search_dlna_timeout), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void displayHomeNetworkWarningMessage() {
        if (mDisplayHomeNetworkWarningMessageFlag == false) {
            mDisplayHomeNetworkWarningMessageFlag = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    Toast.makeText(context, context.getResources().getString(R.string.search_dlna_timeout), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Null-safe genre comparison by genre id and sub-genre id. Two nulls are equal and one null is
     * not, so switching between a keyword search (null genre) and a genre search counts as a
     * change.
     */
    private boolean equals(final GenreInterface gi1, final GenreInterface gi2) {
        if (gi1 == null) {
            if (gi2 != null) {
                return false;
            }
        } else if (gi2 != null) {
            if (gi1.getGenreId() != gi2.getGenreId() || gi1.getSubGenreId() != gi2.getSubGenreId()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void enterSearching(final Object handle) {
        // Do nothing
    }

    /**
     * Runs on the UI thread when a DLNA search ends. The local search finishing starts the
     * home-network search, so the two run one after the other. An end with items enables the sort
     * menu; an end without items marks the search complete and shows the "no recordings" message.
     * Both paths swap the progress footer for the end margin and stop the timeout timer.
     */
    @Override
    public void leaveSearching(final Object handle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handle == null) {

                } else if (handle.equals(mRecHandle)) {
                    if (null != mLocalAdapter && 0 != mLocalAdapter.getCount()) {
                        mLocalCompleteFlg = true;
                        if (mShowView == mLocalView) {
                            mLocalMenu.setVisibility(VISIBLE);
                        }
                    }
                    mLocalListView.removeFooterView(mRecordProgressBar);
                    mLocalListView.addFooterView(mBroadcastLastMargin, null, false);
                    if ((mLocalAdapter != null) && (mLocalAdapter.getCount() == 0)) {
                        mLocalCompleteFlg = true;
                        noLocal();
                    }
                    updateRecordingView(mRemoteView);
                    stopRecordListTimer();
                } else if (handle.equals(mRemoteHandle)) {
                    if (null != mRemoteAdapter && 0 != mRemoteAdapter.getCount()) {
                        mRemoteCompleteFlg = true;
                        if (mShowView == mRemoteView) {
                            mRemoteMenu.setVisibility(VISIBLE);
                        }
                    }
                    mRemoteListView.removeFooterView(mHomeNetworkProgressBar);
                    mRemoteListView.addFooterView(mBroadcastLastMargin, null, false);
                    if ((mRemoteAdapter != null) && (mRemoteAdapter.getCount() == 0)) {
                        mRemoteCompleteFlg = true;
                        noRemote();
                    }
                    stopHomeNetworkTimer();
                }
            }
        });
    }

    /**
     * Loads the search page for a web site. The URI is built from the stored condition (a keyword
     * takes precedence over a genre), the site's current sort key, the layout orientation and the
     * parental rate. No URI, for example with a history condition whose keyword is empty, means
     * nothing is loaded. SearchDao's user-agent suffix is appended to the WebView's current user
     * agent.
     */
    private void updateWebView(final WebView webView) {
        HtmlApiInformationInterface webSearchSite = mWebViewMap.get(webView);
        if (webSearchSite != null) {
            String uri = null;
            SearchDao searchDao = SearchDao.INSTANCE;
            Serializable serializable = searchDao.getSearchCondition();
            Keyword keyword = new Keyword(serializable);
            String strSort = null;
            if (mWebViewSortMap.get(webView) != null) {
                strSort = mWebViewSortMap.get(webView).toString();
            }
            if (keyword.isValid()) {
                uri = searchDao.getSearchUri(webSearchSite, keyword.getKeyword(), keyword.getPhonetic(), strSort, mLayoutOrientation, mRate);
            } else if (serializable instanceof GenreInterface) {
                uri = searchDao.getSearchUri(webSearchSite, (GenreInterface) serializable, strSort, mLayoutOrientation, mRate);
            }
            if (uri != null) {
                final String userAgent = searchDao.getUserAgentString();
                final String finalUri = uri;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String oldUa = webView.getSettings().getUserAgentString();
                        String newUa = oldUa + userAgent;
                        webView.getSettings().setUserAgentString(newUa);
                        webView.loadUrl(finalUri);
                    }
                });
            }
        }
    }

    /**
     * Saves a new sort key for a web page, updates its sort icon and reloads the page with that
     * key. The sort button is found through the WebView's parent frame. Here the user agent is set
     * to SearchDao's string on its own, not appended.
     */
    private void sortWebView(final WebView webView, final int sort) {
        HtmlApiInformationInterface webSearchSite = mWebViewMap.get(webView);
        if (webSearchSite != null) {
            String uri = null;
            mWebViewSortMap.put(webView, sort);
            Map<Integer, String> sortsTrings = webSearchSite.getSortStrings();
            Button button = (Button) ((View) webView.getParent()).findViewById(R.id.btn_search_result_menu);
            String orderName = sortsTrings.get(sort);
            int sort_number = -1;
            switch (orderName) {
            case "人気順":
                sort_number = 0;
                break;
            case "再生回数":
                sort_number = 1;
                break;
            case "投稿日":
                sort_number = 2;
                break;
            case "新着順":
                sort_number = 3;
                break;
            }
            switch (sort_number) {
            case 0:
                button.setBackgroundResource(R.drawable.bt_menu_sort_a_up);
                break;
            case 1:
                button.setBackgroundResource(R.drawable.bt_menu_sort_e_up);
                break;
            case 2:
                button.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                break;
            case 3:
                button.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                break;
            }
            SearchDao searchDao = SearchDao.INSTANCE;
            Serializable serializable = searchDao.getSearchCondition();
            Keyword keyword = new Keyword(serializable);
            if (keyword.isValid()) {
                uri = searchDao.getSearchUri(webSearchSite, keyword.getKeyword(), keyword.getPhonetic(), Integer.toString(sort),
                        mLayoutOrientation, mRate);
            } else if (serializable instanceof GenreInterface) {
                uri = searchDao.getSearchUri(webSearchSite, (GenreInterface) serializable, Integer.toString(sort), mLayoutOrientation, mRate);
            }
            if (uri != null) {
                final String userAgent = searchDao.getUserAgentString();
                final String finalUri = uri;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.getSettings().setUserAgentString(userAgent);
                        webView.loadUrl(finalUri);
                    }
                });
            }
        }
    }

    @Override
    public void onFound(final Object handle, final DlnaRecordingsInterface recordings) {
        // play nothing
    }

    /**
     * Adds a batch of local recordings. Batches are dropped before the adapter exists, when empty,
     * or when they belong to an older search handle. Each accepted batch restarts the timeout. On
     * the UI thread the batch goes into mLocalRecordings (kept for in-memory re-sorting) and the
     * adapter, and the count header shows the running total; with batches of 5 and 3 it reads 5件
     * and then 8件.
     */
    @Override
    public void onFoundRecordings(final Object handle, final DlnaRecordingsInterface recordings) {
        if ((mLocalAdapter == null) || (recordings == null) || (recordings.size() == 0))
            return;
        if (handle.equals(mRecHandle)) {
            startRecordListTimer();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout layout = (LinearLayout) findViewById(R.id.lay_search_result_recordings_progress);
                    if (layout.getVisibility() == VISIBLE) {
                        layout.setVisibility(INVISIBLE);
                        mLocalListView.setVisibility(VISIBLE);
                    }
                    mLocalRecordings.addAll(recordings);
                    ((TextView) mLocalRecodeTopCount.findViewById(R.id.txt_search_result_recordings_TopCount)).setText(mLocalRecordings.size()
                            + "件");
                    if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
                        ((TextView) findViewById(R.id.txt_search_result_recordings_TopCount)).setTextColor(getContext().getResources()
                                .getColor(R.color.blackColor));
                    }
                    mLocalAdapter.addAll(recordings);
                    // The saved position is re-applied after every batch, so a row beyond the
                    // first batch is reached once enough rows exist. It stops once the user has
                    // scrolled to the bottom.
                    int listPosition = SearchDao.INSTANCE.getListPosition();
                    if (!mLocalListScrollFlag) {
                        mLocalListView.setSelection(listPosition);
                    }
                }
            });
        }
    }

    /**
     * Home-network counterpart of onFoundRecordings, using mRemoteHandle, mRemoteRecordings,
     * mRemoteAdapter and mRemoteListFlg.
     */
    @Override
    public void onFoundHomeNetWork(final Object handle, final DlnaRecordingsInterface recordings) {
        if ((mRemoteAdapter == null) || (recordings == null) || (recordings.size() == 0))
            return;
        if (handle.equals(mRemoteHandle)) {
            startHomeNetworkTimer();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout layout = (LinearLayout) findViewById(R.id.lay_search_result_dlna_progress);
                    if (layout.getVisibility() == VISIBLE) {
                        layout.setVisibility(INVISIBLE);
                        mRemoteListView.setVisibility(VISIBLE);
                    }
                    mRemoteRecordings.addAll(recordings);
                    ((TextView) mDlnaTopCount.findViewById(R.id.txt_search_result_dlna_TopCount)).setText(mRemoteRecordings.size() + "件");
                    if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
                        ((TextView) findViewById(R.id.txt_search_result_dlna_TopCount)).setTextColor(getContext().getResources().getColor(
                                R.color.blackColor));
                    }
                    mRemoteAdapter.addAll(recordings);
                    int listPosition = SearchDao.INSTANCE.getListPosition();
                    if (!mRemoteListFlg) {
                        mRemoteListView.setSelection(listPosition);
                    }
                }
            });
        }
    }

    /**
     * Stops one of this frame's DLNA searches. A null or unknown handle does nothing. The field is
     * cleared before SearchDao is told, so late callbacks with that handle no longer match and are
     * ignored. Both search kinds are stopped through stopSearchRecordings.
     */
    public void stopSearchDlna(final Object handle) {
        if (handle == null) {
            return;
        } else if (handle.equals(mRecHandle)) {
            mRecHandle = null;
            stopRecordListTimer();
        } else if (handle.equals(mRemoteHandle)) {
            mRemoteHandle = null;
            stopHomeNetworkTimer();
        } else {
            return;
        }

        SearchDao searchDao = SearchDao.INSTANCE;
        searchDao.stopSearchRecordings(handle);
    }

    /**
     * Remote-control keys are routed on the UI thread: to the keyword field if it has focus,
     * otherwise to the WebView of the front page if that is a web page.
     */
    @Override
    public void deleteKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyword.isFocused()) {
                    mKeyword.dispatchKeyEvent(event);
                } else {
                    if (isFrontWebView()) {
                        WebView webView = mWebViewMatingMap.get(mShowView);
                        if (webView != null)
                            webView.dispatchKeyEvent(event);
                    }
                }
            }
        });
    }

    /**
     * In the keyword field, Enter hides the soft keyboard and searches when the trimmed text is
     * not empty.
     */
    @Override
    public void enterKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyword.isFocused()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(mKeyword.getWindowToken(), 0);
                    if (null != mKeyword.getText() && mKeyword.getText().toString().trim().length() > 0) {
                        onExecute();
                    }
                } else {
                    if (isFrontWebView()) {
                        WebView webView = mWebViewMatingMap.get(mShowView);
                        if (webView != null)
                            webView.dispatchKeyEvent(event);
                    }
                }
            }
        });
    }

    /**
     * A new ACTION_DOWN event with the same key code is dispatched, not the received event;
     * rightKey does the same.
     */
    @Override
    public void leftKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyword.isFocused()) {
                    mKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
                } else {
                    if (isFrontWebView()) {
                        WebView webView = mWebViewMatingMap.get(mShowView);
                        if (webView != null)
                            webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
                    }
                }
            }
        });
    }

    @Override
    public void rightKey(final KeyEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyword.isFocused()) {
                    mKeyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
                } else {
                    if (isFrontWebView()) {
                        WebView webView = mWebViewMatingMap.get(mShowView);
                        if (webView != null)
                            webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()));
                    }
                }
            }
        });
    }

    /**
     * The digit is always inserted into the keyword field, whatever has focus.
     */
    @Override
    public void numberKey(final int number) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewUtility.insertEditTextString(mKeyword, Integer.toString(number));
            }
        });
    }

    /**
     * Returns true when this frame consumed Back: either the suggestion area was open and is now
     * closed, or the front WebView went back one page. It blocks on a latch until the posted UI
     * check has run, so it must not be called on mHandler's thread, or the await never returns.
     */
    @Override
    public boolean backKey() {
        final CountDownLatch latch = new CountDownLatch(1);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (findViewById(R.id.lay_SuggestArea).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.lay_SuggestArea).setVisibility(View.INVISIBLE);
                    mSuggestFlg = true;
                } else {
                    mSuggestFlg = false;
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!mSuggestFlg) {
            backKeyWebView();
        }

        return mSuggestFlg;
    }

    /**
     * Goes back in the front WebView's history when possible and sets mSuggestFlg to true so
     * backKey reports Back as consumed. It waits on the UI thread the same way backKey does.
     */
    private void backKeyWebView() {
        if (isFrontWebView()) {
            final WebView webView = mWebViewMatingMap.get(mShowView);
            if (webView != null) {
                final CountDownLatch latch = new CountDownLatch(1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            mSuggestFlg = true;
                        }
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Every page other than the four fixed ones counts as a web page, including a null mShowView;
     * callers then get null from the maps and check for it.
     */
    private boolean isFrontWebView() {
        return (mShowView != mTalentView && mShowView != mBroadcastView && mShowView != mLocalView && mShowView != mRemoteView);
    }

    /**
     * Clicks from the horizontal tab list switch pages. Other clicks are told apart by the id of
     * the clicked row or child view. For the recording rows, position 0 is the count header, so
     * the adapter index is position minus 1. Parental-rated items open the unlock screen before
     * anything else happens.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (parent.getId() == R.id.lst_search_result_type) {
            selectHorizontalGroupView(position);
        } else {
            SearchDao searchDao = SearchDao.INSTANCE;
            DlnaRecordingInterface dlnaRecordingInterface;
            switch (view.getId()) {
            case R.id.img_search_result_persons_item_thumbnail:
                PersonInterface dlg_personInterface = (PersonInterface) mRelationPersonListView.getItemAtPosition(position);
                if (dlg_personInterface.getThumbnail() != null)
                    callContent(ScreenIdType.CODE.POPUP_PICTURE_SHOW, new PopPictureZoomCreateData(dlg_personInterface.getThumbnail()));
                break;
            case R.id.btn_ItemFolderNext:
                if (mShowView == mLocalView) {
                    dlnaRecordingInterface = mLocalAdapter.getItem(position);
                    if (dlnaRecordingInterface == null)
                        return;
                    if (dlnaRecordingInterface.isParentalRated(mRate)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        searchDao.setListPosition(mLocalListView.getFirstVisiblePosition());
                        super.changeContent(ScreenIdType.CODE.RECORDING_DETAIL, ScreenIdType.CODE.NOT_LINK, new RecordDetailCreateData(
                                dlnaRecordingInterface));
                    }

                } else if (mShowView == mRemoteView) {
                    dlnaRecordingInterface = mRemoteAdapter.getItem(position);
                    if (dlnaRecordingInterface == null)
                        return;
                    if (dlnaRecordingInterface.isParentalRated(mRate)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        searchDao.setListPosition(mRemoteListView.getFirstVisiblePosition());
                        super.changeContent(ScreenIdType.CODE.RECORDING_DETAIL, ScreenIdType.CODE.NOT_LINK, new RecordDetailCreateData(
                                dlnaRecordingInterface));
                    }
                }
                break;
            case R.id.btn_ProgramDetail:
                mTouchProgram = (ProgramInterface) mBroadcastListView.getItemAtPosition(position + 1);
                if (checkParental(mTouchProgram)) {
                    callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                } else {
                    callContent(ScreenIdType.CODE.PROGRAM_DETAIL, new ProgramDetailUICreateData(mTouchProgram));
                }
                break;
            case R.id.lay_ItemProgram:
                if (mShowView == mLocalView) {
                    if (position == 0)
                        return;
                    dlnaRecordingInterface = mLocalAdapter.getItem(position - 1);
                    if (dlnaRecordingInterface == null)
                        return;
                    if (dlnaRecordingInterface.isParentalRated(mRate)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        // With another renderer chosen as player, the player screen takes over and
                        // the list position is saved for the return; with the own player, playback
                        // is started directly.
                        if (isDmrOtherDevice()) {
                            searchDao.setListPosition(mLocalListView.getFirstVisiblePosition());
                            callContent(ScreenIdType.CODE.RECORD_PLAYR, new RecordPlayrCreateData(dlnaRecordingInterface));
                        } else {
                            requestContentsStart(dlnaRecordingInterface);
                        }
                    }
                } else if (mShowView == mRemoteView) {
                    if (position == 0)
                        return;
                    dlnaRecordingInterface = mRemoteAdapter.getItem(position - 1);
                    if (dlnaRecordingInterface == null)
                        return;
                    if (dlnaRecordingInterface.isParentalRated(mRate)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        if (isDmrOtherDevice()) {
                            searchDao.setListPosition(mRemoteListView.getFirstVisiblePosition());
                            callContent(ScreenIdType.CODE.RECORD_PLAYR, new RecordPlayrCreateData(dlnaRecordingInterface));
                        } else {
                            requestContentsStart(dlnaRecordingInterface);
                        }
                    }
                }
                break;
            // With a STB, a tap on program info opens the details. Otherwise only a program on air
            // now opens channel selection, measured against the corrected clock: start no later
            // than now and end after now. For 20:00 to 21:00, a tap at 20:30 opens it and a tap at
            // 21:00 does nothing.
            case R.id.lay_ItemProgramInfo:
                if (searchDao.isConnectDeviceTypeSTB()) {
                    mTouchProgram = (ProgramInterface) mBroadcastListView.getItemAtPosition(position + 1);
                    if (checkParental(mTouchProgram)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        callContent(ScreenIdType.CODE.PROGRAM_DETAIL, new ProgramDetailUICreateData(mTouchProgram));
                    }
                    return;
                }

                // タッチした番組を見る
                ProgramInterface buf = (ProgramInterface) mBroadcastListView.getItemAtPosition(position + 1);
                Date compareDate = NictDifferenceTime.getInstance(getContext()).getCorrectionTime();
                if (0 >= buf.getBroadcastingDate().compareTo(compareDate) && 0 < buf.getBroadcastingEndDate().compareTo(compareDate)) {
                    mTouchProgram = buf;
                    if (checkParental(mTouchProgram)) {
                        callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
                    } else {
                        callContent(ScreenIdType.CODE.POPUP_SELECT_CHANNEL,
                                new PopupSelectChannelCreateData(mTouchProgram.getChannel(), mTouchProgram));
                    }
                }
                break;
            // Tapping a related person starts a new search for that person.
            case R.id.lay_PersonListArea:
                doSearch((PersonInterface) mRelationPersonListView.getItemAtPosition(position));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Long press offers "add to favorites" for related persons and broadcast programs, but never
     * with a STB and never on the header row at position 0, which is why the adapter index is
     * position minus 1. Parental-rated programs get no popup. It always returns false.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            return false;
        }

        if (parent.equals(mRelationPersonListView)) {
            if (position == 0)
                return false;
            PersonInterface person = mRelationPersonAdapter.getItem(position - 1);
            popupFavorite(view, (int) view.getX(), (int) view.getY(), person);
        } else if (parent.equals(mBroadcastListView)) {
            if (position == 0)
                return false;
            ProgramInterface program = mBroadcastAdapter.getItem(position - 1);

            if (!checkParental(program)) {
                popupFavorite(view, (int) view.getX(), (int) view.getY(), program);
            }
        }
        return false;
    }

    /**
     * The bottom is reached when the first visible row plus the number of visible rows equals the
     * total. For broadcasts this sets the busy flag before starting the next page request, so
     * repeated scroll callbacks cannot send it twice. For the recording lists it only records that
     * the user reached the bottom.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (totalItemCount == firstVisibleItem + visibleItemCount) {
            if (mShowView == mBroadcastView) {

                if (!mBroadcasterSearchFlag) {
                    mBroadcasterSearchFlag = true;
                    researchBroadcastView();
                }
            } else if (mShowView == mLocalView) {
                mLocalListScrollFlag = true;
            } else if (mShowView == mRemoteView) {
                mRemoteListFlg = true;
            }
        }
    }

    /**
     * 0 is the idle scroll state. Thumbnails for the visible rows are requested only once
     * scrolling stops, so a fling does not start a fetch for every row that passes.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState != 0) {
            mScrollFlg = true;
        } else {
            mScrollFlg = false;
            if (mShowView == mBroadcastView) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getBroadcastThumbnail();
                    }
                });
            } else if (mShowView == mTalentView) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getRelationPersonThumbnail();
                    }
                });
            }
        }
    }

    /**
     * Fills thumbnails of the visible broadcast rows. The list position minus 1 skips the count
     * header to reach the adapter index. The loop stops at the first row without a program. A
     * cached bitmap is used at once; otherwise it is fetched, and applied only if that position is
     * still within the visible range, since row views are reused.
     */
    private void getBroadcastThumbnail() {
        SearchDao searchDao = SearchDao.INSTANCE;
        for (int i = 0; i < mBroadcastListView.getChildCount(); i++) {
            final int position = mBroadcastListView.getFirstVisiblePosition() + i;

            final ImageView thum = (ImageView) mBroadcastListView.getChildAt(i).findViewById(R.id.img_ItemScheduleType);
            if (thum != null) {
                ProgramInterface program;
                try {
                    program = mBroadcastAdapter.getItem(position - 1);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                if (program == null)
                    return;
                ArrayList<Bitmap> bp = program.getThumbnail();
                if (bp != null && bp.size() > 0 && bp.get(0) != null) {
                    thum.setImageBitmap(bp.get(0));
                } else {
                    searchDao.fillThumbnail(program, new HandlerCallback<ProgramInterface>() {

                        @Override
                        public void onSuccess(final ProgramInterface program, final Handler handler) {
                            final ArrayList<Bitmap> buf = program.getThumbnail();
                            if (buf != null && buf.size() > 0) {
                                if ((mBroadcastListView.getFirstVisiblePosition() <= position)
                                        && (mBroadcastListView.getLastVisiblePosition() >= position)) {
                                    thum.setImageBitmap(buf.get(0));
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Throwable e, final Handler handler) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Same as getBroadcastThumbnail for related persons. Position 0 is the profile header and is
     * skipped. getItemAtPosition already accounts for the header, and a failed fetch shows the
     * placeholder.
     */
    private void getRelationPersonThumbnail() {
        SearchDao searchDao = SearchDao.INSTANCE;
        for (int i = 0; i < mRelationPersonListView.getChildCount(); i++) {
            final int position = mRelationPersonListView.getFirstVisiblePosition() + i;
            if (position == 0) {
                continue;
            }
            final ImageView thum = (ImageView) mRelationPersonListView.getChildAt(i).findViewById(
                    R.id.img_search_result_persons_item_thumbnail);
            PersonInterface personInterface;
            try {
                personInterface = (PersonInterface) mRelationPersonListView.getItemAtPosition(position);
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            final Bitmap bitmap = personInterface.getThumbnail();
            if (bitmap != null) {
                thum.setImageBitmap(bitmap);
            } else {
                searchDao.fillThumbnail(personInterface, new HandlerCallback<PersonInterface>() {

                    @Override
                    public void onSuccess(final PersonInterface person, final Handler handler) {
                        if (person.getThumbnail() != null) {
                            if ((mRelationPersonListView.getFirstVisiblePosition() <= position)
                                    && (mRelationPersonListView.getLastVisiblePosition() >= position)) {
                                thum.setImageBitmap(person.getThumbnail());
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Throwable e, final Handler handler) {
                        thum.setImageResource(R.drawable.bt_talent_placeholder);
                    }
                });
            }
        }
    }

    /**
     * Tears down state that outlives the view: both timers, the header's web-page flag, the
     * persons adapter and the SearchDao listener. The saved page index and list position are reset
     * to 0, so the next result screen opens on its first page at the top.
     */
    @Override
    public void destroyView() {
        stopRecordListTimer();
        stopHomeNetworkTimer();
        setHeaderSearchResultWebViewStatus(false);
        SearchDao searchDao = SearchDao.INSTANCE;
        if (mRelationPersonAdapter != null) {
            mRelationPersonAdapter.destryAdapter();
            mRelationPersonAdapter.clear();
        }
        searchDao.deleteSearchListener(mListener);
        searchDao.setDisplayIndex(0);
        searchDao.setListPosition(0);
    }

    /**
     * Uses the current mRate, which setParentalRate refreshes.
     */
    public boolean checkParental(final ProgramInterface program) {
        return program.isParentalRated(mRate);

    }

    /**
     * Re-reads the parental rate and applies it everywhere: the three list adapters redraw on the
     * UI thread, and every web page is hidden behind its progress bar and reloaded with a URI
     * built from the new rate.
     */
    public void notifyParentalUnlock() {
        setParentalRate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBroadcastAdapter != null) {
                    mBroadcastAdapter.setParentalRate();
                    mBroadcastAdapter.notifyDataSetChanged();
                }
                if (mLocalAdapter != null) {
                    mLocalAdapter.setParentalRate();
                    mLocalAdapter.notifyDataSetChanged();
                }
                if (mRemoteAdapter != null) {
                    mRemoteAdapter.setParentalRate();
                    mRemoteAdapter.notifyDataSetChanged();
                }
            }
        });

        Set<WebView> webViewSet = mWebViewMap.keySet();
        for (WebView webView : webViewSet) {
            setProgressRelease(0, webView, "");
            updateWebView(webView);
        }
    }

    /**
     * Type 0 hides the WebView behind its progress bar, and any other type reveals it. The loop
     * runs on the UI thread and changes only the target, so a WebView not in mWebViewMap is left
     * untouched.
     */
    private void setProgressRelease(final int type, final WebView target, final String mesage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<WebView> webViewSet = mWebViewMap.keySet();
                for (WebView webView : webViewSet) {

                    if (webView == target) {
                        if (type == 0) {
                            webView.setVisibility(View.INVISIBLE);
                            mWebViewProgressMap.get(webView).setVisibility(View.VISIBLE);
                        } else {
                            mWebViewProgressMap.get(webView).setVisibility(View.INVISIBLE);
                            webView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs the schedule-list request on the worker thread. On success the schedules replace the
     * empty set from onLoad and reach the broadcast adapter, and the redraw is posted to the UI
     * thread. On failure the adapter keeps the empty schedules.
     */
    private void getScheduleList() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ProgramManager.getSharedInstance().requestScheduleList((code, schedules) -> {
                    if (code != ProgramManagerResult.CODE.SUCCESS)
                        return;
                    mSchedules = schedules;
                    if (mBroadcastAdapter != null) {
                        mBroadcastAdapter.setSchedules(mSchedules);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBroadcastAdapter != null) {
                                mBroadcastAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }, ScheduleListType.CODE.ALL);
            }
        });
    }

    /**
     * Any player setting other than "PLAYBACK_OWN_PLAYER" counts as another renderer; a settings
     * failure counts as the own player.
     */
    private boolean isDmrOtherDevice() {
        boolean result = false;
        try {
            String playerTypeSetting = ConfigManager.getInstance().getSettingDBAccess()
                    .getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            if (!playerTypeSetting.equals("PLAYBACK_OWN_PLAYER")) {
                result = true;
            }
        } catch (StbRemoteException e) {
            result = false;
        }
        return result;
    }

    /**
     * Asks ProgramManager to play the recording with the configured player. A non-success code or
     * a settings failure shows the playback-error popup. It returns false for the own player or on
     * failure.
     */
    private boolean requestContentsStart(final DlnaRecordingInterface mm) {
        boolean result = true;
        try {
            ProgramManager programManager = ProgramManager.getSharedInstance();
            String playerTypeSetting = ConfigManager.getInstance().getSettingDBAccess()
                    .getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING));
            ProgramManagerResult.CODE code = programManager.startContents(mm.getUdn(), mm.getId(), playerTypeSetting, null);
            if (code != ProgramManagerResult.CODE.SUCCESS) {
                managerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);
            }
            if (playerTypeSetting.equals("PLAYBACK_OWN_PLAYER")) {
                result = false;
            }
        } catch (StbRemoteException e) {
            managerRequestError(RecordListType.ERR_CODE.ERROR_CONTENTS_PLAYBACK);
            result = false;
        }
        return result;
    }

    /**
     * Maps an error code to its message and the screen the single button returns to. Codes not
     * listed show no popup.
     */
    private void managerRequestError(final RecordListType.ERR_CODE code) {
        CommonPopUpScreen1buttonData commonPopData = new CommonPopUpScreen1buttonData();

        switch (code) {
        case ERROR_CONTENTS_INFORMATION:
            commonPopData.intMessageId = R.string.txt_ErrRecordListFirst;
            commonPopData.codePosiBackBtnId = ScreenIdType.CODE.HOME;
            break;
        case ERROR_GENRE_INFORMATION:
            commonPopData.intMessageId = R.string.txt_ErrRecordListGenre;
            commonPopData.codePosiBackBtnId = ScreenIdType.CODE.SEARCH_RESULT;
            break;
        case ERROR_CONTENTS_PLAYBACK:
        case ERROR_PLAYBACK_CONTENTS_NOT_FOUND:
            commonPopData.intMessageId = R.string.txt_ErrRecordListPlayback;
            commonPopData.codePosiBackBtnId = ScreenIdType.CODE.SEARCH_RESULT;
            break;
        case ERROR_OWN_PLAYBACK_NICO:
            commonPopData.intMessageId = R.string.txt_ErrOwnPlay_Nico;
            commonPopData.codePosiBackBtnId = ScreenIdType.CODE.SEARCH_RESULT;
            break;
        default:
            return;
        }

        commonPopData.intTitleId = R.string.txt_DeleteTitle;
        commonPopData.intPosiBtnTxtId = R.string.textGoBack;
        commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
        super.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK,
                new CommonPopUpScreen1buttonCreateData(commonPopData));
    }

    /**
     * Shows the "no broadcast results" state on the UI thread. Both footers are removed, the count
     * reads 0件, and the progress layout is hidden. Genre searches get their own message. The
     * keyword message, on finger release, opens keyword search and removes its own listener, so it
     * fires once; it consumes every touch.
     */
    private void noBroadcast() {
        SearchDao searchDao = SearchDao.INSTANCE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mBroadcastListView.removeFooterView(mBroadcastProgressBar);
                    mBroadcastListView.removeFooterView(mBroadcastLastMargin);
                    ((TextView) mBroadcastTopCount.findViewById(R.id.txt_search_result_broadcast_TopCount)).setText("0件");
                    mBroadcastListView.setVisibility(VISIBLE);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                findViewById(R.id.lay_search_result_broadcast_progress).setVisibility(INVISIBLE);

                if (searchDao.getSearchCondition() instanceof GenreInterface) {
                    findViewById(R.id.txt_no_search_result_broadcast_genre).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.txt_no_search_result_broadcast_keyword).setVisibility(VISIBLE);
                    findViewById(R.id.txt_no_search_result_broadcast_keyword).setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(final View v, final MotionEvent ev) {
                            if (v.getId() == R.id.txt_no_search_result_broadcast_keyword && ev.getAction() == MotionEvent.ACTION_UP) {
                                callContent(ScreenIdType.CODE.SEARCH_BY_KEYWORD, null);
                                v.setOnTouchListener(null);
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the local list and its progress, and shows the genre or keyword "no recordings"
     * message to match the search condition.
     */
    private void noLocal() {
        SearchDao searchDao = SearchDao.INSTANCE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.lay_search_result_recordings_progress).setVisibility(INVISIBLE);
                mLocalListView.setVisibility(INVISIBLE);
                if (searchDao.getSearchCondition() instanceof GenreInterface) {
                    findViewById(R.id.txt_no_search_result_recordings_genre).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.txt_no_search_result_recordings_keyword).setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Home-network counterpart of noLocal.
     */
    private void noRemote() {
        SearchDao searchDao = SearchDao.INSTANCE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.lay_search_result_dlna_progress).setVisibility(INVISIBLE);
                mRemoteListView.setVisibility(INVISIBLE);
                if (searchDao.getSearchCondition() instanceof GenreInterface) {
                    findViewById(R.id.txt_no_search_result_dlna_genre).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.txt_no_search_result_dlna_keyword).setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Horizontal mode: shows page index and marks its tab by disabling it while enabling all
     * others. getChildAt returns null for a tab row that is not laid out, which the
     * NullPointerException catch absorbs. onDisplayChanged is then called directly because no
     * group view is listening.
     */
    private void selectHorizontalGroupView(final int index) {
        mViewFlipper.setDisplayedChild(index);
        for (int i = 0; i < mHorizontalGroupView.getChildCount(); i++) {
            mHorizontalGroupView.getChildAt(i).setEnabled(true);
        }
        try {
            mHorizontalGroupView.getChildAt(index).setEnabled(false);
            mHorizontalGroupView.setSelection(index);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mShowView = mViewFlipper.getChildAt(index);
        onDisplayChanged(null, mShowView);
    }

    public void setAdvertisement(final boolean ad) {
        mAdvertisement = ad;
    }

    /**
     * Methods the site pages call through the "epgsmart" name, one instance per WebView. WebView
     * runs these calls on its own background thread, so anything that touches views is posted to
     * mHandler.
     */
    private class BrowserCombination {
        private final Context mContext;
        private final WebView mWebView;

        BrowserCombination(final WebView view, final Context context) {
            mWebView = view;
            mContext = context;
        }

        /**
         * Lets the page ask for its search to run again: it shows the progress bar, clears the
         * history so Back cannot return to older pages, and loads a new URI with the page's
         * current sort. The site info is looked up from the page currently shown.
         */
        @JavascriptInterface
        public void reLoad(final String targetTab) {
            setProgressRelease(0, mWebView, "");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            });
            HtmlApiInformationInterface webSearchSite = mWebViewAreaMap.get(mShowView);
            String uri = null;
            SearchDao searchDao = SearchDao.INSTANCE;
            Serializable serializable = searchDao.getSearchCondition();
            Keyword keyword = new Keyword(serializable);
            String strSort = null;
            if (mWebViewSortMap.get(mWebView) != null) {
                strSort = mWebViewSortMap.get(mWebView).toString();
            }
            if (keyword.isValid()) {
                uri = searchDao.getSearchUri(webSearchSite, keyword.getKeyword(), keyword.getPhonetic(), strSort, mLayoutOrientation, mRate);
            } else if (serializable instanceof GenreInterface) {
                uri = searchDao.getSearchUri(webSearchSite, (GenreInterface) serializable, strSort, mLayoutOrientation, mRate);
            }
            if (uri != null) {
                final String finalUri = uri;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(finalUri);
                    }
                });
            }
        }

        /**
         * The page reports whether it is ready to show: 0 keeps the progress bar, and any other
         * value reveals the WebView.
         */
        @JavascriptInterface
        public void is_enable_webview(final int type, final String mesage) {
            setProgressRelease(type, mWebView, mesage);
        }

        @JavascriptInterface
        public void is_liftrating() {
            callContent(ScreenIdType.CODE.PARENTAL_UNLOCK, null);
        }

        @JavascriptInterface
        public void backInputkeyword() {
            callContent(ScreenIdType.CODE.SEARCH_BY_KEYWORD, null);
        }

        /**
         * The page turns its sort menu on or off. Turning it on shows the menu at once if this
         * WebView's page is in front. Turning it off only updates the flag, and onDisplayChanged
         * applies it on the next visit.
         */
        @JavascriptInterface
        public void is_enable_listmenu(final int enable) {
            if (0 == enable)
                mWebViewMenuShowMap.put(mWebView, false);
            else {
                mWebViewMenuShowMap.put(mWebView, true);
                if (mWebViewMatingMap.containsKey(mShowView) && mWebViewMatingMap.get(mShowView).equals(mWebView)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebViewMenuMap.get(mShowView).setVisibility(VISIBLE);
                        }
                    });
                }
            }
        }

        /**
         * Answers the page by calling its for_apl_skininfomation function with one of two fixed
         * strings chosen by the white-skin setting.
         */
        @JavascriptInterface
        public void is_enable_javascript(final int mou_mesage1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ProgramManager.getSharedInstance().isSkinBackgroundColorWhite()) {
                        mWebView.loadUrl("javascript:for_apl_skininfomation('000000000')");
                    } else {
                        mWebView.loadUrl("javascript:for_apl_skininfomation('255255255')");
                    }
                }
            });
        }

        /**
         * Height of the flipper in pixels, so the page can size itself to the area it is shown in.
         */
        @JavascriptInterface
        public int getWebViewHeight() {
            return mViewFlipper.getHeight();
        }

        /**
         * The app's versionCode, or 0 when the package lookup fails.
         */
        @JavascriptInterface
        public int getVersionCode() {
            PackageManager pm = mContext.getPackageManager();
            int versionCode;
            try {
                versionCode = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
            return versionCode;
        }
    }

    /**
     * Extracts the search text and its phonetic reading from a history, talent or person
     * condition. Any other condition, including a genre or null, gives nulls, and isValid is then
     * false. Callers use isValid to choose between keyword and genre handling.
     */
    private static class Keyword {
        private final String mKeyword;
        private final String mPhonetic;

        private Keyword(final Serializable criteria) {
            if (criteria instanceof SearchHistoryInterface) {
                SearchHistoryInterface sh = (SearchHistoryInterface) criteria;
                mKeyword = sh.getSearchHistory();
                mPhonetic = sh.getJapaneseSyllabary();
            } else if (criteria instanceof TalentInterface) {
                TalentInterface talent = (TalentInterface) criteria;
                mKeyword = talent.getName();
                mPhonetic = talent.getJapaneseSyllabary();
            } else if (criteria instanceof PersonInterface) {
                PersonInterface person = (PersonInterface) criteria;
                mKeyword = person.getName();
                mPhonetic = person.getJapaneseSyllabary();
            } else {
                mKeyword = null;
                mPhonetic = null;
            }
        }

        public boolean isValid() {
            return (null != mKeyword) && (mKeyword.length() > 0);
        }

        public String getKeyword() {
            return mKeyword;
        }

        public String getPhonetic() {
            return mPhonetic;
        }
    }
}
