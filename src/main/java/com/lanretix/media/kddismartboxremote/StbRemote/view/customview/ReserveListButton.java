/*
 * ListView that child views use as their click listener: a click becomes an item click, and a long
 * click becomes the list's own long click.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ReserveListButton extends ListView implements View.OnClickListener, View.OnLongClickListener{
	
	public ReserveListButton(Context context) {
		super(context);
	}
	
	public ReserveListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer position, and the view id becomes the item id.
		performItemClick(v, (Integer)v.getTag(), v.getId());
	}

	@Override
	public boolean onLongClick(View view) {
		performLongClick();
		return false;
	}
}
