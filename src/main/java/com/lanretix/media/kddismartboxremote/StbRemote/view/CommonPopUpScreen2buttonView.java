/*
 * Shows a two-button popup whose title, message and both button texts come from string resource
 * ids in CommonPopUpScreen2buttonCreateData. viewUpdate posts these texts to the UI handler. The
 * positive button sends the create data's positive go and back codes with true, and the negative
 * button sends the negative codes with false, both to the CommonPopVCListner. With null create
 * data, viewUpdate changes no text and neither button sends anything.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class CommonPopUpScreen2buttonView implements CommonPopVCInterface, View.OnClickListener {

	private Context mContext;
	private  CommonPopVCListner mVCListner;
	private Handler mUiHandler;
	private CommonPopUpScreen2buttonCreateData mPopCreateData;
	private LayoutInflater mLayoutInflater;
	private View mView;
	private Button mBtnPosi;
	private Button mBtnNega;
	private TextView mTxtTitle;
	private TextView mTxtMsg;
	
	
	public CommonPopUpScreen2buttonView(Context context, Handler handler,CommonPopUpScreen2buttonCreateData popCreateData) {
		mUiHandler = handler;
		mPopCreateData = popCreateData;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_common_2button, null);
		mBtnPosi = (Button) mView.findViewById(R.id.btn_popCommonPositive);
		mBtnNega = (Button) mView.findViewById(R.id.btn_popCommonNegative);
		mTxtTitle = (TextView) mView.findViewById(R.id.txt_popCommonTitle);
		mTxtMsg = (TextView) mView.findViewById(R.id.txt_popCommonMsg);
		mBtnPosi.setOnClickListener(this);
		mBtnNega.setOnClickListener(this);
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
					// Each getter returns a resource id that getString turns into text, so each id
					// must name a string resource.
					mTxtTitle.setText(mContext.getString(mPopCreateData.geTitleId()));
					mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));
					mBtnPosi.setText(mContext.getString(mPopCreateData.getPosiBtnTxtId()));
					mBtnNega.setText(mContext.getString(mPopCreateData.getNegaBtnTxtId()));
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
		// Without create data there are no screen codes to send, so both buttons do nothing.
		if (mPopCreateData != null) {
			switch (v.getId()) {
			case R.id.btn_popCommonPositive:
				notifyTouchListener(mPopCreateData.getPosiGoBtnId(), mPopCreateData.getPosiBackBtnId(), true);
				break;
			case R.id.btn_popCommonNegative:
				// The false flag tells the listener which button was pressed, even when both
				// buttons carry the same screen codes.
				notifyTouchListener(mPopCreateData.getNegaGoBtnId(), mPopCreateData.getNegaBackBtnId(), false);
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
