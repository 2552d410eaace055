/*
 * Displays a license document, bundled as a raw resource, in a WebView. onCreate reads the whole
 * resource line by line into one string and loads it as HTML. onResume runs the developer-mode
 * check each time the screen comes back to the foreground.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.sdk.sample.dmp.DeveloperModeChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ライセンス表示Activity
 */
public class LicenseViewActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();

        if (DeveloperModeChecker.check(this, getString(R.string.sys_start_err_developer_mode_msg))) {
            return;
        }
    }

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

    	String licenseText = "";
    	{
    		// ライセンスファイル読み込み
    		Resources res = getResources();
    		InputStream stream = null;
    		try {
    			stream = res.openRawResource(R.raw.license);
    			BufferedReader rd = new BufferedReader(new InputStreamReader(stream));
    			String buffer = "";
    			while ((buffer = rd.readLine()) != null) {
    				// readLine strips line endings, so the lines are concatenated with no
    				// separator between them.
    				licenseText += buffer;
    			}
    		} catch (IOException e) {
    		} finally {
    			// The stream is closed in finally even when reading fails; if opening failed, the
    			// stream is still null and nothing is closed.
    			if (stream != null) {
    				try {
    					stream.close();
    				} catch (IOException e) {
    					// 例外は無視
    				}
    			}
    		}

    	}
    	// 表示
    	WebView web = new WebView(this);
    	// With a null base URL and a null history URL, the text is loaded as standalone HTML
    	// decoded as UTF-8.
    	web.loadDataWithBaseURL(null, licenseText, "text/html", "utf-8", null);
    	setContentView(web);
    }
}
