/*
 * Caches the views of one recommendation row: thumbnail, program name, date-time text, channel
 * text and three icons, plus a position the caller sets. Construction applies the skin. With a
 * white skin background the three text views turn black. Otherwise, or when the skin lookup throws
 * StbRemoteException, the views keep the colours they already have. Unlike BroadcastListBindData
 * it sets no background resources.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

public class RecommendListBindData {
    private ImageView mProgramThumnail;
    private TextView mProgramName;
    private TextView mDateTimeBroadcaster;
    private TextView mChannel;
    private int mPosition;
    private ImageView mIcon1;
    private ImageView mIcon2;
    private ImageView mIcon3;

    public RecommendListBindData(Context context, ImageView recommend_thum, TextView recommend_program_name,
            TextView recommend_date_time_broadcaster, TextView recommend_channel, ImageView recommend_icon_1,
            ImageView recommend_icon_2, ImageView recommend_icon_3) {
        mProgramThumnail = recommend_thum;
        mProgramName = recommend_program_name;
        mDateTimeBroadcaster = recommend_date_time_broadcaster;
        mChannel = recommend_channel;
        this.mIcon1 = recommend_icon_1;
        this.mIcon2 = recommend_icon_2;
        this.mIcon3 = recommend_icon_3;

        // Styling runs last because it reads the text view fields assigned above.
        setSkinColor(context);
    }

    private void setSkinColor(Context context) {
        // The colour is looked up before the skin test, so a null context fails here even when the
        // skin is not white.
        int textColor = context.getResources().getColor(R.color.blackColor);
        try {
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                mProgramName.setTextColor(textColor);
                mDateTimeBroadcaster.setTextColor(textColor);
                mChannel.setTextColor(textColor);
            }
        } catch (StbRemoteException e) {
            // An unreadable skin state is ignored and the row keeps its inflated colours.
            return;
        }
    }

    public ImageView getProgramThumnail() {
        return mProgramThumnail;
    }

    public TextView getProgramName() {
        return mProgramName;
    }

    public TextView getDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }

    public TextView getChannel() {
        return mChannel;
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

    public int getPosition() {
        return mPosition;
    }

    /**
     * Position starts at 0 and changes only through this setter.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }
}
