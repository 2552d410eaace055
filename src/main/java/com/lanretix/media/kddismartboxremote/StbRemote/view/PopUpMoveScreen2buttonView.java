/*
 * Builds a two-button popup with a title from the shared pop_common_2button layout, fills it from
 * a CommonPopUpScreen2buttonCreateData, and forwards taps to a registered CommonPopVCListner. The
 * constructor inflates the layout and makes this object the click handler for both buttons.
 * viewUpdate posts the changes to the UI handler: title, message and both button labels, each
 * resolved from a string resource id. onClick picks the positive or negative pair of screen codes
 * from the create data and hands it to notifyTouchListener. Taps are dropped until
 * setTouchListener supplies a listener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen2buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class PopUpMoveScreen2buttonView implements CommonPopVCInterface, OnClickListener
{
    private LayoutInflater 						mLayoutInflater;
    private View 								mView;
    private Context								mContext;
    private Button 								mBtnPosi;
    private Button 								mBtnNega;
    private TextView 							mTxtTitle;
    private TextView 							mTxtMsg;
    private Handler								mUiHandler							= null;
    private CommonPopUpScreen2buttonCreateData 		mPopCreateData;
    private CommonPopVCListner 						mVCListner;
    

    /**
     * The handler carries every text update, so it should be bound to the thread that owns the
     * views.
     */
    public PopUpMoveScreen2buttonView(Context context, Handler handler,CommonPopUpScreen2buttonCreateData createData)
    {
        mUiHandler = handler;
        mPopCreateData = createData;
        mContext = context;

        mLayoutInflater 	= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the caller attaches it through getView.
        mView 			= mLayoutInflater.inflate(R.layout.pop_common_2button, null);

        mBtnPosi = (Button) 	mView.findViewById(R.id.btn_popCommonPositive);
        mBtnNega = (Button) 	mView.findViewById(R.id.btn_popCommonNegative);

        mTxtTitle= (TextView)mView.findViewById(R.id.txt_popCommonTitle);
        mTxtMsg= (TextView)mView.findViewById(R.id.txt_popCommonMsg);

        mBtnPosi.setOnClickListener	(this);
        mBtnNega.setOnClickListener	(this);
    }

    
    @Override
    public View getView()
    {
        return mView;
    }
    
    @Override
    public void viewUpdate()
    {
        if(mPopCreateData!=null)
        {
            // Posted so that viewUpdate can be called off the UI thread. If the create data is
            // null nothing is posted and the layout defaults stay.
            mUiHandler.post(new Runnable(){
                @Override
                public void run()
                {
                    // Unlike the variants that hide the title, this one fills it from geTitleId,
                    // so the create data must carry a valid title resource.
                    mTxtTitle.setText(mContext.getString(mPopCreateData.geTitleId()));
                    mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));
                    mBtnPosi.setText(mContext.getString(mPopCreateData.getPosiBtnTxtId()));
                    mBtnNega.setText(mContext.getString(mPopCreateData.getNegaBtnTxtId()));
                }
            });
        }
    }

    @Override
    public void destroyView()
    {
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored without create data, since both code pairs are read from it.
        if(mPopCreateData!=null)
        {
            switch (view.getId())
            {
                case R.id.btn_popCommonPositive:
                    // The positive button sends its go and back codes with true. The negative case
                    // sends its own pair with false.
                    notifyTouchListener(mPopCreateData.getPosiGoBtnId(), mPopCreateData.getPosiBackBtnId(), true);
                    break;

                case R.id.btn_popCommonNegative:
                    notifyTouchListener(mPopCreateData.getNegaGoBtnId(),mPopCreateData.getNegaBackBtnId(), false);
                    break;

                default:
                    break;
            }
        }
    }

	@Override
	public void setTouchListener(CommonPopVCListner vCListner)
	{
	    mVCListner = vCListner;
	}


	@Override
	public void notifyTouchListener(ScreenIdType.CODE goBtnId, ScreenIdType.CODE backBtnId, boolean isPositive)
	{
	    // A tap that comes before setTouchListener is silently dropped.
	    if(mVCListner!=null)
        {
	        mVCListner.onGetTouch(goBtnId,backBtnId,isPositive);
        }
	}
}
