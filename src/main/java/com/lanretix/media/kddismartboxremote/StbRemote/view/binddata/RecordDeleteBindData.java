/*
 * Caches the views of one recording row in a delete list and picks skin-specific resources for it.
 * Both constructors store the views and then call setSkinColor; the longer one also stores an
 * overflow text view, which the shorter leaves null. setSkinColor styles the check box, thumbnail
 * placeholder and optional protect view for a white or other skin. It also records placeholder and
 * folder drawable ids that callers read back through getThumbnailIconId and getFolderIconId. When
 * the skin lookup throws StbRemoteException, the default-skin ids are used.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

public class RecordDeleteBindData {
    private LinearLayout mMainLayout;
    private ImageView mProgramThumnail;
    private TextView mProgramName;
    private View mProgressBar;
    private TextView mNetworkName;
    private TextView mDateTimeBroadcaster;
    private CheckBox mDeleteCheckBox;
    private View mProtect;
    private TextView mOverflow;
    /**
     * Resource ids chosen by setSkinColor; they are 0 until it runs, and each of its three paths
     * sets both.
     */
    private int mThumbnailIconId;
    private int mFolderIconId;

    public RecordDeleteBindData(Context context, LinearLayout main_layout, ImageView thumbnail,
            TextView program_name, View progress_bar, TextView network_name,
            TextView date_time_broadcaster, CheckBox delete_check_box, View protect) {
        mMainLayout = main_layout;
        mProgramThumnail = thumbnail;
        mProgramName = program_name;
        mProgressBar = progress_bar;
        mNetworkName = network_name;
        mDateTimeBroadcaster = date_time_broadcaster;
        mDeleteCheckBox = delete_check_box;
        mProtect = protect;
        
        // Must follow the assignments, since setSkinColor dereferences the check box, thumbnail
        // and text views.
        setSkinColor(context);
    }

    public RecordDeleteBindData(Context context, LinearLayout main_layout, ImageView thumbnail,
            TextView program_name, View progress_bar, TextView network_name,
            TextView date_time_broadcaster, CheckBox delete_check_box, View protect, TextView overflow) {
        mMainLayout = main_layout;
        mProgramThumnail = thumbnail;
        mProgramName = program_name;
        mProgressBar = progress_bar;
        mNetworkName = network_name;
        mDateTimeBroadcaster = date_time_broadcaster;
        mDeleteCheckBox = delete_check_box;
        mProtect = protect;
        mOverflow = overflow;
        
        // Same as the short constructor, but mOverflow is already set here, so its colour is
        // applied on a white skin.
        setSkinColor(context);
    }

    private void setSkinColor(Context context) {
        // Read up front although only the white branch uses it.
        int textColor = context.getResources().getColor(R.color.blackColor);
        try {
            if (ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
                mProgramName.setTextColor(textColor);
                mProgramName.setTextColor(textColor);
                mNetworkName.setTextColor(textColor);
                mDateTimeBroadcaster.setTextColor(textColor);
                mDeleteCheckBox.setBackgroundResource(R.drawable.bg_cbx_contents_black);
                mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder_b);
                // protect and overflow may be null, so each is styled only when present; the other
                // views must be non-null or this throws NullPointerException.
                if (mProtect != null) {
                    mProtect.setBackgroundResource(R.drawable.icon_protect_b);
                }
                if (mOverflow != null) {
                    mOverflow.setTextColor(textColor);
                }
                // Storing these ids lets callers pick the matching placeholder or folder image
                // without repeating the skin lookup.
                mThumbnailIconId = R.drawable.img_thum_placefolder_b;
                mFolderIconId = R.drawable.img_folder_b; 
            } else {
                mDeleteCheckBox.setBackgroundResource(R.drawable.bg_cbx_contents);
                mProgramThumnail.setImageResource(R.drawable.img_thum_placefolder);
                if (mProtect != null) {
                    mProtect.setBackgroundResource(R.drawable.icon_protect);
                }
                mThumbnailIconId = R.drawable.img_thum_placefolder;
                mFolderIconId = R.drawable.img_folder; 
            }
        } catch (StbRemoteException e) {
            mDeleteCheckBox.setBackgroundResource(R.drawable.bg_cbx_contents);
            if (mProtect != null) {
                mProtect.setBackgroundResource(R.drawable.icon_protect);
            }
            mThumbnailIconId = R.drawable.img_thum_placefolder;
            mFolderIconId = R.drawable.img_folder; 
        }
    }

    /**
     * @return mainLayout
     */
    public LinearLayout getMainLayout() {
        return mMainLayout;
    }

    /**
     * @return programThumnail
     */
    public ImageView getProgramThumnail() {
        return mProgramThumnail;
    }

    /**
     * @return programName
     */
    public TextView getProgramName() {
        return mProgramName;
    }

    /**
     * @return progressBar
     */
    public View getProgressBar() {
        return mProgressBar;
    }

    /**
     * @return networkName
     */
    public TextView getNetworkName() {
        return mNetworkName;
    }

    /**
     * @return dateTimeBroadcaster
     */
    public TextView getDateTimeBroadcaster() {
        return mDateTimeBroadcaster;
    }

    /**
     * @return deleteCheckBox
     */
    public CheckBox getDeleteCheckBox() {
        return mDeleteCheckBox;
    }

    /**
     * @return protect
     */
    public View getProtect() {
        return mProtect;
    }

    
    /**
     * Returns null for rows built with the short constructor.
     */
    public TextView getOverflow() {
        return mOverflow;
    }

    /**
     * @return mThumbnailIconId
     */
    public int getThumbnailIconId() {
        // Holds either the black-skin or the default placeholder drawable id, as chosen during
        // construction.
        return mThumbnailIconId;
    }

    /**
     * @return mFolderIconId
     */
    public int getFolderIconId() {
        return mFolderIconId;
    }

}
