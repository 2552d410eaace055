package com.lanretix.media.kddismartboxremote.StbRemote.view.binddata;

import android.content.Context;

/**
 * Text and switch state for one list row. Rows start enabled.
 */
public class ListTextSwitchBindData {
    
    private String mText;
    private boolean mChecked;
    private boolean mIsEnabled = true;
    
    /**
     * The context argument is not stored or used.
     */
    public ListTextSwitchBindData(Context context, String text, boolean checked) {
        mText = text;
        mChecked = checked;
    }
    
    /**
     * @return Text
     */
    public String getText() {
        return mText;
    }
    
    /**
     * @param text Set Text
     */
    public void setText(String text) {
        mText = text;
    }
    
    /**
     * @return Checked or Not
     */
    public boolean isChecked() {
        return mChecked;
    }
    
    /**
     * @param checked Set check
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
    }
    
    /**
     * @return enabled or disabled
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }
    
    /**
     * @param enabled Set enabled
     */
    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }
}
