/*
 * Abstract lifecycle contract (onResume, onPause, onStop) for display helpers; two factory methods
 * pick the implementation, and events reach callers through the two listener interfaces declared
 * here.
 */
package com.belrobex.dixim.android.util;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

public abstract class ExternalDisplayHelper {

    public static interface OnDisplayEventListener {
        void onResumeExternalDisplay();
        void onResumeDefaultDisplay();
        void onSuspendExternalDisplay();
        void onSuspendDefaultDisplay();
    }

    /**
     * Lets the caller build a Presentation for a given Display and dismiss it again.
     */
    public static interface OnPresentationEventListener {
        Presentation onCreatePresentation(Display display);
        void onDismissPresentation(Presentation presentation);
    }

    public static ExternalDisplayHelper create(Context context
        , OnDisplayEventListener displayListener
        , OnPresentationEventListener presentationListener) {
        return new ExternalDisplayHelperImpl(context, displayListener, presentationListener);
    }

    /**
     * Ignores the context and takes no presentation listener; the returned helper reports only
     * default-display events.
     */
    public static ExternalDisplayHelper createForCompat(Context context
        , OnDisplayEventListener displayListener) {
		return new DummyExternalDisplayHelperImpl(displayListener);
    }

    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();

}
