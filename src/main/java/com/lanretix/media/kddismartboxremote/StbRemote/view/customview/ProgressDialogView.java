/*
 * Shows and dismisses a single blocking progress dialog from any thread by posting the work to the
 * given handler. mDialog is created and cleared only inside those posts, and the dialog belongs to
 * the activity that MainActivity.getMainActivity() returns.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;

public class ProgressDialogView {
    private ProgressDialog mDialog			= null;
    private Handler mUiHandler 				= null;
    private Activity mActivity 				= null;

    public ProgressDialogView(Context context, Handler handler) {
    	mUiHandler = handler;
		mActivity = MainActivity.getMainActivity();
    }

    public void show() {
    	// This check runs before the post; the posted runnable checks again, so two show calls made
    	// before the first post runs create only one dialog.
    	if (mDialog == null) {
    		mUiHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	if (mDialog != null) {
	            		return;
	            	}
	            	// Not indeterminate and not cancelable, so the back key does not close it; the
	            	// custom layout then replaces its content.
	            	mDialog = ProgressDialog.show(mActivity, null, null, false, false);
                    mDialog.setContentView(R.layout.parts_progress_dialog);
	            	mDialog.setCanceledOnTouchOutside(false);

                    // ダイアログの背景を透過
                    if (mDialog.getWindow() != null && Build.VERSION.SDK_INT >= 17){
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    }
	            }
    		});
    	}
    }

    public void dismiss() {
    	// Posted even when no dialog exists yet, so a dismiss called right after show runs after
    	// the queued show and closes that dialog.
    	mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            	if (mDialog != null) {
            		mDialog.dismiss();
	            	mDialog = null;
	            }
            }
		});
    }


}
