/*
 * Builds and drives the recordings-list screen: it inflates one layout and shows the recording
 * items in a ListView with a footer, a row of page-number labels, a total counter, device/genre
 * selectors and a folder header for browsing containers. Model callbacks (the RecordListVMListner
 * methods) arrive possibly off the UI thread, so almost every visual change is posted to
 * mUiHandler and is guarded by isStatus() both before posting and inside the runnable, because
 * destroyView() can null the views in between. Touches on rows, page labels, arrows and flings are
 * turned into model calls (setSelectPage, requestContentsStart, requestCacheBrowseContentList) or
 * forwarded to the RecordListVCListener. A new page of data first clears the adapter, then later
 * model callbacks append only the items the adapter does not yet hold.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lanretix.media.kddismartboxremote.StbRemote.view.adapter.RecordListAdapter;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVMListner;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Acts at once as view controller, click/scroll/touch/layout listener and model result listener,
 * so the same instance is registered on many widgets and on the model in the constructor.
 */
public class RecordListView implements RecordListVCInterface
                                     , View.OnClickListener
                                     , AdapterView.OnItemClickListener
                                     , RecordListVMListner
                                     , AbsListView.OnScrollListener
                                     , View.OnLayoutChangeListener
                                     , View.OnTouchListener {

  /**
   * Lifecycle values for mStatus; isStatus() treats anything other than sStatusDestroy as alive.
   */
  static final int sStatusNormal = 0;
  static final int sStatusDestroy = 1;

  /**
   * Direction codes passed to onClickPageButton; only the sign is tested there.
   */
  private static final int sPageMoveLeft = -1;
  private static final int sPageMoveRight = 1;
  /**
   * Page-label text sizes in dip: the selected page is drawn at 20, the others at 15.
   */
  private static final float sSelectPageFontSize    = 20;
  private static final float sNoneSelectPageFontSize = 15;

  protected RecordListVCListener   mRecordListVCListener;
  protected Handler            mUiHandler;
  protected Context            mContext;
  protected LayoutInflater     mLayoutInflater;
  protected View               mView;

  private RecordListMVInterface mModel;
  private RecordListAdapter    mRecordingAdapter;
  private TextView             mTextScreenTitle;

  private ImageButton          mButtonSelectHdd;
  private TextView             mTextSelectHdd;
  private ImageButton          mButtonSelectGenre;
  private TextView             mTextSelectGenre;

  private ListView             mListRecording;
  private Button               mButtonMenu;
  private LinearLayout         mLayoutMenu;
  private View                 mProgressView;
  private View                 mMarginView;
  private View                 mMarginViewOverflow;
  private TextView             mTextAttention;
  private TextView             mTextTotalCount;

  private LinearLayout         mLayoutPagesMain;
  private LinearLayout         mLayoutPages;
  private HorizontalScrollView mHscPages;
  private Button               mBtnPageRight;
  private Button               mBtnPageLeft;

  private LinearLayout         mLayoutContainerName;
  private Button               mButtonContainerBack;
  private ImageView            mImageContainer;
  private TextView             mTextContainerName;

  private RelativeLayout       mRelativeLayout;

  /**
   * Set to false the first time the page strip has a usable width, so onLayoutChange forces one
   * full rebuild of the page labels and ignores later layout passes.
   */
  private boolean              mFirstLayoutFlag         = true;
  /**
   * Text colour of the selected page label, chosen in setSkinColor from the background skin;
   * unselected labels always use the dark gray resource.
   */
  private int                  mPageFontColor;
  /**
   * Starts as destroyed and is switched to normal as the first constructor step, so the
   * onGetDlnaProgramList call at the constructor's end passes its isStatus() check.
   */
  private int                  mStatus        = sStatusDestroy;
  /**
   * True for one second after a fling turns the page, so onItemClick ignores the tap that ends the
   * fling gesture.
   */
  private boolean              mIsTurningPageWithFling  = false;

  /**
   * Carrier icon colour id filled by viewUpdate(); iconAction compares it against BLACK to pick
   * the "_b" button drawables.
   */
  private String mColorId;
  /**
   * These string ids are only compared with mColorId; setSkinColor declares int locals of the same
   * names that shadow them inside that method.
   */
  private static final String WHITE = "1";
  private static final String BLACK = "0";


    public RecordListView(Context context, Handler handler, RecordListMVInterface model) {
      // Must come before any callback below, since onGetDlnaProgramList and the posted runnables
      // return early while the status is destroyed.
      mStatus = sStatusNormal;

        mUiHandler = handler;
        mContext = context;
        mModel = model;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.fs_recording_list, null);
        mTextScreenTitle = (TextView) mView.findViewById(R.id.txt_RecList_Title);
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.lay_RecList_Menu);
        mButtonSelectHdd = (ImageButton) mView.findViewById(R.id.btn_RecList_SelectHdd);
        mTextSelectHdd = (TextView) mView.findViewById(R.id.txt_RecList_SelectHdd);
        mButtonSelectGenre = (ImageButton) mView.findViewById(R.id.btn_RecList_SelectGenre);
        mTextSelectGenre = (TextView) mView.findViewById(R.id.txt_RecList_SelectGenre);

        mListRecording = (ListView) mView.findViewById(R.id.lst_RecList_Contents);
        mButtonMenu = (Button) mView.findViewById(R.id.btn_RecList_Menu);
        // The menu button starts with the in-progress background and switches to the plain sort
        // background once a complete list arrives in updateRecordingListComplite.
        mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);
        mLayoutMenu = (LinearLayout) mView.findViewById(R.id.lay_RectList_Menu);
        mTextAttention = (TextView) mView.findViewById(R.id.txt_RecList_Attention);

        mLayoutPagesMain = (LinearLayout) mView.findViewById(R.id.lay_RecList_PageMain);
        mTextTotalCount = (TextView) mView.findViewById(R.id.txt_RecList_Counter);
        mLayoutPages     = (LinearLayout) mView.findViewById(R.id.lay_RecList_PageList);
        mHscPages        = (HorizontalScrollView) mView.findViewById(R.id.hsc_RecList_PageList);
        mBtnPageLeft     = (Button) mView.findViewById(R.id.btn_RecList_PageLeft);
        mBtnPageRight    = (Button) mView.findViewById(R.id.btn_RecList_PageRight);
        mBtnPageLeft.setOnClickListener(this);
        mBtnPageRight.setOnClickListener(this);

        mLayoutContainerName = (LinearLayout) mView.findViewById(R.id.lay_RecList_Title);
        mButtonContainerBack = (Button) mView.findViewById(R.id.btn_RecList_DMS_back);
        mImageContainer      = (ImageView) mView.findViewById(R.id.img_RecList_DMS_icon);
        mTextContainerName   = (TextView) mView.findViewById(R.id.txt_RecList_DMS_container);
        mButtonContainerBack.setOnClickListener(this);

        // Three footer views are prepared: a progress spinner shown while loading and two
        // bottom-margin views used once the list is complete.
        mProgressView = mLayoutInflater.inflate(R.layout.parts_progressbar, null);
        mMarginView = mLayoutInflater.inflate(R.layout.parts_list_recording_last_margin, null);
        mMarginViewOverflow = mLayoutInflater.inflate(R.layout.parts_list_recording_last_margin, null);


        // The adapter starts with an empty recordings collection; rows are added later only
        // through margeDiffAdapter.
        mRecordingAdapter = new RecordListAdapter(mContext, R.layout.parts_list_recording, new DlnaRecordings(null));


        // The progress footer is added before setAdapter, matching the older ListView rule that
        // footers must be added before the adapter is set; it is not selectable.
        mListRecording.addFooterView(mProgressView, null, false);
        mListRecording.setAdapter(mRecordingAdapter);

        setSkinColor(context);

        mModel.setResultListener(this);

        mListRecording.setOnItemClickListener(this);
        mButtonMenu.setOnClickListener(this);
        mListRecording.setOnScrollListener(this);
        mLayoutPages.addOnLayoutChangeListener(this);

      // The HDD and genre image buttons get touch listeners only, not click listeners; onTouch
      // consumes every event and calls onClick itself on ACTION_UP.
      mButtonSelectHdd.setOnTouchListener(this);
      mButtonSelectGenre.setOnTouchListener(this);

      // Swipe paging is only wired when the program manager's STB check is on; the recognizer is
      // attached to both the list and the root view so swipes on either turn the page.
      if (ProgramManager.getSharedInstance().isStbCheck()) {
        HorizontalFlingRecognizer flingRecognizer = new HorizontalFlingRecognizer() {
          @Override
          public boolean onFling(boolean pageUp) {
            // The flag is raised before turnPage so the item click produced by the same gesture is
            // dropped; the fling's pageUp value is inverted before use, and a delayed reset clears
            // the flag after one second.
            mIsTurningPageWithFling = true;
            Logger.d("pageUp:" + !pageUp + " turned:" + turnPage(!pageUp));
            mListRecording.postDelayed(() -> mIsTurningPageWithFling = false, TimeUnit.SECONDS.toMillis(1));
            // Returning false leaves the touch event unconsumed, so the list still gets its normal
            // scrolling.
            return false;
          }
        };
        mListRecording.setOnTouchListener(flingRecognizer);
        mView.setOnTouchListener(flingRecognizer);
      }

        // Runs the normal data path once with an empty collection so skin colours, filter
        // visibility, counter, page strip and footers start in a consistent state.
        onGetDlnaProgramList(new DlnaRecordings(null));
    }

  /**
   * Applies the skin: a white background gives black text and the "_b" drawables; a dark
   * background gives white text and the plain drawables. If the background cannot be read
   * (StbRemoteException) white text is used, and the selector buttons get the "_b" off drawables
   * in that branch.
   */
  private void setSkinColor(Context context) {

    int BLACK = context.getResources().getColor(R.color.blackColor);
    int WHITE = context.getResources().getColor(R.color.whiteColor);
    // The margin text lives inside the overflow margin footer view, so it is looked up there
    // rather than in mView.
    TextView textMargin = (TextView)mMarginViewOverflow.findViewById(R.id.txt_recording_last_margin);

    try {
      if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
        mTextScreenTitle.setTextColor(BLACK);
        mTextSelectHdd.setTextColor(BLACK);
        mTextSelectGenre.setTextColor(BLACK);
        mTextAttention.setTextColor(BLACK);
        textMargin.setTextColor(BLACK);
        // Remembered so page labels built later in updatePageView and onPageIndexClicked use the
        // same colour for the selected page.
        mPageFontColor = BLACK;
        mBtnPageLeft .setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l_black);
        mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r_black);
        mTextTotalCount.setTextColor(BLACK);
        mButtonContainerBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel_black);
        mImageContainer.setBackgroundResource(R.drawable.img_folder_b);
        mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_b);
        mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_b);
        mTextContainerName.setTextColor(BLACK);
      } else {
        mTextScreenTitle.setTextColor(WHITE);
        mTextSelectHdd.setTextColor(WHITE);
        mTextSelectGenre.setTextColor(WHITE);
        mTextAttention.setTextColor(WHITE);
        textMargin.setTextColor(WHITE);
        mPageFontColor = WHITE;
        mBtnPageLeft .setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l);
        mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
        mTextTotalCount.setTextColor(WHITE);
        mButtonContainerBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel);
        mImageContainer.setBackgroundResource(R.drawable.img_folder);
        mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off);
        mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off);
        mTextContainerName.setTextColor(WHITE);
      }
    } catch (StbRemoteException e) {
      mTextScreenTitle.setTextColor(WHITE);
      mTextSelectHdd.setTextColor(WHITE);
      mTextSelectGenre.setTextColor(WHITE);
      mTextAttention.setTextColor(WHITE);
      textMargin.setTextColor(WHITE);
      mPageFontColor = WHITE;
      mBtnPageLeft .setBackgroundResource(R.drawable.bg_btn_page_wide_arw_l);
      mBtnPageRight.setBackgroundResource(R.drawable.bg_btn_page_wide_arw_r);
      mTextTotalCount.setTextColor(WHITE);
      mButtonContainerBack.setBackgroundResource(R.drawable.bg_btn_hd_delete_cancel);
      mImageContainer.setBackgroundResource(R.drawable.img_folder);
      mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_b);
      mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_b);
      mTextContainerName.setTextColor(WHITE);
    }

    }

    /**
     * True while the view has not been destroyed; used as the guard before and inside every posted
     * UI update.
     */
    private boolean isStatus() {
      return mStatus != sStatusDestroy;
    }

    @Override
    public void onGetpairingGenre(final String genre) {
      if (!isStatus()) {
        return;
      }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
              if (!isStatus()) {
                return;
              }

                mTextSelectGenre.setText(genre);
            }
        });
    }

    @Override
    public void onGetpairingHdd(final String deviceName, final String genre) {
      if (!isStatus()) {
        return;
      }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
              if (!isStatus()) {
                return;
              }

              // Called from the UI thread here, and it posts again, so the selector visibility is
              // applied after this runnable finishes.
              updateMobileContentFilter();

                mTextAttention.setVisibility(View.INVISIBLE);
                mTextSelectHdd.setText(deviceName);
                mTextSelectGenre.setText(genre);

                if (mModel.isSelectSTB()) {
                    mTextScreenTitle.setVisibility(View.VISIBLE);
                    mLayoutContainerName.setVisibility(View.INVISIBLE);
                }
                else {
                    mTextScreenTitle.setVisibility(View.INVISIBLE);
                    mLayoutContainerName.setVisibility(View.VISIBLE);

                    if (mModel.isRootContainer()) {
                        mButtonContainerBack.setVisibility(View.GONE);
                        mImageContainer.setVisibility(View.GONE);
                    }
                    else {
                        mButtonContainerBack.setVisibility(View.VISIBLE);
                        mImageContainer.setVisibility(View.VISIBLE);
                    }

                    // An empty container name leaves the previous name in place instead of
                    // blanking the header.
                    if (!TextUtils.isEmpty(mModel.getCountainerName())) {
                        mTextContainerName.setText(mModel.getCountainerName());
                    }
                }
            }
        });
    }

  /**
   * Hides the HDD selector and its label only when all of these hold: the STB check is on, the
   * model implements RecordListMCInterface, and it reports self-DMS-only; any other case keeps
   * them visible.
   */
  private void updateMobileContentFilter() {
    final int finalVisibilityFlag;
    if (!ProgramManager.getSharedInstance().isStbCheck()
        || mModel == null
        || !(mModel instanceof RecordListMCInterface)
        || !((RecordListMCInterface) mModel).isSelfDmsOnly()) {
      finalVisibilityFlag = View.VISIBLE;
    } else {
      finalVisibilityFlag = View.INVISIBLE;
    }
    mUiHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!isStatus()) {
          return;
        }
        mButtonSelectHdd.setVisibility(finalVisibilityFlag);
        mTextSelectHdd.setVisibility(finalVisibilityFlag);
      }
    });
  }

  @Override
  public void onDisplayMenu() {
  	
  	if(!isStatus()) {
  		return;
  	}
  	
	  mUiHandler.post(new Runnable() {

	@Override
	public void run() {
		if (!isStatus()) {
			return;
		}
		mLayoutMenu.setVisibility(View.VISIBLE);
		ViewUtility.getAnimationAppear(mLayoutMenu).start();
	}
  	});
	}

  @Override
  public void onTextAttention(final int resourceId) {
    if (!isStatus()) {
			return;
		}

    mUiHandler.post(new Runnable() {
       @Override
       public void run() {
    	   if(!isStatus()) {
    		   return;
    	   }
    	   
        mListRecording.setVisibility(View.INVISIBLE);
        if (resourceId == R.string.textRecordListNoContents) {
            displayAttentionNoContents();
        }
        else {
            String strAttention = mContext.getResources().getString(resourceId);
            mTextAttention.setText(strAttention);
            clearPageView();
        }
        mTextAttention.setVisibility(View.VISIBLE);
       }
    });
  }

  /**
   * The page strip is cleared only when the model reports no contents at all, so a filter that
   * empties only the current view keeps the paging; the model may replace the base text with its
   * own no-contents wording.
   */
  private void displayAttentionNoContents() {
      final String text = mContext.getResources().getString(R.string.textRecordListNoContents);

      if (!mModel.haveContents()) {
          clearPageView();
      }

      final String strAttention = mModel.getNoContentsString(text);
      mTextAttention.setText(strAttention);
  }

  /**
   * Reverses onTextAttention: shows the list again and hides the message.
   */
  public void invisibleTextAttention() {
		if (!isStatus()) {
			return;
		}

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isStatus()) {
					return;
				}
				mListRecording.setVisibility(View.VISIBLE);
				mTextAttention.setVisibility(View.INVISIBLE);
			}
		});
	}

    @Override
	public void onGetDlnaProgramList(DlnaRecordingsInterface dlnaRecordings) {
		if (!isStatus()) {
			return;
		}

		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// mContext is null after destroyView, so the skin refresh is skipped once the view
				// is gone.
				if (mContext != null) {
					setSkinColor(mContext);
					updateMobileContentFilter();
				}
			}
		});

        updateTotalCount();
        // Not forced here, so the page labels are rebuilt only when the model's page count differs
        // from the number of labels present.
        updatePageView(false);

        // Asks the adapter to refresh its parental rating before rows are added, so the new rows
        // use it.
        mRecordingAdapter.setParentalRate();

        if (dlnaRecordings.isComplete() || dlnaRecordings.isOverflow()) {
            updateRecordingListComplite(dlnaRecordings);
        }
        else {
            updateRecordingListNotComplite(false, dlnaRecordings);
        }

        if (mModel.getListRecordingPosition() > 0) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  if (!isStatus()) {
                    return;
                  }
                	mListRecording.setSelection(mModel.getListRecordingPosition());
                }
            }, 100);
        }
	}

    /**
     * Shows the range of the current page and the total, with the total grouped by thousands.
     * Example: 20 per page, page 3, 45 matches gives first 41, last 60 clamped to 45, shown as
     * "41-45 / 45件". With zero matches the text is an empty string.
     */
    private void updateTotalCount() {
        // Model values are read on the calling thread and captured as finals, so the posted
        // runnable shows the state at call time.
        final int perPage = mModel.getCountPerPage();
        final int totalMaches = mModel.getTotalMaches();
        final int selectPage = mModel.getSelectPage();

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = "";

                if (totalMaches > 0) {
                    int first = ((selectPage - 1) * perPage) + 1;
                    int last = first + perPage - 1;

                    if (last > totalMaches) {
                        last = totalMaches;
                    }

                    DecimalFormat df = new DecimalFormat("#,###");
                    result = first + "-" + last +
                            " / " + df.format(totalMaches) + "件";
                }

                if (mTextTotalCount != null) {
                    mTextTotalCount.setText(result);
                    mTextTotalCount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the row of page-number labels on the UI thread, one fixed-width TextView per page,
     * with the selected page bold at 20 dip in mPageFontColor and the rest at 15 dip in dark gray,
     * then scrolls the selection into view. Synchronized because onLayoutChange calls it from a
     * worker thread while model callbacks call it too.
     */
    private synchronized void updatePageView(boolean forceUpdate) {
      final int totalPages = mModel.getTotalPageCount();
      int childCount = mLayoutPages.getChildCount();

      // Rebuild the page index only when forced or when the page count changed
      if (!forceUpdate) {
        if (childCount != totalPages) {
          forceUpdate = true;
        } else {
          forceUpdate = false;
        }
      }

      // Checked after the model reads above; if the view was destroyed nothing is posted.
      if (!isStatus()) {
        return;
      }

      if (forceUpdate) {
        mUiHandler.post(() -> {
          if (!isStatus()) {
            return;
          }

          mLayoutPagesMain.setVisibility(View.VISIBLE);
          mLayoutPages.removeAllViews();

          int grayColor = mContext.getResources().getColor(R.color.darkGrayColor);
          mHscPages.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

          // Label height follows the scroll view's current height, so it is only meaningful after
          // layout; onLayoutChange forces a rebuild once the strip has a width.
          int height = mHscPages.getHeight();
          int width = getPageChildWidth();
          TextView viewPageIndex;

          for (int i = 0; i < totalPages; i++) {
            viewPageIndex = new TextView(mContext);
            viewPageIndex.setWidth(width);
            viewPageIndex.setHeight(height);

            viewPageIndex.setText(String.valueOf(i + 1));
            viewPageIndex.setGravity(Gravity.CENTER);

            if (mModel.getSelectPage() == (i + 1)) {
              viewPageIndex.setTypeface(Typeface.DEFAULT_BOLD);
              viewPageIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sSelectPageFontSize);
              viewPageIndex.setTextColor(mPageFontColor);
            } else {
              viewPageIndex.setTypeface(Typeface.DEFAULT);
              viewPageIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sNoneSelectPageFontSize);
              viewPageIndex.setTextColor(grayColor);
            }

            mLayoutPages.addView(viewPageIndex);
            // Each label's click handler parses the label text back into the page number, so the
            // text must stay the plain 1-based number.
            viewPageIndex.setOnClickListener((View v) -> {
              onPageIndexClicked(v);
            });
          }

          scrollToPageView();
        });
      }
    }

    /**
     * Moves one page forward (pageUp true) or back, only when there is more than one page, the
     * target lies in 1..pages, and the labels are already built for exactly that many pages.
     * Example: page 3 of 5 forward gives 4, which clicks label index 3; page 1 back gives 0 and
     * returns false. The click is posted to the label so it runs on the UI thread.
     */
    private boolean turnPage(boolean pageUp) {
      int nextPage = mModel.getSelectPage() + (pageUp ? 1 : -1);
      int pages = mModel.getTotalPageCount();
      Logger.d("nextPage:" + nextPage + " pages:" + pages + " childCount:" + mLayoutPages.getChildCount());
      if (pages > 1 && (nextPage) > 0 && nextPage <= pages && mLayoutPages.getChildCount() == pages) {
        View child = mLayoutPages.getChildAt(nextPage - 1);
        child.post(() -> onPageIndexClicked(child));
        return true;
      }
      return false;
    }

    /**
     * Switches to the page shown on the clicked label: resets the saved scroll position, empties
     * the adapter, re-adds the progress footer, stores the new page in the model, scrolls the
     * strip and restyles all labels. Clicking the already selected page does nothing. A view that
     * is not a TextView ends in the ClassCastException catch with no change.
     */
    private void onPageIndexClicked(View view) {
      try {
        int index = Integer.valueOf((String) ((TextView) view).getText());

        if (index != mModel.getSelectPage()) {
          mModel.setListRecordingPosition(0);
          mRecordingAdapter.clear();
          mRecordingAdapter.addAll(new DlnaRecordings(null));
          // Remove-then-add keeps exactly one progress footer whether or not it was already
          // attached.
          mListRecording.removeFooterView(mProgressView);
          mListRecording.addFooterView(mProgressView, null, false);

          int width = getPageChildWidth();
          mModel.setSelectPage(index);

          // Scrolls so the chosen label sits two label widths from the left edge, the third of
          // five visible slots. Example: label at x 500 with width 100 scrolls to 300; for early
          // pages the target goes negative and the scroll view stops at 0.
          int move = (int) (view.getX() - (width * 2));
          int y = mHscPages.getScrollY();

          mHscPages.smoothScrollTo(move, y);

          int len = mLayoutPages.getChildCount();
          for (int i = 0; i < len; i++) {
            TextView textView = (TextView) mLayoutPages.getChildAt(i);

            if (index == (i + 1)) {
              textView.setTypeface(Typeface.DEFAULT_BOLD);
              textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sSelectPageFontSize);
              textView.setTextColor(mPageFontColor);
            } else {
              textView.setTypeface(Typeface.DEFAULT);
              textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sNoneSelectPageFontSize);
              textView.setTextColor(mContext.getResources().getColor(R.color.darkGrayColor));
            }
          }
        }
      } catch (ClassCastException e) {

      }

    }

    /**
     * Same third-slot placement as onPageIndexClicked but computed from the page number and
     * without animation. Example: width 100, page 6 gives 5*100 - 200 = 300; page 1 gives -200,
     * which the scroll view clamps to 0.
     */
    private void scrollToPageView() {
        int width = getPageChildWidth();

        int move = (((mModel.getSelectPage() - 1) * width) - (width * 2));
        int y = mHscPages.getScrollY();

        mHscPages.scrollTo(move, y);
    }

    /**
     * Width of one page label: the strip width split over the page count, but never fewer than
     * five slots. Example: 500 px with 3 pages gives 166, with 8 pages 100; with 0 pages the
     * divisor falls back to 1 and gives 500. Returns 0 before the strip has been laid out.
     */
    private int getPageChildWidth() {
        int childCount = 1;

        if (mModel.getTotalPageCount() > 0) {
            childCount = mModel.getTotalPageCount();
        }

        int width = mHscPages.getWidth();

        if (childCount <= 5) {
            return width / childCount;
        }
        else {
            return width / 5;
        }
    }

    /**
     * Replaces the list with a finished result: the adapter is emptied and then filled from the
     * whole collection, the progress footer is swapped for the margin footer, and an empty result
     * turns into the no-contents message.
     */
    public void updateRecordingListComplite(final DlnaRecordingsInterface dlnaRecordings) {
      if (!isStatus()) {
        return;
      }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
              if (!isStatus()) {
                return;
              }

                mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort);
                mRecordingAdapter.clear();
                mRecordingAdapter.addAll(new DlnaRecordings(null));
                margeDiffAdapter(dlnaRecordings);

                try {
                    mListRecording.removeFooterView(mProgressView);
                    dlnaRecordings.isOverflow();
                    // Removing the margin footer before adding it keeps a single copy when
                    // complete results arrive more than once.
                    mListRecording.removeFooterView(mMarginView);
                    mListRecording.addFooterView(mMarginView, null, false);
                } catch (ClassCastException e) {}

                            
                mRecordingAdapter.notifyDataSetChanged();

                if (mRecordingAdapter.getCount() == 0) {
                    // Called from the UI thread; onTextAttention posts again, so the message
                    // appears after this runnable returns.
                    onTextAttention(R.string.textRecordListNoContents);
                }
                else {
                    mTextAttention.setVisibility(View.INVISIBLE);
                    mListRecording.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows a partial result while loading continues: with initial true the adapter is emptied
     * first, otherwise only the not yet shown items are appended. All three footers are removed
     * and the progress footer re-added, so it stays last and no margin footer remains.
     */
    public void updateRecordingListNotComplite(final boolean initial, final DlnaRecordingsInterface dlnaRecordings) {
        // A null collection is ignored; the caller's list stays as it was.
        if (dlnaRecordings == null) {
            return;
        }
   
     	if(!isStatus()) {
     		return;
     	}
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
              if (!isStatus()) {
                return;
              }

               mButtonMenu.setBackgroundResource(R.drawable.bg_btn_menu_sort_progress);

                if (initial) {
                    mRecordingAdapter.clear();
                    mRecordingAdapter.addAll(new DlnaRecordings(null));
                }

                margeDiffAdapter(dlnaRecordings);

   
                mListRecording.removeFooterView(mProgressView);
                mListRecording.removeFooterView(mMarginViewOverflow);
                mListRecording.removeFooterView(mMarginView);
                mListRecording.addFooterView(mProgressView, null, false);
                
                mRecordingAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the items at positions from the adapter's current count up to the collection's size,
     * relying on earlier items being in the same order. Example: adapter holds 10, collection has
     * 25, so items 10..24 are added and true is returned; a collection of 10 or fewer adds nothing
     * and returns false.
     */
    private boolean margeDiffAdapter(
            final DlnaRecordingsInterface dlnaRecordings) {
        boolean update = false;
        DlnaRecordingsInterface addItems = new DlnaRecordings(null);
        for (int i = mRecordingAdapter.getCount(); i < dlnaRecordings.size(); i++) {
            addItems.add(dlnaRecordings.get(i));
        }

        if (addItems.size() > 0) {
            mRecordingAdapter.addAll(addItems);
            update = true;
        }
        return update;
    }

    @Override
    public void setScreenTitle(final String title) {
        final int maxWidthPx = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens150px);
        mUiHandler.post(() -> {
            if (mTextScreenTitle != null) {
                mTextScreenTitle.setText(title);
                FontUtility.resizeFontSizeToWidth(mTextScreenTitle, maxWidthPx);
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void viewUpdate() {
        CarrierSkinDbModel skinDbModel = new CarrierSkinDbModel(mContext);

        if (skinDbModel.getSkinPath() != null) {
            mColorId = skinDbModel.getCarrierIconColorId();
            if (mColorId == null) {
                mColorId = WHITE;
            }
        } else {
            mColorId = WHITE;
        }
    }

    @Override
    public void clearPageView() {
        mModel.initializeSelectPage();

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStatus()) {
                    return;
                }
                mLayoutPagesMain.setVisibility(View.INVISIBLE);
                mLayoutPages.removeAllViews();
                mTextTotalCount.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void destroyView() {
      mLayoutInflater = null;
      mView           = null;
          mUiHandler       = null;
        mContext         = null;
        mModel           = null;

        if (mRecordingAdapter != null) {
            mRecordingAdapter.clear();
        }
        mRecordingAdapter = null;

        mRecordListVCListener = null;

        // Must run before mLayoutPages is nulled below, since it needs the layout to unregister.
        mLayoutPages.removeOnLayoutChangeListener(this);

        mButtonSelectHdd   = null;
        mButtonSelectGenre = null;
        mListRecording     = null;
        mButtonMenu        = null;
        mLayoutMenu        = null;
        mProgressView      = null;
        mTextAttention     = null;
        mTextTotalCount    = null;

        mLayoutPagesMain    = null;
        mLayoutPages        = null;
        mHscPages           = null;
        mBtnPageLeft        = null;
        mBtnPageRight       = null;

        mLayoutContainerName = null;
        mButtonContainerBack = null;
        mImageContainer      = null;
        mTextContainerName   = null;

        mStatus = sStatusDestroy;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_RecList_SelectHdd:
                notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_DEVICE.encode());
                break;
            case R.id.btn_RecList_SelectGenre:
                notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_GENRE.encode());
                break;
            case R.id.btn_RecList_Menu:
                GASingleton.getInstance().sendUserEvent(UserEvent.RecordList_Menu);
                notifyTouchListener(OnTouchIdType.CODE.RECORD_LIST_BUTTON_MENU.encode());
                break;
            case R.id.btn_RecList_DMS_back:
                // Going back passes no object id or name; requestBrowseContentList takes the id
                // from the model after popping the container.
                moveFolder(false, mModel.getCountainerDmsUdn(), null, null);
                break;
            case R.id.btn_RecList_PageLeft:
                onClickPageButton(sPageMoveLeft);
                break;
            case R.id.btn_RecList_PageRight:
                onClickPageButton(sPageMoveRight);
                break;
        }
    }

    /**
     * Scrolls the page strip by about five labels without changing the selected page. Right:
     * scrollX 250 with width 100 gives num 2 and target 700. Left: scrollX 700 exactly on a
     * boundary gives i 6 and target 200; scrollX 250 gives i 2 and target -200, which the scroll
     * view clamps to 0.
     */
    private void onClickPageButton(int type) {
        int pageMaxCount = 5;

        int width = getPageChildWidth();

        int scrollX = mHscPages.getScrollX();
        int y = mHscPages.getScrollY();

        if (type > 0) {
            int num = scrollX / width;
            mHscPages.smoothScrollTo((num + pageMaxCount) * width, y);
        }
        else {
            int i = 0;

            if (scrollX % width > 0) {
                i = (scrollX / width);

            }else{
                i = (scrollX / width) -1;
            }

            mHscPages.smoothScrollTo((i-4) * width, y);
        }
    }

    @Override
    public void setTouchListener(CommonVCListener touchListener) {
    }

    @Override
    public void setTouchListener(RecordListVCListener touchListener) {
        mRecordListVCListener = touchListener;
    }

    @Override
    public void notifyTouchListener(int keyCode) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouch(keyCode);
        }
    }

    public void notifyTouchListener(DlnaRecordingInterface dlnaRecording) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouch(dlnaRecording);
        }
    }

    /**
     * Forwards a recording for the detail screen; called from onItemClick when the tapped view is
     * a Button.
     */
    public void notifyTouchDetailListener(DlnaRecordingInterface dlnaRecording) {
        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouchDetail(dlnaRecording);
        }
    }

    /**
     * Logs the dubbing menu analytics event before forwarding, so the event is sent even when no
     * listener is set.
     */
    public void notifyTouchDubbingListener(DlnaRecordingInterface dlnaRecording) {
        GASingleton.getInstance().sendUserEvent(UserEvent.RecordList_Dubbing);

        if (mRecordListVCListener != null) {
            mRecordListVCListener.onGetTouchDubbing(dlnaRecording);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
      if (mIsTurningPageWithFling) {
        Logger.d("detect fling event. ignores onItemClick.");
        return;
      }
        DlnaRecordingInterface selectInfo = null;
        boolean isDirectory = false;
        try {
            // If the item is not a DlnaRecordingInterface the cast fails, isDirectory stays false
            // and the item is handled as a plain recording.
            selectInfo = (DlnaRecordingInterface)parent.getAdapter().getItem(position);
            isDirectory = selectInfo.isContainer();
        } catch (ClassCastException e) {

        }

        if (isDirectory) {
            moveFolder(true, selectInfo.getUdn(), selectInfo.getId(), selectInfo.getTitle());
        }
        else {
            // Saved before leaving so onGetDlnaProgramList can scroll back to this row later.
            mModel.setListRecordingPosition(mListRecording.getFirstVisiblePosition());

            if (mModel.checkParental(position)) {
                return;
            }

            if (view instanceof Button) {
                // The position indexes the model's sorted page contents, so the adapter and that
                // list must hold the rows in the same order.
                notifyTouchDetailListener(mModel.getPageContentsWithSort().get(position));
            } else if (view instanceof ImageButton) {
                if (!mRecordingAdapter.isDubbingStatus()) {
                    notifyTouchDubbingListener(mModel.getPageContentsWithSort().get(position));
                }
            } else {
                if (mModel.checkPlaybackPlayer()) {
                    startAnimationSuckedIntoSlit(parent, view, position);
                } else {
                    mModel.requestContentsStart(position);
                }
            }
        }
    }

    /**
     * Plays a placeholder image shrinking into the header slot from the row's thumbnail, or from
     * the record button when the thumbnail is hidden. Only when that view has a visible on-screen
     * rectangle is the placeholder placed at it inside mRelativeLayout; on animation end the
     * header slot flashes and the listener receives the recording.
     */
    private void startAnimationSuckedIntoSlit(AdapterView<?> parent, final View view, final int position) {
        // Asks the adapter to bind the row at this position into the tapped view, so the thumbnail
        // lookups below read that row's current state.
        View item = mRecordingAdapter.getView(position, view, parent);
        final Rect rect = new Rect();
        Point p = new Point();
        View thumbnail;

        if (item.findViewById(R.id.img_ItemThumbnail).getVisibility() == View.VISIBLE) {
            thumbnail = item.findViewById(R.id.img_ItemThumbnail);
        } else {
            thumbnail = item.findViewById(R.id.btn_ProgrameDetail_Reserve_Rec);
        }

        if (thumbnail.getGlobalVisibleRect(rect, p)) {
            final ImageView dummy = new ImageView(mContext);
            try {
                if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                    dummy.setImageResource(R.drawable.img_thum_placefolder_b);
                } else {
                    dummy.setImageResource(R.drawable.img_thum_placefolder);
                }
            } catch (StbRemoteException e) {
                dummy.setImageResource(R.drawable.img_thum_placefolder);
            }

            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);

            llp.setMargins(rect.left, rect.top, 0, 0);

            AnimatorSet set = ViewUtility.getAnimationSuckedIntoSlit(dummy , rect.left, rect.top, thumbnail.getWidth());

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator a) {
                }

                @Override
                public void onAnimationRepeat(Animator a) {
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    try {
                        // An exception from the header or the model is caught here, and then the
                        // listener is not notified.
                        Header.getInstance().requestSlotFlash();
                        DlnaRecordingInterface recordInfo = mModel.getPageContentsWithSort().get(position);
                        notifyTouchListener(recordInfo);
                    } catch (StbRemoteException e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator a) {
                }
            });

            set.start();

            mRelativeLayout.addView(dummy, llp);
        }
    }

    @Override
    public void notifyClearList() {
    	if (!isStatus()){
    		return;
    	}
        invisibleTextAttention();
        updateRecordingListNotComplite(true, new DlnaRecordings(null));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mModel.setListRecordingPosition(0);
        }
    }

    @Override
    public void moveFolder(final boolean direction
            , final String udn
            , final String objectId
            , final String containerName) {
      mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mLayoutPagesMain.setVisibility(View.INVISIBLE);
                mTextTotalCount.setVisibility(View.INVISIBLE);
                ObjectAnimator animator = null;

                if (direction) {
                    animator = ViewUtility.getFolderDownAnimation(mListRecording);
                }
                else {
                    animator = ViewUtility.getFolderUpAnimation(mListRecording);
                }

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator a) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator a) {
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        requestBrowseContentList(direction, udn, objectId, containerName);
                    }

                    @Override
                    public void onAnimationCancel(Animator a) {
                        requestBrowseContentList(direction, udn, objectId, containerName);
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Clears paging and the adapter, updates the model's container stack (push id and name when
     * entering, pop and read the now current id when leaving), requests the cached listing for
     * that id, and plays the finishing folder animation.
     */
    private void requestBrowseContentList(boolean dir, String mUdn,
        String id, String name) {
        clearPageView();
        mRecordingAdapter.clear();
        mRecordingAdapter.notifyDataSetChanged();

        if (dir) {
            mModel.setCountainerMap(id, name);
        } else {
            mModel.removeContainerMap();
            id = mModel.getCountainerId();
        }

        mModel.requestCacheBrowseContentList(mUdn, id);
        ViewUtility.getFolderFinishAnimation(mListRecording).start();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (getPageChildWidth() > 0) {
            if (mFirstLayoutFlag == true) {
                mFirstLayoutFlag = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updatePageView(true);
                    }
                }).start();
            }
        }
    }

    @Override
    public void notifyDubbingMovedByte(final QueryRecordingInterface queryRecording,
                                       DlnaRecordingInterface dlnaContents,
                                       long movedByteLogFile) {

        if (mRecordingAdapter != null) {
            mRecordingAdapter.notifyDubbingMovedByte(mUiHandler, movedByteLogFile);
        }
    }

    @Override
    public void notifyDubbingStatus(ProgramManagerResult.CODE statusCode, DlnaRecordingInterface dlnaContents) {
        if (mRecordingAdapter != null) {
            mRecordingAdapter.notifyDubbingStatus(mUiHandler, statusCode);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getX() > 0 && event.getX() < view.getWidth())
                && (event.getY() > 0 && event.getY() < view.getHeight())) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iconAction(view, true, false);
                    break;
                case MotionEvent.ACTION_UP:
                    iconAction(view, false, true);
                    break;
            }

        } else {
            iconAction(view, false, false);
        }

        return true;
    }

    /**
     * Runs on the UI thread: picks on/off drawables, with the "_b" set when mColorId equals BLACK,
     * then calls onClick when click is true so the action follows the image change.
     */
    private void iconAction(final View view, final boolean push, final boolean click) {
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                switch (view.getId()) {
                    case R.id.btn_RecList_SelectHdd:
                        if (push) {
                            if (mColorId.equals(BLACK)) {
                                mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_on_b);
                            } else {
                                mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_on);
                            }

                        } else {
                            if (mColorId.equals(BLACK)) {
                                mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off_b);
                            } else {
                                mButtonSelectHdd.setBackgroundResource(R.drawable.record_button_off);
                            }
                        }
                        break;

                    case R.id.btn_RecList_SelectGenre:
                        if (push) {
                            if (mColorId.equals(BLACK)) {
                                mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_on_b);
                            } else {
                                mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_on);
                            }
                        } else {
                            if (mColorId.equals(BLACK)) {
                                mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off_b);
                            } else {
                                mButtonSelectGenre.setBackgroundResource(R.drawable.record_button_off);
                            }
                        }
                        break;
                }

                if (click) {
                    onClick(view);
                }

            }

        });

    }

    @Override
    public void listviewUpdateDubbing() {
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

}
