/*
 * Text view in the PudNormalFontTextView font that sets its text and shadow colours whenever
 * setSelected is called, before passing the state on to the base class.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.lanretix.media.kddismartboxremote.R;

public class SearchResultSelectTextShadowColorView extends PudNormalFontTextView{

    private Resources mRes = this.getResources();


    /**
     * Resolved in field initializers, which run after the super constructor returns; the selected
     * and unselected pairs read the same two colour resources.
     */
    private final int mSeletedTextColor = this.mRes.getColor(R.color.textDefColor);
    private final int mSeletedShadowColor = this.mRes.getColor(R.color.dummyColor);
    private final int mNotSeletedTextColor = this.mRes.getColor(R.color.textDefColor);
    private final int mNotSeletedShadowColor = this.mRes.getColor(R.color.dummyColor);

    public SearchResultSelectTextShadowColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelected(boolean bSelected) {
		if(bSelected){
			this.setTextColor(this.mSeletedTextColor);
			this.setShadowLayer(0.5f, 1.1f, 1.2f, this.mSeletedShadowColor  );
		}else if(!bSelected){
			this.setTextColor(this.mNotSeletedTextColor);
			this.setShadowLayer(0.5f, 1.1f, 1.2f, this.mNotSeletedShadowColor  );
		}
		super.setSelected(bSelected);
	}
}
