/*
 * Declares the CspSettingMenuVCListener setter and two notify overloads. One reports a pair of
 * ScreenIdType codes, and the other reports a button id as an int.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CspSettingMenuVCListener;

public interface CspSettingMenuVCObservable
{
    public abstract void setTouchListener(CspSettingMenuVCListener listener);
    public abstract void notifyTouchListener(ScreenIdType.CODE screenId, ScreenIdType.CODE screenType);
    public abstract void notifyTouchListener(int buttonId);

}
