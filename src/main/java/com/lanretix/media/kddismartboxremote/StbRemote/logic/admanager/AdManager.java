/*
 * Manages a single shared ad carousel in a Gallery. setLayoutArea must come first, because it
 * supplies the Gallery, its two ancestors and the UI Handler that the other methods use.
 * getAdvertisementData starts a fetch through AdDataCollector, which calls back into setWebView.
 * That method builds WebViews and Spacer views into mAdList, and once every page has finished
 * loading it sets the adapter and starts rotation. startView then reschedules itself on a
 * single-thread scheduler, with each ad's duration as the delay, and skips spacers. resume and
 * pause create and shut down that scheduler. The gesture callbacks let a fling move the carousel
 * and a tap open the ad's link.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Space;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.AdTopsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Advertisement;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * このクラスは広告表示用のマネージャ
 *
 */
public class AdManager extends AdManagerConstant implements ManagerInterface, View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * The single shared instance; clearInstance sets it to null again in destroy.
     */
    private static AdManager mInstance;
    private static final String HTML_ERROR_FILE = "file:///android_asset/adError.html";
    private Context mContext = null;
    private Future<?> mAdViewTask = null;
    private ScheduledExecutorService mAdViewSchedule = null;
    /**
     * Set only after every page in a batch has finished loading; startView does nothing until
     * then.
     */
    boolean mCompleteFlg = false;
    /**
     * Counts finished pages in the current batch; setWebView sets it to 0 first.
     */
    int mCount = 0;
    /**
     * The carousel contents in display order, both ad WebViews and Space separators; it is kept
     * across pause and resume.
     */
    ArrayList<View> mAdList;
    /**
     * Holds positions within the fetched ad batch, not positions in mAdList.
     */
    private ArrayList<Integer> mSpaceIndexList;
    /**
     * A value of 0 selects one layout branch in setWebView and getChildRect; any other value
     * selects the other.
     */
    private int mOrientation = 0;

    /**
     * The mAdList position that startView shows next; a fling moves it too.
     */
    private int mAdIndex;
    Handler mUiHandler;
    /** Gallery */
    Gallery mView;
    /** 親フレーム */
    private View mParentView;
    /** フラグメントの外枠 */
    private View mAdMainView;
    AdAdapter mAdapter;
    private Thread mAdDataThread = null;
    private GestureDetector mDetector;
    /**
     * Set by an ACTION_DOWN on the Gallery and cleared only by notifyTouchEnd; while it is clear,
     * MOVE events are swallowed.
     */
    private boolean mAdTouchStartFlag = false;
    //位置を取得するためのメンバ
    private Rect mRect;
    /**
     * The global offset that getGlobalVisibleRect fills in onDown.
     */
    private Point mGlobalOffset;
    /**
     * A raw down position of 0,0 means the touch did not start inside the Gallery; onFling ignores
     * the gesture in that case.
     */
    private int mOnDownX = 0;
    private int mOnDownY = 0;

    /**
     * True between resume and pause; isAlive reports it.
     */
    private boolean mAdAvailable;

    private AdManager(Context aContext, RunStateObservable aObservable) {
        this.mContext = aContext;
        // This object gets the gesture callbacks (onDown, onFling, onSingleTapUp), which onTouch
        // feeds from the Gallery's touches.
        this.mDetector = new GestureDetector(aContext, this);
        // Registers for run-state changes, which is how create, resume, pause and destroy are
        // driven.
        aObservable.addObserver(this);
    }

    /**
     * Only the first call builds the instance; later calls ignore both arguments and return the
     * existing one.
     */
    public static synchronized AdManager getInstance(Context aContext, RunStateObservable aObservable) {
        if (mInstance == null) {
            mInstance = new AdManager(aContext, aObservable);
        }
        return mInstance;
    }

    /**
    *インスタンスを取得する。<br>
    *まだインスタンス生成されていない場合は例外をスローする。<br>
    *<br>
    * @return このインスタンス
    * @throws StbRemoteException インスタンス生成前に呼ばれた場合
    */
    public static AdManager getInstance() throws StbRemoteException {
       // Once destroy has run, this throws again until the two-argument getInstance creates a new
       // instance.
       if (mInstance != null) {
           return mInstance;
       } else {
           throw new StbRemoteException(ErrorState.CODE.SR08001_UNDEFINED,"AdManager instance is null.");
       }
    }

    /**
    *インスタンスをクリアする。<br>
    */
    private static void clearInstance() {
        mInstance = null;
    }

    @Override
    public void create() {
        // Both lists must exist before setWebView posts work that adds to them.
        this.mAdList = new ArrayList<View>();
        this.mSpaceIndexList = new ArrayList<Integer>();
    }

    /**
    * 広告情報を取得する。<br>
    * 有効な広告が残っていればアダプターを再設定し、なければ広告情報を新たに取得する。
    */
    public void getAdvertisementData(){
        Logger.d();
        // Thanks to short-circuit evaluation, filterExpiredAd only runs on a list that is non-null
        // and non-empty, and it can prune that list as a side effect.
        if (this.mAdList == null  //広告リストがnull
                || this.mAdList.size() == 0  //広告リストが空っぽ
                || this.filterExpiredAd() == 0) { //広告リストの有効期間を確認する

            // The thread field is cleared after join, so it is only non-null while a fetch is
            // running.
            if (this.mAdDataThread == null) {
                // 広告情報を取得する;
                AdDataCollector adDataCollector = new AdDataCollector(this, this.mContext);
                this.mAdDataThread = new Thread(adDataCollector);
                this.mAdDataThread.start();

                try {
                    // Blocks the caller until run returns. If getAdTopList delivers its result
                    // later, the views are still built afterwards through setWebView's UI post.
                    this.mAdDataThread.join();
                    this.mAdDataThread = null;
                } catch (InterruptedException e) {
                    // On interruption mAdDataThread stays set, so later calls skip the fetch.
                    e.printStackTrace();
                }
            }
        } else {
            //アダプターを新規登録する
            Logger.d("No More Ad! mAdList.size:" + this.mAdList.size());
            // Live ads remain, so the existing views are reused with a new adapter and nothing is
            // fetched.
            this.mAdapter = new AdAdapter(this.mAdList);
            // setAdapter must run on the UI thread: directly when already there, otherwise posted.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                this.mView.setAdapter(this.mAdapter);
            } else {
                // The latch makes a background caller wait until the posted setAdapter has run.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                    this.mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.setAdapter(mAdapter);
                        countDownLatch.countDown();
                    }
                });

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes ads whose expiration is at or before the corrected time and returns how many views
     * remain. Untagged views such as Space are kept while a live ad remains; otherwise the list is
     * cleared.
     */
    private int filterExpiredAd() {
        Date correctionDate = NictDifferenceTime.getInstance(this.mContext).getCorrectionTime();
        Iterator<View> iter = this.mAdList.iterator();
        boolean hasAd = false;
        while (iter.hasNext()) {
            View view = iter.next();
            // Spacer views have no ad tag, so ad is null for them and they are never removed here.
            AdTopInterface ad = (AdTopInterface) view.getTag(R.string.tag_Ad_info);
            if (ad != null && ad.getExpiration().compareTo(correctionDate) <= 0) {
                iter.remove();
                // Removing a view shifts later positions, so rotation starts again from the first
                // position.
                this.mAdIndex = 0;
            } else if (ad != null) {
                hasAd = true;
            }
       }
        // For example, [expired ad, Space, live ad] keeps [Space, live ad] and returns 2, while
        // [expired ad, Space] clears everything and returns 0, which makes getAdvertisementData
        // fetch again.
        if (!hasAd) {
            this.mAdList.clear();
            this.mAdIndex = 0;
        }

        return this.mAdList.size();
    }

    @Override
    public void resume() {
        // Each resume gets a new scheduler, because pause shuts the previous one down and a
        // shut-down executor cannot take new tasks.
        this.mAdViewSchedule = Executors.newSingleThreadScheduledExecutor();
        this.startView();
        this.mAdAvailable = true;
    }

    @Override
    public void pause() {
        this.stopView();
        // Can block the calling thread for up to THREAD_AWAIT_TIME seconds.
        shutdownScheduler(this.mAdViewSchedule);
        this.mAdAvailable = false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void restart() {
    }

    @Override
    public void destroy() {
        // Clears the views and context held here; clearInstance then lets the next two-argument
        // getInstance build a new instance.
        this.mAdList = null;
        this.mSpaceIndexList = null;
        this.mView = null;
        this.mParentView = null;
        this.mAdMainView = null;
        this.mUiHandler = null;
        this.mContext = null;
        AdManager.clearInstance();
    }

    @Override
    public boolean isAlive() {
        return this.mAdAvailable;
    }

    private void startView(boolean isForward) {
        // Does nothing until the batch has fully loaded, or when mAdIndex is past the end of the
        // list.
        if (this.mCompleteFlg && this.mAdList != null && this.mAdList.size() > 0 && this.mAdList.size() > this.mAdIndex) {
            // Cancels any pending rotation step, so only one scheduled step is ever waiting.
            stopView();
            // Shows the current index first; the index is moved afterwards, to the view shown on
            // the next run.
            setView(this.mAdIndex);
            // With only one view there is nothing to rotate to, so nothing is scheduled.
            if (this.mAdList.size() > 1) {
                if (isForward) {
                    // 次に表示するIndexを決める（Spaceは飛ばす）
                    for (int n = 0; n < this.mAdList.size(); n++) {
                        this.mAdIndex++;
                        if (this.mAdIndex >= this.mAdList.size()) {
                            this.mAdIndex = 0;
                        }
                        // Consecutive Spaces are skipped, wrapping past the last position.
                        if (!(this.mAdList.get(this.mAdIndex) instanceof Space)) {
                            break;
                        }
                    }
                }
                // 次の広告の表示秒数
                int veiwSecond = ((AdTopInterface) this.mAdList.get(this.mAdIndex).getTag(R.string.tag_Ad_info))
                        .getDuration();
                // After pause has shut the scheduler down, nothing is scheduled and an error is
                // logged instead.
                if (!this.mAdViewSchedule.isShutdown()) {
                    try {
                        this.mAdViewTask = this.mAdViewSchedule.schedule(new Runnable() {

                            @Override
                            public void run() {
                                // Calls the no-argument startView, so each run shows the view and
                                // schedules the next one, which keeps the carousel turning.
                                startView();
                            }
                        }, veiwSecond, TimeUnit.SECONDS);
                    } catch (RejectedExecutionException ree) {
                        LogManager.setLogError(ErrorState.CODE.AD09001_UNDEFINED,
                                "AdViewSchedule is already shutdown.");
                    }
                } else {
                    LogManager.setLogError(ErrorState.CODE.AD09001_UNDEFINED, "current image lost.");
                }
            }
        }
    }

    /**
     * Always moves the index forward after showing the current view.
     */
    final void startView() {
        startView(true);
    }

    private void shutdownScheduler(ScheduledExecutorService aScheduler) {
        // スケジューラが有効な場合
        if (aScheduler != null && !aScheduler.isShutdown() && !aScheduler.isTerminated()) {
            // Stops new tasks from being accepted; a step that is already waiting may still run
            // within the wait below.
            aScheduler.shutdown(); // 新しいタスクは追加されない
            try {
                // タスクが正常終了するか、タイムアウト、あるいは現在のスレッドが中断されるまで、すべてのタスクの実行の完了をブロック
                // trueの場合は全てのタスクの正常終了ができ、falseの場合は、timeoutまたは中断がおこった
                if (!aScheduler.awaitTermination(THREAD_AWAIT_TIME, TimeUnit.SECONDS)) {
                    // Tasks still running after the wait are interrupted.
                    aScheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                aScheduler.shutdownNow();
            }
        }
    }

    private void stopView() {
        // mAdViewTask is cleared only when a live task was actually cancelled.
        if (this.mAdViewTask != null && !this.mAdViewTask.isCancelled() && !this.mAdViewTask.isDone()) {
            // true interrupts the step if it is running at that moment.
            this.mAdViewTask.cancel(true);
            this.mAdViewTask = null;
        }
    }

    /**
     * 指定位置の広告を表示する
     * @param aIndex 表示する広告の位置
     */
    public void setView(final int aIndex) {
        // Posted because startView can run on the scheduler thread.
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Position 0 is reached by setting the adapter again rather than by
                // setSelection(0).
                if (aIndex == 0) {
                    mView.setAdapter(mAdapter);
                } else {
                    mView.setSelection(aIndex);
                }
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // While the ad area is hidden, no down position is recorded.
        if (this.mView.getVisibility() == View.INVISIBLE
                || this.mParentView.getVisibility() == View.INVISIBLE) {
            return false;
        }
        if (this.mRect == null) {
            this.mRect = new Rect();
        }

        if (this.mGlobalOffset == null) {
            this.mGlobalOffset = new Point();
        }

        // Gets the Gallery's visible bounds in screen coordinates, so it can be compared with
        // getRawX and getRawY.
        if (this.mView.getGlobalVisibleRect(this.mRect,this.mGlobalOffset)) {
            float x = e.getRawX();
            float y = e.getRawY();
            if ((mRect.left <= x && x <= mRect.right) && (mRect.top <= y && y <= mRect.bottom)) {
                mOnDownX = (int)x;
                mOnDownY = (int)y;
                // Always returns false; the result only records, through mOnDownX and mOnDownY,
                // whether the touch began in the ad area.
                return false;
            }
        }
        mOnDownX = 0;
        mOnDownY = 0;
        return false;

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
            // Finds the child under the tap, in the coordinates of the Gallery's own touch event.
            View view = getEventTarget(event);
            if (view != null && view instanceof WebView) {
                // The error tag is true only after a page finished without onReceivedError, so
                // taps on unloaded pages or fallback error pages do nothing.
                if (view != null && view.getTag(R.string.tag_Ad_Error) != null
                        && (Boolean) view.getTag(R.string.tag_Ad_Error)) {
                    AdTopInterface adTop = (AdTopInterface)view.getTag(R.string.tag_Ad_info);
                    try {
                        Advertisement advertisement = Advertisement.getInstance();
                        // A TOP ad opens its link in the in-app web view, a DETAIL ad opens
                        // program details, and any other type opens the link in a browser.
                        if (adTop.getType() == AD_ELEMENT_TYPE_TOP) {
                            advertisement.changeWebView(adTop.getLink());
                        }else if(adTop.getType() == AD_ELEMENT_TYPE_DETAIL){
                            advertisement.changeProgramDetail(adTop);
                        } else{
                            advertisement.startBrowser(adTop.getLink());
    
                        }
                    } catch (StbRemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        // Always reports the tap as handled, even when nothing happened.
        return true;
    }

    private View getEventTarget(MotionEvent ev) {
        View view = getChildAt((int)ev.getX(), (int)ev.getY());
        return view;
    }

    /**
     * Returns the first Gallery child whose hit rectangle from getChildRect contains the point, or
     * null.
     */
    public synchronized View getChildAt(int x, int y) {
        Rect hitRect = new Rect();
        View childView;
        for (int i = 0; i < mView.getChildCount(); i++) {
            childView = mView.getChildAt(i);
            getChildRect(childView, hitRect);
            if(hitRect.contains(x, y)) {
                return mView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Fills aHitRect in place, and also returns it.
     */
    private Rect getChildRect(View aAdView, Rect aHitRect) {
        if (this.mOrientation != 0) {
            // Here horizontal bounds are offset by the outer frame's left edge, and the right edge
            // is clamped to the frame's right edge. For example, with the frame at left 10 and
            // right 500, and a child spanning 400 to 600, the rectangle runs from 410 to 500.
            aHitRect.left = this.mAdMainView.getLeft() + aAdView.getLeft();
            if (this.mAdMainView.getLeft() + aAdView.getRight() > this.mAdMainView.getRight()) {
                aHitRect.right = this.mAdMainView.getRight();
            } else {
                aHitRect.right = this.mAdMainView.getLeft() + aAdView.getRight();
            }
            aHitRect.bottom = this.mAdMainView.getBottom();
            aHitRect.top = this.mAdMainView.getTop();
        } else {
            // Here the child's own horizontal edges are used, while the vertical bounds come from
            // the parent frame.
            aHitRect.left = aAdView.getLeft();
            aHitRect.right = aAdView.getRight();
            aHitRect.bottom = this.mParentView.getBottom();
            aHitRect.top = this.mParentView.getTop();
        }
        return aHitRect;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    	// A fling is ignored unless onDown recorded a position inside the visible Gallery.
    	if (this.mView.getVisibility() == View.INVISIBLE
                || this.mParentView.getVisibility() == View.INVISIBLE
                || this.mOnDownX == 0 || this.mOnDownY == 0) {
            return true;
        }
        // Cancels the pending step, so the automatic rotation does not overrule the user's choice.
        this.stopView();
        // フリック方向に応じて次のIndexを決める

        this.mAdIndex += Integer.signum((int)velocityX);
        // Wraps the index in both directions. For example, with 4 views, index 3 and velocityX
        // 500, the index becomes 4 and wraps to 0; with velocityX -500 at index 0 it becomes 3.
        if (this.mAdIndex > this.mAdList.size() - 1) {
            this.mAdIndex = 0;
        }else if(this.mAdIndex < 0){
            this.mAdIndex = this.mAdList.size() - 1;
        }
        try {
            // Consecutive Spaces are skipped, wrapping the index from the last to 0 or from below 0
            // to the last.
            for (int n = 0; n < this.mAdList.size() && this.mAdList.get(this.mAdIndex) instanceof Space; n++) {
                 this.mAdIndex += Integer.signum((int)velocityX);
                 if (this.mAdIndex > this.mAdList.size() - 1) {
                     this.mAdIndex = 0;
                 } else if (this.mAdIndex < 0) {
                     this.mAdIndex = this.mAdList.size() - 1;
                 }
            }
        } catch (IndexOutOfBoundsException e) {
            // Applies the same wrap when a list lookup throws.
            if (this.mAdIndex > this.mAdList.size() - 1) {
                this.mAdIndex = 0;
            }else if(this.mAdIndex < 0){
                this.mAdIndex = this.mAdList.size() - 1;
            }
        }
        // false shows the chosen index without moving it forward, then schedules the next step
        // from there.
        this.startView(false);
        // Cleared, so another fling needs a new down inside the Gallery.
        this.mOnDownX = 0;
        this.mOnDownY = 0;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }
    /**
    * 広告データからWebViewを生成して広告リストに追加する
    *
    * @param aAdTopsInterface 設定する広告データ
    */
    void setWebView(final AdTopsInterface aAdTopsInterface) {
        // A null batch is ignored, so no views are built or changed.
        if (aAdTopsInterface == null) {
            return;
        }
        // WebViews must be created on the UI thread, and this is called from the collector thread.
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                //Galleryの幅の1/3
                int width = mView.getWidth()/MAX_SMALL_WINDOW;
                // Restarts the finished-page count for this batch; mAdList itself is not cleared
                // here and keeps growing.
                mCount = 0;
                for (int i = 0; i < aAdTopsInterface.size(); i++) {

                    WebView webView = new WebView(AdManager.this.mContext);

                    // Gives each ad view a fully transparent background.
                    webView.setBackgroundColor(0x00000000);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVerticalScrollbarOverlay(true);
                    webView.getSettings().setUseWideViewPort(true);
            
                    // When mOrientation is not 0, DETAIL ads take a third of the Gallery width and
                    // all other ads take the full width.
                    if(mOrientation != 0) {

                        if (aAdTopsInterface.get(i).getType() == AD_ELEMENT_TYPE_DETAIL) {
                            webView.setLayoutParams(new Gallery.LayoutParams(width, Gallery.LayoutParams.MATCH_PARENT));
                        }else{
                            webView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                        }
                    }else{
                        // When mOrientation is 0, every ad is full size and drawn in software,
                        // with the page scaled to fit through overview mode and an initial scale
                        // of 1.
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                        webView.setInitialScale(1);
                    }
                    
                    webView.setWebViewClient(new WebViewClient() {
                        // One flag per WebView, so a page counts once even when the error page
                        // loads after it.
                        private boolean mCounted = false;

                        @Override
                        public void onPageFinished(WebView aWebView, String url) {
                            // Only a page with no tag yet is marked as loaded; false set by
                            // onReceivedError is kept.
                            if (aWebView.getTag(R.string.tag_Ad_Error) == null) {
                                aWebView.setTag(R.string.tag_Ad_Error, true);
                            }
                            // Counts finished pages across all ads in this batch. When the count
                            // equals the batch size, the adapter is set and rotation may start.
                            // mCount is reset for each batch, and each ad is counted once.
                            if (mCounted) {
                                return;
                            }
                            mCounted = true;
                            mCount++;
                            // Compared with the number of ads, not the size of mAdList, because
                            // Space views never load a page.
                            if(mCount == aAdTopsInterface.size()){
                                mCompleteFlg = true;
                                // Posted again, so the adapter is set after the current callback
                                // finishes.
                                mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter = new AdAdapter(mAdList);
                                        mView.setAdapter(mAdapter);
                                        // Rotation starts only while the Gallery is visible;
                                        // otherwise setAdvertisementVisibility starts it later.
                                        if(mView.getVisibility() == View.VISIBLE){
                                            startView();                                            
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onReceivedError(final WebView aWebView, int errorCode, String description, String failingUrl) {
                            final WebView webView = aWebView;

                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.setVerticalScrollbarOverlay(true);
                                    // Marks the view as failed, so onSingleTapUp ignores taps on
                                    // it.
                                    webView.setTag(R.string.tag_Ad_Error, false);
                                    webView.stopLoading();
                                    // Shows the bundled error page; it still counts toward mCount
                                    // if the first page never finished.
                                    webView.loadUrl(HTML_ERROR_FILE);
                                }
                            });
                        }
                    });

                    // The ad data travels with the view under this key, which startView,
                    // filterExpiredAd and onSingleTapUp read.
                    webView.setTag(R.string.tag_Ad_info, aAdTopsInterface.get(i));
                    webView.loadUrl(aAdTopsInterface.get(i).getUrl());
                    mAdList.add(webView);

                    //広告の種類が切り替わる位置にSpaceを挿入する
                    if(aAdTopsInterface.get(i).getType() != AD_ELEMENT_TYPE_DETAIL){
                        if((i+1) < aAdTopsInterface.size() && aAdTopsInterface.get(i+1).getType() == AD_ELEMENT_TYPE_DETAIL){
                            Space space = new Space(AdManager.this.mContext);
                            space.setLayoutParams(new Gallery.LayoutParams(mView.getWidth()/MAX_SMALL_WINDOW, mView.getHeight()));
                            mAdList.add(space);
                            // Only a change into DETAIL ads is recorded, as the batch position of
                            // the first DETAIL ad.
                            mSpaceIndexList.add(i+1);
                        }
                    }else{
                        if((i+1) < aAdTopsInterface.size() && aAdTopsInterface.get(i+1).getType() != AD_ELEMENT_TYPE_DETAIL){
                            Space space = new Space(AdManager.this.mContext);
                            space.setLayoutParams(new Gallery.LayoutParams(mView.getWidth()/MAX_SMALL_WINDOW, mView.getHeight()));
                            mAdList.add(space);
                        }
                    }

                }
            }
        });
    }

    /**
    * 広告領域の高さを取得する。
    * @return 広告領域の高さ
    */
    public int getFooterPadding() {
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // The height is the display width scaled by 224/798. For example, a width of 1080
            // gives 1080/798*224, about 303.2, which is truncated to 303.
            return (int)(ViewUtility.getDisplaySize(wm).x/(double)AD_FIELD_WIDTH * AD_FIELD_HEIGHT);
        }
        return 0;
    }

    /**
    * 広告領域の高さを設定する。
    * @param aGallery 広告表示用のGallery
    * @param aUiHandler UIハンドラ
    */
    public void setLayoutArea(ViewGroup aGallery, Handler aUiHandler) {

        // The Gallery's parent and grandparent are expected to be Views; they become the ad frame
        // and the outer frame used by the hit tests and the touch listeners.
        this.mParentView = (View)aGallery.getParent();
        this.mAdMainView = (View)mParentView.getParent();
        this.mView = (Gallery) aGallery;
        this.mUiHandler = aUiHandler;
        try {
            // If ProgramManager is not ready, a warning is logged and the orientation keeps its
            // previous value.
            this.mOrientation = ProgramManager.getInstance().getLayoutOrientation();
        } catch (StbRemoteException e) {
            Logger.w(e.getMessage());
        }

        // Both the frame and the Gallery get the same height, and they are resized on the UI
        // thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                //親Viewに高さを設定する
                LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, getFooterPadding());
                mParentView.setLayoutParams(llp1);

                //Galleryに高さを設定する
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, getFooterPadding());
                mView.setLayoutParams(llp2);
            }
        });
        //TouchListener処理     
        this.mView.setOnTouchListener(this);

        // 親フレームと外枠はタッチイベントを消費する
        mParentView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View aView, MotionEvent aEvent) {
                return true;
            }
        });

        mAdMainView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View aView, MotionEvent aEvent) {
				return true;
            }
        });
    }


    @Override
    public boolean onTouch(View aView, MotionEvent aEvent) {
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 広告エリアでタッチが開始された
                this.mAdTouchStartFlag = true;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.mAdTouchStartFlag) {
                    // A move that did not start on the Gallery is consumed and never reaches the
                    // gesture detector.
                    return true;
                }
                break;
            default:
                break;
        }

        // While the ad area is hidden, touches are consumed without producing any gesture.
        if ((this.mView.getVisibility() == View.INVISIBLE)
                || (this.mParentView.getVisibility() == View.INVISIBLE)) {
            return true;
        }
        // Passes the event to the detector, which calls onDown, onFling and onSingleTapUp.
        return this.mDetector.onTouchEvent(aEvent);
    }

    public void notifyTouchEnd() {
        // Clears the start flag, so MOVE events are swallowed until the next down on the Gallery.
        mAdTouchStartFlag = false;
    }

    /**
     * 広告表示・非表示
     * @param aVisibility View.VISIBLE/View.INVISIBLE/View.GONE
     */
    public void setAdvertisementVisibility(int aVisibility) {
        this.mView.setVisibility(aVisibility);
        if (aVisibility == View.VISIBLE) {
            // Showing the Gallery restarts rotation from mAdIndex; any other visibility cancels
            // the pending step.
            startView();        
        }else{
            stopView();                    
        }
    }

}
