/*
 * Shows an advertisement page from a URL in a transparent WebView with JavaScript enabled. The
 * view is built inside a runnable posted to the given Handler, so getView returns null until that
 * runnable has run, and destroyView stops loading only once the WebView exists.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.AdvertisementDetailVCInterface;

public class AdvertisementDetailView implements
		AdvertisementDetailVCInterface {
	
	private View mView;
	private WebView mWebView;
	
	public AdvertisementDetailView(final Context context,final Handler handler, final String url){
		// The constructor returns before the inflation runs, so the view is created on the
		// Handler's thread.
		handler.post(()->{
            mView = View.inflate(context, R.layout.fs_ad_detail, null);
            mWebView = (WebView) mView.findViewById(R.id.web_ad_detail);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
            	
            });
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.loadUrl(url);
		});
		
	}

	@Override
	public void viewUpdate() {
	}

	@Override
	public View getView() {
		return this.mView;
	}

	@Override
	public void destroyView() {
		if(this.mWebView != null){
			this.mWebView.stopLoading();
		}
	}
}
