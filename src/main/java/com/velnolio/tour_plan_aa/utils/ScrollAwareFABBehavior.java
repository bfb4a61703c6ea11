/*
 * A CoordinatorLayout behavior for a floating action button that hides it while content scrolls
 * down and shows it again when scrolling reverses. The coordinator first asks onStartNestedScroll
 * whether to follow a scroll. It then passes each step's consumed and unconsumed distances to
 * onNestedScroll, which decides on hide or show from the vertical consumed amount alone.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * This two-argument constructor lets a layout attribute name the behavior; it keeps no state.
     */
    @SuppressWarnings("unused")
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes) {

        // Any vertical nested scroll is accepted, so onNestedScroll gets called for it; other axes
        // defer to the parent's decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(
                        coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull FloatingActionButton child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed);

        // A positive dyConsumed means the content moved toward its end. The visible check stops
        // repeated scroll steps from restarting the hide.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // The listener runs once the hide animation has finished.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Keep the button in nested scroll dispatch so it can be shown again.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // A negative dyConsumed means scrolling back up, which brings the button back; a step
            // with zero vertical consumption changes nothing.
            child.show();
        }
    }
}
