/*
 * Shared options-menu helper. An activity inflates a given menu resource through it and forwards
 * item selections to it, and the NetworkInfo and About items open the matching dialog from
 * CommonDialogs.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.belrobex.dixim.android.sdk.sample.R;

public class CommonOptionMenu {

    /**
     * コントロールバーメニューを作成
     * @param	activity
     * @param	menu
     * @param	resourceId
     * @return	boolean
     */
    public boolean onCreateOptionsMenu(Activity activity, Menu menu, int resourceId) {
        activity.getMenuInflater().inflate(resourceId, menu);
        return true;
    }
    /**
     * コントロールバーメニューのoptionsItemSelected処理
     * @param	activity
     * @param	item
     * @return	boolean
     */
    public boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
        return dispatchMenuItem(activity, item.getItemId());
    }


    /**
     * Returns true only for the NetworkInfo and About ids. Any other id returns false, so the
     * calling activity can fall back to its own handling.
     */
    private boolean dispatchMenuItem(AppCompatActivity activity, int itemId) {
        if (itemId == R.id.NetworkInfo) {
            CommonDialogs.showNetworkInfoDialog(activity);
            return true;
        } else if (itemId == R.id.About) {
            CommonDialogs.showAboutDialog(activity);
            return true;
        }
        return false;
    }

}
