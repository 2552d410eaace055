/*
 * Extends VCObservable for the home screen with getView, viewUpdate and startAnimation. It adds a
 * dubbing group for rate, error and success, and setters for the date and for the pairing, dubbing
 * and dubbing-success flags. A getter and setter pair handles an int touch resource id.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

/**
 *  HomeVCを実装
 *
 */
public interface HomeVCInterface extends VCObservable {

    public abstract View getView();

    public abstract void viewUpdate();

    public abstract void dubbingAdvanceRate(int fminute, long flexible);

    public abstract void dubbingAdvanceError();

    public abstract void dubbingAdvanceSuccess();

    public abstract void startAnimation();

    public abstract void setDate();

    public abstract void setDubbingSuccess(boolean success);

    public abstract void setPairing(boolean isPairing);

    public abstract void setIsDubbing(boolean isDubbing);

    public abstract void setTouchResourceId(int touchResourceId);

    public abstract int getTouchResourceId();
}
