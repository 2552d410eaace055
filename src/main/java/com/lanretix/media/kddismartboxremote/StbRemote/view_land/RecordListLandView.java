/*
 * Builds and drives the landscape screen that lists recordings. It inflates one layout, looks up
 * its views and shows a paged grid or list of DLNA recordings, together with device and genre
 * selectors, a page-number strip and a folder path. The model reports results through the listener
 * callbacks (pairing text, program lists, attention messages, dubbing progress), and each callback
 * posts its view changes to the UI Handler. Grid/list changes go through a request queue served by
 * a worker thread started here, and updateGridViewType waits on a latch until the UI thread has
 * applied the new columns. Most posted tasks check mStatus first, because destroyView nulls the
 * views and the handler.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view_land;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordListMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.FontUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.HorizontalFlingRecognizer;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter_land.RecordListLandAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVMListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordingListGridChangeListener;

import java.text.DecimalFormat;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 録画番組一覧表示用Viewクラス
 */
public class RecordListLandView implements
        RecordListVCInterface,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        RecordListVMListner,
        CompoundButton.OnCheckedChangeListener,
        RecordingListGridChangeListener,
        AbsListView.OnScrollListener,
        View.OnLayoutChangeListener,
		View.OnTouchListener {

	/** Satatus定義 正常 */
	final static int sStatusNormal = 0;
	/** Satatus定義 破棄 */
	final static int sStatusDestroy = 1;
	/**
	 * Starts as destroyed and is set to normal at the top of the constructor. isStatus reads it so
	 * that UI tasks posted before destroyView do nothing once the views are gone.
	 */
	private int mStatus = sStatusDestroy;

	/** アイコンの色設定 白 */
	private static final String WHITE = "1";
	/** アイコンの色設定 黒 */
	private static final String BLACK = "0";
	/** アイコンの色 */
	private String mColorId;

    /**
     * 録画番組一覧の表示に切り替えるためのlistenerオブジェクト
     */
    protected RecordListVCListener mRecordListVCListener;

    protected LayoutInflater mLayoutInflater;

    protected View mView;

    /**
     * Every view change made from a model callback is posted here. destroyView sets it to null,
     * after which updateGridViewType returns at once.
     */
    protected Handler mUiHandler;

    protected Context mContext;

    /**
     * Supplies paging, container, sort and playback state. It reports back to this object through
     * the listener registered in the constructor.
     */
    private RecordListMVInterface mModel;

    /**
     * 画面上部のレイアウト「絞り込みメニュー」
     */
    private RelativeLayout mRelativeLayout;

    /**
     * 画面タイトル
     */
	private TextView mTextTitle;

    /**
     * デバイス選択ボタン
     */
	private ImageButton mButtonSelectHdd;
    /**
     * デバイス選択テキスト
     */
	private TextView mTextSelectHdd;

    /**
     * ジャンル選択ボタン
     */
	private ImageButton mButtonSelectGenre;
    /**
     * ジャンル選択テキスト
     */
	private TextView mTextSelectGenre;

    /**
     * 録画一覧表示エリア
     */
	private GridView mListRecording;

    /**
     * メニューボタン
     */
	private Button mButtonMenu;

    /**
     * 画面下部のレイアウト「メニュー選択」に設定されたレイアウト。
     */
	private LinearLayout mLayoutMenu;

    /**
     * 画面下部に表示される「番組がありません」などの文言
     */
	private TextView mTextAttention;

    /**
     * グリッド表示用ボタン
     */
    private ToggleButton mToggleGrid;
    /**
     * リスト表示用ボタン
     */
    private ToggleButton mToggleList;

    /**
     * 録画一覧をグリッド表示・リスト表示を行うレイアウト
     */
    private LinearLayout mLayoutGridMain;
    /**
     * 録画一覧を表示中の進行度を表わすプログレスエレメント
     */
    private LinearLayout mLayoutProgress;

    /**
     * 一覧の表示ページを指定するためのページボタンと、現在のページ位置とレコード総数
     * を表示するレイアウトのラッピングレイアウト
     */
    private LinearLayout mLayoutPagesMain;
    /**
     * 一覧の表示ページを指定するためのページボタンを表示するレイアウト
     */
    private LinearLayout mLayoutPages;
    /**
     * mLayoutPagesをラッピングするHorizontalScrollView
     */
    private HorizontalScrollView mHscPages;
    /**
     * ページ一覧を左へスクロールするための左矢印ボタン
     */
    private Button mBtnPageLeft;
    /**
     * ページ一覧を右へスクロールするための右矢印ボタン
     */
    private Button mBtnPageRight;
    
    /**
     * Direction passed to onClickPageButton. Only the sign is tested: positive scrolls the page
     * strip right, anything else scrolls it left.
     */
    private static final int sPageMoveLeft = -1;
    private static final int sPageMoveRight = 1;

    /**
     * Text sizes in dip for the selected page number and for the others. They are used both when
     * the strip is built and when a page is tapped.
     */
    private static final float sSelectPageFontSize = 20.0f;
    private static final float sNoneSelectPageFontSize = 15.0f;

    /**
     * コンテナのパスを表わすレイアウト
     */
    private LinearLayout mLayoutContainerName;
    /**
     * 1つ上のコンテナに移動するためのボタン
     */
    private Button mButtonContainerBack;
    /**
     * コンテナ名を表わすアイコンイメージ
     */
    private ImageView mImageContainer;
    /**
     * コンテナ名を表わすテキスト
     */
    private TextView mTextContainerName;

    /**
     * 録画一覧データを保持するアダプタ
     */
    private RecordListLandAdapter mRecordingAdapter;

    /**
     * Layout of the current list items, either grid or list. updateGridViewType compares against
     * it to skip repeated requests, and destroyView sends the matching flag to the queue.
     */
    private int mGridLayoutId = R.layout.parts_grid_recording_grid;

    /**
     * 録画の総件数を表示するテキスト
     */
    private TextView mTextTotalCount = null;

    /**
     * Carries grid/list requests from initializeView and the toggle buttons to the worker thread.
     */
    private RecordingListGridChangeQueue mQueue;

    private RecordingListGridWorkerThread mWorkerThread;

    /**
     * Colour of the selected page number, chosen in setSkinColor to match the skin. Unselected
     * numbers are always dark gray.
     */
    private int mPageFontColor;

    /**
     * @param context アプリケーションコンテクスト
     * @param uiHandler UI Thread用のHandler
     * @param recordList 録画一覧情報
     */
    public RecordListLandView(Context context, Handler uiHandler, RecordListMVInterface recordList) {

    	// Set before any listener is attached, so isStatus lets through callbacks that arrive as
    	// soon as registration happens.
    	mStatus = sStatusNormal;
        mUiHandler = uiHandler;
        mContext = context;
        mModel = recordList;

        mLayoutInflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The owner gets it through getView and attaches it.
        mView = mLayoutInflater.inflate(R.layout.fs_recording_list, null);

        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.lay_RecList_Menu);
        mTextTitle = (TextView) mView.findViewById(R.id.txt_RecList_Title);

        mButtonSelectHdd = (ImageButton) mView.findViewById(R.id.btn_RecList_SelectHdd);
        mTextSelectHdd = (TextView) mView.findViewById(R.id.txt_RecList_SelectHdd);

        mButtonSelectGenre = (ImageButton) mView.findViewById(R.id.btn_RecList_SelectGenre);
        mTextSelectGenre = (TextView) mView.findViewById(R.id.txt_RecList_SelectGenre);

        mListRecording = (GridView) mView.findViewById(R.id.lst_RecList_Contents);

        mButtonMenu = (Button) mView.findViewById(R.id.btn_RecList_Menu);
        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);

        mLayoutMenu = (LinearLayout) mView.findViewById(R.id.lay_RectList_Menu);

        mTextAttention = (TextView) mView.findViewById(R.id.txt_RecList_Attention);

        mToggleGrid  = (ToggleButton) mView.findViewById(R.id.tgl_RecList_GridView);
        mToggleList = (ToggleButton) mView.findViewById(R.id.tgl_RecList_ListView);

        mLayoutGridMain = (LinearLayout) mView.findViewById(R.id.lay_RecList_Main);
        mLayoutProgress = (LinearLayout) mView.findViewById(R.id.lay_RecList_ProgressBar);
        mLayoutPagesMain = (LinearLayout) mView.findViewById(R.id.lay_RecList_PageMain);
        mTextTotalCount = (TextView) mView.findViewById(R.id.txt_RecList_Counter);
        mLayoutPages = (LinearLayout) mView.findViewById(R.id.lay_RecList_PageList);
        mHscPages = (HorizontalScrollView) mView.findViewById(R.id.hsc_RecList_PageList);
        mBtnPageLeft = (Button) mView.findViewById(R.id.btn_RecList_PageLeft);
        mBtnPageRight = (Button) mView.findViewById(R.id.btn_RecList_PageRight);
        // The arrow buttons are handled in onClick and scroll the page strip rather than change
        // the page.
        mBtnPageLeft.setOnClickListener(this);
        mBtnPageRight.setOnClickListener(this);

        mLayoutContainerName = (LinearLayout) mView.findViewById(R.id.lay_RecList_Title);
        mButtonContainerBack = (Button) mView.findViewById(R.id.btn_RecList_DMS_back);
        mImageContainer = (ImageView) mView.findViewById(R.id.img_RecList_DMS_icon);
        mTextContainerName = (TextView) mView.findViewById(R.id.txt_RecList_DMS_container);
        mButtonContainerBack.setOnClickListener(this);

        // Must run after the lookups above, because setSkinColor styles those views and the
        // adapter is bound to mListRecording.
        initializeView(context);

        // From here on, model results arrive in the RecordListVMListner callbacks of this object.
        mModel.setResultListener(this);
        mListRecording.setOnItemClickListener(this);
        mButtonMenu.setOnClickListener(this);
        mToggleGrid.setOnCheckedChangeListener(this);
        mToggleList.setOnCheckedChangeListener(this);

        mListRecording.setOnScrollListener(this);
        // The page strip can only size its children once the scroll view has a width, so the first
        // layout pass triggers a forced rebuild in onLayoutChange.
        mLayoutPages.addOnLayoutChangeListener(this);

    	// The selectors use a touch listener, not a click listener. onTouch swaps their pressed
    	// images and calls onClick itself on release inside the button.
    	mButtonSelectHdd.setOnTouchListener(this);
    	mButtonSelectGenre.setOnTouchListener(this);
        
        // Swipe paging is enabled only when the STB check passes; otherwise the grid has no touch
        // listener of its own.
        if (ProgramManager.getSharedInstance().isStbCheck()) {
            mListRecording.setOnTouchListener(new HorizontalFlingRecognizer() {
                @Override
                public boolean onFling(boolean isVelocityX) {
                    // Set before the page turn so that the item click raised by the same gesture
                    // is ignored in onItemClick. It is cleared one second later by a delayed task
                    // on the grid.
                    mIsTurningPageWithFling = true;
                    Logger.d("pageUp:" + !isVelocityX + " turned:" + turnPage(!isVelocityX));
                    mListRecording.postDelayed(() -> mIsTurningPageWithFling = false, TimeUnit.SECONDS.toMillis(1));
                    return false;
                }
            });
        }
    }

    /**
     * @param context アプリケーションコンテクスト
     */
	protected void initializeView(Context context) {
		
		 // Colours come first so that mPageFontColor is known before the page strip is ever built.
		 setSkinColor(context);
		
         // initialize Thread
         mQueue = new RecordingListGridChangeQueue();
         // The worker gets the queue and this object as its listener, and runs until destroyView
         // stops it.
         mWorkerThread = new RecordingListGridWorkerThread(mQueue, this);
         mWorkerThread.start();

         // The adapter starts from an empty recordings collection, using the current item layout.
         mRecordingAdapter = new RecordListLandAdapter(mContext, mGridLayoutId, new DlnaRecordings(null));
         mListRecording.setAdapter(mRecordingAdapter);

         // The saved grid/list choice is queued, so the first layout is applied by the same path
         // as a toggle change.
         mQueue.putRequest(mModel.getGridViewSetting());
	}
	
    /**
     * Chooses black text and the dark drawable variants when the skin background is white.
     * Otherwise it uses white text and the default drawables. If the skin lookup throws
     * StbRemoteException, the same white set is applied. The grid/list toggle backgrounds are only
     * changed in the white-background branch.
     */
    private void setSkinColor(Context context){

        int black = context.getResources().getColor(R.color.blackColor);
        int white  = context.getResources().getColor(R.color.whiteColor);
    	
		try {
			if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
				// スキン背景色が白の場合
				mTextTitle.setTextColor(black);
				mTextSelectHdd.setTextColor(black);
				mTextSelectGenre.setTextColor(black);
				mTextAttention.setTextColor(black);

				mToggleGrid.setBackgroundResource(R.drawable.bg_tgl_gridview_black);
				mToggleList.setBackgroundResource(R.drawable.bg_tgl_listview_black);

				// Stored rather than applied, because the page numbers are created later in
				// updatePageView and restyled in onPageIndexClicked.
				mPageFontColor = black;
				mBtnPageLeft.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l_black);
				mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r_black);
				mTextTotalCount.setTextColor(black);

				mButtonContainerBack
						.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel_black);
				mImageContainer.setBackgroundResource(R.drawable.img_folder_b);
				mTextContainerName.setTextColor(black);

				mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_tb);
				mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_tb);

			} else {
				// スキン背景色が白以外の場合
				mTextTitle.setTextColor(white);
				mTextSelectHdd.setTextColor(white);
				mTextSelectGenre.setTextColor(white);
				mTextAttention.setTextColor(white);

				mPageFontColor = white;
				mBtnPageLeft.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l);
				mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
				mTextTotalCount.setTextColor(white);

				mButtonContainerBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel);
				mImageContainer.setBackgroundResource(R.drawable.img_folder);
				mTextContainerName.setTextColor(white);

				mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_t);
				mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_t);

			}
		} catch (StbRemoteException exception) {
			mTextTitle.setTextColor(white);
			mTextSelectHdd.setTextColor(white);
			mTextSelectGenre.setTextColor(white);
			mTextAttention.setTextColor(white);

			mPageFontColor = white;
			mBtnPageLeft.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l);
			mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
			mTextTotalCount.setTextColor(white);

			mButtonContainerBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel);
			mImageContainer.setBackgroundResource(R.drawable.img_folder);
			mTextContainerName.setTextColor(white);

			mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_t);
			mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_t);
		}
    }

    /**
     * Switches the GridView between a 3-column grid and a 1-column list. Work is done only when
     * the requested layout differs from mGridLayoutId. setChecked on the toggles fires
     * onCheckedChanged, which queues the same value again, and that second request is then a
     * no-op. The caller blocks on the latch until the UI task finishes, so this must not be called
     * on the UI thread: the posted task could not run while await holds that thread.
     */
    @Override
    public void updateGridViewType(final boolean isGrid) {
        if (mUiHandler == null) {
            return;
        }

        int newLayoutId = ((isGrid) ? R.layout.parts_grid_recording_grid
                : R.layout.parts_grid_recording_list);

        if (newLayoutId != mGridLayoutId) {
            // layoutが変更された場合のみ処理する
            CountDownLatch latch = new CountDownLatch(1);
            // Updated before posting, so a repeat request for the same layout is skipped right
            // away, even before the UI task has run.
            mGridLayoutId = newLayoutId;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!isStatus()){
                		return;
                	}
                    if (isGrid) {
                        mListRecording.setNumColumns(3);
                        mLayoutGridMain.setPadding(0, 20, 0, 0);
                    } else {
                        mListRecording.setNumColumns(1);
                        mLayoutGridMain.setPadding(30, 0, 0, 0);
                    }
                    mToggleGrid.setChecked(isGrid);
                    mToggleList.setChecked(!isGrid);

                    if (mRecordingAdapter != null) {
                        // Removing and re-setting the adapter makes the GridView drop item views
                        // inflated with the old layout before the adapter switches layouts.
                        mListRecording.setAdapter(null);
                        mListRecording.setAdapter(mRecordingAdapter);
                        mRecordingAdapter.setLayoutId(mGridLayoutId);
                        mRecordingAdapter.notifyDataSetChanged();
                    }

                    latch.countDown();
                }
            });

            // An interrupt just ends the wait, and the method returns without retrying.
            try {
                latch.await();
            } catch (InterruptedException ignore) {
            }
        }
    }

    private boolean isStatus(){
        if(mStatus == sStatusDestroy )return false;
        return true;
    }

    /**
     *
     * 引数のテキストViewの幅に合うよう文字列の調整を行う
     * 調整した文字列の末尾には、元の文字列の最後の文字が表示されるように調整を行う。
     * 省略した文字は「…」で表現する。
     *
     * @param view 文字数を調整するテキスト表示View
     * @param text 調整する文字列
     *
     * @return 調整された文字列
     */
    private String adjustTextWidth(TextView view, String text) {

        Paint paint = new Paint();

        // The width is 0 until the view has been laid out, so the view must be measured before
        // calling this. text must be non-empty, because its last character is taken first.
        int maxWidth = view.getWidth();
        float fontSize = view.getTextSize();

        String tmp = new String(text);
        String endStr = tmp.substring(tmp.length() - 1);
        paint.setTextSize(fontSize);
        float width = paint.measureText(tmp);
        int endIndex = text.length();
        boolean isAdjust = false;
        // Drops one character at a time from the end until the measured width fits maxWidth.
        // endIndex ends as the length of the longest prefix that fits.
        while (maxWidth < width) {
            // 表示文字数調整
            tmp = text.substring(0, --endIndex);
            width = paint.measureText(tmp);
            isAdjust = true;
        }

        if (isAdjust) {
            // Two more characters are cut to make room for the ellipsis and the kept last
            // character. For example, "ABCDEFGH" where only "ABCDE" fits gives endIndex 5 and the
            // result "ABC…H".
            text = text.substring(0, endIndex - 2) + "\u2026" + endStr;
        }

        return text;
    }

    @Override
    public void onGetpairingGenre(final String str_genre) {
    	// The outer check avoids posting after destroy. The inner check covers a destroy that
    	// happens between the post and the run.
    	if(!isStatus()){
    		return;
    	}
    	
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
                mTextSelectGenre.setText(str_genre);
            }
        });
    }

    @Override
    public void onGetpairingHdd(final String str_hdd, final String str_genre) {

    	if(!isStatus()){
    		return;
    	}

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
            	
            	// updateMobileContentFilter posts its own task, so the selector visibility it sets
            	// is applied after this task finishes.
            	updateMobileContentFilter();
                mTextAttention.setVisibility(View.INVISIBLE);

                mTextSelectHdd.setText(str_hdd);
                mTextSelectGenre.setText(str_genre);

                // The genre selector is made visible whenever a device pairing arrives, whatever
                // its previous state.
                mButtonSelectGenre.setVisibility(View.VISIBLE);

                // The folder path row is shown only when the selected source is not the STB. At
                // the root container the back button and folder icon are hidden, leaving just the
                // name.
                if (mModel.isSelectSTB()) {
                	 mLayoutContainerName.setVisibility(View.GONE);
                } else {
                    mLayoutContainerName.setVisibility(View.VISIBLE);
                    if (mModel.isRootContainer()) {
                        mButtonContainerBack.setVisibility(View.GONE);
                        mImageContainer.setVisibility(View.GONE);
                    } else {
                        mButtonContainerBack.setVisibility(View.VISIBLE);
                        mImageContainer.setVisibility(View.VISIBLE);
                    }
                    mTextContainerName.setText(mModel.getCountainerName());
                }
            }
        });
    }

    /**
     * Hides the device selector only when the STB check passes and the model is a
     * RecordListMCInterface reporting that just this device's own DMS is available. INVISIBLE
     * keeps the selector's space in the layout. All other cases show it.
     */
    private void updateMobileContentFilter(){
        boolean isStbCheck = ProgramManager.getSharedInstance().isStbCheck();
        boolean isOnlineMobile = false;
        if(isStbCheck){
        	// 自端末のDMSのみの場合、デバイス選択はINVISIBLE（透明）
        	if(mModel!=null){
	        	if(mModel instanceof RecordListMCInterface){
	        		if(((RecordListMCInterface)mModel).isSelfDmsOnly()){
	        			isOnlineMobile = true;
	        		}
	        	}
        	}
        }
        
        final int visibilityFlag = (isStbCheck&&isOnlineMobile) ? View.INVISIBLE : View.VISIBLE;

    	mUiHandler.post(new Runnable() {
			@Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
            	mButtonSelectHdd.setVisibility(visibilityFlag);
            	mTextSelectHdd.setVisibility(visibilityFlag);
            }
        });
    }

    @Override
    public void onDisplayMenu() {
    	if(!isStatus()){
    		return;
    	}

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
                // Made visible before the appear animation starts, so the animation runs on a
                // shown view.
                mLayoutMenu.setVisibility(View.VISIBLE);
                ViewUtility.getAnimationAppear(mLayoutMenu).start();
            }
        });
    }

    @Override
    public void onTextAttention(final int resource) {
    	if(!isStatus()){
    		return;
    	}

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if (!isStatus())
					return;

                // The progress indicator and the list are hidden so the message takes their place.
                mLayoutProgress.setVisibility(View.INVISIBLE);
                mListRecording.setVisibility(View.INVISIBLE);
				// The no-contents text comes from the model, built from the resource string. Any
				// other message also clears the page strip.
				if (resource == R.string.textRecordListNoContents) {
					displayAttentionNoContents();
				} else {
					// ただ文字だけ表示する処理
					String text = mContext.getResources().getString(resource);
					mTextAttention.setText(text);
					clearPageView();
				}
                mTextAttention.setVisibility(View.VISIBLE);
                // The menu button stays reachable, so the user can still change sorting while no
                // list is shown.
                mButtonMenu.setVisibility(View.VISIBLE);
            }
        });
    }

	/**
	 * Clears the page strip only when the model has no contents at all. Otherwise the strip stays
	 * and just the model's message is shown.
	 */
	private void displayAttentionNoContents() {
		String text = mContext.getResources().getString(R.string.textRecordListNoContents);
		if (!mModel.haveContents()) {
			clearPageView();
		}
		mTextAttention.setText(mModel.getNoContentsString(text));
	}

    public void invisibleTextAttention() {
    	if(!isStatus()){
    		return;
    	}

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
                // Reverses onTextAttention: the list comes back and the message is hidden.
                mListRecording.setVisibility(View.VISIBLE);
                mTextAttention.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onGetDlnaProgramList(final DlnaRecordingsInterface recordings) {
    	if(!isStatus()){
    		return;
    	}

        // Skin colours and the device-selector filter are reapplied each time a list arrives, on
        // the UI thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                	setSkinColor(mContext);
                    updateMobileContentFilter();
                }
            }
        });
        // The count text and page strip are refreshed before the list. With false, the strip is
        // rebuilt only if the page count no longer matches its children.
        updateTotalCount();
        updatePageView(false);
        // A null recordings throws NullPointerException at isComplete, which is caught, so the
        // shown list stays as it was.
        try {
			// Complete or overflowed results rebuild the list from scratch; partial results only
			// append what is new.
			if (recordings.isComplete() || recordings.isOverflow()) {
			    updateRecordingListComplite(recordings);
			} else {
			    updateRecordingListNotComplite(false, recordings);
			}
		} catch (NullPointerException e) {
		}

        // A saved scroll position is restored with a 100 ms delay, so the selection is applied
        // after the list updates posted above.
        if (mModel.getListRecordingPosition() > 0) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isStatus()){
                        return;
                    }
                    mListRecording.setSelection(mModel
                            .getListRecordingPosition());
                }
            }, 100);
        }
    }

    private void updateTotalCount(){

        // Read on the calling thread and captured as finals for the posted task.
        final int countPerPage = mModel.getCountPerPage();
        final int countTotal = mModel.getTotalMaches();
        final int select_page = mModel.getSelectPage();

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                String info_txt = "";
                // For 20 per page, 45 in total and page 3: start = 41, and 3*20 = 60 exceeds 45,
                // so end = 45, giving "41-45 / 45件". Totals are grouped with commas, so 1234 shows
                // as "1,234". A total of 0 leaves the text empty, though the view is still made
                // visible.
                if (countTotal > 0) {
                    int start,end;
                    start = ((select_page - 1) * countPerPage) + 1;
                    if ((select_page * countPerPage) > countTotal) {
                        end = countTotal;
                    } else {
                        end = select_page * countPerPage;
                    }
                    info_txt = start + "-" + end + " / "
                            + new DecimalFormat("#,###").format(countTotal)
                            + "件";
                }

                if (mTextTotalCount != null) {
                    mTextTotalCount.setText(info_txt);
                    mTextTotalCount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the page-number strip, one TextView per page. A rebuild happens when forced, or
     * when the child count differs from the model's page count. It is synchronized because it is
     * called both from model callbacks and from the thread started in onLayoutChange. The
     * comparison reads the child count before the rebuild is posted.
     */
    private synchronized void updatePageView(boolean isRequiredUpdate) {

        final int totalPagesCount = mModel.getTotalPageCount();
        int pageViewsCount = mLayoutPages.getChildCount();

        if (isRequiredUpdate == false && pageViewsCount != totalPagesCount) {
            isRequiredUpdate = true;
        }

        // Checked after the comparison, just before anything is posted.
        if(!isStatus()){
    		return;
    	}

        if (isRequiredUpdate) {
            mUiHandler.post(() -> {
            	if(!isStatus()){
            		return;
            	}


                mLayoutPagesMain.setVisibility(View.VISIBLE);
                mLayoutPages.removeAllViews();

                mHscPages.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

                int noneSelectedColor = mContext.getResources().getColor(R.color.darkGrayColor);

                // Both sizes come from the scroll view, so the strip must already be laid out.
                // Before that they are 0, which is why onLayoutChange forces a rebuild once a
                // width exists.
                int layoutHeight = mHscPages.getHeight();
                int viewWidth = getPageChildWidth();
                for (int idxView = 0; idxView < totalPagesCount; idxView++) {
                    TextView pageView = new TextView(mContext);
                    pageView.setWidth(viewWidth);
                    pageView.setHeight(layoutHeight);
                    int pageIndex = idxView + 1;
                    pageView.setText(String.valueOf(pageIndex));
                    pageView.setGravity(Gravity.CENTER);

                    if (mModel.getSelectPage() == pageIndex) {
                        pageView.setTypeface(Typeface.DEFAULT_BOLD);
                        pageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                sSelectPageFontSize);
                        pageView.setTextColor(mPageFontColor);
                    } else {
                        pageView.setTypeface(Typeface.DEFAULT);
                        pageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                sNoneSelectPageFontSize);
                        pageView.setTextColor(noneSelectedColor);
                    }

                    mLayoutPages.addView(pageView);
                    // Each number is its own click target. onPageIndexClicked reads the page back
                    // from the number's text.
                    pageView.setOnClickListener(v -> onPageIndexClicked(v));
                }
                // Scrolls straight to the selected page after a rebuild, without animation.
                scrollToPageView();
            });
        }
    }

    /**
     * For selected page 3 of 5, turning forward gives nextPage 4, and child index 3 is clicked.
     * Turning back from page 1 gives 0, which is rejected.
     */
    private boolean turnPage(boolean isTurningToNext) {
        final int nextPage = mModel.getSelectPage() + (isTurningToNext ? 1 : -1);
        final int pages = mModel.getTotalPageCount();
        Logger.d("nextPage:" + nextPage + " pages:" + pages + " childCount:" + mLayoutPages.getChildCount());
        // Works only with more than one page, a target in 1..pages, and a strip holding exactly
        // one child per page. Otherwise nothing happens and false is returned.
        if (pages > 1 && 0 < nextPage && nextPage <= pages && mLayoutPages.getChildCount() == pages) {
            View pageView = mLayoutPages.getChildAt(nextPage - 1);
            // Posted onto the page view, so the click logic runs on the UI thread even when
            // reached from the fling callback.
            pageView.post(() -> onPageIndexClicked(pageView));
            return true;
        }
        return false;
    }

    private void onPageIndexClicked(View pageView) {
        try {
            TextView textView = (TextView) pageView;
            // The page number is parsed from the view's own text, so it always matches what the
            // user tapped.
            int nextPage = Integer.valueOf((String) textView.getText());
            if (nextPage == mModel.getSelectPage()) {
                return;
            }

            // The saved position is reset and the adapter is emptied before the model switches
            // page, so items of the old page are not shown under the new number.
            mModel.setListRecordingPosition(0);
            mRecordingAdapter.clear();
            mRecordingAdapter.addAll(new DlnaRecordings(null));
            int childWidth = getPageChildWidth();
            mModel.setSelectPage(nextPage);

            // Keeps two page widths to the left of the tapped number. For a number at x = 500 with
            // width 100, the strip scrolls to 300, making it the third visible.
            int scrollX = (int) (pageView.getX() - (childWidth * 2));
            int scrollY = mHscPages.getScrollY();
            mHscPages.smoothScrollTo(scrollX, scrollY);

            int pageViewsCount = mLayoutPages.getChildCount();
            for (int idxView = 0; idxView < pageViewsCount; idxView++) {
                TextView pageIndex = (TextView) mLayoutPages
                        .getChildAt(idxView);
                if (nextPage == (idxView + 1)) {
                    // select
                    pageIndex.setTypeface(Typeface.DEFAULT_BOLD);
                    pageIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            sSelectPageFontSize);
                    pageIndex.setTextColor(mPageFontColor);
                } else {
                    // unselect
                    pageIndex.setTypeface(Typeface.DEFAULT);
                    pageIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            sNoneSelectPageFontSize);
                    pageIndex.setTextColor(mContext.getResources().getColor(
                            R.color.darkGrayColor));
                }
            }
        } catch (ClassCastException e) {
            // 不正なViewをクリックした場合、ClassCastExceptionが発生するため何もしない
        }
    }

    private void scrollToPageView() {
        int childWidth = getPageChildWidth();
        // Uses the same two-page offset as onPageIndexClicked. Page 6 with width 100 gives 500 -
        // 200 = 300. Early pages give negative values, which HorizontalScrollView clamps to 0.
        int scrollX = (int) ((float) ((mModel.getSelectPage() - 1) * childWidth) - (childWidth * 2));
        int scrollY = mHscPages.getScrollY();
        mHscPages.scrollTo(scrollX, scrollY);
    }

    /**
     * Five numbers fill the strip at most. With width 500, 3 pages give 166 each, while 8 pages
     * give 100 each and need scrolling. A page count of 0 is treated as 1, giving the full width.
     */
    private int getPageChildWidth() {
        int pageCount = (mModel.getTotalPageCount() > 0 ? mModel
                .getTotalPageCount() : 1);
        int layoutWidth = mHscPages.getWidth();
        return (pageCount <= 5 ? layoutWidth / pageCount : layoutWidth / 5);
    }

    /**
     * Replaces the list with a full result. The menu background switches from its in-progress look
     * to the plain sort look.
     */
    public void updateRecordingListComplite(final DlnaRecordingsInterface recordings) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}

                // 状態の変更
            	if(mLayoutProgress.getVisibility() != View.INVISIBLE){
            		mLayoutProgress.setVisibility(View.INVISIBLE);
            	}
            	if(mListRecording.getVisibility() != View.VISIBLE){
            		mListRecording.setVisibility(View.VISIBLE);
            	}
                mRecordingAdapter.setComplete(recordings.isComplete());
                mRecordingAdapter.setOverflow(recordings.isOverflow());
                mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);

                // Emptied and refilled from scratch, so margeDiffAdapter appends every recording
                // in the result.
                mRecordingAdapter.clear();
                mRecordingAdapter.addAll(new DlnaRecordings(null));


                margeDiffAdapter(recordings);

                // アダプター更新
                mRecordingAdapter.setParentalRate();
                mRecordingAdapter.notifyDataSetChanged();

                // 番組があるのかチェック(先頭の2件はカウントしない)
                if (mRecordingAdapter.getCount() <= 2) {
                    // Two entries or fewer count as empty, matching the rule that the first two
                    // entries are not recordings. onTextAttention posts a further task to show the
                    // message.
                    onTextAttention(R.string.textRecordListNoContents);
                } else {
                    mTextAttention.setVisibility(View.INVISIBLE);
                    mListRecording.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows a partial result. With isListClear the list restarts from empty; otherwise only
     * recordings beyond those already shown are appended. A null result is ignored.
     */
    public void updateRecordingListNotComplite(final boolean isListClear, final DlnaRecordingsInterface recordings) {
    	if(recordings == null){
    		return;
    	}
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(!isStatus()){
            		return;
            	}
            	// 状態の変更
            	if(mLayoutProgress.getVisibility() != View.INVISIBLE){
            		mLayoutProgress.setVisibility(View.INVISIBLE);
            	}
            	if(mListRecording.getVisibility() != View.VISIBLE){
            		mListRecording.setVisibility(View.VISIBLE);
            	}
                mTextAttention.setVisibility(View.INVISIBLE);

                mRecordingAdapter.setComplete(recordings.isComplete());
                mRecordingAdapter.setOverflow(recordings.isOverflow());
                // The in-progress menu background stays while more results are expected.
                mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);

                if(isListClear){
                	mRecordingAdapter.clear();
                	mRecordingAdapter.addAll(new DlnaRecordings(null));
                }

                margeDiffAdapter(recordings);

                mRecordingAdapter.setParentalRate();

                mRecordingAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The adapter's count is taken to include two leading entries that are not recordings, so
     * count - 2 recordings are already shown. Only recordings from that index onward are appended.
     * For example, adapter count 12 and 25 recordings append indices 10 to 24, which is 15 items.
     * Returns whether anything was added.
     */
    private boolean margeDiffAdapter(DlnaRecordingsInterface recordings){
        // 差分通知対応
        boolean isUpdate = false;
        DlnaRecordingsInterface diffRecording = new DlnaRecordings(null);
        for (int startIndex = mRecordingAdapter.getCount() - 2; startIndex < recordings
                .size(); startIndex++) {
            diffRecording.add(recordings.get(startIndex));
        }

        if (diffRecording.size() > 0) {
            mRecordingAdapter.addAll(diffRecording);
            isUpdate = true;
        }
        return isUpdate;
    }

    @Override
    public void setScreenTitle(String string) {

    	// The target width is read on the calling thread. The posted task sets the title and
    	// shrinks its font until it fits that width.
    	int targetWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens150px);

    	mUiHandler.post(()->{
            if (mTextTitle != null) {
            	mTextTitle.setText(string);

            	FontUtility.resizeFontSizeToWidth(mTextTitle, targetWidth);
            }
    	});
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
        // スキンパスの取得
        CarrierSkinDbModel model = new CarrierSkinDbModel(mContext);
        // Chooses the icon colour that iconAction compares with BLACK. A missing skin or a null
        // colour falls back to WHITE, and any value other than BLACK selects the white-icon
        // drawables. It must have run before the selector buttons are touched, because iconAction
        // calls equals on mColorId.
        File skinPath = model.getSkinPath();
        if (skinPath != null) {
            //DBよりアイコンのカラー情報を取得する
            mColorId = model.getCarrierIconColorId();
            //アイコンのカラー情報がnullの場合は白アイコンにする
            if(mColorId == null){
            	mColorId = WHITE;
            }
        } else {
        	mColorId = WHITE;
        }
    }

    @Override
    public void clearPageView() {
        // The selected page is reset right away in the model, while the strip is hidden later on
        // the UI thread. The null checks let the task run safely after destroyView has cleared
        // these fields.
        mModel.initializeSelectPage();
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mLayoutPagesMain != null){
                	mLayoutPagesMain.setVisibility(View.INVISIBLE);
                }
                if(mLayoutPages != null){
                	mLayoutPages.removeAllViews();
                }
                if (mTextTotalCount != null) {
                    mTextTotalCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void destroyView() {

            // The worker is stopped before the fields are cleared. The queue and thread references
            // are then dropped.
            if (mWorkerThread != null) {
                mWorkerThread.interrupt();
                mWorkerThread.shutdownWorkerThread();
                // The queue ignores interrupts: a request for the layout already shown wakes a
                // waiting worker without changing anything, so it sees the stop flag and ends.
                mQueue.putRequest(mGridLayoutId == R.layout.parts_grid_recording_grid);
            }
            mQueue = null;
            mWorkerThread = null;
            

            mLayoutInflater = null;
            mView = null;
            mUiHandler = null;
            mContext = null;
            mModel = null;
            if (mRecordingAdapter != null) {
                mRecordingAdapter.clear();
            }
            mRecordingAdapter = null;
            mRecordListVCListener = null;

            // Removed before mLayoutPages is nulled, because the removal needs the view.
            mLayoutPages.removeOnLayoutChangeListener(this);

            mButtonSelectHdd = null;
            mButtonSelectGenre = null;

            mListRecording = null;
            mButtonMenu = null;
            mLayoutMenu = null;

            mTextAttention = null;


            mTextTotalCount = null;
            mLayoutPagesMain = null;
            mLayoutPages = null;
            mHscPages = null;
            mBtnPageLeft = null;
            mBtnPageRight = null;
            mLayoutContainerName = null;
            mButtonContainerBack = null;
            mImageContainer = null;
            mTextContainerName = null;
        	
        	// Set last. UI tasks that were already posted check it and return without touching the
        	// nulled views.
        	mStatus = sStatusDestroy;
    }

    @Override
    public void onClick(View v) {
        // The device and genre cases arrive here from iconAction on touch release, since those
        // buttons have no click listener of their own.
        switch (v.getId()) {
        case R.id.btn_RecList_SelectHdd:
        	// デバイス選択
        	notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_DEVICE.encode().intValue());
            break;
        case R.id.btn_RecList_SelectGenre:
            // ジャンル選択
        	notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_GENRE.encode().intValue());
            break;
        case R.id.btn_RecList_Menu:
            // メニュー
        	GASingleton.getInstance().sendUserEvent(UserEvent.RecordList_Menu);
        	notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_MENU.encode().intValue());
            break;
        case R.id.btn_RecList_PageLeft:
            onClickPageButton(sPageMoveLeft);
            break;
        case R.id.btn_RecList_PageRight:
            onClickPageButton(sPageMoveRight);
            break;
        case R.id.btn_RecList_DMS_back:
            // Goes up one folder on the model's current server. objectId is null because
            // requestBrowseContentList takes the parent id from the model.
            moveFolder(false, mModel.getCountainerDmsUdn(), null, null);
            break;

        default:
            break;
        }
    }

    /**
     * Pages the strip by about five numbers. Right: from scrollX 250 with width 100, page = 2, and
     * the strip scrolls to 700. Left: the partly cut-off number at the left edge (or the one
     * before an exact edge) is moved to the right end. For example, scrollX 500 gives page 4 and a
     * scroll to 0, and scrollX 250 gives page 2 and a target of -200, clamped to 0.
     */
    private void onClickPageButton(int pageMove) {
        int width = getPageChildWidth();
        int currentX = mHscPages.getScrollX();
        int currentY = mHscPages.getScrollY();

        if (pageMove > 0) {
            int page = (currentX / width);
            mHscPages.smoothScrollTo(width * (page + 5), currentY);
        } else {
            int page = (currentX % width > 0) ? currentX / width
                    : (currentX / width) - 1;
            mHscPages.smoothScrollTo(width * (page - 4), currentY);
        }
    }

    @Override
    public void setTouchListener(RecordListVCListener recordListVCListener) {
        this.mRecordListVCListener = recordListVCListener;
    }

    /**
     * Each notify method forwards only when a listener has been set through setTouchListener, and
     * drops the event otherwise.
     */
    public void notifyTouchListener(DlnaRecordingInterface dlnaRecording) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouch(dlnaRecording);
        }
    }

    public void notifyTouchDetailListener(DlnaRecordingInterface dlnaRecording) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouchDetail(dlnaRecording);
        }
    }
    
    @Override
    public void notifyTouchListener(int result) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouch(result);
        }
    }

    public void notifyTouchDubbingListener(DlnaRecordingInterface dlnaRecording) {
        if (mRecordListVCListener != null) {
            // The analytics event is sent only when there is a listener to receive the dubbing
            // request.
            GASingleton.getInstance().sendUserEvent(UserEvent.RecordList_Dubbing);
            mRecordListVCListener.onGetTouchDubbing(dlnaRecording);
        }
    }

    /**
     * True for one second after a swipe turns the page, so the item click raised by the same
     * gesture is ignored.
     */
    private boolean mIsTurningPageWithFling = false;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsTurningPageWithFling) {
            Logger.d("detect fling event. ignores onItemClick.");
            return;
        }
    	
    	DlnaRecordingInterface dlnaRecording = null;
    	boolean isContainer = false;
        try {
            // An item that is not a DlnaRecordingInterface throws ClassCastException and is
            // handled as a non-container below.
            dlnaRecording = (DlnaRecordingInterface) parent.getAdapter().getItem(position);
            isContainer = dlnaRecording.isContainer();
        } catch (ClassCastException e) {
            // 不正なViewをクリックした場合、ClassCastExceptionが発生するため
            // コンテナ以外として扱う
        }

        // Opening a folder clears the page strip and animates down into the container before
        // browsing it.
        if (isContainer) {
			clearPageView();
			moveFolder(true, dlnaRecording.getUdn(), dlnaRecording.getId(), dlnaRecording.getTitle());

        } else {

	        //	インデックスをModelに設定する
	        mModel.setListRecordingPosition(mListRecording.getFirstVisiblePosition());
	        // When the parental check returns true, the click stops here.
	        if (mModel.checkParental(position)) {
	            return;
	        }
	        // The clicked view picks the action. A Button opens details; an ImageButton requests
	        // dubbing unless a dubbing is already running; anything else starts playback.
	        // ImageButton does not extend Button, so the two checks do not overlap.
	        if (view instanceof Button) {
	        	//番組詳細へ遷移するのみ
	            notifyTouchDetailListener(mModel.getPageContentsWithSort().get(position));
	        } else {
	        	//dubbing中の場合、ダビング通知しない
	        	if (view instanceof ImageButton) {
	        		if (!mRecordingAdapter.isDubbingStatus()) {
	        			notifyTouchDubbingListener(mModel.getPageContentsWithSort().get(position));
	        		}
	        		return;
	        	}

	        	//動画本体をクリック後
	        	if (mModel.checkPlaybackPlayer()) {
		            // 再生レイヤのアイテムを押したらサムネイルを吸い込むアニメーションを起動
		        	startAnimationSuckedIntoSlit(parent, view, position);
	        	} else {
	        		//正常系
	        		mModel.requestContentsStart(position);
	        	}
	        }
        }
    }

    private void startAnimationSuckedIntoSlit(
            AdapterView<?> parent, View target, final int position) {

        // Binds the item at this position, reusing the clicked view, to find the image whose width
        // sizes the animation.
        View listItem = mRecordingAdapter.getView(position, target, parent);

        Rect rect = new Rect();
        Point offsetPoint = new Point();

        // The thumbnail's width is used when the thumbnail is visible; otherwise the reserve
        // button's width is used.
        View thumbnail =
                (listItem.findViewById(R.id.img_ItemThumbnail).getVisibility() ==
                        View.VISIBLE ? listItem
                        .findViewById(R.id.img_ItemThumbnail) : listItem
                        .findViewById(R.id.btn_ProgrameDetail_Reserve_Rec));

        // Runs only when the clicked item is visible on screen. If it is not, neither the
        // animation nor the playback notification happens.
        if (target.getGlobalVisibleRect(rect, offsetPoint)) {
            ImageView dummy = new ImageView(mContext);

            //スキン背景色が白だった場合、プレースホルダーも白スキンを表示する
            try {
                if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                    dummy.setImageResource(R.drawable.img_thum_placefolder_b);
                } else {
                    dummy.setImageResource(R.drawable.img_thum_placefolder);
                }
            } catch (StbRemoteException exception) {
                dummy.setImageResource(R.drawable.img_thum_placefolder);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The placeholder starts at the item's top-left corner, taken from its global visible
            // rectangle.
            params.setMargins(rect.left, rect.top, 0, 0);

            AnimatorSet marge = ViewUtility.getAnimationSuckedIntoSlit(dummy,
                    rect.left, rect.top,
                    thumbnail.getWidth());

            marge.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // アニメーション完了時にヘッダ部分に流れるフラッシュを開始する
                    try {
                        // Playback is notified only at the end of the animation. A
                        // StbRemoteException from the header flash skips the notification.
                        Header.getInstance().requestSlotFlash();
                        DlnaRecordingInterface recordInfo = mModel
                                .getPageContentsWithSort().get(position);
                        // 終了したら再生を通知する
                        notifyTouchListener(recordInfo);
                    } catch (StbRemoteException exception) {

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

            });

            marge.start();
            // The placeholder is added to the top menu layout after the animator has started, so
            // the animation runs on the added view.
            mRelativeLayout.addView(dummy, params);
        }
    }

    @Override
    public void notifyClearList() {

    	if(!isStatus()){
    		return;
    	}

        // The three posted tasks run in order. The earlier two show the list, and the last one
        // shows the progress indicator and hides the list, so the screen ends in the loading
        // state.
        invisibleTextAttention();
        updateRecordingListNotComplite(true, new DlnaRecordings(null));

        mUiHandler.post(new Runnable(){
			@Override
            public void run() {
				if(!isStatus()){
					return;
				}
            	if(mLayoutProgress.getVisibility() != View.VISIBLE){
            		mLayoutProgress.setVisibility(View.VISIBLE);
            	}
				if(mListRecording.getVisibility() != View.INVISIBLE){
					mListRecording.setVisibility(View.INVISIBLE);
				}
			}
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any other id keeps the default, which is grid.
        boolean isGrid = true;
        switch (buttonView.getId()) {
        case R.id.tgl_RecList_GridView:
            isGrid = isChecked;
            break;
        case R.id.tgl_RecList_ListView:
            isGrid = !isChecked;
            break;
        default:
            break;
        }

        mModel.setGridViewSetting(isGrid);
        // The choice is saved in the model, then applied by the worker through the queue. The
        // toggles are synced in updateGridViewType.
        mQueue.putRequest(isGrid);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once the user drags the list, the saved position is dropped so a later reload does not
        // jump back to it.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            mModel.setListRecordingPosition(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void moveFolder(final boolean isFolderDown, final String udn, final String objectId, final String containerName) {
        // The page strip and count are hidden, then the list animates down or up depending on the
        // direction.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {

                mLayoutPagesMain.setVisibility(View.INVISIBLE);
                mTextTotalCount.setVisibility(View.INVISIBLE);
                ObjectAnimator folder ;

                if(isFolderDown){
                    folder = ViewUtility.getFolderDownAnimation(mListRecording);
                }else{
                    folder = ViewUtility.getFolderUpAnimation(mListRecording);
                }

                folder.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Browsing is requested on both end and cancel, so the folder still loads
                        // if the animation is cancelled.
                        requestBrowseContentList(isFolderDown, udn,
                        		objectId, containerName);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        requestBrowseContentList(isFolderDown, udn,
                        		objectId, containerName);
                    }

                });
                folder.start();
            }
        });
    }

    /**
     * Empties the list and page strip, updates the model's container path, then requests the
     * folder from the cache. Going down pushes the given id and title. Going up pops the current
     * entry and browses the id the model reports afterwards.
     */
    private void requestBrowseContentList(boolean isFolderDown, String udn, String objectId, String containerTitle){
    	clearPageView();
        mRecordingAdapter.clear();
        mRecordingAdapter.notifyDataSetChanged();
    	if(isFolderDown){
    		//フォルダ移動
    		mModel.setCountainerMap(objectId, containerTitle);
    	}else{
    		//フォルダ戻る
    		mModel.removeContainerMap();
    		objectId= mModel.getCountainerId();
    	}
        mModel.requestCacheBrowseContentList(udn, objectId);
        ViewUtility.getFolderFinishAnimation(mListRecording).start();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Runs at most once: the first layout change after the strip has a non-zero page width.
        // The forced rebuild is started on a new thread, and updatePageView posts the actual view
        // work back to the UI thread.
        if (getPageChildWidth() > 0 && mFirstLayoutFlag) {
            mFirstLayoutFlag = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updatePageView(true);
                }
            }).start();
        }
    }
    private boolean mFirstLayoutFlag = true;

    @Override
    public void notifyDubbingMovedByte(QueryRecordingInterface query, DlnaRecordingInterface item, long moveByte) {
        //ダビング進捗状態を更新する
        if (mRecordingAdapter != null) {
            // The adapter receives the UI Handler together with the byte count to update the
            // dubbing progress display.
            mRecordingAdapter.notifyDubbingMovedByte(mUiHandler, moveByte);
        }
    }

    @Override
    public void notifyDubbingStatus(ProgramManagerResult.CODE dubbingStatus, DlnaRecordingInterface recordingItem) {
        //ダビング状態を更新する
        if (mRecordingAdapter != null) {
            mRecordingAdapter.notifyDubbingStatus(mUiHandler, dubbingStatus);
        }
    }

    /**
     * Inside the button's bounds (edges count as outside), a down press shows the pressed image
     * and an up releases it and triggers onClick. Outside the bounds, the image is reset without a
     * click, and a cancel inside leaves the image unchanged. Returning true consumes the event, so
     * the button's own touch handling never runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

    	/*
    	 * ボタン領域外をタッチした際には対象のアイコンの画像をリセットする
    	 */

    	if(event.getX()>0&&event.getX()<view.getWidth()&& event.getY()>0&&event.getY()<view.getHeight()){
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            iconAction(view,true,false);
            break;
        case MotionEvent.ACTION_UP:
            iconAction(view,false,true);
            break;
        case MotionEvent.ACTION_CANCEL:
        default:
            break;
        }
    	} else {
    		iconAction(view,false,false);
    	}
        return true;
    }
    /* 検索エリアのボタン状態を変更する
     * view 対象のボタン
     * press true=押下状態, false=非押下状態
     * doClick true=クリック処理を実行する
     */
    private void iconAction(View view, boolean press, boolean doClick) {
        // Copied into finals for the posted task.
        final View buttonView = view;
        final boolean pressFlag = press;
        final boolean opkFlag =doClick;

        mUiHandler.post(new Runnable() {

            @Override
            public void run() {

                switch (buttonView.getId()) {

                case R.id.btn_RecList_SelectGenre:
                    if (pressFlag) {
                        // Compares with BLACK, so viewUpdate must already have set mColorId. BLACK
                        // picks the dark-background drawables, and any other value picks the
                        // default ones.
                        if (mColorId.equals(BLACK)){
                            mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_on_tb);
                        } else {
                            mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_on_t);
                        }
                    } else {
                        if (mColorId.equals(BLACK)){
                            mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_tb);
                        } else {
                            mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_t);
                        }
                    }
                    break;
                case R.id.btn_RecList_SelectHdd:
                    if (pressFlag) {
                    	if (mColorId.equals(BLACK)){
                            mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_on_tb);
                        } else {
                        	mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_on_t);
                        }
                    } else {
                    	if (mColorId.equals(BLACK)){
                            mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_tb);
                        } else {
                        	mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_t);
                        }
                    }
                    break;

                default:
                    break;
                }
	            // The click is delivered after the released image is set, on the UI thread.
	            if (opkFlag) {
	            	onClick(view);
	            }
            }
        });
    }

    /**
     * ダビング完了時にDubbingアイコンを更新する
     */
    @Override
    public void listviewUpdateDubbing() {
        // Clears the adapter's dubbing-complete state and redraws the list, on the UI thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordingAdapter != null) {
                    mRecordingAdapter.resetDubbingComplete();
                    mRecordingAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    private void showGenreList() {

    }

	@Override
	public void setTouchListener(CommonVCListener listener) {
	}

};
