package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.StartupGuidanceHistoryVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.StartupGuidanceHistoryVCInterface;

import java.util.concurrent.CountDownLatch;

/**
 * 起動案内履歴画面
 */
public class StartupGuidanceHistoryView implements StartupGuidanceHistoryVCInterface, View.OnClickListener{

    /**
     * Receives transition events. It stays null until setTouchListener is called, and each notify
     * method skips the call while it is null.
     */
    private VCListener mVCListener;

    /** メニュー View クラス */
    private AplMenuList mMenuView = null;

    /**
     * Root view returned by getView. The header and body layouts are inflated into its lay_header
     * and lay_body containers.
     */
    private View mView = null;

    /** webView */
    private WebView mWebView = null;

    /** ビュータイトル */
    private TextView mTxtTitle = null;

    // WebにはBackkeyが無いので判定用
    private boolean mBackKeyWebView = true;

    /**
     * UI thread handler. Every WebView access and the body inflation go through it, and the order
     * in which runnables are posted matters.
     */
    private Handler mUiHandler = null;

    /** リスナー */
    private StartupGuidanceHistoryVCListener mStartupGuidanceHistoryVCListener;

    /**
     * コンストラクタ
     * @param context
     * @param uiHandler
     */
    public StartupGuidanceHistoryView (Context context, Handler uiHandler) {
        mUiHandler = uiHandler;

        mView = View.inflate(context,R.layout.menu_backgraund,null);
        View.inflate(context,R.layout.menu_header,(ViewGroup)mView.findViewById(R.id.lay_header));
        // The body is inflated in a posted runnable, so it is present only after the handler runs
        // it. The WebView runnable posted further down runs after this one, which is why it can
        // find web_startup_guidance_history.
        mUiHandler.post(() -> {
            View.inflate(context,R.layout.fs_startup_guidance_history,(ViewGroup)mView.findViewById(R.id.lay_body));
        });

        // Title and buttons belong to the header, which was inflated synchronously above, so they
        // can be looked up at once.
        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);
        final ImageView imgBack = (ImageView)mView.findViewById(R.id.imgc_back);
        imgBack.setOnClickListener(this);
        final ImageView imgBackHome = (ImageView)mView.findViewById(R.id.imgc_back_home);
        imgBackHome.setOnClickListener(this);

        // タイトルを縦横画面に合わせて設定
        if (SettingUtility.isLayoutPortrait()) {
            mUiHandler.post(() -> mTxtTitle.setText(context.getString(R.string.fsName_Startup_Guidance_History)));
        } else {
            // In landscape the title is left unset and the side menu is shown in its place.
            LinearLayout lay = (LinearLayout) mView.findViewById(R.id.lay_menu);
            mMenuView = new AplMenuList(context,mUiHandler);

            try {
                // The menu position is set only when isStbCheck is false. If getInstance throws,
                // the exception is dropped and no position is set.
                if (!ProgramManager.getInstance().isStbCheck()) {
                    AplMenuList.setPosition(AppMenuListUtility.SettingsMenuListBox.GUIDANCE_HISTORY_BOX.ordinal());
                }
            } catch (StbRemoteException e) {
            }

            // viewUpdate runs after setPosition, so the update sees the position chosen above.
            mMenuView.viewUpdate();
            lay.addView(mMenuView.getView());
        }

        mUiHandler.post(() -> {
            mWebView = new WebView(MainActivity.getMainActivity());
            RelativeLayout webArea = (RelativeLayout) mView.findViewById(R.id.web_startup_guidance_history);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(relativeParams);
            // MATCH_PARENT in both directions makes the WebView fill the
            // web_startup_guidance_history area.
            webArea.addView(mWebView);
            WebSettings ws = mWebView.getSettings();
            ws.setJavaScriptEnabled(true);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On a load error the page is stopped, the error tag is set and the listener
                    // receives transition code 1. The stored value false does not matter, because
                    // onPageFinished only checks whether the tag is null.
                    view.stopLoading();
                    view.setTag(R.string.tag_Ad_Error, false); //エラー発生
                    notifyTouchListener(1);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.d("url:" + url);
                    boolean isAppStart = false;
                    ProgramManager program;
                    try {
                        program = ProgramManager.getInstance();
                    } catch (StbRemoteException e) {
                        e.printStackTrace();
                        // When the manager cannot be obtained, every link is blocked, ordinary
                        // ones included.
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    // スマートTVboxリモートへのリンクか
                    if (!uri.getScheme().equals("smarttvremote"))
                    {
                        return isAppStart;
                    }
                    // START_STB_APPか
                    if (!uri.getHost().equals("start_stb_app"))
                    {
                        return isAppStart;
                    }

                    // デモモード時の遷移禁止
                    if (program.isDemoMode())
                    {
                        Logger.d("DemoMode or Connected to Stick");
                        // In demo mode a matching link is swallowed and not loaded.
                        return true;
                    }

                    //STI TVBOX から RemoteStick接続時の起動阻止.
                    if (!program.isStbCheck()){
                        Logger.d("DemoMode or Connected to Stick");
                        // A matching link is also swallowed when isStbCheck is false.
                        return true;
                    }

                    // The listener is called without a null check, so
                    // setStartupGuidanceHistoryVCListener must be called before such a link can be
                    // tapped.
                    mStartupGuidanceHistoryVCListener.sendStvbAppStartIntent(uri);
                    isAppStart = true;
                    return isAppStart;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The view is shown only if no error tag is present. The tag is not cleared
                    // anywhere here, so after one error the view stays hidden for later pages as
                    // well.
                    if (view.getTag(R.string.tag_Ad_Error) == null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // エラー発生
                        view.setVisibility(View.GONE);
                    }
                }
            });

