/*
 * Binds feature categories into list rows. Each row shows a label that StringUtility.makewithSize
 * builds from the category name and its feature program count. When the constructor flag is set,
 * the row also shows a category image. The white-skin setting is read once from ProgramManager
 * when the adapter is built; when it is true, the row text turns black and the arrow gets a black
 * background.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoryInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.util.StringUtility;

/**
 * <PRE>
 * Function : Recommend category list adapter.
 * </PRE>
 */
public class RecommendCategoryListAdapter extends ArrayAdapter<FeatureCategoryInterface> {
	
    // context
    private Context mContext;
    // Layout ID
    private int mLayoutId;
    /**
     * Holds the row currently being bound; getView overwrites it on every call, so it carries
     * nothing from one call to the next.
     */
    private View mElementView;
    /**
     * Read once in the constructor; it stays false if ProgramManager throws StbRemoteException.
     */
    private boolean mSkin = false;
    /**
     * When true, each row shows its category image view; when false, getView leaves that view as
     * the layout defines it.
     */
    private boolean mFlg  = false;
    
    public RecommendCategoryListAdapter(Context context, int layoutId, FeatureCategoriesInterface items, boolean flg) {
        super(context, layoutId, items);
        mContext = context;
        mLayoutId = layoutId;
        mFlg = flg;
		try {
			mSkin = ProgramManager.getInstance().isSkinBackgroundColorWhite();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Reuses the recycled row when the list passes one in, otherwise inflates mLayoutId
    	// without attaching it to the parent.
    	mElementView = convertView;
        if (mElementView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            mElementView = inflater.inflate(mLayoutId, parent, false);
        }
        // Category Name
        TextView ftvCategoryName = (TextView)mElementView.findViewById(R.id.txt_rc_name);
        // The black text and black arrow apply only for the white skin; since mSkin is fixed for
        // the adapter's life, every row of one adapter gets the same treatment.
        if (mSkin) {
        	ftvCategoryName.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            View arrow = mElementView.findViewById(R.id.img_rc_arrow);
            if (arrow != null) {
            	arrow.setBackgroundResource(R.drawable.bg_btn_list_arrow_black);
            }
        }
        // Category image
        ImageView FiTVLogo = (ImageView)mElementView.findViewById(R.id.img_rc_category);
        // The movie_off image is set first so that a recycled row never keeps another category's
        // bitmap when this item has none.
        if (mFlg) {
	        FiTVLogo.setVisibility(View.VISIBLE);
	        FiTVLogo.setImageResource(R.drawable.movie_off);
	        if (getItem(position).getCategoryBitmap() != null) {
	        	FiTVLogo.setImageBitmap(getItem(position).getCategoryBitmap());
	        }
        }
        // The label combines the category name with the size of its feature program list, passed
        // to StringUtility.makewithSize.
        ftvCategoryName.setText(StringUtility.makewithSize(getItem(position).getCategoryName(), getItem(position).getFeaturePrograms().size()));
        return mElementView;
    }

}
