/*
 * Activity that shows a terms page in a WebView inside a dialog sized to the screen. onCreate
 * picks the page from a device filter intent extra, builds the dialog and starts loading; the
 * dialog is shown only once the page finishes loading. A load error calls showDialog(400), which
 * builds an error dialog in onCreateDialog and stores it in the same mDialog field. The close
 * button, cancelling either dialog, or pausing the activity all finish it.
 */
package com.lanretix.media.cooperation.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TermsOfUse extends Activity implements View.OnClickListener {
	WebView web;
	Dialog mDialog;
	View dlg;
	LayoutInflater mInflater;
	
	final static String TAG = "TermsOfUse";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int devicetype;
		String txt_url;
		// With no intent the filter defaults to 1, the same value used for a missing extra.
		if(getIntent() == null)
		{
			devicetype = 1;
		}
		else
		{
			devicetype = getIntent().getIntExtra("KDDI_DeviceSearchFilter", 1);
		}
		
		// The device filter bits select the terms page
		if(( devicetype & 6 ) != 0)
		{
			// Bits 2 and 4 are tested before bit 8, so a value of 10 (8 plus 2) selects this page;
			// the default 1 matches neither mask and reaches the last branch.
			txt_url = "https://terms-a.example/contents/terms.html";
		}
		else if(( devicetype & 8 ) != 0)
		{
			txt_url = "https://terms-b.example/device/terms.html";
		}
		else
		{
			txt_url = "http://www.tv-service.example/contents/rules.html";
		}

		StbLog.d(TAG, "URL=" + txt_url);

		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		int targeWidth;
		if(isScreenLarge())
		{
			StbLog.d(TAG, "Tablet layout");
			dlg = mInflater.inflate(R.layout.terms_dialog_tab, null);
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// Tablets use half the longer screen side, for example 2560 by 1600 pixels gives 1280.
			targeWidth = displayMetrics.widthPixels>displayMetrics.heightPixels?displayMetrics.widthPixels:displayMetrics.heightPixels;
			targeWidth = (int)(targeWidth * 0.5);
		}else{
			dlg = mInflater.inflate(R.layout.terms_dialog, null);

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// Phones use the shorter side, for example 1080 by 1920 gives 1080, so the width is
			// the same in either orientation.
			if(displayMetrics.widthPixels>displayMetrics.heightPixels)
			{
				targeWidth = displayMetrics.heightPixels;
			}
			else
			{
				targeWidth = displayMetrics.widthPixels;
			}
		}
		
		View btn = dlg.findViewById(R.id.button_Close);
		btn.setOnClickListener(this);
		
		web = (WebView)dlg.findViewById(R.id.webView);

		web.setWebViewClient(new CustomWebViewClient());
		web.loadUrl(txt_url);
		web.setFocusable(false);
		ViewGroup.LayoutParams lp = web.getLayoutParams();
		if(lp != null){
			String aTempStr = getScreenType();
			// The WebView width is changed only for these screen type strings; for any other value
			// it keeps its layout width.
			if(aTempStr.equals("xxhdpi") && isScreenLarge()==false)
			{
				//  smart phone
				StbLog.d(TAG, "SmartPhone " + aTempStr);
				// Integer division truncates before doubling, so the result is always even: 1080 *
				// 76 = 82080, / 200 = 410, * 2 = 820.
				lp.width = targeWidth * 76 / 200 * 2;
			}else if((aTempStr.equals("sw480dp-xxhdpi") || aTempStr.equals("sw600dp-xxhdpi")) && isScreenLarge())
			{
				//  tablet
				StbLog.d(TAG, aTempStr);
				// For a 1280 target: 1280 * 85 = 108800, / 200 = 544, * 2 = 1088.
				lp.width = targeWidth * 85 / 200 * 2;
			}
		}else{
			StbLog.d(TAG, "webViewLayout is null");
		}

		// The dialog is built but not shown here; CustomWebViewClient.onPageFinished shows it
		// after the page loads.
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(dlg);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.width = targeWidth;

		mDialog.getWindow().setLayout(targeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_Close) {
			finish();
		}
	}

	@Override
	public void onPause(){
		super.onPause();

		StbLog.d(TAG, "onPause() IN");
		if (mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}
		// Leaving the foreground always ends this activity, after dismissing whichever dialog
		// mDialog currently holds.
		finish();
   	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StbLog.d(TAG, "onDestroy() IN");
		// Loading is stopped and both clients are detached before destroy, so no further client
		// callbacks reach this activity.
		web.stopLoading();
		web.setWebChromeClient(null);
		web.setWebViewClient(null);
		web.destroy();
		web = null;
	}

	class CustomWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			StbLog.d(TAG, "onPageStarted() IN");
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			StbLog.d(TAG, "onPageFinished() IN");
			super.onPageFinished(view, url);

			// mDialog is set to null in onPause, so a page that finishes loading after that shows
			// no dialog.
			if (mDialog != null) {
				mDialog.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			StbLog.e(TAG, "onReceivedError()   errorCode : " + errorCode + " (" + description + ")");

			// Id 400 is handled by onCreateDialog below, which the Activity dialog machinery calls
			// the first time that id is shown.
			TermsOfUse.this.showDialog(400);	// error
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {

		StbLog.d(TAG, "onCreateDialog() START id = [" + id +"]");
		// For ids other than 400 the result is whatever the superclass returns.
		mDialog = super.onCreateDialog(id);
		
		if (id == 400) {
			StbLog.d(TAG, " TYPE_USER_PERMISSION_LOAD_ERROR");
			web.stopLoading();

			mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			
			int targeWidth;
			if(isScreenLarge())
			{
				StbLog.d(TAG, "Tablet layout");
				// Width rules match onCreate: half the longer side on tablets, the shorter side on
				// phones.
				dlg = mInflater.inflate(R.layout.terms_error_dialog_tab, null);
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				targeWidth = displayMetrics.widthPixels>displayMetrics.heightPixels?displayMetrics.widthPixels:displayMetrics.heightPixels;
				targeWidth = (int)(targeWidth * 0.5);
			}else{
				dlg = mInflater.inflate(R.layout.terms_error_dialog, null);

				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				if(displayMetrics.widthPixels>displayMetrics.heightPixels)
				{
					targeWidth = displayMetrics.heightPixels;
				}
				else
				{
					targeWidth = displayMetrics.widthPixels;
				}
			}

			
			View btn;
			btn = dlg.findViewById(R.id.button_Close);
			// The error layout reuses the button_Close id, so onClick finishes the activity from
			// this button too.
			btn.setOnClickListener(this);
			// Replacing mDialog means onPause dismisses the error dialog, and any later
			// onPageFinished call shows it instead of the terms dialog.
			mDialog = new Dialog(this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			mDialog.setContentView(dlg);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});

			mDialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			params.width = targeWidth;

			mDialog.getWindow().setLayout(targeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return mDialog;
	}

	/**
	 * Whether the large-screen resource flag is set
	 * @return TRUE -> large , FALSE -> others
	 */
	public final boolean isScreenLarge() {

		// Reads a boolean resource, so the answer comes from the resource qualifiers chosen for
		// the current configuration.
		return getResources().getBoolean(R.bool.isScreenLarge);
	}

	public String getScreenType() {
		String aTemp = getResources().getString(R.string.DisplayType);
		StbLog.d(TAG, "ScreenType: " + aTemp);
		return aTemp;
	}
}
