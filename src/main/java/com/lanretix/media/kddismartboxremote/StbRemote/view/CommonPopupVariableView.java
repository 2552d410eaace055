/*
 * Builds a two-button popup from the shared pop_common layout and reports which button was
 * pressed. The constructor inflates the layout and makes this object the click handler for both
 * buttons. viewUpdate then fills in the message and button labels from the create data on the
 * handler's thread. A click looks up that button's go and back screen ids in the create data and
 * passes them, with a positive flag, to the listener set through setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopVariableCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class CommonPopupVariableView implements CommonPopVCInterface, View.OnClickListener{

    /**
     * Every text change runs on this handler's thread, so viewUpdate can be called from any
     * thread.
     */
    private Handler mUiHandler;
    private CommonPopVariableCreateData mPopCreateData;
    private Context mContext;

    private View mView;
    private LayoutInflater mLayoutInflater;

    //ui Component
    private Button mBtnPosi;
    private Button mBtnNega;
    private TextView mTxtMsg;

    //touch Listener
    private CommonPopVCListner mVCListner;



    public CommonPopupVariableView(Context context, Handler uiHandler, CommonPopVariableCreateData createData){

        this.mUiHandler = uiHandler;
        this.mPopCreateData = createData;
        this.mContext = context;

        this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with no parent, so whoever shows the popup attaches this view and
        // supplies its layout params.
        this.mView = this.mLayoutInflater.inflate(R.layout.pop_common, null);

        this.mBtnPosi = (Button)this.mView.findViewById(R.id.btn_popCommonPositive);
        this.mBtnNega = (Button)this.mView.findViewById(R.id.btn_popCommonNegative);
        this.mTxtMsg = (TextView)this.mView.findViewById(R.id.txt_popCommonMsg);

        this.mBtnPosi.setOnClickListener(this);
        this.mBtnNega.setOnClickListener(this);

    }

    @Override
    public View getView() {
        return this.mView;
    }

    @Override
    public void viewUpdate() {

        // With no create data nothing is posted, and the layout's own default texts stay on
        // screen.
        if(this.mPopCreateData != null){

            this.mUiHandler.post(new Runnable() {
                @Override
                public void run() {

                    // An empty free-text message falls back to the string resource id. For
                    // example, if getMsgTxt() returns "", the popup shows getString(geMsgId());
                    // any other text is shown as given.
                    if(mPopCreateData.getMsgTxt().equals("")) {

                        mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));

                    }else{

                        mTxtMsg.setText(mPopCreateData.getMsgTxt());
                    }

                    mBtnPosi.setText(mContext.getString(mPopCreateData.getPosiBtnTxtId()));
                    mBtnNega.setText(mContext.getString(mPopCreateData.getNegaBtnTxtId()));
                }
            });

        }
    }

    @Override
    public void destroyView() {

    }

    @Override
    public void onClick(View view) {
        // Without create data there are no screen ids to send, so clicks are ignored.
        if(this.mPopCreateData != null) {

            switch (view.getId()){
                case R.id.btn_popCommonPositive :
                    // A positive press forwards this button's go and back screen ids with
                    // isPositive true. The negative case below does the same with its own ids and
                    // false.
                    notifyTouchListener(this.mPopCreateData.getPosiGoBtnId(), this.mPopCreateData.getPosiBackBtnId(), true);
                    break;
                case R.id.btn_popCommonNegative :
                    notifyTouchListener(this.mPopCreateData.getNegaGoBtnId(), this.mPopCreateData.getNegaBackBtnId(), false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setTouchListener(CommonPopVCListner listener) {
        this.mVCListner = listener;
    }

    @Override
    public void notifyTouchListener(ScreenIdType.CODE goScreenId, ScreenIdType.CODE backScreenId, boolean isPositive) {
        // If no listener has been registered yet, the touch is dropped rather than held for later.
        if(null != this.mVCListner){

            this.mVCListner.onGetTouch(goScreenId, backScreenId, isPositive);
        }

    }
}
