/*
 * Builds a two-button popup from the pop_common layout, taking the message and both button labels
 * from string resource ids in CommonPopCreateData. The constructor inflates the layout and
 * registers this object as the click handler for both buttons. viewUpdate later posts the text
 * changes to the given handler's thread. Each click becomes the go and back screen ids stored for
 * that button, which are passed with a positive or negative flag to the listener registered
 * through setTouchListener.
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
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonPopVCListner;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.CommonPopVCInterface;

public class CommonPopupView implements CommonPopVCInterface, View.OnClickListener {


    private CommonPopVCListner mVCListner;
    /**
     * Handler that runs the text updates, so callers of viewUpdate need not be on the view's
     * thread themselves.
     */
    private Handler mUiHandler;
    private CommonPopCreateData mPopCreateData;
    private Context mContext;

    private View mView;
    private LayoutInflater mLayoutInflater;

    private Button mBtnPosi;
    private Button mBtnNega;
    private TextView mTxtMsg;


    public CommonPopupView(Context context, Handler uiHandler, CommonPopCreateData createData) {

        this.mUiHandler = uiHandler;
        this.mPopCreateData = createData;
        this.mContext = context;

        this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with no parent, so the code that displays the popup is responsible
        // for attaching it.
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

        // Without create data nothing is scheduled, and the texts from the layout remain.
        if(this.mPopCreateData != null){

            this.mUiHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Unlike CommonPopupVariableView, there is no free-text message here; the
                    // message always comes from its resource id.
                    mTxtMsg.setText(mContext.getString(mPopCreateData.geMsgId()));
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
        // A null create data leaves no screen ids to report, so both buttons then do nothing.
        if(this.mPopCreateData != null) {

            switch (view.getId()){
                case R.id.btn_popCommonPositive :
                    // The positive button sends its own go and back ids with true; the negative
                    // button sends its pair with false.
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
        // A click that arrives before setTouchListener has been called is silently lost.
        if(null != this.mVCListner){

            this.mVCListner.onGetTouch(goScreenId, backScreenId, isPositive);
        }

    }

}
