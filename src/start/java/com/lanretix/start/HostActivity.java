/*
 * The start's host (not app code): a Robolectric shadow of android.app.Activity whose managed dialogs work as on
 * Android. Robolectric's ShadowActivity.showDialog builds a dialog with onCreateDialog(int) only, so an activity that
 * overrides onCreateDialog(int, Bundle) shows none; here showDialog, dismissDialog and removeDialog are Android's
 * own (onCreateDialog(int, Bundle), onPrepareDialog, and the dialogs dismissed with the activity).
 */
package com.lanretix.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric puts this shadow on every Activity in place of ShadowActivity's dialog code. Each
 * override below hands the call to the Activity's own method, so onCreateDialog(int, Bundle) and
 * onPrepareDialog are called as the framework calls them.
 */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {

    /**
     * The shadowed Activity, set by Robolectric; every reflector call below runs on it.
     */
    @RealObject
    private Activity activity;

    @Override
    @Implementation
    protected void showDialog(int id) {
        // The reflector's Direct methods run the Activity's real code instead of coming back into
        // this shadow, so the call can't loop.
        reflector(Dialogs.class, activity).showDialog(id);
    }

    @Override
    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        // The result is the framework's own: false when onCreateDialog gives no dialog for the id.
        return reflector(Dialogs.class, activity).showDialog(id, args);
    }

    @Override
    @Implementation
    protected void dismissDialog(int id) {
        reflector(Dialogs.class, activity).dismissDialog(id);
    }

    @Override
    @Implementation
    protected void removeDialog(int id) {
        reflector(Dialogs.class, activity).removeDialog(id);
    }

    /** Android's own managed dialogs. */
    @ForType(Activity.class)
    interface Dialogs {
        /**
         * Direct marks each method as a call to the real class's code, past any shadow.
         */
        @Direct
        void showDialog(int id);

        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }
}
