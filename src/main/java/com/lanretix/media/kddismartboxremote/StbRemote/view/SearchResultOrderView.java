/*
 * Builds the sort-order popup for a search result screen and turns a tap on one of its buttons
 * into a screen change. The constructor inflates the menu and reads the Serializable argument. An
 * Integer selects one of the fixed broadcast, recordings or DLNA cases. A
 * SearchResultOrderCreateData selects the web view case, whose sort rows come from a key-to-label
 * map. A first handler post sets which rows show and which toggle is checked, and a second plays
 * the opening animation. onClick then either closes the menu through changeScreenSource or asks
 * the screen set by setScreen to reload results with a sort code or map key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SearchSortType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.SearchResultOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.SearchResultOrderVCInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * The screen passed to setScreen must be set before any click, because every sort button and the
 * close path call into it.
 */
public class SearchResultOrderView implements SearchResultOrderVCInterface,View.OnClickListener {
    private ScreenContentAbstract mScreen;
    private Handler mUiHandler;
    private Context mContext;
    private View mView;

    private int mScreenId;
    /**
     * Maps each sort key to its label for the web view case; it stays null when the data is an
     * Integer.
     */
    private Map<Integer,String> mMap;
    /**
     * Key of the sort currently applied in the web view case, compared with each map key to pick
     * the toggle to check.
     */
    private int mBeforeSort;

    private LayoutInflater mLayoutInflater;

    /**
     * Marks the web view case in mScreenId so it can sit as a switch case beside the layout ids
     * used for the other cases.
     */
    private static final int WEBVIEW_ID = -1;

    /**
     * An Integer in data is stored as-is and later matched against layout ids; any other type
     * leaves mScreenId at 0 and mMap null, so no switch case runs.
     */
    public SearchResultOrderView(Context Context, Handler uiHandler,Serializable data) {
        this.mContext = Context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_search_list_menu,null);
        mUiHandler = uiHandler;

        if(data instanceof Integer){
            mScreenId = (int)data;
        }else if(data instanceof SearchResultOrderCreateData){
            mScreenId = WEBVIEW_ID;
            SearchResultOrderCreateData searchData = (SearchResultOrderCreateData)data;
            mMap = searchData.getOrderMap();
            mBeforeSort = searchData.getBeforeSort();
        }

        /* 広告分の画面対応 */
        try {
            ProgramManager programManager = ProgramManager.getInstance();

            // ベースレイアウトを取得
            int baseLayerout = programManager.getLayoutOrientation();

            // 広告表示情報を取得
            int advertisementVisibility = programManager.getSearchResultAdVisibility();

            // Extra bottom padding for the ad is only added when the orientation value and the ad
            // visibility value are both 0, and never in the web view case.
            if(baseLayerout == 0
                    && advertisementVisibility == 0
                    && mScreenId != WEBVIEW_ID){

                // A failure here only skips the padding, while an outer failure from
                // ProgramManager skips the whole check; either way the menu is still built.
                try {
                    /* 広告のサイズ取得 */
                    AdManager adManager = AdManager.getInstance();
                    int padding = adManager.getFooterPadding();

                    mView.getPaddingBottom();

                    // PopCmnListMenuMain
                    LinearLayout layout1 = (LinearLayout) mView.findViewById(R.id.lay_PopCmnListMenuMain);
                    int layoutPadding1 = layout1.getPaddingBottom();
                    // The ad footer padding is added to the bottom padding the layout already has,
                    // e.g. 16 + 100 gives 116.
                    layout1.setPadding(layout1.getPaddingLeft(), layout1.getPaddingTop(), layout1.getPaddingRight(), layoutPadding1 + padding);

                    RelativeLayout layout2 = (RelativeLayout) mView.findViewById(R.id.lay_PopCmnListMenu_MainLayout);
                    int layoutPadding2 = layout2.getPaddingBottom();
                    layout2.setPadding(layout2.getPaddingLeft(), layout2.getPaddingTop(), layout2.getPaddingRight(), layoutPadding2 + padding);

                } catch (StbRemoteException sre) {
                    sre.printStackTrace();
                }
            }
        } catch (StbRemoteException sre) {
            sre.printStackTrace();
        }
        /* 広告分の画面対応 */

