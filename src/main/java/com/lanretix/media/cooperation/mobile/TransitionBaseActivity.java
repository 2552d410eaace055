/*
 * Base activity that reads animation and rotation string extras from its launching intent and
 * applies them. The picture flag picks a translucent theme with or without fullscreen, the slot-in
 * flag is exposed to subclasses, and the rotation sets the requested orientation once the window
 * is attached. returnToCoreService hands the same intent back to CoreService with the animation
 * reset.
 */
package com.lanretix.media.cooperation.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

public abstract class TransitionBaseActivity
				extends CoreServiceActivity {

	static final String NOTHING = "NOTHING";
	static final String SLOT_IN_PICT_OFF = "SLOT_IN_PICT_OFF";
	static final String SLOT_IN_PICT_ON = "SLOT_IN_PICT_ON";
	static final String SELECT_PICT_OFF = "SELECT_PICT_OFF";
	static final String SELECT_PICT_ON = "SELECT_PICT_ON";
	static final String ROTATION_0 = "ROTATION_0";
	static final String ROTATION_90 = "ROTATION_90";
	static final String ROTATION_180 = "ROTATION_180";
	static final String ROTATION_270 = "ROTATION_270";

	private boolean slotin = true;
	private boolean pict = true;

	/**
	 * Index for the four rotation constants: 0, 90, 180 and 270 degrees map to 0 to 3.
	 */
	private int rotation = 0;					// 0, 1, 2, 3

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Extras are parsed before setTheme, and setTheme runs before super.onCreate so the theme
		// applies to the views created from then on.
		checkIntentValues();
		if (pict) {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		} else {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstanceState);
	}

	private void checkIntentValues() {

		Intent intent = this.getIntent();
		String aIntentAnimation = intent.getStringExtra("KDDI_RemoteIntentAnimation");
		String aIntentRotation = intent.getStringExtra("KDDI_RemoteIntentRotation");

		// animation and picture
		if (aIntentAnimation.equals(SLOT_IN_PICT_ON)) {
			pict = true;
			slotin = true;		
		} else if (aIntentAnimation.equals(SLOT_IN_PICT_OFF)) {
			pict = false;
			slotin = true;		
		} else if (aIntentAnimation.equals(SELECT_PICT_ON)) {
			pict = true;
			slotin = false;		
		} else if (aIntentAnimation.equals(SELECT_PICT_OFF)) {
			pict = false;
			slotin = false;		
		}

		// rotation
		if (aIntentRotation.equals(ROTATION_0)) {
			rotation = 0;		
		} else if (aIntentRotation.equals(ROTATION_90)) {
			rotation = 1;		
		} else if (aIntentRotation.equals(ROTATION_180)) {
			rotation = 2;
		} else if (aIntentRotation.equals(ROTATION_270)) {
			rotation = 3;		
		}
	}

	protected boolean isSlotInEnabled() {
		return slotin;
	}

	protected void returnToCoreService() {

		Intent intent = this.getIntent();
		// Reuses the activity's own intent, so other extras such as the rotation travel to the
		// service unchanged; only the animation extra is overwritten.
		intent.setClassName(this.getPackageName(), CoreService.class.getName());
		intent.putExtra("KDDI_RemoteIntentAnimation",
				NOTHING);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		switch(rotation){
			case 3:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			case 2:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			// ROTATION_90 requests landscape and ROTATION_270 reverse landscape; any other index
			// falls to portrait.
			case 1:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 0:
			default:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}
	}
}