            // The view starts hidden and stays hidden until onPageFinished decides, so a failed
            // page is not shown while it loads.
            mWebView.setVisibility(View.GONE);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);

            // ガイダンス履歴のURL取得
            mWebView.loadUrl(OperatorNotificationUtility.getNotificationUrl());
        });

    }

    /**
     * 画面更新
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#viewUpdate()
     */
    @Override
    public void viewUpdate() {
    }

    /**
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
     */
    @Override
    public View getView() {
        return mView;
    }

    /**
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
     */
    @Override
    public void destroyView() {
        // Only the landscape layout has a menu to destroy.
        if(mMenuView != null){
            mMenuView.destroyView();
        }
    }

    /**
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#setTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener)
     */
    @Override
    public void setTouchListener(VCListener vcListener) {
        // The menu is given the same listener, so its taps are reported to the same receiver. In
        // portrait mMenuView is null and only the field is set.
        mVCListener = vcListener;
        if(mMenuView != null){
            mMenuView.setTouchListener(mVCListener);
        }
    }

    /**
     *
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#notifyTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE, com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE)
     */
    @Override
    public void notifyTouchListener(ScreenIdType.CODE sendScreen, ScreenIdType.CODE receiveScreen) {
        if(mVCListener != null){
            mVCListener.onGetTouch(sendScreen, receiveScreen);
        }
    }

    @Override
    public void setStartupGuidanceHistoryVCListener(StartupGuidanceHistoryVCListener listener) {
        mStartupGuidanceHistoryVCListener = listener;
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Back sends code 0. Home sends the NOT_LINK to HOME pair.
        switch (view.getId()) {
            case R.id.imgc_back:
                // 前画面へ戻る
                this.notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                this.notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
                break;
            default:
                break;
        }
    }
    /**
     * 複数引数の遷移イベント通知.
     <pre>
        直帰タイミングが複数に分かれるイベント通知に対応する.
     </pre>
     @param iSendIdType 遷移タイミング.
     */
    @Override
    public void notifyTouchListener(int iSendIdType){
        if (mVCListener != null){
            mVCListener.onGetTouch(iSendIdType);
        }
    }

    /**
    * back key WebView Approach.
    <pre>
    back key 押下時、webviewとのcommunication.
    </pre>
    */
    @Override
    public synchronized boolean backKeyWebView(){
        // The flag is reset to true, so the caller gets true when there is no WebView or the
        // WebView has no history. The check runs on the UI thread while the calling thread waits
        // on the latch, so this must be called from another thread; otherwise await would wait for
        // a runnable that cannot run. Example: with one earlier page in history, goBack runs, the
        // flag becomes false and false is returned. If the wait is interrupted, the flag is
        // returned as it stands at that moment.
        mBackKeyWebView = true;
        // UIスレッドで戻り可否を判定し、完了を待つ
        if(mWebView != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            mUiHandler.post(()->{
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    mBackKeyWebView = false;
                }
                // The count-down runs on both branches, so the waiting thread is always released.
                latch.countDown();
            });
            try {
                latch.await();
            }catch(InterruptedException ignored) { }
        }
        return mBackKeyWebView;
    }


    @Override
    /**
     * KeyCodeをWebへ送信する
     * @param event キーイベント
     */
    public void notifyPressKey(final KeyEvent event)
    {
        // Left and right are re-sent as a new ACTION_DOWN with the same key code, so an up event
        // for either key also reaches the page as a down. All other events are passed unchanged.
        // This runs on the UI thread after the constructor's posted runnable, which is where
        // mWebView is created.
        mUiHandler.post(()->{
            if((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) ){
                mWebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()) );
            }else{
                mWebView.dispatchKeyEvent(event);
            }
        });
    }
}
