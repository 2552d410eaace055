/*
 * Builds the view animators the screens play and supplies small layout and input helpers: sizing a
 * ListView to its rows, measuring the usable display, inserting text at an EditText selection, and
 * mapping gamepad button key codes to digits. Animators are returned unstarted, so the caller adds
 * listeners and starts them. Animators that scale with the screen get a WindowManager from the
 * Context and return null when there is none, so callers must check for null before starting them.
 * Footer animations pick their direction from the layout orientation held by ProgramManager, and
 * the slit animation reads its target point from the Header and Footer singletons.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Size;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Footer;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.Header;

public class ViewUtility {

    /**
     * Shared length in milliseconds for most animations; the icon bounce, slit, fade and
     * folder-finish animators set their own durations.
     */
    private static final int sDuration = 300;

    /**
     * Fixes the list's height so that all rows show without scrolling, e.g. inside another
     * scrolling container. It returns unchanged when no adapter is set. The list must already have
     * a width, because rows are measured against it.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        // AT_MOST lets each row wrap to the list width, and the height is left UNSPECIFIED so each
        // row reports its full natural height.
        int spec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for every measurement.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(spec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        int divider = listView.getDividerHeight();

        // Adds one divider height per row, e.g. three 40 px rows with a 2 px divider give 120 + 6
        // = 126. With no divider, 1 px per row is added, giving 123.
        if (divider > 0) {
            layoutParams.height = totalHeight + (divider * adapter.getCount());
        } else {
            layoutParams.height = totalHeight + adapter.getCount();
        }

        listView.setLayoutParams(layoutParams);
        // Setting the params alone does not trigger a new layout pass, so one is requested here.
        listView.requestLayout();
    }

    /**
     * Divides pixels by the font scaled density and truncates, e.g. 48 px at scale 2.0 gives 24.
     * It needs MainActivity.getMainActivity() to return a live activity.
     */
    public static Integer convertScaledDensity(int size) {
        final float scale = MainActivity.getMainActivity().getResources().getDisplayMetrics().scaledDensity;
        return (int) (size / scale);
    }

    /**
     * An orientation value of 1 yields false and any other value yields true. When ProgramManager
     * throws, the default of true is kept after the trace is printed.
     */
    private static boolean isSmartPhone() {
        boolean result = true;
        try {
            int orientation = ProgramManager.getInstance().getLayoutOrientation();
            switch (orientation) {
                case 1:
                    result = false;
                    break;

                default:
                    result = true;
                    break;
            }
        } catch (StbRemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The menu grows from 10% scale while moving in from an offset of the full display width to
     * the right and a third of the height down. On a 1080x1920 display it starts at translation
     * (1080, 640). Alpha passes 0.3 halfway through, so the menu is dim for most of the flight.
     */
    public static ObjectAnimator getStartAnimationListMenu(Context context, View target) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }
        Point size = getDisplaySize(wManager);
        int width = size.x;
        int height = size.y / 3;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f);
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", width, 0.0f);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", height, 0.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.3f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, transX, transY, alpha);
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * Mirror of the start animation: it shrinks to 10% and travels out to the same width and
     * one-third-height offset, ending fully transparent.
     */
    public static ObjectAnimator getFinishAnimationListMenu(Context context, View target) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }
        Point size = getDisplaySize(wManager);
        int width = size.x;
        int height = size.y / 3;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f);
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", 0.0f, width);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 0.0f, height);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f, 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, transX, transY, alpha);
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * Scales from nothing to full size around the view's pivot, which is its centre unless
     * changed.
     */
    public static ObjectAnimator getAnimationAppear(View target) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setDuration(sDuration);

        return animator;
    }

    public static ObjectAnimator getAnimationDisappear(View target) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * Plays two animators in sequence. First the view flies from the given point to the slit with
     * accelerate-decelerate easing. Then it flattens vertically, drops 10 px below the slit's y,
     * and fades out. "x" and "y" are absolute positions within the parent, unlike translation.
     */
    public static AnimatorSet getAnimationSuckedIntoSlit(View target, float currentPointX,
                                                         float currentPointY, int iconSizeWidth) {
        // Fallback position used when the header or footer is not available
        float destinationPointX = 325;
        // These coordinates stay in use if either singleton throws, because the assignments below
        // run only when both calls succeed.
        float destinationPointY = 70;

        try {
            View slotView = Header.getInstance().getSlotView();
            // Centres the icon horizontally on the footer, with integer division: a 720 px footer
            // and a 100 px icon give 360 - 50 = 310.
            destinationPointX = Footer.getInstance().getView().getWidth() / 2 - (iconSizeWidth / 2);
            // Vertical centre of the slot view in its parent's coordinates, its bottom minus half
            // its height.
            destinationPointY = slotView.getBottom() - (slotView.getHeight() / 2);
        } catch (StbRemoteException e) {
            //Do nothing
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", currentPointX, destinationPointX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", currentPointY, destinationPointY);
        // Alpha reaches 1 in the first fifth of the flight and then holds, so the icon appears
        // quickly and stays solid while moving.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, pvhX, pvhY);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(sDuration);
        AnimatorSet animatorSet = new AnimatorSet();

        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        // With a single value, the animator starts from whatever "y" holds when it begins, which
        // is the destination reached by the first phase.
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("y", destinationPointY - 10);
        PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f, 0.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(target, pvhY2, pvhX2, alpha2);
        objectAnimator2.setDuration(sDuration);
        animatorSet.playSequentially(objectAnimator, objectAnimator2);
        return animatorSet;
    }

    public static ObjectAnimator getAnimationIconBound(View target) {
        // Bounces the scale down to 70%, back up, down to 90% and back to full size over 600 ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 1.0f, 0.9f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, pvhX, pvhY);
        objectAnimator.setDuration(600);
        return objectAnimator;
    }

    /**
     * Slides the view in from a full display height below when isSmartPhone() is true, or from
     * above when it is false, because the offset is negated. Alpha lingers at 0.3 for most of the
     * move and reaches 1 only at the end.
     */
    public static ObjectAnimator getAnimationFooterAppear(Context context, View target) {

        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }

        Point size = getDisplaySize(wManager);
        float height = (float) size.y;

        if (!isSmartPhone()) {
            height = -height;
        }
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", height, 0.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.3f, 0.3f, 0.3f, 0.5f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, transY, alpha);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(sDuration);

        return animator;
    }
    
    /**
     * Reverse of the footer appear: the same direction rule, moving from 0 to the full display
     * height offset while fading straight to 0.
     */
    public static ObjectAnimator getAnimationFooterDisappear(Context context, View target) {
        
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }
        
        Point size = getDisplaySize(wManager);
        float height = (float) size.y;
        
        if (!isSmartPhone()) {
            height = -height;
        }
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 0.0f, height);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, transY, alpha);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * Grows from zero scale while rising from a sixth of the display height, with integer
     * division, e.g. 1920 gives 320 px. The repeated 0 in alpha keeps the view invisible for the
     * first half.
     */
    public static ObjectAnimator getAnimationMainAppear(Context context, View target) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }
        Point size = getDisplaySize(wManager);
        int height = size.y;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", height / 6, 0.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.0f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, transY, alpha);
        animator.setDuration(sDuration);
        return animator;
    }

    /**
     * Shrinks to zero while sinking by a sixth of the display height. Alpha ends at 0.3, not 0.
     */
    public static ObjectAnimator getAnimationMainDisappear(Context context, View target) {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wManager) {
            return null;
        }
        Point size = getDisplaySize(wManager);
        int height = size.y;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 0.0f, height / 6);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f, 0.3f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, transY, alpha);
        animator.setDuration(sDuration);
        return animator;
    }

    /**
     * Pulses alpha 0 to 1 to 0 every second and restarts forever, so it runs until the caller
     * cancels or ends it.
     */
    public static ObjectAnimator getAnimationSlitBlink(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0, 1, 0);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

        return animator;
    }

    /**
     * One full one-second blink, then a 500 ms fade-in that leaves the slit fully visible.
     */
    public static AnimatorSet getAnimationSlitConect(View target) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0, 1, 0);
        animator.setDuration(1000);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "alpha", 0, 1);
        animator2.setDuration(500);

        set.playSequentially(animator, animator2);

        return set;
    }

    /**
     * A brief flash: 50 ms to full opacity, then 200 ms back to transparent.
     */
    public static AnimatorSet getAnimationSlitFlash(View target) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0, 1);
        animator.setDuration(50);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "alpha", 1, 0);
        animator2.setDuration(200);

        set.playSequentially(animator, animator2);

        return set;
    }

    public static ObjectAnimator getAnimationFade(View target, boolean isFadeIn) {
        ObjectAnimator animator;
        if (isFadeIn) {
            animator = ObjectAnimator.ofFloat(target, "alpha", 0, 1);
        } else {
            animator = ObjectAnimator.ofFloat(target, "alpha", 1, 0);
        }
        animator.setDuration(500);
        return animator;
    }

    /**
     * Uses the view's current measured height, so before layout the height is 0 and nothing moves.
     * isPopup true slides up from one height below into place; false slides down out by the same
     * amount.
     */
    public static ObjectAnimator getAnimationFooterSlide(View target, boolean isPopup) {
        ObjectAnimator animator;
        float height = target.getHeight();
        if (isPopup) {
            animator = ObjectAnimator.ofFloat(target, "translationY", height, 0);
        } else {
            animator = ObjectAnimator.ofFloat(target, "translationY", 0, height);
        }
        animator.setDuration(300);
        return animator;
    }

    /**
     * Does nothing unless the field has focus. Otherwise it replaces the selected range, or
     * inserts at the cursor when start equals end. Min and max are needed because the selection
     * start can be after its end when text is selected backwards.
     */
    public static void insertEditTextString(EditText edit, String string) {
        if (edit.isFocused()) {
            int startSelection = edit.getSelectionStart();
            int endSelection = edit.getSelectionEnd();
            edit.getText().replace(Math.min(startSelection, endSelection), Math.max(startSelection, endSelection), string);
        }
    }

    /**
     * Slides the view left by its own width; the width is read now, so the view must already be
     * laid out.
     */
    public static ObjectAnimator getFolderDownAnimation(View target) {
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, -target.getWidth());

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, valuesHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * Slides the view right by its own width, the counterpart of getFolderDownAnimation.
     */
    public static ObjectAnimator getFolderUpAnimation(View target) {
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, target.getWidth());

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, valuesHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(sDuration);

        return animator;
    }

    /**
     * A single value with zero duration snaps translationX back to 0 as soon as it starts, undoing
     * either folder slide.
     */
    public static ObjectAnimator getFolderFinishAnimation(View target) {
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, valuesHolder);
        animator.setDuration(0);

        return animator;
    }

    /**
     * Returns the usable window size in pixels. Every caller in this class has already checked
     * that the manager is not null.
     */
    public static Point getDisplaySize(WindowManager wManager) {
        Point size = new Point();
        // From API 30 onwards
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Navigation bar and display cutout insets
            final WindowMetrics windowMetrics = wManager.getCurrentWindowMetrics();
            final WindowInsets windowInsets = windowMetrics.getWindowInsets();
            // Ignoring visibility keeps the result the same whether the navigation bar is shown or
            // hidden.
            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;

            // Gets screen size (incl. all insets)
            final Rect bounds = windowMetrics.getBounds();
            // Subtracts both insets from the window bounds, e.g. 1080x2400 with a 126 px bottom
            // bar and an 80 px top cutout gives 1080x2194.
            final Size window = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
            size.x = window.getWidth();
            size.y = window.getHeight();
        } else {
            // On older APIs, a null manager leaves the point at (0, 0).
            if(wManager != null){
                Display display = wManager.getDefaultDisplay();
                display.getSize(size);
            }
        }
        return size;
    }

    /**
     * Maps gamepad BUTTON_1 through BUTTON_9 to digits 1 to 9 and BUTTON_10 to 0; any other code
     * gives -1.
     */
    public static int convertNumberKey(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BUTTON_1:
                return 1;
            case KeyEvent.KEYCODE_BUTTON_2:
                return 2;
            case KeyEvent.KEYCODE_BUTTON_3:
                return 3;
            case KeyEvent.KEYCODE_BUTTON_4:
                return 4;
            case KeyEvent.KEYCODE_BUTTON_5:
                return 5;
            case KeyEvent.KEYCODE_BUTTON_6:
                return 6;
            case KeyEvent.KEYCODE_BUTTON_7:
                return 7;
            case KeyEvent.KEYCODE_BUTTON_8:
                return 8;
            case KeyEvent.KEYCODE_BUTTON_9:
                return 9;
            case KeyEvent.KEYCODE_BUTTON_10:
                return 0;
        }
        return -1;
    }

    /**
     * Accepts exactly the key codes that convertNumberKey maps to a digit, so the two switches
     * must list the same codes.
     */
    public static boolean isNumberKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_1:
            case KeyEvent.KEYCODE_BUTTON_2:
            case KeyEvent.KEYCODE_BUTTON_3:
            case KeyEvent.KEYCODE_BUTTON_4:
            case KeyEvent.KEYCODE_BUTTON_5:
            case KeyEvent.KEYCODE_BUTTON_6:
            case KeyEvent.KEYCODE_BUTTON_7:
            case KeyEvent.KEYCODE_BUTTON_8:
            case KeyEvent.KEYCODE_BUTTON_9:
            case KeyEvent.KEYCODE_BUTTON_10:
                return true;
            default:
                return false;
        }
    }


}
