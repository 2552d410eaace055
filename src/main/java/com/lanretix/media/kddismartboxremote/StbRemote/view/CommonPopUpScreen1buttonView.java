/*
 * Shows a one-button popup whose title, message and button text come from string resource ids in
 * CommonPopUpScreen1buttonCreateData. viewUpdate posts these texts to the UI handler. Pressing the
 * button passes the create data's positive go and back screen codes, plus true, to the
 * CommonPopVCListner. With null create data, viewUpdate leaves the layout's text as it is and the
 * press sends nothing.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class CommonPopUpScreen1buttonView implements CommonPopVCInterface, View.OnClickListener {

	private Context mContext;
	private  CommonPopVCListner mVCListner;
	private Handler mUiHandler;
	private CommonPopUpScreen1buttonCreateData mPopCreateData;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private Button mBtnPosi;
	private TextView mTxtTitle;
	private TextView mTxtMsg;
	
	
	public CommonPopUpScreen1buttonView(Context context, Handler handler,CommonPopUpScreen1buttonCreateData popCreateData) {
		mUiHandler = handler;
		mPopCreateData = popCreateData;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common_1button, null);
		mBtnPosi = (Button) mView.findViewById(R.id.btn_popCommonPositive);
		mTxtTitle = (TextView) mView.findViewById(R.id.txt_popCommonTitle);
		mTxtMsg = (TextView) mView.findViewById(R.id.txt_popCommonMsg);
		mBtnPosi.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void viewUpdate() {
		if (mPopCreateData != null) {
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Each getter returns a resource id that getString turns into the displayed
					// text, so each id must name a string resource.
					mTxtTitle.setText(mContext.getString(mPopCreateData.geTitleId()));
					mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));
					mBtnPosi.setText(mContext.getString(mPopCreateData.getPosiBtnTxtId()));
				}
			});
		}
	}

	@Override
	public void setTouchListener(CommonPopVCListner context) {
		mVCListner = context;
	}
	
	@Override
	public void notifyTouchListener(ScreenIdType.CODE goCode, ScreenIdType.CODE backCode, boolean action) {
        // With no listener set, the press is dropped.
        if (mVCListner != null) {
			mVCListner.onGetTouch(goCode, backCode, action);
        }
	}
	
	@Override
	public void onClick(View v) {
		// Without create data there are no screen codes to send, so the click is ignored.
		if (mPopCreateData != null) {
			switch (v.getId()) {
			case R.id.btn_popCommonPositive:
				// true marks this as the positive choice for the listener.
				notifyTouchListener(mPopCreateData.getPosiGoBtnId(), mPopCreateData.getPosiBackBtnId(), true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void destroyView() {
		
	}

	
}