        final Button menuButton = (Button)mView.findViewById(R.id.btn_PopCmnListMenuOption);
        // The menu button and every toggle below share this object as listener, so onClick tells
        // them apart by view id.
        menuButton.setOnClickListener(this);

        final ToggleButton dateUpButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_date_up);
        dateUpButton.setOnClickListener(this);
        final ToggleButton channelUpButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_channel_up);
        channelUpButton.setOnClickListener(this);
        final ToggleButton popularButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_popular);
        popularButton.setOnClickListener(this);
        final ToggleButton contributionButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_contribution);
        contributionButton.setOnClickListener(this);
        final ToggleButton totalButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_total);
        totalButton.setOnClickListener(this);
        final ToggleButton newButton = (ToggleButton)mView.findViewById(R.id.rdo_PopCmnListMenu_sort_new);
        newButton.setOnClickListener(this);

        final SearchDao dao = SearchDao.INSTANCE;
        Button visibleButton = (Button)mView.findViewById(R.id.btn_PopCmnListMenu_ad);
        visibleButton.setOnClickListener(this);

        // The ad button label names the opposite of the stored state, so it reads as the action a
        // tap will take.
        if(dao.getAdvertisementVisibility() == View.VISIBLE){
            visibleButton.setText(R.string.textAdInvisible);
        }else{
            visibleButton.setText(R.string.textAdVisible);
        }

        // Toggle state and row visibility are set in a posted Runnable, so they apply when the
        // handler runs it rather than inside the constructor.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mScreenId) {
                    //WebViewの場合
                    case WEBVIEW_ID:
                        mView.findViewById(R.id.lay_PopCmnListMenu_sort_date_up).setVisibility(View.GONE);
                        mView.findViewById(R.id.lay_PopCmnListMenu_sort_channel_up).setVisibility(View.GONE);
                        mView.findViewById(R.id.btn_PopCmnListMenu_ad).setVisibility(View.GONE);
                        // A null map leaves only the rows the layout shows by default, with no
                        // toggle checked and no tags set.
                        if (mMap != null) {
                            Iterator iterator = mMap.keySet().iterator();
                            // マップを取得し必要なレイアウトを有効にしトグルボタンにタグを設定
                            while (iterator.hasNext()) {
                                Integer key = (Integer) iterator.next();
                                // Labels are compared exactly, and a label matching none of the
                                // four is skipped. For example, with map {3:"人気順"} and mBeforeSort
                                // 3, the popular row shows, its toggle gets tag 3 and is checked,
                                // and the menu button gets the sort_a icon.
                                if (mMap.get(key).equals("人気順")) {
                                    mView.findViewById(R.id.lay_PopCmnListMenu_sort_popular).setVisibility(View.VISIBLE);
                                    popularButton.setTag(key);
                                    // key is an Integer and mBeforeSort an int, so this unboxes
                                    // key and compares values.
                                    if(key == mBeforeSort){
                                        menuButton.setBackgroundResource(R.drawable.bt_menu_sort_a_up);
                                        popularButton.setChecked(true);
                                    }
                                } else if (mMap.get(key).equals("新着順")) {
                                    mView.findViewById(R.id.lay_PopCmnListMenu_sort_new).setVisibility(View.VISIBLE);
                                    newButton.setTag(key);
                                    if(key == mBeforeSort){
                                        menuButton.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                                        newButton.setChecked(true);
                                    }
                                } else if (mMap.get(key).equals("再生回数")) {
                                    mView.findViewById(R.id.lay_PopCmnListMenu_sort_total).setVisibility(View.VISIBLE);
                                    totalButton.setTag(key);
                                    if(key == mBeforeSort){
                                        menuButton.setBackgroundResource(R.drawable.bt_menu_sort_e_up);
                                        totalButton.setChecked(true);
                                    }
                                } else if (mMap.get(key).equals("投稿日")) {
                                    mView.findViewById(R.id.lay_PopCmnListMenu_sort_contribution).setVisibility(View.VISIBLE);
                                    contributionButton.setTag(key);
                                    if(key == mBeforeSort){
                                        menuButton.setBackgroundResource(R.drawable.bt_menu_sort_b_up);
                                        contributionButton.setChecked(true);
                                    }
                                }
                            }
                        }
                        break;
                    // Broadcast results check the date or channel toggle from the stored default
                    // order and set a matching menu icon; any other stored order leaves both
                    // unchecked.
                    case R.id.lay_search_result_broadcast:
                        if(dao.getBoradcastDefaultOrder() == SearchSortType.CODE.DATE){
                            menuButton.setBackgroundResource(R.drawable.bt_menu_sort_d_up);
                            dateUpButton.setChecked(true);
                        }else if(dao.getBoradcastDefaultOrder() == SearchSortType.CODE.CHANNEL){
                            menuButton.setBackgroundResource(R.drawable.bt_menu_sort_c_up);
                            channelUpButton.setChecked(true);
                        }
                        break;
                    // Recordings only check a toggle and leave the menu button background as the
                    // layout set it.
                    case R.id.lay_search_result_recordings:
                        if(dao.getLocalDefaultOrder() == SearchSortType.CODE.DATE){
                            dateUpButton.setChecked(true);
                        }else if(dao.getLocalDefaultOrder() == SearchSortType.CODE.CHANNEL){
                            channelUpButton.setChecked(true);
                        }
                        break;
                    // DLNA results hide the channel row, and only a stored date order checks a
                    // toggle.
                    case R.id.lay_search_result_dlna:
                        mView.findViewById(R.id.lay_PopCmnListMenu_sort_channel_up).setVisibility(View.GONE);
                        if(dao.getRemoteDefaultOrder() == SearchSortType.CODE.DATE){
                            dateUpButton.setChecked(true);
                        }
                        break;

                }
            }
        });
        // Posted after the setup Runnable on the same handler, so the opening animation starts
        // after the rows are laid out.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator =
                        ViewUtility.getStartAnimationListMenu(mContext,(LinearLayout)mView.findViewById(R.id.lay_PopCmnListMenuMain));
                animator.start();
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setScreen(ScreenContentAbstract screen) {
        mScreen = screen;
    }

    /**
     * Clears the screen reference only; the inflated view and handler stay held.
     */
    @Override
    public void destroyView() {
        mScreen = null;
    }

    /**
     * Closes the menu by playing the finish animation and then handing control back through the
     * screen's returnContent.
     */
    public void changeScreenSource() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator finishAnimation =
                        ViewUtility.getFinishAnimationListMenu(mContext, (LinearLayout)mView.findViewById(R.id.lay_PopCmnListMenuMain));
                finishAnimation.start();
                finishAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Both end and cancel call returnContent, so the menu hands control back
                        // even if the animation is cut short.
                        mScreen.returnContent();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        mScreen.returnContent();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
    }

    /**
     * Empty: the menu keeps the state set at construction and does not refresh.
     */
    @Override
    public void viewUpdate() {
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_PopCmnListMenuOption:
                changeScreenSource();
                break;
            case R.id.btn_PopCmnListMenu_ad:
                final SearchDao dao = SearchDao.INSTANCE;
                // Flips the stored ad visibility, e.g. VISIBLE becomes INVISIBLE and anything else
                // becomes VISIBLE, and the menu then closes.
                final int visibility = (dao.getAdvertisementVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE;
                dao.setAdvertisementVisibility(visibility);

                changeScreenSource();
                break;
            case R.id.rdo_PopCmnListMenu_sort_channel_up:
                // Channel and date toggles send a fixed sort code, while the four web view toggles
                // send the map key stored as their tag in the setup Runnable.
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT, SearchSortType.CODE.CHANNEL);
                break;
            case R.id.rdo_PopCmnListMenu_sort_contribution:
                // The tag is the Integer map key for this row, which is Serializable; it is only
                // set when the map held a matching label.
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT,(Serializable)view.getTag());
                break;
            case R.id.rdo_PopCmnListMenu_sort_date_up:
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT,SearchSortType.CODE.DATE);
                break;
            case R.id.rdo_PopCmnListMenu_sort_new:
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT,(Serializable)view.getTag());
                break;
            case R.id.rdo_PopCmnListMenu_sort_popular:
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT,(Serializable)view.getTag());
                break;
            case R.id.rdo_PopCmnListMenu_sort_total:
                mScreen.changeContent(ScreenIdType.CODE.NOT_LINK,ScreenIdType.CODE.SEARCH_RESULT,(Serializable)view.getTag());
                break;
        }
    }
}
