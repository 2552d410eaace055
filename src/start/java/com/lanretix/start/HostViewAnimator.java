/*
 * The start's host (not app code): a Robolectric shadow of android.widget.ViewAnimator (ViewFlipper's base) that
 * leaves it Android's own. Robolectric's ShadowViewAnimator replaces showNext, showPrevious and setDisplayedChild with
 * a bare switch of its children's visibility: the in and out animations are never started, so an app that waits for
 * a flip's onAnimationEnd (the remotes' pages) waits for ever. Here the child shown is Android's, with its animations.
 */
package com.lanretix.start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Extends ShadowViewGroup, not ShadowViewAnimator, and declares no Implementation methods. So none
 * of ViewAnimator's own methods are shadowed; only the ViewGroup shadow's behaviour applies.
 */
@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewGroup {
}
