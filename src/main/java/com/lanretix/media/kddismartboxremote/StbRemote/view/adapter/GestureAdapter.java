/*
 * Feeds each touch to a GestureDetector whose listener is this object, so subclasses react to
 * gestures by overriding the SimpleOnGestureListener callbacks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * タッチをジェスチャー (長押しなど) として受ける OnTouchListener. タッチは消費しないので、クリックは View に残る.
 */
public class GestureAdapter extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector mDetector;

    public GestureAdapter(Context context) {
        // The detector calls back on this same instance, so subclasses only need to override the
        // callbacks.
        mDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mDetector.onTouchEvent(event);
        return false;
    }
}
