package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The class provides smart clock view.
 */
public class SmartClock implements BroadcastReceiveListener {
	
	/** The Constant SMART_FORMAT. */
	private static final String SMART_FORMAT = "yyyy/MM/dd EEEE HH:mm";
	
	/** The m date format. */
	private SimpleDateFormat mDateFormat;
	
	/** The m date phrase. */
	private String mDatePhrase;
	
	/** The m text view. */
	private TextView mTextView;
	
	/** The m ui handler. */
	private Handler mUiHandler;
	
	/**
	 * Instantiates a new smart clock view.
	 *
	 * @param handler the handler
	 * @param textView the text view
	 */
	public SmartClock(Handler handler, TextView textView) {
		mUiHandler = handler;
		mTextView = textView;
		// Locale.US fixes the day name in English whatever the device language is.
		mDateFormat = new SimpleDateFormat(SMART_FORMAT, Locale.US);
		
		try {
			// If registration fails, the text is set once below and never updates.
			ReceiverManager.getInstance().registerBroadcastListener(this);
		} catch (StbRemoteException e) {
			LogManager.setLogDebug(InformationState.CODE.CV26002_CLOCK_VIEW_NEVER_UPDATE,
					"Receiver Manager cannot be instantiate." );
		}
		
		makeDatePhrase();
	}
	
	/**
	 * Make date phrase.
	 */
	private void makeDatePhrase() {
		Date now = new Date();
		// The text is formatted on the calling thread and only set on the view through the
		// handler.
		mDatePhrase = mDateFormat.format(now);
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				mTextView.setText(mDatePhrase);
			}
		});
	}

	/*-(non-Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener#onBroadcast(int, android.content.Intent)
	 */
	@Override
	public void onBroadcast(int stateCode, Intent intent) {
		// Only state codes 1 and 2 refresh the clock; all other broadcasts are ignored.
		if (stateCode == 1 ||
			stateCode == 2) {
			makeDatePhrase();
		}
	}
}
