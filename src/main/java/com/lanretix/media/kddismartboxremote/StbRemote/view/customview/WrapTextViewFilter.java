/*
 * Rebuilds text being set on a TextView so that a line break comes before each character that
 * would make the current line wider than the view's content width.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class WrapTextViewFilter implements InputFilter {
	
    private final TextView mTextView;

    public WrapTextViewFilter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        TextPaint paint = mTextView.getPaint();
        
        int width = mTextView.getWidth() - mTextView.getCompoundPaddingLeft()
            - mTextView.getCompoundPaddingRight();
        
        SpannableStringBuilder builder = new SpannableStringBuilder();
        
        int subIndex = start;
    	// With 30-pixel characters and a 100-pixel width, "abcd" becomes "abc\nd": the run reaches
    	// 120 at d, so abc is appended with a break and d starts the next run. An existing newline
    	// starts a new run without adding a break.
    	for (int i = start; i < end; i++) {
            float desired = Layout.getDesiredWidth(source, subIndex, i + 1, paint);
            if (desired > width) {
            	builder.append(source.subSequence(subIndex, i));
            	subIndex = i;
            	builder.append("\n");
            }
            else if(source.charAt(i) == '\n') {
            	builder.append(source.subSequence(subIndex, i));
            	subIndex = i;
            }
        }
    	if(subIndex < end)
    	{
        	builder.append(source.subSequence(subIndex, end));
    	}
    	
        return builder;
    }
}
