/*
 * Builds the help screen. It inflates a background with a header and a body, then shows either a
 * title (portrait) or a side menu list (landscape), and finally adds a WebView that loads a fixed
 * help page. Widget work is posted to the supplied UI handler, which runs posts in order, so the
 * body is inflated before the WebView runnable looks up its container. Header buttons, load errors
 * and the menu list report to the VCListener set through setTouchListener. Back and key presses
 * are forwarded to the WebView so that page history and D-pad input act inside the page.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.VCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.customview.AplMenuList;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HelpVCInterface;

import java.util.concurrent.CountDownLatch;

public class HelpView implements HelpVCInterface, View.OnClickListener {

    private static final String URL_STB = "https://www.help-site.example/contents/faq.html";
    private static final String URL_STICK = "https://www.help-site.example/contents/faq.html";
    private final String mUrl;
    private final View mView;
    private final Handler mUiHandler;

    private VCListener mVCListener;
    private AplMenuList mMenuView = null;

    private TextView mTxtTitle;
    private String mTitle;
    private WebView mWebView;
    /**
     * Result of the last backKeyWebView call: true means the WebView did not go back, so the
     * caller should handle the back key itself.
     */
    private boolean mBackKeyWebView = true;

    public HelpView(Context context, Handler uiHandler) {
        boolean stick = false;
        try {
            // Stick mode applies only when the program manager reports no STB. If the check
            // throws, stick stays false and the STB menu position is used.
            stick = !ProgramManager.getInstance().isStbCheck();
        } catch (StbRemoteException e) {
        }

        mUrl = URL_STB;

        mView = View.inflate(context, R.layout.menu_backgraund, null);
        mUiHandler = uiHandler;
        // ヘッダ表示
        View.inflate(context, R.layout.menu_header, (ViewGroup) mView.findViewById(R.id.lay_header));
        // Body inflation is deferred to the handler, so any lookup of body views must also be
        // posted after this runnable.
        mUiHandler.post(() -> {
            // 本体表示
            View.inflate(context, R.layout.fs_help, (ViewGroup) mView.findViewById(R.id.lay_body));
        });

        mTxtTitle = (TextView) mView.findViewById(R.id.txt_title);

        mView.findViewById(R.id.imgc_back).setOnClickListener(this);
        mView.findViewById(R.id.imgc_back_home).setOnClickListener(this);

        // メニューViewの生成
        if (SettingUtility.isLayoutPortrait()) {
            // タイトル表示
            mTitle = context.getString(R.string.fsName_Help);
            // Posted after the body inflation, so the title is set on the UI thread in queue
            // order.
            mUiHandler.post(() -> {
                mTxtTitle.setText(mTitle);
            });
        } else {
            // In landscape a menu list replaces the title. Its static position is set before
            // viewUpdate runs: 4 in stick mode, otherwise the ordinal of HELP_BOX.
            LinearLayout layoutControlList = (LinearLayout) mView.findViewById(R.id.lay_menu);
            // 操作リストの生成
            mMenuView = new AplMenuList(context, uiHandler);
            // 選択する列挙型を設定
            AplMenuList.setPosition(stick ? 4 : AppMenuListUtility.SettingsMenuListBox.HELP_BOX.ordinal());
            // Viewの更新
            mMenuView.viewUpdate();
            // サブ画面のViewをレイアウトリストに追加
            layoutControlList.addView(mMenuView.getView());
        }

        // The WebView is created on the handler, using the main activity as context rather than
        // the constructor's context, inside the web_help container inflated by the earlier body
        // post.
        mUiHandler.post(() -> {
            // WebViewの生成
            mWebView = new WebView(MainActivity.getMainActivity());
            RelativeLayout baseLayout = mView.findViewById(R.id.web_help);
            RelativeLayout.LayoutParams baseLayoutParam
                    = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // LayoutParams で指定したレイアウトの場所と大きさを、WebView に設定
            mWebView.setLayoutParams(baseLayoutParam);
            // WebView を baseLayoutParam で指定されたレイアウトで、
            // baseLayout に加える。
            baseLayout.addView(mWebView);
            // WebView で JavaScript を有効にします。
            WebSettings websettings = mWebView.getSettings();
            websettings.setJavaScriptEnabled(true);
            // リンクは外部アプリで開く
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link navigation leaves the WebView. A "mailto:" link opens a send
                    // intent, "tel:" opens the dialer, and anything else opens a view intent.
                    // Returning true stops the WebView from loading the URL itself.
                    view.stopLoading();
                    Intent in;
                    //メール
                    if (url.startsWith("mailto:")) {
                        in = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    }
                    //電話
                    else if (url.startsWith("tel:")) {
                        in = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    }
                    //その他のWebサイト
                    else {
                        in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    MainActivity.getMainActivity().startActivity(in);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    view.stopLoading();
                    // Marks the failure with a non-null tag, because onPageFinished treats any
                    // non-null tag as an error. Then screen ID 1 is reported to the touch
                    // listener.
                    view.setTag(R.string.tag_Ad_Error, false);
                    // タッチ通知受付のリスナを呼び出し
                    notifyTouchListener(1);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // エラーが無い場合のみ表示
                    if (view.getTag(R.string.tag_Ad_Error) == null) {
                        // The page becomes visible only when no error tag is present, so a failed
                        // load keeps the view hidden.
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            // Starts hidden so nothing shows until onPageFinished decides whether the load
            // succeeded.
            mWebView.setVisibility(View.GONE);
            mWebView.loadUrl(mUrl);
        });
    }

    /******************************************************************************************
     * Method        : getView
     * Function      : 画面Viewを取得
     * Document      :

     *     [@return]  View ヘルプの画面View
     *******************************************************************************************/
    @Override
    public View getView() {
        return mView;
    }

    /******************************************************************************************
     * Method        : destroyView
     * Function      : Viewの破棄
     * Document      :

     *******************************************************************************************/
    @Override
    public void destroyView() {
        // サブ画面操作リストが存在する場合
        if (mMenuView != null) {
            // Only the landscape layout creates a menu list, so portrait has nothing to release
            // here.
            mMenuView.destroyView();
        }
    }

    /******************************************************************************************
     * Method        : viewUpdate
     * Function      : Viewの更新
     * Document      :

     *******************************************************************************************/
    @Override
    public void viewUpdate() {
    }

    /******************************************************************************************
     * Method        : setTouchListener
     * Function      : タッチリスナ設定
     * Document      :

     *     [in]       VCListener listener タッチリスナ
     *******************************************************************************************/
    @Override
    public void setTouchListener(VCListener listener) {
        // Kept for the header buttons and WebView errors, and also handed to the menu list so its
        // selections reach the same listener.
        mVCListener = listener;
        // サブ画面操作リストが存在する場合
        if (mMenuView != null) {
            mMenuView.setTouchListener(mVCListener);
        }
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE code, ScreenIdType.CODE nextCode) {
        // タッチリスナが設定されている場合
        if (mVCListener != null) {
            mVCListener.onGetTouch(code, nextCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgc_back:
                // The back button reports screen ID 0 through the int overload. The home button
                // reports NOT_LINK with HOME as the next code.
                notifyTouchListener(0);
                break;
            case R.id.imgc_back_home:
                notifyTouchListener(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME);
                break;
            default:
                break;
        }
    }

    /******************************************************************************************
     * Method        : notifyTouchListener
     * Function      : タッチ通知受付のリスナを呼び出し
     * Document      :

     *     [in]       int nScreenID 画面ID
     *******************************************************************************************/
    @Override
    public void notifyTouchListener(int nScreenID) {
        // タッチリスナが設定されている場合
        if (mVCListener != null) {
            mVCListener.onGetTouch(nScreenID);
        }
    }

    @Override
    public synchronized boolean backKeyWebView() {
        // Defaults to true, so the method also returns true while the WebView has not been created
        // yet.
        mBackKeyWebView = true;
        if (mWebView != null) {
            CountDownLatch latch = new CountDownLatch(1);
            // History is checked and changed on the UI thread. When a previous page exists the
            // WebView goes back and the result becomes false.
            mUiHandler.post(() -> {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    mBackKeyWebView = false;
                }
                latch.countDown();
            });
            try {
                // Blocks the caller until the posted check has run, so the returned flag reflects
                // it. An interrupt ends the wait early and returns whatever the flag holds.
                latch.await();
            } catch (InterruptedException ignored) {
            }
        }
        return mBackKeyWebView;
    }

    @Override
    public void notifyPressKey(KeyEvent e) {
        // Posted to the same handler as the WebView creation, which was queued earlier, so
        // mWebView is set by the time this runs.
        mUiHandler.post(() -> {
            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // イベントデータを作り直して送信
                    mWebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, e.getKeyCode()));
                    break;
                default:
                    mWebView.dispatchKeyEvent(e);
                    break;
            }
        });
    }
}
