/*
 * Shows a reservation web page in a WebView placed inside a layout that is inflated on the UI
 * handler. loadUrl creates the WebView and exposes a JavaScript bridge named "epgsmart", whose
 * close methods report the end of the screen to the listener. mailto and tel links go to external
 * activities, and load errors are passed to the listener. Key events and back handling are
 * forwarded to the WebView on the UI thread. backKeyWebView blocks its caller until the UI thread
 * reports whether the WebView went back.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveCSPVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.ReserveCSPVCListner;

import java.util.concurrent.CountDownLatch;

public class ReserveCSPView  implements ReserveCSPVCInterface {
    
    private View mView;
    private Handler mUiHandler;
    private WebView mWebView = null;
    private ReserveCSPVCListner mScreenListener;
    /**
     * Result of the last backKeyWebView call: true means the WebView had no page to return to, so
     * the caller should handle back itself.
     */
    private boolean mBackKeyWebView = true;

    public ReserveCSPView(Context context, Handler handler)
    {
        mUiHandler = handler;
        final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation is posted, so getView returns null until the handler has run this; loadUrl's
        // later post to the same handler finds mView already set.
        mUiHandler.post(new Runnable() { public void run() {

            mView = layoutInflater.inflate(R.layout.fs_reserve_csp, null);
		}});
    }

    //WebViewの取得
    public WebView getWebView()
    {
        return mWebView;
    }

    //WebViewの設定
    public void setWebView(WebView webView)
    {
        mWebView = webView;
    }

    @Override
    public View getView()
    {
        return mView;
    }

    @Override
    public void destroyView()
    {
        // The WebView is stopped and released on the UI thread, while mView and mUiHandler are
        // cleared at once on the calling thread.
        mUiHandler.post(new Runnable() { public void run() {

            mWebView.stopLoading();
            mWebView = null;
    	}});

        mView = null;
        mUiHandler = null; 
    }

    @Override
    public void setListener(ReserveCSPVCListner listener) {
        mScreenListener = listener;
    }

    @Override
    public void notifyPressKey(final KeyEvent keyEvent)
    {
        mUiHandler.post(new Runnable() { public void run() {

    		// Left and right arrows are re-sent as new ACTION_DOWN events with the same key code,
    		// so both the press and the release of those keys reach the WebView as key-downs.
    		if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT )  || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)){
    			mWebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEvent.getKeyCode()));
    		} else {
    			mWebView.dispatchKeyEvent(keyEvent);
    		}
    	}});
    }

    @Override
    public void loadUrl(final String url, final String userAgent)
    {
        mUiHandler.post(new Runnable() { public void run() {

    		// Each call creates a new WebView bound to the main activity and appends it to the
    		// web_reserve_csp container.
    		mWebView = new WebView(MainActivity.getMainActivity());
            
            LinearLayout   layout = (LinearLayout) mView.findViewById( R.id.web_reserve_csp );
            
            layout.addView(mWebView);

            BrowserCombination browserCombination = new BrowserCombination(mWebView);
            // Page script reaches the BrowserCombination methods as epgsmart.closeReserveListWeb()
            // and the like.
            mWebView.addJavascriptInterface(browserCombination, "epgsmart");

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = null;

                    // mailto and tel links are handed to an external activity and the page is
                    // reloaded; the WebView does not load them itself.
                    if (url.startsWith("mailto:")){
                    	intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                    } else if (url.startsWith("tel:")){
                    	intent = new Intent(android.content.Intent.ACTION_DIAL,Uri.parse(url));
                    }

                    if (intent != null){
                    	(MainActivity.getMainActivity()).startActivity(intent);
                        view.reload();
                        return true;
                    }

                    // Any other URL falls through to the default handling, so the WebView loads it
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

				@Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The page is hidden and the listener told; mScreenListener must be set before
                    // an error can arrive.
                    mWebView.setVisibility(View.INVISIBLE);
                    mScreenListener.ReceivedError();
                 }     
             });
            mWebView.getSettings().setUserAgentString(userAgent);
            mWebView.loadUrl(url);
    	}});
    }

    @Override
    synchronized public boolean  backKeyWebView() {
    	mBackKeyWebView = true;

    	if(mWebView != null){
    		final CountDownLatch latch = new CountDownLatch(1);
            mUiHandler.post(new Runnable() { public void run() {
    			if(mWebView.canGoBack() == true)
    				{
    					mWebView.goBack();
    					mBackKeyWebView = false;
    				}
                latch.countDown();
                }});
            try
            {
                latch.await();
            }
            catch (InterruptedException err){}
    	}
    	// If the wait is interrupted, this can return true before the runnable has run.
    	return this.mBackKeyWebView;
    }

    /**
     * Bridge object for page script: each close method forwards to the listener's notifyEndScreen
     * and does nothing while no listener is set.
     */
    private class BrowserCombination
    {
        private WebView mWebView = null; 

        BrowserCombination(WebView webView)
        {
            mWebView = webView;
        }

        @JavascriptInterface
        public void closeReserveListWeb()
        {
            notifyEndScreen();
        }
        
        @JavascriptInterface
        public void closeReserveRegistWeb()
        {
            notifyEndScreen();
        }
        
        @JavascriptInterface
        public void closeSettingMenuWeb()
        {
            notifyEndScreen();
        }
        
        private void notifyEndScreen()
        {
            if(mScreenListener != null) {
                mScreenListener.notifyEndScreen();
            }
        }
    }


}
