/*
 * Shows the same two-button popup as CommonPopupView, but inflates it from the pop_common_virtical
 * layout. The constructor expects that layout to hold the same positive, negative and message view
 * ids. viewUpdate posts the resource-id texts to the handler's thread. Button clicks are mapped to
 * the go and back screen ids stored for that button and handed, with a positive flag, to the
 * listener set by setTouchListener.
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

public class CommonPopupVirticalView implements CommonPopVCInterface, View.OnClickListener {


    private CommonPopVCListner mVCListner;
    /**
     * Handler whose thread applies all text changes made by viewUpdate.
     */
    private Handler mUiHandler;
    private CommonPopCreateData mPopCreateData;
    private Context mContext;

    private View mView;
    private LayoutInflater mLayoutInflater;

    private Button mBtnPosi;
    private Button mBtnNega;
    private TextView mTxtMsg;


    public CommonPopupVirticalView(Context context, Handler uiHandler, CommonPopCreateData createData) {

        this.mUiHandler = uiHandler;
        this.mPopCreateData = createData;
        this.mContext = context;

        this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This is the only line that differs in setup from CommonPopupView; the view ids looked up
        // next must exist in this layout too.
        this.mView = this.mLayoutInflater.inflate(R.layout.pop_common_virtical, null);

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

        // If there is no create data, nothing is posted and the layout's default texts are kept.
        if(this.mPopCreateData != null){

            this.mUiHandler.post(new Runnable() {
                @Override
                public void run() {

                    // All three texts are resolved through mContext, so each id in the create data
                    // must name a string resource.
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
        // Clicks are ignored while the create data is null, because the screen ids come from it.
        if(this.mPopCreateData != null) {

            switch (view.getId()){
                case R.id.btn_popCommonPositive :
                    // Positive press: the go and back ids for this button are sent with isPositive
                    // true. The negative branch uses its own ids and false.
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
        // The listener is optional; when it is unset, the click has no effect.
        if(null != this.mVCListner){

            this.mVCListner.onGetTouch(goScreenId, backScreenId, isPositive);
        }

    }
}
