/*
 * Shows a popup with a single status message and no buttons, title or touch handling. The
 * constructor puts a status text layout into the common frame's main area, hides the title and
 * sets the message. It also gives the main area a negative bottom margin based on the layout
 * orientation reported by ProgramManager. Most interface methods do nothing. destroyView drops the
 * held views, so getView returns null afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface;

/**
 * ステータスメッセージを表示するポップアップ画面クラス
 * PopupView showing a status message
 *
 */
public class PopupStatusView implements CommonVCInterface {

	private View mView;
	
	private LayoutInflater mLayoutInflater;
	
	private TextView mMessage;

	private LinearLayout mLinear;

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#getView()
	 */
	@Override
	public View getView() {
		return mView;
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#setFoucus()
	 */
	@Override
	public void setFoucus() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#viewUpdate()
	 */
	@Override
	public void viewUpdate() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#getIndex()
	 */
	@Override
	public int getIndex() {
		// Always 0; the popup keeps no selectable position.
		return 0; // 編集しない intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#keyDown()
	 */
	@Override
	public void keyDown() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#keyUp()
	 */
	@Override
	public void keyUp() {
		// nop intentional
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#destroyView()
	 */
	@Override
	public void destroyView() {
		// After this, getView returns null; the popup is not meant to be shown again.
		mLayoutInflater = null;
		mView = null;
		mMessage = null;
		mLinear = null;
	}

	/*
	 * (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#setTouchListener(com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener)
	 */
	@Override
	public void setTouchListener(CommonVCListener listener) {
		// nop intentional
	}

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonVCInterface#notifyTouchListener(int)
	 */
	@Override
	public void notifyTouchListener(int id) {
		// nop intentional
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param handler
	 * @param message
	 */
	public PopupStatusView(Context context, Handler handler, String message) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common_text, null);
		mLayoutInflater.inflate(R.layout.parts_status_text, (ViewGroup) mView.findViewById(R.id.lay_PopCommonTxt_MainArea));
		// These replace the main area's existing layout params, with full width and height fitted
		// to content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Stays 0, meaning no margin change, if the orientation lookup throws.
		int index = 0;
		try {
			int orientation = ProgramManager.getInstance().getLayoutOrientation();
			if (Configuration.ORIENTATION_PORTRAIT == orientation) {
				// setMargins takes pixels: portrait pulls the bottom edge up by 10, any other
				// orientation by 15.
				index = -10;
			} else {
				index = -15;
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		params.setMargins(0, 0, 0, index);
		mLinear = (LinearLayout) mView.findViewById(R.id.lay_PopCommonTxt_MainArea);
		mLinear.setLayoutParams(params);
		
		TextView title = (TextView) mView.findViewById(R.id.txt_PopCommonTxt_Message);
		// GONE rather than INVISIBLE, so the empty title takes no space above the message.
		title.setVisibility(View.GONE);
		mMessage = (TextView) mView.findViewById(R.id.txt_StatusTxt);
		mMessage.setText(message);
	}



}
