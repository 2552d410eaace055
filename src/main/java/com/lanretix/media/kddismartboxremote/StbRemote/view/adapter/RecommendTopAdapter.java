package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.BitmapUtility;

import java.util.ArrayList;

/**
 * <PRE>
 * Function : Recommend top group list adapter.
 * </PRE>
 */
public class RecommendTopAdapter extends ArrayAdapter<FeatureGroupInterface> {
	
    // context
    private Context mContext;
    // Layout ID
    private int mLayoutId;
    private View mElementView;
    // maximum item
    private int mMaxChannel = 0;
    /**
     * A value of -1 means no row is checked.
     */
    private int mCheckIndex = -1;
    
    public RecommendTopAdapter(Context context, int layoutId, FeatureGroupsInterface items) {
        super(context, layoutId, items);
        mContext = context;
        mLayoutId = layoutId;
        // mMaxChannel becomes the largest channel count, between 1 and 3, among tokushu groups;
        // groups with 4 or more channels are ignored.
        for (int i=0; i<items.size();i++) {
        	// 特集タイプ
    		if (items.get(i).getTokushu()) {
	        	if (items.get(i).getChannel() != null
	        			&& items.get(i).getChannel().size() != 0
	        			&& mMaxChannel < items.get(i).getChannel().size()
	        			&& items.get(i).getChannel().size() < 4) {
	        		mMaxChannel = items.get(i).getChannel().size();
	        	}    			
    		}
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
    	mElementView = convertView;
        if (mElementView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            mElementView = inflater.inflate(mLayoutId, parent, false);
        }
        // Group Name
        TextView ftvGroupName = (TextView)mElementView.findViewById(R.id.txt_recommend_top_group_name);
        // up to three logo images
        ArrayList<ImageView> Logo = new ArrayList<ImageView>();
        // Channel Logo
        Logo.add((ImageView)mElementView.findViewById(R.id.img_rc_channel_logo1));
        Logo.add((ImageView)mElementView.findViewById(R.id.img_rc_channel_logo2));
        Logo.add((ImageView)mElementView.findViewById(R.id.img_rc_channel_logo3));
        // The default logo is set on every slot first, so a recycled row never keeps the previous
        // group's logos.
        Bitmap bm = BitmapUtility.convertRecommendResource(mContext, R.drawable.img_channel_off);
        // set the default logo on every slot
    	for (ImageView view : Logo) {
    		view.setImageBitmap(bm);
    	}
    	// getItem
    	FeatureGroupInterface info = getItem(position);
		// 特集タイプ
		if (info.getTokushu()) {
	    	// logovisibility
	    	for (int i=0 ; i<mMaxChannel && i<3 ; i++) {
	    		// Only the first mMaxChannel slots are hidden; the others keep their layout
	    		// visibility.
	    		Logo.get(i).setVisibility(View.INVISIBLE);
	    	}
	    	// right-align the channel logos
	    	if (info.getChannel() != null
	    			&& info.getChannel().size() != 0) {
	    		// Right-aligns the logos. For example, with mMaxChannel 3 and 1 channel, the logo
	    		// goes into slot 2.
	    		int max = Math.max(0, mMaxChannel - info.getChannel().size()); 
	    		for (int i=0 ; i<info.getChannel().size() && i<3; i++) {
	    			if (info.getChannel().get(i).getLogo() != null) {
										    			
		    			// convert logo to group image
		    			Logo.get(max).setImageBitmap(
		    					BitmapUtility.convertRecommendBitmap(info.getChannel().get(i).getLogo()));
		    			// display group image
		    			Logo.get(max).setVisibility(View.VISIBLE);	    			
	    			}
	    			// The slot advances even when a logo is null, which keeps the alignment. A
	    			// group larger than mMaxChannel starts at slot 0.
	    			max++;
	    		}
	    	} else {
	    		// Shows the default logo in the last column. If mMaxChannel is 0 the first column is used.
	    		Logo.get(Math.max(mMaxChannel, 1)-1).setVisibility(View.VISIBLE);	    		
	    	}
		} else {
			Logo.get(0).setVisibility(View.VISIBLE);
			Logo.get(1).setVisibility(View.INVISIBLE);
			Logo.get(2).setVisibility(View.INVISIBLE);
		}
        // set group name
        ftvGroupName.setText(getItem(position).getGroupName());
        // check mark
        mElementView.findViewById(R.id.img_recommend_top_check).setEnabled(true);
        if (mCheckIndex == position) {
        	// currently selected group
            mElementView.findViewById(R.id.img_recommend_top_check).setEnabled(false);
        }
        // The last row hides its divider.
        if (position >= getCount() - 1) {
            mElementView.findViewById(R.id.lay_rc_divider).setVisibility(View.INVISIBLE);
        } else {
            mElementView.findViewById(R.id.lay_rc_divider).setVisibility(View.VISIBLE);
        }
        return mElementView;
    }
    
    /**
     * method which sets the check Index.
     * @param checkIndex index of list item to check.
     */
    public void setCheckIndex(final int checkIndex) {
    	mCheckIndex = checkIndex;
    }

}
