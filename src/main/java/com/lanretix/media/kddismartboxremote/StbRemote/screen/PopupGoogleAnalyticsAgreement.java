/*
 * Shows a consent popup whose body is a web page in a WebView, with Yes and No buttons. The
 * constructor inflates the base popup layout and posts setupUI to the UI handler. setupUI nests a
 * web-view-plus-two-buttons layout, sets the texts and listeners, and starts the page load. A
 * successful load shows the page, hides the progress area and enables the buttons, while a load
 * error is handled exactly like pressing No. Yes passes the original screen key on through
 * changeContent with NOT_LINK, and No finishes the app.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;

import java.io.Serializable;

public class PopupGoogleAnalyticsAgreement extends ScreenContentAbstract {
    private static final String sTag = PopupGoogleAnalyticsAgreement.class.getSimpleName();

    /**
     * Address of the page shown in the web view; loadUrl sets LOAD_NO_CACHE, so the page is
     * fetched again each time the popup is built.
     */
    private static final String AGREEMENT_RULE = "http://www.agreement-host.example/contents/rules.html";

    private final View mView;

    /**
     * Screen key taken from the SetContentData that created this popup; it is handed on unchanged
     * when Yes is chosen.
     */
    private final Serializable mScreenKeyData;

    @SuppressLint("InflateParams")
    public PopupGoogleAnalyticsAgreement(Context context, Handler handler,
                                         SetContentData setContentData, RunStateObservable runStateObservable) {
        super(context, handler, setContentData, runStateObservable);

        mScreenKeyData = setContentData.getScreenKey();
        Log.i(sTag, "#constructor screenKey:" + mScreenKeyData);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so no root layout params are applied; this view is what
        // getView returns, even before setupUI has filled it.
        mView = inflater.inflate(R.layout.pop_operator_notification, null);

        // Setup is posted rather than run here, so all view wiring and the page load run on the
        // handler's thread after construction has finished.
        mUiHandler.post(this::setupUI);
    }

    private void setupUI() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final Resources res = mContext.getResources();

        final LinearLayout layoutMessage = mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
        // Inflating into layoutMessage attaches the web view and both buttons under mView, which
        // is why the findViewById calls below can reach them.
        inflater.inflate(R.layout.pop_webview_two_button, layoutMessage);

        final TextView textMessage = mView.findViewById(R.id.txt_PopCommonTxt_Message);
        textMessage.setText(res.getString(R.string.txt_GoogleAnalyticsAgreement));

        final Button buttonNegative = mView.findViewById(R.id.btn_popupWebviewNegative);
        buttonNegative.setText(res.getString(R.string.textNo));
        // Both buttons go through onButtonClicked; only the boolean picks between moving on and
        // finishing the app.
        buttonNegative.setOnClickListener((view) -> onButtonClicked(false));

        final Button buttonPositive = mView.findViewById(R.id.btn_popupWebviewPositive);
        buttonPositive.setText(res.getString(R.string.textYes));
        buttonPositive.setOnClickListener((view) -> onButtonClicked(true));

        final WebView webView = mView.findViewById(R.id.webview);
        loadUrl(webView);
    }

    private void loadUrl(WebView webview) {
        // No cache plus wide viewport with overview mode: the page is always loaded fresh and
        // scaled to fit the popup width.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.setWebViewClient(new WebViewClient() {
            // Set once an error is reported, so a later onPageFinished for the failed load does
            // not reveal the page or enable the buttons.
            private boolean isFailed = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(sTag, "#onPageFinished");
                if (mUiHandler != null && !isFailed) {
                    // Posted to the UI handler so the visibility and enabled-state changes run on
                    // the handler's thread.
                    mUiHandler.post(PopupGoogleAnalyticsAgreement.this::onLoadFinished);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w(sTag, "#onreceivedError errorCode:" + errorCode + " failingUrl:" + failingUrl);
                isFailed = true;
                // Loading is stopped and the failure is treated as a No, so an unreachable page
                // ends the app instead of leaving the popup open.
                view.stopLoading();
                onButtonClicked(false);
            }

        });
        webview.loadUrl(AGREEMENT_RULE);
    }

    private void onLoadFinished() {
        mView.findViewById(R.id.webview).setVisibility(View.VISIBLE);
        // onLoadFinished is the only place that enables the two buttons and hides the progress
        // area.
        mView.findViewById(R.id.lay_webOneButton_Progress).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_popupWebviewNegative).setEnabled(true);
        mView.findViewById(R.id.btn_popupWebviewPositive).setEnabled(true);
    }

    private void onButtonClicked(boolean isPositive) {
        Log.i(sTag, "#onButtonClicked isPositive:" + isPositive);
        if (isPositive) {
            // Yes moves on with NOT_LINK as target, passing the source screen id and the key this
            // popup was created with.
            super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, mScreenKeyData);
        } else {
            super.callAppFinish();
        }
    }

    @Override
    public ScreenIdType.CODE getScreenId() {
        return ScreenIdType.CODE.GA_AGREEMENT;
    }

    @Override
    protected boolean pressKey(KeyEvent event) {
        // Back is swallowed, so the popup can only be left through a button or a load error; every
        // other key returns false as unhandled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public ScreenSettingData getScreenSetting() {
        // 未定
        return null;
    }

    @Override
    protected Serializable getCreateKey() {
        // 未定
        return null;
    }

    @Override
    public void onGetTouch(int touchId) {
        // 未定
    }
}
