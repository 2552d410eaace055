/*
 * Builds a two-button popup from the shared pop_common_2button layout, fills it from a
 * CommonPopUpScreen2buttonCreateData, and forwards taps to a registered CommonPopVCListner. The
 * constructor inflates the layout and makes this object the click handler for both buttons.
 * viewUpdate posts the text changes to the UI handler: it hides the title and sets the message and
 * button labels from string resource ids. A tap goes through onClick, which takes the positive or
 * negative pair of screen codes from the create data and passes it to notifyTouchListener. A
 * listener must be set with setTouchListener first, or taps are dropped.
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

public class PopUpDefaultDmsScreen2buttonView implements CommonPopVCInterface, OnClickListener
{
    private LayoutInflater 						mLayoutInflater;
    private View								mView;
    private Context								mContext;
    private Button 								mBtnPosi;
    private Button 								mBtnNega;
    private TextView 							mTxtTitle;
    private TextView 							mTxtMsg;
    private Handler								mUiHandler							= null;
    private CommonPopUpScreen2buttonCreateData 		mPopCreateData;
    private CommonPopVCListner 						mVCListner;
    

    /**
     * All later text changes are posted to this handler, so it should run on the thread that owns
     * the views.
     */
    public PopUpDefaultDmsScreen2buttonView(Context context, Handler handler,CommonPopUpScreen2buttonCreateData createData)
    {
        mUiHandler = handler;
        mPopCreateData = createData;
        mContext = context;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the caller must attach what getView returns.
        mView = mLayoutInflater.inflate(R.layout.pop_common_2button, null);

        mBtnPosi = (Button) mView.findViewById(R.id.btn_popCommonPositive);
        mBtnNega = (Button) mView.findViewById(R.id.btn_popCommonNegative);

        mTxtTitle= (TextView)mView.findViewById(R.id.txt_popCommonTitle);
        mTxtMsg= (TextView)mView.findViewById(R.id.txt_popCommonMsg);
        mBtnPosi.setOnClickListener(this);
        mBtnNega.setOnClickListener(this);
    }

    
    @Override
    public View getView()
    {
        return mView;
    }
    
    @Override
    public void viewUpdate()
    {
        if(mPopCreateData != null)
        {
            // Posting instead of setting the text directly lets viewUpdate be called from any
            // thread. The change runs later on the handler's thread. With null create data nothing
            // is posted and the layout keeps its defaults.
            mUiHandler.post(new Runnable(){
                @Override
                public void run()
                {
                    // This variant shows no title, only the message and the two labels.
                    mTxtTitle.setVisibility(View.GONE);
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
        // Both code pairs come from the create data, so taps are ignored when it is null.
        if(mPopCreateData != null)
        {
            switch (view.getId())
        {
            case R.id.btn_popCommonPositive:
                // The positive button sends its go and back codes with isPositive true. The
                // negative case below sends its own pair with false, so the listener can tell the
                // two buttons apart.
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
	    // A tap that arrives before setTouchListener has been called is dropped.
	    if(mVCListner != null)
        {
	        mVCListner.onGetTouch(goBtnId,backBtnId,isPositive);
        }
	}
}
