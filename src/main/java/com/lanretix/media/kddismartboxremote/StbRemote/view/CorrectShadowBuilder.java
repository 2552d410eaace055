/*
 * Supplies a drag shadow the same size as the dragged view, with the finger held at a given offset
 * instead of at the shadow's centre.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view;

import android.graphics.Point;
import android.view.View;

public class CorrectShadowBuilder extends View.DragShadowBuilder{

    protected final int mWidth;
    protected final int mHeight;
    protected final int mOffsetX;
    protected final int mOffsetY;
    public CorrectShadowBuilder(View view, int offsetX, int offsetY) {
        super(view);
        // The size is read once here, so a later resize of the view does not change the shadow.
        mWidth = view.getWidth();
        mHeight = view.getHeight();
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }
    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        shadowSize.set(mWidth, mHeight);
        // For example, a 200x100 view with offsets 30 and 40 gives a 200x100 shadow held 30 px
        // from its left edge and 40 px from its top.
        touchPoint.set(mOffsetX, mOffsetY);
    }

}
