/*
 * Caches the views of one broadcast list row so an adapter can reach them through getters, plus a
 * row position the caller sets. On construction it styles the row for the current skin. A white
 * skin background turns the three text views black and picks the black detail-button background.
 * Any other case, including when the skin lookup throws StbRemoteException, picks the default
 * button background and leaves text colours as they are. The Context is used only for this styling
 * and is not stored.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

public class BroadcastListBindData {
    private ImageView mThum;
    private TextView mProgramName;
    private TextView mNetworkName;
    private TextView mDateTimeBroadcaster;
    private Button mBtnProgramDetail;
    private LinearLayout mListArea;
    private ImageView mIcon1;
    private ImageView mIcon2;
    private ImageView mIcon3;
    private int mPosition;

    public BroadcastListBindData(Context context, ImageView thum, TextView program_name,
            TextView network_name, TextView date_time, Button btn_program_detail,
            LinearLayout list_area, ImageView icon_1, ImageView icon_2, ImageView icon_3) {
        mThum = thum;
        mProgramName = program_name;
        mNetworkName = network_name;
        mDateTimeBroadcaster = date_time;
        mBtnProgramDetail = btn_program_detail;
        mListArea = list_area;
        mIcon1 = icon_1;
        mIcon2 = icon_2;
        mIcon3 = icon_3;
        
        // Styling has to run after every field is assigned, because setSkinColor dereferences the
        // text views and the button; run earlier, it would hit null fields.
        setSkinColor(context);
    }

    private void setSkinColor(Context context) {
        int textColor = context.getResources().getColor(R.color.blackColor);
        try {
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                mProgramName.setTextColor(textColor);
                mNetworkName.setTextColor(textColor);
                mDateTimeBroadcaster.setTextColor(textColor);
                mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail_black);
            } else {
                mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
            }
        } catch (StbRemoteException e) {
            mBtnProgramDetail.setBackgroundResource(R.drawable.bg_btn_list_program_detail);
        }
    }

    /**
     * The thumbnail is returned typed as View, so a caller that needs ImageView methods must cast.
     */
    public View getThum() {
        return mThum;
    }

    public TextView getProgramName() {
        return mProgramName;
    }

    public TextView getNetworkName() {
        return mNetworkName;
    }

    public TextView getDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }

    public Button getProgramDetail() {
        return mBtnProgramDetail;
    }

    public LinearLayout getListArea() {
        return mListArea;
    }

    public ImageView getIcon1() {
        return mIcon1;
    }

    public ImageView getIcon2() {
        return mIcon2;
    }

    public ImageView getIcon3() {
        return mIcon3;
    }

    /**
     * @return position
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * @param position Set position
     */
    public void setPosition(int position) {
        // mPosition is 0 until this is called; nothing here keeps it in step with the adapter's
        // position.
        mPosition = position;
    }
}
