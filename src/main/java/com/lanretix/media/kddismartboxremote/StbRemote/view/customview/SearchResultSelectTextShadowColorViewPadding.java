/*
 * Moves this view's content right by widening its left padding to 118 pixels two seconds after it
 * is selected, and sets the left padding back to 16 pixels when it is deselected.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class SearchResultSelectTextShadowColorViewPadding extends SearchResultSelectTextShadowColorView{

    public SearchResultSelectTextShadowColorViewPadding(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The task runs on the main thread after 2000 ms and checks selection again, so a view
            // deselected during the wait ends at 16, not 118.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SearchResultSelectTextShadowColorViewPadding.this.setPadding(118, 0, 0, 0);
                    if (!SearchResultSelectTextShadowColorViewPadding.this.isSelected()) {
                        SearchResultSelectTextShadowColorViewPadding.this.setPadding(16, 0, 0, 0);
                    }
                }
            }, 2000);
        }else if (!isSelected()){
            setPadding(16, 0, 0, 0);
        }
    }
}
