/*
 * GridView serving as the click listener for its child views: a click becomes an item click whose
 * position is the view's Integer tag and whose id is the view's id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SearchGenreButtonGrid extends GridView implements View.OnClickListener {

    public SearchGenreButtonGrid(Context context) {
		super(context);
		
	}
	public SearchGenreButtonGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		performItemClick(v, (Integer)v.getTag(), v.getId());
	}

}
