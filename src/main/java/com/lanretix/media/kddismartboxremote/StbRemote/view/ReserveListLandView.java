/*
 * Builds the landscape reserve-list screen from a layout. It wires the title, the genre selector,
 * the grid and list toggles, the sort button and the GridView, and passes taps on as touch codes
 * to a registered ReserveListVCListener. The model gets this object as its result listener and
 * delivers schedules through onGetReserveList; every widget change is then posted to the UI
 * handler. Grid/list changes go into a queue that a worker thread drains, and updateGridViewType
 * waits on a latch until the posted UI work is done. mStatus stops posted work from running after
 * destroyView.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SortOrderType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Schedules;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ReserveListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.ReserveListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.ReserveListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordingListGridChangeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveListVMListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordingListGridChangeQueue;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordingListGridWorkerThread;

import java.util.concurrent.CountDownLatch;

/**
 * 予約機能
 *
 * 画面チェンジクラス
 * 予約一覧画面のView　
 */
public class ReserveListLandView implements ReserveListVCInterface, View.OnClickListener,
        AdapterView.OnItemClickListener, ReserveListVMListner, CompoundButton.OnCheckedChangeListener, RecordingListGridChangeListener {

    //!< 表示状態
    static final int sStatusNormal = 0;
    //!< 非表示状態
    static final int sStatusDestroy = 1;
    //!< 状態
    private int mStatus = sStatusDestroy;

    //!< タイトル
    private TextView mTextScreenTitle;
    //!< ジャンル選択テキスト
    private TextView mTextSelectReserveGenre;
    //!< 録画一覧（リストorグリッド）
    private GridView mListReserve;
    //!< 内容
    private ReserveListAdapter mReserveAdapter;
    //!< ソートボタン(他画面共通)
    private Button mButtonMenu;
    //!< View
    protected View mView;
    //!< レイアウト展開用
    protected LayoutInflater mLayoutInflater;
    //!< Listenerからのインベントを対象スレッドに投げるハンドラ
    protected Handler mUiHandler;
    //!< Context
    protected Context mContext;
    //!< 録画一覧状態（グリッドorリスト/ON:グリッド、OFF：リスト）
    private ToggleButton mToggleGrid;
    private ToggleButton mToggleList;
    //!< 録画一覧グリッドレイアウト
    private LinearLayout mLayoutGridMain;
    //!< 録画一覧(グリッド/リスト)コンテンツ表示・更新用ワーカースレッド
    private RecordingListGridWorkerThread mWorkerThread;
    //!< 録画一覧(グリッド/リスト)表示・更新用キュー
    private RecordingListGridChangeQueue mQueue;
    //!< 画面のレイアウトID(グリッド/リストで分けるため)
    protected int mGridLayoutId = R.layout.parts_grid_reserve_grid;
    //!< 注意メッセージ
    private TextView mTextAttention;
    //!< モデル
    private ReserveListMVInterface mModel;
    //!< 画面
    private ReserveListVCListener mReserveListVCListener;
    //!< プログレスバーView
    protected View mProgressView;

    /**
     * コンストラクタ
     *
     * @param context    Context
     * @param uiHandler  Handler
     * @param reserveMod reserveModel
     */
    public ReserveListLandView(Context context, Handler uiHandler, ReserveListMVInterface reserveMod) {
        // The status is set to shown first, so runnables posted during construction pass the
        // isStatus checks.
        mStatus = sStatusNormal;
        mUiHandler = uiHandler;
        mContext = context;
        mModel = reserveMod;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root view is inflated without a parent; the owner attaches it by way of getView.
        mView = mLayoutInflater.inflate(R.layout.fs_reserve_list, null);

        mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_ReserveList_Title);
        // This must run before initializeView, because setSkinColor reads the padding of
        // mTextSelectReserveGenre and fails if the field is still null.
        initFilterBtn();
        mListReserve = (GridView) mView.findViewById(R.id.lst_ReserveList_Contents);
        mButtonMenu = (Button) mView.findViewById(R.id.btn_ReserveList_Menu);
        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);
        mTextAttention = (TextView) mView.findViewById(R.id.txt_ReserveList_Attention);
        mToggleGrid = (ToggleButton) mView.findViewById(R.id.tgl_ReserveList_GridView);
        mToggleList = (ToggleButton) mView.findViewById(R.id.tgl_ReserveList_ListView);
        mLayoutGridMain = (LinearLayout) mView.findViewById(R.id.lay_RsvList_Main);
        mProgressView = mView.findViewById(R.id.lnr_ProgressBar);
        // An empty Schedules has size 0, so this posts a visible progress bar and an empty adapter
        // until real results arrive.
        updateReserveListNotComplite(new Schedules());

        // This comes after every view lookup, because the skin colouring touches those fields and
        // the first queued grid request can lead into updateGridViewType.
        initializeView(context);

        // From here on the model may call onGetReserveList.
        mModel.setResultListener(this);
        mListReserve.setOnItemClickListener(this);
        mButtonMenu.setOnClickListener(this);
        mToggleGrid.setOnCheckedChangeListener(this);
        mToggleList.setOnCheckedChangeListener(this);
    }

    /**
     * 画面を初期化する
     *
     * @param context コンテキスト
     */
    protected void initializeView(Context context) {
        setSkinColor(context);
        // The queue is created before the worker that drains it. The first request is the model's
        // saved setting: mGridLayoutId starts as the grid layout, so a saved true changes nothing,
        // while a saved false switches to the list layout.
        mQueue = new RecordingListGridChangeQueue();
        mWorkerThread = new RecordingListGridWorkerThread(mQueue, this);
        mWorkerThread.start();
        mQueue.putRequest(mModel.getGridViewSetting());
    }

    /**
     * 配色を設定する。
     *
     * @param context コンテキスト
     */
    private void setSkinColor(Context context) {

        boolean isWhite;
        // This black text colour is applied only when the white skin is active.
        int color = context.getResources().getColor(R.color.blackColor);

        // The current padding is saved because setting a background drawable can replace it; the
        // saved values are put back once the background is chosen.
        int start = mTextSelectReserveGenre.getPaddingStart();
        int top = mTextSelectReserveGenre.getPaddingTop();
        int end = mTextSelectReserveGenre.getPaddingRight();
        int bottom = mTextSelectReserveGenre.getPaddingBottom();

        // If ProgramManager throws StbRemoteException, the rest of the block is skipped and the
        // colours and padding from the layout stay as they are.
        try {
            isWhite = ProgramManager.getInstance().isSkinBackgroundColorWhite();
            if(isWhite) {
                mTextScreenTitle.setTextColor(color);
                mTextSelectReserveGenre.setTextColor(color);
                mTextAttention.setTextColor(color);
                mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview_black);
                mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview_black);
                // The framed button look appears only when the STB check passes, which matches
                // initFilterBtn, where the text gets a click listener only in that case.
                if (ProgramManager.getSharedInstance().isStbCheck()) {
                    mTextSelectReserveGenre.setBackgroundResource(R.drawable.bg_btn_frame_selector_black);
                } else {
                    mTextSelectReserveGenre.setBackground(null);
                }
            } else {
                mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview);
                mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview);
                if (ProgramManager.getSharedInstance().isStbCheck()) {
                    mTextSelectReserveGenre.setBackgroundResource(R.drawable.bg_btn_frame_selector);
                } else {
                    mTextSelectReserveGenre.setBackground(null);
                }
            }
            mTextSelectReserveGenre.setPadding(start, top, end, bottom);
        } catch (StbRemoteException e) {

        }
    }

    /**
     * 画面状態から取得する
     * true:表示
     * false:非表示
     *
     * @return 画面状態
     */
    private boolean isStatus() {
        // Any state other than destroyed counts as shown.
        return mStatus != sStatusDestroy;
    }

    /**
     * 予約動画ジャンル選択ボタンを初期化する
     */
    private void initFilterBtn() {
        mTextSelectReserveGenre = (TextView) mView.findViewById(R.id.txt_ReserveList_ReserveGenre);
        // When the STB check fails, the listener is cleared so that taps on the genre text never
        // reach onClick.
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            mTextSelectReserveGenre.setOnClickListener(this);
        } else {
            mTextSelectReserveGenre.setOnClickListener(null);
        }
    }

    /**
     * グリッド/リストの表示切り替え
     *
     * @param gridValue グリッド設定
     */
    @Override
    public void updateGridViewType(final boolean gridValue) {
        // mUiHandler is null after destroyView, so a late request is dropped here.
        if (null == mUiHandler)
            return;

        int gridId;
        if (gridValue)
            gridId = R.layout.parts_grid_reserve_grid;
        else
            gridId = R.layout.parts_grid_reserve_list;

        //下記の処理はビュー更新が必要な場合のみ実行する(負荷軽減)
        if(gridId != mGridLayoutId) {
            // The latch has one count, and the posted runnable releases it on every path. For
            // example, gridValue false while the grid is shown gives the list layout id, so the
            // runnable sets one column and a left padding of 30.
            final CountDownLatch latch = new CountDownLatch(1);
            // The id is stored before posting. A repeated request for the same value is therefore
            // skipped at once, and the adapter built inside the runnable uses the new item layout.
            mGridLayoutId = gridId;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // After destroy the runnable only releases the latch, so the thread waiting on
                    // it does not stay blocked.
                    if (false == isStatus()) {
                        latch.countDown();
                        return;
                    }
                    if (gridValue) {
                        mListReserve.setNumColumns(3);
                        mLayoutGridMain.setPadding(0, 20, 0, 0);
                    } else {
                        mListReserve.setNumColumns(1);
                        mLayoutGridMain.setPadding(30, 0, 0, 0);
                    }
                    // Setting the toggles fires onCheckedChanged, and both toggles map back to
                    // gridValue. The value queued again in this way already matches mGridLayoutId,
                    // so it changes nothing.
                    mToggleGrid.setChecked(gridValue);
                    mToggleList.setChecked(!gridValue);
                    // The adapter is rebuilt from the model's refined schedules so that the
                    // current items are drawn again in the new item layout.
                    SchedulesInterface sdls = mModel.getRefineeredSchedules();
                    mReserveAdapter = new ReserveListAdapter(mContext, mGridLayoutId, (Schedules) sdls);
                    mListReserve.setAdapter(mReserveAdapter);
                    latch.countDown();
                }
            });
            //ここは同期をとる
            try {
                // The caller must not be the thread behind mUiHandler, or the runnable could never
                // run. An interrupt, which destroyView sends to the worker, ends the wait early.
                latch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 予約動画表示処理
     *
     * @param scheduleLists SchedulesInterface
     */
    public void updateReserveListComplite(final SchedulesInterface scheduleLists) {
        // The status is checked on the UI thread because a model result can arrive after
        // destroyView.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (false == isStatus()) {
                    return;
                }
                try {
                    // If the list is not a Schedules, the ClassCastException skips the rest of
                    // this block, and the previous adapter is set again below.
                    mReserveAdapter = new ReserveListAdapter(mContext, mGridLayoutId, (Schedules)scheduleLists);

                    // Any sort order other than date ascending shows the channel-sort icon on the
                    // menu button.
                    if(mModel.getSortOrder() != SortOrderType.CODE.DATE_ASC_ORDER){
                        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_channel);
                    } else {
                        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);
                    }

                    mProgressView.setVisibility(View.INVISIBLE);

                    String selectedGenreName = mModel.getSelectedGenreName();
                    String selectedGenreNameAddEnd = null;
                    //ジャンルがすべてならすべてという文字列に修飾語を追加
                    if(ReserveGenre.STRING_MAP.get(ReserveGenre.CODE.ALL).equals(selectedGenreName)) {
                        selectedGenreNameAddEnd = selectedGenreName + mContext.getString(R.string.textRecordListGenreEnd);
                    } else {
                        selectedGenreNameAddEnd = selectedGenreName;
                    }
                    mTextSelectReserveGenre.setText(selectedGenreNameAddEnd);
                } catch (ClassCastException cce) {
                }
                mListReserve.setAdapter(mReserveAdapter);
                // An empty result hides the progress bar and shows the attention text; a non-empty
                // result hides that text.
                if (mReserveAdapter.getCount() == 0) {
                    mProgressView.setVisibility(View.INVISIBLE);
                    mContext.getResources().getString(R.string.textRecordListNoContents);
                    mTextAttention.setVisibility(View.VISIBLE);
                } else {
                    mTextAttention.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 予約動画表示処理
     *
     */
    private void updateReserveListNotComplite(SchedulesInterface si) {
        // Only an empty list is applied here, and always with the grid item layout; the progress
        // bar stays visible until updateReserveListComplite hides it.
        if(si.size() == 0) {
            mReserveAdapter = new ReserveListAdapter(mContext, R.layout.parts_grid_reserve_grid, (Schedules) si);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressView.setVisibility(View.VISIBLE);
                    mListReserve.setAdapter(mReserveAdapter);
                }
            });
        }
    }

    /**
     * View取得.
     *
     * @return View
     */
    @Override
    public View getView() {
        // The view is created in the constructor and is null after destroyView.
        return mView;
    }

    /**
     * Viewを更新する
     */
    @Override
    public void viewUpdate() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Viewを破棄する
     * Listenerの登録解除している。
     */
    @Override
    public void destroyView() {
        // The worker is interrupted first so a thread blocked in the latch wait wakes up, then
        // shut down.
        if(null != mWorkerThread) {
            mWorkerThread.interrupt();
            mWorkerThread.shutdownWorkerThread();
            // The queue ignores interrupts: a request for the layout already shown wakes a waiting
            // worker without changing anything, so it sees the stop flag and ends.
            mQueue.putRequest(mGridLayoutId == R.layout.parts_grid_reserve_grid);
        }
        // The references are cleared only after the wake-up request is queued, because that
        // request needs mQueue.
        mQueue = null;
        mWorkerThread = null;
        mLayoutInflater = null;
        mView = null;
        mUiHandler = null;
        mContext = null;
        mReserveAdapter = null;

        mReserveListVCListener = null;

        mTextSelectReserveGenre = null;
        mListReserve = null;
        mButtonMenu = null;
        mTextAttention = null;

        // The status is set last. Runnables that were already posted see the destroyed state when
        // they run and return early.
        mStatus = sStatusDestroy;
    }

    //V<>VC

    /**
     * Modelから予約動画リスト取得イベント(ReserveListVMListner)
     *
     * @param schedules SchedulesInterface
     */
    @Override
    public void onGetReserveList(SchedulesInterface schedules) {
        // Results that arrive after destroy are ignored, and a null list leaves the current
        // display as it is.
        if(false == isStatus()) {
            return;
        }
        if (null != schedules) {
            updateReserveListComplite(schedules);
        }
    }

    //VC<>M
    //タッチリスナ

    /**
     * Tuchイベントを予約動画リストVCに伝える
     *
     * @param scheduleInterface 予約動画
     */
    @Override
    public void notifyTouchListener(ScheduleInterface scheduleInterface) {
        //VCイベント処理
        if (null != mReserveListVCListener) {
            // Each notify overload drops the event when no VC listener has been registered through
            // setTouchListener.
            mReserveListVCListener.onGetTouch(scheduleInterface);
        }
    }

    /**
     * Tuchイベントを予約動画リストVCに伝える
     *
     * @param id Tuchイベント種別
     */
    @Override
    public void notifyTouchListener(int id) {
        //VCイベント処理
        if (null != mReserveListVCListener) {
            mReserveListVCListener.onGetTouch(id);
        }
    }

    /**
     * Tuchイベントを予約動画リストVCに伝える
     *
     * @param id                Tuchイベント種別
     * @param scheduleInterface 予約動画
     */
    @Override
    public void notifyTouchListener(int id, ScheduleInterface scheduleInterface) {
        //VCイベント処理
        if (null != mReserveListVCListener) {
            mReserveListVCListener.onGetTouch(id, scheduleInterface);
        }
    }

    /**
     * Tuchイベントを予約動画リストVCに伝えるためのリスナを登録する
     *
     * @param reserveListener ReserveListVcListener
     */
    @Override
    public void setTouchListener(ReserveListVCListener reserveListener) {
        mReserveListVCListener = reserveListener;
    }

    //!< イベントリスナ

    /**
     * 録画リスト項目選択に対するイベントリスナ
     * (AdapterView.OnItemClickListener)
     *
     * @param parent   AdapterView<?>
     * @param view     View
     * @param position int
     * @param id       long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked view's id picks the event. The program-detail button sends its popup code
        // together with the item, and any other view sends the item alone. position indexes into
        // the current adapter.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_ProgramDetail:
                notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_PROGRAM_DETAIL.encode(),
                        mReserveAdapter.getItem(position));
                break;
            default:
                notifyTouchListener(mReserveAdapter.getItem(position));
                break;
        }
    }

    /**
     * コンテンツの選択メニューイベント
     * (View.OnClickListener)
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            // The sort menu button asks for the order popup. The genre text asks for the genre
            // popup, but only when initFilterBtn attached this listener to it.
            case R.id.btn_ReserveList_Menu:
                notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_BUTTON_ORDER.encode());
                break;

            case R.id.txt_ReserveList_ReserveGenre:
                notifyTouchListener(OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_GENRE.encode());
                break;

            default:
                break;
        }
    }

    /**
     * 録画動画リストの表示切り替え(グリッド/リスト) タッチ
     * 　録画動画をグリッドからリストに変更・リストからグリッドに変更
     *
     * @param buttonView 押されたトグルボタン
     * @param isChecked  チェック状態
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checkBoolean = true;
        // Both toggle pairs are reduced to one "grid wanted" value: a checked list toggle gives
        // false, and a checked grid toggle gives true. Any other id keeps true.
        switch (buttonView.getId()) {
            case R.id.tgl_RsvDelete_ListView:
            case R.id.tgl_ReserveList_ListView:
                checkBoolean = !isChecked;
                break;
            case R.id.tgl_RsvDelete_GridView:
            case R.id.tgl_ReserveList_GridView:
                checkBoolean = isChecked;
                break;
        }
        // The choice is saved to the model and queued. The worker then switches the layout through
        // updateGridViewType, which ignores values that are already shown.
        mModel.setGridViewSetting(checkBoolean);
        mQueue.putRequest(checkBoolean);
    }

    /**
     * 画面表示制御
     *
     */
    @Override
    public void setReserveListVisibility(int visibility) {

        // This sets the visibility of the whole inflated root view, not only the list.
        mView.setVisibility(visibility);

    }

    @Override
    public void startProgress() {
        // An empty adapter with the grid item layout is built on the calling thread. The posted
        // runnable shows the progress bar and empties the list, and updateReserveListComplite
        // hides the bar again.
        mReserveAdapter = new ReserveListAdapter(mContext, R.layout.parts_grid_reserve_grid, new Schedules());
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressView.setVisibility(View.VISIBLE);
                mListReserve.setAdapter(mReserveAdapter);
            }
        });
    }

}
