/*
 * A RelativeLayout that turns system window insets into its own padding instead of applying them
 * the default way.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoControllerOverlayLayout extends RelativeLayout {
    private static final Rect mWindowInsets = new Rect();

    public VideoControllerOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The insets are saved and consumed by returning true. onLayout then applies them as
        // padding before laying out the children, so the controls stay clear of the system bars.
        mWindowInsets.set(insets);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        setPadding(mWindowInsets.left, mWindowInsets.top, mWindowInsets.right, mWindowInsets.bottom);
        super.onLayout(changed, left, top, right, bottom);
    }
}
